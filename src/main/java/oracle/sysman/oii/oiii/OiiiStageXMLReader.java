/*
 * Parses a stage's products.xml with a SAX handler into an OiiiStageInventory, adds the libraries
 * that the stage's libs file lists for the current platform, and binds the result to the given
 * area control. A single shared reader is created lazily under a lock. The static getters find
 * each other file of the stage by joining the stage directory with a name from
 * invDetails.properties, or with a default name when that file or key is absent; the properties
 * file is reread on every call. Parser failures reach callers as IOException, with the SAX
 * exception as the cause.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oix.oixs.OixsXMLOps;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Reads a staging area described by XML: its products.xml (through OiiiStageXMLHandler) and
 * the libraries file beside it. The names of the other files of a stage come from its
 * invDetails.properties, falling back to the default names.
 */
public class OiiiStageXMLReader implements OiiiStageInventoryReader
{
    static final String PRODUCTS_FILENAME = "products.xml";

    private static OiiiStageXMLReader s_reader = null;

    private OiiiStageXMLReader()
    {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized OiiiStageXMLReader getReader()
    {
        if (s_reader == null)
            s_reader = new OiiiStageXMLReader();
        return s_reader;
    }

    /** Reads the stage whose products.xml (or directory holding it) is sInvLoc. */
    public OiiiStageInventory readInventory(String sInvLoc, OiixProgressListener listener,
                                            OiiiTargetAreaControl areaCtrl) throws IOException
    {
        String sFile = sInvLoc;
        // A directory is accepted and resolved to its products.xml; sDir is then the folder
        // holding that file, where the stage's other files are looked up.
        if (new File(sInvLoc).isDirectory())
            sFile = OiixPathOps.concatPath(sInvLoc, PRODUCTS_FILENAME);
        String sDir = new File(sFile).getParent();

        OiiiStageInventory inv;
        // A character stream in the platform default charset is given to the parser, so any
        // encoding named in the XML declaration is not used.
        try (BufferedReader reader = Files.newBufferedReader(new File(sFile).toPath(),
                                                             Charset.defaultCharset()))
        {
            // A source access reads a scratch copy; the stage itself is where the copy came from
            OiiiSourceAccess sa = (areaCtrl instanceof OiiiStageInvLoader)
                ? ((OiiiStageInvLoader) areaCtrl).getSourceAccess() : null;
            // The handler gets the same file name under the source root, e.g. reading
            // /tmp/x/products.xml for a source rooted at /stage gives /stage/products.xml; with no
            // source access it gets the file actually read.
            String sStageFile = (sa == null) ? sFile
                : OiixPathOps.concatPath(sa.getSourceRoot(), new File(sFile).getName());
            OiiiStageXMLHandler handler = new OiiiStageXMLHandler(sStageFile, areaCtrl);
            Parser parser = OixsXMLOps.createSAXParser();
            parser.setDocumentHandler(handler);
            parser.setErrorHandler(handler);
            parser.parse(new InputSource(reader));
            inv = (OiiiStageInventory) handler.getInventory();
        }
        catch (SAXException e)
        {
            // SAX errors are rethrown as IOException, keeping the message and cause, so callers
            // handle one exception type.
            throw new IOException(e.getMessage(), e);
        }
        // Libraries are read after the products reader is closed, and from sDir even when a source
        // access points elsewhere.
        readLibs(inv, getLibsFileName(sDir));
        // OiiiStageAreaControl sets the area control again after this returns.
        inv.setAreaControl(areaCtrl);
        return inv;
    }

    private static void readLibs(OiiiStageInventory inv, String sLibsFile) throws IOException
    {
        // A stage without a libs file gets no library entries.
        if (!new File(sLibsFile).exists())
            return;
        try (BufferedReader reader = Files.newBufferedReader(new File(sLibsFile).toPath(),
                                                             Charset.defaultCharset()))
        {
            OiiiLibsXMLHandler handler = new OiiiLibsXMLHandler(OiixPlatform.getCurrentPlatform());
            Parser parser = OixsXMLOps.createSAXParser();
            parser.setDocumentHandler(handler);
            parser.setErrorHandler(handler);
            parser.parse(new InputSource(reader));
            Vector[] libs = handler.getLibraries();
            // The array index is the library type, passed on to addLibInvEntry.
            for (int type = 0; type < libs.length; type++)
            {
                for (int i = 0; i < libs[type].size(); i++)
                    inv.addLibInvEntry((OiiiLibInvEntry) libs[type].elementAt(i), type);
            }
        }
        catch (SAXException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

    /** sParDir joined with the name the stage's details give under sKey, else sDefault. */
    private static String getFileName(String sParDir, String sKey, String sDefault)
    {
        Properties props = OiiiStageInventory.readInvDetailsProps(sParDir);
        // A missing invDetails.properties, or one without sKey, gives sDefault; e.g.
        // getLibsFileName("/stage") with no LibsXML key gives /stage/libs.xml.
        String sName = (props == null) ? sDefault : props.getProperty(sKey, sDefault);
        return OiixPathOps.concatPath(sParDir, sName);
    }

    public static String getConfigFileName(String sParDir)
    {
        return getFileName(sParDir, "ConfigXML", "config.xml");
    }

    public static String getLibsFileName(String sParDir)
    {
        return getFileName(sParDir, "LibsXML", "libs.xml");
    }

    public static String getOUIConfigVarFileName(String sParDir)
    {
        return getFileName(sParDir, "OUIConfigVarXML", "OuiConfigVariables.xml");
    }

    public static String getInvDetailsFileName(String sParDir)
    {
        // Unlike the other getters, this name is fixed, as this is the file that names the rest.
        return OiixPathOps.concatPath(sParDir, OiiiStageInventory.INV_DETAILS_FILENAME);
    }

    public static String getReleaseNotesFileName(String sParDir)
    {
        return getFileName(sParDir, "ReleaseNotesXML", "releasenotes.xml");
    }

    public static String getSHPropsFileName(String sParDir)
    {
        return getFileName(sParDir, "SHPropsXML", "shiphomeproperties.xml");
    }

    public static String getShipHomeInfoPropertiesFileName(String sParDir)
    {
        return getFileName(sParDir, "SHInfoProps", "shiphomeinfo.properties");
    }

    public static String getTopLevelUserActionsPropsName(String sParDir)
    {
        return getFileName(sParDir, "TLUserActionsProps", "toplevelactions.properties");
    }
}
