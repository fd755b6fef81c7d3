/*
 * Sets up a process-wide control for the installer inventory, loads the composite home inventory
 * in partial mode, saves it back, and derives the file-system locations of per-home inventory
 * files. initAreaControl builds the single instance, publishes it in static fields, loads the
 * inventory, builds the file map and names unnamed homes; other code then reaches it through
 * getInstallAreaControl. Saving first syncs the native home registry with removed, renamed and
 * moved homes, then writes the inventory and clears dirty flags. Path helpers share one rule: home
 * index 0 means the central area root, any other index means that home's inventory directory.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixResourceVariants;
import oracle.sysman.oii.oiix.OiixUtil;

/**
 * Initiates and accesses the Inventory area. It inventories all
 * installed components/patches and their relationships.
 */
public class OiiiCompositeAreaControl
                extends OiiiTargetAreaControl

{

    /**
     * Name of the platform details file that cleanupHomeDir deletes from a home's location before
     * it tries to remove the home directory itself.
     */
    public static final String PLATFORM_FILE_NAME           = "install.platform";
    public static final String SECTION_NAME                 = "Platform";
    public static final String VARIABLE_NAME                = "ID";
    public static final int INV_FILE_SIZE = 100*1024;
    public static final int INV_PLATFORM_FILE_SIZE = 1024;
    
    /**
     * Inventory-level control returned by getInventoryAreaControl, typed as the base class.
     * initAreaControl sets it to the same object as s_instAreaControl, or to null when loading
     * fails with a plain IOException. dispose leaves it untouched.
     */
    protected static OiiiTargetAreaControl s_invAreaControl = null;

    public final static String RESOURCES_DIR            = "resources";
    public final static String INVENTORY_DIR            = "inventory";
    public final static String INVENTORY_BACKUP_DIR     = "backup";
    public final static String XML_INSTALLLOG_FILENAME    = "installlog.xml";
    public final static String XML_INVENTORY_FILENAME     = "inventory.xml";
    public final static String XML_CONTENTS_DIR           = "ContentsXML";
    public final static String XML_MAKE_DIR               = "make";
    public final static String XML_COMPS_FILENAME         = "comps.xml";
    public final static String XML_COMPS_NEW_FILENAME     = "comps.new.xml";
    public final static String XML_COMPS_BACKUP_FILENAME  = "comps.xml.bak";
    final static String XML_LIBS_FILENAME         = "libs.xml";
    public final static String XML_OHINFO_FILENAME        = "oraclehomeproperties.xml";

    /**
     * Directory names chosen by getXMLLibRelativeLoc for library types 0, 1 and 2 respectively.
     */
    private final static String XML_ACTIONS_DIR           = "Actions21";
    private final static String XML_DIALOGS_DIR           = "Dialogs21";
    private final static String XML_QUERIES_DIR           = "Queries21";

    public final static String XML_COMPCONTEXT_FILENAME     = "context.xml";
    public final static String XML_CONFIGLOG_FILENAME     = "configlog.xml";
    public final static String XML_CONFIGTOOLS_FILENAME   = "configtools.xml";
    public final static String XML_HOME_CENTRAL_INVENTORY = "central_inventory";
    public final static String XML_IP1_INSTALL_LOG_FILENAME = "installIP1Log.xml";
    public final static String XML_IP2_INSTALL_LOG_FILENAME = "installIP2Log.xml";
    public final static String XML_LINK_INSTALL_LOG_FILENAME = "installLinkLog.xml";
    /** Prefix for file containing the addon install log. */
    public final static String XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX = "installLangAddonLog";

    /**
     * Separator char used in the addon log filename. 
     */
    public final static char XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR = '_';

    public static final String OH_LOG_DIR = "cfgtoollogs";
    public static final String CFGFW_LOG_DIR = "cfgfw";

    /**
     * Directory names chosen by getXMLCollectionDir for component types 1, 2 and 4. They form the
     * first segment of a component's relative XML location.
     */
    final static String XML_COMPONENTS_DIR        = "Components21";
    final static String XML_PATCHES_DIR           = "Patches21";
    final static String XML_PATCHSETS_DIR         = "PatchSets21";
    final static String ONEOFFS_BINARY_FILENAME   = "oneoffs";
    final static String ONEOFFS_BINARY_EXT        = ".oo";
    final static String XML_ONEOFFS_DIR           = "oneoffs";
    public final static String SCRIPTS_DIR        = "Scripts";
    final static String PREREQS_DIR               = "prereqs";
    final static String TEMPLATES_DIR             = "Templates";
    final static String REMOVED_FILES_DIR         = "RemovedFiles";

    public final static String COMPUTE_AT_CLONE_VARS_LIST = "computeAtCloneVars.txt";
    public final static String EXECUTE_TOOLS_AT_CLONE_LIST = "executeToolsAtClone.txt";

    public final static String CLONE_DIR          = "Clone";
    private final static String CLONE_FILENAME     = "clone.xml";
    private final static String ROOTSH_FILENAME     = "root.sh";
    /**
     * oraInst.loc is written into a home by writeOHInvLoc and writeOraInstLocFile, and removed
     * again by cleanupHomeDir.
     */
    private final static String ORAINST_FILENAME    = "oraInst.loc";
    /**
     * Resolved against the home location, not its inventory directory. cleanupHomeDir deletes the
     * file and then hands its path to deleteParentDirs.
     */
    private final static String GLOBALCONTEXT_FILENAME     = "install/chainedInstall/globalcontext.xml";

    /** Relative path of ConfigXML directory under Inventory. */
    private static final String CONFIG_XML_DIR_RLT_PATH = "inventory/ContentsXML/ConfigXML/";

    /** Base filename of the OuiConfigVariables.xml file.       */
    private static final String OUI_CONFIG_VARIABLES_XML_FILE_NAME
                                                        = "OuiConfigVariables";

    /** Name of AddLanguage aggregate defined in OuiConfigVariables.xml.   */
    private static final String ADD_LANGUAGE_AGGREGATE_NAME
                                                        = "AddLanguage";

    /** Name of envVars.properties file.                        */
    private static final String ENV_VARS_PROPERTIES_FILENAME
                                                        = "envVars.properties";
    /** Relative location of the envVars.properties file.  */
    private static final String ENV_VARS_PROPERTIES_FILE_RLT_LOC
                                                        = "install/";
    /** Flag indicating the access level with which the inventory is loaded.  */
    public static final int ACCESSLEVEL_READ            = 0;
    
    /** Flag indicating the access level with which the inventory is loaded.  */
    public static final int ACCESSLEVEL_READWRITE       = 1;
    
    /**
     * Starts as read-write. setAccessLevel accepts only the two ACCESSLEVEL constants, and
     * saveInstallInventory refuses to write unless the level is still ACCESSLEVEL_READWRITE.
     */
    private int m_nAccessLevel                          = ACCESSLEVEL_READWRITE;
    /**
     * The process-wide instance. initAreaControl assigns it before the inventory is read, so
     * static lookups made while loading already see the new object. It assigns it again
     * afterwards, and that second value is null if loading ended with a plain IOException.
     */
    private static OiiiCompositeAreaControl s_instAreaControl = null;
    /**
     * Optional hook. When set, saveInstallInventory hands it the inventory after the write
     * succeeds. It is transient, so it is left out if the object is serialized.
     */
    private transient OiiiInventoryEnvUpdater m_invEnvUpdater = null;
    /**
     * Null until initFileMapInventory runs after a successful load. Every file-map lookup further
     * down dereferences it, so those methods must not be called before initialization.
     */
    private OiiiFileMapInventory m_fileMapInv = null;
    /**
     * Optional. getSourceStageInventory returns null while no provider has been set.
     */
    private OiiiSourceStageProvider m_sourceStageProvider = null;

    /**
     * Defaults to false. It is only stored and returned, through setDeinstallMode and
     * isDeinstallMode.
     */
    private boolean m_bDeinstallMode = false;

    /**
     * Private, so instances come only from initAreaControl, which also registers them in the
     * static fields.
     */
    private OiiiCompositeAreaControl ( String installRoot )
                throws IOException
    {
        super ( installRoot );
    }

    /**
     * Attaches the partially loaded inventory to this control and installs it as the area
     * inventory. An exception thrown during loading propagates before setAreaControl is ever
     * called.
     */
    public void loadInstallInventory () throws IOException
    {
        
        OiiiCompositeHomeInventory installInv = initInstallInv ();
        
        if ( installInv != null ) {
            
            installInv.setAreaControl ( this );
            setAreaInventory ( installInv );
        }
        
    }
    
    /**
     * The new inventory is registered as the area inventory before readHomes, so lookups through
     * getInstallInventory made during the read resolve to it. initPartialLoad then receives the
     * number of homes just read, for example 3 when three homes were found.
     */
    private OiiiCompositeHomeInventory loadPartialInstallInv () throws IOException {

        OiiiCompositeHomeInventory inv = new OiiiCompositeHomeInventory ( this );
        
        setAreaInventory ( inv ); 
        inv.readHomes ();
        inv.initPartialLoad ( inv.getHomes().size() );

        return inv;
        
    }
    
    /**
     * Always takes the partial-load path after logging a marker line. The result is never null,
     * because loadPartialInstallInv either returns a new object or throws.
     */
    private OiiiCompositeHomeInventory initInstallInv () throws IOException {
        
        OiiiCompositeHomeInventory retval = null;
        
        OiiolTextLogger.appendText
            ("OiiiCompositeAreaControl::**** Partial loading ***");
        retval = loadPartialInstallInv ();
        
        return retval;
        
    }
    
    /**
     * Builds the file map from the current home list and the area root. It does nothing when no
     * inventory is loaded, leaving m_fileMapInv null, and it must run after loadInstallInventory
     * so that the home list is filled.
     */
    private void initFileMapInventory () {

        OiiiCompositeHomeInventory installInv = getInstallInventory ();
        if ( installInv != null )
            m_fileMapInv = new OiiiFileMapInventory ( installInv.getHomes(),
                                                      getAreaRoot() );
        
    }
    
    public OiiiFileMapInventory getFileMapInventory () {
        
        return m_fileMapInv;
    }
    
    /**
     * Returns null for any entry that is not an OiiiInstallCompInvEntry. For install entries it
     * builds up to two base paths: one inside the XML inventory and one under the component's own
     * resources directory. It tries each resource variant in the order genResourceVariants yields
     * them. For a variant string v, the candidate file is the base followed by v and .properties,
     * for example base/resources/CompIDv.properties. The first existing file is loaded. If loading
     * it fails, the error is printed, the search still stops, and null is returned.
     */
    public ResourceBundle getResourceBundle ( OiiiCompInvEntry ce )
    {
        ResourceBundle rb = null;

        if ( ce instanceof OiiiInstallCompInvEntry )
        {
            OiiiInstallCompInvEntry ice = (OiiiInstallCompInvEntry) ce;
            String resourceBaseXML = null;

            // Null when the entry has no XML inventory location. The XML base path is then skipped
            // and only the component-relative base is tried.
            String sXMLInvLoc = ice.getLocationInXMLInventory ();
            
            if ( sXMLInvLoc != null )
            {
                resourceBaseXML = OiixPathOps.concatPath
                                        ( getInventoryLocForHome ( ice.getOHIndex() ), sXMLInvLoc);
                resourceBaseXML = OiixPathOps.concatPath ( resourceBaseXML,
                                                           RESOURCES_DIR );
                resourceBaseXML = OiixPathOps.concatPath ( resourceBaseXML,
                                                           "CompID" );
            }

            // Component-relative base, mapped through genLogLoc before it is used.
            String resourceBase = OiixPathOps.concatPath
                                    ( ice.getLocation(), RESOURCES_DIR + "/CompID" );
        
            resourceBase = genLogLoc ( resourceBase );
            boolean foundResource = false;
        
            Enumeration vars = OiixResourceVariants. genResourceVariants ();

            // Stops at the first variant whose file exists, whether or not that file could be
            // parsed.
            while (  ! foundResource && vars.hasMoreElements () )
            {
                String sVariant = (String) vars.nextElement ();
                String resLoc = null;
                String natResLoc = null; 
            
                boolean bCheckXMLLoc = resourceBaseXML != null;
                boolean bCheckBinLoc = true;
                
                // The XML inventory location is checked first. The component-relative path is
                // tried for this variant only when the XML file is absent.
                if ( bCheckXMLLoc ) {
                    
                    resLoc = resourceBaseXML +
                                sVariant + ".properties";
                    natResLoc = OiixPathOps.getNativeForm ( resLoc );
                    foundResource = new File (natResLoc).exists (); 
                    bCheckBinLoc = ! foundResource;
                    
                }
            
                if ( bCheckBinLoc ) {
                    
                    resLoc = resourceBase +
                                sVariant + ".properties";
                    natResLoc = OiixPathOps.getNativeForm ( resLoc );
                    // Neither candidate exists for this variant, so the loop moves on to the next
                    // variant without attempting a load.
                    if ( ! new File (natResLoc).exists () ) {
                        continue;
                    }    
                    foundResource = true;
                    
                }
                
                // Reached only when one candidate exists; natResLoc then holds that file's native
                // path.
                try
                {
                    FileInputStream is = new FileInputStream ( natResLoc );
                    rb = new PropertyResourceBundle ( is );
                    is.close();
                }
                catch ( Exception exp ) {
                    System.out.println ("Cannot load resource for "+ice);
                    exp.printStackTrace ();
                }
            }        
        }

        return rb;
    }
    
    public OiiiCompositeHomeInventory getInstallInventory ()
    {
        return (OiiiCompositeHomeInventory) getAreaInventory ();
    }

    /**
     * May return a different object from getInstallAreaControl when setInventoryAreaControl has
     * been called with another control.
     */
    public static OiiiTargetAreaControl getInventoryAreaControl()
    {
        return s_invAreaControl;
    }

    /**
     * Does nothing when no install inventory is loaded; otherwise the inventory itself performs
     * the propagation.
     */
    public void propagateInventoryToNodes(String oracleHome,String []nodeNamesArray) throws OiiiClusterException
    {
        OiiiCompositeHomeInventory installInv = getInstallInventory ();
        if(installInv!=null)
        {
            installInv.propagateInventoryToNodes(oracleHome,nodeNamesArray);
        }
    }
    
    public void saveInstallInventory ( ) throws IOException,
                                             OiifbCancelException
    {
        // Same as the node-list variant, called with a null list.
        saveInstallInventory ( null );
    }
    
    /**
     * Steps run in a fixed order: access check, registry sync and save, environment update, log
     * dump, then clearing each home's dirty flag. An exception at any step leaves all dirty flags
     * set, so a later save still sees the homes as changed.
     */
    public void saveInstallInventory ( String [] nodeList ) 
                throws IOException,OiifbCancelException
    {
        OiiolTextLogger.appendText("Saving the install inventory which has the access of "+m_nAccessLevel);
        
        // A read-only session fails here with an IOException before any file or registry entry is
        // touched.
        if ( m_nAccessLevel != ACCESSLEVEL_READWRITE ) {
            
            throw new IOException ( "Current access level does not allow writing to the inventory" );
            
        }

        OiiiCompositeHomeInventory installInv = getInstallInventory ();

        writeInstallInv ( nodeList );

        if ( m_invEnvUpdater != null ) {

            m_invEnvUpdater.updateEnv ( installInv );
        }
        
        installInv.logInvToLogFile ();
        
        Vector oracleHomes = installInv.getHomes ();
        // A null home list is treated as empty, so no flags are cleared.
        int nSize = (oracleHomes!=null)?oracleHomes.size():0;
        for ( int i=0; i<nSize; i++ ) {
            
            OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo ) oracleHomes.elementAt ( i );
            ohi.setDirty ( false );

        }
    }

    /**
     * Saves the installinventory into the central inventory. 
     * @throws IOException
     * @throws OiifbCancelException
     */
    private void writeInstallInv (String[] nodeList) throws IOException, OiifbCancelException {
        // Registry updates come before saveInventory, so the saved inventory already holds only
        // the homes that updateHomes kept.
        OiiiCompositeHomeInventory verDepInstallInv =  getInstallInventory ();

        updateHomes (verDepInstallInv); 

        verDepInstallInv.saveInventory (  );
    }
    
    /**
     * Updates, in central inventory, the homes which have been removed/renamed/
     * moved as part of the current session of OUI launch.
     */
    private void updateHomes(OiiiCompositeHomeInventory instInv) {
        // Walks every OUI home. Removed homes are deleted from the native registry and dropped
        // from the list; the rest are kept and, if renamed or moved, updated in the registry.
        // Rename wins over move, so a home flagged both gets only the name update this pass and
        // keeps its moved flag. A native failure is printed and the loop continues: a removed home
        // is still dropped, while a kept home stays in the list with its flag still set.
        Vector vHomes = instInv.getAllOUIHomes();
        
        Vector vUpdatedHomes = new Vector ( vHomes.size () );
        
        for (int i=0; i<vHomes.size (); i++) {
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo) vHomes.elementAt (i);
            
            try {
                if (homeInfo.isRemoved()) {
                    OiipgOracleHomes.removeHome(homeInfo.getLocation(), homeInfo.getName());
                } else {
                    // add to the list of homes that need to go
                    // into the next version of the inventory file
                    vUpdatedHomes.add ( homeInfo );
                    if (homeInfo.isRenamed()) {
                        OiipgOracleHomes.updateHomeName(homeInfo.getOldName(),
                        								homeInfo.getLocation(),
                        								homeInfo.getName());
                        homeInfo.setRenamed(false);
                    }
                    else if (homeInfo.isMoved()) {
                        OiipgOracleHomes.updateHomePath(homeInfo.getName(), 
                        								homeInfo.getLocation());
                        
                        homeInfo.setMoved(false);
                    }
                }
            } catch (OiilNativeException ne) {
                ne.printStackTrace();
            }
        } // end of for

        // Replaces the inventory's home list with the survivors, so removed homes are absent from
        // what saveInventory writes next.
        instInv.setHomes ( vUpdatedHomes );
    }
    
    /**
     * Allows the env-specific updater to be set.
     */
    public void setInvEnvUpdater ( OiiiInventoryEnvUpdater invEnvUpdater ) { 
        
        // Replaces any earlier updater. Passing null turns off the environment update in
        // saveInstallInventory.
        m_invEnvUpdater = invEnvUpdater;
    }
    
    /**
     * Looks up the stage inventory via the stage provider.
     */
    OiiiStageInventory getSourceStageInventory () {
        
        // Null when no provider is set; otherwise whatever the provider returns.
        OiiiStageInventory stageInv = null;

        if ( m_sourceStageProvider != null ) {
            
            stageInv = m_sourceStageProvider.getStageInventory ();
        }
        
        return stageInv;
    }

    public void setSourceStageProvider ( OiiiSourceStageProvider stageProvider ) {
        
        m_sourceStageProvider = stageProvider;
    }
    
    /**
     * Allocate the name for the install jar. The job is to pick the names in sequence to avoid the name 
     * collision.
     */
    String getAvailableInstallJarName ( int homeIndex, int startIndex ) {
        
        // Probes the home's Scripts directory for installN.jar, starting at N = startIndex, and
        // stops at the first name with no file. With startIndex 3 and both install3.jar and
        // install4.jar present, it returns install5.jar. Only the bare file name is returned and
        // nothing is created, so two calls made before the jar is written yield the same name.
        String sScriptsLoc = getScriptsLoc ( homeIndex );
            
        String sInstall = "install";
        String sDotJar = ".jar";
        
        String sRetVal = null;
        
        boolean bFound = false;
        
        for ( int index = startIndex; bFound == false ; ) {
            
            String sCurName = sInstall + index + sDotJar; 
                
            String sLoc = OiixPathOps.concatPath ( sScriptsLoc, sCurName );
            sLoc = OiixPathOps.getNativeForm ( sLoc );
            File f = new File ( sLoc );
            
            if (  f.exists () ) {
                
                // The index advances only when the file exists, so the loop ends at the first gap
                // in the sequence.
                index++;
            }
            else {
                
                // Found the file which does not exist.
                
                sRetVal = sCurName;
                bFound = true;
            }
        }
        
        return sRetVal;
        
    }
    
    public static OiiiCompositeAreaControl getInstallAreaControl()
    {
        return s_instAreaControl;
    }
    
    /**
     * Sets the static reference of the area control to null.
     */
    public static void dispose()
    {
        // Clears only the install control; the inventory control held in s_invAreaControl keeps
        // its value.
        s_instAreaControl = null;
    }        
  
    /**
     * Rejects any value other than ACCESSLEVEL_READ or ACCESSLEVEL_READWRITE, for example 2, with
     * IllegalArgumentException and leaves the current level unchanged.
     */
    private void setAccessLevel ( int nAccessLevel ) {
        
        switch ( nAccessLevel ) {
            
            case ACCESSLEVEL_READ:
            case ACCESSLEVEL_READWRITE:
                
                m_nAccessLevel = nAccessLevel;
                break;
                
            default:
                
                throw new IllegalArgumentException ( "Invalid access level: " + nAccessLevel );
        }
        
    }
    
    public int getAccessLevel () {
        
        return m_nAccessLevel;
    }
    
    public boolean isReadOnlySession () {
        
        return getAccessLevel () == ACCESSLEVEL_READ;
    }

    /**
     * Logs in debug mode before assigning. Null is accepted and clears the reference.
     */
    public static void setInventoryAreaControl(OiiiTargetAreaControl invAreaCtrl)
    {
        if ( OiixInstallUtil.isDebug () )
            OiiolTextLogger.appendText("OiiiCompositeAreaControl::Setting inventory area control to "
                                       + invAreaCtrl);

        s_invAreaControl = invAreaCtrl;
    }

    /**
     * Initializes the area control at the inventory location, creating the
     * inventory first on a clean machine.
     * @throws IOException
     * @throws OiiiInventoryDoesNotExistException
     */
    public static void initAreaControl(int nAccessLevel)
                    throws IOException, OiiiInventoryDoesNotExistException
    {        
        // Resolves the inventory location, creates the inventory on a clean machine, then
        // validates the directory before delegating with the requested access level. Creation
        // failures are only logged, so the checks below decide whether to continue. A missing
        // directory is an error only in read mode; in read-write mode the load is still attempted.
        // An existing directory that cannot be read or listed raises
        // OiiiInstallInventoryReadException.
        String invLoc = OiiiInstallAreaControl.getInventoryLocation();
        
        if(new OiipgBootstrap().isCleanMachine()==true)
        {
            try
            {
                createInventory(invLoc,null);
            }
            catch (IOException e)
            {
                OiiolTextLogger.appendErrorText(e.getMessage(),Integer.MAX_VALUE);
            }
            catch (OiiiInventoryException e)
            {
                OiiolTextLogger.appendErrorText(e.getMessage(),Integer.MAX_VALUE);
            }
        }
        // Checked after the creation attempt, so a directory created just above counts as present.
        File oInvDir = new File ( invLoc );

        // A missing inventory cannot be created in read-only mode.
        if ( ! oInvDir.exists () && nAccessLevel == ACCESSLEVEL_READ ) {
                
            throw new OiiiInventoryDoesNotExistException ( OiixResourceBundle.getString("S_ERROR_INVENTORY_LOC_NOT_EXIST",new String[] { invLoc }) );
        }

        // File.list returns null when the path is not a directory or cannot be read, so a plain
        // file at the inventory location also fails here.
        if ( oInvDir.exists () && ( ! oInvDir.canRead () || oInvDir.list () == null ) ) {
                    
            String sMsg = OiixResourceBundle.getString("S_ERR_INV_LOC_NOT_READABLE");
            Object[] arg = {invLoc};
            sMsg = MessageFormat.format(sMsg, arg);
            throw new OiiiInstallInventoryReadException ( sMsg );
        }
                
        initAreaControl ( invLoc, nAccessLevel );
    }

    public static void initAreaControl(String invLoc)
                    throws IOException
    {
        // Read-write access, and no directory creation.
        initAreaControl ( invLoc, ACCESSLEVEL_READWRITE);
    }

    public static void initAreaControl(String invLoc, int nAccessLevel )
                throws IOException
    {
        // Delegates without creating directories.
        initAreaControl(invLoc,nAccessLevel,false);
        return ;
        
    }
    /**
     * Creates the instance, sets its access level, publishes it, loads the inventory, builds the
     * file map, then names unnamed homes. OiiiInstallInventoryReadException always reaches the
     * caller. Any other IOException during loading is printed in debug mode and leaves both static
     * references null. Other exceptions, such as IllegalArgumentException from an invalid access
     * level, are printed and swallowed. In that case neither static reference changes, because
     * setAccessLevel runs before the first assignment.
     */
    public static void initAreaControl(String invLoc, int nAccessLevel,boolean bcreateDirectories )
                throws IOException
    {
        try {
        OiiiCompositeAreaControl retval = null;
        if ( OiixInstallUtil.isDebug () )
            OiiolTextLogger.appendText("OiiiCompositeAreaControl::In initAreaControl:: invLoc = "
                                       + invLoc);
        try {
            // Create the inventory location if requested and it
            // does not already exist.
            
            File inFile = new File(invLoc);
            // Directories are created only on request, and only when the location does not exist
            // yet.
            if (bcreateDirectories && (!inFile.exists()))
            {
                OiixFileOps.mkdirs(inFile);
            }
            retval = new OiiiCompositeAreaControl(invLoc);
            retval.setAccessLevel ( nAccessLevel );
            OiiolTextLogger.appendText("Install area Control created with access level  "+nAccessLevel);
            s_instAreaControl = retval;
            

            retval.loadInstallInventory ();
            // Must follow loadInstallInventory, since it builds the map from the home list that
            // call loads.
            retval.initFileMapInventory ();
        }
        catch ( OiiiInstallInventoryReadException e ) {
            
            // Rethrown so that unreadable-inventory errors reach the caller instead of falling
            // into the IOException branch below.
            throw e;
        }        
        catch (java.io.IOException ioe) {
            if (OiixInstallUtil.isDebug())
                ioe.printStackTrace();
            retval = null;
        }
        if(retval!=null)
        {
	        if (OiixInstallUtil.isDebug())
	            OiiolTextLogger.appendText("OiiiCompositeAreaControl::Inventory contents:: "
	                                       + retval.getInstallInventory());
        }

        // Both static references end up pointing to the same instance, or both are null after a
        // failed load.
        setInventoryAreaControl(retval);
        s_instAreaControl = retval;
       
        // Assign names to the Oracle homes that have none.
        
        if ( getInstallAreaControl().getInstallInventory() != null )
            assignOracleHomeNames();
        } 
        catch( OiiiInstallInventoryReadException e ){
        	throw e;
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Assigns Oracle Homes with names, if names have not already been
     * assigned to them.<br>
     * Pattern is ORACLE_HOME1, ORACLE_HOME2, etc..., skipping names
     * already used by registered Oracle homes.
     */
    private static void assignOracleHomeNames() {
        // Fetches the registered home names, then gives each unnamed home the first ORACLE_HOMEn
        // not in that list, carrying n across homes. With ORACLE_HOME1 and ORACLE_HOME3 registered
        // and two unnamed homes, the first becomes ORACLE_HOME2 and the second ORACLE_HOME4. If
        // the registry lookup fails, the list is null and names are assigned from ORACLE_HOME1
        // upward with no duplicate check.
        String homeNames[] = null;
        try {
            homeNames = OiipgOracleHomes.getAllOracleHomeNames();
        } 
        catch( OiilNativeException e ){
        
        } 
        catch( Exception e ) {
            e.printStackTrace();
        }
        int runningCount = 1;
        Vector homes = getInstallAreaControl().getInstallInventory().getHomes();
        int nHomes = (homes!=null)?homes.size():0;
        for (int i=0; i<nHomes; i++) {
            
            OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo) homes.elementAt (i);
            String name = homeInfo.getName();
            // Null and empty names both count as unnamed. Homes that already have a name are left
            // alone and use up no number.
            if ((name == null) || name.equals("")) {
                do {                
                    name = "ORACLE_HOME" + runningCount;
                    runningCount++;
                } while (isDuplicateName(name, homeNames));
                homeInfo.setName(name);
            }
        }
    }
 
    
    /**
     * Check if a proposed oracle home name is already
     * being used.
     *@param name - the name to check
     *@param homeNames - a String array containing all
     * names of oracle homes
     * 
     * @return true if name is a duplicate
     */
    private static boolean isDuplicateName (String name, String homeNames[]) {
        // A null list means no name counts as taken. Matching ignores case, so oracle_home2 blocks
        // ORACLE_HOME2.
        if( homeNames == null )
        	return false;
        for (int i=0; i<homeNames.length; i++) {
            if (homeNames[i].equalsIgnoreCase(name))
                return true;
        }
        return false;
    }    

    /**
     * Places an oraInst.loc in the given home that points at the central inventory. It returns
     * without doing anything in three cases: the current platform is not in the group tested by
     * isPlatInGroup, no pointer-file location is configured, or the home's file would be the
     * pointer file itself. Every exception inside is printed and swallowed, so callers never see a
     * failure.
     */
    public static void writeOHInvLoc(String sOHLoc) 
    {
        if (!OiixPlatform.isPlatInGroup(-1,OiixPlatform.getCurrentPlatform()))
        {
            return;
        }

        String sInvPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();

        if (sInvPtrLoc == null)
        {
            return;
        }

        try
        {
            String fLoc = OiixPathOps.concatPath(sOHLoc, ORAINST_FILENAME);

            if( OiipgFileSystem.equalPathStrs(sInvPtrLoc, fLoc))
                return;

            File fInvPtrLocFile = new File( sInvPtrLoc );
            
            // The central pointer file is only copied when no custom
            // inventory location is set.
            String inventoryLoc = System.getProperty("oracle.installer.custom_inventory");
            
            // The central pointer file is copied only when it exists and the
            // oracle.installer.custom_inventory system property is unset or empty. Otherwise the
            // inventory's own copy is used, or a new file is generated.
            if ( fInvPtrLocFile.exists() && (inventoryLoc == null || "".equals(inventoryLoc)) )
            {
                // UMASK for files should be 0640
                OiixFileOps.copyFile
                        ( sInvPtrLoc, fLoc, true, false, false, true, "0640", null, null, null, false );
            }
            else
            {
                // Copy the inventory's own oraInst.loc, or create one
                // pointing to the default inventory location.
                String invLoc = getInstallAreaControl().genFileSysLoc(ORAINST_FILENAME);

                OiipgBootstrap bs = new OiipgBootstrap();

                // Prefers the oraInst.loc kept in the inventory area itself.
                if( new File(invLoc).exists() )
                {
                    // UMASK for files should be 0640
                    OiixFileOps.copyFile
                           ( invLoc, fLoc, true, false, false, true, "0640", null, null, null, false );
                }
                else
                {
                    // No inventory copy exists, so the default location is recorded through the
                    // bootstrap, with an IOException ignored, and a file pointing there is written
                    // into the home.
                    String sDefInvLoc = getDefaultInventoryLocation();
                    
                    
                    try
                    {
                        bs.updateInventoryLoc(null,sDefInvLoc,null);
                    }
                    catch (IOException ioe)
                    {
                        // Do nothing.
                    }

                    bs.modifyUnixInstallFile( sDefInvLoc,fLoc );
                }

                // Tell the user to run the root script when attaching the Oracle home.
                if (Boolean.getBoolean("oracle.installer.attachHome"))
                {
                    String[] argV = new String[] { OiipgBootstrap.S_UNIX_ROOT_SCRIPT_NAME };
                    if( !OiixUtil.isNullOrBlank(argV[0], true) )
                    {
                        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                   "S_BS_EXEC_ROOTSH_ATTACHHOME", argV);
                        OiiolTextLogger.writeMessageToConsole( sMsg );
                        OiiolTextLogger.appendText( sMsg );
                    }

                }
            }
        }
        catch (Exception ioe)
        {
            ioe.printStackTrace();
            return;
        }

        return;
    }
    
    /**
     * Writes home/oraInst.loc in java.util.Properties format with the single key inventory_loc,
     * replacing any existing file. Properties.store escapes special characters, so a value such as
     * C:\inv is written as C\:\\inv. A comment line holding the write time precedes the entry.
     */
    public static void writeOraInstLocFile ( String sOHLoc, String sInvLoc )
        throws IOException
    {
       
        String fLoc = OiixPathOps. concatPath ( sOHLoc, ORAINST_FILENAME );
        
        FileOutputStream fOut = new FileOutputStream ( fLoc );
        
        Properties propsout = new Properties();
        propsout.put ( "inventory_loc", sInvLoc );
        propsout.store ( fOut, null );
         
        fOut.close ();
        return;
    }
    
    /**
     * Writes the home's details to invDetails.properties under its inventory directory, replacing
     * the file. A write error is printed and rethrown, and the stream is closed in either case.
     */
    public void writeInvDetails ( int homeIndex ) 
        throws IOException {
        
        OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails ( homeIndex );
        
        // Prepare the location for inv details file.
        String outFile = OiixPathOps.concatPath(getInventoryLocForHome ( homeIndex ),
                                                "invDetails.properties");
        
        
        FileOutputStream fos = null;
        
        try {
            fos = new FileOutputStream ( outFile );
            invDetails.write( fos );
        }
        catch ( IOException e ) {
            
            e.printStackTrace();
            throw e;
        }
        finally {
            
            if ( fos != null )
                fos.close();
        }
                        
        return;    
    }    

    /**
     * Builds collection/name/version/ with '/' separators. A component of type 1 named comp.a at
     * version 1.0 gives Components21/comp.a/1.0/. Unknown types throw IllegalArgumentException
     * from getXMLCollectionDir.
     */
    public String getXMLCompRelativeLoc(OiiiCompInstallID cid, int homeIndex)
    {
        String sXMLLoc;

        
        sXMLLoc = getXMLCollectionDir(cid.getCompType()) + "/" +
                  cid.getName() + "/" +
                  cid.getVersion() + "/";

        return sXMLLoc;
    }

    /**
     * Joins the relative location to the home's inventory directory and returns it in standard
     * form with a trailing separator.
     */
    public String getXMLCompFullLoc(OiiiCompInstallID cid, int homeIndex)
    {
        String sLoc;
        
        sLoc = getXMLCompRelativeLoc(cid, homeIndex);
        sLoc = OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), sLoc);
        sLoc = OiixPathOps.directorify(sLoc);
        return OiixPathOps.getStandardForm(sLoc);
    }

    /**
     * The home's oneoffs directory, in standard form with a trailing separator.
     */
    public String getXMLOneoffsLoc(int homeIndex)
    {
        String sLoc;

        sLoc = XML_ONEOFFS_DIR;
        sLoc = OiixPathOps.concatPath(getInventoryLocForHome ( homeIndex ), sLoc);
        sLoc = OiixPathOps.directorify(sLoc);
        return OiixPathOps.getStandardForm(sLoc);
    }

    /**
     * Returns the native path of the inventory directory under the given
     * Oracle home.
     */
    public String getOHInventoryLoc(String homeLoc)
    {
        // Builds homeLoc/inventory from the path alone, without consulting the loaded inventory,
        // and returns it in native form.
        String standardOHPath=OiixPathOps.getStandardForm(homeLoc);
        standardOHPath=OiixPathOps.directorify(standardOHPath);
        String invDir=OiixPathOps.concatPath(standardOHPath, INVENTORY_DIR);
        return OiixPathOps.getNativeForm(invDir);
    }
    
    /**
     * Config tool logs sit directly under the home location, outside its inventory directory.
     */
    public String getXMLHomeLogsDir ( int homeIndex ) 
    {
        
        String sLoc = getInstallInventory().getHomeLocation ( homeIndex );
        
        sLoc = OiixPathOps.concatPath(sLoc, OH_LOG_DIR);
        sLoc = OiixPathOps.directorify(sLoc);
        return OiixPathOps.getStandardForm(sLoc);
    }

    /**
     * The result is relative: oneoffs/id/ in standard form, not joined with any home location.
     */
    public String getXMLOneoffFullLoc(OiiiOneoffInstallID oid, int homeIndex)
    {
        String sLoc;
        
        sLoc = XML_ONEOFFS_DIR;
        sLoc = OiixPathOps.concatPath(sLoc, oid.getID());
        sLoc = OiixPathOps.directorify(sLoc);
        return OiixPathOps.getStandardForm(sLoc);
    }

    /**
     * Types 0, 1 and 2 pick the action, query and dialog directories; any other value throws
     * IllegalArgumentException. For an action library lib.a at version 2.0, the result is
     * Actions21/lib.a/2.0/.
     */
    public String getXMLLibRelativeLoc(OiiiLibraryID lid, int type, int homeIndex)
    {
        String sXMLLoc, sDir = "";

        switch (type) {

        case 0: // action library
            sDir = XML_ACTIONS_DIR;
            break;

        case 1: // query library
            sDir = XML_QUERIES_DIR;
            break;

        case 2: // dialog library
            sDir = XML_DIALOGS_DIR;
            break;

        default:
            throw new IllegalArgumentException("Unknown library type: " + type);
        }

        sXMLLoc = sDir + "/" +
                  lid.getName() + "/" +
                  lid.getVersion() + "/";

        return sXMLLoc;
    }

    /**
     * Only the codes 1, 2 and 4 are accepted. Any other value, including 3, throws
     * IllegalArgumentException.
     */
    private String getXMLCollectionDir(int compType)
    {
        switch (compType) {

        case 1: // component
            return XML_COMPONENTS_DIR;

        case 2: // patch
            return XML_PATCHES_DIR;

        case 4: // patch set
            return XML_PATCHSETS_DIR;

        default:
            throw new IllegalArgumentException("Unknown component type: " + compType);
        }
    }

    /**
     * A null location falls back to the central inventory file. Otherwise the path is put in
     * standard form with a trailing separator, and ContentsXML/inventory.xml is appended.
     */
    public String getInventoryFileLoc(String invLoc)
    {
        String sInvLoc;
        
        if ( invLoc == null ) {
            
            return getInventoryFileLoc ();
        }
        
        sInvLoc = OiixPathOps.getStandardForm(invLoc);
        sInvLoc = OiixPathOps.directorify(sInvLoc);
        sInvLoc = sInvLoc + XML_CONTENTS_DIR + '/'
                  + XML_INVENTORY_FILENAME;

        return sInvLoc;
    }

    /**
     * Uses index 0, so the result always lies under the central area's ContentsXML directory.
     */
    public String getInventoryFileLoc()
    {
        String     sFileName, sPath;
        
        sFileName = XML_INVENTORY_FILENAME;
        sPath = getContentsDir ( 0 );
        return OiixPathOps.concatPath(sPath, sFileName);
    }

    /**
     * Index 0 maps to ContentsXML in the central area through genFileSysLoc. Any other index maps
     * to home/inventory/ContentsXML/ with a trailing separator, which requires a loaded inventory.
     */
    String getContentsDir(int homeIndex)
    {
        String     sPath = "";
        
        if ( homeIndex == 0 )
        {
            sPath = genFileSysLoc ( XML_CONTENTS_DIR );
        }
        else
        {
            OiiiCompositeHomeInventory installInv = getInstallInventory ();
            sPath = installInv.getHomeLocation ( homeIndex );
            sPath = OiixPathOps.concatPath( sPath, INVENTORY_DIR );
            sPath = OiixPathOps.concatPath( sPath, XML_CONTENTS_DIR );
            sPath = OiixPathOps.directorify( sPath );                
        }
        
        return sPath;
    }

    /**
     * The file name comes from the home's invDetails, so each home can use its own comps file
     * name.
     */
    public String getXMLCompsFileLoc ( int homeIndex )
        { 
     
        String sLoc = getContentsDir ( homeIndex );
      
        OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails ( homeIndex );
            
        sLoc = OiixPathOps.concatPath ( sLoc, invDetails.getCompsFileName () );
        sLoc = OiixPathOps.getStandardForm ( sLoc );
        return sLoc; }

    /**
    * Get the Components inventory file location
    *
    */
    public static String getXMLCompsFileLoc(String sHomeLoc)
    {
        // Works from a home path without a loaded inventory. It reads invDetails.properties from
        // disk and falls back to the default details on any IOException, including a missing file.
        // The result is home/inventory/ContentsXML/ plus the comps file name, not converted to
        // standard form.
        String sLoc = OiixPathOps. concatPath ( sHomeLoc, INVENTORY_DIR );
        String sDetailsLoc = OiixPathOps.concatPath ( sLoc, "invDetails.properties");

        sDetailsLoc = OiixPathOps.getNativeForm(sDetailsLoc);

        FileInputStream fis = null;
        OiiiHomeInvDetails invDetails = null;

        try
        {
            fis = new FileInputStream(sDetailsLoc);
            invDetails = OiiiHomeInvDetails.load(fis);
        }
        catch (IOException e)
        {
            // Fall back to the default details
            invDetails = OiiiHomeInvDetails.getDefault();
        }
        finally
        {
              // Close errors are ignored, since by this point the details were already read or the
              // defaults taken.
              if (fis != null)
              {
                 try {
                    fis.close();
                 }
                 catch(IOException ioe)
                 {
                 }
              }
        }

        sLoc = OiixPathOps.concatPath ( sLoc, XML_CONTENTS_DIR );
        sLoc = OiixPathOps.concatPath ( sLoc, invDetails.getCompsFileName() );

        return sLoc;
    }

    /**
     * Gets the full location of the Config Tool Logs.
     * @param sHomeLoc Home location.
     * @return the full location of of the Config Tool Logs.
     */
     public static String getConfigToolLogsLoc(String sHomeLoc)
    {
        // Returns home/cfgtoollogs/cfgfw.
        String sConfigToolLogsLoc = OiixPathOps.concatPath( sHomeLoc, OH_LOG_DIR );

        String sCfggwLogsLoc = OiixPathOps.concatPath( sConfigToolLogsLoc, CFGFW_LOG_DIR);

        return sCfggwLogsLoc;
    }
    
    /**
     * Same lookup as the static getXMLCompsFileLoc: details from disk or the defaults, then the
     * home-properties file name inside home/inventory/ContentsXML/.
     */
    public static String getOHPropertiesFileLoc(String sHomeLoc)
    {
        String sOHPropertiesFileLoc = null;
        String sLoc = OiixPathOps. concatPath ( sHomeLoc, INVENTORY_DIR );
        String sDetailsLoc = OiixPathOps.concatPath ( sLoc, "invDetails.properties");

        sDetailsLoc = OiixPathOps.getNativeForm(sDetailsLoc);

        FileInputStream fis = null;
        OiiiHomeInvDetails invDetails = null;

        try
        {
            fis = new FileInputStream(sDetailsLoc);
            invDetails =  OiiiHomeInvDetails.load(fis);
        }
        catch (IOException e)
        {
            // Fall back to the default details
            invDetails =  OiiiHomeInvDetails.getDefault();
        }
        finally
        {
              if (fis != null)
              {
                 try {
                    fis.close();
                 }
                 catch(IOException ioe)
                 {
                 }
              }
        }
        sOHPropertiesFileLoc = getContentsDirForHome ( sHomeLoc );
        sOHPropertiesFileLoc = OiixPathOps.concatPath ( sOHPropertiesFileLoc, invDetails.getOHPropsFileName() );
        
        return sOHPropertiesFileLoc;
    }

    /**
     * Index-based counterpart; the details come from the loaded inventory instead of disk.
     */
    public String getOHPropertiesFileLoc ( int homeIndex )
    {
        
        String    sLoc = getContentsDir ( homeIndex );
        OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails ( homeIndex );
        
        sLoc = OiixPathOps.concatPath ( sLoc, invDetails.getOHPropsFileName() );

        sLoc = OiixPathOps.getStandardForm ( sLoc );
        return sLoc;
    }

    public String getCHPropertiesFileLoc ( int homeIndex )
    {
        
        String    sLoc = getContentsDir ( homeIndex );
        OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails ( homeIndex );
        
        sLoc = OiixPathOps.concatPath ( sLoc, invDetails.getOHPropsFileName() );

        sLoc = OiixPathOps.getStandardForm ( sLoc );
        return sLoc;
    }
    
    /**
     * Same layout that getContentsDir uses for non-zero indexes, derived from a path instead of an
     * index.
     */
    private static String getContentsDirForHome ( String sHomeLoc ) {
        
        String sContentsXMLLoc = null;
        
        sContentsXMLLoc = OiixPathOps.concatPath ( sHomeLoc, INVENTORY_DIR );
        sContentsXMLLoc = OiixPathOps.concatPath ( sContentsXMLLoc, XML_CONTENTS_DIR );
        sContentsXMLLoc = OiixPathOps.directorify ( sContentsXMLLoc );        
        
        return sContentsXMLLoc;
    }

    /**
     * home/inventory/make/ with a trailing separator.
     */
    public static String getMakeDirForHome ( String sHomeLoc ) {
        
        String sMakeXMLLoc = null;
        
        sMakeXMLLoc = OiixPathOps.concatPath ( sHomeLoc, INVENTORY_DIR );
        sMakeXMLLoc = OiixPathOps.concatPath ( sMakeXMLLoc, XML_MAKE_DIR );
        sMakeXMLLoc = OiixPathOps.directorify ( sMakeXMLLoc );        
        
        return sMakeXMLLoc;        
    }

    /**
     * The libs file name comes from the home's details.
     */
    public String getXMLLibsFileLoc ( int homeIndex )
        { 
     
            String    sLoc = getContentsDir(homeIndex );
     
               OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);
            
            sLoc = OiixPathOps.concatPath ( sLoc, invDetails.getLibsFileName() );
            sLoc = OiixPathOps.getStandardForm ( sLoc );
            return sLoc;    }

    /**
     * Clone/clone.xml under the home's inventory location; index 0 resolves under the central area
     * root.
     */
    String getCloneFileLoc(int homeIndex)
    {
        String     sLoc;
        
        sLoc = getInventoryLocForHome(homeIndex);
        sLoc = OiixPathOps.concatPath( sLoc, CLONE_DIR );
        sLoc = OiixPathOps.concatPath( sLoc, CLONE_FILENAME);
        return sLoc;
    }

    /**
     * Path-based form of the same layout, usable without a loaded inventory.
     */
    String getCloneFileLoc (String sHomeLoc)
    {
        String     sLoc;
        
        sLoc = OiixPathOps.concatPath ( sHomeLoc, INVENTORY_DIR );
        sLoc = OiixPathOps.concatPath( sLoc, CLONE_DIR );
        sLoc = OiixPathOps.concatPath( sLoc, CLONE_FILENAME);
        return sLoc;
    }

    /**
     * This and the following locations hang off getInventoryLocForHome, so for index 0 they fall
     * under the central area root rather than a home.
     */
    public String getPrereqsLoc(int homeIndex)
    {
        return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), PREREQS_DIR);
    }

    public String getScriptsLoc(int homeIndex)
    {
        return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), SCRIPTS_DIR);
    }

    /**
     * Both clone lists live in the home's Scripts directory.
     */
    String getComputeAtCloneFileLoc(int homeIndex)
    {
        return OiixPathOps.concatPath(getScriptsLoc(homeIndex), 
                                                COMPUTE_AT_CLONE_VARS_LIST);
    }

    public String getExecuteToolsAtCloneFileLoc(int homeIndex)
    {
        return OiixPathOps.concatPath(getScriptsLoc(homeIndex), 
                                                EXECUTE_TOOLS_AT_CLONE_LIST);
    }

    public String getTemplatesLoc(int homeIndex)
    {
        return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), TEMPLATES_DIR);
    }

    public String getRemovedFilesLoc(int homeIndex)
    {
        return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), REMOVED_FILES_DIR);
    }

    String getInvDetailsFileLoc(int homeIndex)
    {
        return OiixPathOps.concatPath(getInventoryLocForHome(homeIndex), "invDetails.properties");
    }        
    
    /**
     * The stage inventory is kept as products.xml in the home's Scripts directory.
     */
    String getStageInventoryFileLoc ( int homeIndex ) {
        
        return OiixPathOps.concatPath(getScriptsLoc(homeIndex), "products.xml" );
    }

    public void setDeinstallMode ( boolean mode ) {
        
        this.m_bDeinstallMode = mode;
    }
    
    public boolean isDeinstallMode () {
        
        return this.m_bDeinstallMode;
    }

    /**
     * Defaults to false; it is only set and read through the two accessors below.
     */
    private boolean m_bSaveCloneXMLInfo = false;
    public void setSaveCloneXMLInfo ( boolean bSaveCloneXMLInfo ) {
        
        m_bSaveCloneXMLInfo = bSaveCloneXMLInfo;
    }
    
    public boolean canSaveCloneXMLInfo( ) {
        
        return m_bSaveCloneXMLInfo;
    }

    /**
     * The index is ignored; every home shares the single reader returned by
     * getReaderForOracleHomes.
     */
    public OiiiInstallInventoryReader getReaderForHome(int homeIndex)
    {
        return getReaderForOracleHomes();
    }

    public OiiiInstallInventoryReader getReaderForOracleHomes()
    {
        return OiiiInstallXMLReader.getReader();
    }
    
    /**
     * Uses the default install log name; the phase overload picks a per-phase name instead.
     */
    public String getXMLLogLoc(int homeIndex, String compLoc)
    {
        return getXMLInvFileLoc(homeIndex, compLoc, XML_INSTALLLOG_FILENAME);
    }

    
    /**
     * Phases 1, 2 and 8 map to the IP1, link and IP2 log names, following the inline labels. Any
     * other value leaves the name null and passes it unchanged to getXMLInvFileLoc.
     */
    public String getXMLLogLoc(int homeIndex, String compLoc, int phase)
    {
        String     sFileName = null;
        
        switch (phase) {

        case 1: // IP1 phase
            sFileName = XML_IP1_INSTALL_LOG_FILENAME;
            break;

        case 2: // link phase
            sFileName = XML_LINK_INSTALL_LOG_FILENAME;
            break;
            
        case 8: // IP2 phase
            sFileName = XML_IP2_INSTALL_LOG_FILENAME;
            break;
        default:
            break;
        }
        
        return getXMLInvFileLoc(homeIndex, compLoc, sFileName);
    }
    
    /**
     * Returns the full filename of the xml log file for add language
     * installs. This method examines the installation directory for the
     * component which is being added and creates a filename which is
     * suffixed base on the number of addon install logs existing.
     * Ensures that a different filenames if generated for each addition
     * of a new language.
     * @param nHomeIndex oracle home index
     * @param sCompLoc location of the component relative to oracle
     * home
     * @return full path of the addon installation log.
     */
    public String getLangAddonXMLLogLoc(int nHomeIndex,String sCompLoc)
    {
        // Finds the directory the same way as getXMLInvFileLoc: genLogLoc for index 0,
        // home/inventory/compLoc otherwise. The next free addon log name in that directory is then
        // appended, so each added language gets a new file.
        String sFileName = null;
        String sPath = "";
        
        if ( nHomeIndex == 0 )
        {
            sPath = genLogLoc ( sCompLoc );
        }
        else
        {
            OiiiCompositeHomeInventory installInv = getInstallInventory ();
            sPath = installInv.getHomeLocation(nHomeIndex);
            sPath = OiixPathOps.concatPath( sPath, INVENTORY_DIR );
            sPath = OiixPathOps.concatPath( sPath, sCompLoc );
        }
        File installLogParentDir = new File(sPath);

        /** Get the lang addon log filename.   */
        sFileName = getLogFileForLangAddonInstall(installLogParentDir);
        sPath = OiixPathOps.directorify( sPath );
        sPath = OiixPathOps.concatPath( sPath, sFileName );
        
        return sPath;
    }

    /**
     * Method which determines the append count for the langAddon log
     * file. Also handles checking for proper log file names.
     * Improper log file names will be ignored.
     * @param directoryLocation Directory where the log file for the
     * installation is maintained.
     */
    private String getLogFileForLangAddonInstall(File directoryLocation)
    {
        // Scans names that contain the addon prefix, reads the text between the last underscore
        // and the first dot as a number, and returns prefix_(max+1).xml. With
        // installLangAddonLog_1.xml and installLangAddonLog_3.xml present, the result is
        // installLangAddonLog_4.xml; an empty or unlistable directory gives
        // installLangAddonLog_1.xml. Integer.decode reads a leading zero as octal, so _010 counts
        // as 8, while _08 is logged as invalid and skipped.
        File[] allLogFiles = directoryLocation.listFiles();
        int maxSequence = 0;
        int currentSequence = 0;
        for (int i = 0; allLogFiles != null && i < allLogFiles.length; i++) 
        {
            String logFileName = allLogFiles[i].getName();
            if(logFileName.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
            {
                String sequenceString = logFileName.
                                            substring(logFileName.lastIndexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR) + 1, 
                                                        logFileName.indexOf('.'));
                try 
                {
                    currentSequence = Integer.decode(sequenceString).intValue();
                    if (currentSequence > maxSequence)
                        maxSequence = currentSequence;
                } 
                catch (NumberFormatException nfe) 
                {
                    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                    {
                        OiiolTextLogger.appendText("Invalid lang addon log file name encountered" + nfe
                                            .getMessage(), OiiolTextLogger.LOG_DETAILED);
                    }
                }
            }
        }
        
        String newInstallLogFile = XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX + '_' + 
                                   (maxSequence + 1) + ".xml";
        return newInstallLogFile;
    }

    /**
     * Returns the xml log locations for the lang addon uninstall. 
     * Searches for lang addon logs available and generates a full
     * filename for the same. For each of these a full filename is
     * returned in a array of Strings.
     * @param nHomeIndex home index of the oracle home to which the
     * component sCompLoc belongs
     * @param sCompLoc name of the component ( also relative location
     * of the component
     * @return Array of Strings containing full paths of the log files
     * for de-installing the lang addons.
     */
    public String [] getLangAddonXMLLogLocationsForDeinstall
        (int nHomeIndex, String sCompLoc)
    {
        // Resolves the component's log directory the same way as the install-side method and
        // returns full paths of its addon logs, highest sequence first. Returns null when the
        // directory cannot be listed or holds no addon logs.
        String sPath = "";
        
        if ( nHomeIndex == 0 )
        {
            sPath = genLogLoc ( sCompLoc );
        }
        else
        {
            OiiiCompositeHomeInventory installInv = getInstallInventory ();
            sPath = installInv.getHomeLocation(nHomeIndex);
            sPath = OiixPathOps.concatPath( sPath, INVENTORY_DIR );
            sPath = OiixPathOps.concatPath( sPath, sCompLoc );
        }
        File installLogParentDir = new File(sPath);

        /** Get the lang addon log filenames.   */
        String [] fNames = getLangAddonLogFilesForDeinstall(installLogParentDir);
        if ( fNames == null )
        {
            return null;
        }

        int index = fNames.length;
        String [] logFilesWithPath = null;
        logFilesWithPath = new String[index];
        for (int i = 0; i < logFilesWithPath.length; i++) 
        {
            sPath = OiixPathOps.directorify( sPath );
            logFilesWithPath[i] = OiixPathOps.concatPath( sPath, fNames[i] );
        }
        
        return logFilesWithPath;
    }

    /**
     * Returns the lang addon log file which can be used for de-installing
     * language addons. Reads the contents of the directory and picks
     * up all the lang addon log files which are returned in an array of
     * Strings.
     * @param directoryLocation directory containing the installation
     * log files.
     * @return an array of Strings containing the lang addon log
     * filenames.
     */
    public String [] getLangAddonLogFilesForDeinstall
            (File directoryLocation)
    {
        // Collects names that contain the addon prefix and sorts them by sequence number, highest
        // first, so _1, _3, _2 become _3, _2, _1. Returns null rather than an empty array when
        // nothing matches or the directory cannot be listed. A matching name whose sequence does
        // not parse makes the comparator throw ClassCastException, which escapes from the sort.
        File[] allLogFiles = directoryLocation.listFiles();
        
        if(allLogFiles == null)
        {
            return null;
        }
 
        Vector langAddonLogFiles = new Vector();
        for (int i = 0; i < allLogFiles.length; i++) 
        {
            String logFileName = allLogFiles[i].getName();
            if(logFileName.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
            {
                langAddonLogFiles.add(logFileName);
            }
        }
        String [] langAddonLogFilesArray = null;
        if (langAddonLogFiles.size() > 0)
        {
            String [] dummy = new String[1];
            // toArray reuses the one-element array when there is a single match and allocates a
            // correctly sized array when there are more.
            langAddonLogFilesArray = (String[])langAddonLogFiles.toArray(dummy);
            Arrays.sort(langAddonLogFilesArray, new LangAddonLogFileComparator());
        }
        
        return langAddonLogFilesArray;
    }
    
    /**
     * Comparator class defined to simulate sorting of the lang addon
     * log file names in descending order. The comparison is based
     * on the lang addon sequence maintained at the end of the log file
     * name. 
     */
    private class LangAddonLogFileComparator implements Comparator
    {
        /**
         * Comparator method which will compare 2 different log file
         * names and determines which is the greater. Simulates the
         * sorting of the logfiles in descending order.
         */
        public int compare(final Object o1, final Object o2)
        {
            // Orders by the number after the last underscore and before the first dot, higher
            // numbers first: _5 against _2 returns -1, and equal numbers return 0. A name without
            // the prefix, or with a non-numeric sequence, throws ClassCastException.
            String logFileName1 = (String)o1;
            String logFileName2 = (String)o2;
            
            String sequenceString1 = "";
            String sequenceString2 = "";
            int value1 = -3;
            int value2 = -4;
            if(logFileName1.indexOf(OiiiCompositeAreaControl.
                                                     XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
            {
                sequenceString1 = logFileName1.
                substring(logFileName1.lastIndexOf(OiiiCompositeAreaControl.XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR) + 1, 
                          logFileName1.indexOf('.'));
                
                if (logFileName2.indexOf(OiiiCompositeAreaControl.
                                         XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
                {
                    sequenceString2 = logFileName2.
                    substring(logFileName2.lastIndexOf(OiiiCompositeAreaControl.XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR) + 1, 
                              logFileName2.indexOf('.'));
                }
                else
                {
                    throw new ClassCastException("Invalid log file name" + logFileName2);
                }
            }
            else
            {
                throw new ClassCastException("Invalid log file name :" + logFileName1);
            }
            
            try
            {
                value1 = Integer.decode(sequenceString1).intValue();
                value2 = Integer.decode(sequenceString2).intValue();
            }
            catch(NumberFormatException nfe)
            {
                throw new ClassCastException("Invalid sequence number in log file " + nfe.getMessage());
            }
            
            return ((value1 > value2)? -1 : (value1 == value2)? 0 : 1);
        }
    }

    public String getXMLContextLoc(int homeIndex, String compLoc)
    {
        return getXMLInvFileLoc(homeIndex, compLoc, XML_COMPCONTEXT_FILENAME);
    }

    public String getXMLConfigLogLoc(int homeIndex, String compLoc)
    {
        return getXMLInvFileLoc(homeIndex, compLoc, XML_CONFIGLOG_FILENAME);
    }

    /**
     * Uses the fixed file name configtools.xml, unlike getXMLConfigFileLoc below, which takes the
     * name from the home's details.
     */
    public String getXMLConfigToolsLoc(int homeIndex)
    {
        String contentDir = getContentsDir ( homeIndex );
        return OiixPathOps.concatPath(contentDir, XML_CONFIGTOOLS_FILENAME);
    }

    public String getXMLConfigFileLoc(int homeIndex)
    { 
     
            String    sLoc = getContentsDir (homeIndex);
     
               OiiiHomeInvDetails invDetails = getInstallInventory().getInvDetails(homeIndex);
            
            sLoc = OiixPathOps.concatPath ( sLoc, invDetails.getConfigToolsFileName() );
            sLoc = OiixPathOps.getStandardForm ( sLoc );
            return sLoc;
    }
    
    /**
     * Index 0 joins the file name to the component location and maps the result through genLogLoc.
     * Other indexes build home/inventory/compLoc/fileName. For home 2 at /h2 with compLoc comp/1.0
     * and installlog.xml, the result is /h2/inventory/comp/1.0/installlog.xml.
     */
    private String getXMLInvFileLoc ( int nHomeIndex, String sCompLoc, String sFileName )
    {
        
        String sPath = "";
        
        if ( nHomeIndex == 0 )
        {
            
            sCompLoc = OiixPathOps.concatPath( sCompLoc, sFileName );
            sPath = genLogLoc ( sCompLoc );
        }
        else
        {
            OiiiCompositeHomeInventory installInv = getInstallInventory ();
            sPath = installInv.getHomeLocation(nHomeIndex);
            sPath = OiixPathOps.concatPath( sPath, INVENTORY_DIR );
            sPath = OiixPathOps.concatPath( sPath, sCompLoc );
            sPath = OiixPathOps.directorify( sPath );
            sPath = OiixPathOps.concatPath( sPath, sFileName );
        }

        return sPath;
    }
    
    /**
     * The rule behind most path helpers: index 0 is the area root, and any other index is that
     * home's inventory subdirectory, which requires the inventory to be loaded.
     */
    public String getInventoryLocForHome ( int homeIndex )
    {
        
        String sLoc = null;
        
        if ( homeIndex == 0 ) {
            
            sLoc = getAreaRoot ();
        }
        else {
                
            sLoc = getInstallInventory().getHomeLocation ( homeIndex );
            sLoc = OiixPathOps.concatPath ( sLoc, INVENTORY_DIR );
        }
            
        return sLoc;
    }
    
    public OiiiFileMapFileEntry registerFile ( String sHomePath, String sFilePath,
                                OiiiCompInstallID cid )
    {
        return null;
    }
    
    public OiiiFileMapFileEntry registerFile ( String sHomePath, String sParentPath, String sChildPath,
                                OiiiCompInstallID cid )
    {
    	return null;
        
    }
    
    public OiiiFileMapFileEntry registerFile ( String sHomePath, String sFilePath,
                                               OiiiOneoffInstallID oid )
    throws OiiiOneoffException {
        
    	return null;
    }
    
    public OiiiFileMapFileEntry registerFile ( String sHomePath, String sParentPath, String sChildPath,
                                               OiiiOneoffInstallID oid )
    throws OiiiOneoffException {
        
    	return null;
    }

    public void deregisterFile ( String sHomePath, String sFilePath, 
                                 OiiiCompInstallID cid ) {
        
    }

    public void deregisterFile ( String sHomePath, String sFilePath, 
                                 OiiiOneoffInstallID oid ) {
        
    }

    public void deregisterFile ( String sHomePath, String sParentPath, String sChildPath,
                                 OiiiCompInstallID cid ) {
        
    }
    
    public void deregisterFile ( String sHomePath, String sParentPath, String sChildPath,
                                 OiiiOneoffInstallID oid ) {
                
    }

    
    /**
     * Null when the home has no file map; otherwise the components recorded against the file.
     * Requires initFileMapInventory to have run first.
     */
    public Vector getReferencerComponentsForFile(String sHomePath, String sFilePath) {
        
        OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome ( sHomePath );
        Vector vComps = null;
        
        if ( fileMap != null ) {
        
            OiiiFileMapFileEntry fileEntry = fileMap.getFileEntry ( sFilePath );
            vComps = fileEntry.getReferencerComponents();
        
        }   
        
        return vComps;        
    }

    /**
     * Same lookup as the component variant, but returns the one-offs recorded against the file.
     */
    public Vector getReferencerOneoffsForFile(String sHomePath, String sFilePath) {
        
        OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome ( sHomePath );
        Vector vComps = null;
        
        if ( fileMap != null ) {
        
            OiiiFileMapFileEntry fileEntry = fileMap.getFileEntry ( sFilePath );
            vComps = fileEntry.getReferencerOneoffs();
        
        }   
        
        return vComps;        
    }

    /**
     * For a nested entry: the parent path is looked up in the home's map first, then the child
     * within that parent.
     */
    public Vector getReferencerComponentsForFile(String sHomePath, 
                                                 String sParentPath, String sChildPath) {
        
        OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome ( sHomePath );
        Vector vComps = null;
        
        if ( fileMap != null ) {
            
            OiiiFileMapFileEntry parentEntry = fileMap.getFileEntry ( sParentPath );
            OiiiFileMapFileEntry childEntry = parentEntry.getFileEntry ( sChildPath );
            vComps = childEntry.getReferencerComponents();
        
        }

        return vComps;        
    }

    public Vector getReferencerOneoffsForFile(String sHomePath, 
                                              String sParentPath, String sChildPath) {
        
        OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome ( sHomePath );
        Vector vComps = null;
        
        if ( fileMap != null ) {
            
            OiiiFileMapFileEntry parentEntry = fileMap.getFileEntry ( sParentPath );
            OiiiFileMapFileEntry childEntry = parentEntry.getFileEntry ( sChildPath );
            vComps = childEntry.getReferencerOneoffs();
        
        }

        return vComps;        
    }

    /**
     * Removes a home's installer-owned files in a fixed order: inventory directory, config tool
     * logs, root.sh, oraInst.loc, the chained-install global context and its parent path, the
     * platform file, and finally the home directory itself. Nothing happens when the home
     * directory is already gone. If the platform file exists but cannot be deleted, the method
     * returns before touching the home directory. File.delete removes a directory only when it is
     * empty, so a home with other content stays in place.
     */
    void cleanupHomeDir ( OiiiOracleHomeInfo homeInfo ) 
    throws IOException
    {
        int nHomeIndex = homeInfo.getIndex ();
        
        String sHomeLoc 
            = getInstallInventory().getHomeLocation ( nHomeIndex );

        File ohFile = new File ( sHomeLoc );

        if ( ! ohFile.exists() ) {
            return;
        }
        
        String sInvLoc = getInventoryLocForHome ( nHomeIndex );
        OiixFileOps.cleanupdelete( new File ( sInvLoc ) );

        String sCfgToolsLogDir = getXMLHomeLogsDir( nHomeIndex );
        OiixFileOps.cleanupdelete( new File ( sCfgToolsLogDir ) );
        
        String sRootSHLoc 
                    = OiixPathOps.concatPath ( sHomeLoc, ROOTSH_FILENAME );
        File fRootSH = new File ( sRootSHLoc );
        fRootSH.delete();
        
        String sOraInstLoc 
            = OiixPathOps.concatPath ( sHomeLoc, ORAINST_FILENAME );
        File fOraInst = new File ( sOraInstLoc );
        fOraInst.delete();

        String sGlobalContextLoc
            = OiixPathOps.concatPath ( sHomeLoc, GLOBALCONTEXT_FILENAME );
        File fGlobalContext = new File ( sGlobalContextLoc );
        fGlobalContext.delete();
        OiixFileOps.deleteParentDirs( sGlobalContextLoc );

        // delete the platform details file
        String sPlatFileLoc
                = OiixPathOps.concatPath( homeInfo.getLocation(), PLATFORM_FILE_NAME);
        File f = new File( sPlatFileLoc );
        if ( f.exists() && !f.delete() ) {
            return;
        }
        f = new File(homeInfo.getLocation());
        f.delete();
    }
    
    /**
     * Null when the home has no file map.
     */
    public OiiiFileMapFileEntry getFileMapFileEntry ( String sHomePath, String sFilePath ) {

        OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome ( sHomePath );
        OiiiFileMapFileEntry fileEntry = null;
            
        if ( fileMap != null ) {
                
            fileEntry = fileMap.getFileEntry ( sFilePath );
        }
        
        return fileEntry;
    }
    
    /**
     * Loads file-map entries for a directory; a home without a map is skipped silently.
     */
    public void loadFiles ( String sHomePath, String sDirPath ) {
        
        OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome ( sHomePath );
        
        if ( fileMap != null )
            fileMap.loadFileMapDir ( sDirPath );
    }
    
    public void loadFiles ( String sHomePath, String sDirPath,
                            String sChildFile ) {

        OiiiFileMap fileMap = m_fileMapInv.getFileMapForHome ( sHomePath );
        
        if ( fileMap != null )
            fileMap.loadFileMapDir ( sDirPath, sChildFile );
    }

    /**
     * Checks for the write permission in the directory.
     * 
     * @param sLoc Location whose write permission to be determined.
     * @return true if the currently logged in user has permission to write to the
     * directory.
     */
    private static boolean hasWritePermissions(String sLoc) {
        // Any exception from checkWritablePath, not only a permission error, counts as not
        // writable.
        try {
            OiipgFileSystem.checkWritablePath( sLoc );
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
       This is the API to create the inventory.
       @param sInvLoc Location where inventory should be created. If it is
                 specified as null the default location is chosen.
       @throws OiiiInventoryException If inventory already exists or user 
                      does not have permissions to create it at the
                      specified/default location.
    */
    public static void createInventory(String sInvLoc, String sGroup)
                throws OiiiInventoryException, IOException
    {
        // A null location means the default location. Fails with code 1 if any home already
        // exists, and with code 2 if the location is not writable. Only after both checks pass
        // does the bootstrap record the location and group.
        if ( sInvLoc == null )
            sInvLoc = getDefaultInventoryLocation();

        OiipgBootstrap pg = new OiipgBootstrap();
        
        // If a home already exists inventory cannot be created!
        if( !pg.isCleanMachine() )
        {
            Object[] args = new Object[] {sInvLoc};
            String sErrorString = OiixResourceBundle.getString("S_INV_CREATE_API_ERR",args);

            throw new OiiiInventoryException(sErrorString, 1);
        }

        String errString = null;

        if ( !hasWritePermissions( sInvLoc ) )
        {
               Object[] args = new Object[] {sInvLoc};
               errString = OiixResourceBundle.getString("S_INV_LOC_RECOV_ERR", args);

               throw new OiiiInventoryException(errString, 2);
        }
        
        pg.updateInventoryLoc(null,sInvLoc,sGroup);
    }

    /**
     * Validates a composite home inventory location: a null location fails with code 4, a location
     * already used by a composite home with code 1, and an unwritable location with code 2.
     */
    public void createCompositeHomeInventory(String sInvLoc) throws OiiiInventoryException, IOException {
        
        if ( sInvLoc == null ) {
            Object[] args = new Object[] {sInvLoc};
            String sErrorString = OiixResourceBundle.getString("S_INV_CREATE_API_ERR",args);

            throw new OiiiInventoryException(sErrorString, 4);
        }
        
        OiiiCompositeHomeInventory instInv = getInstallInventory();
        OiiiOracleHomeInfo homeInfo = instInv.getCompositeHomeWithLocation ( sInvLoc );
        if ( homeInfo != null ) {
            
            // If a home already exists inventory cannot be created!
            Object[] args = new Object[] { sInvLoc };
            String sErrorString = OiixResourceBundle.getString("S_INV_CREATE_API_ERR",args);

            throw new OiiiInventoryException(sErrorString, 1);
        }

        String errString = null;

        if ( !hasWritePermissions( sInvLoc ) )
        {
               Object[] args = new Object[] { sInvLoc };
               errString = OiixResourceBundle.getString("S_INV_LOC_RECOV_ERR", args);

               throw new OiiiInventoryException(errString, 2);
        }
    }

    public static boolean isCleanMachine()
    {
        // Each call builds a new bootstrap object and asks it again.
        return new OiipgBootstrap().isCleanMachine();
    }

    /**
     * Returns the default inventory location for the install
     * @return the default inventory location for the install
     */
    private static String getDefaultInventoryLocation()
    {
        // Canonicalized without expanding variables. On any failure, the raw location from the
        // bootstrap is returned.
        String locationFileLoc = new OiipgBootstrap().getDefaultLocationFileLoc();
        try
        {
            locationFileLoc = 
                OiixPathOps.getUnexpandedCanonicalPath(locationFileLoc);
        }
        catch ( Exception e )
        {
        
        }
        return locationFileLoc;
    }
    

    /**
      Relative path of ConfigXML directory under Inventory.
      @return Relative path of ConfigXML directory under Inventory.
    */
    public static String getConfigXMLDirRltPath()
    {
      return (CONFIG_XML_DIR_RLT_PATH);
    }

    /**
      Base filename of the XML file containing the Oui Config Variables.
      @return Base filename of the XML file containing the Oui Config Variables.
    */
    public static String getOuiConfigVariablesXMLFileName()
    {
      return (OUI_CONFIG_VARIABLES_XML_FILE_NAME);
    }

    /**
      Name of AddLanguage aggregate defined in OuiConfigVariables.xml.
      @return Name of AddLanguage aggregate defined in OuiConfigVariables.xml.
    */
    public static String getAddLanguageAggregateName()
    {
      return (ADD_LANGUAGE_AGGREGATE_NAME);
    }


    /**
      Name of envVars.properties file.
      @return Name of envVars.properties file.
    */
    public static String getEnvVarsPropertiesFileName()
    {
      return (ENV_VARS_PROPERTIES_FILENAME);
    }

    /**
      Relative location of the envVars.properties file.
      @return relative location of the envVars.properties file.
    */
    public static String getEnvVarsPropertiesFileRltLoc()
    {
      return (ENV_VARS_PROPERTIES_FILE_RLT_LOC);
    }
    
    public static void main(String[] args) {
    }
    
}
