package oracle.sysman.oii.oiic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiClusterInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiRemoteHome;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterChecks;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixInteractiveOps;
import oracle.sysman.oii.oiix.OiixNetOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixRegistryOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixServiceOps;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogManagerFactory;

/**
 * 
 * This class provides the methods to clean up Oracle homes.
 */

public class OiicCleanup extends OiicBaseApp
{
  // ---------------------------------------------------------------------
  // MEMBER VARIABLES
  // ---------------------------------------------------------------------

  private static final String INST_LOC = "inst_loc";

  private static final String SOFTWARE_ORACLE = "Software\\Oracle";

  public static final String HKLM = "HKEY_LOCAL_MACHINE";
  public static final String SW_ORACLE_HOME_KEY_PREFIX = "SOFTWARE\\ORACLE\\KEY_";
  public static final String SW_ORACLE_HOME_PREFIX = "SOFTWARE\\ORACLE";
  public static final String OH_FOLDER_REG_KEY= "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";

  public static final String ENV_REG_SUBKEY  = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
  public static final String ENV_REG_KEY    = HKLM +"\\"+ ENV_REG_SUBKEY;
  public static final String OBASE_CLEANUP_PTR = "oracle.installer.OBaseCleanupPtrLoc";
  public static final String SKIP_LOCAL_HOME_DELETION = "oracle.installer.skipLocalHomeDeletion";
  public static final String SKIP_REMOTE_HOME_DELETION = "oracle.installer.skipRemoteHomeDeletion";
  public static final String REGISTRY_CLEANUP_PTR = "WindowsRegistryCleanupList";
  public static final String NODES_LAST_HOME = "NodesWithLastHome";//To store nodes where last home was present.
  private static final int SERVICE_RUNNING   = 0x00000004;
  // Instance of myself
  private static OiicCleanup s_oiicCleanup = null;
  // Session context attribute
  private OiicSessionContext m_oContext = null;
  // Inventory session
  private OiicStandardInventorySession invSession = null;
  // Remote nodes
  private String[] m_sRemoteNodes = null;
  // Vector of remote nodes where OracleBase exists
  private String[] m_sRemoteNodesOracleBase = null;
  // Vector of remote nodes where home is attached
  private String[] m_sRemoteNodesHomeAttached = null;
  // should central inventory be cleaned up at remote nodes
  private boolean m_bCleanupRemoteCI = false;
  // should OracleBase be cleaned up at remote nodes
  private boolean m_bCleanupRemoteOracleBase = true;
  // Should central inventory be cleaned up at local node
  private boolean m_bCleanupLocalCI = false;
  // should OracleBase be cleaned up at local node
  private boolean m_bCleanupLocalOracleBase = true;
  // oracle home
  private String m_sOracleHome = null;
  // oracle base
  private String m_sOracleBase = null;
  // oracle home name
  private String m_sOracleHomeName = null;
  // Flag whether this is windows
  private boolean s_bIsWindows = false;
  // Invetory location
  private HashMap m_oInvLocations = null;
  // Invetory location
  private String m_sInvLocation = null;
  // Application part of my name
  private static final String s_baseAppPrefix = "oui";
  // Log Location
  private String m_logLocation = "";
  // Flag identifying whether we are using api mode.
  private boolean s_bApiMode = false;
  // Flag identifying whether we are detaching home at the local node
  private boolean s_bDetachHomeLocal = false;
  // Flag identifying whether we are detaching home at remote nodes
  private boolean s_bDetachHomeRemote = false;
  //Flad indicating whether the oracle home is sharead by multiple nodes
  private boolean bSharedHome = false;
  // Remote nodes,local node
  private String m_sLocalNode = null;
  // Flag identifying if we should forcefully cleanup home.
  // This variable holds forceful CI cleanup details
  private boolean s_bForce = false;
  // This variable holds forceful Oracle Base cleanup details
  private boolean s_bForceOBase = false;
  // default Inventory pointer location.
  private String m_sDefInvPtrLoc = null;
  // Name of the inventory pointer file.
  public final static String m_sDefInvPtrFileName = "oraInst.loc";
  // Inventory pointer location. Legal only on API calls
  private String m_sInvPtrLoc = null;
  private String m_sInvPtrLocDir = null; //directory containing the ptr
  // Vector of nodes where default inventory pointer loc was same as custom
  // inventory pointer locatino
  private Vector nodesWithSameDefaultOraInst = null;
  // Vector of nodes where /etc/oraInst.loc should be removed
  private Vector nodesToRemoveOraInst = null;
  // Vector of nodes where last home was cleaned up.
  private Vector nodesLastHome = null;
  // Flag indicating whether default oraInst.loc should be cleaned up on local
  // node
  private boolean localNodeSameDefaultOraInst = false;
  // Flag indicating whether the default oraInst.loc file should be removed on the local node
  private boolean localNodeRemoveOraInst = false;
  // Flag indicating whether last home
  private boolean localNodeLastHome = false;
  // Cleanup summary
  private List cleanSummary = new ArrayList();
  // Log Dir location
  private String m_sLogDir = null;
  // Flag to identify whether we are doing any local invenotry operations
  boolean doLocalInvOps = true;
  // cluster installation inventory object
  OiiiClusterInstallInventory m_clusterInstInv = null;
  // OH services
  private String[] m_sOHServices = null;
  // Vector to store Home directories to be excluded from cleanup
  private Vector homeDeinstallExcludeListVector = null;
  // Vector to store Oracle Base directories to be cleaned up
  private Vector oracleBaseDirListVector = null;
  // Vector to store registry keys to be cleaned up
  private Vector miscRegistryListVector = null;


  // ---------------------------------------------------------------------
  // CONSTRUCTOR
  // ---------------------------------------------------------------------

  /**
   * function to get the instance of this class.
   */
  public static OiicCleanup getOiicCleanupInstance()
  {
    // A single shared instance is reused across calls. unsetProperties resets most fields at the
    // end of each run so the next run starts clean.
    if (s_oiicCleanup == null)
    {
      // If instance was not created before, create the class
      // and setup variables
      s_oiicCleanup = new OiicCleanup();
    }
    return s_oiicCleanup;
  }

  /**
   * Constructor
   */
  public OiicCleanup()
  {
    super(s_baseAppPrefix);
  }


  public static void main(String[] args)
  {
    // Get instance to myself.
    OiicCleanup oCleanup = OiicCleanup.getOiicCleanupInstance();
    oCleanup.main_helper(args);
  }

/*
 * (non-Javadoc) @see oracle.sysman.oii.oiic.OiicBaseApp#processCommandLine(java.lang.String[])
 */
  public void processCommandLine(String[] args)
  {
    // Populate the internal variables
    processCmdLine(args);
    // Set additional properties that were set from commandline
    setAdditionalProperties();
  }


/*
 * (non-Javadoc) @see oracle.sysman.oii.oiic.OiicBaseApp#getSystemPropertyPrefix()
 */
  protected String getSystemPropertyPrefix()
  {
    return "oracle.installer.";
  }


  public boolean main_helper(String[] args)
  {
    initCleanup();
    boolean retVal = true;
    try
    {
      // First process the command line.
      processCommandLine(args);

      if (isHelpOptionSpecified())
      {
        // if HELP is specified on command line, display the same.
        displayHelp();
      }
      else
      {
        // Validate the input variables provided in the command line.
        boolean validateFlag = true;
        // Input validation failure sets -1, and the cleanup is skipped, but finalizeCleanup still
        // runs.
        if (!validateInputVariables())
        {
          OiicExitCode.setExitCode(-1);
          validateFlag = false;
        }

        // if everything is valid, proceed to do the operations
        if (validateFlag)
        {
          // Do the operation requested

          doCleanup();
        }
      }
    }
    catch (final Throwable e)
    {
      handleDoException(e);
    }
    finally
    {
      // This runs in finally, so the final messages, the session end and the state reset happen
      // even after a Throwable.
      retVal = finalizeCleanup();
    }
    return retVal;
  }


  /**
   * Method that prepares the oui to do the cleanup.
   */
  private void initCleanup()
  {
    OiixUtilityOps.displayStackTraceInformation(new Throwable());
    // Set the system property to enable handling of Windows Warnings.
    System.setProperty("oracle.installer.noGUI", "yes");
    // Set the install option to NOT_UPDATE nodelist and oracle home properties
    OiixInstallUtil.setOption("DO_NOT_UPDATE_ORACLE_HOME_PROPERTIES");
    // Set the flag signifiying whether or not this is windows env
    s_bIsWindows = OiixInstallUtil.isWindows();
    // Create vector of nodes where last home was cleaned up
    nodesToRemoveOraInst = new Vector();
    nodesLastHome = new Vector();
    nodesWithSameDefaultOraInst = new Vector();
    // At the start of the program, set the exit code to zero.
    OiicExitCode.setExitCode(0);
  }


  /**
   * Method that does the operation requested by the user viz. cleanup of existing Oracle home installations
   */
  private void doCleanup() throws OiifbEndIterateException
  {
    // The session context is created only once, so a context set up earlier by an API caller is
    // kept.
    if (m_oContext == null)
    {
      m_oContext = new OiicSessionContext(this);
      m_oContext.setVariables();
    }

    // Detach home should always happen on cleanup
    OiixInstallUtil.setOption("oracle.installer.detachHome");

    String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_START");

    // Print the start message to the console.
    OiiolTextLogger.writeMessageToConsole(message);

    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
    {
      // Post the message to the logger.
      final String text =
        "Done creating session context and " + "setting session variables as per command line";
      OiiolTextLogger.appendText(
                                 text,
                                 OiiolTextLogger.LOG_BASIC);
    }

    // If this is non API mode, store force flag got from user input
    if (s_bApiMode == false)
    {
      setForceFlag(OiixInstallUtil.isOptionSet("oracle.installer.force"));
    }

    try
    {
      // Perform the actual cleanup operations.
      doOperation();
    }
    catch (OiitTargetLockNotAvailableException e)
    {

      OiiolTextLogger.appendException(e);
      OiicExitCode.setExitCode(-1);

    }

    catch (java.io.IOException e)
    {

      OiiolTextLogger.appendException(e);
      OiicExitCode.setExitCode(-1);

    }

    catch (OiiiInventoryDoesNotExistException e)
    {
      OiiolTextLogger.appendException(e);
      OiicExitCode.setExitCode(-1);

    }

    catch (OiiiInventoryUpdateException e)
    {
      OiiolTextLogger.appendException(e);
      OiicExitCode.setExitCode(-1);

    }

    catch (OiifbCancelException e)
    {

      OiiolTextLogger.appendException(e);
      OiicExitCode.setExitCode(-1);

    }
    catch (OiipgRemoteOpsException e)
    {
      OiiolTextLogger.appendException(e);
      OiicExitCode.setExitCode(-1);

    }
    catch (oracle.sysman.oii.oiis.OiisVarSettingException e)
    {

      // Post this exception but no need to propagate upward
      OiiolTextLogger.appendException(e);
      OiicExitCode.setExitCode(-1);

    }

 }

  private void handleDoException(final Throwable e)
  {
    System.err.println("Exception " + e + " occurred..");
    e.printStackTrace();
    OiicExitCode.setExitCode(-1);
    String sMsg;
    // Get the log, out and err file locations
    String sUnknown = OiixResourceBundle.getString("S_LOG_UNKNOWN");
    String sLogLoc = OiiolTextLogger.getCurLogFileName();
    // Blank log, err or out locations are shown as "unknown" in the support message.
    sLogLoc = OiixUtil.isNullOrBlank(sLogLoc, true) ? sUnknown : sLogLoc;
    String sErrLoc = OiixTeePrintStream.getErrFileLoc();
    sErrLoc = OiixUtil.isNullOrBlank(sErrLoc, true) ? sUnknown : sErrLoc;
    String sOutLoc = OiixTeePrintStream.getOutFileLoc();
    sOutLoc = OiixUtil.isNullOrBlank(sOutLoc, true) ? sUnknown : sOutLoc;
    sMsg =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CALL_SUPPORT", new Object[] { sLogLoc, sErrLoc, sOutLoc });
    sMsg =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ABNORMAL_TERMINATION_MSG") + " " + sMsg;
    OiifmAlert.displayError(sMsg,
                            OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ABNORMAL_TERMINATION_TITLE"));

  }

  /**
   *
   * <p>
   * Method that does the finalization activities for the oui installer when doing the cleanup
   * </p>
   * @return boolean
   */
  private boolean finalizeCleanup()
  {
    // Log final messages such as operation successful etc.
    boolean retVal = logFinalMessage();

    // if it is not windows environment, that is it is unix environment
    // report the inventory pointer files to be removed
    if (!s_bIsWindows)
    {
      cleanupRemoteInvPtrLoc();
    }

    // Once we are done with the final messages, log ends.. So logging operation end message should be
    // after logging all the other messages

    String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_OPERATION_END");
    OiiolTextLogger.writeMessageToConsole(message);

    // If it is windows and not API mode, pause before exiting.
    // If API mode wait for user input is not needed.
    if (!s_bIsWindows || s_bApiMode)
    {
      // User input not needed
    }
    else
    {
      OiixInteractiveOps.fetchUserInput(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                     "S_EXIT_CONTINUE"));
    }

    // If the session was created and initialized, end it.
    if (invSession != null)
    {
      OiiolTextLogger.appendText("Ending the Inventory Session which was created");
      invSession.endSession();
    }

    // After all work is done, unset the variables set before.
    unsetProperties();
    return retVal;
  }

  /**
   * method that logs the final message indicating if the task has succeeded or failed
   */
  private boolean logFinalMessage()
  {
    String sMsg = null;
    int iExitCode = OiicExitCode.getExitCode();
    boolean retVal = true;
    // Only -1 and 0 produce a final message. Any other exit code leaves retVal true and prints
    // nothing.
    switch (iExitCode)

    {
      case -1: // exit failure
        sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OUI_CLEANUP_FAILURE");
        retVal = false;
        break;
      case 0: // exit success
        sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OUI_CLEANUP_SUCCESS");
        retVal = true;
        break;
      default:
        break;
    }
    if (sMsg != null)
    {
      OiiolTextLogger.writeToLogAndConsole(sMsg);
      logSummaryMessage(sMsg);
    }

    // Finally copy the logs to the log directory specified by admin in the
    // command line.
    if (s_bApiMode && !OiixUtil.isNullOrBlank(m_sLogDir, true))
    {
      OiiolTextLogger.copyLogs(OiiolTextLogger.getLogDir(), m_sLogDir);

      // Now that the logs have been copied, open new one in the new directory
      // where all the logs are copied to.
      // Ignore the exception thrown by setLogLoc, if any and proceed with exit.
      try
      {
        OiiolTextLogger.setLogLoc(m_sLogDir, getLogPrefix());
      }
      catch (java.io.IOException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }

    if (OiiolTextLogger.getCurLogFileName() != null)
    {
      String logLocMsg =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     "S_SESSION_LOG_LOC_PROMPT",
                                     new String[] { OiiolTextLogger.getCurLogFileName() });
      OiiolTextLogger.appendText(logLocMsg);
    }

    return retVal;
  }

  /**
   * Method that reports the nodes where the default inventory pointer file should be removed
   * and records the nodes where the last home was cleaned up.
   *
   */
  private void cleanupRemoteInvPtrLoc()
  {
    // A null local node means a single-node run. The local flags then decide, and the property
    // holds only this host's full name.
    if (m_sLocalNode == null)
    {
      if (localNodeRemoveOraInst)
      {
        String[] args1 = new String[1];
        args1[0] = "rm -r " + m_sDefInvPtrLoc;
        String lastMsg =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CLEANUP_DELETE_ORAINST_ON_LOCALNODE", args1);
        if (s_bApiMode)
        {
          // This message will be written to default oui log
          // after copying logs to log dir
          logSummaryMessage(lastMsg);
        }
        else
        {
          OiiolTextLogger.writeToLogAndConsole(lastMsg);
        }
      }
      if (localNodeLastHome)
      {
        System.setProperty(NODES_LAST_HOME, OiixNetOps.getFullHostName());
      }
    }
    else
    {
      if (!OiixUtil.isEmpty(nodesToRemoveOraInst))
      {
        String[] nodesArr = OiixVectorOps.vect2StrArr(nodesToRemoveOraInst);
        String nodesStr = OiixFunctionOps.implodeList(nodesArr, ",");
        String[] args1 = new String[2];
        args1[0] = "rm -r " + m_sDefInvPtrLoc;
        args1[1] = nodesStr;
        String lastMsg =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CLEANUP_DELETE_ORAINST_ON_NODES", args1);
        if (s_bApiMode)
        {
          // This message will be written to default oui log
          // after copying logs to log dir
          logSummaryMessage(lastMsg);
        }
        else
        {
          OiiolTextLogger.writeToLogAndConsole(lastMsg);
        }
      }

      if (!OiixUtil.isEmpty(nodesLastHome))
      {
        String[] nodesArr = OiixVectorOps.vect2StrArr(nodesLastHome);
        String nodesStr = OiixFunctionOps.implodeList(nodesArr, ",");
        // NODES_LAST_HOME holds a comma-separated node list, for example "node1,node2".
        System.setProperty(NODES_LAST_HOME, nodesStr);
      }
    }
  }

  /**
   * Method that nulls out the variables set earlier. This method should be called before the method exits.
   *
   */
  private void unsetProperties()
  {
    invSession = null;
    m_sRemoteNodes = null;
    m_sRemoteNodesHomeAttached = null;
    m_bCleanupRemoteCI = false;
    m_bCleanupRemoteOracleBase = true;
    m_bCleanupLocalCI = false;
    m_bCleanupLocalOracleBase = true;
    m_sOracleHome = null;
    m_sOracleBase = null;
    m_sOracleHomeName = null;
    s_bIsWindows = false;
    m_oInvLocations = null;
    m_sInvLocation = null;
    m_logLocation = "";
    s_bApiMode = false;
    s_bDetachHomeLocal = false;
    s_bDetachHomeRemote = false;
    m_sLocalNode = null;
    s_bForce = false;
    s_bForceOBase = false;
    m_sDefInvPtrLoc = null;
    m_sInvPtrLoc = null;
    nodesWithSameDefaultOraInst = null;
    nodesToRemoveOraInst = null;
    nodesLastHome = null;
    localNodeSameDefaultOraInst = false;
    localNodeRemoveOraInst = false;
    localNodeLastHome = false;
    m_sLogDir = null;
    m_sOHServices = null;
  }

  /**
   * This method does the operations - central inventory cleanup and oracle home cleanup - requested by the user.
   * It first cleans up the local node and then, unless the local option is set, the remote nodes.
   */
  public void doOperation() throws OiitTargetLockNotAvailableException,
                                   IOException, OiiiInventoryDoesNotExistException,
                                   OiiiInventoryUpdateException, OiifbCancelException,
                                   OiipgRemoteOpsException,
                                   OiisVarSettingException, OiifbEndIterateException
  {
    // Initialize the cluster command object.
    OiipgClusterRunCmd.getClusterCmdObj();

    ClusterCmd.setDeconfigNonClusterMode(true);

    // If this is not API mode, prompt for the session variables needed to carry out the operation.
    if (!s_bApiMode)
    {
      promptUserForSessionVariables();
    }

    // Set the values that were set in the earlier step in the class variables.
    setClassVariables();

    // The scratch path is set before copyOuiJreToScratch and the remote steps, all of which read
    // oracle.installer.scratchPath.
    if (s_bApiMode)
    {
      // initialize scratch path, it will actually be set to property
      System.setProperty("oracle.installer.scratchPath",
                         OiixPathOps.getNativeForm(OiipgBootstrap.initScratchLoc("OraInstall")));
    }

    // If this method returns false, quit the operation. 
    if (!validateHomeVariables())
      return;

    // If not windows, determine and validate the inventory pointer location.
    if (!s_bIsWindows)
    {
      setInvPtrLoc();
      // A custom pointer file that does not exist stops the run with exit code -1 before anything
      // is deleted.
      if (!validateInvPtrLoc())
        return;
    }

    // If remote node cleanup has to be done and the uninstall is carried out from API mode just copy the oui and jre
    // utilities to the scratch path.
    if (!OiixUtil.isEmpty(m_sRemoteNodes) && s_bApiMode)
    {
      OiiolTextLogger.appendText("Copying OUI and JRE to ScratchPath");
      copyOuiJreToScratch();
      if (!s_bIsWindows && !OiixUtil.isNullOrBlank(m_sInvPtrLoc, true))
      {
        setRemoteInvPtrLoc();
      }
    }
    cleanupLocalHome();
    // If we are doing local operations alone, we should not cleanup remote nodes.
    if (!OiixInstallUtil.isOptionSet("oracle.installer.local"))
    {
      cleanupRemoteNodes();
    }

  }

/*
 * This method cleans up the home, the central inventory and the Oracle Base on the local node
 */
  private void cleanupLocalHome() throws OiitTargetLockNotAvailableException,
                                         IOException,
                                         OiiiInventoryDoesNotExistException, OiiiInventoryUpdateException,
                                         OiifbCancelException,
                                         OiisVarSettingException, OiifbEndIterateException
  {
    // In API mode on Unix without a custom pointer, the inventory session and CI decisions are
    // skipped both locally and remotely. The detach in cleanupOHLocal is skipped too.
    doLocalInvOps = true;
    if (!s_bIsWindows && (m_sInvPtrLoc == null) && (s_bApiMode == true))
    {
      doLocalInvOps = false;
    }
    // If it is windows, then get the list of OH services that is to be cleaned.
    // This should be done before the home is detached
    // So that we know what services to be cleaned up.
    if (s_bIsWindows)
    {
      // Get all OH services.
      getAllOHServices();
      // Cleanup the OH services at the local node.
      cleanupOHServicesLocal();
    }

    /*
     * Read the exclusion and cleanup lists
     */
    initCleanupProperties();

    // Cleanup the OH at the local node.
    cleanupOHLocal();
    // If it is windows, cleanup OH from PATH at the local node as well.
    if (s_bIsWindows)
    {
      cleanupPathLocal();
    }

    // Check if the default inventory pointer loc and inventory location of
    // current inventory are the same.
    // Same locations indicate that default oraInst.loc file should be cleaned up.
    // If valid, add the local node to vector which indicates that /etc/oraInst.loc should
    // be deleted.
    if (!s_bIsWindows)
    {
      // This must run before determineCleanupCILocal and cleanupCILocal. removeCentralInvLocal
      // reads localNodeSameDefaultOraInst and nodesWithSameDefaultOraInst to decide whether the
      // default oraInst.loc is reported for removal.
      if (checkForSameInventoryLocation(m_sInvPtrLoc, m_sDefInvPtrLoc))
      {
        // A null local node means a single-node setup, so a flag is used instead of the node
        // vectors.
        if (m_sLocalNode == null)
        {
          localNodeSameDefaultOraInst = true;
        }
        else
        {
          nodesWithSameDefaultOraInst.add(m_sLocalNode);
        }
      }
    }
    
    if (doLocalInvOps)
    {
      // Determine whether to cleanup the central inventory at the local node
      determineCleanupCILocal();
    }

    // Cleanup the central inventory at local node
    if (m_bCleanupLocalCI)
    {
      cleanupCILocal();
    }

    // Determine whethere to cleanup the OracleBase at local node.
    determineCleanupOracleBaseLocal();

    // Cleanup the OracleBase at local node.
    if (m_bCleanupLocalOracleBase)
    {
      cleanupOracleBaseLocal();
    }

  }

  private void initCleanupProperties()
  {
    homeDeinstallExcludeListVector = null;
    oracleBaseDirListVector = null;
    miscRegistryListVector = null;
    String homeDeleteExcludeList = getRemoveExcludeList();
    if(!OiixUtil.isNullOrBlank(homeDeleteExcludeList, true))
    {
      homeDeinstallExcludeListVector = readFileIntoVector(homeDeleteExcludeList);
    }
    String oracleBaseDirList = getOracleBaseDirList();
    if(!OiixUtil.isNullOrBlank(oracleBaseDirList, true))
    {
      oracleBaseDirListVector = readFileIntoVector(oracleBaseDirList);
    }

    if (s_bIsWindows)
    {
      String registryList = getMiscRegistryList();
      if(!OiixUtil.isNullOrBlank(registryList, true))
      {
        miscRegistryListVector = readFileIntoVector(registryList);
      }
    }
 }

  private void setInvPtrLoc()
  {
    // Read the custom pointer before anything clears it. A null value means the default pointer
    // file is the one in use.
    m_sInvPtrLoc = System.getProperty("oracle.installer.invPtrLoc");
    if(m_sInvPtrLoc != null)
    {
      // Unset the prop here so that the below call gets default unix inv ptr loc
      System.clearProperty("oracle.installer.invPtrLoc");
      OiipgPropertyLoader.setUnixPtrFileLocFromSysProps();
      m_sDefInvPtrLoc= OiipgPropertyLoader.getUnixPtrFileLoc();
      // Set the prop back again
      System.setProperty("oracle.installer.invPtrLoc", m_sInvPtrLoc);
    }
    else
    {
      m_sDefInvPtrLoc= OiipgPropertyLoader.getUnixPtrFileLoc();
    }
  }

  /**
   * Method that cleans up the remote nodes.
   */
  private void cleanupRemoteNodes()
  {
    // Update the remote nodes passed, and store the list of nodes which are reachable and found to
    // have the same user so that the operation continues.
    updateRemoteNodes();

    // If windows cleanup OH services at remote nodes first, before detaching home.
    if (s_bIsWindows)
    {
      cleanupOHServicesRemote();
    }

    // Cleanup the OH at remote nodes.
    cleanupOHRemote();

    // If windows remove OH from PATH at remote nodes.
    if (s_bIsWindows)
    {
      cleanupPathRemote();
    }
    if (doLocalInvOps)
    {
      // Determine whether to cleanup the central inventory at the remote nodes
      determineCleanupCIRemote();
    }

    // Cleanup the central inventory at the remote nodes
    if (m_bCleanupRemoteCI)
    {
      cleanupCIRemote();
    }

    // Determine whethere to cleanup the OracleBase at remote nodes.
    if (m_bCleanupRemoteOracleBase)
    {
      determineCleanupOracleBaseRemote();
    }

    // Cleanup the OracleBase at remote nodes.
    if (m_bCleanupRemoteOracleBase)
    {
      cleanupOracleBaseRemote();
    }
  }

  // Method used to update remote nodes list.
  private void updateRemoteNodes()
  {
    OiicClusterInstallInfo cInfo = OiicClusterInstallInfo.getClusterInstallInfo();
    cInfo.setClusterNodes(m_sRemoteNodes);
    try
    {
      // Keep only the nodes that pass the user equivalence check.
      m_sRemoteNodes = OiipgClusterChecks.checkUserEquivalence(m_sRemoteNodes, cInfo);

      // Finally update context with the new remote nodes list.
      m_oContext.setVarValue("REMOTE_NODES", m_sRemoteNodes);
    }
    catch (OiipgClusterException e)
    {
      OiiolTextLogger.appendException(e);
    }
    catch (oracle.sysman.oii.oiis.OiisVarSettingException e)
    {
      OiiolTextLogger.appendException(e);
    }
    catch (OiifbCancelException e)
    {
      OiiolTextLogger.appendException(e);
    }
  }

  /**
   * This method returns the log prefix to the caller.
   *
   */
  private static String getLogPrefix()
  {
    return "Cleanup";
  }


  private void determineCleanupCIRemote()
  {
    m_clusterInstInv = new OiiiClusterInstallInventory(m_sRemoteNodes);

    m_oInvLocations = m_clusterInstInv.getInventoryLocsRemote();

    // With no remote inventories, the remote CI cleanup stays off.
    if (OiixUtil.isEmpty(m_oInvLocations))
    {
      return;
    }
    else
    {
      if (getForceFlag())
      {
        m_bCleanupRemoteCI = true;
      }
      else
      {
        // If the cleanup is carried out interactively, ask the user whether the Central Oracle Inventory
        // should be cleaned up at the remote nodes
        if (!OiixInstallUtil.isSilent() && !s_bApiMode)
        {
          String bDelete =
            OiixInteractiveOps.fetchUserInput(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                           "OIIC-22012"));
          // Only an answer of "yes", ignoring case and spaces, enables the cleanup. Anything else,
          // or no input, leaves it off.
          if ((bDelete != null) &&
            (OiixUtil.equals(bDelete.trim(), "yes", true)))
          {
            m_bCleanupRemoteCI = true;
          }
        }
      }
    }
  }


  private void determineCleanupCILocal() throws OiitTargetLockNotAvailableException,
                                                IOException,
                                                OiiiInventoryDoesNotExistException,
                                                OiifbEndIterateException,
                                                OiisVarSettingException, OiifbCancelException
  {
    // Make sure an inventory session exists and record the inventory location.
    initInvSession();
    OiiiInstallAreaControl iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
    m_oContext.setVarValue("INVENTORY_LOCATION", iAreaControl.getAreaRoot());

    OiiiInstallInventory instinv = iAreaControl.getInstallInventory();
    OiiolTextLogger.appendText("The access level of the inventory is " + iAreaControl.getAccessLevel());
    
    m_sInvLocation = iAreaControl.getAreaRoot();

    Vector homesAttached = instinv.getHomes();

    // If there is nothing attached to the inventory, we can remove it.
    if (OiixUtil.isEmpty(homesAttached))
    {
      if (getForceFlag())
      {
        m_bCleanupLocalCI = true;
      }
      else
      {
        m_bCleanupLocalCI = false;
        // If the cleanup is carried out interactively, ask the user whether the Central Oracle Inventory
        // should be cleaned up at the Local Node
        if (!OiixInstallUtil.isSilent() && !s_bApiMode)
        {

          String bDelete =
            OiixInteractiveOps.fetchUserInput(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                           "OIIC-22013"));
          if ((bDelete != null) &&
            (OiixUtil.equals(bDelete.trim(), "yes", true)))
          {
            m_bCleanupLocalCI = true;
          }
        }
      }
    }
    if (m_bCleanupLocalCI)
    {
      // If the cleanup is interactive, ask the user to enter the log location
      // where the logs should be copied to.
      if (!OiixInstallUtil.isSilent() && !s_bApiMode)
      {

        m_logLocation =
          OiixInteractiveOps.fetchUserInput(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                         "OUI-22019"));
      }
      else
      {
        // Get parent to the scrath path location
        m_logLocation = new File(System.getProperty("oracle.installer.scratchPath")).getParent();
      }
    }

    // If no location was found, the current log directory is used so the log copy still has a
    // target.
    if (OiixUtil.isNullOrBlank(m_logLocation, true))
    {
      // No location is available yet, so
      // get the logLocation from logger class
      m_logLocation = OiiolTextLogger.getLogDir();
    }

  }


  // Method to add the relevant session variables to the session context.
  private void promptUserForSessionVariables()
  {

    // Loop through remote variables and prompt user for values, only if gui.
    if (!OiixInstallUtil.isSilent())
    {
      String sessionVars[] =
      {
        "ORACLE_HOME",
        "ORACLE_HOME_NAME",
        "REMOTE_NODES"
      };

      for (int i = 0; i < Array.getLength(sessionVars); i++)
      {
        OiisVariable var = m_oContext.getVariable(sessionVars[i]);

        // If the var value has been set by the user check the next one.
        if (var.isValueSetByUser())
        {
          continue;
        }

        m_oContext.setSessionVarValFromUser(var);
      }
    }
  }

  /**
   * Method to set values to class variables from session variables.
   */
  private void setClassVariables()
  {
    // Get the value of the oracle home
    m_sOracleHome =
      (String)m_oContext.getVarValue("ORACLE_HOME");

    // get the value of oracle base from session context
    m_sOracleBase =
      (String)m_oContext.getVarValue("ORACLE_BASE");

    // Get the value of the oracle home name
    m_sOracleHomeName =
      (String)m_oContext.getVarValue("ORACLE_HOME_NAME");
    // Get the remote nodes list
    m_sRemoteNodes = (String[])m_oContext.getVarValue("REMOTE_NODES");
    // Set the local node
    m_sLocalNode = (String)m_oContext.getVarValue("LOCAL_NODE");
  }


  // Method that cleans up the Oracle Home registry at the local node for windows environment alone
  // unix platforms no such registry entries.
  private void cleanupRegKeysLocal(String oracleHomeName)
  {
    // KEY_OraDb12Home1
    String subKey = SW_ORACLE_HOME_KEY_PREFIX + oracleHomeName;

    // Write the operation that is going to be done as per the user request.
    String[] args =
    {
      HKLM, subKey
    };
    String message =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETE_REGKEY_LOCAL", args);
    try
    {

      // Success is logged even when the key was already absent.
      if (OiipwWin32NativeCalls.RegKeyExists(HKLM, subKey))
      {
        OiipwWin32NativeCalls.RegDeleteKey(HKLM, subKey);
      }
      logServiceSuccess(args,
                        message,
                        "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS");

    }
    catch (OiilNativeException e)
    {

      serviceException(args,
                       message,
                       "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED");

      OiiolTextLogger.appendText("OUI-22016", args);
      OiiolTextLogger.appendException(e);
    }

  }
  /**
   * Detaches the Oracle home on the remote nodes and deletes the home directory there.
   */
  private void deleteOHRemote()
  {
    if (doLocalInvOps)
    {
      // This fills m_sRemoteNodesHomeAttached, which detachOHRemote depends on. Nodes where the
      // home is not attached are not detached.
      determineRemoteNodesForDetachHome();
      String args1[] = null;
      if (!OiixUtil.isEmpty(m_sRemoteNodesHomeAttached))
      {

        args1 =
          new String[] {OiixFunctionOps.implodeList(m_sRemoteNodesHomeAttached, ","), m_sOracleHome};
      }
      //Detach the OH Remote
      detachOHRemote();

      if (args1 != null)
      {
        String message =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CLEANUP_DETACH_HOME_ON_REMOTE_NODES", args1);

        logServiceSuccess(args1,
                          message,
                          "S_CLEANUP_DETACH_HOME_ON_REMOTE_NODES_SUMMARY_SUCCESS");
      }

    }

    // The detach above still happens when remote home deletion is skipped.
    if (checkSkipHomeDeletionStatus(true))
      return;


    // For a shared home the directory is deleted once through the local path, not through remote
    // commands on each node.
    if(bSharedHome)
    {
        recdelete(new File(m_sOracleHome),homeDeinstallExcludeListVector);
    }
    else
    {

        // Point racFilesLoc to the log location so the cluster logger writes its list files there.
        System.setProperty("oracle.installer.racFilesLoc", m_logLocation);

        OiipgClusterLogger clusterLogger = OiipgClusterLogger.getClusterLogger();
        // Log the rmdir command
        OiipgClusterLogger.logRmdirCommands(m_sOracleHome);
        // Update the list file where the rm commands are traced
        // for ClusterCmd and failed nodes.
        clusterLogger.updateListFiles(m_sOracleHome);

        String args1[] =
        {
          OiixFunctionOps.implodeList(m_sRemoteNodes, ","), m_sOracleHome
        };

        String message =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES",
                                       args1);

        try
        {
          OiipgClusterOps.removeListedDirsFromNodes(m_sRemoteNodes, clusterLogger.getRmdirListFile());

          // If it is a API mode, this message will be written into the uiproj log file
          // after copying the logs to the log dir provided by admin.
          logServiceSuccess(args1,
                            message,
                            "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS");
        }
        catch (OiipgRemoteFileOperationException e)
        {
          // If it is a API mode, this message will be written into the uiproj log file
          // after copying the logs to the log dir provided by admin.
          serviceException(addErrorArg(args1, e, true), message,
                           "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED");
          OiiolTextLogger.appendException(e);
          OiiolTextLogger.writeMessageToConsole(e.getBriefMessage());
        }
        catch (OiipgRemoteOpsException e)
        {
          // If it is a API mode, this message will be written into the uiproj log file
          // after copying the logs to the log dir provided by admin.
          serviceException(addErrorArg(args1, e, true), message,
                           "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED");
          OiiolTextLogger.appendException(e);
          OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
        }
   }

  }

  private void cleanupOHLocal() throws OiitTargetLockNotAvailableException,
                                       IOException, OiiiInventoryDoesNotExistException,
                                       OiiiInventoryUpdateException, OiifbCancelException,
                                       OiisVarSettingException
  {
    if (OiixUtil.isNullOrBlank(m_sOracleHome, true))
    {
      String[] args1 = { " oracle home location" };
      OiiolTextLogger.writeMessageToConsole("OIIC-22014", args1);
      return;
    }

    String[] args =
    {
      m_sOracleHome
    };
    if (doLocalInvOps)
    {

      // Create a new inventory session with access 1 so that the detach home operation
      // does detach and mark home as removed.
      try
      {

        OiiolTextLogger.appendText("Creating a new Inventory Session");
        // Access level 1 makes the detach mark the home as removed. A missing inventory is only
        // logged, and the install area is still queried below.
        invSession = new OiicStandardInventorySession(getLogPrefix(), OiicInstVersion.getVersionString());

        OiiolTextLogger.appendText("Initializing the inventory session with access 1");
        invSession.initSession(1);
      }
      catch (OiiiInventoryDoesNotExistException e)
      {
        OiiolTextLogger.appendException(e);
      }

      OiiiInstallAreaControl iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
      OiiolTextLogger.appendText("The access level of the inventory is " + iAreaControl.getAccessLevel());

      OiiiInstallInventory instinv = iAreaControl.getInstallInventory();
      
      // If the inventory holds no home at this location, the detach step is skipped, but the
      // directory removal below still runs.
      OiiiOracleHomeInfo ohi = instinv.getHomeWithLocation(m_sOracleHome);

      if (ohi != null)
      {
        if (OiixUtil.isNullOrBlank(m_sOracleHomeName, true))
        {
          m_sOracleHomeName = ohi.getName();
        }

        // Set the local node if  it is null.
        // It is useful for later operations.
        if (OiixUtil.isNullOrBlank(m_sLocalNode, true))
        {
          // The local node is filled from the home's inventory entry, and failing that from
          // cluster detection. Later last-home and oraInst.loc tracking depends on it.
          m_sLocalNode = ohi.getLocalNode();
        }

        // If m_sLocalNode is still null. Get the value from DetectCluster
        if (OiixUtil.isNullOrBlank(m_sLocalNode, true))
        {
          OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
          if ((detectCluster != null) && detectCluster.isCluster())
          {
            m_sLocalNode = detectCluster.getLocalNodeName();
            if (m_sLocalNode != null)
            {
              OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                      "OIIFW1024",
                                                                      new String[]
                                                                      {
                                                                        m_sLocalNode
                                                                      }));
            }
          }
        }

        // Before we try actually deleting the directory, detach it
        // from the central inventory.

        String message =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE", args);
        try
        {
          OiiolTextLogger.appendText("Trying to remove the home forcefully");
          // Any exception from the detach or save is reported as a failure with the -1 exit code.
          // s_bDetachHomeLocal then stays false, so the registry key is removed by hand later.
          instinv.removeHomeForce(ohi, true, false);
          OiiolTextLogger.appendText("Remove home has been done. Now saving the inventory");
          iAreaControl.saveInstallInventory();
          // Setting the boolean to true now to prevent editing oracle home registry properties
          // later on.
          s_bDetachHomeLocal = true;
          logServiceSuccess(args,
                            message,
                            "S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE_SUMMARY_SUCCESS");
        }

        catch (Exception e)
        {
          serviceException(args,
                           message,
                           "S_CLEANUP_DETACH_HOME_ON_LOCAL_NODE_SUMMARY_FAILED");
          OiiolTextLogger.appendException(e);
          OiiolTextLogger.writeMessageToConsole(e.getMessage());
        }
      }
    } //skipping detach home, if required
    
    // A shared home is never removed from the local disk here. When remote nodes are cleaned,
    // deleteOHRemote deletes it instead.
    if (bSharedHome || checkSkipHomeDeletionStatus(false))
    {
        //Don't cleanup the home directory
    }
    else
    {
        // Write the operation that is going to be done as per the user request.
        removeOHLocal(args);
    }

    // If windows remove OH registry keys at local node as well.
    if (s_bIsWindows)
    {
      if(!OiixUtil.isNullOrBlank(m_sOracleHomeName, true))
      {

        // A successful detach has already taken care of the home's registry key.
        if (!s_bDetachHomeLocal)
        {
          cleanupRegKeysLocal(m_sOracleHomeName);
        }
        //cleanup OH folder from SOFTWARE\Microsoft\Windows\CurrentVersion\Explorer\Shell Folders/Common Programs only if directory exists
                 
        if (checkSkipHomeDeletionStatus(false))
          return;

        cleanupFoldersLocal(m_sOracleHomeName);
      }
    }

  }

/**
 * Method to remove the main Oracle home local Directory from the disk.
 */
  private void removeOHLocal(String[] args)
  {
    // Write the operation that is going to be done as per the user request.
    String message =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE", args);
    try
    {
      File ohLocalFile = new File(m_sOracleHome);
      boolean retVal = true;
      if (ohLocalFile.exists())
      {
        retVal = recdelete(ohLocalFile,homeDeinstallExcludeListVector);
      }
      if(retVal)
      {
        // If it is a API mode, this message will be written into the uiproj log file
        // after copying the logs to the log dir provided by admin.
        logServiceSuccess(args,
                          message,
                          "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS");

      }
      else
      {
        serviceException(addErrorArg(args, null, false),message,
                         "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED", false);
      }
    }
    catch (Exception e)
    {
      // If it is a API mode, this message will be written into the uiproj log file
      // after copying the logs to the log dir provided by admin.
      serviceException(addErrorArg(args, e, false),
                       message,
                       "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED");
      OiiolTextLogger.appendException(e);
      OiiolTextLogger.writeMessageToConsole(e.getMessage());
    }
  }
/**
 * Method that cleans up the Oracle home at the remote nodes.
 *
 */
private void cleanupOHRemote()
{

  // If there are no remote nodes return from the method.
  if (OiixUtil.isEmpty(m_sRemoteNodes))
  {
    return;
  }

  deleteOHRemote();


  // If it is windows environment, clean up the OH registry key and the start menu folder on the remote nodes.
  if (s_bIsWindows)
  {
    if (!OiixUtil.isNullOrBlank(m_sOracleHomeName, true))
    {
      // Cleanup the OH registry key at remote nodes
      if (!s_bDetachHomeRemote)
      {
        cleanupRegKeysRemote(m_sOracleHomeName);
      }
      
      // Skipping remote home deletion also keeps the remote Start menu folders.
      if (checkSkipHomeDeletionStatus(true))
        return;

      //check that startMenu shortcut dir exists and delete it only if it exists
      cleanupFoldersRemote(m_sOracleHomeName);
     }
  }
}

private void cleanupFoldersRemote(String oracleHomeName)
{
  String folderPath = "Oracle - " + oracleHomeName;

  for (int i = 0; i < m_sRemoteNodes.length; i++)
  {
    // Write the operation that is going to be done as per the user request.
   
    String[] args = null;
    String message = ""; 
    try
    {
      // The remote Common Programs path is read from each node's own registry, because it can
      // differ between nodes. A failure affects only that node.
      String path = OiipwClusterWindowsOps.getRegStringDataOnNode(HKLM + "\\" + OH_FOLDER_REG_KEY, "Common Programs", m_sRemoteNodes[i]) + "\\" + folderPath;

      args =     new String[] {m_sRemoteNodes[i], path };
      message =
       OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                    "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES", args); 
      if(OiipgClusterOps.fileExistsOnNode(m_sRemoteNodes[i], path.toString()))
      {
        OiipgClusterOps.removeDirectoryFromNode(m_sRemoteNodes[i], path.toString(), System.getProperty("oracle.installer.scratchPath"));
      }  
      logServiceSuccess(args,
                        message,
                        "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS");

    }
    catch (OiipgRemoteOpsException e)
    {
      serviceException(addErrorArg(args, e, true),
                       message, "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED");
      OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
      OiiolTextLogger.appendException(e);
    }
    catch (OiipgRemoteFileOperationException e)
    {
      serviceException(addErrorArg(args, e, true),
                       message, "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED");
      OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
      OiiolTextLogger.appendException(e);
    }
   }
}

private void cleanupFoldersLocal(String oracleHomeName)
  {
  String folderPath =  "Oracle - " + oracleHomeName;

    try
    {
        // The folder lives under the Common Programs shell folder, for example <Common
        // Programs>\Oracle - OraDb1. If the value cannot be read, the step is logged and skipped.
        folderPath = OiipwWin32NativeCalls.RegGetValue(HKLM, OH_FOLDER_REG_KEY, "Common Programs") + "\\" + folderPath;
    }
    catch(OiilNativeException e)
    {
       OiiolTextLogger.appendException(e);
       String[] args = { HKLM + "\\" + OH_FOLDER_REG_KEY + "\\Common Programs" };
        OiiolTextLogger.writeToLogAndConsole("OUI-22017", args);
      return;
    }
    String[] args2 =     new String[] {folderPath };

    File   folderPathFile = new File(folderPath);
    // A folder that is not a directory, or is missing, is skipped silently without a summary
    // entry.
    if (folderPathFile.isDirectory())
    {
     String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE", args2);


   // Write the operation that is going to be done as per the user request.
   try
    {
      if (folderPathFile.exists())
      {
      OiixFileOps.cleanupdelete(folderPathFile);
      }
      // Success is judged by whether the folder is gone afterwards.
      if (!folderPathFile.exists())
        {
        logServiceSuccess(args2,message,
                            "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS");

        }
       else
       {
        serviceException(addErrorArg(args2, null, false) ,
                         message,"S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED");
       }
     }
      catch (Exception e)
      {

        serviceException(addErrorArg(args2, e, false) ,
                         message,
                         "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED");

        OiiolTextLogger.appendException(e);
        OiiolTextLogger.writeMessageToConsole(e.getMessage());
      }
    }
}

  /**
   * Method that does the cleanup of the Oracle Home registry at the given nodes for windows environment alone unix
   * platforms no such registry entries.
   */
  public void cleanupRegKeysRemote(String oracleHomeName)
  {
    // KEY_OraDb10gHome1
    String subKey = SW_ORACLE_HOME_KEY_PREFIX + oracleHomeName;

    try
    {
      // A failure here is only logged. It adds no summary entry and leaves the exit code
      // unchanged.
      OiipwClusterWindowsOps.registryDeleteKey(HKLM, subKey, m_sRemoteNodes);
    }
    catch (OiipgRemoteOpsException e)
    {
      OiiolTextLogger.appendText(e.getBasicMessage());
    }

  }



  /**
   * Method that cleans up the central inventory at all the remote nodes.
   */
  private void cleanupCIRemote()
  {
    if (OiixUtil.isEmpty(m_oInvLocations))
    {
      return;
    }

    Set invLocs = m_oInvLocations.keySet();
    java.util.Iterator iter = invLocs.iterator();
    String[] sampleStringList = new String[invLocs.size()];
    // Both the array and the iterator come from the same key set, so they cover the same nodes.
    String[] remoteNodesForInvDel = (String[])invLocs.toArray(sampleStringList);

    String nodeName = null;
    String invLocOnNode = null;

    while (iter.hasNext())
    {
      nodeName = (String)iter.next();
      // Every node with a remote inventory is recorded as a last-home node before its inventory is
      // deleted. The list is exported later through NODES_LAST_HOME.
      nodesLastHome.add(nodeName);
      invLocOnNode = (String)m_oInvLocations.get(nodeName);

      // Remove the inventory directory on the node.
      removeRemoteOHDir(nodeName, invLocOnNode);

      if (s_bIsWindows)
      {
        cleanRemoteOHParentDir(nodeName, invLocOnNode);
      }
    }

    // if it is windows remove OH registry key remotely
    if (s_bIsWindows)
    {
      // Order matters here. The inst_loc value and the extra keys go first, so that the
      // Software\Oracle key can be seen as empty and deleted.
      removeOHRegKeyRemote(remoteNodesForInvDel, SOFTWARE_ORACLE, INST_LOC);
      // Clean up other registries specified by user.
      cleanupMiscRegistriesRemote(remoteNodesForInvDel);
      removeTopLevelOHRegKeysRemote(remoteNodesForInvDel, SOFTWARE_ORACLE, INST_LOC);
    }


  }

/**
 * This method removes the top level Oracle registry entry Software\Oracle.
 * @param remoteNodes Nodes from which the reg key needs to be removed.
 * @param subKey The Software\Oracle entry
 * @param value The inst_loc value entry, used in the log message.
 */
 private void removeTopLevelOHRegKeysRemote(String[] remoteNodes, String subKey, String value)
  {
    // Collect the nodes where Software\Oracle has no sub keys left.
    ArrayList remoteNodesForTopLevelRegKeyDel = new ArrayList();
    String[] subKeys;
    for (int i = 0; i < remoteNodes.length; i++)
    {
      try
      {
        subKeys = OiipwClusterWindowsOps.getRegSubKey(HKLM + "\\" + subKey, remoteNodes[i]);
        // Only nodes where Software\Oracle has no sub keys left are chosen. A lookup failure
        // leaves that node out and does not stop the others.
        if (OiixUtil.isEmpty(subKeys))
        {
          remoteNodesForTopLevelRegKeyDel.add(remoteNodes[i]);
        }
      }
      // If any exception throw the message but do not stop anywhere from the operation.
      catch (OiipgRemoteOpsException e)
      {
        OiiolTextLogger.appendException(e);
        OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
      }
    }
    // Now move the values to a String Array.
    String[] nodes = OiixVectorOps.list2StrArr(remoteNodesForTopLevelRegKeyDel);
    // Create args for log message
    String[] args =
    {
      HKLM, subKey + "\\" + value, OiixFunctionOps.implodeList(nodes, ",")
    };
    // Create the message for log.
    String message =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETE_REGKEY_REMOTE", args);

    try
    {
      // With no eligible nodes, nothing is deleted and nothing is reported.
      if (!OiixUtil.isEmpty(nodes))
      {
        OiipwClusterWindowsOps.registryDeleteKey(HKLM, subKey, nodes);
        logServiceSuccess(args,
                          message,
                          "S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_SUCCESS");
      }
    }

    catch (OiipgRemoteOpsException e)
    {
      // If any exception throw the message but do not stop anywhere from the operation.
      serviceException(args,
                       message,
                       "S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_FAILED", false);
      OiiolTextLogger.appendException(e);
      OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
    }

  }
  private void removeOHRegKeyRemote(String[] nodes, String subKey, String value)
  {

    // Create args for log message
    String[] args =
    {
      HKLM, subKey + "\\" + value, OiixFunctionOps.implodeList(nodes, ",")
    };
    // Create the message for log.
    String message =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETE_REGKEY_REMOTE", args);
    try
    {
      OiipwClusterWindowsOps.registryDeleteValue(HKLM, subKey, value, nodes);
      logServiceSuccess(args,
                        message,
                        "S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_SUCCESS");
    }
    catch (OiipgRemoteOpsException e)
    {
      // If any exception throw the message but do not stop anywhere from the operation.
      serviceException(args,
                       message,
                       "S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_FAILED", false);
      OiiolTextLogger.appendException(e);
      OiiolTextLogger.writeMessageToConsole(e.getBasicMessage());
    }
  }

  private void cleanRemoteOHParentDir(String nodeName, String invLocOnNode)
  {
    // Get parent of the inventory location on remote node and check if that is blank
    String parentDirOnNode = new File(invLocOnNode).getParent();

    String args1[] =
    {
      nodeName, parentDirOnNode
    };

    String message1 =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES",
                                   args1);

    try
    {
      // List the contents of the parent directory on the node
      String[] listofFiles = OiipgClusterOps.listDirectory(nodeName, parentDirOnNode);
      // If the parent directory is empty, remove it as well, provided it exists.
      if (OiixUtil.isEmpty(listofFiles))
      {
        if (OiipgClusterOps.fileExistsOnNode(nodeName, parentDirOnNode))
        {
          OiipgClusterOps.removeDirFromNode(nodeName, parentDirOnNode);
        }
        logServiceSuccess(args1,
                          message1,
                          "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS");
      }
    }
    catch (OiipgRemoteOpsException e)
    {
      deleteRMNodeDirFailed(args1, message1, e);
    }
  }

  private void removeRemoteOHDir(String nodeName, String invLocOnNode)
  {
    // Create an args to pass to log message
    String[] args =
    {
      nodeName, invLocOnNode
    };

    // Get the log message
    String message =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES",
                                   args);

    try
    {
      if (OiipgClusterOps.fileExistsOnNode(nodeName, invLocOnNode))
      {
        OiipgClusterOps.removeDirectoryFromNode(nodeName, invLocOnNode,
                                System.getProperty("oracle.installer.scratchPath"));
      }
      logServiceSuccess(args,
                        message,
                        "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS");
    }
    catch (OiipgRemoteOpsException e)
    {
      deleteRMNodeDirFailed(args, message, e);
    }
    catch (OiipgRemoteFileOperationException e)
    {
      deleteRMNodeDirFailed(args, message, e);
    }
    finally
    {
      // Check if the node name is present in the set of nodeWithSameDefaultOraInst
      // If so add the node to a set nodesToRemoveOraInst
      if (nodesWithSameDefaultOraInst.contains(nodeName))
      {
        nodesToRemoveOraInst.add(nodeName);
      }
    }
  }

private void deleteRMNodeDirFailed(
    String args[],
    String message,
    Exception e) {
      serviceException(addErrorArg(args, e, true),message,
                       "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_FAILED");
      OiiolTextLogger.appendException(e);
      OiiolTextLogger.writeMessageToConsole("OUI-20024", args);
}
  /**
   * Method to cleanup Central Inventory at the local node.
   */
  private void cleanupCILocal()
  {
    // Copy all the logs created up until now to the log location
    OiiolTextLogger.copyLogs(OiiolTextLogger.getLogDir(), m_logLocation);
    // Now that the logs have been copied, open new one in the new directory
    // where all the logs are copied to.
    try
    {
      LogManagerFactory.getInstance().getInstallerLogger().getConf().setCanChange(true);
      LogConfig conf = new LogConfig(m_logLocation, true);
      conf.setName(getLogPrefix());
      conf.setSkipInitLogging(true);
      LogManagerFactory.getInstance().initLog(conf);
    }
    catch (java.io.IOException e)
    {
      OiiolTextLogger.appendException(e);
    }

    // Create a new file
    File invLocFile = new File(m_sInvLocation);

    removeCentralInvLocal(invLocFile);

    // Order matters here. inst_loc and the extra keys go before removeOracleKeys, which deletes
    // Software\Oracle only when it has no sub keys left.
    if (s_bIsWindows)
    {
      // Check if there is anything in the parent directory, if nothing then delete it
      removeOralceFolderFromPF(invLocFile);
      removeInstLocKeys();
      // Clean up other registries specified by user.
      cleanupMiscRegistriesLocal();
     //Now delete keys Software\Oracle, if it is empty
      removeOracleKeys();
    }
  }

private void removeOracleKeys()
{
    String args[] = {HKLM, SOFTWARE_ORACLE};
    String message =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETE_REGKEY_LOCAL", args);
    try
    {
      String[] subKeys = OiipwWin32NativeCalls.RegGetAllSubkeys(HKLM, SOFTWARE_ORACLE);
      // Software\Oracle is deleted only when no sub keys remain, which leaves keys of other homes
      // intact.
      if(OiixUtil.isEmpty(subKeys))
      {
        if (OiipwWin32NativeCalls.RegKeyExists(HKLM, SOFTWARE_ORACLE))
        {
          OiipwWin32NativeCalls.RegDeleteKey(HKLM, SOFTWARE_ORACLE);
        }
        logServiceSuccess(args,
                        message,
                        "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS");
      }

    }
    catch (OiilNativeException e)
    {
     serviceException(args,
                       message,
                       "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED");

      OiiolTextLogger.appendException(e);
    }

}
/**
 * Removes the inst_loc entry from Software\Oracle.
 */
private void removeInstLocKeys()
{
  // Now remove the inst_loc key from SW_ORACLE .
    String[] args =
    {
      HKLM, SOFTWARE_ORACLE + "\\" + INST_LOC
    };
    String message =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETE_REGKEY_LOCAL", args);
    try
    {

      // A missing Software\Oracle key skips the value delete but is still reported as success.
      if (OiipwWin32NativeCalls.RegKeyExists(HKLM, SOFTWARE_ORACLE))
      {
        OiipwWin32NativeCalls.RegDeleteValue(HKLM, SOFTWARE_ORACLE, INST_LOC);
      }
      logServiceSuccess(args,
                        message,
                        "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS");

    }
    catch (OiilNativeException e)
    {
      serviceException(args,
                       message,
                       "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED");

      OiiolTextLogger.appendException(e);
    }

}
/**
 * This method deletes the parent directory of the inventory if it is empty
 * @param invLocFile inventory location whose parent directory is checked.
 */
private void removeOralceFolderFromPF(File invLocFile)
{
      File parentdir = invLocFile.getParentFile();
      // list() returns null for a missing parent, and isEmpty then counts it as empty. A delete of
      // a missing directory counts as success.
      String[] listofFiles = parentdir.list();

      String args[] =
      {
        parentdir.toString()
      };
      String message1 =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE",
                                     args);

      if (OiixUtil.isEmpty(listofFiles))
      {
        boolean bDelete = true;
        if (parentdir.exists())
        {
          bDelete = parentdir.delete();
        }
        if (bDelete)
        {
          logServiceSuccess(args,
                            message1,
                            "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS");
        }
        else
        {

          serviceException(addErrorArg(args, null, false), 
                           message1,
                           "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED");
        }
      }
}

private void removeCentralInvLocal(File invLocFile)
{
      String[] args =
    {
      m_sInvLocation
    };
    String message =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE", args);

    try
    {
      // Success is judged by whether the directory is gone afterwards, not by what cleanupdelete
      // returns.
      if (invLocFile.exists())
      {
        OiixFileOps.cleanupdelete(invLocFile);
      }
      // If it is a API mode, this message will be written into the uiproj log file
      // after copying the logs to the log dir provided by admin.
      if (!invLocFile.exists())
      {

        logServiceSuccess(args,
                          message,
                          "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS");

      }
      else
      {
        serviceException(addErrorArg(args, null, false), 
                         message,
                         "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED");
      }


      // If no local node is known, consider the local node as last home
      if (m_sLocalNode == null)
      {
        localNodeLastHome = true;

        // Check if defaultOraInst location is same as custom location.
        // If yes then set the Boolean localNodeRemoveOraInst to true, which indicates that
        // default oracle inventory loc on local node should be removed.
        if (localNodeSameDefaultOraInst)
        {
          localNodeRemoveOraInst = true;
        }
      }
      else
      {
        // Add local node to the set of nodesLastHome which indicates that these were
        // the last homes on those nodes.
        nodesLastHome.add(m_sLocalNode);

        // Check if nodesWithSameDefaultOralnst contains node Name
        // If so add it to the set nodesToRemoveOraInst
        if (nodesWithSameDefaultOraInst.indexOf(m_sLocalNode) != -1)
        {
          nodesToRemoveOraInst.add(m_sLocalNode);
        }
      }
    }

    catch (Exception e)
    {
      // If it is a API mode, this message will be written into the uiproj log file
      // after copying the logs to the log dir provided by admin.
      serviceException(addErrorArg(args, e, false), 
                       message,
                       "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED");
    }
}
  /**
   * Method to copy oui and jre to the scratch path
   */
  private void copyOuiJreToScratch() throws IOException
  {
    // Get the oui loc and jre loc.
    String ouiLoc = System.getProperty("oracle.installer.oui_loc");
    String jreLoc = System.getProperty("oracle.installer.jre_loc");

    // Get the scratch path
    String scratchLoc = System.getProperty("oracle.installer.scratchPath");

    // OUI
    // Get a file pointer to the OUI loc
    File ouiFile = new File(OiixPathOps.getAbsolutePath(ouiLoc));
    // Get a file pointer to the OUI
    String ouiLocNew = OiixPathOps.getStandardForm(scratchLoc + "/oui");

    File scratchOuiFile = new File(ouiLocNew);
    // Copy OUI to scratch path
    OiixFileOps.copyDir(ouiFile, scratchOuiFile);

    // Set the oui loc to the new oui copied.
    System.setProperty("oracle.installer.oui_loc", ouiLocNew);

    // JRE
    // Get a file pointer to the JRE
    File jreFile = new File(OiixPathOps.getAbsolutePath(jreLoc));
    // get the scratch jre location
    String jreLocNew = OiixPathOps.getStandardForm(scratchLoc + "/jre");
    // Get a file pointer to the scratch jre location
    File scratchJreFile = new File(jreLocNew);
    // Copy JRE to scratch path
    OiixFileOps.copyDir(jreFile, scratchJreFile);

    // Set the jre loc to the new jre copied.
    System.setProperty("oracle.installer.jre_loc", jreLocNew);

    // The srvm directory next to the OUI location is optional and is copied only when it exists.
    String parentLoc = ouiFile.getParent();
    String srvmLoc = OiixPathOps.getStandardForm(parentLoc + "/srvm");
    String srvmLocNew = OiixPathOps.getStandardForm(scratchLoc + "/srvm");

    File srvmFile = new File(srvmLoc);
    File scratchSrvmFile = new File(srvmLocNew);
    if (srvmFile.exists())
    {
      OiixFileOps.copyDir(srvmFile,scratchSrvmFile);
    }
  }


  public void setApiModeFlag()
  {
    s_bApiMode = true;
  }


  /**
   * function to detach the Oracle Home at the remote nodes.
   */
  private void detachOHRemote()
  {

    OiixInstallUtil.setOption("oracle.installer.bootstrap");

    // Get the inventory location from session context.
    String invLoc =
      (String)m_oContext.getVarValue("INVENTORY_LOCATION");    

    if (!OiixUtil.isEmpty(m_sRemoteNodesHomeAttached))
    {
      String sCustomInvPtrLoc = getCustomUnixInvPtrLoc();
      if(!OiixUtil.isNullOrBlank(sCustomInvPtrLoc,true))
      {
        setupRemoteInvPtrLoc(m_sRemoteNodesHomeAttached, sCustomInvPtrLoc);
      }
      OiicDetachHome detachHome = OiicDetachHome.getOiicDetachHomeInstance();
      detachHome.clsCmdDetachHome(m_sRemoteNodesHomeAttached, m_sOracleHome,
                                  m_sOracleHomeName, m_sLocalNode, invLoc,
                                  sCustomInvPtrLoc,bSharedHome);

      // This flag is set once the remote detach is started, regardless of its outcome, and it
      // suppresses the manual registry key cleanup.
      s_bDetachHomeRemote = true;
    }
  }
 /**
  * Copies the custom inventory pointer file to the clean nodes among the
  * given cluster nodes before the detachHome operation.
  * @param asClusterNodes nodes where the home is attached
  * @param sLoc custom inventory pointer file location
  */
  private String[] setupRemoteInvPtrLoc(String[] asClusterNodes, String sLoc)
  {
    // Get clean machines
    String[] asNodes = OiipgClusterInvSetup.getCleanMachines(asClusterNodes);
    // With no clean nodes there is nothing to transfer, and the empty result is returned as is.
    if (OiixUtil.isEmpty(asNodes))
    {
      return asNodes;
    }
    List oCleanNodes = new ArrayList();
    try
    {
      // The pointer file goes to the same directory path on each clean node as locally. A transfer
      // failure is logged and returns the clean node list.
      OiipgClusterOps.transferFileToNodes(asNodes, sLoc, new File(sLoc).getParent());
    }
    catch (OiipgRemoteOpsException e)
    {
      // The remote transfer error is logged at the highest level without stopping the detach.
      OiiolTextLogger.appendErrorText(e.getErrorMessage(), java.lang.Integer.MAX_VALUE);
      return asNodes;
    }
    catch (OiipgRemoteFileOperationException e)
    {
      OiiolTextLogger.appendErrorText(e.getErrorMessage(), java.lang.Integer.MAX_VALUE);
      return asNodes;
    }
    // Convert List to arrayt
    return OiixVectorOps.list2StrArr(oCleanNodes);
  }

  private String getCustomUnixInvPtrLoc()
  {
    String sCustomInvPtrLoc = null;
    if(OiixInstallUtil.isUnix())
    {
       // On Unix a missing property gives "", and elsewhere the result is null. Callers treat both
       // as "no custom pointer".
       sCustomInvPtrLoc = System.getProperty("oracle.installer.invPtrLoc","");
    }
    return sCustomInvPtrLoc;
  }

  /**
   * Method to validate whether the home variables are set. If not returns error.
   */
  private boolean validateHomeVariables()
  {
    // Oracle Home should not be null or blank.
    if (OiixUtil.isNullOrBlank(m_sOracleHome, true))
    {
      String[] args1 = { " ORACLE_HOME" };
      OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args1);
      OiicExitCode.setExitCode(-1);
      return false;
    }

    // If it is windows and oracle home name is not passed, get it from registry
    if (s_bIsWindows)
    {
      if (OiixUtil.isNullOrBlank(m_sOracleHomeName, true))
      {
        m_sOracleHomeName = getOracleHomeName(m_sOracleHome);
      }
    }
    return true;
  }

  /**
   * Method to validate all the input variables as set from session variables. If not returns error.
   */
  private boolean validateInputVariables()
  {
    // In API mode check if OUI_LOC, JRE_LOC and the scratch path are available or not
    if (s_bApiMode)
    {
      // Read the system properties to get the values of oui loc, jre loc and scratch path
      String ouiLoc = System.getProperty("oracle.installer.oui_loc");
      String jreLoc = System.getProperty("oracle.installer.jre_loc");
      String scratchPath = System.getProperty("oracle.installer.scratchPath");

      // Validate ouiLoc
      if (OiixUtil.isNullOrBlank(ouiLoc, true))
      {
        String[] args1 = { " 'oracle.installer.oui_loc'" };
        OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args1);
        OiicExitCode.setExitCode(-1);
        return false;
      }
      // Validate jreLoc
      if (OiixUtil.isNullOrBlank(jreLoc, true))
      {
        String[] args1 = { " 'oracle.installer.jre_loc'" };
        OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args1);
        OiicExitCode.setExitCode(-1);
        return false;
      }
      // Validate scratchPath
      if (!OiixUtil.isEmpty(m_sRemoteNodes) && OiixUtil.isNullOrBlank(scratchPath, true))
      {
        String[] args1 = { " BOOTSTRAP_LOCATION" };
        OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args1);
        OiicExitCode.setExitCode(-1);
        return false;
      }
    }
    return true;
  }

  private boolean validateInvPtrLoc()
  {
    if (!s_bIsWindows)
    {
      // If ouiInvPtrLoc is supplied check if the file exists
      if (!OiixUtil.isNullOrBlank(m_sInvPtrLoc, true))
      {
        File invPtrFile = new File(m_sInvPtrLoc);
        if (!invPtrFile.exists())
        {
          String[] args1 = { m_sInvPtrLoc };
          String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_INVPTRLOC_ERROR",args1);
          OiiolTextLogger.writeToLogAndConsole(message);
          logSummaryMessage(message);
          OiicExitCode.setExitCode(-1);
          return false;
        }
        // The pointer's directory is kept so the same directory can be created on remote nodes.
        m_sInvPtrLocDir = invPtrFile.getParent();
      }
    }
    return true;
  }
  private void determineRemoteNodesForDetachHome()
  {
    m_clusterInstInv = new OiiiClusterInstallInventory(m_sRemoteNodes);
    HashMap remoteNodesHomesAttached = m_clusterInstInv.getRemoteHomesAttached();

    Vector remoteNodes = new Vector();
    // Get the set of nodes where homes are attached

    if (!OiixUtil.isEmpty(remoteNodesHomesAttached))
    {
      Set nodes = remoteNodesHomesAttached.keySet();

      java.util.Iterator iter = nodes.iterator();
      while (iter.hasNext())
      {
        String nodeName = (String)iter.next();

        // For the node get the list of homes attached

        List homesAttachedOnNode = m_clusterInstInv.getHomes(nodeName);

        // Loop through the list
        if (!OiixUtil.isEmpty(homesAttachedOnNode))
        {
          java.util.Iterator homeIter = homesAttachedOnNode.iterator();
          while (homeIter.hasNext())
          {
            String homeName = (String)homeIter.next();
            // If the home passed by the user is attached on this node, add the node to the vector
            if (OiixUtil.equals(homeName, m_sOracleHome, OiixInstallUtil.isWindows()))
            {
              remoteNodes.add(nodeName);
            }
          }
        }
      }
    }

    // Now add the list to the array
    if (!OiixUtil.isEmpty(remoteNodes))
    {
      String[] sampleStringList = new String[remoteNodes.size()];
      m_sRemoteNodesHomeAttached = (String[])remoteNodes.toArray(sampleStringList);
    }
  }


  /**
   * Method to set whether the cleanup is forced.
   *
   * @param bForceFlag
   *          The boolean indicating whether the cleanup is forced.
   */
  public void setForceFlag(boolean bForceFlag)
  {
    s_bForce = bForceFlag;
  }

  /**
   * Method to set the force flag value when OracleBase is being cleaned up.
   *
   * @param bForceFlagOBase
   *          The boolean indicating whether the Oracle Base cleanup is forced.
   */
  public void setForceFlagOBase(boolean bForceFlagOBase)
  {
    OiiolTextLogger.writeToLogAndConsole("Setting the force flag to cleanup the Oracle Base");
    s_bForceOBase = bForceFlagOBase;
  }

  /**
   * Method to get the force flag.
   *
   * @return true if the cleanup is forced, else false.
   */
  public boolean getForceFlag()
  {
    return s_bForce;
  }

  /**
   * Method to get the force flag used when OracleBase is being cleaned up.
   *
   * @return true if the Oracle Base cleanup is forced, else false.
   */
  public boolean getForceFlagOBase()
  {
    return s_bForceOBase;
  }

  /**
   * Method to set the value of the default inventory pointer loc
   *
   * @param defInvPtrLoc
   *          default inventory pointer loc
   */
  public void setDefInvPtrLoc(String defInvPtrLoc)
  {
    m_sDefInvPtrLoc = defInvPtrLoc;
  }
  /**
   * Method to set the value of the inventory location at remote nodes
   *
   */
  private void setRemoteInvPtrLoc() throws OiipgRemoteOpsException,
                                           OiifbCancelException, IOException
  {
    String remoteNode = null;

    // If  Inventory Pointer loc provided is the default
    // then no point in proceeding further.
    if (m_sInvPtrLoc.equals(m_sDefInvPtrLoc))
    {
      return;
    }

    for (int i = 0; i < m_sRemoteNodes.length; i++)
    {
      int found = 0;
      remoteNode = m_sRemoteNodes[i];
      String scratchPath = System.getProperty("oracle.installer.scratchPath");
      // These filenames need to be unique to prevent over-writing
      String localPath = OiixPathOps.concatPath(scratchPath, "oraInst.loc_"+remoteNode);
      String defLocalPath = OiixPathOps.concatPath(scratchPath, "oraInst.loc_default_"+remoteNode);
      String filePath = OiixPathOps.concatPath(m_sOracleHome, "oraInst.loc");
      // If the home's oraInst.loc exists on the remote node
      if (OiipgClusterOps.fileExistsOnNode(remoteNode, filePath))
      {
          OiipgClusterOps.transferFileFromNode(remoteNode, filePath, localPath);
          found = 1;
      }
      if (found == 0
          && OiipgClusterOps.fileExistsOnNode(remoteNode, m_sDefInvPtrLoc))
      {
          OiipgClusterOps.transferFileFromNode(remoteNode,m_sDefInvPtrLoc,
                  localPath);
          found = 1;
      }
      if (found == 0)
      {
        OiixFileOps.copyFile(m_sInvPtrLoc, localPath, true, false);
        found = 1;
      }
      if(found == 1)
      {
        // If the directory does not exists create it
        if(!OiipgClusterOps.fileExistsOnNode(remoteNode,m_sInvPtrLocDir))
        {
           OiipgClusterOps.createDirInNode(remoteNode,m_sInvPtrLocDir);
        }
        OiipgClusterOps.transferFileToNode(localPath, remoteNode, m_sInvPtrLoc);
        //save the default oraInst.loc file for making final determination of whether
        //the default oraInst.loc should be removed or not.
        if (OiipgClusterOps.fileExistsOnNode(remoteNode, m_sDefInvPtrLoc))
        {
            OiipgClusterOps.transferFileFromNode(remoteNode, m_sDefInvPtrLoc,
                    defLocalPath);
            // If the inventory locations are the same, remember the node.
            if (checkForSameInventoryLocation(localPath, defLocalPath))
            {
              nodesWithSameDefaultOraInst.add(remoteNode);
            }
        }
      }
    }
  }

  /**
   * Looks up the Oracle home name of the given home in the registry.
   * @param oracleHome Oracle home location
   * @return the home name, or null if not found
   */
  private String getOracleHomeName(String oracleHome)
  {
    try
    {
      String[] keys =
        OiixRegistryOps.RegGetAllSubkeys(HKLM, SW_ORACLE_HOME_PREFIX);
      // The home name is read only from KEY_ sub keys whose ORACLE_HOME equals the given path
      // exactly, with case counting. Any registry error gives null.
      for (int i = 0; i < keys.length; i++)
      {
        if (keys[i].startsWith("KEY_"))
        {
          String oh =
            OiixRegistryOps.RegGetValue(HKLM, SW_ORACLE_HOME_PREFIX
              + "\\" + keys[i], "ORACLE_HOME");
          if (oh.equals(oracleHome))
          {
            String ohname =
              OiixRegistryOps.RegGetValue(HKLM, SW_ORACLE_HOME_PREFIX
                + "\\" + keys[i], "ORACLE_HOME_NAME");
            return ohname;
          }
        }
      }
      return null;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Method to check whether the oraInst.loc files passed point to the same inventory location
   *
   * @param path1
   *          Name of the first Inventory Pointer file
   * @param path2
   *          Name of the second Inventory Pointer file
   * @return boolean
   *           true when two oraInst.loc files inv locations equal else returns false
   */
  private boolean checkForSameInventoryLocation(String path1, String path2)
  {

    try
    {
      // A null custom pointer with a non-null default pointer counts as the same location. Without
      // a custom pointer the default oraInst.loc is the one in use, so it becomes a candidate for
      // removal. Any read or parse failure of either file counts as different.
      if( (path1 == null) && (path2 != null) )
        return true;

      String invLoc1 = getPath(path1);
      String invLoc2 = getPath(path2);
      return OiixUtil.equals(invLoc1, invLoc2, true);
    }
    catch (java.io.IOException ioe)
    {
      return false;
    }
    catch (Exception e)
    {
      return false;
    }
  }


  private String getPath(String path1) throws FileNotFoundException, IOException
  {
    FileInputStream fin1 = new FileInputStream(path1);
    Properties prop1 = new Properties();
    prop1.load(fin1);
    // The file stream is closed only after a successful load. The value is null when the file has
    // no inventory_loc entry.
    fin1.close();
    return prop1.getProperty("inventory_loc");
  }


  public List getCleanSummary()
  {
    return cleanSummary;
  }


  private void logSummaryMessage(String message)
  {
    // Summary messages are collected only in API mode, where getCleanSummary returns them to the
    // caller.
    if (s_bApiMode)
    {
      cleanSummary.add(message);
    }
  }

  /**
   * Method that sets the log directory to which all the logs need to be copied.
   */
  public void setLogDir(String logDir)
  {
    m_sLogDir = logDir;
  }

/**
 * Method to delete oracle home directory - recursively.
 * @param delDir directory to delete
 * @param excludeList - Vector of directories to be excluded
 * @return true if everything that was not excluded got deleted
 */
  private boolean recdelete(File delDir, Vector excludeList)
  {
    boolean retVal = true;
    File subFile;
    boolean childRetVal = true;
    // A missing directory counts as already deleted and returns true.
    if (!delDir.exists())
    {
      return retVal;
    }

    // Get a list of the files and directories under the current one.
    String[] conts = delDir.list();
    String excludeFile;
    String[] argsNew;
    String msgNew;
    int contslen = 0;

    if (conts != null)
    {
      contslen = conts.length;
    }
    // First clean up all the dirs and files in this directory and
    // then try to remove the parent.
    for (int i = 0; i < contslen; i++)
    {
      // Get the instance of the contained file.
      subFile = new File(delDir, conts[i]);
      //Check if the file is present in the exclude list and log it
      if (excludeList != null && excludeList.indexOf(conts[i]) > -1)
      {
        excludeFile = subFile.getAbsolutePath();
        argsNew = new String[] { excludeFile };
        msgNew = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_HOME_DELETE_EXCLUDE", argsNew);
        OiiolTextLogger.writeToLogAndConsole(msgNew);
      }
      else
      //If this is a directory, then recursively delete it; a link is deleted as a file
        if (subFile.isDirectory() && !java.nio.file.Files.isSymbolicLink(subFile.toPath()))
        {
          // A failed subdirectory only marks childRetVal, which picks the message wording. The
          // overall result turns false only through this level's own file or directory deletion
          // failures, or through the directory delete below.
          boolean dirDeleteRetVal = recdelete(subFile,excludeList);
          if(!dirDeleteRetVal)
            childRetVal = false;
        }
        else
        {
          // Just delete this file
          if (!subFile.delete())
          {
            // the file has not been deleted;
            // ignore it if the file is no longer there
            if (subFile.exists())
            {
              String[] args1 = { subFile.getAbsolutePath() };
              String message =
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                             "S_CLEANUP_FAILED_DELETE_FILE",
                                             args1);
              OiiolTextLogger.writeToLogAndConsole(message);
              childRetVal = false;
              retVal = false;
            }
          }
        }
    }

    // All the directories and sub directories under the current directory
    // have been removed, now remove the directory
    // unless only excluded entries are left in it.
    conts = delDir.list();
    contslen = 0;
    if (conts != null)
    {
      contslen = conts.length;
    }
    boolean checkTopLevel = true;
    // The directory is removed only if it is empty or still holds at least one name that is not on
    // the exclude list. If only excluded names remain, no removal is attempted and nothing is
    // reported.
    if(contslen > 0)
    {
      checkTopLevel = false;
      for (int i = 0; i < contslen; i++)
      {
        boolean found = false;
        //Check if the file is present in the exclude list
        if (excludeList != null && excludeList.indexOf(conts[i]) > -1)
        {
          found = true;
        }
        if (!found)
        {
          checkTopLevel = true;
          break;
        }
      }
    }
    if (checkTopLevel)
    {
      // If delete() fails and the directory still holds non-excluded leftovers, a failure is
      // reported. The message depends on whether a child had already failed: not empty in that
      // case, otherwise in use.
      if (!delDir.delete())
      {
        if (delDir.exists())
        {
          // Could not delete the directory
          String[] args1 = { delDir.getAbsolutePath() };
          String message = null;
          if(childRetVal)
            message =  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                         "S_CLEANUP_FAILED_DELETE_DIRECTORY_IN_USE",
                                         args1);
          else
            message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                "S_CLEANUP_FAILED_DELETE_DIRECTORY_NOT_EMPTY",
                args1);
          OiiolTextLogger.writeToLogAndConsole(message);
          retVal = false;
        }
      }
    }
    return retVal;
  }

  private void cleanupMiscRegistriesRemote(String[] nodes)
  {
    if (!OiixUtil.isEmpty(miscRegistryListVector))
    {
      String[] regArr = OiixVectorOps.vect2StrArr(miscRegistryListVector);
      for (int i = 0; i < regArr.length; i++)
      {
        String entry = regArr[i];
        String key = getRegKey(entry);
        String subKey = getRegSubKey(entry);
        String[] args =
        {
          key, subKey, OiixFunctionOps.implodeList(nodes, ",")
        };
        String message =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CLEANUP_DELETE_REGKEY_REMOTE", args);

        try
        {
          // With no nodes, nothing is deleted and nothing is reported.
          if (!OiixUtil.isEmpty(nodes))
          {
            OiipwClusterWindowsOps.registryDeleteKeyRecursivelyOnNodes(entry, nodes);
            logServiceSuccess(args,
                              message,
                              "S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_SUCCESS");
          }
        }

        catch (OiipgRemoteOpsException e)
        {
          // If any exception throw the message but do not stop anywhere from the operation.
          serviceException(args,
                           message,
                           "S_CLEANUP_DELETE_REGKEY_REMOTE_SUMMARY_FAILED", false);
          OiiolTextLogger.appendException(e);
          OiiolTextLogger.appendText(e.getBasicMessage(), OiiolTextLogger.LOG_DETAILED);
        }

      }
    } 
  }

  private void cleanupMiscRegistriesLocal()
  {
    if (!OiixUtil.isEmpty(miscRegistryListVector))
    {
      String[] regArr = OiixVectorOps.vect2StrArr(miscRegistryListVector);
      for (int i = 0; i < regArr.length; i++)
      {
        String entry = regArr[i];
        String key = getRegKey(entry);
        String subKey = getRegSubKey(entry);
        String[] args =
        {
          key, subKey
        };
        String message =
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_CLEANUP_DELETE_REGKEY_LOCAL", args);
        try
        {

          // Only keys that exist are deleted and reported. A missing key gives no summary entry.
          if (OiipwWin32NativeCalls.RegKeyExists(key, subKey))
          {
            OiipwWin32NativeCalls.RegDeleteKey(key, subKey);
            logServiceSuccess(args,
                              message,
                              "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_SUCCESS");
          }

        }
        catch (OiilNativeException e)
        {

          serviceException(args,
                           message,
                           "S_CLEANUP_DELETE_REGKEY_LOCAL_SUMMARY_FAILED");

          OiiolTextLogger.appendText("OUI-22016", args);
          OiiolTextLogger.appendException(e);
        }
      }
    }
  }

  private static String getRegKey(String entry)
  {
    // A line with no backslash makes indexOf return -1, and substring(0, -1) then throws
    // StringIndexOutOfBoundsException, so every registry list line must contain a backslash.
    int index = entry.indexOf("\\");
    return entry.substring(0, index);
    
  }

  private static String getRegSubKey(String entry)
  {
    int index = entry.indexOf("\\");
    // The sub key starts two characters after the first backslash, so each line of the registry
    // list file is expected to join root and sub key with two backslash characters. For example,
    // the line HKEY_LOCAL_MACHINE\\SOFTWARE\\Foo gives root HKEY_LOCAL_MACHINE and sub key
    // SOFTWARE\\Foo. A line with only one backslash there loses the first character of its sub
    // key.
    int startIndex = index + 2;
    return entry.substring(startIndex);
  }
 /**
  * Delete the Oracle Base at local node.
  */
  private void cleanupOracleBaseLocal()
  {
      // prepare and trace the message telling what we are trying to do 
      String args[] = {m_sOracleBase};
      String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE", args);
      File oracleBaseFile = new File(m_sOracleBase);
  
      boolean retVal = true;

      boolean emptyBase = false;
      if (oracleBaseFile.exists())
      {
        //Delete all the empty folders inside this folder.
        recdeleteEmptyFoldersLocal(oracleBaseFile,false);
        // Obtain list of all the files and directories that are present within Oracle Base.
        String[] conts = oracleBaseFile.list();
        String msgNew;
        String[] argsNew;
        File subFile;
        int contslen = 0;
        if (conts != null)
        {
          contslen = conts.length;
        }
        if(contslen == 0)
        {
          emptyBase = true;
        }
        else
        {
          emptyBase = true;
          // The per-entry check runs only without the Oracle Base force flag. With the force flag,
          // emptyBase stays true and the whole base is deleted below, minus any names on the
          // exclude list.
          if(!getForceFlagOBase())
          {
            for (int i = 0; i < contslen; i++)
            {
              subFile = new File(oracleBaseFile, conts[i]);
              // When no Oracle Base dir list was supplied, the entries are not examined at all and
              // emptyBase stays true, so the base goes on to recdelete.
              if(oracleBaseDirListVector != null)
              {
                // Entries named in the Oracle Base dir list are deleted outright, whatever their
                // path. The match is on the bare entry name and is case-sensitive.
                if(oracleBaseDirListVector.indexOf(conts[i]) > -1)
                {
                  retVal = recdelete(subFile, homeDeinstallExcludeListVector);
                }
                else
                {
                  // An entry counts as part of the home when, canonically, it is the home or a
                  // parent directory of it; one that cannot be canonicalised blocks removal. With
                  // base /u01/app/oracle and home /u01/app/oracle/product/12/db, the entry product
                  // is a parent of the home, so it does not block the base removal. An entry named
                  // admin is not, so the base is reported as not empty and kept.
                  if(!OiipgFileSystem.isParentDirOf(subFile, new File(m_sOracleHome))) //Dir or file does not match with OH path.
                  {
                     emptyBase = false;
                  }
                  else if(getForceFlagOBase())
                  {
                    retVal = recdelete(subFile, homeDeinstallExcludeListVector);
                  }
                }
              }
            }
          }
        }
        // If Oracle Base is not Empty, then we do not remove the directory; log it and exit.
        if(!emptyBase)
        {
            argsNew = new String[] {m_sOracleBase};
            msgNew = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                 "S_ORACLE_BASE_NOT_EMPTY_LOCAL_NODE", argsNew);
            OiiolTextLogger.writeToLogAndConsole(msgNew);
            return;
        }
        // The final delete uses the home exclude list, so excluded names anywhere under the base
        // survive. The base directory itself then stays in place while they remain.
        retVal = recdelete(oracleBaseFile, homeDeinstallExcludeListVector);
      }//if (oracleBaseFile.exists())

      if (retVal)
      {
        // If it is a api mode, the logs will be copied to another location and they won't be logged in the session logs
        logServiceSuccess(args,message,"S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_SUCCESS");

      }
      else
      {
        // If it is a api mode, the logs will be copied to another location and they won't be logged in the session logs
        serviceException(addErrorArg(args, null, false), 
                         message,"S_CLEANUP_DELETING_DIRECTORY_ON_LOCAL_NODE_SUMMARY_FAILED");
      }
  }

private void recdeleteEmptyFoldersLocal(File folder, boolean removeCurrentFolder)
{
  try
  {
    // Clean bottom-up, so that a folder emptied by removing its empty children is itself removed.
    // removeCurrentFolder false keeps the starting folder.
    File[] fileList = folder.listFiles();
    for (int x = 0; fileList != null && x < fileList.length; x++)
    {
      File subFile = fileList[x];
      //Delete empty folders inside the current folder, not through links
      if (subFile.isDirectory() && !java.nio.file.Files.isSymbolicLink(subFile.toPath()))
      {
        recdeleteEmptyFoldersLocal(subFile,true);
      }
    }
    fileList = folder.listFiles();

    // If the folder is empty, remove it
    if (fileList != null && fileList.length == 0 && removeCurrentFolder)
    {
      // The folder is empty here, so recdelete only removes the folder itself.
      recdelete(folder, homeDeinstallExcludeListVector);
    }
  }
  catch (Exception e) {  }
}
private void recdeleteEmptyFoldersRemote(String path, String node, boolean removeCurrentFolder)
{
  try
  {
    String[] fileList = OiipgClusterOps.listDirectory(node, path);
    for (int x = 0; fileList != null && x < fileList.length; x++)
    {
      String subFile = fileList[x];
      String subFilePath = OiixPathOps.getStandardForm(path + "/" + subFile);
      // A non-null listing is taken to mean the entry is a directory. Any exception stops the walk
      // silently and leaves the rest in place.
      String[] subFileDirList = OiipgClusterOps.listDirectory(node, subFilePath);
      if(subFileDirList != null)
        recdeleteEmptyFoldersRemote(subFilePath, node, true);
    }
    fileList = OiipgClusterOps.listDirectory(node, path);

    // If the folder is empty, remove it
    if (fileList != null && fileList.length == 0 && removeCurrentFolder)
    {
      OiipgClusterOps.removeDirectoryFromNode(node, path,
                                      System.getProperty("oracle.installer.scratchPath"));
    }
  }
  catch (Exception e) {  }
}
      
  /**
   * Cleanup the Oracle Base at the remote nodes where it is not in use.
   */
  private void cleanupOracleBaseRemote()
  {
    // For shared homes we don't want to delete OracleBase folder
    // as it is shared by other node as well
    if (bSharedHome || OiixUtil.isEmpty(m_sRemoteNodesOracleBase)) return;

    String nodeName;
    String[] conts;
    String msgNew;
    String[] args, argsNew;
    String path;
    String message;

    for (int i = 0; i < m_sRemoteNodesOracleBase.length; i++)
    {
      nodeName = m_sRemoteNodesOracleBase[i];

      // Write the operation that is going to be done as per the user request.
      args = new String[] {nodeName, m_sOracleBase};

      message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES", args);

      try
      {
        boolean emptyBase = false;
        // First check if the file exists
        if (OiipgClusterOps.fileExistsOnNode(nodeName, m_sOracleBase))
        {
          recdeleteEmptyFoldersRemote(m_sOracleBase, nodeName, false);
          conts = OiipgClusterOps.listDirectory(nodeName, m_sOracleBase);
          int contslen = 0;
          if (conts != null)
          {
            contslen = conts.length;
          }
          if(contslen == 0)
          {
            emptyBase = true;
          }
          else
          {
            emptyBase = true;
            if(!getForceFlagOBase())
            {
              for (int j = 0; j < contslen; j++)
              {
                path = OiixPathOps.getStandardForm(m_sOracleBase + "/" + conts[j]);
                if(oracleBaseDirListVector != null)
                {
                  if(oracleBaseDirListVector.indexOf(conts[j]) > -1)
                  {
                    OiipgClusterOps.removeDirectoryFromNode(nodeName, path,
                                          System.getProperty("oracle.installer.scratchPath"));
                  }
                  else if(!(m_sOracleHome.equals(path) || m_sOracleHome.startsWith(path + "/"))) //Dir or file does not match with OH path.
                  {
                     emptyBase = false;
                  }
                  else if(getForceFlagOBase())
                    OiipgClusterOps.removeDirectoryFromNode(nodeName, path,
                                          System.getProperty("oracle.installer.scratchPath"));
                }
              }
            }
          }
          if(!emptyBase)
          {
            argsNew = new String[] {m_sOracleBase, nodeName};
            msgNew = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", 
                                                 "S_ORACLE_BASE_NOT_EMPTY_REMOTE_NODE", argsNew);
            OiiolTextLogger.writeToLogAndConsole(msgNew);
            // A non-empty base on one node is only logged, and the loop moves on to the next node
            // without a failure exit code.
            continue;
          }
          OiipgClusterOps.removeDirectoryFromNode(nodeName, m_sOracleBase,
                                      System.getProperty("oracle.installer.scratchPath"));
        }
        // If it is a API mode, the logs will be copied to another location and
        // they won't be logged in the session logs
        logServiceSuccess(args,
                          message,
                          "S_CLEANUP_DELETING_DIRECTORY_ON_REMOTE_NODES_SUMMARY_SUCCESS");

      }
      catch (OiipgRemoteOpsException e)
      {
        deleteRMNodeDirFailed(args, message, e);
      }
      catch (OiipgRemoteFileOperationException e)
      {
        deleteRMNodeDirFailed(args, message, e);
      }
    }
  }

  /**
   * Method to determine whether to cleanup the OracleBase at local node.
   */
  private void determineCleanupOracleBaseLocal() throws OiitTargetLockNotAvailableException,
                                                        IOException,
                                                        OiiiInventoryDoesNotExistException,
                                                        OiifbEndIterateException, OiisVarSettingException,
                                                        OiifbCancelException
  {
    // Oracle Base should not be null and the home should not be shared
    if ((!bSharedHome) &&
        (!OiixUtil.isNullOrBlank(m_sOracleBase, true)))
    {
      initInvSession();//Initialize session in-case it is not initalized

      OiiiInstallAreaControl iAreaControl = OiiiInstallAreaControl.getInstallAreaControl();
      m_oContext.setVarValue("INVENTORY_LOCATION", iAreaControl.getAreaRoot());

      OiiiInstallInventory instinv = iAreaControl.getInstallInventory();
      OiiolTextLogger.appendText("The access level of the inventory is " + iAreaControl.getAccessLevel());
      m_sInvLocation = iAreaControl.getAreaRoot();

      Vector homesAttached;
      // On Windows every registered home is checked, not only the homes in this inventory, so a
      // home from another inventory can also keep the base in use.
      if (s_bIsWindows) //On windows, we look at all the register entries
              homesAttached = new Vector(OiipgOracleHomes.getAllWindowsHomeInfo());
      else
              homesAttached = instinv.getHomes();

      if (homesAttached != null)
      {
        String obase;
        String ohLoc;
        OiiiOracleHomeInfo ohInfo;
        for (int i = 0; i < homesAttached.size(); i++)
        {
          ohInfo = (OiiiOracleHomeInfo)homesAttached.elementAt(i);
          if (ohInfo != null)
          {
            obase = ohInfo.getAdditionalOracleHomeProperty("ORACLE_BASE");
            ohLoc = ohInfo.getLocation();
            
            // The Oracle Base is in use if a home uses it or lies inside it
            if(!OiixUtil.isNullOrBlank(obase, true)
                  && obase.equalsIgnoreCase(m_sOracleBase))
            {
              logBaseMissingError(ohLoc);
              // One match is enough to keep the local base, so the loop stops at the first home
              // that uses it.
              break;
            }
            if(!OiixUtil.isNullOrBlank(ohLoc, true)
                  && ohLoc.toLowerCase().startsWith(m_sOracleBase.toLowerCase()))
            {
              logBaseMissingError(ohLoc);
              break;
            }
          }
        }
      }
      // A central inventory that still exists inside the base keeps the base too. The test is the
      // same case-insensitive prefix test.
      if ((OiixUtil.isFileExists(m_sInvLocation)) &&
          (m_sInvLocation.toLowerCase().startsWith(m_sOracleBase.toLowerCase())))
      {
        m_bCleanupLocalOracleBase = false;
        String[] args = { m_sOracleBase };
        String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_BASE_IN_USE_CI_LOCAL_NODE", args); 
        OiiolTextLogger.writeToLogAndConsole(msg);
      }
    }
    else
    {
      // Without an Oracle Base, or with a shared home, base cleanup is switched off for both local
      // and remote nodes. cleanupRemoteNodes reads this remote flag.
      m_bCleanupLocalOracleBase = false;
      m_bCleanupRemoteOracleBase = false;
    }
  }

  private void logBaseMissingError(String ohLoc)
  {
    m_bCleanupLocalOracleBase = false;
    String[] args = { m_sOracleBase, ohLoc};
    String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_BASE_IN_USE_LOCAL_NODE", args); 
    OiiolTextLogger.writeToLogAndConsole(msg);
  }
  private void initInvSession() throws OiitTargetLockNotAvailableException, IOException
  {
    if (invSession == null)
    {
      // Check for inventory does not exist.
      try
      {
        OiiolTextLogger.appendText("Creating a new Inventory Session");
        invSession = new OiicStandardInventorySession(getLogPrefix(), OiicInstVersion.getVersionString());

        OiiolTextLogger.appendText("Initializing the inventory session with access 1");
        invSession.initSession(1);
      }
      catch (OiiiInventoryDoesNotExistException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }
  }
  /**
   * Method to determine whether to cleanup the OracleBase at remote nodes.
   */
  private void determineCleanupOracleBaseRemote()
  {
    // Get the nodes from the array into a vector.
    // The vector would get reduced.
    Vector oBaseNodes = new Vector();
    if (!OiixUtil.isEmpty(m_sRemoteNodes))
    {
        // Start from every remote node and remove the ones where the base is found in use. Nodes
        // absent from the attached-homes map stay eligible for base cleanup.
        for(int i=0; i < m_sRemoteNodes.length; i++)
            oBaseNodes.add(m_sRemoteNodes[i]);
    }

    // Instantiate the clusterInstallInventory object.
    m_clusterInstInv = new OiiiClusterInstallInventory(m_sRemoteNodes, true);

    // Method that gets the nodes where the remote home is attached.
    HashMap remoteNodesHomesAttached = m_clusterInstInv.getRemoteHomesAttached();

    if (!OiixUtil.isEmpty(remoteNodesHomesAttached))
    {
      // First get the list of nodes where the homes are attached.
      Set nodes = remoteNodesHomesAttached.keySet();
      java.util.Iterator iter = nodes.iterator();
      String nodeName;
      String obase;
      String remoteHomeLoc;
      boolean oBaseUsed, remoteInvExist;
      while (iter.hasNext())
      {
        oBaseUsed = false;
        nodeName = (String)iter.next();
        // Get the Set of homes attached to that node
        List homesAttachedOnNode = m_clusterInstInv.getHomes(nodeName);
        // Check if the list is empty initially.
        if (!OiixUtil.isEmpty(homesAttachedOnNode))
        {
          OiiiRemoteHome remoteHome;

          //Iterate through all the homes, to check if OracleBase location is used by any of them
          for (int i = 0; i < homesAttachedOnNode.size(); i++)
          {
            remoteHomeLoc = (String)homesAttachedOnNode.get(i);
            remoteHome = m_clusterInstInv.getRemoteHome(nodeName, remoteHomeLoc);
            if (remoteHome != null)
            {
                obase = remoteHome.getAdditionalOracleHomeProperty("ORACLE_BASE");
                if(!OiixUtil.isNullOrBlank(obase, true)
                      && obase.equalsIgnoreCase(m_sOracleBase))
                {
                  oBaseUsed = oracleHomeInUseError(nodeName, remoteHomeLoc);
                  break;
                }
                if(!OiixUtil.isNullOrBlank(remoteHomeLoc, true)
                      && remoteHomeLoc.toLowerCase().startsWith(m_sOracleBase.toLowerCase()))
                {
                  oBaseUsed = oracleHomeInUseError(nodeName, remoteHomeLoc);
                  break;
                }
            }
          }
        }
        // Check if the CI is present on the node inside the Oracle Base
        remoteInvExist = false;
        try
        {
          // A failed remote existence check counts as no inventory, so it does not block the base
          // cleanup on that node.
          remoteInvExist = OiipgClusterOps.fileExistsOnNode(nodeName, m_sInvLocation);
        }
        catch (Exception e)
        {
        }
        // This uses the local inventory path, which is assumed to be the same on every node.
        if ((remoteInvExist) &&
              (m_sInvLocation.toLowerCase().startsWith(m_sOracleBase.toLowerCase())))
        {
          oBaseUsed = true;
          String[] args = { m_sOracleBase , nodeName};
          String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_BASE_IN_USE_CI_REMOTE_NODE", args); 
          OiiolTextLogger.writeToLogAndConsole(msg);
        }
        if (oBaseUsed)
        {
          // Remove the node from the vector oBaseNodes.
          oBaseNodes.remove(nodeName);
        }
      }
    }
    // Add the contents of the vector to the class variable m_sRemoteNodesOracleBase
    m_sRemoteNodesOracleBase = OiixVectorOps.list2StrArr(oBaseNodes);
  }//private void determineCleanupOracleBaseRemote()

  private boolean oracleHomeInUseError(String nodeName, String remoteHomeLoc)
  {
    boolean oBaseUsed;
    oBaseUsed = true;
    String[] args = { m_sOracleBase , nodeName, remoteHomeLoc};
    String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ORACLE_BASE_IN_USE_REMOTE_NODE", args);
    OiiolTextLogger.writeToLogAndConsole(msg);
    return oBaseUsed;
  }

/**
 * Method that gets a list of all the Oracle services from the local node and then gets the
 * list of all OH services and stores in a String Array.
 *
 */
  private void getAllOHServices()
  {
    String[] services = null;
    Vector ohServices = new Vector();
    try
    {
      services = (String[]) OiixServiceOps.getAllOracleServices();
      if (services != null)
      {
        for (int i=0; i<services.length; i++)
        {
          try
          {
            String service = services[i];
            String exeName = OiixServiceOps.getServiceExeName(service);
            // The trailing backslash keeps C:\app\db1 from matching a service exe under
            // C:\app\db10. The match is a case-insensitive substring test anywhere in the exe
            // path.
            String homeLoc = m_sOracleHome + "\\";
            // If the exe path lies in the home, add to vector
            if( exeName.toLowerCase().indexOf(homeLoc.toLowerCase()) > -1 )
            {
              ohServices.add(service);
            }
          }
          // Log the error and go on with the next service.
          catch (Exception e)
          {
            OiiolTextLogger.appendText(e.getMessage());
          }
        }
        // If the set of ohServices is not empty initialize the class variable with the same
        if (!OiixUtil.isEmpty(ohServices))
        {
          // Set the string array from the vector
          m_sOHServices = OiixVectorOps.vect2StrArr(ohServices);
        }
      }
    }
    // Catch the general all Oracle Services error
    catch (Exception e)
    {
      OiiolTextLogger.appendText(e.getMessage());
    }
  }

  /**
   * Method that cleans up the OH Services at the local node.
   */
  private void cleanupOHServicesLocal()
  {
    if (!OiixUtil.isEmpty(m_sOHServices))
    {
      for (int i=0; i<m_sOHServices.length; i++)
      {
        int status = 0;
        // Each service is stopped only if it is running, and removal is then attempted in every
        // case. A failure is reported and the loop goes on.
        String service = m_sOHServices[i];

        // Check if any service is running
        try
        {
          status = OiixServiceOps.queryService(service);
        }
        // Catch the exception
        catch (Exception e)
        {
          // Use default status value and proceed with deleting service.
        }

        // Check for status running, if so stop the service
        if (status == SERVICE_RUNNING)
        {
          stopService(service);
        }

        // Remove the service from local node
        removeService(service);
      }
    }
  }





private void removeService(String service)
{
  // Get the log message to indicate the removal of the service.
  String[] args = {service};
  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REMOVING_SERVICE_ON_LOCAL_NODE", args);

  try
  {
    // Delete the service from the local node.
    OiixServiceOps.ntDeleteService(service);

    // Log the success message
    logServiceSuccess(args, message, "S_REMOVE_SERVICE_ON_LOCAL_NODE_SUMMARY_SUCCESS");

  }
  // Catch all exceptions specific to deleting a service
  catch (Exception e)
  {
    serviceException(args, message, "S_REMOVE_SERVICE_ON_LOCAL_NODE_SUMMARY_FAILED");
  }
}


private void stopService(String service)
{
  // Get the log message to indicate stop of the service.
  String[] args = {service};
  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STOPPING_SERVICE_ON_LOCAL_NODE", args);
  try
  {
    // Stop the service on the local node
    OiixServiceOps.ntStopService(service);

    // Log the success message
    logServiceSuccess(args, message, "S_STOP_SERVICE_ON_LOCAL_NODE_SUMMARY_SUCCESS");

  }
  // Catch all exceptions coming out of stopping a service on a node.
  catch (Exception e)
  {
    serviceException(args, message, "S_STOP_SERVICE_ON_LOCAL_NODE_SUMMARY_FAILED");
  }
}

private void cleanupOHServicesRemote()
{
  if (!OiixUtil.isEmpty(m_sRemoteNodes) && !OiixUtil.isEmpty(m_sOHServices) )
  {
    // Loop through remote nodes and the services and clean up.
    String nodeName, service;
    // The service list from the local node is applied to every remote node, so the remote homes
    // are assumed to hold the same services.
    for (int i=0; i<m_sRemoteNodes.length; i++)
    {
      nodeName = m_sRemoteNodes[i];
      for (int j=0; j<m_sOHServices.length; j++)
      {
        boolean status = false;
        service = m_sOHServices[j];

        // Check if the service is running
        try
        {
          // A failed running check leaves status false. The service is then removed without being
          // stopped first.
          status = OiipwClusterWindowsOps.checkServiceRunningOnNode(service, nodeName);
        }
        // Ignore exception, proceed with default status,
        catch (Exception e)
        {
          // Use default status value and proceed with delete the service.
        }

        // If there is a service running, stop the service
        if (status)
        {
          stopRemoteNodeService(nodeName, service);
        }

        // Remove the service from remote node
        removeRemoteNodeService(nodeName, service);
      }
    }
  }
}

private void removeRemoteNodeService(String nodeName, String service)
{
  // Create the message and log indicating the removal of service
  String[] args = {service, nodeName};
  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_REMOVING_SERVICE_ON_REMOTE_NODE", args);

  try
  {
    // Delete service on the node.
    OiipwClusterWindowsOps.deleteServiceOnNode(service, nodeName);

    // Log the success message
    logServiceSuccess(args, message, "S_REMOVE_SERVICE_ON_REMOTE_NODE_SUMMARY_SUCCESS");
  }
  // Catch all exceptions pertaining to removing a service from a node.
  catch (Exception e)
  {
    serviceException(args, message, "S_REMOVE_SERVICE_ON_REMOTE_NODE_SUMMARY_FAILED");
  }
}

private void stopRemoteNodeService(String nodeName, String service)
{
  // Create the message and log to indicate the operation of stopping the service
  String[] args = {service, nodeName};
  String message = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_STOPPING_SERVICE_ON_REMOTE_NODE", args);

  try
  {
    // Stop the service on the node
    OiipwClusterWindowsOps.stopServiceOnNode(service, nodeName);

    // Log the success message
    logServiceSuccess(args, message, "S_STOP_SERVICE_ON_REMOTE_NODE_SUMMARY_SUCCESS");
  }
  // Catch all exceptions pertaining to stopping a service on a node.
  catch (Exception e)
  {
    serviceException(args, message, "S_STOP_SERVICE_ON_REMOTE_NODE_SUMMARY_FAILED");
  }
}


private void cleanupPathLocal()
{
  // This is always the path variable no need to assign to another string.
  String varName = "Path";
  String[] args =
  {
    m_sOracleHome
  };
  String message =
    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                 "S_REMOVING_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE", args);

  try
  {
    String value =
      OiixRegistryOps.RegGetValue(HKLM, ENV_REG_SUBKEY, varName);


    String newValue = removeHomeFromPath(value);
    // When nothing changed, return without touching the registry, which also leaves no summary
    // entry.
    if( value.equals(newValue) )
    {
      OiiolTextLogger.appendText("Path variable has no reference to Oracle Home '" +
        m_sOracleHome + "' on local node, no changes required.");
      return;
    }

    // The new value is written to the system environment key. SendIniChangeMessage then tells
    // running processes about the change.
    OiixRegistryOps.RegSetWideCharsetValue(HKLM, ENV_REG_SUBKEY, varName, newValue, true, false);

    // Send ini file change message to local node
    OiixEnvironmentOps.SendIniChangeMessage();

    // Log the success message
    logServiceSuccess(args,
                      message,
                      "S_REMOVE_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE_SUMMARY_SUCCESS");

  }
  catch (Exception e)
  {
    serviceException(args,
                     message,
                     "S_REMOVE_ORACLE_HOME_FROM_PATH_ON_LOCAL_NODE_SUMMARY_FAILED");
  }
}


/**
 * This method removes the entries of the oracle home being cleaned up from PATH on all remote nodes.
 */
private void cleanupPathRemote()
{
  if (!OiixUtil.isEmpty(m_sRemoteNodes))
  {
    for (int i = 0; i < m_sRemoteNodes.length; i++)
    {
      String node = m_sRemoteNodes[i];

      // Create the log message for operation.
      String[] args =
      {
        m_sOracleHome, node
      };
      String message =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     "S_REMOVING_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE", args);
      try
      {
        String varName = "Path";
        String value =
          OiipwClusterWindowsOps.getRegStringDataOnNode(ENV_REG_KEY, varName,
                                                                           node);
        // A node with no readable Path value is skipped without any message.
        if (value != null)
        {
          String newValue = removeHomeFromPath(value);
          if (value.equals(newValue))
          {
            OiiolTextLogger.appendText("Path variable has no reference to Oracle Home '" +
              m_sOracleHome + "' on node '" + node +
              ", no changes required.");
          }
          else
          {
            String[] nodes =
            {
              node
            };

            // Get system property
            String srcLoc = System.getProperty("DC_HOME");
            OiipwClusterWindowsOps.registrySetValue(HKLM, ENV_REG_SUBKEY, varName,
                                                                      newValue, true,
                                                                      nodes);
            // After the remote registry write, updateEnv is run on that node using the DC_HOME
            // location.
            OiipwClusterWindowsOps.updateEnv(nodes, srcLoc);

            logServiceSuccess(args,
                              message,
                              "S_REMOVE_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE_SUMMARY_SUCCESS");
          }
        }
      }
      catch (Exception e)
      {
        serviceException(args,
                         message,
                         "S_REMOVE_ORACLE_HOME_FROM_PATH_ON_REMOTE_NODE_SUMMARY_FAILED");
      }
    }
  }
}


/**
 * This method accepts the input PATH string and cuts out the oracle home that is being cleanup up from the path
 * @param path PATH value
 * @return the PATH value without entries of the oracle home
 */
private String removeHomeFromPath(String path)
{
  // A null or blank PATH is returned unchanged, so the caller's equals check sees no change.
  if (OiixUtil.isNullOrBlank(path,true)) return path;
  String[] tokens;
  String delimiter = ";";
  String newPathString[];
  String token;
  Vector newPath = new Vector();
  // Entries are split on ';' and joined back with ';' in their original order. Only the entries
  // under the home are taken out.
  tokens = OiixFunctionOps.explodeString(path, delimiter);
  for (int i=0; i<tokens.length; i++)
  {
    token = tokens[i];
    // If the token is not the oracle home or a path under it, add it to the new path
    if (!OiixPathOps.isSameOrUnder(token.toLowerCase(), m_sOracleHome.toLowerCase()))
    {
      newPath.add(token);
    }
  }
  newPathString = OiixVectorOps.vect2StrArr(newPath);
  return OiixFunctionOps.implodeList(newPathString, delimiter);
}


/**
 * Find the install remove exclusion list file and copy it to scratch path. If obtained path is not correct then don't
 * send anything
 *
 * @return location of the copied exclusion list, or null
 */
private String getRemoveExcludeList()
{
  String homeRemExclList = OiixPathOps.getStandardForm(m_sOracleHome +
    "/crs/install/installRemove.excl");
  String exclList = null;

  String retExclList = null;

  String toolDir = System.getProperty("DC_HOME");
  // The exclude list inside the home takes priority over the DC_HOME copy. The chosen file is
  // copied to the scratch path first, because the home is about to be deleted.
  if (new File(homeRemExclList).exists())
  {
    exclList = homeRemExclList;
  }
  else if (!OiixUtil.isNullOrBlank(toolDir, true))
  {
    String dcRemExclList = OiixPathOps.getStandardForm(toolDir +
      "/crs/install/installRemove.excl");
    if (new File(dcRemExclList).exists())
    {
      exclList = dcRemExclList;
    }
  }
  if (exclList != null)
  {
    String scratchPath = System.getProperty("oracle.installer.scratchPath");
    retExclList = OiixPathOps.getStandardForm(scratchPath +
      "/removeHomeExcludeList");
    try
    {
      OiixFileOps.copyFile(exclList, retExclList, true, false);
    }
    catch (Exception e)
    {
      // If the copy fails, no exclude list is used, so the home is deleted without exclusions.
      retExclList = null;
    }
  }
  OiiolTextLogger.appendText("RemoveHomeExcludeList is: " + retExclList);
  return retExclList;
}

/**
 * Method to get the file listing the Oracle Base folders that need to be removed, supplied through
 * system property OBASE_CLEANUP_PTR;
 * @return the file location, or null if it does not exist
 */
private String getOracleBaseDirList()
{
  String retObaseList = null;
  String sysPropVal = System.getProperty(OBASE_CLEANUP_PTR);

  // The file is used only if it exists. Otherwise null means no extra Oracle Base entries are
  // deleted.
  if (OiixUtil.isFileExists(sysPropVal))
  {
    retObaseList = sysPropVal;
  }
  OiiolTextLogger.appendText("OracleBaseDirList is: " + retObaseList);
  return retObaseList;
}

private String getMiscRegistryList()
{
  String retRegistryList = null;
  String sysPropVal = System.getProperty(REGISTRY_CLEANUP_PTR);

  // The file is used only if it exists. Otherwise null means no extra registry keys are cleaned.
  if (OiixUtil.isFileExists(sysPropVal))
  {
    retRegistryList = sysPropVal;
  }
  OiiolTextLogger.appendText(REGISTRY_CLEANUP_PTR + " is: " + retRegistryList);
  return retRegistryList;
}

private Vector readFileIntoVector(String fileName)
{
  Vector ret = null;
  try
  {
    BufferedReader reader = new BufferedReader(new FileReader(fileName));
    String str = reader.readLine();
    while (str != null)
    {
      // The result is null, not an empty Vector, for an empty or unreadable file. Callers test for
      // null. Lines are kept exactly as read, with no trimming.
      if (ret == null)
      {
        ret = new Vector();
      }
      ret.add(str);
      str = reader.readLine();
    }
    reader.close();
  }
  catch (Exception e)
  {
    // do nothing
  }
  return ret;
}

  public boolean isbSharedHome()
  {
    return bSharedHome;
  }


  public void setbSharedHome(boolean bSharedHome)
  {
    this.bSharedHome = bSharedHome;
  }

  /**
   * This method does the home message result log on success
   * @param args - input arguments bundled in array
   * @param message - message to be logged for operation
   * @param type - symbolic id to message to be logged to summary xml
   */
  private void logServiceSuccess(String[] args, String message, String type)
  {
    String result =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_OPERATION_DONE");
    String[] args1 =
    {
      message, result
    };
    String doneMessage =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_MESSAGE_RESULT", args1);
    OiiolTextLogger.writeToLogAndConsole(doneMessage);
    String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", type, args);
    logSummaryMessage(summaryMessage);
  }

  private void serviceException(String[] args, String message, String type)
  {
    serviceException(args, message, type, true);
  }


  /**
   * This method does the home message result log on failure
   * @param args - input arguments bundled in array
   * @param message - message to be logged for operation
   * @param type - symbolic id to message to be logged to summary xml
   * @param setExitCode - whether to set the failure exit code
   */
  private void serviceException(String[] args, String message, String type, boolean setExitCode)
  {
    String result =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_OPERATION_FAILED");
    String[] args1 =
    {
      message, result
    };
    String failedMessage =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CLEANUP_MESSAGE_RESULT", args1);
    OiiolTextLogger.writeToLogAndConsole(failedMessage);
    String summaryMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", type, args);
    logSummaryMessage(summaryMessage);
    // The four-argument form with false reports the failure but leaves the exit code unchanged.
    // The three-argument form always sets -1.
    if(setExitCode)
      OiicExitCode.setExitCode(-1);
  }

  /**
   * Method that checks whether deletion of the home should be skipped
   * @param remote true for remote nodes, false for the local node
   */
  private boolean checkSkipHomeDeletionStatus(boolean remote)
  {
     String value = "";
     if(!remote)
     {
       value = System.getProperty(SKIP_LOCAL_HOME_DELETION);
       if(value != null)
       {
         OiiolTextLogger.appendText("skipLocalHomeDeletion value = " + value);
         System.out.println("skipLocalHomeDeletion value = " + value);
       }
     }
     else
     {
       value = System.getProperty(SKIP_REMOTE_HOME_DELETION);
       if(value != null)
       {
         OiiolTextLogger.appendText("skipRemoteHomeDeletion value = " + value);
         System.out.println("skipRemoteHomeDeletion value = " + value);
       }
     }
    // Only the value "true" skips deletion, ignoring case and surrounding spaces. A missing or any
    // other value means delete.
    if(null != value && value.trim().equalsIgnoreCase("true"))
    {
      return true;
    }
    return false;
  }

  /**
   * Add the error message in the args to be used with the bundle message
   * if any exception occurred
   * @param args arguments used with the bundle to be logged
   * @param e - Exception caught for deletion failure, if any
   * @param remote - whether the deletion was on a remote node
   * @return message args with additional error message parameter at last
   */
  private static String[] addErrorArg(String[] args, Exception e, boolean remote)
  {
    // The error text is the exception message, or a generic failure text when no exception was
    // given. Then comes a newline and a local or remote hint message formatted with the original
    // args.
    StringBuffer s = new StringBuffer();
    if (e != null)
      s.append(e.getMessage());
    else
      s.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "CLEANUP_DELETE_FAILED"));
    s.append("\n");
    String msgKey =
        remote ? "CLEANUP_DELETE_FAILED_MSG_REMOTE" : "CLEANUP_DELETE_FAILED_MSG";
    s.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", msgKey
        , args));
    if(OiixUtil.isEmpty(args))
      return new String[] {s.toString()};
    int n = args.length;
    // The error text is appended as one extra argument. For example, {"/u01/oh"} becomes
    // {"/u01/oh", "<error>\n<hint>"}. Null or empty args give a one-element array.
    args = Arrays.copyOf(args,n+1);
    args[n] = s.toString();
    return args;
  }
}
