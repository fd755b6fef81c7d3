package oracle.sysman.oii.oiii;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The inventory of a staging area: the components, patches and patchsets that can be installed
 * from it (all in list 0, as a stage has no homes) and its libraries, as read from its
 * products.xml and the files beside it.
 */
public class OiiiStageInventory extends OiiiAreaInventory implements Serializable
{
    static final long serialVersionUID = 4215520148876306915L;

    /** Name of the file that names the stage's other files. */
    static final String INV_DETAILS_FILENAME = "invDetails.properties";

    /**
     * False by default, so components are not taken to be in install order.
     */
    private boolean m_bCompsOrdered = false;
    private String  m_sSHPropLoc;
    /**
     * Transient, so it is not serialized and is null after deserialization until setSHPropObj is
     * called again.
     */
    private transient OiiiShipHomeInfo m_shPropObj;

    public OiiiStageInventory()
    {
    }

    /** True when the stage's components are listed in the order they are to be installed. */
    public boolean getCompsOrdered()             { return m_bCompsOrdered; }
    public void setCompsOrdered(boolean b)       { m_bCompsOrdered = b; }

    /** The ship home properties file of the stage, and what was read from it. */
    public String getSHPropLoc()                 { return m_sSHPropLoc; }
    public void setSHPropLoc(String sLoc)        { m_sSHPropLoc = sLoc; }
    public OiiiShipHomeInfo getSHPropObj()       { return m_shPropObj; }
    public void setSHPropObj(OiiiShipHomeInfo o) { m_shPropObj = o; }

    /** The staged entry of a component (or patch, or patchset) for the current platform. */
    public OiiiStageCompInvEntry getStageCompInvEntry(OiiiCompInstallID cid)
    {
        // List 0 holds every staged entry, since a stage has no homes.
        return (OiiiStageCompInvEntry) getCompInvEntry(cid, 0);
    }

    /** The staged entry of a component available on all of the given platforms. */
    public OiiiStageCompInvEntry getStageCompInvEntry(OiiiCompInstallID cid, Vector plats)
    {
        return (OiiiStageCompInvEntry) getCompInvEntry(cid, 0, plats);
    }

    /** The staged entries of the component, on any of its platforms. */
    public Vector getCompInvEntries(OiiiCompInstallID cid)
    {
        return getCompatCompEntries(cid, 0);
    }

    /** The entry of this stage for the same component as scie, whatever stage scie is from. */
    public OiiiStageCompInvEntry getMatchCompInvEntry(OiiiStageCompInvEntry scie)
    {
        Vector vComps = getAllCompsVect(0);
        for (int i = 0; i < vComps.size(); i++)
        {
            OiiiStageCompInvEntry entry = (OiiiStageCompInvEntry) vComps.elementAt(i);
            // Compared with equalsWithPlatInt, not by identity, so scie may come from another
            // stage's inventory. The first match wins, and null means none.
            if (entry.getCompInstallID().equalsWithPlatInt(scie.getCompInstallID()))
                return entry;
        }
        return null;
    }

    /** The patch entries of the stage. */
    public Vector getAllPatches(int ohIndex)
    {
        // The list index is the caller's here, though a stage keeps every entry in list 0.
        Vector vPatches = new Vector();
        Vector vComps = getAllCompsVect(ohIndex);
        for (int i = 0; i < vComps.size(); i++)
        {
            OiiiCompInvEntry entry = (OiiiCompInvEntry) vComps.elementAt(i);
            // Type 2 is the patch type that OiiiPatchInstallID sets, so patchsets (type 3) are
            // left out.
            if (entry.getCompInstallID().getCompType() == 2)
                vPatches.addElement(entry);
        }
        return vPatches;
    }

    /** The number of disks the stage spans: the highest disk number of its entries. */
    public int getDiskCount()
    {
        // At least 1, so an empty stage, or one whose entries give no disk numbers, still counts
        // as one disk.
        return Math.max(1, OiiiTargetAreaControl.getTotalDisks(this));
    }

    /** Trims every entry's platform, language and size lists to what this session needs. */
    public void optimize()
    {
        Vector vComps = getAllCompsVect(0);
        for (int i = 0; i < vComps.size(); i++)
            ((OiiiStageCompInvEntry) vComps.elementAt(i)).optimize();
    }

    /** True for a stage described by XML files (a products.xml or its directory). */
    public static boolean isXMLStage(String sInvLoc)
    {
        // A null location is never an XML stage.
        if (sInvLoc == null)
            return false;
        // Any path ending in .xml counts, in any case, without a check that it exists. A directory
        // counts only if it holds products.xml.
        if (sInvLoc.toLowerCase().endsWith(".xml"))
            return true;
        return new java.io.File(OiixPathOps.concatPath(sInvLoc, OiiiStageXMLReader.PRODUCTS_FILENAME)).exists();
    }

    /** The stage's invDetails.properties in sStageDir, or null when it has none. */
    public static Properties readInvDetailsProps(String sStageDir)
    {
        String sFile = OiixPathOps.concatPath(sStageDir, INV_DETAILS_FILENAME);
        // A missing file gives null, as does one that fails to load, and callers then fall back to
        // the default file names.
        if (!new java.io.File(sFile).exists())
            return null;
        Properties props = new Properties();
        // try-with-resources closes the stream even when load fails.
        try (InputStream is = new FileInputStream(sFile))
        {
            props.load(is);
        }
        catch (IOException e)
        {
            return null;
        }
        return props;
    }
}
