/*
 * Tracks the install area (central inventory) directory and resolves paths inside it and inside
 * each home's own inventory directory, where home index 0 always means the area itself. Static
 * initAreaControl overloads check the location, build one instance and publish it as the shared
 * install and inventory area control. They then load the home list, any composite homes (kept in a
 * shared static list) and the per-home file maps, in that order. The chosen access level decides
 * whether saveInstallInventory may write and whether it persists every home or only the single
 * home given at initialisation. Further helpers write oraInst.loc pointer files, load
 * per-component resource bundles from properties files or jars, and number and list language
 * add-on log files.
 */
package oracle.sysman.oii.oiii;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixJarClassLoader;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixResourceVariants;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.nioutil.NioFileWrapper;

/**
 * An instance of OiiiInstallAreaControl provides a way for components to access
 * areas under <InstallRoot>. This class uses the OiiiInstallInventory class to
 * access various parts of the inventory.
 * 
 */

public class OiiiInstallAreaControl extends OiiiTargetAreaControl
{
  /**
   * Deleted from the home root by cleanupHomeDir, and whether that delete succeeds decides whether
   * the home directory itself is then deleted.
   */
  public static final String  PLATFORM_FILE_NAME            = "install.platform";
  public static final String  SECTION_NAME                  = "Platform";
  public static final String  VARIABLE_NAME                 = "ID";

  /**
   * These sizes evaluate to 102400 and 1024.
   */
  public static final int     INV_FILE_SIZE                 = 100 * 1024; 
  public static final int     INV_PLATFORM_FILE_SIZE        = 1 * 1024; 

  // inventory related sub-directories
  protected static OiiiTargetAreaControl s_invAreaControl   = null;
  /**
   * Resolved through genLogLoc by getLogsLoc, not joined directly to the area root.
   */
  public static final String  LOGS_DIR                      = "logs";
  /**
   * Joined directly under the area root by getLocksDir.
   */
  private static final String LOCKS_DIR                     = "locks";

  /**
   * Lives under a home's inventory directory, e.g. <home>/inventory/cluster for both
   * getOHClusterLoc overloads.
   */
  private final static String CLUSTER_DIR                   = "cluster";
  public static final String  RESOURCES_DIR                 = "resources";

  /**
   * Per-home inventory subdirectory; getInventoryLocForHome uses it for every home index except 0,
   * which maps to the area root instead.
   */
  public static final String  INVENTORY_DIR                 = "inventory";
  /**
   * Only declared here; no path method in this class joins it.
   */
  public static final String  INVENTORY_BACKUP_DIR          = "backup";
  
  public static final String  XML_INSTALLLOG_FILENAME       = "installlog.xml";
  public static final String  XML_INVENTORY_FILENAME        = "inventory.xml";

  /**
   * Folder holding the XML inventory files; getContentsDir places it under the area root for index
   * 0 and under <home>/inventory otherwise.
   */
  public static final String  XML_CONTENTS_DIR              = "ContentsXML";

  public static final String  XML_MAKE_DIR                  = "make";

  // contents XML related sub-directories and files 
  public static final String  XML_COMPS_FILENAME            = "comps.xml";
  public static final String  XML_COMPS_NEW_FILENAME        = "comps.new.xml";
  /**
   * Only declared here; getXMLCompsFileLoc takes the comps file name from the home's inventory
   * details instead.
   */
  public static final String  XML_COMPS_BACKUP_FILENAME     = "comps.xml.bak";

  static final String         XML_LIBS_FILENAME             = "libs.xml";
  public static final String  XML_OHINFO_FILENAME           = "oraclehomeproperties.xml";
  /**
   * These three folders are selected by getXMLLibRelativeLoc for library types 0, 2 and 1
   * respectively (actions, dialogs, queries).
   */
  private static final String XML_ACTIONS_DIR               = "Actions21";
  private static final String XML_DIALOGS_DIR               = "Dialogs21";
  private static final String XML_QUERIES_DIR               = "Queries21";
  public static final String  XML_COMPCONTEXT_FILENAME      = "context.xml";
  public static final String  XML_CONFIGLOG_FILENAME        = "configlog.xml";
  public static final String  XML_CONFIGTOOLS_FILENAME      = "configtools.xml";

  /**
   * Only declared here; no method in this class reads it.
   */
  public static final String  XML_HOME_CENTRAL_INVENTORY    = "central_inventory";

  public static final String  XML_IP1_INSTALL_LOG_FILENAME  = "installIP1Log.xml";
  public static final String  XML_IP2_INSTALL_LOG_FILENAME  = "installIP2Log.xml";
  public static final String  XML_LINK_INSTALL_LOG_FILENAME = "installLinkLog.xml";

  /*
  * Lang addon install log files are named
  * <prefix><separator><sequence number>.xml
  */
  public static final String  XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX = "installLangAddonLog";
  /**
   * Sequence numbers follow the last occurrence of this character, e.g. installLangAddonLog_7.xml
   * carries sequence 7.
   */
  public static final char XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR = '_';

  // DB config and cfg fw related:
  public static final String  OH_LOG_DIR                    = "cfgtoollogs";
  public static final String  CFGFW_LOG_DIR                 = "cfgfw";

  /**
   * getXMLCollectionDir returns these for component types 1, 2 and 4 respectively.
   */
  static final String         XML_COMPONENTS_DIR            = "Components21";
  static final String         XML_PATCHES_DIR               = "Patches21";
  static final String         XML_PATCHSETS_DIR             = "PatchSets21";
  /**
   * Joined under a home's inventory location by getXMLOneoffsLoc and used as the leading folder by
   * getXMLOneoffFullLoc.
   */
  static final String         XML_ONEOFFS_DIR               = "oneoffs";

  /**
   * Holds the install<n>.jar files, products.xml and the two clone list files; resolved per home
   * by getScriptsLoc.
   */
  public static final String  SCRIPTS_DIR                   = "Scripts";
  static final String         PREREQS_DIR                   = "prereqs";
  static final String         TEMPLATES_DIR                 = "Templates";

  
  /**
   * Joined under a home's inventory location by getRemovedFilesLoc.
   */
  static final String         REMOVED_FILES_DIR             = "RemovedFiles";

  // clone processing related
  public static final String  COMPUTE_AT_CLONE_VARS_LIST    = "computeAtCloneVars.txt";
  public static final String  EXECUTE_TOOLS_AT_CLONE_LIST   = "executeToolsAtClone.txt";
  /**
   * clone.xml sits in this folder under a home's inventory directory, as built by both
   * getCloneFileLoc overloads.
   */
  public final static String  CLONE_DIR                     = "Clone";
  private static final String CLONE_FILENAME                = "clone.xml";
  /**
   * root.sh and oraInst.loc are deleted from the home root by cleanupHomeDir; oraInst.loc is also
   * the pointer file written by writeOHInvLoc and writeOraInstLocFile.
   */
  private static final String ROOTSH_FILENAME               = "root.sh";
  private static final String ORAINST_FILENAME              = "oraInst.loc";
  
  /**
   * Relative to the home root; cleanupHomeDir deletes this file and then passes its path to
   * deleteParentDirs.
   */
  private static final String GLOBALCONTEXT_FILENAME        = "install/chainedInstall/globalcontext.xml";
  /**
   * These relative names are only handed out by the static getters near the end of the class.
   */
  private static final String CONFIG_XML_DIR_RLT_PATH       = "inventory/ContentsXML/ConfigXML/";
  private static final String OUI_CONFIG_VARIABLES_XML_FILE_NAME      = "OuiConfigVariables";
  private static final String ADD_LANGUAGE_AGGREGATE_NAME             = "AddLanguage";
  private static final String ENV_VARS_PROPERTIES_FILENAME  = "envVars.properties";
  private static final String ENV_VARS_PROPERTIES_FILE_RLT_LOC        = "install/";

  /**
   * setAccessLevel accepts only these four values and throws for anything else, e.g. 4.
   */
  public static final int     ACCESSLEVEL_READ              = 0;
  public static final int     ACCESSLEVEL_READWRITE         = 1;
  // lockless read. When reading the inventory, no locks will be acquired.
  public static final int     ACCESSLEVEL_READ_LOCKLESS     = 2;
  /**
   * Write level that saveInstallInventory limits to the single home recorded in oracleHome at
   * initialisation.
   */
  public static final int     ACCESSLEVEL_OPATCH_WRITE      = 3;
  // default access level; changed by initAreaControl.
  private int                 m_nAccessLevel                = ACCESSLEVEL_READWRITE;

  /**
   * Instance returned by getInstallAreaControl; initAreaControl assigns it before loading the
   * inventory and again once loading has finished.
   */
  private static OiiiInstallAreaControl s_instAreaControl   = null;

  // this will contain all the methods to handle orainst.loc on upgrade
  private transient OiiiInventoryEnvUpdater    m_invEnvUpdater     = null;

  /**
   * Stays null until initFileMapInventory runs, and also stays null when no install inventory was
   * loaded; every file-map lookup below reads it.
   */
  private OiiiFileMapInventory                 m_fileMapInv        = null;
  /**
   * Optional; getSourceStageInventory returns null until setSourceStageProvider has been called.
   */
  private OiiiSourceStageProvider              m_sourceStageProvider = null;

  // whether the session runs in deinstall mode.
  private boolean m_bDeinstallMode       = false;

  /**
   * Only stored and read back through setSaveCloneXMLInfo and canSaveCloneXMLInfo here.
   */
  private boolean m_bSaveCloneXMLInfo    = false;
 
  // Contains references to Access area controls of composite homes
  public static ArrayList<OiiiCompositeAreaControl> CompAreaControlList = new ArrayList<OiiiCompositeAreaControl>();

  /**
   * Assigned only when initialising at ACCESSLEVEL_OPATCH_WRITE; saveInstallInventory passes it on
   * so that only this home is updated.
   */
  private String  oracleHome;  
  /**
   * Private constructor: creates the area control object with the given
   * location.
   */
  private OiiiInstallAreaControl(String strAreaRoot) throws IOException
  {
    // Only reachable through the static initAreaControl overload that takes an access level and a
    // home, which also sets the access level and loads the inventory.
    super(strAreaRoot);
  }

  /**
   * Load the active install inventory.
   */
  public void loadInstallInventory() throws IOException
  {
    // initialize already registers the new inventory as the area inventory; this step also links
    // the inventory back to this control.
    OiiiInstallInventory installInv = initialize();

    if (installInv != null)
    {
      installInv.setAreaControl(this);
      setAreaInventory(installInv);
    }
  }

  /**
   * Load all of the composite homes info from the 
   * install inventory.
   */
  public void loadCompositeHomeInventory() throws IOException
  {
    // Runs after loadInstallInventory; with no install inventory loaded it does nothing.
    OiiiInstallInventory installInv = getInstallInventory();
    if (installInv != null)
    {
      //Read Entries only for Comp Homes
      Vector compHomes = installInv.getCompositeHomes();           
      int iSize = compHomes.size();
      for (int idx = 0; idx < iSize; idx++)
      {
        OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo) compHomes.elementAt(idx);
        // Each composite home keeps its own inventory under <location>/inventory, which becomes
        // the root of its composite area control.
        String invLoc = homeInfo.getLocation();
        
        // create the area control for the composite home
        OiiiCompositeAreaControl.initAreaControl(
                                  NioFileWrapper.concatPath(invLoc, INVENTORY_DIR));
        // The composite area control is a static singleton that the next loop pass replaces, so it
        // is fetched straight after initialisation and kept in CompAreaControlList.
        OiiiCompositeAreaControl cac = OiiiCompositeAreaControl.getInstallAreaControl();
        OiiiCompositeHomeInventory cinv = cac.getInstallInventory();
        cinv.readHomes();
        // Partial loading is sized by the number of homes just read from the composite inventory.
        cinv.initPartialLoad(cinv.getHomes().size());
        // reset the home info from base install 
        installInv.updateHomeListsFromCompositeHomes(cinv.getAllHomes(), 
                                                     invLoc, false);
        // put the area control in the composite home
        CompAreaControlList.add(cac);
      }
      // reset the derived properties of all the components
      installInv.updateCompositeHomeProperties();

      // populate holes with dummy home entries
      Vector vHomes = installInv.getAllHomes();
      // Dummy entries fill gaps in the home list, and the lists are rebuilt only when at least one
      // entry was added.
      boolean bAddedDummyHomes = installInv.fillInventoryHoles(vHomes);
      if (bAddedDummyHomes)
        installInv.updateHomeLists(vHomes);
    }      
  }

  /**
   * Load composite home inventory for the provided 
   * composite home location
   */
  public void loadCompositeHomeInventory(String compHomeLocation) throws IOException
  {
    // Variant for one known composite home; does nothing when no install inventory is loaded.
    OiiiInstallInventory installInv = getInstallInventory();
    if (installInv != null)
    {
      // create the area control for the composite home
      OiiiCompositeAreaControl.initAreaControl(
                   NioFileWrapper.concatPath(compHomeLocation, INVENTORY_DIR),
                   1,
                   true); //skipInvLoading
      OiiiCompositeAreaControl cac = OiiiCompositeAreaControl.getInstallAreaControl();
      OiiiCompositeHomeInventory cinv = cac.getInstallInventory();
      // As in the loop above, the composite homes are read and partial loading is sized to their
      // count before merging into the base inventory.
      cinv.readHomes();
      cinv.initPartialLoad(cinv.getHomes().size());
      // reset the home info from base install 
      installInv.updateHomeListsFromCompositeHomes(cinv.getAllHomes(), 
                                                   compHomeLocation, true);
      // put the area control in the composite home
      CompAreaControlList.add(cac);
    }      
  }

  /**
   * access the composite home area controls
   */
  public static ArrayList getCompAreaControlList()
  {
    // Returns the live shared list, not a copy, so callers see later additions.
    return CompAreaControlList;
  }

  /**
   * set the composite home area controls
   */
  public static void setCompAreaControlList(ArrayList compAreaControlList)
  {
    // Replaces the shared list for all instances; later loadCompositeHomeInventory calls add to
    // the list passed here.
    CompAreaControlList = compAreaControlList;
  }

  /**
   * Initialize the oiii OH Inventory
   */
  private OiiiInstallInventory initialize() throws IOException
  {
    // The inventory is registered with this control before its homes are read, then partial
    // loading is sized by the home count.
    OiiiInstallInventory inv = new OiiiInstallInventory(this);
    setAreaInventory(inv);
    inv.readHomes();
    inv.initPartialLoad(inv.getHomes().size());
    return inv;
  }

  private void initFileMapInventory()
  {
    // Builds the per-home file maps from the loaded home list and the area root; skipped, leaving
    // the field null, when no inventory is loaded.
    OiiiInstallInventory installInv = this.getInstallInventory();
    if (installInv != null)
    {
      m_fileMapInv = new OiiiFileMapInventory(
        installInv.getHomes(), super.getAreaRoot());
    }
  }

  public OiiiFileMapInventory getFileMapInventory()
  {
    return m_fileMapInv;
  }

  /**
   * Get resource bundle from properties file or jar file.
   * @param ce OiiiCompInvEntry.
   * @return the ResourceBundle object.
   */
  @Override
  public ResourceBundle getResourceBundle(OiiiCompInvEntry ce)
  {

    // Returns null for a null entry or one that is not an install component entry.
    ResourceBundle rb = null;

    if (ce != null && ce instanceof OiiiInstallCompInvEntry)
    {
      OiiiInstallCompInvEntry ice = (OiiiInstallCompInvEntry) ce;
      //check if properties file exists..
      rb = loadResourceBundleFromPropertiesFile(ice);
      if(null == rb){
        rb = loadResourceBundleFromJar(ice);
      }
    }
    return rb;
  }

  /**
   * Search for any resources directory in the component directories of the
   * installation, based on the supported locales. If resources directory exists,
   * then try loading a properties file from it.
   * @param ce OiiiCompInvEntry
   * @return instance of ResourceBundle
   */
  private ResourceBundle loadResourceBundleFromPropertiesFile(OiiiInstallCompInvEntry ce)
  {
    // natResLoc carries the path of the matching properties file from the existence check to the
    // loading step.
    String natResLoc = null;
    String resourceBaseXML = null;

    //loading it from properties file...
    String sXMLInvLoc = ce.getLocationInXMLInventory();

    // determine the XML base name
    if (sXMLInvLoc != null)
    {
      // Base name is <inventory dir of the entry's home>/<entry's XML location>/resources/CompID;
      // each variant and ".properties" is appended to it.
      resourceBaseXML = NioFileWrapper.concatPath(
                                      getInventoryLocForHome(ce.getOHIndex()),
                                      sXMLInvLoc);
      resourceBaseXML = NioFileWrapper.concatPath(resourceBaseXML, RESOURCES_DIR);
      resourceBaseXML = NioFileWrapper.concatPath(resourceBaseXML, "CompID");
    }

    boolean foundResource = false;

    // Variants are tried in the order this enumeration yields them, and the first one whose file
    // exists is loaded.
    Enumeration vars = OiixResourceVariants.genResourceVariants();
    PropertyResourceBundle rb = null;

    // The loop also ends when every variant has been tried without a file being found, in which
    // case rb stays null.
    while (!foundResource && vars.hasMoreElements())
    {
      String sVariant = (String) vars.nextElement();
      String resLoc = null;

      // check OH/XML/resources directory
      boolean bCheckXMLLoc = (resourceBaseXML != null); 
      // This existence check only runs when the entry has an XML inventory location.
      if (bCheckXMLLoc)
      {
        resLoc = resourceBaseXML + sVariant + ".properties";
        natResLoc = OiixPathOps.getNativeForm(resLoc);
        foundResource = (new NioFileWrapper(natResLoc)).exists();
        if (!foundResource)
        {
          // A missing file for this variant moves on to the next variant without attempting a
          // load.
          continue;
        }
      }
      // loading .properties file
      try
      {
        // A non-empty variant is always loaded; the file for the empty variant is loaded only when
        // the default locale's language is English.
        if((null != sVariant) && !sVariant.equals("") || Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))
        {
          InputStream is = Files.newInputStream(NioFileWrapper.getPath(natResLoc));
          rb = new PropertyResourceBundle(is);
          is.close();
        }
        else
        {
          OiiolTextLogger.appendText("### Locale specific CompID properties file doesn't exists and only : " + natResLoc + " exists !!");
          // Returning null here sends getResourceBundle on to the jar route.
          return null;
        }
      } 
      catch (Exception exp)
      {
        // A failed read is printed and the loop continues; since foundResource is already true it
        // ends, and rb keeps any bundle loaded earlier.
        System.out.println("Cannot load resource for " + ce);
        exp.printStackTrace();
      }     
    }

    return rb;
  }

  /**
   * Search for the ResourceBundle Class in the <comp>.jar.
   * install/$COMPNAME/$VER/<COMPNAME>.jar.
   */
  private ResourceBundle loadResourceBundleFromJar(OiiiInstallCompInvEntry ce)
  {
    String jarFile = null;
    OiixJarClassLoader jarloader = null;
    ResourceBundle rb = null;

    // For home index 0 this is the area root; otherwise it is <home>/inventory.
    String inventoryDir = this.getInventoryLocForHome(ce.getOHIndex());
    OiisCompProperties oCompProps = ce.getCompProperties();

    // Without component properties or a non-empty inventory directory, no jar is located and null
    // is returned.
    if ((null != oCompProps) && (null != inventoryDir) && (inventoryDir.length() != 0)) {
      OiisCompJarInfo oCompJarInfo = oCompProps.getCompJarInfo();
      String installDefLoc = null;
      String resourceBundleClassName = null;
      String resourceClassName = null;

      OiiolTextLogger.appendText("### Inside loadResourceBundleFromJar method");
      if (oCompJarInfo != null) {
        resourceClassName = oCompJarInfo.getResourcesClass();
        resourceBundleClassName = oCompJarInfo.getResourceBundleClass();
        // The install definition location is only read when jar info exists, so a missing jar info
        // leaves jarFile null and the check below fails.
        installDefLoc = ce.getInstallDefnLoc();
      }

      //printing logs for critical information.
      OiiolTextLogger.appendText("### Component properties: resourceClassName = "
          + resourceClassName + " resourceBundleClassName = "
          + resourceBundleClassName + " Inventory-Dir = " + inventoryDir
          + " . Jarfile Name = : " + ce.getJarName() + " getInstallDefnLoc = "
          + ce.getInstallDefnLoc());

      if (installDefLoc != null) {
        // A leading "../" is stripped before joining, e.g. "../install/x" becomes
        // <inventoryDir>/install/x; exactly "../" leaves jarFile null.
        if (installDefLoc.startsWith("../")) {
          if (installDefLoc.length() > 3) //installDefLoc cannot be just "../"
          {
            jarFile = NioFileWrapper.concatPath(inventoryDir, installDefLoc
                .substring(3));
          }
        } else {
          jarFile = NioFileWrapper.concatPath(inventoryDir, installDefLoc);
        }
        // Adds the component's jar name as the last path element.
        jarFile = NioFileWrapper.concatPath(jarFile, ce.getJarName());
        OiiolTextLogger.appendText("### install<n>.jar file path = " + jarFile);
      }

      // Both class names and a jar path are required; if any is null or empty, rb is returned
      // while still null.
      if(!validateParams(jarFile, resourceBundleClassName, resourceClassName)) return rb;

      try
      {
        // A class loader over the jar extracts the bundle for the default locale; each failure
        // kind below is only logged, and rb stays null.
        jarloader = OiixJarClassLoader.createLoader(jarFile);
        rb = OiixJarResourceBundle.extractLanguageBundle(jarloader,
            resourceBundleClassName, OiixLanguage.getDefaultLocale(),
            resourceClassName);

        if((rb != null) && (rb.getLocale() != null))
        {
          OiiolTextLogger.appendText("### Resource Bundle Language Loaded from JarFile : " +
          rb.getLocale().getLanguage());
        }
      } catch (IOException e) {
        OiiolTextLogger.appendText(" IOException :"+e.getMessage());
      } catch (ClassNotFoundException e) {
        OiiolTextLogger.appendText(" ClassNotFoundException :"+e.getMessage());
      } catch (InstantiationException e) {
        OiiolTextLogger.appendText(" InstantiationException :"+e.getMessage());
      } catch (IllegalAccessException e) {
        OiiolTextLogger.appendText(" IllegalAccessException :"+e.getMessage());
      } catch (Exception e) {
        OiiolTextLogger.appendText(" Exception :"+e.getMessage());
      }
    }//end of component properties null check

    return rb;
  }

  private boolean validateParams(String jarFile, String resourceBundleClassName, String resourceClassName)
  {
    // True only when all three strings are non-null and non-empty.
    return  null != jarFile && jarFile.length() > 0
            && resourceBundleClassName != null &&
            resourceBundleClassName.length() > 0
            && resourceClassName != null && resourceClassName.length() > 0;
  }

  /**
   * get the underlying inventory.
   */
  public OiiiInstallInventory getInstallInventory()
  {
    // Cast of the area inventory set by initialize; null before any inventory has been loaded.
    return (OiiiInstallInventory) getAreaInventory();
  }

  public static OiiiTargetAreaControl getInventoryAreaControl()
  {
    // Set through setInventoryAreaControl; initAreaControl puts the same instance here as in
    // s_instAreaControl.
    return s_invAreaControl;
  }

  /**
   * Propagate the updated inventory to the given list of nodes.
   * 
   * @param oracleHome
   * @param updatedNodeList
   */
  public void propagateInventoryToNodes(String oracleHome,
                                        String[] updatedNodeList)
      throws OiiiClusterException
  {
    // Delegates to the loaded inventory and does nothing when none is loaded.
    OiiiInstallInventory installInv = getInstallInventory();
    if (installInv != null){
    	installInv.propagateInventoryToNodes(oracleHome, updatedNodeList);
    }
  }

  /**
   * Persist the active inventory.
   * 
   * @throws IOException
   */
  public void saveInstallInventory() throws IOException, OiifbCancelException
  {
    OiiolTextLogger.appendText("Saving the install inventory which has the access of " + m_nAccessLevel);
    // Only ACCESSLEVEL_READWRITE and ACCESSLEVEL_OPATCH_WRITE may save; both read levels fail here
    // before anything is written.
    if (m_nAccessLevel != ACCESSLEVEL_READWRITE && m_nAccessLevel != ACCESSLEVEL_OPATCH_WRITE)
      throw new IOException("Current access level does not allow writing to the inventory");

    OiiiInstallInventory installInv = this.getInstallInventory();
    // At ACCESSLEVEL_OPATCH_WRITE only the home recorded at initialisation is updated, no
    // oraInst.loc update runs, and dirty flags are not reset.
    if (m_nAccessLevel == ACCESSLEVEL_OPATCH_WRITE)
    {
      installInv.updateInventoryForOpatch(oracleHome);
      installInv.logInvToLogFile();
    }
    else
    {
      // Full save: registry updates and the inventory write, then the oraInst.loc update through
      // the environment updater when one has been set.
      this.writeInstallInv();
  
      // update oraInst.loc in all homes
      if (m_invEnvUpdater != null)
      {
        m_invEnvUpdater.updateEnv(installInv);
      }
      installInv.logInvToLogFile();

      //reset isDirty for all Oracle Homes
      Vector oracleHomes = installInv.getHomes();
      // Dirty flags are cleared only after the write and environment update succeeded, so an
      // exception above leaves every home marked dirty.
      int nSize = (oracleHomes != null) ? oracleHomes.size() : 0;

      for (int i = 0; i < nSize; i++)
      {
        OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) oracleHomes.elementAt(i);
        ohi.setDirty(false);
      }
    }

  }

  /**
   * Update the install inventory.
   */
  private void writeInstallInv() throws IOException, OiifbCancelException
  {
    // Update inventory and persist it.
    OiiiInstallInventory inventory = this.getInstallInventory();
    // Home registry changes are applied and removed homes dropped before the inventory is written,
    // so the saved file matches the kept homes.
    this.updateHomes(inventory);
    inventory.saveInventory();
  }

  /**
   * Update prior homes and remove removed home from list
   */
  private void updateHomes(OiiiInstallInventory instInv)
  {
    // Walks every home known to the inventory, removing or renaming it in the platform home
    // registry, and then replaces the inventory's home list with the kept homes.
    Vector vHomes = instInv.getAllOUIHomes();
    Vector vUpdatedHomes = new Vector(vHomes.size());
    for(int i=0; i<vHomes.size();i++)
    {
      OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)vHomes.elementAt(i);
      try
      {
        // Removed homes are deleted from the registry and left out of vUpdatedHomes, so they
        // vanish from the saved inventory.
        if(homeInfo.isRemoved())
        {
          // Now actually remove the oracle home
          OiipgOracleHomes.removeHome(homeInfo.getLocation(), homeInfo.getName());
        }
        else
        {
          // This home is kept.
          vUpdatedHomes.add(homeInfo);
          // Rename is checked before move; a home flagged both ways gets only its name updated in
          // this pass and keeps its moved flag.
          if(homeInfo.isRenamed())
          {
            OiipgOracleHomes.updateHomeName(homeInfo.getOldName(),
            homeInfo.getLocation(), 
            homeInfo.getName());
            // Clearing the flag after a successful update stops a later save from repeating it; a
            // failure above leaves the flag set.
            homeInfo.setRenamed(false);
          }
          else if(homeInfo.isMoved())
          {
             // Update the new location
            OiipgOracleHomes.updateHomePath(homeInfo.getName(),
            homeInfo.getLocation());
            homeInfo.setMoved(false);
          }
        }
      }
      catch (OiilNativeException ne)
      {
        // A registry failure affects only this home; the loop carries on with the rest.
        ne.printStackTrace();
      }
    }
    instInv.setHomes(vUpdatedHomes);
  }

  /**
   * sets an environment updater for updating various components of oraInst.loc
   * 
   * @param invEnvUpdater
   */
  public void setInvEnvUpdater(OiiiInventoryEnvUpdater invEnvUpdater)
  {
    // Only used by saveInstallInventory on the full save path; while it is null, no oraInst.loc
    // update runs.
    m_invEnvUpdater = invEnvUpdater;
  }

  OiiiStageInventory getSourceStageInventory()
  {
    // Null when no source stage provider has been set.
    OiiiStageInventory stageInv = null;
    if (m_sourceStageProvider != null)
    {
      stageInv = m_sourceStageProvider.getStageInventory();
    }
    return stageInv;
  }

  public void setSourceStageProvider(OiiiSourceStageProvider stageProvider)
  {
    m_sourceStageProvider = stageProvider;
  }

  String getAvailableInstallJarName(int homeIndex, int startIndex)
  {
    // Probes install<index>.jar in the home's Scripts folder from startIndex upwards and returns
    // the first name with no file, e.g. startIndex 1 with install1.jar present and install2.jar
    // absent gives "install2.jar".
    String sScriptsLoc = getScriptsLoc(homeIndex);
    String sInstall = "install";
    String sDotJar = ".jar";

    String sRetVal = null;
    boolean bFound = false;

    int index = startIndex;
    // The loop has no upper bound; it ends only when a free name is found.
    while (!bFound)
    {
      String sCurName = sInstall + index + sDotJar;
      String sLoc = NioFileWrapper.concatPath(sScriptsLoc, sCurName);
      sLoc = OiixPathOps.getNativeForm(sLoc);
      NioFileWrapper f = new NioFileWrapper(sLoc);

      if (!f.exists())
      {
        sRetVal = sCurName;
        bFound = true;
      }
      else
      {
        index++;
      }
    }
    return sRetVal;
  }

  public static OiiiInstallAreaControl getInstallAreaControl()
  {
    // Null until initAreaControl has run, after dispose, and when loading failed with an
    // IOException.
    return s_instAreaControl;
  }

  public static void setInstallAreaControl(
                                           OiiiInstallAreaControl instAreaControl)
  {
    s_instAreaControl = instAreaControl;
  }

  public static void dispose()
  {
    // Clears only the install area control; s_invAreaControl and CompAreaControlList are left as
    // they are.
    s_instAreaControl = null;
  }

  private void setAccessLevel(int nAccessLevel)
  {
    // Called by initAreaControl right after construction, replacing the READWRITE default.
    if (   (nAccessLevel == ACCESSLEVEL_READ)
        || (nAccessLevel == ACCESSLEVEL_READWRITE)
        || (nAccessLevel == ACCESSLEVEL_READ_LOCKLESS)
        || (nAccessLevel == ACCESSLEVEL_OPATCH_WRITE))
    {
      m_nAccessLevel = nAccessLevel;
    }
    else
    {
      throw new IllegalArgumentException("Invalid access level: "
      + nAccessLevel);
    }
  }

  public int getAccessLevel()
  {
    return m_nAccessLevel;
  }

  public boolean isReadOnlySession()
  {
    // Only ACCESSLEVEL_READ counts as read-only here; a lockless read session returns false.
    return getAccessLevel() == ACCESSLEVEL_READ;
  }

  public String getLogsLoc()
  {
    return genLogLoc(LOGS_DIR);
  }

  /**
   * Return location where lock objects will be created to lock the inventory.
   */
  public String getLocksDir()
  {
    // Lock objects are placed in <area root>/locks.
    return NioFileWrapper.concatPath(getAreaRoot(), LOCKS_DIR);
  }

  /**
   * set the inventory area control (for now)
   */
  public static void setInventoryAreaControl(OiiiTargetAreaControl invAreaCtrl)
  {
    // Logged only in debug mode; the assignment below always happens.
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText(
          "OiiiInstallAreaControl::Setting inventory area control to " + invAreaCtrl);
    }

    s_invAreaControl = invAreaCtrl;
  }

  /**
   * Initializes the area control object in the given access mode
   * 
   * @param nAccessLevel access mode must be one of predefined ones:
   *          ACCESSLEVEL_READ, ACCESSLEVEL_READWRITE or
   *          ACCESSLEVEL_READ_LOCKLESS OiiiInventoryDoesNotExistException if a
   *          read only session was attempted when there is no inventory
   */
  public static void initAreaControl(int nAccessLevel)
  throws IOException, OiiiInventoryDoesNotExistException
  {
    // get the inventory location from the bootstrap
    String  invLoc = getInventoryLocation();
    // initialize the area control with an inventory existence check
    initAreaControlWithAccessCheck(nAccessLevel, invLoc);
  }

  public static void initAreaControlWithAccessCheck(int nAccessLevel, 
                                                    String invLoc)
  throws OiiiInventoryDoesNotExistException,
         OiiiInstallInventoryReadException, IOException
  {
    // Delegates with no home, which only matters for ACCESSLEVEL_OPATCH_WRITE.
    initAreaControlWithAccessCheck(nAccessLevel, invLoc, null);
  }

  public static void initAreaControlWithAccessCheck(int nAccessLevel,
                                                    String invLoc, 
                                                    String oracleHome)
     throws OiiiInventoryDoesNotExistException, OiiiInstallInventoryReadException, IOException
  {
       
    // For any level but ACCESSLEVEL_OPATCH_WRITE, on attach, remove home or update node runs or on
    // Windows, a clean machine first gets an inventory created at invLoc.
    if ((nAccessLevel != ACCESSLEVEL_OPATCH_WRITE) &&
                (OiixInstallUtil.isAttachRemoveHomeOrUpdateNode()
             || OiixInstallUtil.isWindows()))
    {
    	OiipgBootstrap bs = new OiipgBootstrap();
    	if (bs.isCleanMachine())
    	{
          // Both failure kinds are swallowed, so initialisation continues and the checks below
          // decide the outcome.
          try
          {
    	  	// in case of attach, the Inventory and locks directories may not exist
    	    createInventory(invLoc, null);
          }
          catch (IOException ioe) {}  
          catch (OiiiInventoryException oie) {}
      
    	}
    }
    // define the inventory directory
    NioFileWrapper oInvDir = new NioFileWrapper(invLoc);

    // Only a READ session requires the directory to exist; a READWRITE session creates it later in
    // initAreaControl.
    if (!oInvDir.exists() && nAccessLevel == ACCESSLEVEL_READ)
    {
      throw new OiiiInventoryDoesNotExistException(
                  OiixResourceBundle.getString("S_ERROR_INVENTORY_LOC_NOT_EXIST",  new String[] {invLoc}));
    }

    // An existing directory that cannot be read or listed fails every access level, with the
    // location in the message.
    if (oInvDir.exists() && ( !oInvDir.canRead()
                              || oInvDir.list() == null))
    {
      String sMsg = OiixResourceBundle.getString("S_ERR_INV_LOC_NOT_READABLE",
                                                 new String[] { invLoc });
      throw new OiiiInstallInventoryReadException(sMsg);
    } 

    // Home limit is passed through; it is only stored for ACCESSLEVEL_OPATCH_WRITE.
    OiiiInstallAreaControl.initAreaControl(invLoc, nAccessLevel, oracleHome);

  }

  /**
   * Determine the inventory location from the bootstrap
   */
  public static String getInventoryLocation()
  throws OiiiInventoryDoesNotExistException
  {
    // Location comes from the central inventory setting; null, empty or blank values are rejected
    // below.
    String  invLoc = OiixInstallUtil.getCentralInventory();

    if (OiixUtil.isNullOrBlank(invLoc, true))
    {
      throw new OiiiInventoryDoesNotExistException(
                    OiixResourceBundle.getString( 
                                                 "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_INV_LOC_NULL_ERR"));
    }
    return (invLoc);
  }

  /**
   * Obtain the instance of the area control with read/write access for the
   * supplied install inventory location. This creates all the required
   * directories, including and above the <inventoryDir> if required.
   */
  public static void initAreaControl(String inventoryDir) throws IOException
  {
    // Read-write default, which also creates the inventory directory if missing.
    initAreaControl(inventoryDir, ACCESSLEVEL_READWRITE);
  }

  /**
   * Obtain the instance of the area control the supplied install inventory
   * location.
   */
  public static void initAreaControl(String inventoryDir, int nAccessLevel)
      throws IOException
  {
    // No home limit for the plain two-argument form.
    initAreaControl(inventoryDir, nAccessLevel, null);
  }

  /**
   * Obtain the instance of the area control the supplied install inventory
   * location.
   */
  public static void initAreaControl(String inventoryDir, int nAccessLevel, String oHome)
  throws IOException
  {
    try{
      OiiiInstallAreaControl retval = null;

      // A relative location is made absolute here, and that absolute form becomes the area root.
      if (inventoryDir != null)
      {
        NioFileWrapper dirFile = 
        new NioFileWrapper(inventoryDir);
        inventoryDir = dirFile.getAbsolutePath();
      }
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("OiiiInstallAreaControl::In initAreaControl:: " + "invLoc"+
                             " = " + inventoryDir);
      }
      try{
        // Only READWRITE creates a missing directory, including its parents.
        if (ACCESSLEVEL_READWRITE == nAccessLevel)
        {
          NioFileWrapper inFile = 
          new NioFileWrapper(inventoryDir);
  
          if (!inFile.exists())
          {
            OiixFileOps.mkdirs(inFile);
          }
        }
  
        // Order matters: the access level and the static reference are set before the inventory,
        // composite homes and file maps are loaded, in that order.
        retval = new OiiiInstallAreaControl(inventoryDir);
        retval.setAccessLevel(nAccessLevel);
        OiiolTextLogger.appendText("Install area Control created with access level  " + nAccessLevel );

        s_instAreaControl = retval;  
        // The home limit is stored only at this level; other levels ignore oHome.
        if (nAccessLevel == ACCESSLEVEL_OPATCH_WRITE)
        {
          OiiolTextLogger.appendText("Install area control limited access to home " + oHome);
          retval.oracleHome = oHome;
        }

        // Composite homes are read from the install inventory, and the file maps from its home
        // list, so both must come after this step.
        retval.loadInstallInventory();
        retval.loadCompositeHomeInventory();
        retval.initFileMapInventory();
      }
      catch (OiiiInstallInventoryReadException irte)
      {
        throw irte;
      }
      catch (IOException ioe)
      {
        // Any other IOException during loading leaves the static references null, and the stack
        // trace is printed only in debug mode.
        if (OiixInstallUtil.isDebug())
          ioe.printStackTrace();
  
        // For now, gobble up the exception here. Application layer can
        // provide a better error message.
        retval = null;
      }
  
      if (retval != null)
      {
        if (OiixInstallUtil.isDebug())
        {
          OiiolTextLogger.appendText("OiiiInstallAreaControl::Inventory contents:: "
          + retval.getInstallInventory());
        }
      }
  
      // The same instance, or null, becomes both the inventory area control and the install area
      // control.
      setInventoryAreaControl(retval);
      s_instAreaControl = retval;

      //assign the ORACLE_HOME names if not set
      if (OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory() != null)
        assignOracleHomeNames();
    } catch (OiiiInstallInventoryReadException irte)
      {
        // Inventory read failures are rethrown to the caller, while any other exception is only
        // printed.
        throw irte;
      }
      catch (Exception ge)
      {
      ge.printStackTrace();
      }
  }
    
  
  /**
   * assigns an Oracle Home name.  Ensures that any Oracle Home's 
   * inventory which contains a null or blank name has a unique assigned
   * value.
   */
  private static void assignOracleHomeNames()
  {
  
    // Names already registered on the system; null when they could not be read, in which case no
    // name counts as a duplicate.
    String[] homeNames = null;

    try
    {
      homeNames = OiipgOracleHomes.getAllOracleHomeNames();
    }
    catch (OiilNativeException ne)
    {
      // ignore the error (no homes were read)
    }
    catch (Exception ge)
    {
      ge.printStackTrace();
    }
    // One counter is shared by all homes, so generated names never repeat within one run.
    int runningCount = 1;

    Vector homes = 
    OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory().getHomes();
    int nHomes = (homes != null) ? homes.size() : 0;
    for (int i = 0; i < nHomes; i++)
    {
      OiiiOracleHomeInfo homeInfo = (OiiiOracleHomeInfo)homes.elementAt(i);
      String name = homeInfo.getName();
      // Only homes with a null or empty name are renamed; named homes keep their names.
      if (name == null || name.equals(""))
      {

        // build a name
        do
        {
          // Tries ORACLE_HOME1, ORACLE_HOME2 and so on; if ORACLE_HOME1 is taken, the first
          // unnamed home gets ORACLE_HOME2 and the next ORACLE_HOME3.
          name = "ORACLE_HOME" + runningCount;
          runningCount++;
        }
        while (isDuplicateName(name, homeNames));
            
          // update the inventory record.
          homeInfo.setName(name);
      }
    }


  }
  
  /**
   * determines whether a name is unique or not.
   */
  private static boolean isDuplicateName(String name, String[] homeNames)
  {
    // With no list there is nothing to clash with.
    if (homeNames == null)
    {
      return (false);
    }
    
    for (int i = 0; i < homeNames.length; i++)
    {
      // The comparison ignores case, so "oracle_home1" blocks "ORACLE_HOME1".
      if (homeNames[i].equalsIgnoreCase(name))
      {
        return (true);
      }
    }
    return (false);
  }

  /**
   * Writes the oraInst.loc pointer file into the given oracle home, pointing
   * to the central inventory.
   */
  public static void writeOHInvLoc(String sOHLoc)
  {
   
    // Currently we implement Universal Pointer file mechanism only on Unix/Linux
    if (!OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform())) 
      return;
    
    // No pointer file location means nothing is written.
    String sInvPtrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
    if (sInvPtrLoc == null)
      return;

    try
    {
      String fLoc = NioFileWrapper.concatPath(sOHLoc, ORAINST_FILENAME);

      // When the home's oraInst.loc is the pointer file itself, it is left as is.
      if (OiipgFileSystem.equalPathStrs(sInvPtrLoc, fLoc))
        return;

      NioFileWrapper oraInstFile = new NioFileWrapper(sInvPtrLoc);
      // A custom inventory given through this system property is made absolute and, when set,
      // overrides a plain copy of the pointer file.
      String inventoryLoc =
          System.getProperty("oracle.installer.custom_inventory");
      if (inventoryLoc != null)
      {
        inventoryLoc =
            new NioFileWrapper(inventoryLoc)
                .getAbsolutePath();
      }
      
      // Simplest case: with no custom inventory and a readable pointer file, that file is copied
      // into the home with mode "0640" and nothing else runs.
      if (OiixUtil.isNullOrBlank(inventoryLoc, true) 
          && oraInstFile.exists()
          && oraInstFile.canRead())
      {
         OiixFileOps.copyFile(sInvPtrLoc, fLoc, true, false, false, true, "0640", null, null, null, false);
         return;
      }
      
      // Otherwise the oraInst.loc held in the install area is used, so the install area control
      // must be initialised by now.
      String invLoc = new NioFileWrapper(
                              getInstallAreaControl().genFileSysLoc(ORAINST_FILENAME))
                              .getAbsolutePath();

      OiipgBootstrap bs = new OiipgBootstrap();

      // When the area's oraInst.loc exists it is copied into the home and, if a custom inventory
      // was given, the copy is then changed to point there.
      if (OiixUtil.isFileExists(invLoc))
      {
        // CASE - 1
        // oraInst.loc exists in the inventory area
        OiixFileOps.copyFile(invLoc, fLoc, true, false, false, true, "0640", null, null, null, false);
        
        if (!OiixUtil.isNullOrBlank(inventoryLoc, true))
        {
          bs.modifyUnixInstallFile(inventoryLoc, fLoc);
        }
      }
      else
      {
        // CASE - 2
        // First update inventory with the default location.
        String sDefInvLoc = getDefaultInventoryLocation();
        try
        {
          // With no area copy, the bootstrap is first pointed at the default inventory location,
          // ignoring failure, and the home file is then written for that location.
          bs.updateInventoryLoc(null, sDefInvLoc, null);
        }
        catch (IOException e)
        {
          // ignore exception if thrown.
        }
        bs.modifyUnixInstallFile(sDefInvLoc, fLoc);

      }

      // During attach home a root.sh message is logged, and is also written to the console unless
      // a custom node list option is set.
      if (Boolean.getBoolean("oracle.installer.attachHome"))
      {
        String[] argV =
        {
          OiipgBootstrap.S_UNIX_ROOT_SCRIPT_NAME
        };
        // Let the user know that root.sh has to be executed
        if (!OiixUtil.isNullOrBlank(argV[0], true))
        {
          String sMsg = OiixResourceBundle.getString( 
                                                "oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                "S_BS_EXEC_ROOTSH_ATTACHHOME",
                                                argV);

          if (!OiixInstallUtil
                            .isOptionSet("oracle.installer.setCustomNodelist"))
          {
            OiiolTextLogger.writeMessageToConsole(sMsg);
          }
          OiiolTextLogger.appendText(sMsg);
        }
      }

    }
    catch (Exception ioe)
    {
      // Any failure in this method is only printed, so callers cannot tell whether the file was
      // written.
      ioe.printStackTrace();
    }
  }

  /** Write oraInst.loc*/
  public static void writeOraInstLocFile(String sOHLoc, String sInvLoc) throws IOException
  {
    // Overwrites <home>/oraInst.loc with a single inventory_loc entry.
    String fLoc = NioFileWrapper.concatPath(sOHLoc, ORAINST_FILENAME);
    OutputStream fOut =
      Files.newOutputStream(NioFileWrapper.getPath(fLoc));

    Properties propsout = new Properties();
    propsout.put("inventory_loc", sInvLoc);
    // Properties.store writes a timestamp comment line and escapes special characters such as ':'
    // in the value.
    propsout.store(fOut, null);
    fOut.close();
  }

  public void writeInvDetails(int homeIndex) throws IOException
  {
    // Details of the given home are written to invDetails.properties in that home's inventory
    // directory; for index 0 that is the area root.
    OiiiHomeInvDetails invDetails =
        getInstallInventory().getInvDetails(homeIndex);
    String outFile =
        NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex),
                                                 "invDetails.properties");
    OutputStream fos = null;
    try
    {
      // The stream is closed in finally whether the write succeeds or not, and an IOException is
      // printed and rethrown.
      fos = Files.newOutputStream(NioFileWrapper.getPath(outFile));
      invDetails.write(fos);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      if (fos != null)
      {
        fos.close();
      }
    }
  }

  public String getXMLCompRelativeLoc(OiiiCompInstallID cid, int homeIndex)
  {
    // Gives <collection>/<name>/<version>/, e.g. type 1, name X, version 1.0 gives
    // "Components21/X/1.0/"; the home index is not used.
    String sXMLLoc =
        getXMLCollectionDir(cid.getCompType()) + "/" + cid.getName() + "/"
            + cid.getVersion() + "/";

    return sXMLLoc;
  }

  public String getXMLCompFullLoc(OiiiCompInstallID cid, int homeIndex)
  {
    String sLoc = getXMLCompRelativeLoc(cid, homeIndex);

    // The relative location is joined under the home's inventory directory and returned with a
    // trailing separator in standard form.
    sLoc = NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex), sLoc);
    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  public String getXMLOneoffsLoc(int homeIndex)
  {
    // <inventory dir of the home>/oneoffs, with a trailing separator, in standard form.
    String sLoc =
      NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex),
      XML_ONEOFFS_DIR);

    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  /**
   * Obtain the directory containing the XML inventory.
   * 
   * @param homeLoc
   *          - the oracle home location
   */
  public String getOHInventoryLoc(String homeLoc)
  {
    // Returns <home>/inventory in native form; the home path is normalised first.
    String standardOHPath = OiixPathOps.getStandardForm(homeLoc);
    standardOHPath = OiixPathOps.directorify(standardOHPath);
    String invDir =
      NioFileWrapper.concatPath(standardOHPath, INVENTORY_DIR);

    return OiixPathOps.getNativeForm(invDir);
  }

  /**
   * Obtain the directory containing the cluster inventory for a given home.
   * 
   * @param homeLoc
   *          - the oracle home location
   */
  public String getOHClusterLoc(String homeLoc)
  {
    String homeLocStandard = OiixPathOps.getStandardForm(homeLoc);
    homeLocStandard = OiixPathOps.directorify(homeLocStandard);

    // The home path must end in a separator after directorify because INVENTORY_DIR is appended
    // directly, giving <home>/inventory/cluster.
    String clusterLocStandard = 
      (new StringBuilder()).append(homeLocStandard)
      .append(INVENTORY_DIR).append('/').append(CLUSTER_DIR).toString();

    return OiixPathOps.getNativeForm(clusterLocStandard);
  }

  /**
   * Obtain the directory containing the cluster inventory for a given home.
   * 
   * @param homeIndex
   *          - home index
   */
  public String getOHClusterLoc(int homeIndex)
  {
    // Index form of the cluster location, returned with a trailing separator in standard form
    // instead of native form.
    String sLoc =
      NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex),
      CLUSTER_DIR);

    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }
   
  /**
   *   Determines the home's associated cfgtools log directory
   */
  public String getXMLHomeLogsDir(int homeIndex)
  {
    // Based on the home directory itself, not its inventory: <home>/cfgtoollogs/.
    String sLoc = this.getInstallInventory().getHomeLocation(homeIndex);
    sLoc =
      NioFileWrapper.concatPath(sLoc, OH_LOG_DIR);

    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }
  
  public String getXMLOneoffFullLoc(OiiiOneoffInstallID oid, int homeIndex)
  {
    String sLoc = XML_ONEOFFS_DIR;
    sLoc = NioFileWrapper.concatPath(sLoc, oid.getID());

    sLoc = OiixPathOps.directorify(sLoc);
    return OiixPathOps.getStandardForm(sLoc);
  }

  public String getXMLLibRelativeLoc(OiiiLibraryID lid,
                            int type, int homeIndex)
  {
    String sDir = "";
    // Library types 0, 1 and 2 select the actions, queries and dialogs folders; any other value
    // throws.
    switch (type)
    {
      case 0:
        sDir = XML_ACTIONS_DIR;
        break;
      case 1:
        sDir = XML_QUERIES_DIR;
        break;
      case 2:
        sDir = XML_DIALOGS_DIR;
        break;
      default:
        throw new IllegalArgumentException("Unknown library type: " + type);
    }
    // Gives <folder>/<name>/<version>/; the home index is not used.
    String sXMLLoc = sDir + "/" + lid.getName() + "/" + lid.getVersion() + "/";
    return sXMLLoc;
  }

  private String getXMLCollectionDir(int compType)
  {
    // Component types 1, 2 and 4 map to the components, patches and patch sets folders; 3 and any
    // other value throw.
    switch (compType)
    {
      case 1:
        return XML_COMPONENTS_DIR;
      case 2:
        return XML_PATCHES_DIR;
      case 4:
        return XML_PATCHSETS_DIR;
      default:
        throw new IllegalArgumentException("Unknown component type: "
            + compType);
    }
  }

  
  public String getInventoryFileLoc(String invLoc)
  {
    // A null location falls back to the area's own inventory.xml.
    if (invLoc == null)
    {
      return getInventoryFileLoc();
    }
    
    String invFileLoc = OiixPathOps.getStandardForm(invLoc);
    invFileLoc = OiixPathOps.directorify(invFileLoc);
    // Appended with '/' after directorify, e.g. "/inv" gives "/inv/ContentsXML/inventory.xml".
    invFileLoc =
        invFileLoc + XML_CONTENTS_DIR + '/' + XML_INVENTORY_FILENAME;
    return invFileLoc;
  }

  public String getInventoryFileLoc()
  {
    String sFileName = XML_INVENTORY_FILENAME;
    // Index 0 is the install area, so this is its ContentsXML/inventory.xml.
    String sPath = getContentsDir(0);
    return NioFileWrapper.concatPath(sPath, sFileName);
  }

  String getContentsDir(int homeIndex)
  {
    String sPath = "";

    // Index 0 resolves inside the install area through genFileSysLoc; other homes use
    // <home>/inventory/ContentsXML/ with a trailing separator.
    if (homeIndex == 0)
    {
      sPath = genFileSysLoc(XML_CONTENTS_DIR);
    }
    else
    {
      OiiiInstallInventory installInv = getInstallInventory();

      sPath = installInv.getHomeLocation(homeIndex);
      sPath =
        NioFileWrapper.concatPath(sPath, INVENTORY_DIR);
      sPath =
        NioFileWrapper.concatPath(sPath, XML_CONTENTS_DIR);
      sPath = OiixPathOps.directorify(sPath);
    }

    return sPath;
  }

  public String getXMLCompsFileLoc(int homeIndex)
  {
    String sLoc = getContentsDir(homeIndex);
    // The comps file name comes from the home's inventory details rather than XML_COMPS_FILENAME.
    OiiiHomeInvDetails invDetails = 
      getInstallInventory().getInvDetails(homeIndex);
    sLoc =
        NioFileWrapper.concatPath(sLoc, invDetails.getCompsFileName());

    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }
  
  public static String getXMLCompsFileLoc(String sHomeLoc)
  {
    // Static form that needs no loaded inventory: it reads <home>/inventory/invDetails.properties
    // itself.
    String sLoc = NioFileWrapper.concatPath(sHomeLoc, 
                                            INVENTORY_DIR);
    String sDetailsLoc = NioFileWrapper.concatPath(sLoc, 
                                                   "invDetails.properties");
    sDetailsLoc = OiixPathOps.getNativeForm(sDetailsLoc);
    OiiiHomeInvDetails invDetails = null;
    InputStream fis = null;
    try
    {
      fis = Files.newInputStream(NioFileWrapper.getPath(sDetailsLoc));
      invDetails = OiiiHomeInvDetails.load(fis);
    }
    catch (IOException e)
    {
      // A missing or unreadable details file falls back to the default details, so a path is
      // always returned.
      invDetails = OiiiHomeInvDetails.getDefault();
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException e)
        {}
      }
    }
    
    // Result is <home>/inventory/ContentsXML/<comps file name>.
    sLoc = NioFileWrapper.concatPath(sLoc, XML_CONTENTS_DIR);
    sLoc =
      NioFileWrapper.concatPath(sLoc,
                                  invDetails.getCompsFileName());
    return sLoc;
  }

  /**
   * Location of the config framework log directory of the given home.
  */
  public static String getConfigToolLogsLoc(String sHomeLoc)
  {
    // Gives <home>/cfgtoollogs/cfgfw.
    String sConfigToolLogsLoc = NioFileWrapper.concatPath(sHomeLoc,
                                                          OH_LOG_DIR);
    String sCfggwLogsLoc = NioFileWrapper.concatPath(sConfigToolLogsLoc,
                                                          CFGFW_LOG_DIR);
    return sCfggwLogsLoc;
  }

  /**
   * Location of the oracle home properties file of the given home.
  */
  public static String getOHPropertiesFileLoc(String sHomeLoc)
  {
    String sOHPropertiesFileLoc = null;
    // Same details lookup and default fallback as getXMLCompsFileLoc(String), here picking the
    // home properties file name.
    String sLoc = NioFileWrapper.concatPath(sHomeLoc, 
                                            INVENTORY_DIR);
    String sDetailsLoc = NioFileWrapper.concatPath(sLoc, 
                                                   "invDetails.properties");
    sDetailsLoc = OiixPathOps.getNativeForm(sDetailsLoc);
    OiiiHomeInvDetails invDetails = null;
    InputStream fis = null;
    try
    {
      fis = Files.newInputStream(NioFileWrapper.getPath(sDetailsLoc));
      invDetails = OiiiHomeInvDetails.load(fis);
    }
    catch (IOException e)
    {
      invDetails = OiiiHomeInvDetails.getDefault();
    }
    finally
    {
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException e)
        {}
      }
    }
    // The file sits in <home>/inventory/ContentsXML/.
    sOHPropertiesFileLoc = getContentsDirForHome(sHomeLoc);
    sOHPropertiesFileLoc =
      NioFileWrapper.concatPath(sOHPropertiesFileLoc,
                                  invDetails.getOHPropsFileName());
    return sOHPropertiesFileLoc;
  }
  
  public String getOHPropertiesFileLoc(int homeIndex)
  {
    // Index form that uses the loaded inventory's details instead of reading the properties file.
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = 
      getInstallInventory().getInvDetails(homeIndex);
    sLoc =
        NioFileWrapper.concatPath(sLoc, invDetails.getOHPropsFileName());

    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }
  
  private static String getContentsDirForHome(String sHomeLoc)
  {
    String sContentsXMLLoc = null;
    // Static equivalent of getContentsDir for a home path: <home>/inventory/ContentsXML/ with a
    // trailing separator.
    sContentsXMLLoc =
        NioFileWrapper.concatPath(sHomeLoc, INVENTORY_DIR);
    sContentsXMLLoc = 
      NioFileWrapper.concatPath(sContentsXMLLoc, XML_CONTENTS_DIR);
    sContentsXMLLoc = OiixPathOps.directorify(sContentsXMLLoc);
    return sContentsXMLLoc;
  }
  
  public static String getMakeDirForHome(String sHomeLoc)
  {
    String sMakeXMLLoc = null;
    // Gives <home>/inventory/make/ with a trailing separator.
    sMakeXMLLoc =
      NioFileWrapper.concatPath(sHomeLoc, INVENTORY_DIR);
    sMakeXMLLoc = 
      NioFileWrapper.concatPath(sMakeXMLLoc, XML_MAKE_DIR);
    sMakeXMLLoc = OiixPathOps.directorify(sMakeXMLLoc);
    return sMakeXMLLoc;
  }

  public String getXMLLibsFileLoc(int homeIndex)
  {
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = 
      getInstallInventory().getInvDetails(homeIndex);
    // The libs file name comes from the home's inventory details rather than XML_LIBS_FILENAME.
    sLoc = NioFileWrapper.concatPath(sLoc, invDetails.getLibsFileName());

    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }

  String getCloneFileLoc(int homeIndex)
  {
    // Gives <inventory dir of the home>/Clone/clone.xml.
    String sLoc = getInventoryLocForHome(homeIndex);

    sLoc = NioFileWrapper.concatPath(sLoc, 
                                        CLONE_DIR);
    sLoc = NioFileWrapper.concatPath(sLoc, CLONE_FILENAME);

    return sLoc;
  }
  
  String getCloneFileLoc(String sHomeLoc)
  {
      // Path form built from the home directory: <home>/inventory/Clone/clone.xml.
      String sLoc = NioFileWrapper.concatPath(sHomeLoc, 
                                          INVENTORY_DIR);
      sLoc = NioFileWrapper.concatPath(sLoc, 
                                            CLONE_DIR);
      sLoc = NioFileWrapper.concatPath(sLoc, CLONE_FILENAME);
      return sLoc;
  }

  public String getPrereqsLoc(int homeIndex)
  {
    // Each per-home folder below is joined under getInventoryLocForHome, so index 0 resolves
    // inside the install area.
    return NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex),
                                     PREREQS_DIR);
  }

  public String getScriptsLoc(int homeIndex)
  {
    return NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex),
                                     SCRIPTS_DIR);
  }

  /**
   * Platform file validation is not performed; always returns true.
   */
  public static boolean readPlatformFile(String location)
  {
    return true;
  }

  /**
   * The platform file is not written; always returns true.
   */
  public static boolean writePlatformFile(String location)
  {
    return true;
  }

  /**
   * Location of ComputeAtCloneVariable filename
   */
  String getComputeAtCloneFileLoc(int homeIndex)
  {
    // Both clone list files live in the home's Scripts folder.
    return NioFileWrapper.concatPath(getScriptsLoc(homeIndex),
                               COMPUTE_AT_CLONE_VARS_LIST);
  }

  /**
   * ExecuteToolLogic at Clone filename
   */
  public String getExecuteToolsAtCloneFileLoc(int homeIndex)
  {
    return NioFileWrapper.concatPath(getScriptsLoc(homeIndex),
                               EXECUTE_TOOLS_AT_CLONE_LIST);
  }
  
  public String getTemplatesLoc(int homeIndex)
  {
    return NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex),
                               TEMPLATES_DIR);
  }

  public String getRemovedFilesLoc(int homeIndex)
  {
    return NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex),
                               REMOVED_FILES_DIR);
  }

  String getInvDetailsFileLoc(int homeIndex)
  {
    // Same file that writeInvDetails writes for this home.
    return NioFileWrapper.concatPath(getInventoryLocForHome(homeIndex),
                               "invDetails.properties");
  }

  /**
   * Return the location where stage inventory info is located, given an index
   * into the location list for all the homes.
   */

  String getStageInventoryFileLoc(int homeIndex)
  {
    // Stage inventory data is products.xml in the home's Scripts folder.
    return NioFileWrapper.concatPath(getScriptsLoc(homeIndex),
                               "products.xml");
  }
  
  public void setDeinstallMode(boolean mode)
  {
    // Flag is only stored and read back here; setting it changes nothing else in this class.
    m_bDeinstallMode = mode;
  }

  public boolean isDeinstallMode()
  {
    return m_bDeinstallMode;
  }

  public void setSaveCloneXMLInfo(boolean bSaveCloneXMLInfo)
  {
    m_bSaveCloneXMLInfo = bSaveCloneXMLInfo;
  }

  public boolean canSaveCloneXMLInfo()
  {
    return m_bSaveCloneXMLInfo;
  }
  
  /**
   * Determine the installation log location for the given home and comp
   * location.
   */
  public String getXMLLogLoc(int homeIndex, String compLoc)
  {
    // Central install log file, installlog.xml.
    return getXMLInvFileLoc(homeIndex, compLoc, XML_INSTALLLOG_FILENAME);
  }

  
  /**
   * Determine the installation log location for the given install phase.
   */
  public String getXMLLogLoc(int homeIndex, String compLoc, int phase)
  {
    String sFileName = null;
    // Phase 1 selects the IP1 log, 2 the link log and 8 the IP2 log.
    switch (phase)
    {
      case 1:
        sFileName = XML_IP1_INSTALL_LOG_FILENAME;
        break;
      case 2:
        sFileName = XML_LINK_INSTALL_LOG_FILENAME;
        break;
      case 8:
        sFileName = XML_IP2_INSTALL_LOG_FILENAME;
        break;
    }
    return getXMLInvFileLoc(homeIndex, compLoc, sFileName);
  }

  /**
   * This method returns the location of a installlangaddonlog_{unique number}.xml
   * Each run of this action will generate it a different log file to have a
   * distinct log entry for each of the operation.
   * @param nHomeIndex Home index of the central inventory with addlanguage 
   * operation having been performed on it
   * @param sCompLoc The relative location to the given sHomeLoc
   * @return Path to upto the xml file. The path is inclusive (upto) the file.
   */
  public String getLangAddonXMLLogLoc(int nHomeIndex, String sCompLoc)
  {
    String sFileName = null;
    String sPath = "";
    // Index 0 places the log under the install area's log location; other homes use
    // <home>/inventory/<compLoc>.
    if (nHomeIndex == 0)
    {
      sPath = genLogLoc(sCompLoc);
    }
    else
    {
      OiiiInstallInventory installInv = getInstallInventory();

      sPath = installInv.getHomeLocation(nHomeIndex);
      sPath =
        NioFileWrapper.concatPath(sPath, INVENTORY_DIR);
      sPath = NioFileWrapper.concatPath(sPath, sCompLoc);
    }
    NioFileWrapper installLogParentDir = new NioFileWrapper(sPath);
    // The directory is scanned to pick the next free sequence number before the file name is
    // appended.
    sFileName = getLogFileForLangAddonInstall(installLogParentDir);
    sPath = OiixPathOps.directorify(sPath);
    sPath = NioFileWrapper.concatPath(sPath, sFileName);

    return sPath;
  }

  private String getLogFileForLangAddonInstall(NioFileWrapper directoryLocation)
  {

    // Finds the highest sequence among existing add-on logs and returns the next one.
    NioFileWrapper allLogFiles[] = directoryLocation.listFiles();
    int maxSequence = 0;
    int currentSequence = 0;

    for(int i=0; i < allLogFiles.length; i++)
    {
      String logFileName = allLogFiles[i].getName();
      int prefixPosition = logFileName.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX);

      if(prefixPosition > -1 )
      {
        // Sequence text runs from after the last '_' to the first '.', e.g.
        // "installLangAddonLog_12.xml" gives "12".
        String sequenceString = logFileName.substring(logFileName.lastIndexOf(
                                     XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR)+1, logFileName.indexOf('.'));
        try
        {
          // Integer.decode reads a leading 0 as octal and 0x as hex, so "010" counts as 8; a
          // non-numeric sequence is skipped and logged at detailed level.
          if((currentSequence=Integer.decode(sequenceString).intValue())
                                                                                             > maxSequence)
            maxSequence = currentSequence;
        }
        catch (NumberFormatException nfe)
        {
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          {
            OiiolTextLogger.appendText(
            "Invalid lang addon log file name encountered" + nfe.getMessage(),
            OiiolTextLogger.LOG_DETAILED);
          }
        }
      }
    }
    // With logs 1 and 3 present this returns installLangAddonLog_4.xml; with none,
    // installLangAddonLog_1.xml.
    String newInstallLogFile = XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX +
                  XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR+ (maxSequence+1) + ".xml";

    return newInstallLogFile;
  }

  public String[] getLangAddonXMLLogLocationsForDeinstall(int nHomeIndex, String sCompLoc){
    String sPath = "";


    // Same directory choice as getLangAddonXMLLogLoc.
    if (nHomeIndex == 0)
    {
      sPath = genLogLoc(sCompLoc);
    }
    else
    {
      OiiiInstallInventory installInv = getInstallInventory();
      sPath = installInv.getHomeLocation(nHomeIndex);
      sPath =
        NioFileWrapper.concatPath(sPath, INVENTORY_DIR);
      sPath = NioFileWrapper.concatPath(sPath, sCompLoc);
    }

    String[] fNames;
    String[] logFilesWithPath = null;
    NioFileWrapper installLogParentDir = new NioFileWrapper(sPath);

    fNames = getLangAddonLogFilesForDeinstall(installLogParentDir);

    // Null when the directory cannot be listed or holds no add-on logs; otherwise each name is
    // joined to the directory.
    if(fNames != null)
    {
      logFilesWithPath = new String[fNames.length];

      for (int i=0; i<logFilesWithPath.length; i++)
      {
        sPath = OiixPathOps.directorify(sPath);
        logFilesWithPath[i] = NioFileWrapper.concatPath(sPath, fNames[i]);
      }
    }

    return logFilesWithPath;
  }

  public String[] getLangAddonLogFilesForDeinstall(NioFileWrapper directoryLocation)
  {
    NioFileWrapper allLogFiles[] = directoryLocation.listFiles();
    // An unlistable or missing directory gives null rather than an empty array.
    if (allLogFiles == null)
    {
      return null;
    }
    Vector langAddonLogFiles = new Vector();

    for(int i=0; i < allLogFiles.length; i++)
    {
      String logFileName = allLogFiles[i].getName();
      int prefixPosition = logFileName.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX);

      // Any name containing the prefix anywhere matches, not only at the start.
      if(prefixPosition > -1)
      {
        langAddonLogFiles.add(logFileName);
      }
    }
    String[] langAddonLogFilesArray = null;
    if(langAddonLogFiles.size() > 0)
    {
      String[]  dummy = new String[1];
      langAddonLogFilesArray = (String[])langAddonLogFiles.toArray(dummy);
      // Sorted newest first, e.g. sequences 1, 3, 2 come out as 3, 2, 1; a non-numeric sequence
      // makes the comparator throw.
      Arrays.sort(langAddonLogFilesArray, new LangAddonLogFileComparator());
    }
    return langAddonLogFilesArray;
  }
  /**
   * Determine the component context file location.
   * 
   * @param homeIndex
   *          - home index
   * @param compLoc
   *          - the relative component location
   */
  public String getXMLContextLoc(int homeIndex, String compLoc)
  {
    // Component context file, context.xml, resolved like the install log files.
    return getXMLInvFileLoc(homeIndex, compLoc, XML_COMPCONTEXT_FILENAME);
  }

  /**
   * Determine the configlog.xml file location
   */
  public String getXMLConfigLogLoc(int homeIndex, String compLoc)
  {
    return getXMLInvFileLoc(homeIndex, compLoc, XML_CONFIGLOG_FILENAME);
  }

  public String getXMLConfigToolsLoc(int homeIndex)
  {
    // Fixed configtools.xml name, unlike getXMLConfigFileLoc, which takes the name from the
    // inventory details.
    String contentDir = getContentsDir(homeIndex);
    return NioFileWrapper.concatPath(contentDir,
                                 OiiiInstallAreaControl.XML_CONFIGTOOLS_FILENAME);
  }

  /**
   * Determine the config tools file location.
   * 
   * @param homeIndex - home index
   */
  public String getXMLConfigFileLoc(int homeIndex)
  {
    String sLoc = getContentsDir(homeIndex);
    OiiiHomeInvDetails invDetails = 
      getInstallInventory().getInvDetails(homeIndex);
    sLoc =
        NioFileWrapper.concatPath(sLoc,
                                      invDetails.getConfigToolsFileName());

    sLoc = OiixPathOps.getStandardForm(sLoc);
    return sLoc;
  }
  
  /**
   * Determine the installer file location by the given parameters
   */
  private String getXMLInvFileLoc(int nHomeIndex, String sCompLoc,
                                  String sFileName)
  {
    String sPath = "";

    if (nHomeIndex == 0)
    {
      sCompLoc = NioFileWrapper.concatPath(sCompLoc, sFileName);
      sPath = genLogLoc(sCompLoc);
    }
    else
    {
      OiiiInstallInventory installInv = getInstallInventory();

      sPath = installInv.getHomeLocation(nHomeIndex);
      sPath = 
        NioFileWrapper.concatPath(sPath, INVENTORY_DIR);
      sPath = NioFileWrapper.concatPath(sPath, sCompLoc);
      sPath = OiixPathOps.directorify(sPath);
      sPath = NioFileWrapper.concatPath(sPath, sFileName);
    }
    return sPath;
  }

  /**
   * Get the directory that corresponds to the INVENTORY_DIR for the given home
   * index.
   * 
   * @param homeIndex
   *          - home index
   */
  public String getInventoryLocForHome(int homeIndex)
  {
    String sLoc = null;

    // Index 0 is the install area root; every other index is <home location>/inventory.
    if (homeIndex == 0)
    {
      sLoc = getAreaRoot();
    }
    else
    {
      sLoc = getInstallInventory().getHomeLocation(homeIndex);
      sLoc = NioFileWrapper.concatPath(sLoc, INVENTORY_DIR);
    }
    return sLoc;
  }

  public OiiiFileMapFileEntry registerFile(String sHomePath,
                                     String sFilePath, 
                                     OiiiCompInstallID cid)
  {
    return null;
  }

  public OiiiFileMapFileEntry registerFile(String sHomePath,
                                     String sParentPath, 
                                     String sChildPath,
                                     OiiiCompInstallID cid)
  {
    return null;
  }

  public OiiiFileMapFileEntry registerFile(String sHomePath,
                                     String sFilePath, 
                                     OiiiOneoffInstallID oid) throws OiiiOneoffException
  {
    return null;
  }

  public OiiiFileMapFileEntry registerFile(String sHomePath,
                                     String sParentPath, 
                                     String sChildPath,
                                     OiiiOneoffInstallID oid) throws OiiiOneoffException
  {
    return null;
  }


  public void deregisterFile(String sHomePath,
                                     String sFilePath, 
                                     OiiiCompInstallID cid)
  {
  }

  public void deregisterFile(String sHomePath,
                                     String sFilePath, 
                                     OiiiOneoffInstallID oid)
  {
  }

  public void deregisterFile(String sHomePath,
                                     String sParentPath, 
                                     String sChildPath,
                                     OiiiCompInstallID cid)
  {
  }

  public void deregisterFile(String sHomePath,
                                     String sParentPath, 
                                     String sChildPath,
                                     OiiiOneoffInstallID oid)
  {
  }

  public Vector getReferencerComponentsForFile(String sHomePath, 
                                               String sFilePath)
  {
    // A home without a file map gives null; the file is expected to have an entry in an existing
    // map.
    OiiiFileMap fileMap = 
      m_fileMapInv.getFileMapForHome(
                                    sHomePath);
    Vector vComps = null;
    if (fileMap != null)
    {
      OiiiFileMapFileEntry fileEntry = fileMap.getFileEntry(sFilePath);
      vComps = fileEntry.getReferencerComponents();
    }
    return vComps;

  }

  public Vector getReferencerOneoffsForFile(String sHomePath, 
                                               String sFilePath)
  {
    OiiiFileMap fileMap = 
      m_fileMapInv.getFileMapForHome(
                                    sHomePath);
    Vector vComps = null;
    if (fileMap != null)
    {
      OiiiFileMapFileEntry fileEntry = fileMap.getFileEntry(sFilePath);
      vComps = fileEntry.getReferencerOneoffs();
    }
    return vComps;

  }
  
  public static boolean isLockingRequired(int mode)
  {
    // Every level except ACCESSLEVEL_READ_LOCKLESS needs locks, including plain READ.
    boolean bRet = (mode == ACCESSLEVEL_READWRITE) 
                   || (mode == ACCESSLEVEL_OPATCH_WRITE)
                   || (mode == ACCESSLEVEL_READ);
    return bRet;
  }

  public Vector getReferencerComponentsForFile(String sHomePath, 
                                               String sParentPath, 
                                               String sChildPath)
  {
    OiiiFileMap fileMap = 
      m_fileMapInv.getFileMapForHome(
                                           sHomePath);
    Vector vComps = null;
    if (fileMap != null)
    {
      // The child is looked up inside the parent's entry, not directly in the home's file map.
      OiiiFileMapFileEntry parentEntry = fileMap.getFileEntry(sParentPath);
      OiiiFileMapFileEntry childEntry = parentEntry.getFileEntry(sChildPath);
      vComps = childEntry.getReferencerComponents();
    }
    return vComps;
  }  

  public Vector getReferencerOneoffsForFile(String sHomePath, 
                                               String sParentPath, 
                                               String sChildPath)
  {
    OiiiFileMap fileMap = 
      m_fileMapInv.getFileMapForHome(
                                           sHomePath);
    Vector vComps = null;
    if (fileMap != null)
    {
      OiiiFileMapFileEntry parentEntry = fileMap.getFileEntry(sParentPath);
      OiiiFileMapFileEntry childEntry = parentEntry.getFileEntry(sChildPath);
      vComps = childEntry.getReferencerOneoffs();
    }
    return vComps;
  }  

  /**
   * Deletes the inventory, config tool logs and installer files of the given
   * home, and then the home directory itself where possible.
   */
  void cleanupHomeDir(OiiiOracleHomeInfo homeInfo) throws IOException
  {
    // Home location comes from the inventory by index; a home whose directory is already gone is
    // skipped.
    int nHomeIndex = homeInfo.getIndex();
    String sHomeLoc = getInstallInventory().getHomeLocation(nHomeIndex);
    NioFileWrapper ohFile = new NioFileWrapper(sHomeLoc);
    if(!ohFile.exists())
    return;
    
    // The home's inventory and config tool logs are removed first, then the loose files in the
    // home root.
    String sInvLoc = this.getInventoryLocForHome(nHomeIndex);
    //clean inventory
    OiixFileOps.cleanupdelete(new NioFileWrapper(sInvLoc));
    //clean config log dir
    String sCfgToolsLogDir = getXMLHomeLogsDir(nHomeIndex);
    OiixFileOps.cleanupdelete(new NioFileWrapper(sCfgToolsLogDir));

    // remove root.sh and oraInst.loc
    String sRootSHLoc = NioFileWrapper.concatPath(sHomeLoc, ROOTSH_FILENAME);
    NioFileWrapper fRootSH = new NioFileWrapper(sRootSHLoc);
    // Delete results for root.sh and oraInst.loc are ignored, so a missing file does not stop the
    // cleanup.
    fRootSH.delete();

    String sOraInstLoc = 
      NioFileWrapper.concatPath(sHomeLoc, ORAINST_FILENAME);
    NioFileWrapper fOraInst = new NioFileWrapper(sOraInstLoc);
    fOraInst.delete();

    // remove the global context file and its parent directories
    String sGlobalContextLoc = 
      NioFileWrapper.concatPath(sHomeLoc, GLOBALCONTEXT_FILENAME);
    NioFileWrapper fGlobalContext = new NioFileWrapper(sGlobalContextLoc);
    fGlobalContext.delete();
    // Parent directories of the global context file are handled after the file itself is deleted.
    OiixFileOps.deleteParentDirs(sGlobalContextLoc);

    // delete install.platform    
    String sPlatFileLoc = NioFileWrapper.concatPath(
    homeInfo.getLocation(), PLATFORM_FILE_NAME);
    NioFileWrapper f = new NioFileWrapper(sPlatFileLoc);
    // The home directory is deleted only when install.platform is absent or was deleted, and that
    // result is not checked.
    if(!f.exists() || f.delete())
    {
      // delete the OH only if the file does not exist or the file gets deleted
      f = new NioFileWrapper(homeInfo.getLocation());
      f.delete();
    }
  }

  /**
   * This should be used in componentarea controls
   */
  public OiiiFileMapFileEntry getFileMapFileEntry(
                                           String sHomePath, String sFilePath)
  {
    // Returns null when the home has no file map; unlike the referencer lookups, a missing file is
    // not dereferenced here.
    OiiiFileMap fileMap = 
      m_fileMapInv.getFileMapForHome(
                                           sHomePath);
    OiiiFileMapFileEntry fileEntry = null;
    
    if (fileMap != null)
      fileEntry = fileMap.getFileEntry(sFilePath);
    return fileEntry;
  }
    
  public void loadFiles(String sHomePath, String sDirPath)
  {
    // Loads a directory's entries into the home's file map and does nothing when the home has no
    // map.
    OiiiFileMap fileMap = 
      m_fileMapInv.getFileMapForHome(
                                           sHomePath);
    if (fileMap != null)
      fileMap.loadFileMapDir(sDirPath);
  }

  public void loadFiles(String sHomePath, String sDirPath, String sChildFile)
  {
    OiiiFileMap fileMap = 
      m_fileMapInv.getFileMapForHome(
                                           sHomePath);
    if (fileMap != null)
      fileMap.loadFileMapDir(sDirPath, sChildFile);
  }

  /**
   * Checks whether the given location is writable.
   */ 
  private static boolean hasWritePermissions(String sLoc)
  {
    // Any exception from the writable-path check counts as not writable.
    boolean bRet = false;
    try
    {
      OiipgFileSystem.checkWritablePath(sLoc);
      bRet = true;
    }
    catch (Exception ex)
    {
      bRet = false;
    }

    return bRet;
  }
  
  /**
   * Creates the central inventory at the given location. Fails if the machine
   * already has an inventory or the location is not writable.
   * @param sInvLoc  inventory location; if null, the default inventory
   *                 location is used.
   * @param sGroup  group name to be saved.
   * @throws OiiiInventoryException  if the machine is not clean or the
   *                 location is not writable
   * @throws IOException  if the inventory location could not be updated
   */
	public static void createInventory(String sInvLoc, String sGroup) throws OiiiInventoryException, IOException
	{
	  // A null location resolves to the default inventory location.
	  if (sInvLoc == null)
	  {
	    sInvLoc = getDefaultInventoryLocation();
	  }
	
	  OiipgBootstrap pg = new OiipgBootstrap();
    // Only a machine with no existing inventory may get one; otherwise this fails with code 1.
    if (!pg.isCleanMachine())
    { 
      Object[] args = {sInvLoc};
      String sErrorString = OiixResourceBundle.getString("S_INV_CREATE_API_ERR", args);
      throw new OiiiInventoryException(sErrorString, 1);
    }
    
    String errString = null;
    // An unwritable location fails with code 2 before the bootstrap is changed.
    if(!hasWritePermissions(sInvLoc))
    {
      Object[] args = {sInvLoc};
      errString = OiixResourceBundle.getString("S_INV_LOC_RECOV_ERR", args);
      throw new OiiiInventoryException(errString, 2);
    }

    // The bootstrap records the new inventory location with the given group.
    pg.updateInventoryLoc(null, sInvLoc, sGroup);
  }

  public static boolean isCleanMachine()
  {
    // Each call asks a new bootstrap object.
    OiipgBootstrap pg = new OiipgBootstrap();
    return pg.isCleanMachine();
  }

  /**
   * Determine the default inventory location. 
   * The default Inventory loc is saved in the 
   * defaultLocationFileLoc
   */
  private static String getDefaultInventoryLocation()
  {
    OiipgBootstrap pg = new OiipgBootstrap();    
    // If canonicalising the path fails, the uncanonicalised location is returned.
    String locationFileLoc = pg.getDefaultLocationFileLoc();

    try
    {
      locationFileLoc = OiixPathOps.getUnexpandedCanonicalPath(locationFileLoc);
    }
    catch(Exception e){}
    return locationFileLoc;
  }

  /**
   * Obtain the relative path to the
   * config xml directory.
   */
  public static String getConfigXMLDirRltPath()
  {
    // These static getters return fixed relative names and perform no path resolution.
    return CONFIG_XML_DIR_RLT_PATH;
  }

  public static String getOuiConfigVariablesXMLFileName()
  {
    return OUI_CONFIG_VARIABLES_XML_FILE_NAME;
  }

  public static String getAddLanguageAggregateName()
  {
    return ADD_LANGUAGE_AGGREGATE_NAME;
  }

  public static String getEnvVarsPropertiesFileName()
  {
    return ENV_VARS_PROPERTIES_FILENAME;
  }

  public static String getEnvVarsPropertiesFileRltLoc()
  {
    return ENV_VARS_PROPERTIES_FILE_RLT_LOC;
  }

  /**
   * Orders add-on log names by the numeric sequence after the last '_', highest first.
   */
  private class LangAddonLogFileComparator implements Comparator
  {
    @Override
    public int compare(Object o1, Object o2)
    {
      String logFileName1 = (String)o1;
      String logFileName2 = (String)o2;
      String sequenceString1 = "";
      String sequenceString2 = "";
      // Placeholder values, replaced before any comparison result is returned.
      int value1 = -3, value2 = -4;

      if (logFileName1.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
      {
        // Both names must contain the prefix; otherwise a ClassCastException is thrown, which
        // Arrays.sort passes on to its caller.
        sequenceString1 = logFileName1.substring(logFileName1.lastIndexOf(
                                        XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR)+1, logFileName1.indexOf('.'));
        if (logFileName2.indexOf(XML_LANGADDON_INSTALL_LOG_FILENAME_PREFIX) > -1)
        {
          sequenceString2 = logFileName2.substring(logFileName2.lastIndexOf(
                                          XML_LANGADDON_INSTALL_LOG_FILENAME_SEPARATOR)+1, logFileName2.indexOf('.'));

          try
          {
            // Integer.decode here too, so "010" compares as 8.
            value1 =Integer.decode(sequenceString1).intValue();
            value2 =Integer.decode(sequenceString2).intValue();
            // newest (highest sequence) first
            return (value1 > value2) ? -1 : (value1 == value2) ? 0 : 1;
          }
          catch (NumberFormatException nfe)
          {
            // Non-numeric sequences are reported as ClassCastException, the exception Comparator
            // documents for arguments it cannot compare.
            throw new ClassCastException("Invalid sequence number in log file " +  nfe.getMessage());
          }
        }
        throw new ClassCastException("Invalid log file name" + logFileName2);
      }
      throw new ClassCastException("Invalid log file name :" + logFileName1);
    }//end of compare method
  }//end of class

  /**
   * Demonstration: opens an inventory session at level 1, ignoring any initialisation error, then
   * propagates one home's inventory to two nodes.
   */
  public static void main(String[] args)
  {
    OiicStandardInventorySession invSession = new OiicStandardInventorySession(
     "wrapper", "10.1.0.0.0");

    try
    {
      // Level 1 is ACCESSLEVEL_READWRITE.
      invSession.initSession(1);
    }
    catch (Exception e)
    {};

    OiiiInstallAreaControl iac = invSession.getInstallAreaControl();

    String[] nodes = new String[] { "node1.example", "node2.example" };

    try
    {
      iac.propagateInventoryToNodes("/private/exampleuser/oh1", nodes);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
