/*
 * Holds one dependent component's attributes: names, description, version, type, top-level flag,
 * home locations, an index, and lists of associated patch and patch-set ids. It can be built from
 * a parsed DepComp element's attributes and written back as a DepComp element by writeXmlForm.
 * Home locations are joined with ';' on write and split on ';' on read. Associated ids start
 * empty, are added one at a time as Long objects, and are written as child elements only when
 * non-empty.
 */
package oracle.sysman.oii.oiig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oix.oixp.OixpIElement;
import oracle.sysman.oix.oixw.OixwIXmlWriter;
import oracle.sysman.oix.oixw.OixwXmlWriterOps;

public class OiigDepComp implements OiigSetContent, OixwIXmlWriter {

    private String m_internalName;
    private String m_displayName;
    private String m_description;
    private OiiiVersion m_version;

    private long m_index;

    private int m_compType;

    private boolean m_topLevel;

    /**
     * Home location strings; none may contain ';', since that character separates them in the
     * OHomeLocs attribute.
     */
    private Vector m_ohomes;

    /**
     * Vectors of Long ids, created empty by the constructor and replaced only through the setters.
     */
    private Vector m_assocPatches;
    private Vector m_assocPatchSets;

    public static final String DEPCOMP_TAG = "DepComp";

    public static final String ASSOC_PATCHES_TAG = "AssocPatches";
    public static final String ASSOC_PATCHSETS_TAG = "AssocPatchSets";

    private static final String INTNAME_ATTR	= "InternalName";
    private static final String DISPNAME_ATTR	= "DisplayName";
    private static final String DESC_ATTR	= "Description";
    private static final String VERSION_ATTR	= "Version";
    private static final String COMPTYPE_ATTR	= "CompType";
    private static final String TOPLEVEL_ATTR 	= "TopLevel";
    private static final String OHOMELOCS_ATTR	= "OHomeLocs";
    private static final String INDEX_ATTR	= "Index";

    /**
     * The home list is stored as given, so addOHomeLoc later changes the caller's vector.
     */
    public OiigDepComp(String internalName,
            String displayName,
            String description,
            OiiiVersion version,
            int compType,
            boolean topLevel,
            Vector ohomes,
            long index)
    {
        m_internalName = internalName;
        m_displayName  = displayName;
        m_description  = description;
        m_version      = version;
        m_compType     = compType;
        m_topLevel     = topLevel;
        m_ohomes       = ohomes;
        m_index        = index;
        m_assocPatches = new Vector();
        m_assocPatchSets = new Vector();
    }

    /**
     * CompType and Index must be numeric or parseInt and parseLong throw NumberFormatException;
     * TopLevel is true only for "true" in any letter case, and any other value gives false.
     */
    public OiigDepComp(OixpIElement el)
    {
        this(el.getAttribValue(INTNAME_ATTR),
        el.getAttribValue(DISPNAME_ATTR),
        el.getAttribValue(DESC_ATTR),
        new OiiiVersion(el.getAttribValue(VERSION_ATTR)),
        Integer.parseInt(el.getAttribValue(COMPTYPE_ATTR)),
        Boolean.valueOf(el.getAttribValue(TOPLEVEL_ATTR)).booleanValue(),
        parseEls(el.getAttribValue(OHOMELOCS_ATTR)),
        Long.parseLong(el.getAttribValue(INDEX_ATTR)));
    }

    public String getInternalName() {
        return m_internalName;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public String getDescription() {
        return m_description;
    }

    public OiiiVersion getVersion() {
        return m_version;
    }

    public int getCompType() {
        return m_compType;
    }

    public boolean isTopLevel() {
        return m_topLevel;
    }

    public Vector getOHomeLocs() {
        return m_ohomes;
    }

    public long getIndex() {
        return m_index;
    }

    public Vector getAssocPatches() {
        return m_assocPatches;
    }

    public Vector getAssocPatchSets() {
        return m_assocPatchSets;
    }

    public void setInternalName(String internalName) {
        m_internalName = internalName;
    }

    public void setDisplayName(String displayName) {
        m_displayName = displayName;
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public void setVersion(OiiiVersion version) {
        m_version = version;
    }

    public void setCompType(int compType) {
        m_compType = compType;
    }

    public void setTopLevel(boolean topLevel) {
        m_topLevel = topLevel;
    }

    public void setOHomeLocs(Vector ohomes) {
        m_ohomes = ohomes;
    }

    public void addOHomeLoc(String ohome)
    {
        // Duplicates are found with equals, so adding "h1" twice keeps one entry.
        if ( !m_ohomes.contains(ohome) )
        {
            m_ohomes.addElement(ohome);
        }
    }

    public void setIndex(long index) {
        m_index = index;
    }

    public void setAssocPatches(Vector assocPatches) {
        m_assocPatches = assocPatches;
    }

    public void addAssocPatch(long assocPatchId)
    {
        // Wrapped in Long because Vector holds objects; the same id added twice is kept twice.
        m_assocPatches.addElement( new Long(assocPatchId));
    }

    public void setAssocPatchSets(Vector assocPatchSets) {
        m_assocPatchSets = assocPatchSets;
    }

    public void addAssocPatchSet(long assocPatchSetId)
    {
        m_assocPatchSets.addElement( new Long(assocPatchSetId));
    }

    public String toString()
    {
        return "\n[Comp " + m_index +
        ": IntName = " + m_internalName +
        ": Ver = " + m_version.getVerString() +
        ": DispName = " + m_displayName +
        ": Description = " + m_description +
        ": CompType = " + m_compType +
        ": TopLevel = " + m_topLevel +
        ": AssocPatches = " + m_assocPatches +
        ": AssocPatchSets = " + m_assocPatchSets + "]";
    }

    /**
     * Name, display name and description go through encodeSplChars, while version, type, flag,
     * index and the joined home list are written as they are.
     */
    public void writeXmlForm(PrintWriter pw)
    throws IOException
    {

        pw.println("<" + DEPCOMP_TAG + " " +
                INTNAME_ATTR		+ "=\"" +
                OixwXmlWriterOps.encodeSplChars(m_internalName)		+ "\" " +
                DISPNAME_ATTR		+ "=\"" +
                OixwXmlWriterOps.encodeSplChars(m_displayName)		+ "\" " +
                DESC_ATTR		+ "=\"" +
                OixwXmlWriterOps.encodeSplChars(m_description)		+ "\" " +
                VERSION_ATTR		+ "=\"" +
                m_version.getVerString()	+ "\" " +
                COMPTYPE_ATTR		+ "=\"" +
                m_compType			   	+ "\" " +
                TOPLEVEL_ATTR		+ "=\"" +
                m_topLevel				+ "\" " +
                OHOMELOCS_ATTR		+ "=\"" +
                combineEls(m_ohomes)	+ "\" " +
                INDEX_ATTR			+ "=\"" +
                m_index 				+ "\">" );

        // A null or empty list writes no AssocPatches element at all, not an empty one.
        if ( (m_assocPatches != null) && (!m_assocPatches.isEmpty()) )
        {
            pw.println("<" + ASSOC_PATCHES_TAG + ">" +
                    OiigXmlOps.stringWithNumVect(m_assocPatches) +
                    "</" + ASSOC_PATCHES_TAG + "> ");
        }

        if ( (m_assocPatchSets != null) && (!m_assocPatchSets.isEmpty()) )
        {
            pw.println("<" + ASSOC_PATCHSETS_TAG + ">" +
                    OiigXmlOps.stringWithNumVect(m_assocPatchSets) +
                    "</" + ASSOC_PATCHSETS_TAG + "> ");
        }

        pw.println("</" + DEPCOMP_TAG + ">");
    }

    /**
     * Puts ';' between elements but not after the last: ["a","b","c"] gives "a;b;c", a single "a"
     * gives "a", and null or empty gives "".
     */
    private static String combineEls(Vector ohomes)
    {
        StringBuffer sbuf = new StringBuffer();
        int numHomes = (ohomes != null ? ohomes.size() : 0);
        int i;
        for (i = 0; i < (numHomes - 1); i++)
        {
            sbuf.append((String)(ohomes.elementAt(i))).append(";");
        }
        if (numHomes > 0)
        {
            sbuf.append((String)(ohomes.elementAt(numHomes - 1)));
        }
        return sbuf.toString();
    }

    /**
     * StringTokenizer drops empty tokens, so "a;;b;" gives [a, b] and "" gives an empty vector,
     * matching what combineEls writes for no homes.
     */
    private static Vector parseEls(String strWithEls)
    {
        StringTokenizer stok = new StringTokenizer(strWithEls, ";");
        Vector els = new Vector();
        while (stok.hasMoreTokens())
        {
            els.addElement(stok.nextToken());
        }
        return els;
    }

}
