/*
 * Keeps the installer's in-memory inventory of homes, and for each home the components, libraries,
 * one-off patches, patchset updates and clone data recorded for it, and writes this inventory back
 * to disk. Homes are split into active, composite and removed lists. readHomes or updateHomeLists
 * fill these lists, and addHome, detachHome and related calls change them; index 0 stands for the
 * independent products that belong to no home. Per-home data is read lazily: getCompOHListElement,
 * getLibsInfo, getCloneInfo and getInvDetails each read their file through the area control on
 * first use and cache the result. Dirty flags on each home info decide what saveInventory
 * rewrites: the central home list, each home's properties file, and the comps, libs, config, clone
 * and detail files under the home's inventory.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarModifyException;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oix.oixs.OixsXMLOps;
import oracle.sysman.oix.oixs.OixsXMLizable;
import oracle.sysman.oui.nioutil.NioFileWrapper;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.util.ObjectPool;
import oracle.sysman.oui.security.FilePermissions;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Extends the base install inventory and fills the base class's per-index list of home comp data
 * through setInvHomeInfo, setAllCompsVect and setAllCompsLibsInfo. Transient fields are not kept
 * when an instance is serialized, so after main reads one back the highest index, the unknown XML
 * elements and the current session clone vars start empty.
 */
public class OiiiCompositeHomeInventory extends OiiiInstallInventory
        implements Serializable {
    static final long serialVersionUID = -3768606528773232507L;
    /**
     * Subdirectory name that saveExtFiles uses both under the scratch path and under a home's
     * scripts location.
     */
    private static String EXT   = "ext" ;

    /**
     * Active homes that are not composite. Most lookups by index, name or location, such as
     * getHomeInfo(int), getHomeWithLocation(String) and getHomeWithName(String), search only this
     * list.
     */
    private Vector m_oracleHomes = new Vector();
    /**
     * Homes whose info reports isCompositeHome. They are kept apart, so getAllOUIHomes leaves them
     * out, and so do the dirty checks in saveInventory that use it.
     */
    private Vector m_compositeOracleHomes = new Vector();
    /**
     * Homes marked removed. They stay in memory so that addHome can revive one at the same
     * location or name with its old index, and so that getHomeLocation and getInvDetails still
     * resolve their indexes.
     */
    private Vector m_removedHomes = new Vector();
    /**
     * Joined into getAllHomes, so addHome, renameHome, moveHome and saveOHPropXML also check these
     * homes for clashing names, locations and GUIDs.
     */
    private Vector m_vORCAHomes = new Vector();

    // Indicates whether comps are to be automatically loaded when required.
    private boolean m_bAutoLoad = true;
    /**
     * Platform passed to the stream readers in loadCompsFromStream and loadLibsFromStream and
     * returned by getPlatform. It is the running platform unless the two-argument constructor sets
     * another value.
     */
    private int m_nPlatform = OiixPlatform.getCurrentPlatform(); // set the default to the current platform

    /**
     * Holders for XML elements handed in and out through the package-level setters and getters
     * below. Being transient, they are dropped on serialization.
     */
    private transient XMLElement m_xmlInvUnknownElement;
    private transient XMLElement m_xmlHLUnknownElement;

    /**
     * Name that getOneoffHomeIndex maps to index 0, compared ignoring case. It is also the home
     * name put into duplicate-entry messages for index 0.
     */
    public static final String INDEPENDENT_PRODUCTS = "Independent Products";
    private static final String CS_UTF8 = "UTF-8";
    /**
     * Largest index seen among the homes passed to updateHomeLists; addHome increments it to give
     * each new home the next free index. Being transient, it is 0 after deserialization until
     * updateHomeLists runs again.
     */
    private transient int m_nHighestHomeIndex;

    /**
     * Clone variables of the current session. getCurSessionCloneVars creates it on demand,
     * updateSessionCloneVars merges saved variables into it by name, and writeCloneInfo writes it;
     * resetCurSessionCloneVars sets it back to null.
     */
    private transient OiiiSessionCloneVars m_oCurSessionCloneVars;

    /**
     * Cache for getCRSHomeInfo: the flag records that the search has run, so a null answer is
     * cached as well. Nothing in this class resets the flag, so the first answer is kept for the
     * life of the object.
     */
    private boolean m_bCRSHomeInfoChecked = false;
    private OiiiOracleHomeInfo m_CRSHomeInfo = null;

    public static final String DEFAULT_HOME_LOCATION = "OraPlaceHolderDummyHome";
    public static final String DEFAULT_HOME_NAME = "OUIPlaceHolderDummyHome";


    /**
     * Leaves the area control unset. Methods that cast getAreaControl, such as readHomes, reload
     * and the lazy loaders, need it set before they are used.
     */
    public OiiiCompositeHomeInventory()
    {
    }

    /**
     * Binds the inventory to the given area control; the methods here later cast it to
     * OiiiCompositeAreaControl.
     */
    public OiiiCompositeHomeInventory(OiiiTargetAreaControl iac)
    {
        setAreaControl(iac);
    }

    /**
     * bAutoLoad false stops getCompOHListElement from reading comps from disk on demand. nPlatform
     * replaces the running platform for the stream readers and for getPlatform.
     */
    public OiiiCompositeHomeInventory(boolean bAutoLoad, int nPlatform) {
        m_bAutoLoad = bAutoLoad;
        m_nPlatform = nPlatform;
    }

    /**
     * Reads the home list through the area control's home-list reader, sorts it into the three
     * lists and refreshes each active home from its properties file. A read exception of the
     * inventory's own type is passed on. Any other IOException is only logged and leaves the
     * active and composite lists empty, while the removed list keeps whatever it held before,
     * because updateHomeLists never ran.
     */
    public void readHomes()
            throws IOException {

        // The cast requires the area control to be a composite area control; a plain target area
        // control fails here with ClassCastException.
        OiiiCompositeAreaControl iac =
                (OiiiCompositeAreaControl) getAreaControl();

        OiiiInstallInventoryReader reader =
                iac.getReaderForOracleHomes();
        try {
            Vector vHomes = reader.readHomes(iac);
            updateHomeLists(vHomes);
            updateOracleHomesProperties();
        }
        catch (OiiiInstallInventoryReadException e) {
            // Rethrown at once so this failure is not swallowed by the general IOException branch
            // that follows.
            throw e;
        }
        catch (IOException e) {
            // Fresh vectors are assigned rather than clear() being called, so callers still
            // holding the old vectors from getHomes keep their old contents.
            m_oracleHomes = new Vector();
            m_compositeOracleHomes = new Vector();
            OiiolTextLogger.appendText(
            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                  "S_LOG_INV_READ_HOMELIST_ERROR"));
        }
    }
    /**
     * Refreshes active homes only; composite and removed homes are skipped. A null list counts as
     * empty.
     */
    private void updateOracleHomesProperties() {

        int size = m_oracleHomes != null ? m_oracleHomes.size() : 0;
        for(int i=0; i<size; i++) {
            OiiiOracleHomeInfo home = (OiiiOracleHomeInfo)m_oracleHomes.get(i);
            updateOracleHomesProperties(home);
        }
    }
    /**
     * Merges the home's properties file into the info object and then clears all its dirty flags,
     * because the in-memory state now matches the files. addHome sets ADDED_TO_CENTRAL_INV only
     * after calling this, so that flag survives.
     */
    private void updateOracleHomesProperties(OiiiOracleHomeInfo home) {

        String file =
             OiiiCompositeAreaControl.getOHPropertiesFileLoc(home.getLocation());

        OiiiOracleHomeInfoXMLReader.getOHInfoXMLReader()
                  .updateHomeProperties(home, file);
        home.setDirtyFlags(0L);
    }

    /**
     * Sorts the given homes into the removed, composite and regular home
     * lists. This method also sets the highest home index bookkeeping
     * variable.
     */
    public void updateHomeLists(Vector vHomes) {
        // Initialize the container vectors
        m_oracleHomes.clear();
        // All three lists are cleared in place, so vectors handed out earlier by getHomes and
        // getCompositeHomes see the new contents.
        m_compositeOracleHomes.clear();
        m_removedHomes.clear();
        // The index is recomputed from this list alone. With a null or empty list it stays 0, and
        // the first home that addHome creates gets index 1.
        m_nHighestHomeIndex = 0;
        // Sort homes
        int iSize = (vHomes != null) ? vHomes.size(): 0;
        for (int i = 0; i < iSize; i++) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)
                    vHomes.elementAt(i);
            // Removed status is checked first, so a removed composite home goes to the removed
            // list and not to the composite one.
            if (homeInfo.isRemoved()) {
                m_removedHomes.addElement(homeInfo);
            } else {
                if (homeInfo.isCompositeHome()) {
                    m_compositeOracleHomes.addElement(homeInfo);
                } else {
                    m_oracleHomes.addElement(homeInfo);
                }
            }

            // Every home counts toward the highest index, removed ones included, so addHome never
            // hands out an index that a removed home still holds. Example: indexes 1, 3 (removed)
            // and 2 give 3, and the next new home gets 4.
            int nHomeIndex = homeInfo.getIndex();
            if (nHomeIndex > m_nHighestHomeIndex) {
                m_nHighestHomeIndex = nHomeIndex;
            }
            // Dummy homes keep their dirty flags, so whatever those flags ask for is still written
            // at the next save; the flags of every other home are cleared as freshly read.
            if(!homeInfo.isDummyHome())
            {
                homeInfo.setDirtyFlags(0L);
            }
        }
    }

    /**
     * Overwrites name, location and type on the given info directly. Unlike addHome, renameHome
     * and moveHome, it does not check for clashes with other homes and does not touch any dirty
     * flag.
     */
    public void updateInventory(OiiiOracleHomeInfo oInfo, String sName, String sLoc, int nHomeType)
    {
        oInfo.setName(sName);
        oInfo.setLocation(sLoc);
        oInfo.setHomeType(nHomeType);
    }
    /**
     * Clears the CRS flag, the node list and the local node of a detached home. A null argument is
     * returned unchanged.
     */
    private OiiiOracleHomeInfo unsetOptionalOhProps(OiiiOracleHomeInfo ohi) {

        if(ohi != null)
        {
            ohi.setCRSHome(false);
            ohi.setNodeList(new String[0]) ;

            ohi.setLocalNode(null) ;
        }
         return ohi ;

    }

    /**
     * Scans active and removed homes and stops at the first one whose central-inventory flag is
     * set; composite homes are not examined. At LOG_DETAILED the flags of each home visited are
     * logged.
     */
    private boolean isCentralInvDirty()
    {
        boolean bDirty = false;
        List oAllOUIHomes = getAllOUIHomes();
        if(oAllOUIHomes != null)
        {
            int iHomes = oAllOUIHomes.size();
            for(int i=0; i<iHomes && !bDirty; i++)
            {
                OiiiOracleHomeInfo oHome =
                        (OiiiOracleHomeInfo) oAllOUIHomes.get(i);

                bDirty =  oHome.isHomeInCIDirty() ;
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("The flags set for home:"+oHome.getLocation()+":"+oHome.getDirtyFlagsStr(),OiiolTextLogger.LOG_DETAILED);
            }
        }
        return bDirty;
    }

    /**
     * Writes in a fixed order. First the central home list, only when some home flags it. Then
     * each home's properties file, when isOHPropXMLSaveRequired says so and the option checks
     * allow it. Last come the per-home files in saveInventoryLocal. A properties file that fails
     * to save is logged, and the loop goes on to the next home.
     */
    public void saveInventory()
            throws IOException, OiifbCancelException {
        if(isCentralInvDirty())
        {
            // Boolean.getBoolean is true only when the system property holds the text true,
            // ignoring case. Any other value, or no value, skips the backup.
            boolean invBackup = Boolean.getBoolean("oracle.installer.backupInventory");
            if(invBackup)
            {
                backupCentralInventory();
            }
            // Write out the central inventory.
            OiiiInstallInventoryWriter xmlInvWriter =
                    OiiiInstallXMLWriter.getWriter();
            xmlInvWriter.writeHomes();
            // Inventory permissions are reset on the area root after every write of the central
            // home list.
            FilePermissions.setInventoryPermissions(getAreaControl().getAreaRoot());
        }

        // Only active and removed homes are visited here; composite homes and m_vORCAHomes get no
        // per-home save.
        Vector inMemOracleHomes = getAllOUIHomes();

        // we need dirtyHomesIndexes to refresh inventory
        Vector dirtyHomesIndexes = new Vector();

        int iSize = (inMemOracleHomes != null) ? inMemOracleHomes.size() : 0;
        for (int i = 0; i < iSize; i++) {
            OiiiOracleHomeInfo oracleHomeInfo =
                    (OiiiOracleHomeInfo) inMemOracleHomes.elementAt(i);

            // we need all the dirty home index for inventory refresh
            OiiolTextLogger.appendText("The flags set for this home ("+oracleHomeInfo.getLocation()+") are:"+oracleHomeInfo.getDirtyFlagsStr(),OiiolTextLogger.LOG_BASIC);
            // Collects the index of each home whose own-inventory flag or general dirty flag is
            // set, and passes the list to saveInventoryLocal together with the homes.
            if(oracleHomeInfo.isHomeInvDirty() || oracleHomeInfo.isDirty()){
                // add to dirtyHomesIndexes
                int ohIndex = oracleHomeInfo.getIndex();
                dirtyHomesIndexes.addElement(new Integer(ohIndex));
            }
            boolean bSaveOHPropXML = isOHPropXMLSaveRequired(oracleHomeInfo);

            // && binds tighter than ||, so this reads: (remote invocation and cfs) or (the
            // do-not-update-properties option and not both local and cfs). Example: with the
            // do-not-update option and local set but cfs unset, the save is skipped; with both
            // local and cfs set as well, it goes ahead.
            if(OiixInstallUtil.isOptionSet("oracle.installer.remoteInvocation") &&
               OiixInstallUtil.isOptionSet("oracle.installer.cfs") ||
             OiixInstallUtil.isOptionSet("DO_NOT_UPDATE_ORACLE_HOME_PROPERTIES") &&
             (!OiixInstallUtil.isOptionSet("oracle.installer.local") ||
              !OiixInstallUtil.isOptionSet("oracle.installer.cfs"))) {

                bSaveOHPropXML = false;
            }
            if (bSaveOHPropXML) {
                try {
                    saveOHPropXML(oracleHomeInfo);
                } catch (IOException ie) {
                    // The exception text is appended right after the fixed text with no separator.
                    String sMsg = "Problem in saving inventory.";
                    if(ie.getMessage() != null)
                        sMsg += ie.getMessage();
                    OiiolTextLogger.appendText(sMsg);
                }
            }
           else
           {
                OiiolTextLogger.appendText("Home:"+oracleHomeInfo.getLocation()+ " oraclehomeproperties.xml is not saved because the flags indicate no changes to this file.");
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    OiiolTextLogger.appendText("The flags set for this home are:"+oracleHomeInfo.getDirtyFlagsStr(),OiiolTextLogger.LOG_DETAILED);
           }
        }

        // save local inventory
        saveInventoryLocal(inMemOracleHomes, dirtyHomesIndexes);

    }
    /**
     * Handles each home in turn. A home removed in this session has its home directory cleaned up.
     * A dirty home has its stage inventory, comps, libs, config, clone and detail files rewritten,
     * except in an attach-home session when only the general flag is set. Failures in stage,
     * config or clone saving are logged and do not stop the other files or homes. The comps and
     * libs of index 0 are written at the end of every call.
     */
    private void saveInventoryLocal(Vector _homes, Vector dirtyHomesIndexes)
            throws IOException, OiifbCancelException {

        OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
        OiiiInstallInventoryWriter xmlWriter = OiiiInstallXMLWriter.getWriter();
        // In an attach-home session a dirty home is rewritten only if its own-inventory flag is
        // set as well; outside such sessions the general dirty flag alone is enough.
        boolean bIsAttachHome = Boolean.getBoolean("oracle.installer.attachHome");

        // On these platforms wait for the next clock tick before writing,
        // so the saved files get distinct timestamps.
        int iCurrentPlatform = OiixPlatform.getCurrentPlatform();
        if (iCurrentPlatform == 912 ||
            iCurrentPlatform == 208 ||
            iCurrentPlatform == 233) {
            // Blocks for up to about 2.1 seconds before any file is written; synchClock gives the
            // arithmetic.
            synchClock();
        }

        // Write out the oracle home inventories.
        // Every time an inventory is saved, entire XML is written.
        OiiolTextLogger.appendText("Updating XML inventory.", OiiolTextLogger.LOG_BASIC);
        int size = (_homes != null) ? _homes.size() : 0;
        for (int i = 0; i < size; i++)
        {
            OiiiOracleHomeInfo ohInfo =
                    (OiiiOracleHomeInfo) _homes.elementAt(i);
            // Every file location below is keyed by this index and not by the home's path.
            int index = ohInfo.getIndex();

            // Find out if this home has been removed in this session. If so,
            // call the method to delete the home directory from the path.
            if(ohInfo.isRemovedInThisSession())
            {
                try
                {
                    // Any cleanup failure is printed and logged. Either way this branch writes
                    // none of the home's files.
                    iac.cleanupHomeDir(ohInfo);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_ERR_CLEANUP_HOME",
                            new String[]{ohInfo.getLocation(), e.getMessage()}
                    );
                    OiiolTextLogger.appendText(sMsg);
                }
            }
            else if(ohInfo.isDirty() && (ohInfo.isHomeInvDirty() || ! bIsAttachHome))
            {
                //Check whether backup of inventory files required,
                boolean invBackup = Boolean.getBoolean("oracle.installer.backupInventory");
                // Same property test as in saveInventory, repeated for every dirty home, so each
                // one gets its own backup.
                if(invBackup)
                  backupHomeInventory(ohInfo);
                OiiolTextLogger.appendText("Saving comps.xml for " + ohInfo.getLocation(), OiiolTextLogger.LOG_BASIC);
                // Only the parent directory of the comps file is used here: it is created so that
                // the stage, comps and other writers find the home's inventory folder in place.
                String sCompsFileLoc = iac.getXMLCompsFileLoc(index);
                // Create the needed parent directories before saving the
                // inventory file.
                OiixFileOps.createDirForDest(
                        OiixPathOps.getNativeForm(
                                OiixPathOps.getParentDir(sCompsFileLoc)));
                try
                {
                    // Uses the scratch path as the jar source. A missing stage entry is ignored
                    // inside the one-argument helper, and other failures are logged here.
                    saveHomeStageInventory(index);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    OiiolTextLogger.appendText(e.getMessage());
                    String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_LOG_ERR_SAVE_HOME_STAGE") ;
                    sMsg = MessageFormat.format(sMsg, (ohInfo.getLocation()));
                    OiiolTextLogger.appendText(sMsg);
                }
                // Duplicates are dropped before writeComps, so each component install ID appears
                // once in the saved comps file.
                removeDuplicateEntries(index);
                xmlWriter.writeComps(index);
                xmlWriter.writeLibs(index);
                try
                {
                    // Throwable is caught, so even errors raised while writing the config file are
                    // only printed and logged.
                    saveConfigInfo(index);
                }
                catch(Throwable th)
                {
                    th.printStackTrace();
                    OiiolTextLogger.appendText(th.getMessage());
                    String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_LOG_ERR_SAVE_CONFIG", new Object[]{ohInfo.getLocation()});
                    OiiolTextLogger.appendText(sMsg);
                }
                try
                {
                    // Clone data is written only when the area control says it may be; otherwise
                    // the existing clone file is left as it is.
                    if(iac.canSaveCloneXMLInfo())
                        saveCloneInfo(index);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    OiiolTextLogger.appendText(e.getMessage());
                    String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_LOG_ERR_SAVE_CLONE_INFO", new Object[]{ohInfo.getLocation()});
                    OiiolTextLogger.appendText(sMsg);
                }
                // The detail file and the home's inventory-location record are written only after
                // the component files.
                iac.writeInvDetails(index);
                OiiiCompositeAreaControl.writeOHInvLoc(ohInfo.getLocation());
            }
        }
        // The independent products are rewritten on every save, whether or not any home was dirty.
        xmlWriter.writeComps(0);
        xmlWriter.writeLibs(0);
    }

    /**
     * Keeps the first entry for each component install ID and drops the later ones, comparing IDs
     * through indexOf and so through equals. Example: IDs A, B, A, C leave A, B, C. The home info
     * must already be loadable, since its comps vector is used directly.
     */
    private void removeDuplicateEntries(int ohIndex) {

        OiiiInvHomeInfo oihi = getCompOHListInfo(ohIndex);

        Vector vComps = oihi.getCompsVect();
        Vector vNoDuplicateComps = new Vector();

        for(int i = 0; i < vComps.size(); i++) {
            OiiiCompInvEntry invEntry =
                (OiiiCompInvEntry) vComps.elementAt(i);
            OiiiCompInstallID cid = invEntry.getCompInstallID();
            if(vNoDuplicateComps.indexOf(cid) == -1) {
                vNoDuplicateComps.add(cid);
            } else {
                // After a removal, i is stepped back so the element that slid into slot i is
                // examined and not skipped.
                vComps.remove(i);
                i--;
            }
        }

        // The same vector was edited in place; it is set back so the home info holds it
        // explicitly.
        oihi.setCompsVect(vComps);
    }

    /**
     * Does nothing for a null or empty node list, or when there are no active homes. If an active
     * home has the given location, ignoring case, its recorded nodes must cover every given node,
     * or OiiiClusterException is thrown. Then the remote nodes among nodeList are sent the home's
     * inventory directory and the central inventory directory, each only when it is not on a CFS
     * drive. Remote copy failures are logged and not rethrown.
     */
    public void propagateInventoryToNodes(String oracleHome, String[] nodeList)
     throws OiiiClusterException {

      if(nodeList != null && nodeList.length > 0) {
      // iterate through the list of homes and get the oracle home info
         Vector allHomes = getHomes();

         boolean bMatch = false;
         String homeLoc = null;
         int iSize = (allHomes != null) ? allHomes.size() : 0;
         if(iSize > 0) {
            for(int i=0; i<iSize; i++) {
               OiiiOracleHomeInfo oHome = (OiiiOracleHomeInfo)allHomes.elementAt(i);
               if(oHome != null){
                  homeLoc = oHome.getLocation();
                  // The match ignores case, so paths that differ only in case count as the same
                  // home.
                  if(homeLoc.equalsIgnoreCase(oracleHome)) {
                     Vector vNodes = oHome.getNodeList();
                     bMatch = doNodeListsMatch(vNodes, nodeList);
                     if(!bMatch){
                        String sErr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                  "S_CLUSTER_INVPROP_NODELIST_MSG");
                        throw new OiiiClusterException(sErr);
                     }
                     // Only the first matching home is checked. If no home matches, no node check
                     // is made and the copy still runs.
                     break;
                  }   // if(homeLoc.equals(oracleHome))
               }   // if(oHome != null)
            }  // for(int i=0; i<iSize; i++)

            OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
            // Only the nodes returned by getRemoteNodes receive copies; if none are returned,
            // nothing is sent.
            Vector vNodeList = detectCluster.getRemoteNodes(nodeList);
            String remoteNodeListArr[] = OiixVectorOps.vect2StrArr(vNodeList);
            if ((remoteNodeListArr != null) && (remoteNodeListArr.length > 0)) {
               System.out.println("The length of remoteNodeListArr is " + remoteNodeListArr.length);
               System.out.println("The remote nodes are:" + OiixFunctionOps.implodeList(remoteNodeListArr, ","));

               OiiiCompositeAreaControl iac = getInstallAreaControl();
               try {
                  // The home path is turned into directory form and native form before the CFS
                  // check, whose answer decides whether the home inventory is copied.
                  String sNativeHomeLoc = OiixPathOps.getNativeForm(OiixPathOps.directorify(oracleHome));
                  OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
                  boolean bCFS = cfsDriveCheck.isDriveOnCFS(sNativeHomeLoc);
                  if (!bCFS){
                     String invDir = iac.getOHInventoryLoc(sNativeHomeLoc);
                     OiipgClusterOps.transferDirToNodes(remoteNodeListArr, invDir, null);
                  }

                  // The central inventory root is checked on its own, since its drive can differ
                  // from the home's drive.
                  String sNativeCentralInvLoc = OiixPathOps.getNativeForm(OiixPathOps.directorify(m_areaControl.getAreaRoot()));
                  bCFS = cfsDriveCheck.isDriveOnCFS(sNativeCentralInvLoc);
                  if (!bCFS)
                     OiipgClusterOps.transferDirToNodes(remoteNodeListArr, sNativeCentralInvLoc, null);
               }
               catch(OiipgRemoteFileOperationException se){
                  OiiolTextLogger.appendText(se.getErrorMessage());
                  se.printStackTrace();
               }
               catch(OiipgRemoteOpsException se) {
                  OiiolTextLogger.appendText(se.getErrorMessage());
                  se.printStackTrace();
               }
            } // if ((remoteNodeListArr != null) && (remoteNodeListArr.length > 0))
         }
      }
   }
   /**
    * Returns false unless the own-inventory flag is set. With the flag set, the file is saved when
    * the home was not removed in this session. For a home removed in this session, it is saved
    * only if the home is not marked removed and its properties file does not exist. Example: flag
    * set, removed in this session and still marked removed gives false whether or not the file
    * exists.
    */
   private boolean isOHPropXMLSaveRequired(OiiiOracleHomeInfo oHomeInfo) {

        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("The flags set for this home are:"+oHomeInfo.getDirtyFlagsStr(),OiiolTextLogger.LOG_DETAILED);

        if(!oHomeInfo.isHomeInvDirty())   // if the home inventory is not dirty, no changes. So NO SAVE
           return false;

         // isHomeInvDirty is known to be true here, so this reduces to not removed in this
         // session.
         boolean bOHPropXMLSaveReqd = (!oHomeInfo.isRemovedInThisSession() &&
                                 oHomeInfo.isHomeInvDirty()) ;
        if(!bOHPropXMLSaveReqd){   // home removed in this session: save only if not removed and the file is missing

             String sOHPropFileLoc = oHomeInfo.getLocation();
             sOHPropFileLoc = OiiiCompositeAreaControl.getOHPropertiesFileLoc(sOHPropFileLoc);
             NioFileWrapper oFile = new NioFileWrapper(sOHPropFileLoc);
             // The file exists check only runs for homes removed in this session; the log line
             // below reports its negation.
             bOHPropXMLSaveReqd = ((!oHomeInfo.isRemoved()) &&
                                !oFile.exists());
             if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
              OiiolTextLogger.appendText("The oraclehomeproperties.xml exists:"+ !bOHPropXMLSaveReqd,OiiolTextLogger.LOG_DETAILED);         }

         if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
              OiiolTextLogger.appendText("The oraclehomeproperties.xml should be saved:"+ bOHPropXMLSaveReqd,OiiolTextLogger.LOG_DETAILED);
         return bOHPropXMLSaveReqd;
   }

    /**
     * Before writing, copies onto newHome the GUID of the home with the same location in
     * getAllHomes, so the properties file keeps the GUID held in memory. If that lookup fails for
     * any reason, no match included, the GUID stays as it is and the write still happens.
     */
    private void saveOHPropXML(OiiiOracleHomeInfo newHome)
                            throws IOException, OiifbCancelException {

        String sOHPropFileLoc = newHome.getLocation();
        sOHPropFileLoc =
            OiiiCompositeAreaControl.getOHPropertiesFileLoc(sOHPropFileLoc);
        try{
            OiiiOracleHomeInfo inMemoryHome = getHomeWithLocation(newHome.getLocation(),getAllHomes());
            if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
            OiiolTextLogger.appendText("GUID:In-memory home :" + inMemoryHome + "in-Memory Home GUID value :" + inMemoryHome.getGUID(), OiiolTextLogger.LOG_DETAILED);

         newHome.setGUID(inMemoryHome.getGUID());
        }
        catch(Exception e){
        }

        OiiiOracleHomeInfoWriter oOHInfoWriter =
            OiiiOracleHomeInfoWriter.getOracleHomeInfoWriter(newHome, sOHPropFileLoc);

        oOHInfoWriter.updateHomeProperties();
    }

    /**
     *  Loads the relevant vector for composites and independent installs also.
     */
    protected Vector getCompOHListElement(int homeIndex) {
        // The base lookup throws ArrayIndexOutOfBoundsException for an index beyond its list; that
        // case is treated the same as not loaded.
        Vector vComps = null;
        try {
            vComps = super.getCompOHListElement(homeIndex);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // All components not loaded yet for the requested index
            // Ignore
        }
        // With auto-load off, an index that is not loaded returns null and nothing is read.
        if ((vComps == null) && m_bAutoLoad) {
            try {
                OiiiCompositeAreaControl iac = getInstallAreaControl();
                OiiiInstallInventoryReader reader =
                iac.getReaderForHome(homeIndex);
                // The reader is picked per home index by the area control. The result is stored at
                // the index before references are set up, so later lookups by index find it.
                OiiiInvHomeInfo oihi = reader.readComps(iac, homeIndex);
                vComps = oihi.getCompsVect();
                // Save the read info.
                setInvHomeInfo(homeIndex, oihi);
                // Set references in mid-tier objects.
                setupRefsForVect(oihi);
                // Set the installation control for all the comps.
                // Do not use ice.wasLoaded() as this property cannot
                // be saved in the xml and hence, if loaded from
                // saved inventory, the property will be lost.
                int size = (vComps != null) ? vComps.size() : 0;
                // Every comp gets the area control and its home index here, for each load.
                for (int i = 0; i < size; i++) {
                    OiiiInstallCompInvEntry ice =
                            (OiiiInstallCompInvEntry) vComps.elementAt(i);
                    ice.setAreaControl(iac);
                    ice.setOHIndex(homeIndex);
                }
                //to read all the configtool details and store it in the homeinfo object
                OiiiInstallXMLReader.getInstallXMLReader().readConfigTools(homeIndex);

                // Correct the oneoff inventory entries with composite home info
                correctOneoffInventoryEntries(oihi);
            }
            catch (IOException e) {
                // A read failure is printed and logged with the home's location, and the method
                // returns whatever vComps held at that point, null if the read itself failed.
                e.printStackTrace();
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_LOG_INV_READ_HOME_ERROR");
                String[] objs = {getHomeLocation(homeIndex)};
                sMsg = MessageFormat.format(sMsg, objs);
                OiiolTextLogger.appendText(sMsg, 0);
            }
        }
        return vComps;
    }


    /**
     * Gets the comp inv entry compatible with the given component from
     * any home in the inventory.
     *
     * @param cid - component id
     * @param nPlatform the platform in which the component can install
     * @param bIgnoreRemovedHomes - skip homes marked as removed
     * @return OiiiCompIdOhPair - the Oracle home index and the comp id of the
     * comp inv entry compatible with the given cid. Null if no such entry
     * exists.
     */
    public OiiiCompIdOhPair getCompatCompInvEntryInAnyHome(OiiiCompInstallID cid,
                                    int nPlatform,
                                    boolean     bIgnoreRemovedHomes)
    {
        // Scans homes by index from 0 upward and returns the first match. A same-ID replacement is
        // preferred over a compatible entry with the same name. Indexes with no active or removed
        // home, such as index 0, are searched without the removed check.
        if(bIgnoreRemovedHomes)
        {
            // The loop covers every slot of the base list, including index 0 and slots that belong
            // to no home.
            int nSize = super.getCompOHsList().size();
            OiiiCompIdOhPair oOhId = null;

            for (int ohIndex = 0; ohIndex < nSize; ohIndex++)
            {
                // Looked up among active and removed homes only. A composite home's index
                // therefore gives null and is searched as if it were not removed.
                OiiiOracleHomeInfo ohi = getHomeInfo(ohIndex, getAllOUIHomes());
                // IGNORE_REMOVED
                if(ohi == null || !ohi.isRemoved())
                {
                    // Check if the component with same ID is compatible.
                    Vector vComps = getReplaceCompEntries(cid, ohIndex, nPlatform);
                    if (vComps.size() > 0) {
                        // Only the first entry of each kind is used, and the lowest index with any
                        // match wins.
                        OiiiCompInvEntry inv = (OiiiCompInvEntry) vComps.elementAt(0);
                        oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                        return oOhId;
                    }

                    // Check if the component is compatible with any other component with the same name.
                    // For example if a shiphome has orion compatible with the oh orion,
                    // orion should be patched instead of install.
                    vComps  = getCompatCompEntries2(cid, ohIndex);
                    if (vComps.size() > 0) {
                        OiiiCompInvEntry inv = (OiiiCompInvEntry) vComps.elementAt(0);
                        oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                        return oOhId;
                    }
                }
            }

            return oOhId;

        }
        else
            return super.getCompatCompInvEntryInAnyHome(cid, nPlatform);
    }

    /**
     * Gets the Oracle Home comps related info for a component.
     * Makes up the vector if not already done.
     */
    protected OiiiInvHomeInfo getCompOHListInfo(int ohIndex) {
        // Any exception from the base lookup or from the load, an out-of-range index included,
        // gives null, so callers must handle null.
        try {
            OiiiInvHomeInfo oihi = super.getCompOHListInfo(ohIndex);
            if (oihi != null) {
                return oihi;
            }
            // Called only for its side effect of reading and storing the home info at this index;
            // its return value is not needed.
            getCompOHListElement(ohIndex);
            oihi = super.getCompOHListInfo(ohIndex);
            return oihi;
        }catch(Exception e)
        {
            return null;
        }
    }

    /**
     * Returns the stage inventory cached on the home info, loading it and caching it on first use.
     */
    OiiiStageInventory getHomeStageInventory(int homeIndex) {
        OiiiStageInventory homeStageInventory = null;
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);
        if(invHomeInfo != null)
            homeStageInventory = invHomeInfo.getHomeStageInventory();

        // A null result is stored as well, so the next call tries the load again.
        if (homeStageInventory == null) {
            try {
                homeStageInventory = loadHomeStageInventory(homeIndex);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            invHomeInfo.setHomeStageInventory(homeStageInventory);
        }
        return homeStageInventory;
    }
    /**
     * Reads the stage inventory file of the home. Read failures and any unexpected exception give
     * an empty stage inventory, while ClassNotFoundException gives null.
     */
    private OiiiStageInventory loadHomeStageInventory(int homeIndex)
    throws IOException{
        OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
        String sStageFileLoc = iac.getStageInventoryFileLoc(homeIndex);
        OiiiStageInvLoader stgLdr = null;
        OiiiStageInventory stageInv = null;
        try {
            stgLdr = new OiiiStageInvLoader(sStageFileLoc);
            stageInv = stgLdr.getStageInventory();
        }
        catch (IOException ioe) {
            // An unreadable or missing stage file is treated as an empty stage inventory, which
            // later saving will fill.
            stageInv = new OiiiStageInventory();
        }
        catch (ClassNotFoundException ce) {
            stageInv = null;
        }
        catch(Exception e)
        {
            stageInv = new OiiiStageInventory();
        }
        finally {
            // The loader is disposed whenever it was created, on success and on every failure
            // path.
            if (stgLdr != null)
                stgLdr.disposeLoader();
        }
        return stageInv;
    }

    /**
     * Short form that uses the scratch path system property as the jar source and passes false for
     * bThrow; OiiiStageInvEntryNotFoundException is swallowed here.
     */
    private void saveHomeStageInventory(int homeIndex)
    throws IOException, OiifbCancelException,
       OiixJarModifyException {

       try{
        saveHomeStageInventory(homeIndex, getInstallAreaControl().getSourceStageInventory(),
            System.getProperty("oracle.installer.scratchPath"), false);
       }catch(OiiiStageInvEntryNotFoundException e){}
    }

    /**
     * @param homeIndex
     * @param oSourceStage
     * @param sJarLoc
     * @param bThrow - throw OiiiStageInvEntryNotFoundException
     * @throws IOException
     * @throws OiifbCancelException
     * @throws OiixJarModifyException
     * @throws OiiiStageInvEntryNotFoundException
     */
    public void saveHomeStageInventory(int homeIndex,
                                   OiiiStageInventory oSourceStage,
                                   String sJarLoc, boolean bThrow)
    throws IOException, OiifbCancelException,
           OiixJarModifyException, OiiiStageInvEntryNotFoundException {

        // Copy install definition's jars into the home's scripts location.
        updateInstallDefinition(homeIndex, sJarLoc);
        // Copy the install properties submitted
        copyInstallProperties(homeIndex);

        // Copy the compute clone vars info
        if (sJarLoc != null) {
            // Each of the two clone text files is copied only if it exists in the jar location,
            // with mode 0644. A copy failure is logged, and the next step still runs.
            String sComputeAtCloneLoc = OiixPathOps.concatPath(
                    sJarLoc,
                    "computeAtCloneVars.txt");
            if(new NioFileWrapper(sComputeAtCloneLoc).exists()) {
                String sDest =
                        getInstallAreaControl().getComputeAtCloneFileLoc(homeIndex);

                try {
                    OiixFileOps.copyFile(sComputeAtCloneLoc, sDest,
                        true, true, false, "0644", null, null, null, true);
                } catch (Exception e) {
                    OiiolTextLogger.appendText(
                            OiixResourceBundle.getString(
                               "oracle.sysman.oii.oiir.OiirRuntimeRes",
                               "S_COULD_NOT_COPY_FILE",
                               new Object[]{sComputeAtCloneLoc, sDest, e.getMessage()}));
                }
            }

            String sExecuteToolsAtCloneLoc = OiixPathOps.concatPath(
                    sJarLoc,
                    "executeToolsAtClone.txt");
            if(new NioFileWrapper(sExecuteToolsAtCloneLoc).exists()) {
                String sDest =
                        getInstallAreaControl().getExecuteToolsAtCloneFileLoc(homeIndex);
                try {
                    OiixFileOps.copyFile(sExecuteToolsAtCloneLoc, sDest,true, true, false, "0644", null, null, null, true);
                } catch (Exception e) {
                    OiiolTextLogger.appendText(
                            OiixResourceBundle.getString(
                               "oracle.sysman.oii.oiir.OiirRuntimeRes",
                               "S_COULD_NOT_COPY_FILE",
                               new Object[]{sExecuteToolsAtCloneLoc, sDest, e.getMessage()}));
                }
            }
        }

        // In deinstall mode, install jars no longer referenced by the home's comps are removed
        // after the copies.
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        if (iac.isDeinstallMode())
            cleanupInstallDefnJars(homeIndex);
    }
    /**
     * Copies the file named by the oracle.installer.shprops property into the home's scripts
     * folder under its own file name. This happens only when a scratch path is set and the
     * property is non-empty. Every failure is logged at detailed level and otherwise ignored.
     */
    private void copyInstallProperties(int homeIndex)
    {
       try
       {
          String sTempLoc = System.getProperty("oracle.installer.scratchPath");
          if (sTempLoc != null)
          {
             OiiiCompositeAreaControl iac = getInstallAreaControl();
             String destdir = iac.getScriptsLoc(homeIndex);
             String filename = System.getProperty("oracle.installer.shprops");
             if(filename != null && filename.length() != 0)
             {
                String destFile = OiixPathOps.getFileName(filename);
                destFile = OiixPathOps.concatPath(destdir, destFile);
                OiixFileOps.copyFile(filename,
                                     destFile,
                                     true,true);
                OiiolTextLogger.appendText("copy "+filename+" to "+destFile,OiiolTextLogger.LOG_DETAILED);
             }
          }
       }
       catch (Exception err)
       {
          OiiolTextLogger.appendText(err.getMessage(),OiiolTextLogger.LOG_DETAILED);
       }
    }
    /**
     * For each comp created in this session, copies its install jar from sJarLoc into the home's
     * scripts folder under the next free sequential name, and points the comp at that name. htJars
     * maps each original jar name to the name already used, so comps that share a jar cause one
     * copy. Example: two new comps both naming x.jar lead to one copy, and both end up with the
     * same scripts name.
     */
    private void updateInstallDefinition(int homeIndex, String sJarLoc)
    throws IOException, OiifbCancelException
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        Hashtable htJars = new Hashtable();
        // Starting number handed to getAvailableInstallJarName when it picks the sequential name
        // under the scripts location.
        final int startIndex = 1;

        Vector vCompIEs = getAllCompsVect(homeIndex);
        int nSize = (vCompIEs != null) ?  vCompIEs.size() : 0;
        for(int i=0; i<nSize; i++)
        {
            OiiiCompInvEntry cie = (OiiiCompInvEntry) vCompIEs.elementAt(i);

            // Comps loaded from an earlier session keep their jar names and cause no copy.
            if(cie.wasCreatedInThisSession())
            {
                String sJarName = cie.getJarName();
                String sJarHomeName = (String) htJars.get(sJarName);

                // If not already copied to the home scripts folder under name, copy
                // it now.
                if(sJarHomeName == null)
                {
                    String sJarTempLoc = sJarLoc;
                    sJarTempLoc = OiixPathOps.concatPath(sJarTempLoc, sJarName);
                    sJarTempLoc = OiixPathOps.getNativeForm(sJarTempLoc);

                    // Get a sequential name for the jar under the scripts location
                    // of the home.
                    sJarHomeName = iac.getAvailableInstallJarName(
                            homeIndex, startIndex);
                    String sJarHomeLoc = OiixPathOps.concatPath(
                            iac.getScriptsLoc(homeIndex), sJarHomeName);
                    sJarHomeLoc = OiixPathOps.getNativeForm(sJarHomeLoc);

                    // Copy the temporary jar to the home scripts folder.
                    OiixFileOps.copyFile(sJarTempLoc, sJarHomeLoc, true, true);
                    // Remember the copied jar for quick lookup
                    htJars.put(sJarName, sJarHomeName);
                }
                // Refer to the jar location under the home's
                // script folder.
                cie.setJarName(sJarHomeName);
            }
        }
    }
    /**
     * Cleans out the unused jars from the Oracle home.
     *
     * In deinstall product, we have to do this operation.
     **/
    private void cleanupInstallDefnJars(int homeIndex)
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        OiiiTargetAreaMap areaMap = new OiiiTargetAreaMap();
        // The map is built over the scripts folder, where updateInstallDefinition placed the jars,
        // so the jars it judges extra are taken from there.
        areaMap.setStageLoc(iac.getScriptsLoc(homeIndex));
        // Build home stage based on the comps that are in the inventory
        areaMap.buildInternalHomeStage(getAllCompsVect(homeIndex));
        // Remove the unused install definitions
        areaMap.removeExtraInstallDefnJars();
    }
    /**
     * Gets the unknown elements in the given Oracle home group.
     *
     * @param ohIndex - index of the oracle home group.
     * @return Hashtable - table of unknown elements stored
     * against oracle home group.
     */
    public Hashtable getCompOHUnknownElementsTable(int ohIndex) {
        // Plain delegation to the base class; the four unknown-element table methods here add no
        // behaviour of their own.
        return super.getCompOHUnknownElementsTable(ohIndex);
    }

    /**
     * Sets the unknown elements in the given Oracle home group.
     *
     * @param ohInd - index of the oracle home group.
     * @param tagstable - table of unknown elements stored
     * against oracle home group.
     */
    public void setAllCompsUnknownElementsTable(int ohInd, Hashtable tagstable) {
        super.setAllCompsUnknownElementsTable(ohInd, tagstable);
    }
    /**
     * Sets the unknown Lib elements in the given Oracle home group.
     *
     * @param ohInd - index of the oracle home group.
     * @param tagstable - table of unknown elements of Lib stored
     * against oracle home group.
     */
    public void setAllCompsUnknownLibElementsTable(int ohInd, Hashtable tagstable) {
        super.setAllCompsUnknownLibElementsTable(ohInd, tagstable);
    }
    /**
     * Gets the unknown Lib elements in the given Oracle home group.
     *
     * @param ohIndex - index of the oracle home group.
     * @return Hashtable - table of unknown elements stored
     * against oracle home group.
     */
    public Hashtable getCompOHUnknownLibElementsTable(int ohIndex) {
         return super.getCompOHUnknownLibElementsTable(ohIndex);
    }

    /*************************Libraries Info Methods******************************/

    /**
     * Gets the <code>OiiiLibrariesInfo</code> object which encapsulates the
     * dynamic libaries present in the inventory
     * for the given Oracle home group.
     *
     * @param homeIndex - the index of the Oracle home in whose
     * context the request is being made.
     */
    OiiiLibrariesInfo getLibsInfo(int homeIndex)
    {
        // Returns the library info cached on the home info, or reads it and caches it through
        // loadLibsInfo. If no home info can be had for the index, the read still happens.
        OiiiLibrariesInfo libsInfo = null;
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex) ;
        if(oihi != null)
           libsInfo = oihi.getLibsInfo();
        if ((libsInfo == null)) {
            libsInfo = loadLibsInfo(homeIndex);
        }
        return libsInfo;
    }

    /**
     * A read failure is thrown, so no empty library info is cached and later written over the
     * library file.
     */
    private OiiiLibrariesInfo loadLibsInfo(int homeIndex){
        OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
        OiiiInstallInventoryReader reader = iac.getReaderForHome(homeIndex);

        OiiiLibrariesInfo libsInfo = null;
        Vector[] libs = null;
        try {
            libs = reader.readLibs(homeIndex);
            libsInfo = new OiiiLibrariesInfo(libs);
        }
        catch (IOException i) {
            // The unchecked wrapper lets the failure pass through callers such as
            // getCompatLibInvEntry and addLibInvEntry, which declare no checked exceptions.
            throw new UncheckedIOException("Could not read the libraries of home " + homeIndex, i);
        }
        // Stored in the base class at this index, so later getLibsInfo calls find it without
        // reading the file again.
        setAllCompsLibsInfo(homeIndex, libsInfo);
        return libsInfo;
    }

    /**
     * Gets the library inv entry compatible with the given lib id for the given
     * library type in the specified oracle home group.
     *
     * @param lid - the lib id
     * @param libType - the lib type like patch, lib etc.
     * @param homeIndex - the oracle home index in whose context the request is
     * being made, 0 if independent install.
     * @return The compatible library inventory entry, null if no such entry is
     * found.
     */
    public OiiiLibInvEntry getCompatLibInvEntry(OiiiLibraryID lid, int libType, int homeIndex)
    {
        // The libraries are read from disk first if needed, and an UncheckedIOException from that
        // read reaches the caller.
        OiiiLibrariesInfo libsInfo = getLibsInfo(homeIndex);
        Vector vLibs = libsInfo.getLibrariesOfType(libType);

        // The running installer's version is used as the reference version for the compatibility
        // test.
        OiiiLibInvEntry libEntry = getCompatibleLibEntry(vLibs, lid, OiicInstVersion.getInstallerVersion());
        return libEntry;
    }

    /**
     * Adds the libraries in the specified location to the inventory for the
     * given Oracle home group.
     *
     * @param sLibLoc - staging and source path location for libraries
     * @param sHomePath - location of home to which the libs have to be added.
     * @param bRecurse - true to also add libs present in subdirectories.
     * @throws IOException - if no home exists at the given location.
     */
    public ArrayList addLibrariesToHome(String sLibLoc, String sHomePath, boolean bRecurse) throws IOException{

        // Only active homes are searched by location; an unknown location throws IOException with
        // the incorrect-home message.
        OiiiOracleHomeInfo ohi = getHomeWithLocation(sHomePath);
        if(ohi != null)
            return addLibrariesToHome(sLibLoc, ohi.getIndex(), bRecurse);
        else
            throw new IOException(
                    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_INCORRECT_HOME_SPECIFIED_FOR_LIBS",
                    new Object[]{sHomePath}));
    }


    /**
     * Not implemented; always returns an empty list.
     *
     * @param sLibLoc - staging and source path location for libraries
     * @param homeIndex - home index to which the libs have to be added.
     * @param bRecurse - true to also add libs present in subdirectories.
     * @return an empty list.
     */
    public ArrayList addLibrariesToHome(String sLibLoc, int homeIndex, boolean bRecurse) throws IOException {

        return new ArrayList();
    }

    /**
     * Adds the given library entry to the specified oracle home group.
     *
     * @param entry - the library entry to be added.
     * @param libType - the library type like patch, lib etc.
     * @param homeIndex - Oracle home index in whose
     * context the request is being made.
     */
    public void addLibInvEntry(OiiiLibInvEntry entry, int libType, int homeIndex)
    {
        // The entry goes into the cached library info, which the next save writes if this home is
        // dirty.
        OiiiLibrariesInfo libsInfo = getLibsInfo(homeIndex);
        libsInfo.addLibInvEntry(entry, libType);

        // Index 0 has no home info to flag, and its libs are written on every save anyway.
        if(homeIndex != 0) {
            OiiiOracleHomeInfo ohi = getHomeInfo(homeIndex);
            if(ohi != null)
                ohi.setDirty(true);
        }
    }


    /**************************** Setter/Getter Helper Methods *******************/

    public int addNewHome(String location, int iType)
            throws IOException {
        // Adds with an empty name, so addHome's name check compares against homes whose name is
        // empty, ignoring case.
        return addHome("", location, iType).getIndex();
    }

    /**
     * Adds a new OiiiOracleHomeInfo to store information about a home in
     * the inventory. If the home is already there, just revives the
     * already existing one, so that oracle home related information
     * can be reused.
     *
     * @param name of the oracle home.
     * @param ohLoc of the oracle home.
     * @param iType - type as defined in OiicHome interface
     * @return The oracle home info for the home requested.
     * @throws IOException - if either the location or name clashes with what
     * is already there.
     */
    public OiiiOracleHomeInfo addHome(String name, String ohLoc,
            int iType)
            throws IOException {

        // The clash checks run against every list: active, removed, m_vORCAHomes and composite
        // homes.
        Vector vAllHomes = getAllHomes();

        // Skip duplicates
        OiiiOracleHomeInfo sameLocHome =
                getHomeWithLocation(ohLoc, vAllHomes);
        // A home that is not removed at the same location is an error; a removed one is kept for
        // reuse below.
        if (sameLocHome != null) {
            if (!sameLocHome.isRemoved()) {
                int iHomeType = sameLocHome.getHomeType();
                String[] sArgs = {
                    OiiiOracleHomeInfo.getHomeTypeString(iType),
                    ohLoc,
                    OiiiOracleHomeInfo.getHomeTypeString(iHomeType)};
                String sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_CONFLICTING_HOME_EXISTS",
                        sArgs);
                OiiolTextLogger.appendErrorText(sMsg);
                OiiolTextLogger.writeMessageToConsole(sMsg);
                throw new IOException(sMsg);
            }
        }

        OiiiOracleHomeInfo sameNameHome =
                getHomeWithName(name, vAllHomes);
        // Same rule for names, which compare ignoring case.
        if (sameNameHome != null) {
            if (!sameNameHome.isRemoved()) {
                int iHomeType = sameNameHome.getHomeType();
                String[] sArgs = {
                    OiiiOracleHomeInfo.getHomeTypeString(0),
                    name,
                    OiiiOracleHomeInfo.getHomeTypeString(iHomeType)};
                String sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_CONFLICTING_HOME_NAME_EXISTS",
                        sArgs);
                OiiolTextLogger.appendErrorText(sMsg);
                OiiolTextLogger.writeMessageToConsole(sMsg);
                throw new IOException(sMsg);
            }
        }

        if (sameNameHome != null && sameLocHome != null) {
            if(!sameNameHome.isRemoved() && !sameLocHome.isRemoved()){
                if (sameNameHome != sameLocHome) {
                    Object[] args = {name, ohLoc};
                    String sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_CONFLICTING_HOMES");
                    sMsg = MessageFormat.format(sMsg, args);
                    OiiolTextLogger.appendErrorText(sMsg);
                    OiiolTextLogger.writeMessageToConsole(sMsg);
                    throw new IOException(sMsg);
                }
            }
        }

        // Add only if the oracle home does not exist in the
        // oracle home list.
        // Reuse existing home index if existing.
        OiiiOracleHomeInfo newHome =
                sameLocHome != null ? sameLocHome : sameNameHome;


        // Reviving a removed home keeps its index, so the files keyed by that index are reused.
        // When both a location match and a name match exist, the location match is the one
        // revived.
        if (newHome != null) {
            newHome.setName(name);
            newHome.setLocation(ohLoc);
            newHome.setHomeType(iType);
            newHome.setRemoved(false);

            // The revived home leaves the removed list here and joins the active list below.
            m_removedHomes.removeElement(newHome);

            if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
              OiiolTextLogger.appendText("Reusing an already existing home : OiiiOracleHomeInfo:"+newHome.toString());
        }
        else {
            // A brand-new home takes one more than the highest index seen. Example: with the
            // highest at 4 it gets index 5, and the counter stays at 5 for the next call.
            m_nHighestHomeIndex++;

            newHome = new OiiiOracleHomeInfo(m_nHighestHomeIndex,
                    ohLoc, name, iType);
            if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
              OiiolTextLogger.appendText("Create a new OiiiOracleHomeInfo object:"+newHome.toString());
        }

        // The properties file is read before the flag is set, because reading it clears all dirty
        // flags.
        updateOracleHomesProperties(newHome);
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
           OiiolTextLogger.appendText("Updated  OiiiOracleHomeInfo from oraclehomeproperties.xml:"+newHome.toString());

        m_oracleHomes.addElement(newHome);

        // This flag makes isCentralInvDirty true, so the next saveInventory rewrites the central
        // home list.
        newHome.updateDirtyFlags(OiiiOracleHomeInfo.ADDED_TO_CENTRAL_INV);

        return newHome;
    }
    /**
     * Drops the home with this index from the active list and discards its loaded comps; the
     * removed list is not touched. Returns whether an active home had the index. The comps are
     * discarded either way, and libs are not discarded because disposeLibsInfo does nothing.
     */
    private boolean removeHome(int homeIndex) {
        boolean bRemoved = false;
        int iSize = (m_oracleHomes != null) ? m_oracleHomes.size() : 0;
        for (int i = 0; i < iSize; i++) {
            OiiiOracleHomeInfo homeInfo =
                    (OiiiOracleHomeInfo) m_oracleHomes.elementAt(i);
            if (homeInfo.getIndex() == homeIndex) {
                m_oracleHomes.removeElementAt(i);
                bRemoved = true;
                break;
            }
        }
        disposeCompsList(homeIndex);
        disposeLibsInfo(homeIndex);

        return bRemoved;
    }

    public Vector getOracleHomes() {
        return getHomes();
    }

    /**
     * Returns the live active list, not a copy, so changes made by the caller change the
     * inventory.
     */
    public Vector getHomes() {
        return m_oracleHomes;
    }

    public Vector getCompositeHomes() {
        return m_compositeOracleHomes;
    }

    /**
     * Returns the first active home that reports isCRSHome, or null. The search runs once, and
     * later calls return the cached answer.
     */
    public OiiiOracleHomeInfo getCRSHomeInfo()
    {
        if(!m_bCRSHomeInfoChecked)
        {
        // Iterate over the homes and retrieve the homeinfo of the crs home
            int iSize = (m_oracleHomes != null) ? m_oracleHomes.size() : 0;

            for(int i = 0; i < iSize; i++){
                // The field doubles as the loop variable and is reset to null for each home that
                // does not match, so it ends as null when none do.
                m_CRSHomeInfo = (OiiiOracleHomeInfo) m_oracleHomes.get(i);
                if(m_CRSHomeInfo.isCRSHome())
                    break;
                else
                   m_CRSHomeInfo = null;
            }
            m_bCRSHomeInfoChecked = true;
        }
        return m_CRSHomeInfo;
    }

    Vector getRemovedHomes(){
        return m_removedHomes;
    }

    /**
     * Active homes first, then removed ones; composite homes and m_vORCAHomes are left out.
     */
    Vector getAllOUIHomes() {
        Vector vAllOUIHomes = OiixVectorOps.concat(
                m_oracleHomes, m_removedHomes);
        return vAllOUIHomes;
    }
    /**
     * Adds m_vORCAHomes and the composite homes to the active and removed ones; used wherever a
     * clash with any known home matters.
     */
    Vector getAllHomes() {
        Vector vAllHomes =
                OiixVectorOps.concat(getAllOUIHomes(), m_vORCAHomes);
        vAllHomes = OiixVectorOps.concat(vAllHomes, getCompositeHomes());
        return vAllHomes;
    }

    /**
     * Gets all the Oracle Homes of particular type.
     *
     * @param iType - filter for getting the specific oracle homes
     * @return Vector - a vector of OiiiOracleHomeInfo objs
     */
    public Vector getHomes(int iType) {
        // Type 4 draws from the composite list; any other type filters the active list.
        int nHomeCnt = (iType == 4) ?
                m_compositeOracleHomes.size() :
                m_oracleHomes.size();
        Vector vHomes = new Vector(nHomeCnt);
        Object[] aoHomes = new Object[nHomeCnt];

        // Make a snapshot of the vector to avoid synchronization
        if (iType == 4) {
            m_compositeOracleHomes.copyInto(aoHomes);
        } else {
            m_oracleHomes.copyInto(aoHomes);
        }

        for (int i = 0; i < nHomeCnt; i++) {
            OiiiOracleHomeInfo oHomeInfo = (OiiiOracleHomeInfo) aoHomes[i];
            // Even for type 4, only homes whose type equals 4 are kept.
            if (oHomeInfo.getHomeType() == iType) {
                vHomes.addElement(oHomeInfo);
            }
        }
        return vHomes;
    }

    /**
     * Replaces the list object itself, so callers holding the old vector no longer see later
     * inventory changes.
     */
    void setHomes(Vector homes) {
        m_oracleHomes = homes;
    }

    /**
     * Replaces the composite list object itself, with the same effect as setHomes.
     */
    void setCompositeHomes(Vector homes) {
        m_compositeOracleHomes = homes;
    }

    public String getOracleHomeLocation(int nOhIndex) {
        return getHomeLocation(nOhIndex);
    }

    /**
     * Searches active homes and then removed homes, handing vectIndexOf the index boxed as an
     * Integer. Returns null when neither list gives a match; composite homes are not searched.
     */
    public String getHomeLocation(int nOhIndex) {
        Integer oHomeIndex = new Integer(nOhIndex);

        int nIndex = OiixVectorOps.vectIndexOf(
                m_oracleHomes, oHomeIndex);
        if (nIndex != -1) {
            OiiiOracleHomeInfo ohinfo = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(nIndex);
            return ohinfo.getLocation();
        }

        nIndex = OiixVectorOps.vectIndexOf(
                m_removedHomes, oHomeIndex);
        if (nIndex != -1) {
            OiiiOracleHomeInfo ohinfo = (OiiiOracleHomeInfo) m_removedHomes.elementAt(nIndex);
            return ohinfo.getLocation();
        }

        return null;
    }

    /**
     * Only active homes are searched, so removed and composite homes give null.
     */
    public OiiiOracleHomeInfo getHomeInfo(int homeIndex) {
        return getHomeInfo(homeIndex, m_oracleHomes);
    }
    /**
     * Linear scan on index; a null list gives false.
     */
    public boolean IsHomePresent(int homeIndex, Vector vHomes) {
        OiiiOracleHomeInfo homeInfo = null;
        int iSize = (vHomes != null) ? vHomes.size() : 0;

        for (int i = 0; i < iSize; i++) {
            homeInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (homeInfo.getIndex() == homeIndex) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns null when no index matches.
     */
    public OiiiOracleHomeInfo getHomeInfo(int homeIndex, Vector vHomes) {
        OiiiOracleHomeInfo homeInfo = null;
        int iSize = (vHomes != null) ? vHomes.size() : 0;

        // The first match wins if a list holds two homes with the same index.
        for (int i = 0; i < iSize; i++) {
            homeInfo = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (homeInfo.getIndex() == homeIndex) {
                return homeInfo;
            }
        }
        return null;
    }

    /**
     * The base lookup's entry is cast to the install subtype, so entries of other types fail here
     * with ClassCastException.
     */
    public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid, int ohIndex) {
        return (OiiiInstallCompInvEntry)getCompInvEntry(cid, ohIndex);
    }

    /**
     * Index 0 is the independent-products group.
     */
    public OiiiInstallCompInvEntry getInstallCompInvEntry(OiiiCompInstallID cid) {
        return getInstallCompInvEntry(cid, 0);
    }

    /**
    * Marks the Oracle homes of the non-oracle home dependees of the specified
    * comp inventory entry.
    */
    public void setModifiedHomesDirty(OiiiInstallCompInvEntry icie, int deinstOhIndex)
    {
        // Marks the active home being deinstalled from as dirty. Then, if the comp is not a home
        // comp, marks every other active home that holds one of its referencers or dependees.
        // Homes not in the active list are skipped.
        OiiiCompInstallID deinstallID = icie.getCompInstallID();
        int nCompHomeIndex = OiixVectorOps.vectIndexOf(m_oracleHomes, new Integer(deinstOhIndex));

        if (nCompHomeIndex != -1) {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(nCompHomeIndex);
            ohi.setDirty(true);
        }

        if(!deinstallID.isOracleHomeComp())
        {
            Vector referencers = icie.getReferencers();
            Vector dependees   = icie.getDependees();

            Vector vDirtyComps[] = {referencers, dependees};

            for (int j=0; j<2; j++) {
                Vector vList = vDirtyComps[j];
                int iSize = (vList != null) ? vList.size(): 0;
                for (int i = 0; i < iSize; i++) {
                    OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair) vList.elementAt(i);
                    int ohIndex = refIdOh.getOHIndex();

                    // The deinstall home was handled above, so pairs that point back to it are
                    // skipped.
                    if(ohIndex != deinstOhIndex)
                    {
                        int idx = OiixVectorOps.vectIndexOf(m_oracleHomes, new Integer(ohIndex));
                        if(idx != -1)
                        {
                            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idx);
                            // Mark the home as dirty, since inter-home
                            // references are changed.
                            ohi.setDirty(true);
                        }
                    }
                }
            }
        }
    }
    /**
     * Initializes the partially loaded inv
     *
     * @param nOhSize - Oracle home size (number of oracle homes).
     */
    public void initPartialLoad(int nOhSize)
    {
        // get the cOHsList from the super and clear it then execute the code below
        Vector compOHsList = getCompOHsList();
        // The size nOhSize+1 leaves one slot for index 0 and one for each index from 1 to nOhSize,
        // all null, so each loads on demand. Example: 3 homes give 4 null slots.
        compOHsList.removeAllElements();
        compOHsList.setSize(nOhSize+1);
    }
    /**
     * Gets the platform the inventory is intended for.
     *
     * @see OiipgConstants
     *
     * @return the platform the inventory is intended for.
     */
    public int
    getPlatform() {
        return m_nPlatform;
    }

    /**
     * Reloads the inventory: disposes the loaded data and reads the
     * oracle homes list again.
     */
    public void reload() {
        // The area control must be set, since the cast and the reader come from it.
        OiiiCompositeAreaControl iac = getInstallAreaControl();

        // The base data is disposed first. On failure only the active list is replaced, unlike
        // readHomes, and home properties are not reread here.
        dispose();
        OiiiInstallInventoryReader reader = iac.getReaderForOracleHomes();
        try {
            updateHomeLists(reader.readHomes(iac));
        } catch (IOException e) {
            m_oracleHomes = new Vector();

            e.printStackTrace();
            OiiolTextLogger.appendText(
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_LOG_INV_READ_HOMELIST_ERROR"));
        }
    }

    /**
     * Writes the inventory to the log file. Useful in troubleshooting the inventory.
     */
    public void logInvToLogFile() {
        // Builds one text block: independent products first, then each active home, shown by name
        // or by location when the name is blank.
        StringBuffer tmpBuff = new StringBuffer();
        String logStr = OiiolTextLogger.getLogLevelStr(OiiolTextLogger.LOG_BASIC);
        tmpBuff.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_CUR_INV"));
        Vector indProds = getAllCompsVect(0);
        int iSize = (indProds != null ? indProds.size() : 0);
        if (iSize > 0) {
            tmpBuff.append(logStr + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_IND_PRODS"));
            for (int j = 0; j < iSize; j++) {
                OiiiCompInvEntry currComp = (OiiiCompInvEntry) indProds.elementAt(j);
                tmpBuff.append(logStr + "\t\t" + currComp.getFullDisplayName());
            }
        }
        Vector OHs = getHomes();
        int iSize1 = (OHs != null ? OHs.size() : 0);
        for (int i = 0; i < iSize1; i++) {
            OiiiOracleHomeInfo currOH = (OiiiOracleHomeInfo) OHs.elementAt(i);
            String displayName = currOH.getName();
            if (displayName == null || displayName.trim().length() == 0) displayName = currOH.getLocation();
            tmpBuff.append(logStr + "\t" + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_OHOME") + displayName);
            // Comps and one-off patches are listed only for dirty homes; other homes get a single
            // not-changed line.
            if (!currOH.isDirty()) tmpBuff.append(logStr + "\t\t" + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_OH_NOT_CHANGED"));
            else {
                int ohIndex = currOH.getIndex();
                Vector comps = getAllCompsVect(ohIndex);
                int iSize2 = (comps != null ? comps.size() : 0);
                for (int j = 0; j < iSize2; j++) {
                    OiiiCompInvEntry currComp = (OiiiCompInvEntry) comps.elementAt(j);
                    tmpBuff.append(logStr + "\t\t" + currComp.getFullDisplayName());
                }
                // A failure while listing one-off patches is ignored, so the rest of the text is
                // still logged.
                try {
                  Vector vOneoffs = getAllOneoffInvEntries( ohIndex);
                  if(vOneoffs != null && vOneoffs.size() > 0)
                  {
                    for(int k = 0; k < vOneoffs.size(); k++)
                    {
                        OiiiInstallOneoffInvEntry oOneoff =
                          (OiiiInstallOneoffInvEntry) vOneoffs.elementAt(k);
                        tmpBuff.append(logStr + "\t\t"+oOneoff.getDisplayString());
                    }
                  }
                } catch(Exception e) {}
            }
        }
        tmpBuff.append(OiiolTextLogger.NEW_LINE);
        OiiolTextLogger.appendText(new String(tmpBuff), OiiolTextLogger.LOG_BASIC);
    }


    /**
     * Short form with no node list and the CRS flag off.
     */
    public void attachHome(String sName, String sLoc,
            int homeType, int[] depIdxs)
            throws OiiiMissingDependeeException, IOException {

        attachHome(sName, sLoc, homeType, depIdxs, null,false);
    }


    /**
     * Adds the home and links its comps, then stores the node list when it is non-empty and sets
     * the CRS flag.
     */
    public void attachHome(String sName, String sLoc,
            int homeType, int[] depIdxs, String[] nodeList, boolean mbCRS)
            throws OiiiMissingDependeeException, IOException {
        OiiiOracleHomeInfo homeInfo = null;
        try
        {
            homeInfo = attachHomeEx( sName,  sLoc,
                     homeType,  depIdxs);
            // Reached only when attachHomeEx returned a home.
            if(nodeList != null && nodeList.length > 0)
               homeInfo.setNodeList(nodeList) ;
            // A multiple-home failure is logged and not rethrown. attachHomeEx has by then taken
            // the home out of the active list, so the node list and CRS flag are not set in that
            // case.
            homeInfo.setCRSHome(mbCRS) ;
        }
        catch(OiiiMultipleSOHException e)
        {
           // do not check for SOH installs for attach home mode
           OiiolTextLogger.appendException(e) ;
        }
   }
/**
 * Validates the name, adds or revives the home, marks it dirty, reloads its comps from disk and
 * resolves each comp's dependees, first in this home and then in depIdxs order. If a dependee is
 * missing, or a top-level comp already lives in another home, the home leaves the active list. The
 * comps of the indexes involved and of index 0 are then discarded so they reload, and the
 * exception is rethrown.
 */
public OiiiOracleHomeInfo attachHomeEx(String sName, String sLoc,
            int homeType, int[] depIdxs)
            throws OiiiMissingDependeeException, IOException, OiiiMultipleSOHException {

        if (!OiiiInventoryHelper.isValidHomeName(sName)) {
            String sMsg =
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_ERR_BAD_HOME_NAME");
            // The bad-name message always uses the type string for type 0, whatever homeType is.
            String sHomeType = OiiiOracleHomeInfo.getHomeTypeString(0);
            sMsg = MessageFormat.format(sMsg, sHomeType);
            throw new IOException(sMsg);
        }

        OiiiOracleHomeInfo homeInfo = addHome(sName, sLoc, homeType);
        // Always mark the home as dirty since we need to update
        // dependees and locations of its components.
        homeInfo.setDirty(true);

        int homeIndex = homeInfo.getIndex();
        // Discarding first forces getAllCompsVect to read this home's comps from disk, so stale
        // in-memory entries are not linked.
        disposeCompsList(homeIndex);
        Vector vComps = getAllCompsVect(homeIndex);

        int iSize = (vComps != null) ? vComps.size() : 0;

        // The home itself is searched first. Example: depIdxs {3, 5} for home 7 give {7, 3, 5}.
        int[] fullDepIdxs = new int[depIdxs.length + 1];
        fullDepIdxs[0] = homeIndex;
        System.arraycopy(depIdxs, 0, fullDepIdxs, 1, depIdxs.length);

        try
        {
            for (int i = 0; i < iSize; i++) {
                OiiiInstallCompInvEntry invEntry =
                        (OiiiInstallCompInvEntry) vComps.elementAt(i);
                updateCompDependencies(invEntry, homeIndex, fullDepIdxs);
            }
        }catch(OiiiMissingDependeeException e)
        {
            // Rollback: back references may already have been added to other homes' comps, so
            // their cached comps are discarded and read again on next use.
            removeHome(homeIndex);
            for(int i = 0; i < depIdxs.length; i++)
                disposeCompsList(depIdxs[i]);
            disposeCompsList(0);
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_ORACLE_HOME_NOT_ATTACHED_DEPENDENCY_MISSING_ERROR");
            sMsg = MessageFormat.format(sMsg, sName);
            OiiolTextLogger.appendErrorText(sMsg);
            throw e;
        }
        try
        {
            // The multiple-home check runs only after all dependencies were resolved.
            checkSOHInstalls(homeInfo) ;
            return homeInfo ;
        }
        catch(OiiiMultipleSOHException e)
        {
            removeHome(homeIndex);
            for(int i = 0; i < depIdxs.length; i++)
                disposeCompsList(depIdxs[i]);
            disposeCompsList(0);
            throw e ;
        }
    }
    /**
     * True for every location when oracle.installer.reinstallsession is set. Otherwise true only
     * for an active home at homeLoc that was not created in this session; unknown locations give
     * false.
     */
    public boolean isUpgradeOHScenario(final String homeLoc)
    {
        boolean bReinstall = false;
        bReinstall = Boolean.getBoolean("oracle.installer.reinstallsession");
        if (bReinstall)
        {
            return true;
        }
        OiiiOracleHomeInfo ohi = getHomeWithLocation(homeLoc);
        if(ohi != null)
        {
            if(ohi.wasCreatedInThisSession())
                return false;
            else
                return true;
        }
        else
         return false;
    }

    /**
     * Checks each top-level comp of the home whose ID has home type 1 by searching for a
     * compatible entry in any home. A null home or a null top-level list returns at once.
     */
    private void checkSOHInstalls(OiiiOracleHomeInfo homeInfo)
        throws OiiiMultipleSOHException{


        if(homeInfo == null) return;

        int homeIndex = homeInfo.getIndex() ;
        int iPlat = OiixPlatform.getCurrentPlatform();
        List oTLComps = getTopLevelComps(homeIndex, iPlat) ;

        if(oTLComps == null) return ;
        int nSize = (oTLComps != null) ?  oTLComps.size() : 0;
        for(int i=0; i<nSize; i++)
        {
            OiiiCompInstallID id = (OiiiCompInstallID)oTLComps.get(i);
            OiiiCompInvEntry cie = (OiiiCompInvEntry)getCompInvEntry(id, homeIndex);
            if(id.getHomeType() == 1) {
                OiiiCompIdOhPair oOhId = getCompatCompInvEntryInAnyHome(id, iPlat);
                if (oOhId != null) {
                    int nOhIndex = oOhId.getOHIndex();
                    // The search returns the lowest matching index with a location. Example: a
                    // comp of home 5 also found at home 2 throws, even though home 5 holds it too;
                    // a match only in home 5 passes.
                    if((nOhIndex != homeIndex) && (nOhIndex != 0))
                    {
                      Object obj[] = {cie.getFullDisplayName(), getHomeLocation(nOhIndex)};
                      String sError = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","OUI-27005", obj);
                      OiiolTextLogger.appendErrorText(sError);
                      OiiolTextLogger.writeMessageToConsole(sError);
                      throw new OiiiMultipleSOHException("OUI-27005", sError) ;
                    }
                }
            }
        }
    }
    /**
     * For each dependee of the comp, searches depIdxs in order for a compatible entry and adds a
     * back reference from it to this comp. It then sets the dependee's home index: 0 if isNOHComp,
     * else the index where it was found, whose home is marked dirty. The first dependee with no
     * match throws OiiiMissingDependeeException, and back references added before that stay. Last,
     * the referencers are rebuilt with only those still present in this home, each pointed at
     * homeIndex.
     */
    private void
    updateCompDependencies(OiiiInstallCompInvEntry invEntry, int homeIndex,
            int[] depIdxs)
            throws OiiiMissingDependeeException {
        OiiiCompInstallID cid = invEntry.getCompInstallID();

        // Update the dependees' referencer vectors also.
        // If any of the dependencies is not found in the inventory, throw
        // OiiiMissingDependeeException.
        Vector vDependees = invEntry.getDependees();
        int iSize = (vDependees != null) ?  vDependees.size() : 0;

        for (int i = 0; i < iSize; i++) {
            OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair)
                    vDependees.elementAt(i);
            OiiiCompInstallID depcid = depIdOh.getCompID();
            OiiiInstallCompInvEntry depInvEntry = null;

            int j = 0;
            // depIdxs must hold at least one index; with none, depInvEntry stays null and the
            // first dependee throws.
            for(; j < depIdxs.length; j++)
            {
                depInvEntry = (OiiiInstallCompInvEntry)
                        getCompatCompEntry(depcid, depIdxs[j]);
                if(depInvEntry == null)
                    continue;

                // Add the reverse reference.
                OiiiCompIdOhPair refIdOh =
                        new OiiiCompIdOhPair(cid, homeIndex);
                refIdOh.setDepType(depIdOh.getDepType());
                refIdOh.setDepGroup(depIdOh.getDepGroup());
                depInvEntry.addReferencer(refIdOh);
                // If the dependee is oracle home composite component,
                // reset its Oracle home index to the independent index.
                if (depcid.isNOHComp()) {
                    // Dependees for which isNOHComp is true are recorded against index 0 whichever
                    // home matched.
                    depIdOh.setOHIndex(0);
                } else {
                    // Set the Oracle home index and mark the Oracle home
                    // in which the dependee is marked dirty.
                    depIdOh.setOHIndex(depIdxs[j]);
                    // Mark the Oracle home as dirty since we will have to
                    // resave the Oracle home dependencies.
                    OiiiOracleHomeInfo homeInfo =
                        getHomeInfo(depIdxs[j]);
                    if (homeInfo != null)
                        homeInfo.setDirty(true);
                }

                // If comp is found in this home, don't scan further.
                break;
            }

            // depInvEntry holds the last lookup, so null here means no index in depIdxs matched.
            if(depInvEntry == null)
                throw new OiiiMissingDependeeException(invEntry, depIdOh);
        }

        Vector vReferencers = invEntry.getReferencers();
        int iSize1 = (vReferencers != null) ?  vReferencers.size() : 0;
        if(iSize1 <= 0)
            return;

        // The new vector is put in place before the loop, so addReferencer appends to it, while
        // the old list is read through vReferencers.
        Vector vNewReferencers = new Vector(iSize1);
        invEntry.setReferencers(vNewReferencers);

        for(int i = 0; i < iSize1; i ++)
        {
            OiiiCompIdOhPair refIdOh = (OiiiCompIdOhPair) vReferencers.elementAt(i);
            OiiiCompInstallID refcid = refIdOh.getCompID();
            // Referencers are looked up in homeIndex only, so referencers that live in other homes
            // are dropped.
            OiiiInstallCompInvEntry refInvEntry = (OiiiInstallCompInvEntry)
                getCompInvEntry(refcid, homeIndex);
            // only preserved referencers are added.
            if (refInvEntry != null) {
                // Add the reverse reference.
                refIdOh.setOHIndex(homeIndex);
                invEntry.addReferencer(refIdOh);
            }
        }
    }

    /**
     * Rejects invalid names, and names used by a home in any list that is not removed. A removed
     * home already holding the name is first renamed to a generated REMOVED_ name, so names stay
     * unique.
     */
    public void renameHome(OiiiOracleHomeInfo homeInfo,
            String sNewName)
            throws OiiiInventoryUpdateException {
        if (!OiiiInventoryHelper.isValidHomeName(sNewName)) {
            String sMsg =
                    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_ERR_BAD_HOME_NAME");
            String sHomeType =
                    OiiiOracleHomeInfo.getHomeTypeString(homeInfo.getHomeType());
            sMsg = MessageFormat.format(sMsg, sHomeType);
            throw new OiiiInventoryUpdateException(sMsg);
        };

        // If there is a previous removed home with this name, rename
        // that home.
        OiiiOracleHomeInfo sameNameHome = getHomeWithName(sNewName, getAllHomes());
        // The name search ignores case and covers every list, composite homes and m_vORCAHomes
        // included.
        if(sameNameHome != null) {
            if(!sameNameHome.isRemoved()) {
                Object[] args = {
                    OiiiOracleHomeInfo.getHomeTypeString(0),
                    sNewName,
                    OiiiOracleHomeInfo.getHomeTypeString(sameNameHome.getHomeType())};
                throw new OiiiInventoryUpdateException(OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_CONFLICTING_HOME_NAME_EXISTS",
                        args));
            }
            String sNewRemovedName = generateRemovedHomeName(sNewName);
            sameNameHome.renameTo(sNewRemovedName);
        }

        homeInfo.renameTo(sNewName);
    }

    /**
     * Refuses any location already used by a home in any list, removed homes included, with a
     * message that names which case it is; otherwise moves the info. Unlike addHome, a removed
     * home at the target is not reused.
     */
    public void moveHome(OiiiOracleHomeInfo homeInfo,
            String sNewLocation)
            throws OiiiInventoryUpdateException {

        OiiiOracleHomeInfo sameLocHome = getHomeWithLocation(sNewLocation, getAllHomes());
        if (sameLocHome != null) {
            String sMsg = null;
            String sSourceHomeType =
                    OiiiOracleHomeInfo.getHomeTypeString(homeInfo.getHomeType());
            String sDestHomeType =
                    OiiiOracleHomeInfo.getHomeTypeString(sameLocHome.getHomeType());
            String[] sArgs = {sSourceHomeType, sNewLocation, sDestHomeType};
            // Only the message differs between the removed and live cases; both throw.
            if (sameLocHome.isRemoved()) {
                sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_CONFLICTING_REMOVED_HOME_EXISTS",
                        sArgs);
            } else {
                sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_CONFLICTING_HOME_EXISTS",
                        sArgs);
            }
            throw new OiiiInventoryUpdateException(sMsg);
        }
        homeInfo.moveTo(sNewLocation);
    }


    /**
     * Non-forced removal, which fails while the home still has comps.
     */
    public boolean removeHome(OiiiOracleHomeInfo homeInfo)
            throws OiiiInventoryUpdateException {
        return removeHomeForce(homeInfo, false);
    }
    /**
     * Unless forced, a home with comps cannot be removed. A failed detach is logged only, and the
     * home is not marked removed-in-session. Force also empties the comps list, so saved files
     * no longer list them.
     */
    public boolean removeHomeForce(OiiiOracleHomeInfo homeInfo, boolean force)
            throws OiiiInventoryUpdateException {
        // Unless forced, the home must have no components.

        boolean bRet = false;

       {
        if (!force) {
            // Loading the comps here may read them from disk for the first time.
            Vector vComps = getAllCompsVect(homeInfo.getIndex());
            if (vComps.size() > 0) {
                String sMsg = OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes",
                        "S_ERR_HOME_NOT_EMPTY");
                throw new OiiiInventoryUpdateException(sMsg);
            }
        }
     }
        OiiolTextLogger.appendText("Detaching the home");
        try{
        // detachHome returns false without throwing for a home that is not active, and that home
        // is still flagged removed-in-session below.
        bRet = detachHome(homeInfo);
        // Set only when detachHome did not throw, so saveInventoryLocal runs directory cleanup
        // only for these homes.
        homeInfo.setRemovedInThisSession(true);
        }
        catch(IOException e){
           OiiolTextLogger.appendText("Detach Home failed.Either home does not exist or has references");
        }
        // A failed detach still has its comps emptied and is still marked dirty when forced.
        if(force)
        {
             OiiolTextLogger.appendText("Removed the home by force, so setting the Comps vector to empty , to ensure that the inventory is updated with correct information");
             setAllCompsVect(homeInfo.getIndex(), new Vector());
             homeInfo.setDirty(true);
        }
        return bRet ;
    }

    /**
     * Refuses to detach a home that others depend on. It unlinks this home from the homes it
     * depends on, moves it to the removed list with REMOVED_STATUS_MODIFIED and clears its cluster properties.
     * Returns false when the home is not active.
     */
    public boolean detachHome(OiiiOracleHomeInfo homeInfo)
       throws IOException {
       // The match is on the info object, through vectIndexOf.
       int idx = OiixVectorOps.vectIndexOf(m_oracleHomes, homeInfo);

       if(idx != -1) {
           OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idx);
             // A home that other homes depend on cannot be detached; the IOException reaches
             // removeHomeForce, which logs it.
             if((ohi.getRefHomeList() != null) && (ohi.getRefHomeList().size() != 0))
                throw new IOException("This home "+homeInfo.getLocation()+ " cannot be detached or deinstalled as it contains references to other homes");
            // A copy is iterated because removeDepHome changes the home's own list during the
            // loop.
            Vector depHomes = new Vector(ohi.getDepHomeList()) ;
            if(depHomes != null){
                for(int i =0; i <depHomes.size(); i++){
                    String depHomeLoc = (String)depHomes.elementAt(i);
                    OiiiOracleHomeInfo depHome = getHomeWithLocation(depHomeLoc);
                    ohi.removeDepHome(depHomeLoc);
                    int idxDep = OiixVectorOps.vectIndexOf(m_oracleHomes, depHome);
                    depHome = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxDep);
                    depHome.removeRefHome(ohi.getLocation());
                    // setElementAt puts back the same object; the edit was already made on it.
                    m_oracleHomes.setElementAt(depHome, idxDep);
                }
            }

            // The home moves from the active list to the removed list, so its index stays reserved
            // for reuse.
            m_oracleHomes.removeElementAt(idx);
            m_removedHomes.addElement(ohi);
            ohi.setRemoved(true);
            ohi.updateDirtyFlags(OiiiOracleHomeInfo.REMOVED_STATUS_MODIFIED);

            // Cluster settings are cleared last, after the home sits in the removed list.
            unsetOptionalOhProps(ohi) ;
       }
       return idx != -1;

    }
    /**
     * Records that refHome depends on depHome in both objects and sets ADDED_DEP_REF on both. This is
     * done only when both are active homes.
     */
    public boolean updateHomeDeps(String refHome, String depHome) {

        OiiiOracleHomeInfo ohiRef =  getHomeWithLocation(refHome);
        OiiiOracleHomeInfo ohiDep =  getHomeWithLocation(depHome) ;
        int idxRef = OiixVectorOps.vectIndexOf(m_oracleHomes, ohiRef) ;
        int idxDep = OiixVectorOps.vectIndexOf(m_oracleHomes, ohiDep) ;

        // Both homes are looked up by location in the active list; if either is missing, neither
        // is touched and false is returned.
        if((idxRef != -1) && (idxDep != -1)) {
           ohiRef = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxRef);
           ohiDep = (OiiiOracleHomeInfo) m_oracleHomes.elementAt(idxDep);
           ohiRef.addDepHome(ohiDep.getLocation());
           ohiDep.addRefHome(ohiRef.getLocation()) ;
           ohiRef.updateDirtyFlags(OiiiOracleHomeInfo.ADDED_DEP_REF);
           ohiDep.updateDirtyFlags(OiiiOracleHomeInfo.ADDED_DEP_REF);

            m_oracleHomes.setElementAt(ohiRef, idxRef);
            m_oracleHomes.setElementAt(ohiDep, idxDep);
        }
     return (idxRef != -1 && idxDep != -1);

    }

    /**
     * Replaces the active list with whatever the stream reader returns, without sorting it into
     * composite or removed homes, updating the highest index or reading properties.
     */
    public Vector loadHomesFromStream(InputStream is, OiiiInstallInventoryStreamReader reader)
            throws IOException {

        m_oracleHomes =
                reader.readHomes(is);

        return m_oracleHomes;

    }

    /**
     * Index 0 reads with home type 2; any other index must be an active home and uses that home's
     * type, else a read exception is thrown. Unlike getCompOHListElement, the comps get no area
     * control here and config tools are not read.
     */
    public Vector loadCompsFromStream(int homeIndex, InputStream is, OiiiInstallInventoryStreamReader reader)
            throws IOException {
        int homeType = 2;
        if (homeIndex != 0) {
            OiiiOracleHomeInfo homeInfo = getHomeInfo(homeIndex);
            if(homeInfo == null) {
                String sMsg = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_HOME_INDEX_NOT_FOUND",
                    new Object[]{new Integer(homeIndex)});
                throw new OiiiInstallInventoryReadException(sMsg);
            }
            homeType = homeInfo.getHomeType();
        }

        // The inventory's own platform is passed, not the running one, so the two-argument
        // constructor's choice applies here.
        OiiiInvHomeInfo oihi = reader.readComps(is, homeIndex, homeType, m_nPlatform);

        Vector vComps = oihi.getCompsVect();
        // Save the read info.
        setInvHomeInfo(homeIndex, oihi);
        // Set references in mid-tier objects.
        setupRefsForVect(oihi);
        // Set the Oracle home index for all the comps.
        int size = (vComps != null) ? vComps.size() : 0;
        for (int i = 0; i < size; i++) {
            OiiiInstallCompInvEntry ice =
                    (OiiiInstallCompInvEntry) vComps.elementAt(i);
            ice.setOHIndex(homeIndex);
        }
        // Correct the oneoff inventory entries with composite home info
        correctOneoffInventoryEntries(oihi);
        return getAllCompsVect(homeIndex);
    }

    /**
     * Same active-home check as loadCompsFromStream. The libs read replace whatever was cached for
     * the index.
     */
    public OiiiLibrariesInfo
    loadLibsFromStream(int homeIndex, InputStream is, OiiiInstallInventoryStreamReader reader)
            throws IOException
    {
        if(homeIndex != 0) {
            OiiiOracleHomeInfo homeInfo = getHomeInfo(homeIndex);
            if(homeInfo == null) {
                String sMsg = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_HOME_INDEX_NOT_FOUND",
                    new Object[]{new Integer(homeIndex)});
                throw new OiiiInstallInventoryReadException(sMsg);
            }
        }

        // Read with the inventory's own platform.
        OiiiLibrariesInfo libsInfo = reader.readLibs(is, homeIndex, m_nPlatform);
        setAllCompsLibsInfo(homeIndex, libsInfo);
        return libsInfo;
    }

    /**
     * Matching uses OiiiCompCloneVars.equals with the install ID as argument; the first match is
     * returned, or null.
     */
    public OiiiCompCloneVars getCompCloneVars(OiiiCompInstallID cid, int homeIndex)
    {
        List allCloneVars = getCompCloneVars(homeIndex);

        OiiiCompCloneVars compCloneVars = null;
        Iterator iter = allCloneVars.iterator();
        while (iter.hasNext()) {
            OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars) iter.next();
            if (currentCloneVars.equals(cid)) {
                compCloneVars = currentCloneVars;
                break;
            }
        }

        return compCloneVars;
    }

    public OiiiCompCloneVars addCompCloneVars(OiiiCompInstallID cid, int homeIndex)
    {
        List cloneVars = getCompCloneVars(homeIndex);

        OiiiCompCloneVars compCloneVars = new OiiiCompCloneVars(cid);
        // If the list's add returns false, the stored entry for the ID is looked up and returned
        // instead of the new one.
        if (!cloneVars.add(compCloneVars)) {
            compCloneVars = getCompCloneVars(cid, homeIndex);
        }
        return compCloneVars;
    }

    /**
     * Removes only the first entry that equals the ID, through the iterator; returns whether one
     * was removed.
     */
    public boolean removeCompCloneVars(OiiiCompInstallID cid, int homeIndex)
    {
        List allCloneVars = getCompCloneVars(homeIndex);

        boolean bRemoved = false;
        Iterator iter = allCloneVars.iterator();
        while(iter.hasNext()) {
            OiiiCompCloneVars currentCloneVars = (OiiiCompCloneVars) iter.next();
            if (currentCloneVars.equals(cid)) {
                iter.remove();
                bRemoved = true;
                break;
            }
        }
        return bRemoved;
    }

    /**
     * Active homes only. An unknown location throws OiiiNoSuchHomeException instead of returning
     * null.
     */
    public List getCloneVars(String sHomeLoc) throws OiiiNoSuchHomeException
    {
            OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
            if(homeInfo == null)
            {
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_HOME_LOC_NOT_FOUND", new Object[]{sHomeLoc});

                throw new OiiiNoSuchHomeException(sMsg);
            }
            return getCompCloneVars(homeInfo.getIndex());
    }

    /**
     * Null when no clone info could be had for the index.
     */
    private List getCompCloneVars(int homeIndex)
    {
        OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
        return cloneInfo != null ? cloneInfo.getCompVars() : null;
    }

    /**
     * Null when no clone info could be had for the index.
     */
    private OiiiSessionCloneVars getSessionCloneVars(int homeIndex)
    {
        OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
        return cloneInfo != null ? cloneInfo.getSessionVars() : null;
    }

    /**
     * Active homes only, with the same exception as getCloneVars for an unknown location.
     */
    public OiiiCloneInfo getCloneInfo(String sHomeLoc)
     throws OiiiNoSuchHomeException
    {
            OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
            if(homeInfo == null)
            {
                String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_HOME_LOC_NOT_FOUND", new Object[]{sHomeLoc});

                throw new OiiiNoSuchHomeException(sMsg);
            }
            return getCloneInfo(homeInfo.getIndex());
    }

    /**
     * Reads the clone file on first use and caches it on the home info. A read failure is logged
     * and null is returned, so the next call tries again.
     */
    public OiiiCloneInfo getCloneInfo(int homeIndex)
    {
        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);
        OiiiCloneInfo cloneInfo = invHomeInfo.getCloneInfo();
        if (cloneInfo == null) {
            try {
                loadCloneVars(homeIndex);
                cloneInfo = invHomeInfo.getCloneInfo();
            }
            catch (OiiiInstallInventoryReadException e) {
                String sMsg = OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_LOG_ERR_LOAD_CLONE_INFO",
                    new Object[]{getHomeLocation(homeIndex)});
                OiiolTextLogger.appendText(sMsg);
            }
        }

        return cloneInfo;
    }

    /**
     * The clone file path comes from the area control for this index. Whatever loadCloneInfo
     * returns is stored on the home info.
     */
    private void loadCloneVars(int homeIndex)
       throws OiiiInstallInventoryReadException
    {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        // Clone goes with inventory at least for now
        String sCloneFileLoc = iac.getCloneFileLoc(homeIndex);
        OiiiCloneInfo cloneInfo = loadCloneInfo(sCloneFileLoc);

        OiiiInvHomeInfo invHomeInfo = getCompOHListInfo(homeIndex);
        invHomeInfo.setCloneInfo(cloneInfo);
    }

    /**
     * Parses the clone file as UTF-8 with a SAX parser and OiiiCloneXMLHandler. A missing file
     * gives empty lists and empty session vars rather than an error. Parse and other read failures
     * become OiiiInstallInventoryReadException.
     */
    private OiiiCloneInfo loadCloneInfo(String sCloneFileLoc)
       throws OiiiInstallInventoryReadException
    {
        OiiiCloneInfo cloneInfo = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        OiiiSessionCloneVars oSessionCloneVars = null;

        try
        {
            // Files.newBufferedReader reports a missing file as NoSuchFileException, which is why
            // that type is caught next to FileNotFoundException.
            br = Files.newBufferedReader(NioFileWrapper.getPath(sCloneFileLoc), Charset.forName(CS_UTF8));

            Parser parser = OixsXMLOps.createSAXParser();
            OiiiCloneXMLHandler handler = new OiiiCloneXMLHandler();
            parser.setDocumentHandler(handler);
            parser.parse(new InputSource(br));

            cloneInfo = handler.getCloneInfo();
        }
        catch(SAXException se) {
            se.printStackTrace();
            throw new OiiiInstallInventoryReadException(se, se.getMessage());
        }
        catch(FileNotFoundException | NoSuchFileException fe) {
            // Don't throw exception in this case, just create an empty clone info object.
            cloneInfo = new OiiiCloneInfo(new ArrayList(), new ArrayList(), new OiiiSessionCloneVars());
            // Returning here skips nothing, since the reader was never opened.
            return cloneInfo;
        }
        catch(IOException ie) {
            ie.printStackTrace();
            throw new OiiiInstallInventoryReadException(ie, ie.getMessage());
        }
        finally {
           try{
            if(br != null)
                br.close();
            if(isr != null)
                isr.close();
           }catch(IOException i){
           }
        }

        return cloneInfo;
    }

    /**
     * Collects every dependee pair of the home's comps whose home index differs from homeIndex, so
     * index 0 dependees count as external too. Duplicates are kept, and list order follows comp
     * order.
     */
    List getExternalDependees(int homeIndex)
    {
        Enumeration enumComps = getAllComps(homeIndex);
        ArrayList alExtDeps = new ArrayList();
        while(enumComps.hasMoreElements()){
            OiiiInstallCompInvEntry invEntry = (OiiiInstallCompInvEntry)enumComps.nextElement();
            Vector vDeps = invEntry.getDependees();
            if(vDeps != null && !vDeps.isEmpty())
            {
                 Enumeration enumDeps = vDeps.elements();

                 while (enumDeps.hasMoreElements()) {
                    OiiiCompIdOhPair depIdOh =
                    (OiiiCompIdOhPair)enumDeps.nextElement();
                    // The stored index was set by updateCompDependencies or by the reader.
                    int depOhIdx = depIdOh.getOHIndex();
                    // Dependency is in another Oracle home
                    if (depOhIdx != homeIndex) {
                       alExtDeps.add(depIdOh);
                    }
                }
            }
        }
        return alExtDeps;
    }
    /**
     * For an existing directory, reads the clone file for that location and returns true as soon
     * as one external dependee has no entry among the independent products. A missing clone file
     * gives no external dependees and so false. The location need not be in the inventory; only
     * the directory is checked.
     */
    public boolean isPreCloneNeeded(String sHomeLoc)
    throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException {
        
        NioFileWrapper fHomeLoc = new NioFileWrapper(sHomeLoc);

        if(fHomeLoc.exists() && fHomeLoc.isDirectory()) {

          boolean bPreCloneNeeded = false;
          String sCloneFileLoc = getInstallAreaControl().getCloneFileLoc(sHomeLoc);
          OiiiCloneInfo cloneInfo = loadCloneInfo(sCloneFileLoc);

          List extDeps = cloneInfo.getExtDeps();
          Iterator iter = extDeps.iterator();
          while (iter.hasNext()) {
             OiiiCompIdOhPair depIdOh = (OiiiCompIdOhPair) iter.next();

             // Check if the dependency is not fulfilled among the
             // independent installs.
             OiiiInstallCompInvEntry invEntry = getInstallCompInvEntry(depIdOh.getCompID(), 0);
             // Only index 0 is consulted, so a dependee present in some other home still counts as
             // unmet.
             if (null == invEntry) {
                   bPreCloneNeeded = true;
                   break;
             }
          }
          return bPreCloneNeeded;
        }
        else
        {
         String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_HOME_LOC_NOT_FOUND", new Object[]{sHomeLoc});

         throw new OiiiNoSuchHomeException(sMsg);
        }
   }

  /**
   * Sums the size of every comp of an active home at an existing directory. A missing directory or
   * an unknown location throws OiiiNoSuchHomeException.
   */
  public long getTotalHomeSize(String sHomeLoc)
        throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException {

      OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
      NioFileWrapper fHomeLoc = new NioFileWrapper(sHomeLoc);
      if(fHomeLoc.exists() && fHomeLoc.isDirectory() && homeInfo != null) {
          long lSize = 0;
            Enumeration enumComps = getAllComps(homeInfo.getIndex());
            while(enumComps.hasMoreElements())
            {
                OiiiInstallCompInvEntry invEntry =
                    (OiiiInstallCompInvEntry)enumComps.nextElement();

                lSize += invEntry.getFileSizeInfoEx().getSizeEx();
            }
            return lSize;
        }
        else
        {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_HOME_LOC_NOT_FOUND", new Object[]{sHomeLoc});

            throw new OiiiNoSuchHomeException(sMsg);
        }
    }

    /**
     * Like getTotalHomeSize, but counts only comps whose type is 1.
     */
    public long getSizeOfComponentsInHome(String sHomeLoc)
    throws OiiiNoSuchHomeException, OiiiInstallInventoryReadException {

       OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
       NioFileWrapper fHomeLoc = new NioFileWrapper(sHomeLoc);

       if(fHomeLoc.exists() && fHomeLoc.isDirectory() && homeInfo != null) {
            long lSize = 0;
            Enumeration enumComps = getAllComps(homeInfo.getIndex());
            while(enumComps.hasMoreElements()) {
                OiiiInstallCompInvEntry invEntry =
                (OiiiInstallCompInvEntry)enumComps.nextElement();
                if(invEntry.getCompInstallID().getCompType() == 1) {
                   lSize += invEntry.getFileSizeInfoEx().getSizeEx();
                }
            }
           return lSize;
       }
       else {
            String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_HOME_LOC_NOT_FOUND", new Object[]{sHomeLoc});

            throw new OiiiNoSuchHomeException(sMsg);
       }
    }

    /**
     * Disposes in-memory comps list for the given home index. It will be
     * enumerated/retrieved again.
     */
    public void disposeCompsList(int homeIndex)
    {
        setAllCompsVect(homeIndex, null);
    }

    private void disposeLibsInfo(int homeIndex)
    {
        // Not supported by super.
    }

    /**
     * Active homes only.
     */
    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc) {
        return getHomeWithLocation(sHomeLoc, m_oracleHomes);
    }

    /**
     * Uses getHomes(iHomeType), so type 4 searches composite homes and other types search the
     * active list.
     */
    public OiiiOracleHomeInfo getHomeWithLocation(String sHomeLoc, int iHomeType) {
       Vector vHomes = getHomes(iHomeType);
       return getHomeWithLocation(sHomeLoc, vHomes);
    }

    /**
     * getOHIndex gives a home index, which getHomeInfo then looks up again in the same list; -1
     * gives null.
     */
    private OiiiOracleHomeInfo
    getHomeWithLocation(String sHomeLoc, Vector vHomes) {
        OiiiOracleHomeInfo homeInfo = null;
        int homeIndex = OiiiOracleHomeInfo.getOHIndex(vHomes, sHomeLoc);
        if (homeIndex != -1) {
            homeInfo = getHomeInfo(homeIndex, vHomes);
        }
        return homeInfo;
    }

    public OiiiOracleHomeInfo getCompositeHomeWithLocation(String sCompositeHomeLoc){

         return getCompositeHomeWithLocation(sCompositeHomeLoc, m_compositeOracleHomes);

    }

    /**
     * getCompOHIndex gives a position in the vector, which is used directly with elementAt, unlike
     * getHomeWithLocation.
     */
    private OiiiOracleHomeInfo
    getCompositeHomeWithLocation(String sHomeLoc, Vector vHomes) {
        OiiiOracleHomeInfo homeInfo = null;
        int homeIndex = OiiiOracleHomeInfo.getCompOHIndex(vHomes, sHomeLoc);
        if (homeIndex != -1) {
            homeInfo = (OiiiOracleHomeInfo) vHomes.elementAt(homeIndex);
        }
        return homeInfo;
    }

    /**
     * Active homes only.
     */
    public OiiiOracleHomeInfo
    getHomeWithName(String sHomeName) {
        return getHomeWithName(sHomeName, m_oracleHomes);
    }

    /**
     * Case-insensitive, and a null name matches nothing.
     */
    private OiiiOracleHomeInfo
    getHomeWithName(String sHomeName, Vector vHomes) {
        OiiiOracleHomeInfo homeInfo = null;
        int iSize = (vHomes != null) ? vHomes.size(): 0;

        for (int i = 0; i < iSize; i++) {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (sHomeName != null &&
                sHomeName.equalsIgnoreCase(ohi.getName())) {
                homeInfo = ohi;
                break;
            }
        }
        return homeInfo;
    }

    public OiiiOracleHomeInfo getCompositeHomeWithTypeName(String sHomeTypeName){

        return getCompositeHomeWithTypeName(sHomeTypeName, m_compositeOracleHomes);
    }

    /**
     * Matches the composite type name ignoring case; the first match wins.
     */
    private OiiiOracleHomeInfo
    getCompositeHomeWithTypeName(String sHomeTypeName, Vector vHomes) {
        OiiiOracleHomeInfo homeInfo = null;
        int iSize = (vHomes != null) ? vHomes.size(): 0;

        for (int i = 0; i < iSize; i++) {
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) vHomes.elementAt(i);
            if (sHomeTypeName != null &&
                sHomeTypeName.equalsIgnoreCase(ohi.getCompositeHomeTypeName())) {
                homeInfo = ohi;
                break;
            }
        }
        return homeInfo;
    }


    /**
     * Index 0 gets the default details. Others are read once from their properties file and cached
     * on the home. A missing or unreadable file caches empty details. Homes not in the active or
     * removed lists are not found, and getHomeInfo then gives null.
     */
    OiiiHomeInvDetails getInvDetails(int homeIndex) {
        if (homeIndex == 0) {
            return OiiiHomeInvDetails.getDefault();
        }
        // Looked up among active and removed homes.
        OiiiOracleHomeInfo homeInfo = getHomeInfo(homeIndex, getAllOUIHomes());
        OiiiHomeInvDetails invDetails = homeInfo.getInvDetails();
        if(invDetails == null) {
           InputStream fis = null;
           try {
            OiiiCompositeAreaControl iac = getInstallAreaControl();
            String sFileLoc = iac.getInvDetailsFileLoc(homeIndex);
            // Files.newInputStream reports a missing file as NoSuchFileException, which the
            // IOException branch below handles after printing it.
            fis = Files.newInputStream(NioFileWrapper.getPath(sFileLoc));
            Properties props = new Properties();
            props.load(fis);
            invDetails = new OiiiHomeInvDetails(props);
        }
        catch (FileNotFoundException e) {
            invDetails = new OiiiHomeInvDetails();
        }
        catch(IOException e){
            e.printStackTrace();
            invDetails = new OiiiHomeInvDetails();
        }
        finally {
            if (fis != null) {
                try {
                fis.close();
            } catch( IOException io) {}
          }
        }
        homeInfo.setInvDetails(invDetails);
        }
        return invDetails;
    }

    void setXMLHLUnknownElement(XMLElement xmlHLUnknownElement) {
        m_xmlHLUnknownElement = xmlHLUnknownElement;
    }

    void setXMLInvUnknownElement(XMLElement xmlInvUnknownElement) {
        m_xmlInvUnknownElement = xmlInvUnknownElement;
    }

    XMLElement getXMLInvUnknownElement() {
        return m_xmlInvUnknownElement;
    }

    XMLElement getXMLHLUnknownElement() {
        return m_xmlHLUnknownElement;
    }

    //*************************** Helper methods **********************************//

    private OiiiCompositeAreaControl getInstallAreaControl() {
        return (OiiiCompositeAreaControl) getAreaControl();
    }

    /**
     *  Create the MiniPatchset Inventory Entry
     */

    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id,
                                   Vector bugFixes,
                                   boolean bRollback,
                                   String homeName)
                  throws OiiiOneoffException
    {
        // Resolves the home by name, with INDEPENDENT_PRODUCTS meaning index 0, then delegates
        // with an empty file list.
        int homeIndex = getOneoffHomeIndex(homeName);
        Vector filesToPatch = new Vector();

        return createMiniPatchsetInvEntry(id,
                                          bugFixes,
                                          filesToPatch,
                                          bRollback,
                                          homeIndex);
    }
    /**
     * Index form with an empty file list.
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id,
                                   Vector bugFixes,
                                   boolean bRollback,
                                   int homeIndex)
                  throws OiiiOneoffException
    {
        return createMiniPatchsetInvEntry(id,
                                          bugFixes,
                                          new Vector(),
                                          bRollback,
                                          homeIndex);
    }

    /**
     * Create the Oneoff Inventory Entry
     * This is made public as the Oneoff entry will be
     * created by the installer and added later by
     * addOneoffInvEntry method
     */

    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id,
                                   Vector bugFixes,
                                   boolean bRollback,
                                   String homeName)
                  throws OiiiOneoffException
    {
        // Resolves the home by name, then delegates with an empty file list.
        int homeIndex = getOneoffHomeIndex(homeName);
        Vector filesToPatch = new Vector();

        return createOneoffInvEntry(id,
                                    bugFixes,
                                    filesToPatch,
                                    bRollback,
                                    homeIndex);
    }
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id,
                                   Vector bugFixes,
                                   boolean bRollback,
                                   int homeIndex)
                  throws OiiiOneoffException
    {
        return createOneoffInvEntry(id,
                                    bugFixes,
                                    new Vector(),
                                    bRollback,
                                    homeIndex);
    }

    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id,
                                   Vector bugFixes,
                                   Vector filesToPatch,
                                   boolean bRollback,
                                   String homeName)
                  throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);

        return createOneoffInvEntry(id,
                                    bugFixes,
                                    filesToPatch,
                                    bRollback,
                                    homeIndex);
    }
    /**
     * Only builds the entry; the caller adds it with addOneoffInvEntry. It throws if the home
     * already holds a one-off with this ID.
     */
    public OiiiInstallOneoffInvEntry createOneoffInvEntry(String id,
                                   Vector bugFixes,
                                   Vector filesToPatch,
                                   boolean bRollback,
                                   int homeIndex)
                  throws OiiiOneoffException
    {
        OiiiInstallOneoffInvEntry retEntry = null;

        retEntry = getOneoffInvEntry(id, homeIndex);

        if(retEntry != null)
        {
           // getHomeInfo searches active homes only, so the name comes from the active list.
           String homeName = (homeIndex == 0) ? INDEPENDENT_PRODUCTS :
                              getHomeInfo(homeIndex).getName();
           Object args[] = {id, homeName};
           throw new OiiiOneoffException(  "S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
        }

        retEntry = new OiiiInstallOneoffInvEntry(id, bugFixes, filesToPatch, bRollback, homeIndex, "");

        return retEntry;
    }

    /**
     * Add the Oneoff Inventory Entry to the specified OHInfo
     */

    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry,
                                  String homeName)
      throws OiiiOneoffException
    {
        // An unknown home name throws from getOneoffHomeIndex before anything is added.
        int homeIndex = getOneoffHomeIndex(homeName);
        addOneoffInvEntry(oneoffInvEntry, homeIndex);
    }
    public void addOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry,
                                  int homeIndex)
      throws OiiiOneoffException
    {
        // Rejects a one-off already present in the home according to getOneoff. Otherwise its
        // OneOff is appended to the home info's list and the home is marked dirty; index 0 has no
        // home to mark.
        OiiiInvHomeInfo home = getCompOHListInfo(homeIndex);
        String homeName = null;
        OiiiOracleHomeInfo homeInfo = null;

        if(homeIndex == 0) {
           homeName = INDEPENDENT_PRODUCTS;
        }
        else
        {
           homeInfo = getHomeInfo(homeIndex);
           homeName = homeInfo.getName();
        }

        // Check if the oneoff entry already added
        // If yes, then throw an exception

        OneOff oneOff = getOneoff(oneoffInvEntry.getOneOff(), homeIndex);

        // The message uses the stored one-off's patch ID, not the new entry's.
        if (oneOff != null) {
            Object args[] = {oneOff.getPatchId(), homeName};
            throw new OiiiOneoffException("S_ONEOFF_DUPLICATE_ENTRY_IN_HOME", args);
        }

        List<OneOff> oneOffs = home.getOneoffs();

        oneOff = oneoffInvEntry.getOneOff();
        // The OneOff goes straight into the home info's own list; the next save writes it.
        oneOffs.add(oneOff);
        if(homeInfo != null) {
           homeInfo.setDirty(true);
        }
    }

    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id,
                                   Vector bugFixes,
                                   Vector filesToPatch,
                                   boolean bRollback,
                                   String homeName)
                  throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);

        return createMiniPatchsetInvEntry(id,
                                          bugFixes,
                                          filesToPatch,
                                          bRollback,
                                          homeIndex);
    }

    /**
     * Only builds the entry, throwing if the home already holds a patchset update with this ID.
     */
    public OiiiInstallMiniPatchsetInvEntry createMiniPatchsetInvEntry(String id,
                                   Vector bugFixes,
                                   Vector filesToPatch,
                                   boolean bRollback,
                                   int homeIndex)
                  throws OiiiOneoffException
    {
        OiiiInstallMiniPatchsetInvEntry retEntry = null;

        retEntry = getMiniPatchsetInvEntry(id, homeIndex);

        if(retEntry != null)
        {
           String homeName = (homeIndex == 0) ? INDEPENDENT_PRODUCTS :
                              getHomeInfo(homeIndex).getName();
           Object args[] = {id, homeName};
           throw new OiiiOneoffException("S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
        }

        retEntry = new OiiiInstallMiniPatchsetInvEntry(id,
                                                bugFixes,
                                                filesToPatch,
                                                bRollback,
                                                homeIndex,
                                                ""
                                               );
        return retEntry;
    }

    /**
     * Add the MiniPatchset Inventory Entry to the specified OHInfo
     */

    public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry,
                                  String homeName)
      throws OiiiOneoffException
    {
        int homeIndex = getOneoffHomeIndex(homeName);
        return addMiniPatchsetInvEntry(MiniPatchsetInvEntry, homeIndex);
    }
    /**
     * Refuses a duplicate ID. Also refuses when any comp in the home has a base comp's name and a
     * version later than that base comp's from-version. Example: base comp X from 1.0 against an
     * installed X 1.1 throws; an installed X 1.0 passes. Otherwise the entry is appended and the
     * home marked dirty.
     */
    public OiiiInstallMiniPatchsetInvEntry addMiniPatchsetInvEntry(OiiiMiniPatchsetInvEntry MiniPatchsetInvEntry,
                                  int homeIndex)
      throws OiiiOneoffException
    {
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
        String id = MiniPatchsetInvEntry.getID().getID();
        String homeName = null;
        if(homeIndex == 0) {
           homeName = INDEPENDENT_PRODUCTS;
        }
        else
        {
           OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
           homeName = oInfo.getName();
        }

        // Check if the MiniPatchsetInvEntry entry already added
        // If yes, then throw an exception

        OiiiInstallMiniPatchsetInvEntry oEntry = getMiniPatchsetInvEntry(id, homeIndex);
        if(oEntry != null)
        {
          Object args[] = {id, homeName};
          throw new OiiiOneoffException("S_MINIPATCHSET_DUPLICATE_ENTRY_IN_HOME", args);
        }

        // Before adding the MiniPatchset Entry to the home, check the following:
        //  1. check if the home components contain any of the base comps
        //     belonging to the MiniPatchset, with the higher version
        //      - If yes, throw an OiiiOneoffException
        //      - If no, add the MiniPatchset.

        Vector compsVect = oihi.getCompsVect();

        // The version check is skipped when the home info has no comps vector.
        if(compsVect != null)
        {
            int kSize = (MiniPatchsetInvEntry.getBaseComps() != null) ?
                        MiniPatchsetInvEntry.getBaseComps().size() : 0;
            for (int k = 0; k < kSize; k++) {
                OiiiCompIdVerPair cIdVerPair =
                (OiiiCompIdVerPair) MiniPatchsetInvEntry.getBaseComps().elementAt(k);
                String baseCompName = cIdVerPair.getCompIdOhPair().getCompID().getName();
                OiiiVersion baseCompVersion = cIdVerPair.getFromVersion();
                for(int i = 0; i<compsVect.size(); i++)
                {
                   OiiiInstallCompInvEntry icie =
                      (OiiiInstallCompInvEntry)compsVect.get(i);
                   OiiiCompInstallID cid = icie.getCompInstallID();
                   OiiiVersion compVer = cid.getVersion();
                   String compName = cid.getName();
                   // if base component name of minips is same as a component
                   // and the component version is later than the compatible version of
                   // the base component, throw an exception
                   if((baseCompName.equals(compName) && (compVer.laterThan(baseCompVersion)) ) )
                   {
                         // The first offending comp stops the add; nothing has been changed by
                         // then.
                         Object args[] = {id, compName, compVer, homeName};
                         throw new OiiiOneoffException("S_MINIPATCHSET_HIGHER_VERSION_BASE_COMP_EXIST", args);
                   }
                }
            }
        }
        Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

        vMiniPatchsets.addElement(MiniPatchsetInvEntry);

        if(homeIndex != 0) {
            OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
            oohi.setDirty(true);
        }

        // The duplicate check leaves oEntry null on every path that gets here, so this returns
        // null.
        return oEntry;
    }

    /**
     * Sets the new version on every comp ID with the given name in the home, and on every matching
     * ID in the dependency rules of all the home's comps, then marks the home dirty. Returns true
     * only if a comp itself matched; rule edits alone return false but still take effect.
     */
    public boolean updateCompVersion(String compName, OiiiVersion version, int homeIndex)
    {
        boolean versionChanged = false;
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);
        String homeName = null;
        if(homeIndex == 0) {
           homeName = INDEPENDENT_PRODUCTS;
        }
        else
        {
           OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
           homeName = oInfo.getName();
        }

        // Modify the components in the Comps Vector with the
        // updated version
        Vector comps = getCompOHListElement(homeIndex);
        // getCompOHListElement may read the comps from disk first.
        for(int i = 0; i< comps.size(); i++)
        {
           OiiiCompInvEntry ocie = (OiiiCompInvEntry)comps.get(i);
           OiiiCompInstallID cid = ocie.getCompInstallID();
           if(cid.getName().equals(compName))
           {
                 cid.setVersion(version);
                 versionChanged = true;
           }
        }
        // Modify the Dependency Rules for the components in the Comps
        // Vector with the updated version
        for(int k = 0; k< comps.size(); k++)
        {
              OiiiCompInvEntry ocie = (OiiiCompInvEntry)comps.get(k);
              OiisDeps deps = ocie.getDeps();
              if(deps != null)
              {
                Vector depRules = deps.getDepRules();
                for(int i = 0; i<depRules.size(); i++)
                {
                       OiisDepRule rule = (OiisDepRule) depRules.elementAt(i);
                       Vector vDepComps = rule.getDepCompIds();
                       for(int j = 0; j<vDepComps.size(); j++)
                       {
                          OiiiCompInstallID cid = (OiiiCompInstallID)
                                                  vDepComps.elementAt(j);
                          // The ID objects are changed in place, so any other holder of them sees
                          // the new version too.
                          if(cid.getName().equals(compName))
                          {
                             cid.setVersion(version);
                             vDepComps.setElementAt(cid, j);
                          }
                       }
                }
            }
        }
        if(homeIndex != 0) {
           OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
           oohi.setDirty(true);
        }
        return versionChanged; 
    }

    /**
     * Searches active homes in list order, then index 0, and returns the first entry with the ID.
     */
    public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id)
     throws OiiiOneoffException
    {
       OiiiInstallMiniPatchsetInvEntry oEntry = null;
       // Loop through all the oracle homes and check if there is
       // a MiniPatchset with the patch id, is already installed.
       Vector vHomes = getHomes();
       int iSize = (vHomes != null) ? vHomes.size() : 0;
       for(int i = 0; i< iSize; i++)
       {
                OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo)vHomes.elementAt(i);
                oEntry = getMiniPatchsetInvEntry(id, oInfo.getIndex());
                if(oEntry != null)
                  break;
       }
       if(oEntry == null)
          oEntry = getMiniPatchsetInvEntry(id, 0);


       return oEntry;
    }
    /**
     * Searches active homes in list order, then index 0, and returns the first entry with the ID.
     */
    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id)
     throws OiiiOneoffException
    {
       OiiiInstallOneoffInvEntry oEntry = null;
       // Loop through all the oracle homes and check if there is
       // a oneoff with the patch id, is already installed.
       Vector vHomes = getHomes();
       int iSize = (vHomes != null) ? vHomes.size() : 0;
       for(int i = 0; i< iSize; i++)
       {
                OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo)vHomes.elementAt(i);

                oEntry = getOneoffInvEntry(id, oInfo.getIndex());
                if(oEntry != null)
                  break;
       }
       if(oEntry == null)
          oEntry = getOneoffInvEntry(id, 0);


       return oEntry;
    }

    /**
     * Remove the MiniPatchset from the specified OHInfo
     */

    public void removeMiniPatchsetInvEntry(OiiiInstallMiniPatchsetInvEntry MiniPatchsetInvEntry)
      throws OiiiOneoffException
    {
        // Throws when the entry is null, when its home index is not an active home, or when the
        // home's list lacks it. It also throws when a one-off patches a base comp at its
        // to-version while that base comp's to- and from-versions differ. Otherwise the entry is
        // removed and the home marked dirty.
        if(MiniPatchsetInvEntry == null)
        {
           throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME");
        }

        int  homeIndex = MiniPatchsetInvEntry.getHomeIndex();

        if(homeIndex != 0) {
           OiiiOracleHomeInfo oInfo = getHomeInfo(homeIndex);
           if(oInfo == null)
           {
              Object args[] = {MiniPatchsetInvEntry.getID().getID()};
              throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_WITH_INVALID_HOME", args);
           }
        }
        OiiiInvHomeInfo oihi = getCompOHListInfo(homeIndex);

        Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
        // If the MiniPatchset entry is not found in the vector
        // throw an exception

        if(vMiniPatchsets == null || vMiniPatchsets.size() == 0)
        {
             Object args[] = {MiniPatchsetInvEntry.getID().getID()};
             throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME", args);
        }
        else
        {
            // contains and remove use the entry's equals.
            if(!vMiniPatchsets.contains(MiniPatchsetInvEntry))
            {
               Object args[] = {MiniPatchsetInvEntry.getID().getID()};
               throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_NOT_PRESENT_IN_HOME", args);
            }
            else  // Before removing , check if any of the files in the components are patched
            {
                    Vector compsList = MiniPatchsetInvEntry.getBaseComps();
                    int nBaseComps = (compsList != null) ? compsList.size() : 0;
                    Vector vOneoffs = getAllOneoffInvEntries(homeIndex);
                    int nOneoffs = (vOneoffs != null) ? vOneoffs.size() : 0;
                    for(int k = 0; k < nBaseComps; k++)
                    {
                        OiiiCompIdVerPair cIdVerPair =
                        (OiiiCompIdVerPair)compsList.elementAt(k);
                        OiiiCompInstallID cid = cIdVerPair.getCompIdOhPair().getCompID();
                        for(int l = 0; l < nOneoffs; l++)
                        {
                            OiiiInstallOneoffInvEntry oneOffInvEntry =
                            (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(l);
                             boolean isPatched = oneOffInvEntry.isComponentPatched(cid.getName(), cIdVerPair.getToVersion().toString());
                            // A base comp whose to-version equals its from-version never blocks
                            // removal.
                            if(isPatched && !cIdVerPair.getToVersion().equals(cIdVerPair.getFromVersion()) )
                            {
                               Object args[] = {MiniPatchsetInvEntry.getID().getID(),oneOffInvEntry.getID()};
                               throw new OiiiOneoffException("S_MINIPATCHSET_ENTRY_PATCHED", args);
                            }
                        }
                    }

                    vMiniPatchsets.remove(MiniPatchsetInvEntry);
            }
        }
        if(homeIndex != 0) {
            OiiiOracleHomeInfo oohi = getHomeInfo(homeIndex);
            oohi.setDirty(true);
        }
    }

    /**
     * Remove the Oneoff from the specified OHInfo
     */

    public void removeOneoffInvEntry(OiiiInstallOneoffInvEntry oneoffInvEntry)
      throws OiiiOneoffException
    {
        // Removes the entry's OneOff from the home's list. Throws if the home index is not an
        // active home, or if the list is empty or lacks it; contains and remove use OneOff.equals.
        int  homeIndex = oneoffInvEntry.getHomeIndex();
        OiiiOracleHomeInfo oInfo = null;

        if(homeIndex != 0) {
            oInfo = getHomeInfo(homeIndex);
            if(oInfo == null)
            {
                Object args[] = {oneoffInvEntry.getID().getID()};
                throw new OiiiOneoffException("S_ONEOFF_ENTRY_WITH_INVALID_HOME", args);
            }

        }
        OiiiInvHomeInfo home = getCompOHListInfo(homeIndex);

        List<OneOff> oneOffs = home.getOneoffs();

        OneOff removeOneOff = oneoffInvEntry.getOneOff();

        // OiixUtil.isEmpty covers a null list as well as an empty one.
        if(OiixUtil.isEmpty(oneOffs) || !oneOffs.contains(removeOneOff))
        {                    
           Object args[] = {removeOneOff.getPatchId()};           
           throw new OiiiOneoffException("S_ONEOFF_ENTRY_NOT_PRESENT_IN_HOME", args);
           
        }
        
        oneOffs.remove(removeOneOff);
        
        if(oInfo != null) {
            oInfo.setDirty(true);
        }
    }

    /**
     * Get the Vector containing all the MiniPatchset Inventory entries
     * from the OHInfo
     */

    public Vector getAllMiniPatchsetInvEntries(String homeName)
    {
        // An unknown home name gives null instead of an exception.
        int homeIndex = 0;
        try {
           homeIndex = getOneoffHomeIndex(homeName);
        }catch(Exception e)
        {
           return(null);
        }
        return getAllMiniPatchsetInvEntries(homeIndex);
    }
    /**
     * Get the Vector containing all the Oneoff Inventory entries
     * from the OHInfo
     */

    public Vector getAllOneoffInvEntries(String homeName)
    {
        // An unknown home name gives null instead of an exception.
        int homeIndex = 0;
        try {
           homeIndex = getOneoffHomeIndex(homeName);
        }catch(Exception e)
        {
           return(null);
        }
        return getAllOneoffInvEntries(homeIndex);
    }

    /**
     * Methods to access the OiiiOneoffInvEntries
     * provided to the UI components.
     */

    public Vector getAllMiniPatchsetInvEntries(OiiiOracleHomeInfo oohi)
    {
        // A null home gives null.
        if(oohi == null) return null;
        return getAllMiniPatchsetInvEntries(oohi.getIndex());
    }
    public Vector getAllOneoffInvEntries(OiiiOracleHomeInfo oohi)
    {
       if(oohi == null) return null;

       return getAllOneoffInvEntries(oohi.getIndex());
    }

    /**
     * Null when the home info cannot be had. getCompOHListInfo already turns its exceptions into
     * null, so the catch below only guards the same case.
     */
    public Vector getAllMiniPatchsetInvEntries(int homeIndex)
    {
        OiiiInvHomeInfo oihi = null;
        try {
           oihi = getCompOHListInfo(homeIndex);
           if (oihi == null)
               return null;

        }catch(Exception e)
        {
          String emsg = e.getMessage();
          if (oihi == null)
              return null;
        }
        Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();
        return vMiniPatchsets;
    }

    /**
     * Null when the home info cannot be had, as for patchset updates.
     */
    public Vector getAllOneoffInvEntries(int homeIndex)
    {
        OiiiInvHomeInfo oihi = null;
        try {
           oihi = getCompOHListInfo(homeIndex);
           if (oihi == null)
               return null;
           
        }catch(Exception e)
        {
          if (oihi == null)
              return null;
        }
       
        // Wraps the stored OneOff objects as install entries through ObjectPool, passing the home
        // info's own index.
        return ObjectPool.getInvOneOffs(oihi.getOneoffs(), oihi.getHomeIndex());
    }

    /**
     * Method to check if the Components in the new patchset install
     * were patched first before doing a patchset update.
     */
    public boolean
    isComponentInPatchSetUpdate(String compName, int oracleHomeIndex) {
        // True when a comp with this name in the home has no patch entry but lists at least one
        // patchset update.
        Vector rawInstalledProducts = getAllCompsVect(oracleHomeIndex);
        for (int i = 0; i < rawInstalledProducts.size(); i++) {
            OiiiInstallCompInvEntry instCompInvEntry =
            (OiiiInstallCompInvEntry)rawInstalledProducts.get(i);
            if (instCompInvEntry.getCompInstallID().getName().equals(compName))
                if ((instCompInvEntry.getPatchInvEntry() == null) &&
                                       (instCompInvEntry.getMiniPatchsetsList().size() != 0))
                    return true;
         }
         return false;
    }

    /**
     * Method to determine if a patch to be applied
     * has file conflicts with the existing set of Oneoffs
     *
     * Adds the IDs of the conflicting oneoffs to oneoffConflicts
     * and returns true if there are any conflicts.
     */

    public boolean filesHaveConflicts(final String homeName,
                                      final Vector filesToPatch,
                                      final Vector oneoffConflicts)
    {
       // For each file to patch, finds its file map entry in the home, going through its owner
       // file first when one is given, and collects every one-off that references it, without
       // duplicates. Returns true if any file had referencing one-offs; an unknown home name gives
       // false.
       boolean bRet = false;

       int homeIndex = -1;

       try {
          homeIndex = getOneoffHomeIndex(homeName);
       }
       catch(Exception e) {
          return bRet;
       }

       String sHomePath = null;
       // Index 0 uses the inventory location of the independent products as the path for file-map
       // lookups.
       if(homeIndex == 0)
         sHomePath =
       ((OiiiCompositeAreaControl)getAreaControl()).getInventoryLocForHome(0);
       else
         sHomePath = getHomeLocation(homeIndex);

       int iSize = (filesToPatch != null) ? filesToPatch.size() : 0;

       for(int i=0; i<iSize; i++)
       {
          OiiiFileMapFileEntry oFileEntry =
                (OiiiFileMapFileEntry)filesToPatch.elementAt(i);
          String sOwnerFile = oFileEntry.getOwnerFileName();
          String sFile = oFileEntry.getFileName();
          OiiiFileMapFileEntry oOwnerEntry = null;
          OiiiFileMapFileEntry oEntry = null;

          if (sOwnerFile != null) {
             // Go for owner file first
             oOwnerEntry =
                ((OiiiCompositeAreaControl)getAreaControl()).
                  getFileMapFileEntry(sHomePath, sOwnerFile);
          }
          // When the owner file has an entry, the sub-file is looked up inside it, and only a
          // sub-file path that starts from the root falls back to a direct lookup.
          if (oOwnerEntry != null) {
              // Now check for the sub-file in the owner-file
              oEntry = oOwnerEntry.getFileEntry(sFile);
              // If the sub-file is not there and its path starts from
              // the root, look it up directly.

              if ((oEntry == null) &&
                  (OiiiFileMapEntry.pathStartsFromRoot(sFile))) {
                  oEntry = ((OiiiCompositeAreaControl)getAreaControl()).
                  getFileMapFileEntry(sHomePath, sFile);
              }
          } else {
              oEntry = ((OiiiCompositeAreaControl)getAreaControl()).
              getFileMapFileEntry(sHomePath, sFile);
          }
          if(oEntry != null)
          {
             Vector vOneoffRefs = oEntry.getReferencerOneoffs();
             int nSize = (vOneoffRefs != null) ? vOneoffRefs.size() : 0;
             // bRet turns true on the first file with referencing one-offs and is never set back.
             if(nSize > 0)
                bRet = true;
             for(int k = 0; k < nSize; k++)
             {
                  OiiiOneoffInstallID oneoffID = (OiiiOneoffInstallID)vOneoffRefs.elementAt(k);

                  if(!oneoffConflicts.contains(oneoffID))
                     oneoffConflicts.addElement(oneoffID);
             }
           }
        }
        return bRet;
    }

    /**
     * Method to determine if any of the given bugs are already
     * fixed by the existing set of Oneoffs
     *
     * Adds the IDs of those oneoffs to oneoffConflicts
     * and returns true if there are any.
     */

    public boolean anyBugsPatched(final String homeName,
                                  final Vector bugFixes,
                                  final Vector oneoffConflicts)
    {
       // An unknown home name gives no one-offs, and so false.
       boolean bRet = false;

       Vector vOneoffs = getAllOneoffInvEntries(homeName);
       int iSize = (vOneoffs != null) ? vOneoffs.size() : 0;
       for(int i = 0; i < iSize; i++)
       {
                  OiiiInstallOneoffInvEntry oEntry =
                      (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

                  if(oEntry.anyBugsPatched(bugFixes))
                  {
                     bRet = true;
                     if(!oneoffConflicts.contains(oEntry.getID()))
                        oneoffConflicts.addElement(oEntry.getID());
                  }
       }
       return bRet;

    }

    /**
     * Method to determine if a patch to be applied
     * contains the bug super set of what is there in the Oneoffs
     *
     * Adds the IDs of the oneoffs that are not covered to
     * oneoffSupersets and returns true if all are covered.
     */

    public boolean isBugsSuperset(final String homeName,
                                  final Vector bugFixes,
                                  final Vector oneoffSupersets)
    {
       // With no one-offs, or an unknown home name, the answer is true, since nothing fails the
       // superset test.
       boolean bRet = true;

       Vector vOneoffs = getAllOneoffInvEntries(homeName);
       int iSize = (vOneoffs != null) ? vOneoffs.size() : 0;
       for(int i = 0; i < iSize; i++)
       {
                  OiiiInstallOneoffInvEntry oEntry =
                      (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

                  // If the super set condition is not satisfied for all the patches
                  // then it's not the super set. bRet will be false and the uncorrelated
                  // oneoff entries will be added to the Vector.

                  if(!oEntry.isBugsSuperset(bugFixes))
                  {
                     // Every one-off not covered is recorded, not only the first.
                     bRet = false;
                     if(!oneoffSupersets.contains(oEntry.getID()))
                        oneoffSupersets.addElement(oEntry.getID());
                  }
       }
       return bRet;
    }

    /**
     * Method to determine if a patch to be applied
     * has bug conflicts with the existing set of Oneoffs
     *
     * Adds the IDs of the conflicting oneoffs to oneoffConflicts
     * and returns true if there are any conflicts.
     */

    public boolean bugsHaveConflicts(final String homeName,
                                     final Vector bugFixes,
                                     final Vector oneoffConflicts)
    {
       // An unknown home name gives no one-offs, and so false.
       boolean bRet = false;

       Vector vOneoffs = getAllOneoffInvEntries(homeName);
       int iSize = (vOneoffs != null) ? vOneoffs.size() : 0;
       for(int i = 0; i < iSize; i++)
       {
                  OiiiInstallOneoffInvEntry oEntry =
                      (OiiiInstallOneoffInvEntry)vOneoffs.elementAt(i);

                  if(oEntry.bugsHaveConflicts(bugFixes))
                  {
                     bRet = true;
                     if(!oneoffConflicts.contains(oEntry.getID()))
                        oneoffConflicts.addElement(oEntry.getID());
                  }
       }
       return bRet;

    }

    /**
     * Gets the MiniPatchset inventory entry with the given id
     * from the named home.
     */

    public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id, String homeName)
    throws OiiiOneoffException
    {
      // An unknown home name throws OiiiOneoffException.
      int homeIndex = getOneoffHomeIndex(homeName);
      return getMiniPatchsetInvEntry(id, homeIndex);
    }
    /**
     * Gets the MiniPatchset inventory entry with the given id
     * from the home with the given index.
     */


    public OiiiInstallMiniPatchsetInvEntry getMiniPatchsetInvEntry(String id,
                                                                   int homeIndex)
    throws OiiiOneoffException
    {
        // A null home info, or any exception before it is set, becomes OiiiOneoffException with
        // the not-loaded message.
        OiiiInvHomeInfo oihi = null;
        OiiiInstallMiniPatchsetInvEntry retEntry = null;
        try {
           oihi = getCompOHListInfo(homeIndex);
           if (oihi == null)
          {
             throw new OiiiOneoffException(
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_MINIPATCHSET_COMPS_NOT_LOADED"));
          }
        }catch(Exception e)
        {
           String emsg = e.getMessage();
           if(oihi == null)
           {
             throw new OiiiOneoffException(
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_MINIPATCHSET_COMPS_NOT_LOADED"));
           }
        }
        Vector vMiniPatchsets = oihi.getMiniPatchsetsVect();

        int iSize = (vMiniPatchsets != null) ? vMiniPatchsets.size() : 0;
        for(int i = 0; i< iSize; i++)
        {
           OiiiInstallMiniPatchsetInvEntry oEntry =
               (OiiiInstallMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);
           OiiiOneoffInstallID oID = oEntry.getID();
           // IDs compare with String.equals, so case matters.
           if(id.equals(oID.getID()))
           {
              retEntry = oEntry;
              break;
          }
        }
        return retEntry;
    }

    /**
     * Gets the oneoff inventory entry with the given id
     * from the named home.
     */


    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id,
                                                                   String homeName)
    throws OiiiOneoffException
    {
      int homeIndex = getOneoffHomeIndex(homeName);
      return getOneoffInvEntry(id, homeIndex);
    }

    public OiiiInstallOneoffInvEntry getOneoffInvEntry(String id,
                                                       int homeIndex)
    throws OiiiOneoffException
    {
        // Uses getHomeInventory, not getCompOHListInfo. The first OneOff whose patch ID equals id
        // through OiixUtil.equals is wrapped through ObjectPool and given this home index.
        OiiiInvHomeInfo home = getHomeInventory(homeIndex);

        List<OneOff> oneOffs = home.getOneoffs();
        
        if (!OiixUtil.isEmpty(oneOffs))
        {
            for (OneOff oneOff : oneOffs)
            {
                if(OiixUtil.equals(id, oneOff.getPatchId()))
                {
                    OiiiInstallOneoffInvEntry retVal = ObjectPool.getOneOffInv(oneOff);
                    retVal.setHomeIndex(homeIndex);
                    return retVal;
                }
            }
        }
        return null;
        
    }

    /**
     * Writes a PATCHSET_UPDATE_LIST element: the start tag of any stored unknown element with that
     * name, that element's children unchanged, each patchset update's own XML, then the end tag.
     * With bHeader, the XML directive and the standard header come first.
     */
    void
    writeMiniPatchsets(int homeIndex, PrintWriter pWriter, boolean bHeader)
           throws IOException {
        if (bHeader) {
            pWriter.println(OixsXMLOps.createXMLDirective(true));
            pWriter.println(OixsXMLOps.getStandardHeader());
        }

        Vector vMiniPatchsets = getCompOHListInfo(homeIndex).getMiniPatchsetsVect();
        Hashtable hTags = getCompOHUnknownElementsTable(homeIndex);

        // Keeping the stored element preserves attributes and child content read from an earlier
        // file.
        XMLElement elMiniPatchsetList =
        (XMLElement)hTags.get("PATCHSET_UPDATE_LIST");

        if (elMiniPatchsetList == null) {
            elMiniPatchsetList = new XMLElement("PATCHSET_UPDATE_LIST");
        }

        String sCurrentTag = OixsXMLOps.getStartTag(elMiniPatchsetList);

        pWriter.println(sCurrentTag);

        NodeList nl = elMiniPatchsetList.getChildNodes();
        int len = (nl != null) ? nl.getLength() : 0;
        for (int i = 0; i < len; i++) {
            XMLElement el = (XMLElement)nl.item(i);
            el.print(pWriter);
        }

        // The entries are written after the preserved children, so re-reading keeps the same
        // order.
        int nCount = (vMiniPatchsets != null) ? vMiniPatchsets.size() : 0;
        for (int i = 0; i < nCount; i++) {
            OiiiMiniPatchsetInvEntry invEntry =
            (OiiiMiniPatchsetInvEntry)vMiniPatchsets.elementAt(i);
            OixsXMLizable comp = (OixsXMLizable)vMiniPatchsets.elementAt(i);
            comp.writeXML(pWriter);
        }

        pWriter.println("</PATCHSET_UPDATE_LIST>");
    }

    /**
     * INDEPENDENT_PRODUCTS, ignoring case, maps to 0; any other name must belong to an active
     * home. Example: a removed home's name throws S_ONEOFF_INVALID_HOME.
     */
    private int getOneoffHomeIndex(String homeName) throws OiiiOneoffException
    {
      int homeIndex = -1;
      if(homeName.equalsIgnoreCase(INDEPENDENT_PRODUCTS))
         homeIndex = 0;
      else
      {
          OiiiOracleHomeInfo oohi = getHomeWithName(homeName);
          if(oohi != null)
                homeIndex = oohi.getIndex();
      }
      if(homeIndex == -1) {
            Object[] args = {homeName};
            throw new OiiiOneoffException("S_ONEOFF_INVALID_HOME", args);
      }
      return homeIndex;
    }

    /**
     * Sleeps until 100 ms past the next 2-second clock boundary.
     */

    private void synchClock() {

        final long tick = 2000;
        long lCurrentTime = System.currentTimeMillis();
        long lRemainder = lCurrentTime % tick;

        try {
            // Example: at time 10,500 ms the remainder is 500, so the thread sleeps 2000 - 500 +
            // 100 = 1,600 ms and wakes at 12,100. An interrupt ends the wait early and is ignored.
            Thread.currentThread().sleep(tick - lRemainder + 100);
        } catch(InterruptedException e) {}

    }

    /**
     * Builds REMOVED_ plus the name plus _n, with n counting up from 0 until no active or removed
     * home has that name. The base is cut so the whole stays within MAX_HOMENAME_LEN. Example: for
     * Home1, REMOVED_Home1_0 is tried first, then REMOVED_Home1_1 if that is taken.
     */
    private String generateRemovedHomeName(String sCurName)
    {
        Vector vOUIHomes = getAllOUIHomes();
        String sRemovedName = "REMOVED_" +
                sCurName;
        boolean bFound = false;

        // Find a running count number suffix
        // to make the home name unique.
        int runningCount = 0;
        while(!bFound){
            String sRunningCount = "_"+runningCount;
            int nRunningCountLen = sRunningCount.length();
            String sName = sRemovedName;
            // The cut is redone from the full base each round, so a longer suffix such as _10
            // trims one more character.
            if((sName.length() + nRunningCountLen) >
                    OiiiInventoryHelper.MAX_HOMENAME_LEN)
                sName = sName.substring(0,
                        OiiiInventoryHelper.MAX_HOMENAME_LEN -
                        nRunningCountLen);

            sName = sName + sRunningCount;
            if(getHomeWithName(sName, vOUIHomes) == null){
                sRemovedName = sName;
                bFound = true;
            } else
                ++runningCount;
        }

        return sRemovedName;
    }

    /**
     * Looks the location up among active homes and asks the loaded home info whether it can be
     * cloned.
     */
    public boolean checkHomeClonable(String sHomeLoc) {
        OiiiOracleHomeInfo homeInfo = getHomeWithLocation(sHomeLoc);
        OiiiInvHomeInfo invHomeInfo =
          getCompOHListInfo(homeInfo.getIndex());
        return invHomeInfo.checkHomeClonable();
    }



    /**
     * In a clone session, first merges the saved session vars into the current ones. Then it
     * refreshes the comp clone vars from the comps and writes the clone file.
     */
    private void saveCloneInfo(int homeIndex)
      throws IOException
    {
        boolean isClone = Boolean.getBoolean("oracle.installer.clone");
            if(isClone)
                updateSessionCloneVars(homeIndex);

        updateCloneVars(homeIndex);
        writeCloneInfo(homeIndex);
    }

    /**
     * Adds each saved session variable whose name, ignoring case, is not already in the current
     * session's set, so current values win over saved ones.
     */
    private void updateSessionCloneVars(int homeIndex) {
        OiiiCloneInfo cloneInfo = getCloneInfo(homeIndex);
        Iterator iterVars = cloneInfo.getSessionVars().getSessionCloneVars().iterator();
        OiisVariable oVar = null;
        int i = 0;
        while(iterVars.hasNext()) {
            oVar =(OiisVariable)iterVars.next();
            boolean bFoundInCurrentVars = false;
            Iterator currVars = m_oCurSessionCloneVars.iterator();
            while(currVars.hasNext()) {
                OiisVariable oCurrVar =  (OiisVariable)currVars.next();
                if((oCurrVar != null) && (oVar != null) && (oCurrVar.getName().equalsIgnoreCase(oVar.getName()))) {
                    bFoundInCurrentVars = true;
                    break;
                }
            }
            if(!bFoundInCurrentVars) m_oCurSessionCloneVars.addVariable(oVar);
        }
    }

    /**
     * For each comp with clone vars, removes the first equal entry and adds the comp's own object,
     * so the list ends up holding the comps' objects.
     */
    private void updateCloneVars(int homeIndex) {
        List cloneVars = getCompCloneVars(homeIndex);

        Iterator iterComps = getAllCompsVect(homeIndex).iterator();
        while (iterComps.hasNext()) {
            OiiiInstallCompInvEntry invEntry =
                            (OiiiInstallCompInvEntry) iterComps.next();
            OiiiCompCloneVars compCloneVars = invEntry.getCompCloneVars();
            if (compCloneVars != null) {
                cloneVars.remove(compCloneVars);
                cloneVars.add(compCloneVars);
            }
        }
    }

    /**
     * Writes CLONE_INFO as UTF-8. It holds the session vars (an empty SESSION_VARS_INFO when there
     * are none), then COMP_VAR_INFO with each comp's clone vars, then EXT_DEP_INFO with one DEP
     * element per external dependee carrying its name, version and home index.
     */
    private void writeCloneInfo(int homeIndex)
     throws IOException {

        OiiiCompositeAreaControl iac = getInstallAreaControl();

        String sCloneFileLoc = iac.getCloneFileLoc(homeIndex);

        // Create the needed parent directories before saving the
        // clone file.
        OiixFileOps.createDirForDest(
                OiixPathOps.getNativeForm(
                        OiixPathOps.getParentDir(sCloneFileLoc)));

        OutputStreamWriter osw = null;
        FileOutputStream fos = null;
        BufferedWriter bw = null;
        PrintWriter pw = null;

        try {
            // FileOutputStream truncates any existing clone file, so the whole file is written
            // anew each time.
            fos = new FileOutputStream(sCloneFileLoc);
            osw = new OutputStreamWriter(fos, CS_UTF8);
            bw = new BufferedWriter(osw);
            pw = new PrintWriter(bw);
            pw.println(OixsXMLOps.createXMLDirective(true));
            pw.println(OixsXMLOps.getStandardHeader());

            XMLElement elemCloneInfo = new XMLElement("CLONE_INFO");
            pw.println(OixsXMLOps.getStartTag(elemCloneInfo));

            // Write session vars info if available.
            // If not yet, write empty tag to indicate
            // that it doesn't exists.
            List cloneVars = getCompCloneVars(homeIndex);
            // An empty tag is written rather than nothing, so a reader can tell no session vars
            // were recorded.
            if(m_oCurSessionCloneVars == null  || m_oCurSessionCloneVars.isEmpty()) {
               XMLElement elemSessionVarInfo = new XMLElement("SESSION_VARS_INFO");
               elemSessionVarInfo.print(pw);
            } else {
               OixsXMLizable xmlizable = (OixsXMLizable)m_oCurSessionCloneVars;
               xmlizable.writeXML(pw);
            }
            XMLElement elemCompVarInfo = new XMLElement("COMP_VAR_INFO");
            pw.println(OixsXMLOps.getStartTag(elemCompVarInfo));
            Iterator iter = cloneVars.iterator();
            while(iter.hasNext()) {
                OixsXMLizable xmlizable = (OixsXMLizable)iter.next();
                xmlizable.writeXML(pw);
            }
            pw.println(OixsXMLOps.getEndTag(elemCompVarInfo));

            XMLElement elemExtDepInfo = new XMLElement("EXT_DEP_INFO");
            List alExtDeps = getExternalDependees(homeIndex);
            Iterator iter1 = alExtDeps.iterator();
            while (iter1.hasNext()) {
               OiiiCompIdOhPair depIdOh =
                (OiiiCompIdOhPair)iter1.next();
               XMLElement elemDep = new XMLElement("DEP");
               elemDep.setAttribute("NAME",
                depIdOh.getCompID().getName());
               elemDep.setAttribute("VER",
                depIdOh.getCompID().getVersion().getVerString());
               // HOME_IDX records the index stored on the dependee pair, which for isNOHComp
               // dependees is 0.
               elemDep.setAttribute("HOME_IDX",
                new Integer(depIdOh.getOHIndex()).toString());
               elemExtDepInfo.appendChild(elemDep);
            }
            elemExtDepInfo.print(pw);
            pw.println(OixsXMLOps.getEndTag(elemCloneInfo));
        }
        finally {
            if(pw != null)
                pw.close();
            if(bw != null)
                bw.close();
            if(osw != null)
                osw.close();
            if(fos != null)
                fos.close();
        }
    }

    /**
     * Creates the set on first use; resetCurSessionCloneVars drops it so the next call starts
     * empty.
     */
    public OiiiSessionCloneVars getCurSessionCloneVars() {

        if(m_oCurSessionCloneVars == null)
           m_oCurSessionCloneVars = new OiiiSessionCloneVars();

        return m_oCurSessionCloneVars;
    }
    public void resetCurSessionCloneVars() {

        m_oCurSessionCloneVars = null;
   }

    /**
     * Writes the home's comps to its config XML file through OiiiConfigXMLWriter.
     */
    private void saveConfigInfo(int homeIndex) throws IOException {
        OiiiCompositeAreaControl iac = getInstallAreaControl();
        String sFileLoc = iac.getXMLConfigFileLoc(homeIndex);
        OiiiConfigXMLWriter writer = OiiiConfigXMLWriter.getWriter();

        writer.writeXML(getAllCompsVect(homeIndex), sFileLoc);
    }

    /**
     * Reads the host name session clone variable of the home; null when the home has no clone
     * info.
     */
    public String getFullHostName(int nHomeIndex)
    {
        OiiiSessionCloneVars sessionCloneVars = getSessionCloneVars(nHomeIndex);
        if(sessionCloneVars == null)
          return null;

        String sHostName = (String)sessionCloneVars.getVariableValue("ORACLE_HOSTNAME");

        return sHostName;
   }

   /**
    * True only when the recorded list is non-empty, at least as long as the given list, and
    * vectorSubset accepts the given nodes against the recorded ones. Empty inputs give false.
    */
   private boolean doNodeListsMatch(Vector vNodes, String[] nodeList)
   {
       boolean bMatch = false;

       int iNodesVSize = (vNodes != null) ? vNodes.size() : 0;

       if((iNodesVSize > 0) && (nodeList.length > 0) &&
          (iNodesVSize >= nodeList.length))
       {
          Vector vNodeList = OiixVectorOps.strArr2Vect(nodeList);
          bMatch = OiixVectorOps.vectorSubset(vNodeList, vNodes);
       }
       return bMatch;
   }

   /**
    * Debug entry point: reads one serialized inventory from the named file and prints its
    * toString. Any failure is printed to standard error.
    */
   public static void main( String[] args )
   {
      try {
            if( args.length!=1 ) {
               System.err.println( "Usage : OiiiCompositeHomeInventory <inv file>" );
            } else {
               String fileLoc = args[0];
               InputStream fis = Files.newInputStream(NioFileWrapper.getPath(fileLoc));
               ObjectInputStream ois = new ObjectInputStream( fis );
               OiiiCompositeHomeInventory instInv =
                      (OiiiCompositeHomeInventory)ois.readObject();
               System.out.println(instInv.toString());
               ois.close();
               fis.close();
          }
      } catch(Exception e)
      {
          System.err.println("Exception "+ e +" occurred");
          e.printStackTrace();
      }
   }

   /**
    * When an ext path is set, copies each non-empty subdirectory of scratch/ext into the home's
    * scripts/ext under the same name. A failed copy is printed, and the next subdirectory is
    * tried.
    */
   public void saveExtFiles(int homeIndex){

       if(OiixOraparam.ifExtPathSet()){
            String sJarTempLoc = System.getProperty("oracle.installer.scratchPath");
            sJarTempLoc = OiixPathOps.concatPath(sJarTempLoc, EXT);
            sJarTempLoc = OiixPathOps.getNativeForm(sJarTempLoc);
            OiiiCompositeAreaControl iac = getInstallAreaControl();
            NioFileWrapper jarDir = new NioFileWrapper(sJarTempLoc);
            if(jarDir.exists()){
                String sJarHomeLoc = OiixPathOps.concatPath(
                        iac.getScriptsLoc(homeIndex), EXT);

                NioFileWrapper extDir = new NioFileWrapper(sJarTempLoc);
                NioFileWrapper[] childDir = extDir.listFiles();

                for(int i=0; i<childDir.length; i++){

                    NioFileWrapper[] childDirFiles = childDir[i].listFiles();
                    // Only subdirectories that exist and have at least one file are copied.
                    if((childDir[i].exists()) && (childDirFiles.length > 0)){
                        try{
                        OiixFileOps.createDirForDest(childDir[i].getAbsolutePath());
                        OiixFileOps.copyDir(new NioFileWrapper(childDir[i].getAbsolutePath()),
                        new NioFileWrapper(OiixPathOps.concatPath(sJarHomeLoc, childDir[i].getName())));
                        }catch(IOException ioe){
                            ioe.printStackTrace();
                        }
                    }
                }
                }
            }
       
    }
       
    
     /**
      * Merges every .properties file in the home's scripts folder whose name starts with a
      * top-level comp's name into one set, then stores the set on the home. A key found in more
      * than one file keeps the value read last. Unreadable files are logged and add nothing.
      */
     public void setOHProperties(OiiiOracleHomeInfo homeInfo)
       {

           int nOhIndex = homeInfo.getIndex();
           InputStream fs = null;
           Enumeration propNames = null;

           Properties homeProperties = new Properties();

           String dir =
             ((OiiiCompositeAreaControl)getAreaControl()).getScriptsLoc(nOhIndex);

           // get all the properties files in the scripts location and extract
           // the properties of the files named after top level comps.

           if(dir != null){

              Vector files = OiixFileOps.searchFiles(dir,".properties");
              int nPropFiles = files.size();
              Vector compIdsVect = getTopLevelComps(nOhIndex);
              int nTLComps = compIdsVect.size();
              String filename = null;

              for(int k=0; k < nPropFiles; k++){
                  filename = (String)files.elementAt(k);

                  for(int l=0; l < nTLComps; l++)
                  {
                        OiiiCompInstallID ci = (OiiiCompInstallID)compIdsVect.elementAt(l);
                        String sTLName = ci.getName();

                     // The test is a prefix match on the file name; once it matches, filename
                     // becomes the full path for loading.
                     if(filename.indexOf(sTLName) == 0){
                        filename = OiixPathOps.getNativeForm(OiixPathOps.concatPath(OiixPathOps.getStandardForm(dir), filename));
                        Properties tmpProps = new Properties();
                        try
                        {
                              fs = Files.newInputStream(NioFileWrapper.getPath(filename));
                              tmpProps.load(fs);
                              fs.close();
                        }catch(IOException error)
                        {
                            OiiolTextLogger.appendText(error.toString(), OiiolTextLogger.LOG_DETAILED);
                        }

                        propNames = tmpProps.propertyNames();
                        while(propNames.hasMoreElements())
                        {
                              String propName = (String)propNames.nextElement();
                              homeProperties.put(propName, tmpProps.get(propName));
                        }
                     }
                  }
               }
                homeInfo.setHomeProperties(homeProperties);        // also set it in the OiiiOracleHomeInfo
            }
       }



    /**
     * Starts from the oracle.installer.compsdeinstall system property. When bCanSetOHProp is set
     * and the home's properties hold the same key, that value decides, and any text other than
     * true, ignoring case, means false.
     */
    public boolean allowCompsDeinstall(OiiiOracleHomeInfo homeInfo, boolean bCanSetOHProp)
    {

        boolean compsDeinstall = Boolean.getBoolean("oracle.installer.compsdeinstall");

        if(bCanSetOHProp) {

            Properties homeProps = homeInfo.getHomeProperties() ;

            if(homeProps != null)
            {
                String val = homeProps.getProperty("oracle.installer.compsdeinstall");

                if(val != null) {
                     if(val.equalsIgnoreCase("true"))
                         compsDeinstall = true;
                     else
                        compsDeinstall = false ;
                }
            }
        }
        return compsDeinstall;
    }

    /**
     * Scans indexes upward and skips any whose getHomeLocation is null, which covers composite
     * homes and indexes without an active or removed home. At each index a same-ID replacement is
     * preferred over a same-name compatible entry, and the lowest index with a match wins.
     */
    public OiiiCompIdOhPair getCompatCompInvEntryInAnyHome(OiiiCompInstallID cid, int nPlatform)
    {
        Vector vCompOHsList = getCompOHsList();
        int nSize = vCompOHsList.size();
        OiiiCompIdOhPair oOhId = null;

        for (int ohIndex = 0; ohIndex < nSize; ohIndex++) {
            String sLocation = getHomeLocation(ohIndex);
            if(sLocation != null) {
              // Check if the component with same ID is compatible.
                 Vector vComps = getReplaceCompEntries(cid, ohIndex, nPlatform);

                  if (vComps.size() > 0) {
                      OiiiCompInvEntry inv =
                              (OiiiCompInvEntry) vComps.elementAt(0);
                      oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                      return oOhId;
                  }

                  // Check if the component is compatible with any other component with the same name.
                  // For example if a shiphome has orion compatible with the oh orion,
                  // orion should be patched instead of install.
                 vComps  = getCompatCompEntries2(cid, ohIndex);
                 if (vComps.size() > 0) {
                      OiiiCompInvEntry inv =
                              (OiiiCompInvEntry) vComps.elementAt(0);
                      oOhId = new OiiiCompIdOhPair(inv.getCompInstallID(), ohIndex);
                      return oOhId;
                  }
            }
        }

        return oOhId;


    }

    /**
     * Among comps with this name in the home whose type is 1 or 2, keeps those with a version at
     * least startVer and, when endVer is set, at most endVer. endVer is compared with the replace
     * version if bCompatible and with the version otherwise. The latest version wins. Example:
     * versions 1.0, 2.0 and 3.0 with start 1.5 and end 2.5 give 2.0.
     */
    public OiiiCompInvEntry getInstalledInvEntry(String name, OiiiVersion startVer, OiiiVersion endVer, boolean bCompatible, int idx)
    {
      OiiiCompInvEntry oCompInvEntry = null;
      OiiiVersion oVersion = null;

      if(idx != -1) {
        List compEntries = getCompInvEntries(name, idx);
        if(compEntries.size() > 0) {
              int nSize = compEntries.size();
              int nComps = 0;

              for(int i=0; i< nSize; i++)
              {
                  OiiiCompInvEntry cie = (OiiiCompInvEntry)compEntries.get(i);
                  OiiiCompInstallID id = cie.getCompInstallID();
                  if((id.getCompType() == 1) ||
                     (id.getCompType() == 2))
                  {
                      OiiiVersion cieVersion = cie.getVersion();
                      OiiiVersion cieReplVer = cie.getCompInstallID().getReplaceVersion();

                      if( (startVer == null || cieVersion.equals(startVer) || cieVersion.laterThan(startVer)) &&
                          ((endVer == null) ||
                         (bCompatible && ((endVer.equals(cieReplVer)) || endVer.laterThan(cieReplVer)) ||
                         (!bCompatible && ((endVer.equals(cieVersion)) || (endVer.laterThan(cieVersion))))))) {
                          // An equal version replaces the earlier pick, so among equal versions
                          // the last one in the list wins.
                          if ((oCompInvEntry == null) ||
                            ((cieVersion.equals(oCompInvEntry.getVersion())) || cieVersion.laterThan(oCompInvEntry.getVersion()))) {
                                 oCompInvEntry = cie;
                          }
                      }
                 }
              }
         }
      }
      return oCompInvEntry;
    }

    /**
     * Active homes only; an unknown location gives null.
     */
    public OiiiCompInvEntry getInstalledInvEntry(String name, OiiiVersion startVer, OiiiVersion endVer, boolean bCompatible, String sOhLoc)
    {
         OiiiOracleHomeInfo ohi = getHomeWithLocation(sOhLoc);

        return (ohi == null) ? null : getInstalledInvEntry(name, startVer,endVer, bCompatible, ohi.getIndex());
    }

    /*
     * Takes backup of the central inventory's ContentsXML directory
     */
    private void backupCentralInventory(){

        // Copies the folder that holds the central inventory file into backup, then the session
        // timestamp, then ContentsXML, all beside that folder. Nothing is copied when the folder
        // is missing. Any failure is logged and ignored.
        try
        {
            String sContentsXMLDir;            
            OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
            String sInventoryFileLoc = iac.getInventoryFileLoc();
            sContentsXMLDir = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sInventoryFileLoc));

            NioFileWrapper source = new NioFileWrapper(sContentsXMLDir);
            String sInventoryDir = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(sContentsXMLDir));
            String backupDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(sInventoryDir, "backup"));        
            String backupTimestampDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(backupDir, OiixUtilityOps.getSessionTimeStamp()));
            String backupTimestampContentsXMLDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(backupTimestampDir, "ContentsXML"));
            NioFileWrapper destination = new NioFileWrapper(backupTimestampContentsXMLDir);
            if(source.exists())
            {
                OiiolTextLogger.appendText("Saving a backup of central inventory.", OiiolTextLogger.LOG_BASIC);
                OiixFileOps.copyDir(source, destination);
            }

        }
        catch(Exception e)
        {
            OiiolTextLogger.appendText("Error while taking backup of central inventory: " + e.getMessage());
        }
    }

    /*
     *  Takes backup of home related contents from inventory/{ContentsXML, Scripts, Clone, invDetails.properties}
     */
    private void backupHomeInventory(OiiiOracleHomeInfo ohInfo) throws OiifbCancelException{

        // Copies the home's ContentsXML, Scripts and Clone folders and invDetails.properties into
        // backup, then the session timestamp, under the home's inventory location, each only if it
        // exists. A cancel is logged and rethrown; any other failure is logged, and the save goes
        // on.
        try
        {
            OiiolTextLogger.appendText("Saving a backup of inventory for home:" + ohInfo.getLocation(), OiiolTextLogger.LOG_BASIC);        
            OiiiCompositeAreaControl iac = OiiiCompositeAreaControl.getInstallAreaControl();
            String ohInvContentsXMLDir = iac.getContentsDir(ohInfo.getIndex());
            NioFileWrapper source = new NioFileWrapper(ohInvContentsXMLDir);
            String ohInvLoc = iac.getInventoryLocForHome(ohInfo.getIndex());
            String backupDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(ohInvLoc, "backup"));        
            String backupTimestampDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(backupDir, OiixUtilityOps.getSessionTimeStamp()));
            String backupTimestampContentsXMLDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(backupTimestampDir, "ContentsXML"));
            NioFileWrapper destination = new NioFileWrapper(backupTimestampContentsXMLDir);
            if(source.exists())
            {
                OiixFileOps.copyDir(source, destination);
                // Permissions are set on the backup root only after a ContentsXML copy, so a home
                // without that folder gets none set here.
                FilePermissions.setPermissions(backupDir);   
            }
            String scriptsLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(ohInvLoc, "Scripts"));     
            source = new NioFileWrapper(scriptsLoc);
            String backupTimestampScriptsDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(backupTimestampDir, "Scripts"));
            destination = new NioFileWrapper(backupTimestampScriptsDir);
            if(source.exists())                            
            {
                // Scripts are copied with the extra flags and 0640 mode setting, unlike the other
                // folders, which use the plain copy.
                OiixFileOps.copyDir(source, destination, true, true, false, "0640");
            }
            String cloneLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(ohInvLoc, "Clone"));     
            source = new NioFileWrapper(cloneLoc);
            String backupTimestampCloneDir = OiixPathOps.getNativeForm(OiixPathOps.concatPath(backupTimestampDir, "Clone"));
            destination = new NioFileWrapper(backupTimestampCloneDir);
            if(source.exists()) 
            {
                OiixFileOps.copyDir(source, destination);
            }
            String invDetailsLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(ohInvLoc, "invDetails.properties"));            
            String backupTimestampinvDetailsLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(backupTimestampDir, "invDetails.properties")); 
            if(new NioFileWrapper(invDetailsLoc).exists())
                OiixFileOps.copyFile(invDetailsLoc, backupTimestampinvDetailsLoc, true);        
        }
        catch(OiifbCancelException e)
        {
            OiiolTextLogger.appendText("Error while taking backup of home inventory: " + ohInfo.getLocation() + ": " + e.getMessage());
            throw e;
        }
        catch(Exception e)
        {
            OiiolTextLogger.appendText("Error while taking backup of home inventory: " + ohInfo.getLocation() + ": " + e.getMessage());
        }
    }

}
