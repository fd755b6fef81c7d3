package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oui.nioutil.NioFileWrapper;
import oracle.sysman.oui.patch.PatchException;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.util.ObjectPool;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;

/**
 * The installed inventory: the homes listed in the central inventory (inventory.xml) and, per
 * home, the components, libraries, one-offs and clone information read from the home's own
 * inventory files on first use. Saving writes them back through OiiiInstallXMLWriter. Index 0
 * holds what is installed outside any home.
 */
public class OiiiInstallInventory extends OiiiAreaInventory implements Serializable
{
    static final long serialVersionUID = -1226370624780312457L;

    /** Location of the homes made to fill holes in the home indexes. */
    static final String DUMMY_HOME_LOCATION = "OraPlaceHolderDummyHome";

    private Vector m_oracleHomes    = new Vector();
    private Vector m_compositeHomes = new Vector();
    private Vector m_removedHomes   = new Vector();
    /**
     * Set from the running platform when the object is built, and serialized with it.
     */
    private int    m_nPlatform      = OiixPlatform.getCurrentPlatform();

    /**
     * Transient: these fields are null after deserialization, and the session variables are made
     * again on request.
     */
    private transient XMLElement m_xmlInvUnknownElement;
    private transient XMLElement m_xmlHLUnknownElement;
    private transient OiiiSessionCloneVars m_curSessionCloneVars;

    public OiiiInstallInventory()
    {
    }

    public OiiiInstallInventory(OiiiInstallAreaControl iac)
    {
        setAreaControl(iac);
    }

    //------------------------------------------------------------------ homes

    /** Reads the home list of inventory.xml. */
    public void readHomes() throws IOException
    {
        updateHomeLists(OiiiInstallXMLReader.getReader().readHomes());
    }

    /** Sorts the given homes into the active, composite and removed lists. */
    public void updateHomeLists(Vector vHomes)
    {
        m_oracleHomes = new Vector();
        m_compositeHomes = new Vector();
        m_removedHomes = new Vector();
        for (int i = 0; vHomes != null && i < vHomes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (home.isRemoved())
                m_removedHomes.addElement(home);
            else if (home.isCompositeHome())
                m_compositeHomes.addElement(home);
            else
                m_oracleHomes.addElement(home);
            // Homes just read have no pending changes. Placeholder homes keep their dirty flags.
            if (!home.isDummyHome())
                home.setDirtyFlags(0L);
        }
    }

    /** The homes kept after a save; the removed ones are gone for good. */
    void setHomes(Vector homes)
    {
        m_oracleHomes = homes;
        // The removed list is emptied; the homes in it are gone for good.
        m_removedHomes = new Vector();
    }

    public Vector getHomes()
    {
        return m_oracleHomes;
    }

    public Vector getHomes(int iType)
    {
        // Type 4 is looked up among the composite homes, every other type among the active ones.
        Vector vSrc = (iType == 4) ? m_compositeHomes : m_oracleHomes;
        Vector vHomes = new Vector();
        for (int i = 0; i < vSrc.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) vSrc.elementAt(i);
            if (home.getHomeType() == iType)
                vHomes.addElement(home);
        }
        return vHomes;
    }

    public Vector getCompositeHomes()
    {
        return m_compositeHomes;
    }

    /** Active and removed homes. */
    Vector getAllOUIHomes()
    {
        return concat(m_oracleHomes, m_removedHomes);
    }

    /** Active, removed and composite homes. */
    Vector getAllHomes()
    {
        return concat(getAllOUIHomes(), m_compositeHomes);
    }

    private static Vector concat(Vector a, Vector b)
    {
        // A new vector each call, so callers may change it without touching the inventory's lists.
        Vector v = new Vector(a);
        v.addAll(b);
        return v;
    }

    /** The homes the inventory knows of that are in use, composite homes included. */
    public List getAllWinHomes()
    {
        // Composite homes are included; removed ones are not.
        return new ArrayList(concat(m_oracleHomes, m_compositeHomes));
    }

    /** The homes listed in the central inventory, without placeholder homes. */
    public Vector getHomesInCentralInventory()
    {
        Vector vHomes = new Vector();
        for (int i = 0; i < m_oracleHomes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(i);
            if (!home.isDummyHome())
                vHomes.addElement(home);
        }
        return vHomes;
    }

    public OiiiOracleHomeInfo getHomeInfo(int homeIndex)
    {
        return getHomeInfo(homeIndex, m_oracleHomes);
    }

    /** The home with the given index in vHomes, or null. */
    public OiiiOracleHomeInfo getHomeInfo(int homeIndex, Vector vHomes)
    {
        for (int i = 0; vHomes != null && i < vHomes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (home.getIndex() == homeIndex)
                return home;
        }
        return null;
    }

    /** Location of an active or removed home; the inventory itself for index 0. */
    public String getHomeLocation(int homeIndex)
    {
        OiiiOracleHomeInfo home = getHomeInfo(homeIndex, getAllOUIHomes());
        if (home != null)
            return home.getLocation();
        // The inventory root is used only when no active or removed home has index 0.
        if (homeIndex == 0 && getAreaControl() != null)
            return getAreaControl().getAreaRoot();
        return null;
    }

    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc)
    {
        return getHomeWithLocation(sHomeLoc, m_oracleHomes);
    }

    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, int iHomeType)
    {
        return getHomeWithLocation(sHomeLoc, getHomes(iHomeType));
    }

    private static OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, Vector vHomes)
    {
        if (sHomeLoc == null)
            return null;
        // Both locations go through the same directorify and standard form and are compared
        // ignoring case, so differently spelled paths for one place match.
        String sLoc = OiixPathOps.getStandardForm(OiixPathOps.directorify(sHomeLoc));
        for (int i = 0; i < vHomes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            String sCur = OiixPathOps.getStandardForm(OiixPathOps.directorify(home.getLocation()));
            if (sCur.equalsIgnoreCase(sLoc))
                return home;
        }
        return null;
    }

    public OiiiOracleHomeInfo getHomeWithName(String sHomeName)
    {
        for (int i = 0; sHomeName != null && i < m_oracleHomes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(i);
            if (sHomeName.equalsIgnoreCase(home.getName()))
                return home;
        }
        return null;
    }

    /** A default name for a new home that no home of the inventory has yet. */
    public String getDefaultHomeName(String sConfigType)
    {
        String sBase = OiiiOracleHomeInfo.getDefHomeName(this, OiiiOracleHomeInfo.S_ORACLE_HOME,
                                                         sConfigType);
        String sName = sBase;
        // The candidates are the base name, then base1, base2 and so on. Names are compared
        // ignoring case against every home, removed and composite ones included.
        for (int i = 1; isHomeNameUsed(sName); i++)
            sName = sBase + i;
        return sName;
    }

    private boolean isHomeNameUsed(String sName)
    {
        Vector vHomes = getAllHomes();
        for (int i = 0; i < vHomes.size(); i++)
        {
            if (sName.equalsIgnoreCase(((OiiiOracleHomeInfo) vHomes.elementAt(i)).getName()))
                return true;
        }
        return false;
    }

    private int getNextHomeIndex()
    {
        int nMax = 0;
        Vector vHomes = getAllHomes();
        for (int i = 0; i < vHomes.size(); i++)
            nMax = Math.max(nMax, ((OiiiOracleHomeInfo) vHomes.elementAt(i)).getIndex());
        // The highest index over active, removed and composite homes, plus one, so an index is
        // never reused. With indexes 1, 2 and 5 this gives 6.
        return nMax + 1;
    }

    /**
     * Adds a home, or gives back the home already at that location. A name already used by
     * another home is refused.
     */
    public OiiiOracleHomeInfo addHome(String name, String ohLoc, int iType) throws IOException
    {
        // Active and removed homes are searched. A removed home at this location comes back under
        // its old index as a new, dirty info object. A found home keeps its own name, and the
        // given name is not checked.
        OiiiOracleHomeInfo home = getHomeWithLocation(ohLoc, getAllOUIHomes());
        if (home != null)
        {
            if (home.isRemoved())
            {
                m_removedHomes.removeElement(home);
                home = new OiiiOracleHomeInfo(home.getIndex(), ohLoc, name, iType, true);
                m_oracleHomes.addElement(home);
                home.setDirty(true);
            }
            return home;
        }
        // A null or empty name skips the uniqueness check.
        if (name != null && name.length() > 0 && isHomeNameUsed(name))
            throw new IOException("Home name " + name + " is already used by another home");
        home = new OiiiOracleHomeInfo(getNextHomeIndex(), ohLoc, name, iType, true);
        home.setDirty(true);
        m_oracleHomes.addElement(home);
        // An empty, non-null component list, so getCompOHListElement never tries to read this home
        // from disk.
        setAllCompsVect(home.getIndex(), new Vector());
        return home;
    }

    /** Adds a home that belongs to the given composite home. */
    public OiiiOracleHomeInfo addHome(String name, String ohLoc, int iType, String sCompositeHome,
                                      String sCompositeHomeType) throws IOException
    {
        OiiiOracleHomeInfo home = addHome(name, ohLoc, iType);
        setCompositeHome(home, sCompositeHome, sCompositeHomeType);
        return home;
    }

    private void setCompositeHome(OiiiOracleHomeInfo home, String sCompositeHome,
                                  String sCompositeHomeType)
    {
        if (sCompositeHome == null || sCompositeHome.length() == 0)
            return;
        home.addRefCompositeHome(sCompositeHome);
        // One composite home per location. Its type name is set only when it is created here.
        OiiiOracleHomeInfo comp = getHomeWithLocation(sCompositeHome, m_compositeHomes);
        if (comp == null)
        {
            // Composite homes take their index from the same sequence as other homes.
            comp = new OiiiOracleHomeInfo(getNextHomeIndex(), sCompositeHome, 4);
            comp.setCompositeHomeTypeName(sCompositeHomeType);
            comp.setDirty(true);
            m_compositeHomes.addElement(comp);
        }
    }

    /**
     * Attaches an existing home: adds it to the list, makes it depend on the homes of depIdxs,
     * and ties it to its composite home.
     */
    public OiiiOracleHomeInfo attachHomeEx(String sName, String sLoc, int homeType, int[] depIdxs,
                                           String sCompositeHome, String sCompositeHomeType)
        throws OiiiMissingDependeeException, IOException, OiiiMultipleSOHException
    {
        // This must be checked before addHome, which adds the home. Only active homes are
        // searched, so a removed home being revived also counts as new.
        boolean bNew = getHomeWithLocation(sLoc) == null;
        OiiiOracleHomeInfo home = addHome(sName, sLoc, homeType, sCompositeHome, sCompositeHomeType);
        // a home new to the inventory brings its components: read from its comps.xml when asked for
        if (bNew)
            setInvHomeInfo(home.getIndex(), null);
        for (int i = 0; depIdxs != null && i < depIdxs.length; i++)
        {
            String sDepLoc = getHomeLocation(depIdxs[i]);
            // Index 0 and indexes with no active or removed home are skipped. A removed dependee
            // gets the dependency recorded, but it gets no reference back, since getHomeInfo
            // searches active homes only.
            if (depIdxs[i] != 0 && sDepLoc != null)
            {
                home.addDepHome(sDepLoc);
                OiiiOracleHomeInfo dep = getHomeInfo(depIdxs[i]);
                if (dep != null)
                    dep.addRefHome(sLoc);
            }
        }
        home.setDirty(true);
        return home;
    }

    public boolean removeHome(OiiiOracleHomeInfo homeInfo) throws OiiiInventoryUpdateException
    {
        return removeHomeForce(homeInfo, false, true);
    }

    public boolean removeHomeForce(OiiiOracleHomeInfo homeInfo, boolean bForce)
        throws OiiiInventoryUpdateException
    {
        return removeHomeForce(homeInfo, bForce, true);
    }

    /**
     * Detaches a home: it leaves the active list for the removed one and the homes it depended
     * on forget it. Unless bForce, a home still holding components stays; with bForce its
     * component list is emptied. With bCheckRefs a home that other homes depend on stays too.
     */
    public boolean removeHomeForce(OiiiOracleHomeInfo homeInfo, boolean bForce,
                                   boolean bCheckRefs) throws OiiiInventoryUpdateException
    {
        if (homeInfo == null || !m_oracleHomes.contains(homeInfo))
            return false;
        if (!bForce)
        {
            Vector vComps = getAllCompsVect(homeInfo.getIndex());
            if (vComps != null && !vComps.isEmpty())
                throw new OiiiInventoryUpdateException("The home " + homeInfo.getLocation()
                                                       + " still holds components");
        }
        Vector vRefs = homeInfo.getRefHomeList();
        // Both refusals happen before anything changes, so a refused home is left exactly as it
        // was.
        if (bCheckRefs && vRefs != null && !vRefs.isEmpty())
            throw new OiiiInventoryUpdateException("The home " + homeInfo.getLocation()
                                                   + " is used by other homes");
        // This is a copy, because removeDepHome changes the list being walked.
        List vDeps = new ArrayList(homeInfo.getDepHomeList() == null ? new Vector()
                                                                     : homeInfo.getDepHomeList());
        for (int i = 0; i < vDeps.size(); i++)
        {
            String sDepLoc = (String) vDeps.get(i);
            homeInfo.removeDepHome(sDepLoc);
            OiiiOracleHomeInfo dep = getHomeWithLocation(sDepLoc);
            if (dep != null)
                dep.removeRefHome(homeInfo.getLocation());
        }
        m_oracleHomes.removeElement(homeInfo);
        m_removedHomes.addElement(homeInfo);
        homeInfo.setRemoved(true);
        homeInfo.setRemovedInThisSession(true);
        // Only with bForce. Otherwise the check above has already proved the home holds no
        // components.
        if (bForce)
            setAllCompsVect(homeInfo.getIndex(), new Vector());
        homeInfo.setDirty(true);
        return true;
    }

    /** Attaches an existing home of the given type that depends on the homes of depIdxs. */
    public void attachHome(String sName, String sLoc, int homeType, int[] depIdxs)
        throws OiiiMissingDependeeException, IOException
    {
        try
        {
            attachHomeEx(sName, sLoc, homeType, depIdxs, null, null);
        }
        catch (OiiiMultipleSOHException e)
        {
            throw new IOException(e.getErrorMessage());
        }
    }

    /** Removes a home from the inventory, keeping its files; false when it is not an active home. */
    public boolean detachHome(OiiiOracleHomeInfo homeInfo) throws IOException
    {
        try
        {
            return removeHomeForce(homeInfo, true, true);
        }
        catch (OiiiInventoryUpdateException e)
        {
            throw new IOException(e.getMessage());
        }
    }

    /** Records that the home at sRefHome depends on the one at sDepHome; false unless both are active homes. */
    public boolean updateHomeDeps(String sRefHome, String sDepHome)
    {
        OiiiOracleHomeInfo ref = getHomeWithLocation(sRefHome);
        OiiiOracleHomeInfo dep = getHomeWithLocation(sDepHome);
        if (ref == null || dep == null)
            return false;
        ref.addDepHome(dep.getLocation());
        dep.addRefHome(ref.getLocation());
        ref.setDirty(true);
        dep.setDirty(true);
        return true;
    }

    /**
     * Adds a placeholder home for every index below the highest one that has no home, so the
     * indexes stay those of the files. Returns true when one was added to vHomes.
     */
    public boolean fillInventoryHoles(Vector vHomes)
    {
        int nMax = 0;
        for (int i = 0; i < vHomes.size(); i++)
            nMax = Math.max(nMax, ((OiiiOracleHomeInfo) vHomes.elementAt(i)).getIndex());
        boolean bAdded = false;
        // Every index from 1 up to the highest one is filled; index 0 never is. Homes with indexes
        // 1 and 4 get placeholders 2 and 3, at locations "OraPlaceHolderDummyHome2" and
        // "OraPlaceHolderDummyHome3".
        for (int idx = 1; idx < nMax; idx++)
        {
            if (getHomeInfo(idx, vHomes) == null)
            {
                OiiiOracleHomeInfo dummy = new OiiiOracleHomeInfo(idx, DUMMY_HOME_LOCATION + idx,
                                                                  DUMMY_HOME_LOCATION + idx, 0, true);
                dummy.setDummyHome(true);
                // Marked removed, so updateHomeLists puts placeholders in the removed list and
                // never in the active one.
                dummy.setRemoved(true);
                vHomes.addElement(dummy);
                bAdded = true;
            }
        }
        return bAdded;
    }

    /**
     * Takes the homes read from a composite home's own inventory into this inventory: a home
     * known here gets the composite home as its reference; an unknown one is added when
     * bAddNew is set.
     */
    public void updateHomeListsFromCompositeHomes(Vector vCompHomes, String sCompositeHome,
                                                  boolean bAddNew)
    {
        for (int i = 0; vCompHomes != null && i < vCompHomes.size(); i++)
        {
            OiiiOracleHomeInfo chome = (OiiiOracleHomeInfo) vCompHomes.elementAt(i);
            if (chome.isRemoved() || chome.isCompositeHome())
                continue;
            OiiiOracleHomeInfo home = getHomeWithLocation(chome.getLocation());
            if (home == null && bAddNew)
            {
                home = new OiiiOracleHomeInfo(getNextHomeIndex(), chome.getLocation(),
                                              chome.getName(), chome.getHomeType(), true);
                m_oracleHomes.addElement(home);
            }
            // sCompositeHome must not be null. A home that already names this composite home is
            // not given it again.
            if (home != null && !sCompositeHome.equals(home.getRefCompositeHome()))
                home.addRefCompositeHome(sCompositeHome);
        }
    }

    /** Gives each composite home the properties of the homes that refer to it. */
    public void updateCompositeHomeProperties()
    {
        for (int i = 0; i < m_compositeHomes.size(); i++)
        {
            OiiiOracleHomeInfo comp = (OiiiOracleHomeInfo) m_compositeHomes.elementAt(i);
            for (int j = 0; j < m_oracleHomes.size(); j++)
            {
                OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(j);
                // An exact string comparison, unlike the normalized one used for lookups by
                // location.
                if (comp.getLocation().equals(home.getRefCompositeHome()))
                    comp.addRefHome(home.getLocation());
            }
        }
    }

    /** The area control of the composite home at the given location, once it is loaded. */
    public OiiiCompositeAreaControl getCompositeAreaControl(String sCompositeHome)
    {
        String sInvLoc = OiixPathOps.getStandardForm(
            NioFileWrapper.concatPath(sCompositeHome, OiiiInstallAreaControl.INVENTORY_DIR));
        ArrayList list = OiiiInstallAreaControl.getCompAreaControlList();
        for (int i = 0; list != null && i < list.size(); i++)
        {
            OiiiCompositeAreaControl cac = (OiiiCompositeAreaControl) list.get(i);
            if (OiixPathOps.getStandardForm(cac.getAreaRoot()).equalsIgnoreCase(sInvLoc))
                return cac;
        }
        return null;
    }

    public boolean isUpgradeOHScenario(final String homeLoc)
    {
        // The system property alone makes every home count as an upgrade.
        if (Boolean.getBoolean("oracle.installer.reinstallsession"))
            return true;
        OiiiOracleHomeInfo ohi = getHomeWithLocation(homeLoc);
        // An unknown home, or one created in this session, is not an upgrade.
        return ohi != null && !ohi.wasCreatedInThisSession();
    }

    /** Marks dirty the home of a changed entry and, for entries outside a home, the homes of its dependees and referencers. */
    public void setModifiedHomesDirty(OiiiInstallCompInvEntry icie, int deinstOhIndex)
    {
        OiiiOracleHomeInfo ohi = getHomeInfo(deinstOhIndex);
        if (ohi != null)
            ohi.setDirty(true);
        // An entry inside a home stops after marking its own home.
        if (icie.getCompInstallID().isOracleHomeComp())
            return;
        Vector[] lists = { icie.getReferencers(), icie.getDependees() };
        for (int j = 0; j < lists.length; j++)
        {
            for (int i = 0; lists[j] != null && i < lists[j].size(); i++)
            {
                OiiiOracleHomeInfo other =
                    getHomeInfo(((OiiiCompIdOhPair) lists[j].elementAt(i)).getOHIndex());
                if (other != null)
                    other.setDirty(true);
            }
        }
    }

    /** Loads the properties files the top level components left in the home's scripts directory. */
    public void setOHProperties(OiiiOracleHomeInfo homeInfo)
    {
        int nOhIndex = homeInfo.getIndex();
        String dir = ((OiiiInstallAreaControl) getAreaControl()).getScriptsLoc(nOhIndex);
        if (dir == null)
            return;
        Properties homeProperties = new Properties();
        Vector files = OiixFileOps.searchFiles(dir, ".properties");
        Vector vTLComps = getTopLevelComps(nOhIndex);
        for (int k = 0; k < files.size(); k++)
        {
            String filename = (String) files.elementAt(k);
            for (int l = 0; l < vTLComps.size(); l++)
            {
                // The file name must start with the component's name. All matching files load into
                // one Properties object, so a key in a later file replaces the same key from an
                // earlier one. A read failure is logged and the other files still load.
                if (filename.indexOf(((OiiiCompInstallID) vTLComps.elementAt(l)).getName()) != 0)
                    continue;
                String sFile = OiixPathOps.getNativeForm(
                    OiixPathOps.concatPath(OiixPathOps.getStandardForm(dir), filename));
                try (InputStream fs = Files.newInputStream(NioFileWrapper.getPath(sFile)))
                {
                    homeProperties.load(fs);
                }
                catch (IOException e)
                {
                    OiiolTextLogger.appendText(e.toString(), OiiolTextLogger.LOG_DETAILED);
                }
            }
        }
        homeInfo.setHomeProperties(homeProperties);
    }

    /** The system property decides, unless the home's own property of that name says otherwise. */
    public boolean allowCompsDeinstall(OiiiOracleHomeInfo homeInfo, boolean bCanSetOHProp)
    {
        boolean bAllow = Boolean.getBoolean("oracle.installer.compsdeinstall");
        if (bCanSetOHProp && homeInfo.getHomeProperties() != null)
        {
            String val = homeInfo.getHomeProperties().getProperty("oracle.installer.compsdeinstall");
            // Any value other than "true", ignoring case, turns it off, even when the system
            // property is set.
            if (val != null)
                bAllow = val.equalsIgnoreCase("true");
        }
        return bAllow;
    }

    /** The host name the home was installed for, from its session clone variables. */
    public String getFullHostName(int nHomeIndex)
    {
        OiiiCloneInfo info = getCloneInfo(nHomeIndex);
        if (info == null || info.getSessionVars() == null)
            return null;
        return (String) info.getSessionVars().getVariableValue("ORACLE_HOSTNAME");
    }

    /**
     * Copies the home's inventory and the central inventory to the other nodes of the cluster,
     * unless they are on a shared file system. The nodes must be nodes of the home.
     */
    public void propagateInventoryToNodes(String oracleHome, String[] nodeList)
        throws OiiiClusterException
    {
        if (nodeList == null || nodeList.length == 0)
            return;
        OiiiOracleHomeInfo home = getHomeWithLocation(oracleHome);
        if (home != null)
        {
            Vector vNodes = home.getNodeList();
            for (int i = 0; i < nodeList.length; i++)
            {
                // Checked only when the home is known; an unknown home skips the check. A home
                // with no node list rejects every node.
                if (vNodes == null || !vNodes.contains(nodeList[i]))
                    throw new OiiiClusterException("The node " + nodeList[i]
                                                   + " is not a node of the home " + oracleHome);
            }
        }
        Vector vRemote = OiipgDetectCluster.getDetectCluster().getRemoteNodes(nodeList);
        if (vRemote == null || vRemote.isEmpty())
            return;
        String[] asRemote = (String[]) vRemote.toArray(new String[vRemote.size()]);
        try
        {
            OiipgCFSDriveCheck cfs = OiipgCFSDriveCheck.getCFSDriveChecker();
            String sHomeLoc = OiixPathOps.getNativeForm(OiixPathOps.directorify(oracleHome));
            // Each location is tested on its own. Whatever sits on a shared file system is not
            // copied.
            if (!cfs.isDriveOnCFS(sHomeLoc))
                OiipgClusterOps.transferDirToNodes(asRemote,
                    ((OiiiInstallAreaControl) getAreaControl()).getOHInventoryLoc(sHomeLoc), null);
            String sInvLoc = OiixPathOps.getNativeForm(OiixPathOps.directorify(getAreaControl().getAreaRoot()));
            if (!cfs.isDriveOnCFS(sInvLoc))
                OiipgClusterOps.transferDirToNodes(asRemote, sInvLoc, null);
        }
        catch (Exception e)
        {
            throw new OiiiClusterException(e.getMessage());
        }
    }

    //------------------------------------------------------ per home contents

    public int getPlatform()
    {
        return m_nPlatform;
    }

    /** Makes room for the homes' contents; each home is read when first asked for. */
    public void initPartialLoad(int nOhSize)
    {
        Vector compOHsList = getCompOHsList();
        compOHsList.removeAllElements();
        // One slot per home index from 0 to nOhSize, so nOhSize 3 gives four slots (0 to 3). Every
        // slot starts null, and null means the home is not read yet, so getCompOHListElement reads
        // each home on first use.
        compOHsList.setSize(nOhSize + 1);
    }

    /**
     * Reads a home's contents on first request. An index past the end of the list counts as not
     * loaded, the same as a null slot. Homes are read only when the area control is an
     * OiiiInstallAreaControl.
     */
    protected Vector getCompOHListElement(int homeIndex)
    {
        Vector vComps = null;
        try
        {
            vComps = super.getCompOHListElement(homeIndex);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // not loaded yet
        }
        if (vComps == null && getAreaControl() instanceof OiiiInstallAreaControl)
            vComps = loadComps(homeIndex);
        return vComps;
    }

    private Vector loadComps(int homeIndex)
    {
        try
        {
            OiiiInvHomeInfo oihi = OiiiInstallXMLReader.getReader().readComps(homeIndex);
            // The home info is stored before setupRefsForVect runs, because that step looks up
            // base entries in this same home through getCompInvEntry.
            setInvHomeInfo(homeIndex, oihi);
            setupRefsForVect(oihi);
            OiiiInstallXMLReader.getInstallXMLReader().readConfigTools(homeIndex);
            correctOneoffInventoryEntries(oihi);
            return oihi.getCompsVect();
        }
        catch (IOException e)
        {
            OiiolTextLogger.appendText("Could not read the inventory of home " + homeIndex + ": "
                                       + e.getMessage());
            // An empty home info is stored when reading fails. Later requests then get an empty
            // home instead of retrying the read.
            setInvHomeInfo(homeIndex, new OiiiInvHomeInfo(homeIndex));
            return super.getCompOHListElement(homeIndex);
        }
    }

    /** Gives every entry read for a home its area control and home index. */
    protected void setupRefsForVect(OiiiInvHomeInfo oihi)
    {
        Vector vComps = oihi.getCompsVect();
        for (int i = 0; vComps != null && i < vComps.size(); i++)
        {
            OiiiInstallCompInvEntry ice = (OiiiInstallCompInvEntry) vComps.elementAt(i);
            ice.setAreaControl(getAreaControl());
            ice.setOHIndex(oihi.getHomeIndex());
        }
        // This is a second pass, so every entry already has its area control and home index before
        // any patch is linked to its base.
        for (int i = 0; vComps != null && i < vComps.size(); i++)
        {
            Object entry = vComps.elementAt(i);
            if (entry instanceof OiiiInstallPatchInvEntry)
            {
                OiiiInstallPatchInvEntry pie = (OiiiInstallPatchInvEntry) entry;
                OiiiCompInvEntry base = getCompInvEntry(pie.getBaseID(), oihi.getHomeIndex());
                if (base instanceof OiiiInstallCompInvEntry)
                {
                    pie.setBaseInvEntry((OiiiInstallCompInvEntry) base);
                    ((OiiiInstallCompInvEntry) base).setPatchInvEntry(pie);
                }
            }
        }
    }

    /** One-offs read from a home keep the index of the home they were read from. */
    protected void correctOneoffInventoryEntries(OiiiInvHomeInfo oihi)
    {
        Vector vMini = oihi.getMiniPatchsetsVect();
        for (int i = 0; vMini != null && i < vMini.size(); i++)
            ((OiiiInstallMiniPatchsetInvEntry) vMini.elementAt(i)).setHomeIndex(oihi.getHomeIndex());
    }

    /** The contents of one home, read if needed. */
    protected OiiiInvHomeInfo getHomeInventory(int homeIndex)
    {
        getCompOHListElement(homeIndex);
        return getCompOHListInfo(homeIndex);
    }

    /** The one-off of the home with the same patch ID as oneOff, or null. */
    protected OneOff getOneoff(OneOff oneOff, int homeIndex)
    {
        List oneOffs = getHomeInventory(homeIndex).getOneoffs();
        for (int i = 0; oneOffs != null && i < oneOffs.size(); i++)
        {
            OneOff cur = (OneOff) oneOffs.get(i);
            if (cur.getPatchId().equals(oneOff.getPatchId()))
                return cur;
        }
        return null;
    }

    public void disposeCompsList(int homeIndex)
    {
        setAllCompsVect(homeIndex, null);
    }

    public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid, int ohIndex)
    {
        return (OiiiInstallCompInvEntry) getCompInvEntry(cid, ohIndex);
    }

    /** The libraries of a home, read if needed. */
    OiiiLibrariesInfo getLibsInfo(int homeIndex)
    {
        OiiiInvHomeInfo oihi = getHomeInventory(homeIndex);
        OiiiLibrariesInfo libsInfo = (oihi == null) ? null : oihi.getLibsInfo();
        if (libsInfo == null)
        {
            try
            {
                libsInfo = new OiiiLibrariesInfo(OiiiInstallXMLReader.getReader().readLibs(homeIndex));
            }
            catch (IOException e)
            {
                // Unchecked, since this method declares no IOException.
                throw new UncheckedIOException("Could not read the libraries of home " + homeIndex, e);
            }
            // Cached in the home's contents, so the libraries file is read once.
            setAllCompsLibsInfo(homeIndex, libsInfo);
        }
        return libsInfo;
    }

    public OiiiLibInvEntry getCompatLibInvEntry(OiiiLibraryID lid, int libType, int homeIndex)
    {
        return getCompatibleLibEntry(getLibsInfo(homeIndex).getLibrariesOfType(libType), lid, null);
    }

    /**
     * Records in the home the library archives found under sLibLoc, named
     * name_version.jar (with bRecurse, also in its subdirectories); gives back the archives whose
     * names do not say what they are.
     */
    public ArrayList addLibrariesToHome(String sLibLoc, int homeIndex, boolean bRecurse)
        throws IOException
    {
        ArrayList notAdded = new ArrayList();
        Vector vFiles = OiixFileOps.searchFiles(sLibLoc, ".jar");
        OiiiLibrariesInfo libsInfo = getLibsInfo(homeIndex);
        for (int i = 0; i < vFiles.size(); i++)
        {
            String sFile = (String) vFiles.elementAt(i);
            // The ".jar" suffix is dropped and the text after the last underscore must validate as
            // a version. "parser_1.2.jar" gives library "parser" with version "1.2". Names with no
            // underscore or a leading one are returned unadded.
            String sBase = sFile.substring(0, sFile.length() - 4);
            int nSep = sBase.lastIndexOf('_');
            if (nSep <= 0 || !OiiiVersion.validate(sBase.substring(nSep + 1)))
            {
                notAdded.add(sFile);
                continue;
            }
            OiiiVersion ver = new OiiiVersion(sBase.substring(nSep + 1));
            OiiiLibraryID lid = new OiiiLibraryID(sBase.substring(0, nSep), ver,
                                                  OiixPlatform.getCurrentPlatformVector(), ver);
            // Libraries found this way are added with type 0.
            libsInfo.addLibInvEntry(new OiiiLibInvEntry(lid, OiixPathOps.concatPath(sLibLoc, sFile)), 0);
        }
        // listFiles gives null when the directory cannot be listed; the loop below then does
        // nothing.
        File[] subDirs = bRecurse ? new File(OiixPathOps.getNativeForm(sLibLoc)).listFiles(File::isDirectory) : null;
        for (int i = 0; subDirs != null && i < subDirs.length; i++)
            notAdded.addAll(addLibrariesToHome(OiixPathOps.concatPath(sLibLoc, subDirs[i].getName()), homeIndex, true));
        OiiiOracleHomeInfo home = getHomeInfo(homeIndex);
        if (home != null)
            home.setDirty(true);
        return notAdded;
    }

    /** Adds a library to a home, in place of an equal one. */
    public void addLibInvEntry(OiiiLibInvEntry entry, int libType, int homeIndex)
    {
        getLibsInfo(homeIndex).addLibInvEntry(entry, libType);
        markDirty(homeIndex);
    }

    /** The inventory details of a home, read from its file on first use. */
    OiiiHomeInvDetails getInvDetails(int homeIndex)
    {
        // Removed homes count too. For an unknown index a default is returned and nothing is
        // cached.
        OiiiOracleHomeInfo homeInfo = getHomeInfo(homeIndex, getAllOUIHomes());
        if (homeInfo == null)
            return OiiiHomeInvDetails.getDefault();
        OiiiHomeInvDetails invDetails = homeInfo.getInvDetails();
        if (invDetails == null)
        {
            invDetails = OiiiHomeInvDetails.getDefault();
            String sFile = ((OiiiInstallAreaControl) getAreaControl()).getInvDetailsFileLoc(homeIndex);
            if (new NioFileWrapper(sFile).exists())
            {
                try (InputStream is = Files.newInputStream(NioFileWrapper.getPath(sFile)))
                {
                    invDetails = OiiiHomeInvDetails.load(is);
                }
                catch (IOException e)
                {
                    OiiolTextLogger.appendText(e.toString());
                }
            }
            // Cached even when reading failed, so the file is not retried.
            homeInfo.setInvDetails(invDetails);
        }
        return invDetails;
    }

    //--------------------------------------------------------- one-offs

    public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo oohi)
    {
        return (oohi == null) ? null : getAllOneoffInvEntries(oohi.getIndex());
    }

    public Vector getAllOneoffInvEntries(int homeIndex)
    {
        return getAllOneoffInvEntries(homeIndex, false);
    }

    /**
     * The one-off entries of a home. With bMiniPatchsets the home's mini patchsets are listed
     * too.
     */
    public Vector getAllOneoffInvEntries(int homeIndex, boolean bMiniPatchsets)
    {
        OiiiInvHomeInfo oihi = getHomeInventory(homeIndex);
        if (oihi == null)
            return new Vector();
        Vector vRet = ObjectPool.getInvOneOffs(oihi.getOneoffs(), homeIndex);
        if (bMiniPatchsets && oihi.getMiniPatchsetsVect() != null)
            vRet.addAll(oihi.getMiniPatchsetsVect());
        return vRet;
    }

    /** The one-off with the given ID in the named home (or home index 0 for a null name). */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, String sHomeName)
        throws OiiiOneoffException
    {
        // With a null or empty home name, index 0 is searched.
        int homeIndex = 0;
        if (sHomeName != null && sHomeName.length() > 0)
        {
            OiiiOracleHomeInfo home = getHomeWithName(sHomeName);
            if (home == null)
                throw new OiiiOneoffException("S_ONEOFF_INVALID_HOME", new Object[] { sHomeName });
            homeIndex = home.getIndex();
        }
        return getOneoffInvEntry(id, homeIndex);
    }

    /** The one-off with the given ID in a home, or null. */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id, int homeIndex)
        throws OiiiOneoffException
    {
        Vector vEntries = getAllOneoffInvEntries(homeIndex, false);
        for (int i = 0; i < vEntries.size(); i++)
        {
            OiiiInstallOneoffInvEntry entry = (OiiiInstallOneoffInvEntry) vEntries.elementAt(i);
            if (entry.getID().getID().equals(id))
                return entry;
        }
        return null;
    }

    /** The mini patchset with the given ID in a home, or null. */
    public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, int homeIndex)
        throws OiiiOneoffException
    {
        Vector vEntries = getAllMiniPatchsetInvEntries(homeIndex);
        for (int i = 0; vEntries != null && i < vEntries.size(); i++)
        {
            OiiiInstallMiniPatchsetInvEntry entry = (OiiiInstallMiniPatchsetInvEntry) vEntries.elementAt(i);
            if (entry.getID().getID().equals(id))
                return entry;
        }
        return null;
    }

    public Vector getAllMiniPatchsetInvEntries(int homeIndex)
    {
        OiiiInvHomeInfo oihi = getHomeInventory(homeIndex);
        return (oihi == null) ? null : oihi.getMiniPatchsetsVect();
    }

    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry, int homeIndex)
        throws OiiiOneoffException
    {
        OiiiInvHomeInfo oihi = getHomeInventory(homeIndex);
        if (oihi == null)
            throw new OiiiOneoffException("S_ONEOFF_INVALID_HOME", new Object[] { "" + homeIndex });
        // Duplicates are judged by patch ID.
        if (getOneoff(oneoffInvEntry.getOneOff(), homeIndex) != null)
            throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME",
                new Object[] { oneoffInvEntry.getOneOff().getPatchId(), getHomeLocation(homeIndex) });
        // the home's own list, so that its patch inventory sees the change before it is saved
        List oneOffs = oihi.getOneoffs();
        oneOffs.add(oneoffInvEntry.getOneOff());
        oihi.setOneoffs(oneOffs);
        oneoffInvEntry.setHomeIndex(homeIndex);
        markDirty(homeIndex);
    }

    public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry)
        throws OiiiOneoffException
    {
        int homeIndex = oneoffInvEntry.getHomeIndex();
        OiiiInvHomeInfo oihi = getHomeInventory(homeIndex);
        OneOff oneOff = (oihi == null) ? null : getOneoff(oneoffInvEntry.getOneOff(), homeIndex);
        if (oneOff == null)
            throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME",
                new Object[] { oneoffInvEntry.getOneOff().getPatchId(), getHomeLocation(homeIndex) });
        List oneOffs = oihi.getOneoffs();
        oneOffs.remove(oneOff);
        // the patches it superseded no longer name it as the one superseding them
        for (Object o : oneOffs)
            ((OneOff) o).getSupersededBy().remove(oneOff);
        oihi.setOneoffs(oneOffs);
        markDirty(homeIndex);
    }

    public void removeMiniPatchsetInvEntry(OiiiInstallMiniPatchsetInvEntry entry)
        throws OiiiOneoffException
    {
        int homeIndex = entry.getHomeIndex();
        Vector vMini = getAllMiniPatchsetInvEntries(homeIndex);
        // Removal by equals. A missing entry or a home without mini patchsets raises the
        // exception.
        if (vMini == null || !vMini.removeElement(entry))
            throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME",
                new Object[] { entry.getID().getID(), getHomeLocation(homeIndex) });
        markDirty(homeIndex);
    }

    private void markDirty(int homeIndex)
    {
        OiiiOracleHomeInfo home = getHomeInfo(homeIndex);
        if (home != null)
            home.setDirty(true);
    }

    /** Writes the PATCHSET_UPDATE_LIST of a home into its comps file. */
    void writeMiniPatchsets(int homeIndex, PrintWriter pWriter, boolean bHeader) throws IOException
    {
        OiiiInstallXMLWriter.writeMiniPatchsets(getHomeInventory(homeIndex), pWriter);
    }

    //------------------------------------------------------------- cloning

    /** The clone information of a home, read from its clone file on first use (empty without one). */
    public OiiiCloneInfo getCloneInfo(int homeIndex)
    {
        OiiiInvHomeInfo oihi = getHomeInventory(homeIndex);
        if (oihi == null)
            return null;
        if (oihi.getCloneInfo() == null)
        {
            OiiiCloneInfo info = null;
            String sFile = (getAreaControl() instanceof OiiiInstallAreaControl)
                           ? ((OiiiInstallAreaControl) getAreaControl()).getCloneFileLoc(homeIndex) : null;
            if (sFile != null && new NioFileWrapper(sFile).exists())
            {
                try (Reader reader = Files.newBufferedReader(NioFileWrapper.getPath(sFile),
                                                             StandardCharsets.UTF_8))
                {
                    OiiiCloneXMLHandler handler = new OiiiCloneXMLHandler();
                    Parser parser = OixsXMLOps.createSAXParser();
                    parser.setDocumentHandler(handler);
                    parser.parse(new InputSource(reader));
                    info = handler.getCloneInfo();
                }
                catch (Exception e)
                {
                    OiiolTextLogger.appendText("Could not read the clone file " + sFile + ": " + e.getMessage());
                }
            }
            // With no clone file, or a file that fails to parse, an empty clone info is stored, so
            // the file is not read again.
            if (info == null)
                info = new OiiiCloneInfo(new ArrayList(), new ArrayList(), new OiiiSessionCloneVars());
            oihi.setCloneInfo(info);
        }
        return oihi.getCloneInfo();
    }

    public OiiiCompCloneVars getCompCloneVars(OiiiCompInstallID cid, int homeIndex)
    {
        OiiiCloneInfo info = getCloneInfo(homeIndex);
        // With no clone info the iterator is null and the loop does nothing.
        for (Iterator it = (info == null) ? null : info.getCompVars().iterator();
             it != null && it.hasNext();)
        {
            OiiiCompCloneVars vars = (OiiiCompCloneVars) it.next();
            if (vars.equals(cid))
                return vars;
        }
        return null;
    }

    public boolean removeCompCloneVars(OiiiCompInstallID cid, int homeIndex)
    {
        OiiiCompCloneVars vars = getCompCloneVars(cid, homeIndex);
        // Reached only when vars was found, so getCloneInfo is non-null here.
        return vars != null && getCloneInfo(homeIndex).getCompVars().remove(vars);
    }

    /** The clone variables of the running session. */
    public OiiiSessionCloneVars getCurSessionCloneVars()
    {
        if (m_curSessionCloneVars == null)
            m_curSessionCloneVars = new OiiiSessionCloneVars();
        return m_curSessionCloneVars;
    }

    //------------------------------------------------------------- saving

    XMLElement getXMLInvUnknownElement()              { return m_xmlInvUnknownElement; }
    void setXMLInvUnknownElement(XMLElement element)  { m_xmlInvUnknownElement = element; }
    XMLElement getXMLHLUnknownElement()               { return m_xmlHLUnknownElement; }
    void setXMLHLUnknownElement(XMLElement element)   { m_xmlHLUnknownElement = element; }

    /**
     * Writes inventory.xml and, for every home whose contents were read and are marked
     * changed, its comps, libraries, configuration tools and one-offs, its inventory details
     * and its home properties.
     */
    public void saveInventory() throws IOException, OiifbCancelException
    {
        OiiiInstallInventoryWriter writer = OiiiInstallXMLWriter.getWriter();
        writer.writeHomes();
        Vector vHomes = getAllOUIHomes();
        // Index 0 is always treated as dirty. The other homes are written only when active and
        // dirty.
        saveHome(writer, 0, true);
        for (int i = 0; i < vHomes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (!home.isRemoved())
                saveHome(writer, home.getIndex(), home.isDirty());
        }
    }

    private void saveHome(OiiiInstallInventoryWriter writer, int homeIndex, boolean bDirty)
        throws IOException
    {
        // Homes whose contents were never read are skipped even when dirty, so their files on disk
        // stay as they are.
        if (!bDirty || getCompOHListInfo(homeIndex) == null
            || getCompOHListInfo(homeIndex).getCompsVect() == null)
            return;
        OiiiInstallAreaControl iac = (OiiiInstallAreaControl) getAreaControl();
        try
        {
            // This must run before writeComps, since it changes the jar names and locations that
            // are then written. A failure is only logged, and the save goes on.
            updateInstallDefinition(homeIndex, System.getProperty("oracle.installer.scratchPath"));
        }
        catch (Exception e)
        {
            OiiolTextLogger.appendText(e.getMessage());
        }
        writer.writeComps(homeIndex);
        writer.writeLibs(homeIndex);
        OiiiConfigXMLWriter.getWriter().writeXML(getAllCompsVect(homeIndex), iac.getXMLConfigFileLoc(homeIndex));
        try
        {
            writer.writeOneOffs(homeIndex);
        }
        catch (PatchException e)
        {
            throw new IOException(e.getMessage(), e);
        }
        // Index 0 has no inventory details or home properties files.
        if (homeIndex != 0)
        {
            iac.writeInvDetails(homeIndex);
            OiiiOracleHomeInfo home = getHomeInfo(homeIndex);
            if (home != null)
                OiiiOracleHomeInfoWriter.getOracleHomeInfoWriter(home,
                    iac.getOHPropertiesFileLoc(homeIndex)).updateHomeProperties();
        }
    }

    /**
     * For comps created this session, copies each distinct jar fetched into sJarLoc once into the
     * home's scripts folder as install<n>.jar and points the entry at that copy, which lies at
     * ../Scripts from the home's comps.xml.
     */
    private void updateInstallDefinition(int homeIndex, String sJarLoc) throws IOException, OiifbCancelException
    {
        OiiiInstallAreaControl iac = (OiiiInstallAreaControl) getAreaControl();
        Hashtable htJars = new Hashtable();
        Vector vCompIEs = getAllCompsVect(homeIndex);
        for (int i = 0; vCompIEs != null && i < vCompIEs.size(); i++)
        {
            OiiiCompInvEntry cie = (OiiiCompInvEntry) vCompIEs.elementAt(i);
            if (!cie.wasCreatedInThisSession())
                continue;
            // Keyed by the source jar name, so all entries fetched from one jar share a single
            // copy in the scripts folder.
            String sJarHomeName = (String) htJars.get(cie.getJarName());
            if (sJarHomeName == null)
            {
                sJarHomeName = iac.getAvailableInstallJarName(homeIndex, 1);
                OiixFileOps.copyFile(OiixPathOps.getNativeForm(OiixPathOps.concatPath(sJarLoc, cie.getJarName())),
                    OiixPathOps.getNativeForm(OiixPathOps.concatPath(iac.getScriptsLoc(homeIndex), sJarHomeName)),
                    true, true);
                htJars.put(cie.getJarName(), sJarHomeName);
            }
            cie.setJarName(sJarHomeName);
            // A path relative to the home's comps.xml.
            cie.setInstallDefnLoc("../" + OiiiInstallAreaControl.SCRIPTS_DIR);
        }
    }

    /** Saves only the given home's files, as a patching tool run does. */
    public void updateInventoryForOpatch(String sOracleHome) throws IOException
    {
        OiiiOracleHomeInfo home = getHomeWithLocation(sOracleHome);
        // A home that was never read is still skipped, and inventory.xml is not written.
        if (home != null)
            saveHome(OiiiInstallXMLWriter.getWriter(), home.getIndex(), true);
    }

    /**
     * Writes the stage's description of a home's products (products.xml and the files beside
     * it) into sJarLoc, by default the home's scripts directory.
     */
    public void saveHomeStageInventory(int homeIndex, String sJarLoc)
        throws IOException, OiifbCancelException, OiiiStageInvEntryNotFoundException
    {
        OiiiStageInventory stage = ((OiiiInstallAreaControl) getAreaControl()).getSourceStageInventory();
        if (stage == null)
            throw new OiiiStageInvEntryNotFoundException("No stage to save for home " + homeIndex);
        String sDir = (sJarLoc != null) ? sJarLoc
                      : ((OiiiInstallAreaControl) getAreaControl()).getScriptsLoc(homeIndex);
        OiixFileOps.createDirForDest(OiixPathOps.getNativeForm(sDir));
        new OiiiStageXMLWriter(stage, sDir).writeAll();
        // Recorded in the home only after the files were written.
        getHomeInventory(homeIndex).setHomeStageInventory(stage);
    }

    /** Writes the inventory, home by home, to the installer's log. */
    public void logInvToLogFile()
    {
        StringBuffer sb = new StringBuffer("Inventory:\n");
        Vector vHomes = getHomes();
        for (int i = 0; i < vHomes.size(); i++)
        {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            sb.append("  ").append(home.getName()).append(" (").append(home.getIndex())
              .append(") at ").append(home.getLocation()).append('\n');
            // getCompOHListInfo reads nothing, so only homes already read list their components.
            // Only active homes appear.
            OiiiInvHomeInfo oihi = getCompOHListInfo(home.getIndex());
            Vector vComps = (oihi == null) ? null : oihi.getCompsVect();
            for (int j = 0; vComps != null && j < vComps.size(); j++)
                sb.append("    ").append(((OiiiCompInvEntry) vComps.elementAt(j)).getCompInstallID())
                  .append('\n');
        }
        OiiolTextLogger.appendText(sb.toString(), OiiolTextLogger.LOG_DETAILED);
    }
}
