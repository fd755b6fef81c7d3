package oracle.sysman.oui.clean;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.sysman.oii.oiic.OiicExitCode;
import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiClusterInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiRemoteHome;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixInteractiveOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.clean.util.CleanupLogging;
import oracle.sysman.oui.clean.util.CleanupUtil;

/**
 * Holds the settings, flags, node lists and inventory session for one cleanup run. Call init()
 * before setLastNode(), setup() before initSessions(), and initSessions() before initVars(),
 * because each step reads fields that the one before it fills in.
 */
public abstract class CleanupContext
{

  /**
   * Public key "NodesWithLastHome". This class only declares it and never reads it.
   */
  public static final String NODES_LAST_HOME = "NodesWithLastHome";

  private static final String    TRUE         = "true";

  private OiicSessionContext     sessionContext;

  private OiicStandardInventorySession
                                 session      = null;

  private Map<String,String>     remoteInvLocs;

  private String                 invLoc       = null;

  /**
   * determines whether cleanup runs in API mode or not
   */
  private boolean                isAPIMode    = false;

  /**
   * Flag indicating whether central inventory deletion needs to be forced ( without user prompt ). By default, it IS forced
   */
  private boolean                forceInv     = true;

  /**
   * False unless CLEANUP_ORACLE_BASE equals "true", ignoring case. Unlike forceInv, no other flag
   * in this class changes it afterwards.
   */
  private boolean                forceBase    = false;

  /**
   * Set of nodes on which this is the last home being detached/dropped/deleted
   */
  private Set<String>            nodesLastHome;

  /**
   * Flag indicating whether this is the last home being detached/dropped/deleted on the local node
   */
  private boolean                localNodeLastHome;

  /**
   * Flag to indicate if inventory operation (e.g. clean, update cluster security DB, etc.) are allowed on these remote nodes
   */
  private boolean                isInvOpAllowed = true;

  /** Files List that are to be excluded from deletion for windows */
  private List<String>           exclude;

  /** ORACLE_BASE Directory List that can be deleted */
  private List<String>           oracleBaseDirList;

  /** Log location */
  private String                 logLoc;

  /** Read in at startup */
  private String                 oracleHome;
  private String                 homeName;
  private String                 oracleBase;

  /** Is the Oracle Home shared? */
  private boolean                isHomeShared = OiixInstallUtil.isOptionSet("oracle.installer.sharedHome");

  /**
   * Can the local node be cleaned. Decided using -local and -remote flags
   */
  private boolean                localOnly = OiixInstallUtil.isOptionSet("oracle.installer.local");
  /**
   * Starts from the installer option, but process() also sets it when the property
   * "oracle.installer.remote" is "true". isLocalCleanRequired() returns its negation.
   */
  private boolean                remoteOnly = OiixInstallUtil.isOptionSet("oracle.installer.remote");
  /**
   * Can remote nodes be cleaned.
   */
  private boolean                remoteOpNeeded;

  /** Read in at startup */
  private String                 localNode;

  /**
   * Only stored and returned through the accessors. Nothing in this class reads it to decide
   * anything.
   */
  private boolean                detached;

  private boolean                detachedRemote;

  /** Read in at startup */
  private String[]               remoteNodes;

  /**
   * Command line arguments passed down when running in API mode
   */
  private List<String>           cmdArgs;

  /**
   * Set only by process() when REMOTE_NODES is non-blank. validateInputs() then also requires
   * oracle.installer.scratchPath to be set.
   */
  private boolean                isRemoteNodePassed = false;

  /**
   * initialize various critical variables
   */
  public void init()
  {
    // The set must exist before setLastNode() runs, or adding the local node throws a
    // NullPointerException.
    this.nodesLastHome = new HashSet<String>();
  }

  /**
   * Master method to set various variables required for cleanup
   * 
   * @param props
   */
  public void setup(final Properties props)
  {
    // Logs the current call stack for tracing. Nothing is thrown here.
    OiixUtilityOps.displayStackTraceInformation(new Throwable());
    // Copies the properties into system properties first, so validateOption() and the scratch path
    // lookup can read them from System later.
    CleanupContext.setSystemProperties(props);

    // set the common variables
    this.setOptions(props);

    // Runs unconditionally, before the API-mode decision, so ClusterCmd works in non-cluster
    // deconfig mode in both modes.
    ClusterCmd.setDeconfigNonClusterMode(true);

    OiicExitCode.setExitCode(0);

    // Any non-blank home or node variable, a timestamp, -local or -remote makes the list
    // non-empty. A non-empty list switches the run into API mode.
    this.cmdArgs = this.process(props);

    if (!OiixUtil.isEmpty(this.cmdArgs)) // enter the API mode
    {
      this.isAPIMode = true;
      OiixInstallUtil.setOption("oracle.installer.ouiApiMode");
      try
      {
        // The scratch path is created only in API mode. If it cannot be created, the IOException
        // is dropped and the property stays at whatever setSystemProperties() put there, or unset.
        // validateInputs() then catches the unset case when remote nodes were passed.
        final String scratchPath = OiixPathOps.getNativeForm(OiipgBootstrap.initScratchLoc("OraInstall"));
        System.setProperty("oracle.installer.scratchPath", scratchPath);
      }
      catch (final IOException e)
      {
      }
    }
  }

  private void setOptions(final Properties props)
  {
    // First thing: The log location
    final String logDir = props.getProperty("LOGDIR"); // $NON-NLS$
    // A blank LOGDIR leaves logLoc null. computeNewLogLoc() later falls back to the runtime log
    // directory in that case.
    if (!OiixUtil.isNullOrBlank(logDir, true))
    {
      this.logLoc = logDir;
      OiiolTextLogger.appendText("OUI Cleanup : Log location -> " + this.getLogLoc()); // $NON-NLS$
    }

    final String cleanCI = props.getProperty("CLEANUP_CENTRAL_INVENTORY");
    // Defaults to forcing. Only the literal "false", ignoring case, turns forcing off, so a
    // missing property or any other value keeps it on. In non-API mode initFlags() later replaces
    // this value with the -force option.
    this.forceInv = !OiixUtil.equals(cleanCI, "false", true);
    OiiolTextLogger.appendText("OUI Cleanup : Force central inventory delete flag -> " + this.forceInv); // $NON-NLS$

    final String cleanBase = props.getProperty("CLEANUP_ORACLE_BASE");
    this.forceBase = OiixUtil.equals(cleanBase, CleanupContext.TRUE, true);
    OiiolTextLogger.appendText("OUI Cleanup : Force oracle base delete flag -> " + this.isForceBase()); // $NON-NLS$

    final String sharedHome = props.getProperty("oracle.installer.sharedHome");
    // This overwrites the value taken from the installer option when the field was initialised. A
    // missing property therefore makes the home count as not shared, even if the option was set.
    this.isHomeShared = OiixUtil.equals(sharedHome, CleanupContext.TRUE, true);

    // Cleanup never opens a GUI. Prompts go through console input in interactive mode.
    OiixInstallUtil.setOption("oracle.installer.noGUI");
    OiixInstallUtil.setOption("DO_NOT_UPDATE_ORACLE_HOME_PROPERTIES");
  }

  /**
   * Initialize the sessions.
   * 
   * @throws OiifbEndIterateException
   */
  public void initSessions(final CleanupGeneric cleanupEngine)
      throws OiifbEndIterateException
  {
    // the session context is only created if it does not exist yet
    this.initSessionContext(cleanupEngine);

    // Now initialize related flags
    this.initFlags();

    // Any failure while opening the inventory, including lock or I/O errors, is wrapped so the
    // caller sees a single exception type.
    try
    {
      this.initInventorySession();
    }
    catch (final Exception e)
    {
      throw new OiifbEndIterateException(e);
    }
  }

  private void initSessionContext(final CleanupGeneric cleanup)
      throws OiifbEndIterateException
  {
    // Creating the context is idempotent, so repeated initSessions() calls keep the first context
    // and its variables.
    if (this.sessionContext == null)
    {
      this.sessionContext = new OiicSessionContext(cleanup);

      // initialize and add the oracle install variables to the session
      this.sessionContext.setVariables();
    }
  }

  /**
   * Necessary flags need to be initialized here
   */
  private void initFlags()
  {
    // Marks the run as a detach-home operation for shared installer code. It is set each time the
    // flags are initialised.
    OiixInstallUtil.setOption("oracle.installer.detachHome");

    if (!this.isAPIMode())
    {
      // Outside API mode the CLEANUP_CENTRAL_INVENTORY value is discarded. Deleting the central
      // inventory without a prompt then depends only on the -force option.
      this.forceInv = OiixInstallUtil.isOptionSet("oracle.installer.force");
    }
  }

  /**
   * @return true if passed inputs are valid else false. In API mode the oui_loc and jre_loc options must be set.
   */
  public boolean validateInputs()
  {
    boolean retVal = true;

    if (this.isAPIMode())
    {
      // Each check logs its own OIIC-22014 message. The && stops at the first missing option, so
      // only the first missing one is reported.
      retVal = this.validateOption("oracle.installer.oui_loc");
      retVal = retVal && this.validateOption("oracle.installer.jre_loc");
      if (this.isRemoteNodePassed)
      {
        retVal = retVal && this.validateOption("oracle.installer.scratchPath");
      }
    }

    return retVal;
  }

  public void initVars()
  {
    // These reads need the session context from initSessions(). Calling this earlier throws a
    // NullPointerException.
    this.oracleHome = (String) this.sessionContext.getVarValue("ORACLE_HOME"); //$NON-NLS-N$
    this.homeName = (String) this.sessionContext.getVarValue("ORACLE_HOME_NAME"); // $NON-NLS-N$
    this.oracleBase = (String) this.sessionContext.getVarValue("ORACLE_BASE"); // $NON-NLS-N$
    this.remoteNodes = (String[]) this.sessionContext.getVarValue("REMOTE_NODES"); //$NON-NLS-N$
    this.localNode = (String) this.sessionContext.getVarValue("LOCAL_NODE"); // $NON-NLS-N$

    // Must come after remoteNodes is read, because the decision depends on it.
    this.remoteOpNeeded = this.setRemoteCleanRequired();
  }

  private boolean setRemoteCleanRequired()
  {
    boolean retVal = false;
    // With -local, remote cleanup is never done, whatever nodes were given. Otherwise it is needed
    // exactly when remoteNodes is non-empty. remoteOnly plays no part here.
    if (!this.localOnly)
    {
      retVal = !OiixUtil.isEmpty(this.getRemoteNodes());
    }

    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText("OUI Cleanup : Is Local -> " + this.localOnly); //$NON-NLS-N$
      OiiolTextLogger.appendText("OUI Cleanup : Shared Home  -> " + this.isHomeShared()); //$NON-NLS-N$
      OiiolTextLogger.appendText("OUI Cleanup : Remote Nodes -> " + OiixVectorOps.composeStringArrayIntoString(this.remoteNodes, " ")); //$NON-NLS-N$
      OiiolTextLogger.appendText("OUI Cleanup : isRemoteCleanRequired -> " + retVal); //$NON-NLS-N$
    }

    return retVal;
  }

  /**
   * checks the given variable
   * 
   * @param input
   *          variable or option name
   * @param value
   *          value of the option
   * @return true if valid else false
   */
  public boolean validate(final String input,
                          final String value)
  {
    // Blank counts the same as missing. Both log OIIC-22014 with the quoted name and make
    // validation fail.
    if (OiixUtil.isNullOrBlank(value, true))
    {
      final String[] args = { " '" + input + "'" }; //$NON-NLS$ //$NON-NLS$
      OiiolTextLogger.writeToLogAndConsole("OIIC-22014", args); // $NON-NLS-4$
      return false;
    }

    return true;
  }

  public void promptSessionVariables()
  {
    final String[] sessionVars = { "ORACLE_HOME", "ORACLE_HOME_NAME", "REMOTE_NODES" }; //$NON-NLS$ //$NON-NLS$

    // Variables the user already supplied are never prompted for again. Prompting fills in only
    // the rest, in this order.
    for (int i = 0; i < Array.getLength(sessionVars); i++)
    {
      // Assumes the session context defines all three variables. A name it lacks would give null
      // here and a NullPointerException below.
      final OiisVariable var = this.sessionContext.getVariable(sessionVars[i]);

      // prompt the user only if the value of this variable is not already set by the user
      if (!var.isValueSetByUser())
      {
        this.sessionContext.setSessionVarValFromUser(var);
      }
    }
  }

  /**
   * check whether a system property is valid or not
   * 
   * @param option
   * @return
   */
  private boolean validateOption(final String option)
  {
    final String value = System.getProperty(option);
    return this.validate(option, value);
  }

  public void loadLocalNode(final OiiiOracleHomeInfo ohi)
  {
    // Order of precedence: an explicit LOCAL_NODE, then the home's inventory record, then
    // clusterware. A later source is asked only when the earlier one gave a blank.
    if (OiixUtil.isNullOrBlank(this.localNode, true))
    {
      this.localNode = ohi.getLocalNode();
    }

    // If the local node is still not set, get it from the clusterware
    if (OiixUtil.isNullOrBlank(this.localNode, true))
    {
      final OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
      // On a non-cluster system localNode can stay null. setLastNode() then records the last home
      // through localNodeLastHome instead of the node set.
      if (detectCluster != null && detectCluster.isCluster())
      {
        this.localNode = detectCluster.getLocalNodeName();
        if (this.localNode != null)
        {
          OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                  "OIIFW1024",
                                                                  new String[] { this.localNode }));
        }
        else
        {
          OiiolTextLogger.appendText("OUI Cleanup : Local node from clusterware is null"); // $NON-NLS-N$
        }
      }
    }
  }

  public OiiiInstallAreaControl getCentralInventory()
      throws OiitTargetLockNotAvailableException,
        IOException
  {
    // Needs initInventorySession() to have run successfully. If the inventory did not exist,
    // session stays null and this throws a NullPointerException.
    return this.session.getInstallAreaControl();
  }

  /**
   * initialize inventory session to add / remove HOMES
   * 
   * @throws IOException
   * @throws OiitTargetLockNotAvailableException
   */
  private void initInventorySession()
      throws OiitTargetLockNotAvailableException,
        IOException
  {
    // Runs only once per context. A missing inventory is only logged, which leaves session and
    // invLoc null for the callers after it.
    if (this.session == null)
    {
      try
      {
        OiiolTextLogger.appendText("OUI Cleanup : Creating a new Inventory Session"); // $NON-NLS-N$
        // create new inventory session
        this.session = new OiicStandardInventorySession(CleanupLogging.getLogPrefix(),
                                                        OiicInstVersion.getVersionString());
        OiiolTextLogger.appendText("OUI Cleanup : Initializing the inventory session with access 1");

        // Access mode 1, as the log line before it states.
        this.session.initSession(1);

        // remember the inventory location
        this.invLoc = this.session.getInstallAreaControl().getAreaRoot();
      }
      catch (final OiiiInventoryDoesNotExistException e)
      {
        // only logging the exception
        OiiolTextLogger.appendException(e);
      }
    }
  }

  /**
   * 
   * @return all homes
   */
  public List<OiiiOracleHomeInfo> getAllHomes()
  {
    return this.getHomes();
  }

  /**
   * 
   * @return the homes in the central inventory, or null on error
   */
  public List<OiiiOracleHomeInfo> getHomes()
  {
    try
    {
      return this.getCentralInventory().getInstallInventory().getHomes();
    }
    catch (final Exception e)
    {
      // Any failure gives null. isEmpty() treats that like an empty inventory; canCleanCentralInventory()
      // reads the inventory itself so that a failed read does not count as empty.
      return null;
    }
  }

  public boolean canCleanCentralInventory()
  {
    // Boxed Boolean. It unboxes when passed to computeNewLogLoc() and when returned.
    Boolean canClean = false;

    // The central inventory may be cleaned only once no homes remain registered. Without -force or
    // the property, the user must answer the OIIC-22013 prompt with "yes".
    boolean readFailed = false;
    List<OiiiOracleHomeInfo> homes = null;
    if (this.session != null)
    {
      try
      {
        homes = this.getCentralInventory().getInstallInventory().getHomes();
      }
      catch (final Exception e)
      {
        readFailed = true;
        OiiolTextLogger.appendException(e);
      }
    }
    if (!readFailed && OiixUtil.isEmpty(homes))
    {
      if (this.forceInv)
      {
        canClean = true;
      }
      else
      {
        canClean = CleanupContext.getUserInput("OIIC-22013"); // $NON-NLS
      }
    }

    // Runs even when cleaning is refused, so logLoc always gets its blank fallback here.
    this.computeNewLogLoc(canClean);

    OiiolTextLogger.appendText("OUI Cleanup : Cleaning central inventory -> " + canClean); //$NON-NLS
    return canClean;
  }

  /**
   * @return an installed Home info if the Home is installed in the central inventory else null.
   * @throws OiitTargetLockNotAvailableException
   * @throws IOException
   */
  public OiiiOracleHomeInfo getOracleHomeInfo()
      throws IOException,
        OiitTargetLockNotAvailableException
  {
    final OiiiInstallAreaControl iac = this.getCentralInventory();
    final OiiiOracleHomeInfo ohi = iac.getInstallInventory().getHomeWithLocation(this.oracleHome);
    // A homeName given by the user wins. The inventory name is used only when none was given and
    // the home is registered.
    if (OiixUtil.isNullOrBlank(this.homeName, true) && (ohi != null))
    {
      this.homeName = ohi.getName();
    }
    return ohi;
  }

  private void computeNewLogLoc(final boolean clean)
  {
    if (clean)
    {
      // Ask for a new log location in interactive mode
      if (!OiixInstallUtil.isSilent() && !this.isAPIMode)
      {
        final String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                        "OUI-22019"); //$NON-NLS-N$
        this.logLoc = OiixInteractiveOps.fetchUserInput(msg);
      }
      else
      {
        this.logLoc = new File(System.getProperty("oracle.installer.scratchPath")).getParent();
      }
    }

    // If user mentioned logLoc is null / blank, then fall back to runtime
    if (OiixUtil.isNullOrBlank(this.logLoc, true))
    {
      this.logLoc = OiiolTextLogger.getLogDir();
    }
  }

  public void setLastNode()
  {
    // With no known node name, "last home" is kept as a single flag instead of an entry in the
    // set.
    if (this.localNode == null)
    {
      this.localNodeLastHome = true;
    }
    else
    {
      this.nodesLastHome.add(this.localNode);
    }
  }

  public boolean canCleanOracleBase()
  {
    // If there is ORACLE_BASE and the home is not shared, then this operation may be required.
    return !this.isHomeShared() && !OiixUtil.isNullOrBlank(this.oracleBase, true);
  }

  /**
   * Check ORACLE_BASE and ORACLE_HOMES and INVENTORY LOCATION on local node to determine if ORACLE_BASE can be removed on the local node.
   * 
   * @return
   */
  public boolean canCleanLocalBase()
  {
    if (!this.canCleanOracleBase())
    {
      return false;
    }

    return this.isBaseEmpty();
  }

  /**
   * ORACLE_BASE counts as in use when a registered home records the same ORACLE_BASE, ignoring
   * case, or a home's path starts with it, or the central inventory exists under it. Each case is
   * logged and returns false.
   */
  private boolean isBaseEmpty()
  {
    final List<OiiiOracleHomeInfo> homes = this.getAllHomes();
    if ((homes == null) && (this.session != null))
    {
      // the inventory could not be read, so registered homes may still be under the base
      return false;
    }
    if (!OiixUtil.isEmpty(homes))
    {
      for (final OiiiOracleHomeInfo home : homes)
      {
        if (home != null)
        {
          final String _base = home.getAdditionalOracleHomeProperty("ORACLE_BASE");
          final String _loc = home.getLocation();
          if (!OiixUtil.isNullOrBlank(_base, true) && _base.equalsIgnoreCase(this.oracleBase))
          {
            CleanupLogging.logBaseInUse(this.oracleBase, _loc);
            // There is an installed HOME with ORACLE_BASE that matches
            return false;
          }
          else if (!OiixUtil.isNullOrBlank(_loc, true) && _loc.toLowerCase().startsWith(this.oracleBase.toLowerCase()))
          {
            CleanupLogging.logBaseInUse(this.oracleBase, _loc);
            // home location is within base installed
            return false;
          }
        }
      }
    }

    // invLoc is null when no inventory session was opened. The file-exists check comes first so
    // the startsWith call is only reached when invLoc refers to an existing path.
    if (OiixUtil.isFileExists(this.invLoc) && this.invLoc.toLowerCase().startsWith(this.oracleBase.toLowerCase()))
    {
      final String[] args = new String[] { this.oracleBase };
      final String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                      "S_ORACLE_BASE_IN_USE_CI_LOCAL_NODE",
                                                      args);
      OiiolTextLogger.writeToLogAndConsole(msg);
      return false;
    }

    return true;
  }

  /**
   * Initialize the list of exclusions and BASE DIR Exclusions
   * 
   * Windows related settings to exclude from Files and Registry
   */
  public void prepareCleanupList()
  {
    // Initialize the files that needs to be excluded
    this.exclude = CleanupUtil.getExcludeCleanupList(this.oracleHome);

    // ORACLE_BASE directories that may be deleted
    this.oracleBaseDirList = CleanupUtil.getOracleBaseDirectories();
  }

  /**
   * 
   * @param file
   * @return True if the file is one of the ORACLE_BASE directories that may be deleted
   */
  public boolean canBaseDirDelete(final String file)
  {
    // Returns false until prepareCleanupList() has filled the list. The match is exact, not a
    // prefix.
    if (this.oracleBaseDirList != null)
    {
      return this.oracleBaseDirList.contains(file);
    }

    return false;
  }

  /**
   * @return the list of remote nodes for which we need to run detach home for the home being deinstalled
   */
  public String[] getRemoteNodesForDetach()
  {

    // Only nodes that have this exact ORACLE_HOME attached are returned. The comparison ignores
    // case only on Windows.
    final OiiiClusterInstallInventory clusterInv = new OiiiClusterInstallInventory(this.remoteNodes);
    final Map<String,String> remoteNodesHomesAttached = clusterInv.getRemoteHomesAttached();

    final Set<String> remoteNodes = new HashSet<String>();
    if (!OiixUtil.isEmpty(remoteNodesHomesAttached))
    {
      final Set<String> nodes = remoteNodesHomesAttached.keySet();
      List<String> homesAttachedOnNode;
      if (!OiixUtil.isEmpty(nodes))
      {
        for (final String node : nodes)
        {
          homesAttachedOnNode = clusterInv.getHomes(node);
          if (!OiixUtil.isEmpty(homesAttachedOnNode))
          {
            for (final String home : homesAttachedOnNode)
            {
              if (OiixUtil.equals(home, this.oracleHome, OiixInstallUtil.isWindows()))
              {
                remoteNodes.add(node);
              }
            }
          }
        }
      }
    }

    if (!OiixUtil.isEmpty(remoteNodes))
    {
      return remoteNodes.toArray(new String[remoteNodes.size()]);
    }

    // Returns null, never an empty array, when no node qualifies, so callers must check for null.
    return null;
  }

  public boolean isDetachedRemote()
  {
    return this.detachedRemote;
  }

  public void setDetachedRemote(final boolean detachedRemote)
  {
    this.detachedRemote = detachedRemote;
  }

  public boolean canCleanRemoteCentralInventory()
  {
    boolean canClean = false;
    // When inventory operations are blocked for the remote nodes, the answer is false and no
    // remote query is made.
    if (this.isInvOpAllowed)
    {
      final OiiiClusterInstallInventory clusterInv = new OiiiClusterInstallInventory(this.getRemoteNodes());
      // remoteInvLocs is replaced on every call. It stays non-null only when isInvOpAllowed was
      // true during the last call.
      this.remoteInvLocs = clusterInv.getInventoryLocsRemote();
      if (!OiixUtil.isEmpty(this.remoteInvLocs))
      {
        if (this.forceInv)
        {
          canClean = true;
        }
        else
        {
          canClean = CleanupContext.getUserInput("OIIC-22012"); // $NON-NLS
        }
      }
    }

    OiiolTextLogger.appendText("OUI Cleanup : Cleaning remote central inventory -> " + canClean); //$NON-NLS

    return canClean;
  }

  /**
   * Only the answer "yes", ignoring case and surrounding spaces, means true. Silent mode, API
   * mode, a null answer or any other reply all give false. This uses the global API-mode option,
   * not this context's isAPIMode field.
   */
  private static boolean getUserInput(final String q)
  {
    String ans;
    if (!OiixInstallUtil.isSilent() && !OiixInstallUtil.isAPIMode())
    {
      ans = OiixInteractiveOps.fetchUserInput(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                           q));
      if (ans != null)
      {
        if (OiixUtil.equals(ans.trim(), "yes", true))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * @return the remoteInvLocs
   */
  public Map<String,String> getRemoteInvLocs()
  {
    return this.remoteInvLocs;
  }

  /**
   * Checks whether the ORACLE_BASE can be locally deleted on remote nodes
   * 
   */
  public List<String> getNodesWithEmptyBase()
  {
    // The check starts by assuming every remote node can be cleaned. A node is removed only when
    // evidence of use is found.
    List<String> cleanBaseList = new ArrayList<String>(0);

    if (!OiixUtil.isEmpty(this.remoteNodes))
    {
      cleanBaseList = new ArrayList<String>(Arrays.asList(this.remoteNodes));
    }

    // Only nodes that appear in the attached-homes map are examined. Nodes without an entry stay
    // in the list.
    final OiiiClusterInstallInventory clusterInv = new OiiiClusterInstallInventory(this.remoteNodes, true);
    final HashMap<String,String> nodes = clusterInv.getRemoteHomesAttached();

    if (!OiixUtil.isEmpty(nodes))
    {
      String remoteHomeLoc, node, obase;
      boolean inUse;
      List<String> homes;
      OiiiRemoteHome remoteHome;
      // Lets find out if there is a remote home attached from this ORACLE_BASE
      for (final java.util.Iterator<String> iter = nodes.keySet().iterator(); iter.hasNext();)
      {
        inUse = false;
        node = iter.next();
        homes = clusterInv.getHomes(node);
        if (!OiixUtil.isEmpty(homes))
        {
          for (final String home : homes)
          {
            remoteHomeLoc = home;
            remoteHome = clusterInv.getRemoteHome(node, remoteHomeLoc);

            if (remoteHome == null)
            {
              continue;
            }

            obase = remoteHome.getAdditionalOracleHomeProperty("ORACLE_BASE");
            // The first home that matches ends the home loop. A home with no remote record is
            // skipped, not treated as in use.
            if (OiixUtil.pathEqual(obase, this.oracleBase))
            {
              inUse = this.oracleHomeInUseError(node, remoteHomeLoc);
              break;
            }
            else if (!OiixUtil.isNullOrBlank(remoteHomeLoc, true) && remoteHomeLoc.toLowerCase().startsWith(this.oracleBase.toLowerCase()))
            {
              inUse = this.oracleHomeInUseError(node, remoteHomeLoc);
              break;
            }
          }

          boolean remoteInvExist = false;

          // Try to ensure that file exists on the remote node
          // If remote call is not available, then consider as if the file does not exist
          // In that case, as long as all home's don't match, node can be cleaned
          try
          {
            // If the remote check fails, the inventory is treated as absent on that node, so the
            // node stays cleanable unless a home matched.
            remoteInvExist = OiipgClusterOps.fileExistsOnNode(node, this.invLoc);
          }
          catch (final Exception e)
          {
            // ignore, to cleanup as much as possible even on remote
          }

          // invLoc is the local inventory path. It is checked on each remote node on the
          // assumption that the same path is used there. If it is null, fileExistsOnNode is called
          // with null; any exception is caught and remoteInvExist stays false, so startsWith is
          // never reached.
          if (remoteInvExist && this.invLoc.toLowerCase().startsWith(this.oracleBase.toLowerCase()))
          {
            inUse = true;
            final String[] args = new String[] { this.oracleBase, node };
            final String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                            "S_ORACLE_BASE_IN_USE_CI_REMOTE_NODE",
                                                            args);
            OiiolTextLogger.writeToLogAndConsole(msg);
          }

          if (inUse)
          {
            cleanBaseList.remove(node);
          }
        }
      }
    }
    return cleanBaseList;
  }

  /**
   * Logs the in-use message and always returns true, so callers can set inUse in the same step.
   */
  private boolean oracleHomeInUseError(final String nodeName,
                                       final String remoteHomeLoc)
  {
    OiiolTextLogger.writeToLogAndConsole(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                      "S_ORACLE_BASE_IN_USE_REMOTE_NODE",
                                                                      new String[] { this.oracleBase,
                                                                        nodeName, remoteHomeLoc }));
    return true;
  }

  public void endSession()
  {
    if (this.session != null)
    {
      this.session.endSession();
    }
  }

  /**
   * sets all required system properties
   */
  private static void setSystemProperties(final Properties props)
  {
    // set remainder of the values to our system
    CleanupContext.setSysProperty(props, "oracle.installer.oui_loc");
    CleanupContext.setSysProperty(props, "oracle.installer.jre_loc");
    CleanupContext.setSysProperty(props, "oracle.installer.invPtrLoc");
    CleanupContext.setSysProperty(props, "oracle.installer.OBaseCleanupPtrLoc");
    CleanupContext.setSysProperty(props, "WindowsRegistryCleanupList");
    CleanupContext.setSysProperty(props, "oracle.installer.skipLocalHomeDeletion");
    CleanupContext.setSysProperty(props, "oracle.installer.skipRemoteHomeDeletion");

    final String crsLoc = props.getProperty("ORA_CRS_HOME"); //$NON-NLS$
    if (!OiixUtil.isNullOrBlank(crsLoc, true))
    {
      System.setProperty("oracle.installer.crsLocation", crsLoc);
    }

    // If the scratch location is bootstrap initialized, then set it as bootstrap location
    final String bs = props.getProperty("BOOTSTRAP_FLAG"); //$NON-NLS$
    final String bsLoc = props.getProperty("BOOTSTRAP_LOCATION"); //$NON-NLS$
    // A valid bootstrap location is set here as the scratch path. In API mode setup() may later
    // replace it with a freshly created scratch directory.
    if (OiixUtil.equals(bs, CleanupContext.TRUE, true) && !OiixUtil.isNullOrBlank(bsLoc, true))
    {
      System.setProperty("oracle.installer.scratchPath", OiixPathOps.getNativeForm(bsLoc));
    }
  }

  private static void setSysProperty(final Properties props,
                                     final String name)
  {
    final String value = props.getProperty(name);
    if (!OiixUtil.isNullOrBlank(value, true))
    {
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("Passed system property : " + name + "=" + value); // $NON-NLS$
      }
      System.setProperty(name, value);
    }
  }

  /**
   * properties in args that are not system properties are passed to this program as arguments
   * 
   * @param props
   * @return
   */
  private List<String> process(final Properties props)
  {

    final List<String> cmdArgs = new ArrayList<String>();

    CleanupContext.addVariable(props, cmdArgs, "ORACLE_HOME");
    CleanupContext.addVariable(props, cmdArgs, "ORACLE_HOME_NAME");
    CleanupContext.addVariable(props, cmdArgs, "ORACLE_BASE");
    CleanupContext.addVariable(props, cmdArgs, "LOCAL_NODE");

    String rNodes = props.getProperty("REMOTE_NODES");
    if (!OiixUtil.isNullOrBlank(rNodes, true))
    {
      // Wraps a plain list in braces. For example, "n1,n2" becomes "{n1,n2}". A value that already
      // starts with "{" or ends with "}" is left as it is.
      if (!rNodes.startsWith("{") && !rNodes.endsWith("}")) //$NON-NLS$
      {
        rNodes = "{" + rNodes + "}"; //$NON-NLS$
      }

      final String arg = ("REMOTE_NODES" + "=" + rNodes); //$NON-NLS$ //$NON-NLS$
      cmdArgs.add(arg);
      this.isRemoteNodePassed = true;
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("Passed variable : " + arg); // $NON-NLS$
      }
    }

    // A non-blank timestamp always adds "-timestamp". That alone makes cmdArgs non-empty and
    // switches on API mode.
    final String timestamp = OiixUtilityOps.getTimeStamp();
    if (!OiixUtil.isNullOrBlank(timestamp, true))
    {
      cmdArgs.add(new String("-timestamp")); //$NON-NLS$
      cmdArgs.add(timestamp);
    }

    final String local = props.getProperty("oracle.installer.local");
    if (OiixUtil.equals(local, CleanupContext.TRUE, true))
    {
      cmdArgs.add(new String("-local")); //$NON-NLS$
      // This keeps the field, the global option and the argument list in agreement with each
      // other.
      this.localOnly = true;
      OiixInstallUtil.setOption("oracle.installer.local");
    }

    final String remote = props.getProperty("oracle.installer.remote");
    if (OiixUtil.equals(remote, CleanupContext.TRUE, true))
    {
      cmdArgs.add(new String("-remote")); //$NON-NLS$
      this.remoteOnly = true;
      OiixInstallUtil.setOption("oracle.installer.remote");
    }

    return cmdArgs;
  }

  private static void addVariable(final Properties props,
                                  final List<String> cmdArgs,
                                  final String name)
  {
    final String val = props.getProperty(name);
    if (!OiixUtil.isNullOrBlank(val, true))
    {
      final String arg = name + "=" + val; // $NON-NLS$
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("Passed variable : " + arg); // $NON-NLS$
      }
      cmdArgs.add(arg);
    }
  }

  /**
   * @return the command line arguments, or null if not set up
   */
  public String[] getCmdArgs()
  {
    // Returns a copy, so changing the array does not change cmdArgs. Null means setup() has not
    // run yet.
    return this.cmdArgs != null ? this.cmdArgs.toArray(new String[0]) : null;
  }

  /**
   * @return the sessionContext
   */
  public OiicSessionContext getSessionContext()
  {
    return this.sessionContext;
  }

  /**
   * @return the session
   */
  public OiicStandardInventorySession getSession()
  {
    return this.session;
  }

  /**
   * @return the invLoc
   */
  public String getInvLoc()
  {
    return this.invLoc;
  }

  /**
   * @return the forceBase
   */
  public boolean isForceBase()
  {
    return this.forceBase;
  }

  /**
   * @return the nodesLastHome
   */
  public Set<String> getNodesLastHome()
  {
    return this.nodesLastHome;
  }

  /**
   * @return the localNodeLastHome
   */
  public boolean isLocalNodeLastHome()
  {
    return this.localNodeLastHome;
  }

  /**
   * @return the isInvOpAllowed
   */
  public boolean isInvOpAllowed()
  {
    return this.isInvOpAllowed;
  }

  /**
   * @param isInvOpAllowed
   *          the isInvOpAllowed to set
   */
  public void setIsInvOpAllowed(final boolean isInvOpAllowed)
  {
    this.isInvOpAllowed = isInvOpAllowed;
  }

  /**
   * @return the exclude
   */
  public List<String> getExclude()
  {
    return this.exclude;
  }

  /**
   * @return the oracleBaseDirList
   */
  public List<String> getOracleBaseDirList()
  {
    return this.oracleBaseDirList;
  }

  /**
   * @return the logLoc
   */
  public String getLogLoc()
  {
    return this.logLoc;
  }

  /**
   * @return the oracleHome
   */
  public String getOracleHome()
  {
    return this.oracleHome;
  }

  /**
   * @return the homeName
   */
  public String getHomeName()
  {
    return this.homeName;
  }

  /**
   * @param homeName
   *          the homeName to set
   */
  public void setHomeName(final String homeName)
  {
    this.homeName = homeName;
  }

  /**
   * @return the oracleBase
   */
  public String getOracleBase()
  {
    return this.oracleBase;
  }

  /**
   * @return the isHomeShared
   */
  public boolean isHomeShared()
  {
    return this.isHomeShared;
  }

  /**
   * @return the isLocalCleanRequired
   */
  public boolean isLocalCleanRequired()
  {
    return !this.remoteOnly;
  }

  /**
   * @return the isRemoteCleanRequired
   */
  public boolean isRemoteCleanRequired()
  {
    return this.remoteOpNeeded;
  }

  /**
   * @return the localNode
   */
  public String getLocalNode()
  {
    return this.localNode;
  }

  /**
   * @return the detached
   */
  public boolean isDetached()
  {
    return this.detached;
  }

  /**
   * @param detached
   *          the detached to set
   */
  public void setDetached(final boolean detached)
  {
    this.detached = detached;
  }

  /**
   * @return the isAPIMode
   */
  public boolean isAPIMode()
  {
    return this.isAPIMode;
  }

  /**
   * @return the remoteNodes
   */
  public String[] getRemoteNodes()
  {
    return this.remoteNodes;
  }
}
