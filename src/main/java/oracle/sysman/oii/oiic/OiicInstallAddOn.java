/*
 * Installs an add-on archive into a home in silent, no-GUI mode and registers that home in the
 * inventory. main hands the single shared instance to main_helper. main_helper parses the command
 * line, loads session variables, overlays home-related system properties, opens a read-write
 * inventory session and rejects a home name already in use, then calls doOperation. doOperation
 * extracts the jar, runs an optional post-copy script, ends the inventory session, then attaches
 * the home and optionally records a home dependency, reporting progress to a shared listener.
 * State moves between these steps through static fields, so they must run in that order.
 */
package oracle.sysman.oii.oiic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiAddOnProgressListener;
import oracle.sysman.oii.oiii.OiiiIAddOnProgressListener;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiMultipleSOHException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixJarOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawnOps;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oui.logging.LogManagerFactory;

public class OiicInstallAddOn extends OiicBaseApp
{
  /**
   * Lazily created by getOiicInstallAddOnInstance; main always works through this one object.
   */
  private static OiicInstallAddOn s_oiicInstallAddOn = null;

  /**
   * Read once when the instance is built; when non-empty it is forwarded as -invPtrLoc to both the
   * attach and the dependency-update commands.
   */
  private String invPtrLoc = System.getProperty("oracle.installer.invPtrLoc");

  private static OiicInstallAddOn oInstallAddOn = null;

  /**
   * Filled by setUpLocalCI; getDefaultHomeName fetches it itself if it is still null.
   */
  private OiiiInstallAreaControl iAreaControl = null;

  /**
   * Set when extraction fails; while true, doOperation skips the post-copy, attach and dependency
   * steps and throws instead.
   */
  private static boolean ABORT_ATTACHHOME = false;

  /**
   * Chosen in doOperation from DEPENDEE_HOME; decides whether updateHomeDeps runs after the attach
   * step.
   */
  private static boolean UPDATE_HOME_DEPS = false;

  /**
   * Created by the first main_helper call and bound to this application; later calls reuse it and
   * only run setVariables again.
   */
  private static OiicSessionContext m_oContext = null;

  /**
   * Opened by setUpLocalCI only while null, ended in doOperation, and cleared there after a
   * successful run.
   */
  private static OiicStandardInventorySession invSession = null;

  private static final String appName = "oui";

  /**
   * When true, isAPIMode reports API mode and extraction errors go only to the log instead of the
   * log and the console.
   */
  public static boolean PLUGIN_API_MODE = false;

  /**
   * Every assignment in this class sets it to false on a failure path.
   */
  public static boolean PLUGIN_STATUS = false;

  /**
   * Receives status codes 0 to 4 and percentages 10, 60, 75, 80, 90 and 100 from doOperation.
   */
  private static OiiiIAddOnProgressListener m_listener = OiiiAddOnProgressListener.getAddOnProgressListenerInstance();

  /**
   * Looked up inside ORACLE_HOME/inventory by loadAddonProperties.
   */
  private String addOnPropFileName = "addon.properties";

  /**
   * Key whose value is a script path relative to the home, run by postCopyOps after extraction.
   */
  private String ADDON_PROP = "oracle.addOn.postCopyScripts";

  // Values to be set as the VM Exit Codes

  private static int m_exitCode = 0;

  public static final int S_EXIT_SUCCESS = 0;

  public static final int S_INSTALL_ADDONS_ORACLE_HOME_MISSING = 1;

  public static final int S_INSTALL_ADDONS_ORACLE_HOME_EXISTS = 2;

  public static final int S_INSTALL_ADDONS_PLUGIN_JAR_LOCATION_MISSING = 3;
  
  public static final int S_INSTALL_ADDONS_PLUGIN_UNJAR_OPERATION_FAILED = -1;

  public static final int S_INSTALL_ADDONS_PLUGIN_UNABLE_TO_CREATE_DEST = -2;

  public static final int S_INSTALL_ADDONS_PLUGIN_LOCATION_DOESNT_EXISTS = -3;

  public static final int S_INSTALL_ADDONS_PLUGIN_NON_EMPTY_OH = -4;
  
  /**
   * Default constructor that sets the install-addons and silent installer properties.
   */
  public OiicInstallAddOn()
  {
    super(appName);

    // System.getProperties returns the live table, so these entries switch the whole JVM into
    // install-addons and silent mode before main_helper runs.
    Properties props = System.getProperties();
    props.put("oracle.installer.installaddons", "true");
    props.put("oracle.installer.silent", "true");
  }
  
   /**
   * @return the m_exitCode
   */
   public static int getExitCode()
  {
    return m_exitCode;
  }

   /**
   * @param exitCode to be set as a System exit code
   */
  public static void setExitCode(int exitCode)
  {
    m_exitCode = exitCode;
  }
  

  protected String getSystemPropertyPrefix()
  {
    return "oracle.installer.";
  }

  public boolean isAPIMode()
  {
    return PLUGIN_API_MODE;
  }

  /**
   * The first call runs the constructor, which also sets the silent and install-addons system
   * properties.
   */
  public static OiicInstallAddOn getOiicInstallAddOnInstance()
  {

    if (s_oiicInstallAddOn == null)
    {
      s_oiicInstallAddOn = new OiicInstallAddOn();
    }
    return s_oiicInstallAddOn;
  }

  protected String getLogPrefix()
  {
    return "InstallAddOn";
  }

  /**
   * Does nothing; the add-on work is in the no-argument doOperation.
   */
  public void doOperation(OiiiInstallAreaControl iac, OiicSessionContext oContext) throws OiifbCancelException,
      OiiiInventoryUpdateException, IOException, OiixException, OiiiMultipleSOHException, OiiiMissingDependeeException,
      Exception, OiisVarSettingException, OiipgClusterException
  {

  }

  /**
   * Relies on main_helper having filled m_oContext and opened invSession.
   */
  public void doOperation() throws OiicInstallAddOnException
  {
    String oracleHome = (String) m_oContext.getVarValue("ORACLE_HOME");
    String compositeHome = (String) m_oContext.getVarValue("COMPOSITE_HOME");
        
    String oracleHomeName = (String) m_oContext.getVarValue("ORACLE_HOME_NAME");

    // The archive location comes from a system property, not from the session context.
    String addOnLoc = System.getProperty("oracle.installer.addonLoc");
    String dependeeHome = (String) m_oContext.getVarValue("DEPENDEE_HOME");

    // Any non-null value, even an empty one, enables the dependency step; with "" updateHomeDeps
    // builds no -updateHomeDeps arguments.
    if (dependeeHome != null)
      UPDATE_HOME_DEPS = true;

    // Extraction failures are caught here so that the inventory session is still ended before the
    // method throws.
    try
    {
      m_listener.setStatus(0);
      m_listener.setPercentageDone((long) 10);

      unjarPlugin(oracleHome, addOnLoc);
      
      
      m_listener.setStatus(1);
      m_listener.setPercentageDone((long) 60);
    }
    catch (OiicInstallAddOnException oiae)
    {
      ABORT_ATTACHHOME = true;
      PLUGIN_STATUS = false;
      OiiolTextLogger.appendText(oiae.getMessage());
      OiicExitCode.setExitCode(-1);
    }
    // Failures from postCopyOps are not caught here and leave the method at once.
    if (!ABORT_ATTACHHOME)
    {
      postCopyOps(oracleHome);
    }

    // Ended before the attach and dependency steps, each of which runs through another tool's
    // main_helper.
    invSession.endSession();

    if (!ABORT_ATTACHHOME)
    {
      m_listener.setStatus(2);
      m_listener.setPercentageDone((long) 75);
      attachPluginHome(oracleHome, oracleHomeName, compositeHome);

      m_listener.setStatus(3);
      m_listener.setPercentageDone((long) 80);
      // Progress reaches 100 on either branch.
      if (UPDATE_HOME_DEPS)
      {
        m_listener.setStatus(4);
        m_listener.setPercentageDone((long) 90);
        updateHomeDeps(oracleHome, dependeeHome);
        m_listener.setStatus(4);
        m_listener.setPercentageDone((long) 100);
      }
      else
      {
        m_listener.setStatus(4);
        m_listener.setPercentageDone((long) 100);
      }
    }
    else
    {
      // The specific cause was logged when it was caught; the exception thrown here carries the
      // generic extraction-failed message.
      PLUGIN_STATUS = false;
      OiicExitCode.setExitCode(-1);
      String sMsg = OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_UNJAR_OPERATION_FAILED");
      OiicExitCode.setExitCode(-1);
      throw new OiicInstallAddOnException(sMsg);
     
    }
    // Cleared so that a later main_helper call in the same JVM opens a fresh session in
    // setUpLocalCI.
    invSession = null;
  }

  /**
   * Reads ORACLE_HOME/inventory/addon.properties; a missing or unreadable file, or an absent or
   * empty key, means no script runs. With home /opt/h and key value scripts/post.sh, the script
   * run is /opt/h/scripts/post.sh.
   */
  public void postCopyOps(String oracleHome) throws OiicInstallAddOnException
  {
    String addonPropFile = OiixPathOps.getNativeForm(OiixPathOps.concatPath(oracleHome, "inventory"));
    // The script path is appended to this command, which grants user and group read, write and
    // execute recursively.
    String s_execCmd = "chmod -R ug+rwx ";
    Properties prop = null;
    try
    {
      // loadAddonProperties traps its own errors and returns null, which is handled the same way
      // as an IOException.
      prop = loadAddonProperties(addonPropFile);
    }
    catch (IOException ioe)
    {
      prop = null;
    }
    // Execute the post Copy script as defined in the add-on property file
    if (prop != null)
    {
      String postCopyScriptName = prop.getProperty(ADDON_PROP);
      if (postCopyScriptName == null || postCopyScriptName.length() == 0)
      {
        return;
      }
      postCopyScriptName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(oracleHome, postCopyScriptName));
      s_execCmd += postCopyScriptName;
      OiiolTextLogger.appendText("Executing: " + postCopyScriptName);
      try
      {
        // The chmod runs only when the current platform is in group -1, and always before the
        // script itself.
        if (OiixPlatform.isPlatInGroup(-1, OiixPlatform.getCurrentPlatform()))
        {
          OiixSpawnOps.spawn(s_execCmd);
        }
        // The script is spawned with the home as the current directory.
        OiixEnvironmentOps.changeDir(oracleHome);
        OiixSpawnOps.spawn(postCopyScriptName);
      }
      catch (OiixSpawnException ose)
      {
        // A spawn failure is rethrown with its message and propagates out of doOperation.
        throw new OiicInstallAddOnException(ose.getMessage());
      }
    }
  }

  /**
   * Takes the directory, not the file, and appends the separator and addon.properties. It returns
   * null for a null argument, for a missing file, or after any exception, whose stack trace is
   * printed. Otherwise it returns the loaded properties.
   */
  public Properties loadAddonProperties(String addonPropLoc) throws IOException
  {
    Properties retProp = null;
    try
    {
      if (addonPropLoc == null)
      {
        return retProp;
      }
      retProp = new Properties();
      File addonPropsFile = new File(addonPropLoc + File.separatorChar + this.addOnPropFileName);
      if (!addonPropsFile.exists())
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_INSTALL_POSTCOPY_FILE_MISSING"));
        return null;
      }
      FileInputStream fis = new FileInputStream(addonPropLoc + File.separatorChar + this.addOnPropFileName);
      retProp.load(fis);
      fis.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      retProp = null;
    }
    return retProp;
  }

  /**
   * Any OiicInstallAddOnException from the run propagates out of main.
   */
  public static void main(String args[]) throws OiicInstallAddOnException
  {
    oInstallAddOn = getOiicInstallAddOnInstance();
    oInstallAddOn.main_helper(args);
  }

  public void processCommandLine(String[] args)
  {
    // Parses the arguments first, then applies the additional properties.
    processCmdLine(args);
    setAdditionalProperties();
  }

  /**
   * The archive location is checked before the home, so when both are missing the jar-location
   * message is reported. Each failure sets the exit code to -1 and throws.
   */
  private void unjarPlugin(String oracleHome, String addOnLoc) throws OiicInstallAddOnException
  {
    if (addOnLoc != null && !addOnLoc.equalsIgnoreCase(""))
    {
      if (oracleHome != null && !oracleHome.equalsIgnoreCase(""))
      {
        String[] args = null;
        try
        {
          OiiolTextLogger.appendText("Unjarring the addOn " + addOnLoc + " to " + oracleHome);
          // The catch below traps this call's failure as OiicInstallAddOnException.
          OiixJarOps.extractJar(addOnLoc, oracleHome);
        }
        catch (OiicInstallAddOnException ioe)
        {
          if (isAPIMode())
            OiiolTextLogger.appendText("Plugin:" + ioe.getMessage());
          else
            OiiolTextLogger.writeToLogAndConsole("Plugin:" + ioe.getMessage());

          // Fills the message placeholders with the archive location, the home and the cause text.
          args = new String[3];
          args[0] = addOnLoc;          
          args[1] = oracleHome;
          args[2] = ioe.getMessage();         
          PLUGIN_STATUS = false;
          OiicExitCode.setExitCode(-1);
          throw new OiicInstallAddOnException(OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_EXCEPTION", args));
        }
      }
      else
      {
        PLUGIN_STATUS = false;
        String sMsg = OiixResourceBundle.getString("S_INSTALL_ADDONS_ORACLE_HOME_MISSING");
        if (isAPIMode())
          OiiolTextLogger.appendText(sMsg);
        else
          OiiolTextLogger.writeToLogAndConsole(sMsg);
        OiicExitCode.setExitCode(-1);
        throw new OiicInstallAddOnException(sMsg);
      }
    }
    else
    {
      PLUGIN_STATUS = false;
      String sMsg = OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_JAR_LOCATION_MISSING");
      if (isAPIMode())
        OiiolTextLogger.appendText(sMsg);
      else
        OiiolTextLogger.writeToLogAndConsole(sMsg);
      OiicExitCode.setExitCode(-1);
      throw new OiicInstallAddOnException(sMsg);
    }
  }

  /**
   * Builds the argument list for the attach-home tool. With invPtrLoc /etc/inv.loc, home /opt/h,
   * name h1 and no composite home the list is "-attachHome ", "-invPtrLoc ", "/etc/inv.loc", "
   * ORACLE_HOME=/opt/h", " ORACLE_HOME_NAME=h1". The tokens keep their spaces as built.
   */
  private void attachPluginHome(String oracleHome, String oracleHomeName, String compositeHome)
  {
    OiicAttachHome oAttachHome = OiicAttachHome.getOiicAttachHomeInstance();
    Vector cmdArgs = new Vector();

    cmdArgs.add(new String("-attachHome "));
    
    if (invPtrLoc != null && !invPtrLoc.equalsIgnoreCase(""))
    {
      cmdArgs.add(new String("-invPtrLoc "));
      cmdArgs.add(new String(invPtrLoc));
    }
    cmdArgs.add(new String(" ORACLE_HOME=" + oracleHome));
    cmdArgs.add(new String(" ORACLE_HOME_NAME=" + oracleHomeName));
    if (compositeHome != null && compositeHome.length() != 0)
    {
      cmdArgs.add(new String(" COMPOSITE_HOME=" + compositeHome));     
    }
    OiiolTextLogger.appendText("Command used for attachHome is  " + cmdArgs);
    if (cmdArgs.size() > 0)
    {
      String[] sampleStringList = new String[cmdArgs.size()];
      // toArray fills and returns the pre-sized array because it is exactly large enough.
      String[] cmdStrList = (String[]) cmdArgs.toArray(sampleStringList);
      oAttachHome.main_helper(cmdStrList);
    }
  }

  /**
   * Builds the dependency-update arguments. For home /opt/h and dependee /opt/d the list entry is
   * HOME_DEPENDENCY_LIST={/opt/h:/opt/d}. With no invPtrLoc and an empty dependee the list is
   * empty and the tool is not called.
   */
  private void updateHomeDeps(String oracleHome, String dependeeHome)
  {
    OiicUpdateHomeDeps oUpdateDepHome = OiicUpdateHomeDeps.getOiicUpdateHomeDepsInstance();
    Vector cmdArgs = new Vector();
    if (invPtrLoc != null && !invPtrLoc.equalsIgnoreCase(""))
    {
      cmdArgs.add(new String("-invPtrLoc "));
      cmdArgs.add(new String(invPtrLoc));
    }
    if (dependeeHome != null && dependeeHome.length() != 0)
    {
      cmdArgs.add(" -updateHomeDeps ");
      cmdArgs.add(" HOME_DEPENDENCY_LIST={" + oracleHome + ":" + dependeeHome + "}");
    }

    OiiolTextLogger.appendText("Command used for updateHomeDeps is  " + cmdArgs);
    if (cmdArgs.size() > 0)
    {
      String[] sampleStringList = new String[cmdArgs.size()];
      String[] cmdStrList = (String[]) cmdArgs.toArray(sampleStringList);
      oUpdateDepHome.main_helper(cmdStrList);
    }
  }

  public void main_helper(String[] args) throws OiicInstallAddOnException
  {
    OiixUtilityOps.displayStackTraceInformation(new Throwable());
    // Forces no-GUI mode before any setup runs.
    System.setProperty("oracle.installer.noGUI", "yes");
    // Reset at the start so that a -1 left by an earlier run does not carry over.
    OiicExitCode.setExitCode(0);   
    processCommandLine(args);
   
    // Both branches run setVariables; only the first call builds the context.
    if (m_oContext == null)
    {
      m_oContext = new OiicSessionContext(this);
      try
      {
        m_oContext.setVariables();
      }
      catch (OiifbEndIterateException oeie)
      {
        PLUGIN_STATUS = false;
        OiicExitCode.setExitCode(-1);
        throw new OiicInstallAddOnException(oeie);
      }
    }
    else
    {
      try
      {
        m_oContext.setVariables();
      }
      catch (OiifbEndIterateException oeie)
      {
        PLUGIN_STATUS = false;
        OiicExitCode.setExitCode(-1);
        throw new OiicInstallAddOnException(oeie);
      }
    }   

    // Runs after setVariables, so the system-property values override what the session loaded.
    setUpPluginProps();

    // Each checked failure from setup is turned into OiicInstallAddOnException after the failure
    // flags are set.
    try
    {
      setUpLocalCI();
    }
    catch (OiitTargetLockNotAvailableException otae)
    {
      PLUGIN_STATUS = false;
      OiicExitCode.setExitCode(-1);
      throw new OiicInstallAddOnException(otae);
    }
    catch (IOException io)
    {
      PLUGIN_STATUS = false;
      OiicExitCode.setExitCode(-1);
      throw new OiicInstallAddOnException(io);
    }
    catch (OiifbEndIterateException oeie)
    {
      PLUGIN_STATUS = false;
      OiicExitCode.setExitCode(-1);
      throw new OiicInstallAddOnException(oeie);
    }
    catch (OiiiInventoryDoesNotExistException oiee)
    {
      PLUGIN_STATUS = false;
      OiicExitCode.setExitCode(-1);
      throw new OiicInstallAddOnException(oiee);
    }
    catch (OiisVarSettingException ovse)
    {
      PLUGIN_STATUS = false;
      OiicExitCode.setExitCode(-1);
      throw new OiicInstallAddOnException(ovse);
    }
    catch (OiifbCancelException oce)
    {
      PLUGIN_STATUS = false;
      OiicExitCode.setExitCode(-1);
      throw new OiicInstallAddOnException(oce);
    }
    String message = null;
    message = OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_BEGIN");
    OiiolTextLogger.appendText(message);
  
    // Reached only after setup succeeded.
    doOperation();
   

  }

  /**
   * Does work only while invSession is null. A missing inventory during initSession is only
   * logged; the null check on the install area control then decides whether setup fails.
   */
  private void setUpLocalCI() throws OiitTargetLockNotAvailableException, IOException,
      OiiiInventoryDoesNotExistException, OiifbEndIterateException, OiisVarSettingException, OiifbCancelException,
      OiicInstallAddOnException
  {
    if (invSession == null)
    {
      try
      {
        String[] arg =
        { "ACCESSLEVEL READWRITE" };
        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_INV_SESSION_1"));
        invSession = new OiicStandardInventorySession(this.getLogPrefix(), OiicInstVersion.getVersionString());
        OiiolTextLogger.appendText(OiixResourceBundle.getString("S_INSTALL_ADDONS_PLUGIN_INV_SESSION_1", arg));
        // Opens the session before the install area control is queried below.
        invSession.initSession(1);
      }
      catch (OiiiInventoryDoesNotExistException e)
      {
        OiiolTextLogger.appendException(e);
        PLUGIN_STATUS = false;
      }
      // fail if no install area control could be obtained
      iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
      if (iAreaControl == null)
        throw new OiicInstallAddOnException(OiixResourceBundle.getString("S_INSTALL_ADDONS_INVENTORY_MISSING"));
      // Records the inventory root so that later steps can read INVENTORY_LOCATION from the
      // context.
      m_oContext.setVarValue("INVENTORY_LOCATION", iAreaControl.getAreaRoot());
      verifyOracleHomeAndName();
      // Stream logs are created only after the inventory and home name have been checked.
      LogManagerFactory.getInstance().createStreamLogs();
    }
  }

  /**
   * Compares names without regard to case, so "Home1" matches "home1". A null list means no
   * duplicate.
   */
  private static boolean isDuplicateName(String name, String[] homeNames)
  {
    if (homeNames == null)
      return false;

    for (int i = 0; i < homeNames.length; i++)
    {
      if (homeNames[i].equalsIgnoreCase(name))
        return true;
    }
    return false;
  }

  private String getDefaultHomeName()
  {
    if (iAreaControl == null)
    {
      iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
    }
    
    OiiiInstallInventory oInventory = iAreaControl.getInstallInventory();
    String configType = null;
    // A null configuration type is passed when asking for the default name.
    return oInventory.getDefaultHomeName(configType);
  }

  /**
   * When no home name is set, it takes the inventory's default name and writes it to the system
   * property and to the context, ignoring setting failures. If the list of existing names cannot
   * be read, homeNames stays null and the duplicate check passes.
   */
  private void verifyOracleHomeAndName() throws OiicInstallAddOnException
  {
    String[] homeNames = null;
    String home = (String) m_oContext.getVarValue("ORACLE_HOME_NAME");
    if (home == null || home.length() == 0)
    {

      home = getDefaultHomeName();
      System.setProperty("ORACLE_HOME_NAME", home);
      try
      {
        m_oContext.setVarValue("ORACLE_HOME_NAME", home);
      }
      catch (OiisVarSettingException ovse)
      {

      }
      catch (OiifbCancelException oiece)
      {

      }
    }
    try
    {
      homeNames = OiipgOracleHomes.getAllOracleHomeNames();
    }
    catch (OiilNativeException oinae)
    {
      // silently ignore it
    }
    catch (Exception e)
    {
      // silently ignore it
    }
    // A name already registered in the inventory fails the run with exit code -1.
    if (isDuplicateName(home, homeNames))
    {
      OiicExitCode.setExitCode(-1);
      PLUGIN_STATUS = false;
      throw new OiicInstallAddOnException(OiixResourceBundle.getString("S_INSTALL_ADDONS_ORACLE_HOME_HOMENAME_EXISTS"));
    }
  }

  /**
   * Copies each of the four properties into the context only when it is set. When both ORACLE_HOME
   * and DEPENDEE_HOME are set it also stores HOME_DEPENDENCY_LIST as four parts: "{", /opt/h, ":",
   * "/opt/d}". A setting failure is ignored but skips the remaining assignments, because all of
   * them share one try block.
   */
  private void setUpPluginProps()
  {
    try
    {
      String oracleHomeNameFromSys = System.getProperty("ORACLE_HOME_NAME");
      String oracleHomeFromSys = System.getProperty("ORACLE_HOME");
      String dependeeHomeFromSys = System.getProperty("DEPENDEE_HOME");
      String compositeHomeFromSys = System.getProperty("COMPOSITE_HOME");

      if (System.getProperty("ORACLE_HOME_NAME") != null)
        m_oContext.setVarValue("ORACLE_HOME_NAME", oracleHomeNameFromSys);
      if (System.getProperty("ORACLE_HOME") != null)
        m_oContext.setVarValue("ORACLE_HOME", oracleHomeFromSys);
      if (System.getProperty("COMPOSITE_HOME") != null)
        m_oContext.setVarValue("COMPOSITE_HOME", compositeHomeFromSys);
      if (System.getProperty("DEPENDEE_HOME") != null)
        m_oContext.setVarValue("DEPENDEE_HOME", dependeeHomeFromSys);

      if (dependeeHomeFromSys != null && oracleHomeFromSys != null)
      {
        String[] strArgArr =
        { "{", oracleHomeFromSys, ":", dependeeHomeFromSys + "}" };
        m_oContext.setVarValue("HOME_DEPENDENCY_LIST", strArgArr);
      }
    }
    catch (OiisVarSettingException ovse)
    {

    }
    catch (OiifbCancelException oce)
    {

    }
  }
}
