/*
 * Writes one area's inventory into a single directory as separate files. The constructor fixes
 * that directory. writeAll writes the components XML, then the libraries XML, then a properties
 * file naming the area's files. Each XML file goes through openFile, which creates the directory
 * and writes the XML directive and header before the caller adds its root element. Subclasses
 * choose the components file name through getCompsFileName and build on getCompXMLElement and the
 * protected element helpers to add area-specific content.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

/**
 * Writes an area inventory as XML in the form OiiiInventoryXMLHandler41 and its subclasses
 * read: the components file (PRD_LIST with TL_LIST for the top level entries and COMP_LIST for
 * the others), the libraries file and the details naming the files. Subclasses add to each
 * component's element what their kind of area keeps.
 */
abstract class OiiiInventoryXMLWriter41
{
    static final String LIBS_FILENAME = "libs.xml";
    static final String CONFIG_FILENAME = "config.xml";

    private static final String[] s_libListTags = { "ACTION_LIST", "QUERY_LIST", "DIALOG_LIST" };

    /** The inventory written. */
    protected OiiiAreaInventory m_inventory;

    /** The directory the files are written to. */
    protected String _invLoc;

    /** sLoc is the directory to write to, or a file in it (such as its products.xml). */
    OiiiInventoryXMLWriter41(String sLoc)
    {
        // The ".xml" test ignores case, so "/inv/products.xml" and "/inv/PRODUCTS.XML" both become
        // "/inv", while "/inv" and null are kept as they are.
        _invLoc = (sLoc != null && sLoc.toLowerCase().endsWith(".xml")) ? new File(sLoc).getParent()
                                                                         : sLoc;
    }

    public void writeAll() throws IOException
    {
        // Passing -1 writes home 0, because writeComps raises any negative index to 0.
        writeComps(-1);
        writeLibs(-1);
        writeInvDetails();
    }

    private PrintWriter openFile(String sName) throws IOException
    {
        // The result of mkdirs is not checked; if the directory still cannot be created, the open
        // on the next line throws the IOException.
        new File(_invLoc).mkdirs();
        // Uses the platform default charset and replaces any existing file of the same name.
        PrintWriter pw = new PrintWriter(Files.newBufferedWriter(
            new File(OiixPathOps.concatPath(_invLoc, sName)).toPath(), Charset.defaultCharset()));
        pw.println(OixsXMLOps.createXMLDirective(true));
        pw.println(OixsXMLOps.getStandardHeader());
        return pw;
    }

    /** Writes the components of a home (index -1 or 0 for an area without homes). */
    protected void writeComps(int homeIndex) throws IOException
    {
        // Math.max turns -1 into 0, so an area without homes reads its single list from index 0.
        Vector vComps = m_inventory.getAllCompsVect(Math.max(homeIndex, 0));
        PrintWriter pw = openFile(getCompsFileName());
        try
        {
            // Only the start tag comes from the element; the end tag is the literal PRD_LIST
            // below, so an override may add attributes but has to keep the name PRD_LIST.
            pw.println(OixsXMLOps.getStartTag(getPrdListXMLElement()));
            pw.println("<TL_LIST>");
            // Two passes over the same vector place each entry in exactly one list, chosen by
            // isTopLevel, and keep the vector's order within each list.
            for (int i = 0; i < vComps.size(); i++)
            {
                OiiiCompInvEntry entry = (OiiiCompInvEntry) vComps.elementAt(i);
                if (entry.isTopLevel())
                    getCompXMLElement(entry).print(pw);
            }
            pw.println("</TL_LIST>");
            pw.println("<COMP_LIST>");
            for (int i = 0; i < vComps.size(); i++)
            {
                OiiiCompInvEntry entry = (OiiiCompInvEntry) vComps.elementAt(i);
                if (!entry.isTopLevel())
                    getCompXMLElement(entry).print(pw);
            }
            pw.println("</COMP_LIST>");
            pw.println("</PRD_LIST>");
        }
        finally
        {
            // Closing in finally flushes the buffered text and releases the file even when
            // building or printing an element throws.
            pw.close();
        }
    }

    /** Writes the libraries, one list per library type. */
    protected void writeLibs(int homeIndex) throws IOException
    {
        PrintWriter pw = openFile(LIBS_FILENAME);
        try
        {
            pw.println("<LIB_LIST>");
            // The loop index is passed as the library type, so tag i holds the type i libraries: 0
            // under ACTION_LIST, 1 under QUERY_LIST, 2 under DIALOG_LIST.
            for (int type = 0; type < s_libListTags.length; type++)
            {
                pw.println("<" + s_libListTags[type] + ">");
                Vector vLibs = m_inventory.getAllLibsVect(type);
                for (int i = 0; i < vLibs.size(); i++)
                    ((OiiiLibInvEntry) vLibs.elementAt(i)).writeXML(pw);
                pw.println("</" + s_libListTags[type] + ">");
            }
            pw.println("</LIB_LIST>");
        }
        finally
        {
            pw.close();
        }
    }

    /** Writes the details naming the area's files. */
    protected void writeInvDetails() throws IOException
    {
        Properties props = new Properties();
        props.setProperty("LibsXML", LIBS_FILENAME);
        props.setProperty("ConfigXML", CONFIG_FILENAME);
        // Properties.store writes a comment line with the current time followed by escaped
        // key=value lines in ISO-8859-1, and try-with-resources closes the stream.
        try (OutputStream os = new FileOutputStream(
                 OiixPathOps.concatPath(_invLoc, OiiiStageInventory.INV_DETAILS_FILENAME)))
        {
            props.store(os, null);
        }
    }

    protected XMLElement getPrdListXMLElement()
    {
        return new XMLElement("PRD_LIST");
    }

    /** The element of an entry with what every entry holds. */
    protected XMLElement getCompXMLElement(OiiiCompInvEntry entry)
    {
        OiiiCompInstallID cid = entry.getCompInstallID();
        // The patchset test comes first, so compType 3 gives PATCHSET, 2 gives PATCH and any other
        // value gives COMP.
        XMLElement elem = new XMLElement(isPatchset(entry) ? "PATCHSET" : isPatch(entry) ? "PATCH" : "COMP");
        elem.setAttribute("NAME", cid.getName());
        elem.setAttribute("VER", cid.getVersion().getVerString());
        // A build number of 0 or less is left out instead of being written as BUILD_NUMBER="0".
        if (cid.getVersion().getBuildNumber() > 0)
            elem.setAttribute("BUILD_NUMBER", Integer.toString(cid.getVersion().getBuildNumber()));
        if (entry.getBuildTime() != null)
            elem.setAttribute("BUILD_TIME", entry.getBuildTime());
        if (entry.getPatchLevel() != null)
            elem.setAttribute("PATCH_LEVEL", entry.getPatchLevel());
        if (entry.getRefCount() > 0)
            elem.setAttribute("REF_COUNT", Integer.toString(entry.getRefCount()));
        // Patchsets never get REP_VER, even when a replace version is set.
        if (!isPatchset(entry) && cid.getReplaceVersion() != null)
            elem.setAttribute("REP_VER", cid.getReplaceVersion().getVerString());
        if (OiiiReleaseLevels.DisplayReleaseLevel(cid.getReleaseLevel()))
            elem.setAttribute("RELEASE", OiiiReleaseLevels.getReleaseLevelString(cid.getReleaseLevel()));
        // A null or empty language vector leaves out LANGS entirely.
        if (entry.getLanguages() != null && !entry.getLanguages().isEmpty())
            elem.setAttribute("LANGS", OiixLanguage.vectToStr(entry.getLanguages()));
        // CLONABLE is the one optional-looking flag that is always written, as T or F.
        elem.setAttribute("CLONABLE", entry.isClonable() ? "T" : "F");
        // The child elements follow in the order EXT_NAME, DESC, DESCID, and only the English
        // description is stored.
        appendText(elem, "EXT_NAME", entry.getName());
        appendText(elem, "DESC", entry.getDescription(OiixLanguage.ENGLISH));
        appendText(elem, "DESCID", entry.getDescResourceId());
        return elem;
    }

    private static void appendText(XMLElement elem, String sTag, String sText)
    {
        // A null value produces no child at all, so a reader finds the element missing rather than
        // empty.
        if (sText == null)
            return;
        XMLElement child = new XMLElement(sTag);
        child.appendChild(new XMLText(sText));
        elem.appendChild(child);
    }

    /** A patch of a patchset, as PS_PATCH. */
    protected XMLElement getPatchSetPatchesXML(OiiiPatchInstallID pid)
    {
        XMLElement elem = new XMLElement("PS_PATCH");
        elem.setAttribute("NAME", pid.getName());
        elem.setAttribute("VER", pid.getVersion().getVerString());
        elem.setAttribute("BASE_VER", pid.getBaseVersion().getVerString());
        return elem;
    }

    protected boolean isPatch(OiiiCompInvEntry entry)
    {
        return entry.getCompInstallID().getCompType() == 2;
    }

    protected boolean isPatchset(OiiiCompInvEntry entry)
    {
        return entry.getCompInstallID().getCompType() == 3;
    }

    /**
     * These methods pass straight through to OiiiInventoryHelper, so a subclass can override any
     * one of them for its own kind of area.
     */
    protected XMLElement getLocationsInfoXML(OiiiCompInvEntry entry) { return OiiiInventoryHelper.getLocationsInfoXML(entry); }
    protected XMLElement getCompJarInfoXML(OiiiCompInvEntry entry)   { return OiiiInventoryHelper.getCompJarInfoXML(entry); }
    protected XMLElement getBookNameXML(OiiiCompInvEntry entry)      { return OiiiInventoryHelper.getBookNameXML(entry); }
    protected XMLElement getPreReqXML(OiiiCompInvEntry entry)        { return OiiiInventoryHelper.getPreReqXML(entry); }
    protected XMLElement getProdHomeXML(OiiiCompInvEntry entry)      { return OiiiInventoryHelper.getProdHomeXML(entry); }
    protected XMLElement getLangIndexMapXML(OiiiCompInvEntry entry)  { return OiiiInventoryHelper.getLangIndexMapXML(entry); }
    protected XMLElement getPlatIndexMapXML(OiiiCompInvEntry entry)  { return OiiiInventoryHelper.getPlatIndexMapXML(entry); }
    protected XMLElement getDestIndexMapXML(OiiiCompInvEntry entry)  { return OiiiInventoryHelper.getDestIndexMapXML(entry); }

    /**
     * Hooks each area kind supplies; getCompsFileName picks the file that writeComps opens.
     */
    abstract OiisCompProperties getCompProperties(OiiiCompInvEntry entry);

    abstract String getJarContentsLoc(OiiiCompInvEntry entry);

    abstract String getCompsFileName();
}
