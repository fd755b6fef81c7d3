/*
 * Copies a local home directory to the cluster's remote nodes, or removes it from them during a
 * deinstall, as one conditional step in a wizard control flow. doOperation first honours several
 * opt-outs, then skips the work when REMOTE_NODES is empty or the home is on a cluster file
 * system. Otherwise it prepares the cluster logger's exclude and list files, may start a progress
 * updater sized from the local install time, and runs a pre-copy script for plain installs. It
 * then either replays the logger's remove, rmdir, directory and copy lists against each node or
 * bulk-copies the whole tree. Each remote failure goes to warnUserWithAlert, where the user
 * continues or aborts; initialize must run before doOperation, and setProgressRange and
 * setLocalInstallStartTime must be called first for progress estimation to take place.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.oii.oiic.OiicDeinstallSession;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoveListedFilesException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixProgressComputor;
import oracle.sysman.oii.oiix.OiixProgressComputorFactory;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixProgressUpdator;
import oracle.sysman.oii.oiix.OiixResourceBundle;

// ----------------------------------------------------------------------------
/**
 * This is a conditional operation to distribute files to all remote nodes.
 * 
 */
public class OiifwClusterCopyWCCE implements OiifbCondWizOperation
{
  private final static boolean s_debug = false;

  ////////////////////////////////////////////////////////////////////////////
  // Private Data                                                           //
  ////////////////////////////////////////////////////////////////////////////

  boolean m_bErrorOccured = false;

  /**
   * The session context.
   */
  OiicSessionContext m_sessionCtx;
  /**
   * Flag indicating whether this is a deinstall session.
   */
  private boolean m_bDeinstall;

  /**
   * Set only by the four-argument boolean constructor. When true, doOperation uses phase 256 and
   * the add-node exclude-list property, skips the pre-copy script and the home-inventory
   * exclusion, and takes the bulk-copy path even for an upgrade home.
   */
  private boolean m_bAddNode = false;
  /**
   * Supplied only by the constructor that takes a deinstall session. doOperation reads its
   * homes-to-delete list whenever m_bDeinstall is true, so a deinstall instance must be built with
   * this constructor.
   */
  private OiicDeinstallSession m_oDeinstallSession = null;

  /**
   * The control flow index number when doOperation is successful.
   */
  private int m_nextInd;

  /**
   * the session interface manager.
   */
  private OiicSessionInterfaceManager m_interfaceManager;
  // Since the OUI progress bar is based on time and in milliseconds,
  // the estimated time is set to a minimum of 5 minutes before the first
  // file sets will be copied. The estimate is calculated as a percentage
  // of the time taken to install files locally (or the minimum - whichever is
  // higher).
  private static final long S_MIN_REMOTE_COPY_TIME_MILLIS =
    5 * 60 * 1000; // 5 minutes
  /**
   * Zero, the default, disables the estimated progress updater. A nonzero value is also the
   * divisor in computeInitialFrequency, which is only reached when this is nonzero.
   */
  private int m_iProgressRange = 0;
  /**
   * Relative path, resolved against the ORACLE_HOME location in doOperation; the system property
   * oracle.installer.addnode.excludeFileListFile overrides it.
   */
  private static final String S_DEFAULT_ADDNODE_EXCLUDE_FILE_LIST_FILE =
    "install/excludeFileList.txt";
  /**
   * Same relative path as the add-node default, overridden by
   * oracle.installer.install.excludeFileListFile for ordinary installs.
   */
  private static final String S_DEFAULT_INSTALL_EXCLUDE_FILE_LIST_FILE =
    "install/excludeFileList.txt";
  /**
   * Epoch milliseconds marking when the local install began. doOperation measures the elapsed time
   * since this point, floors it at five minutes, and feeds the result into the copy-time estimate.
   */
  private long m_lLocalInstallStartTime = 0;

  /**
   * Name of the system property that asks for a pause alert right before remote copying starts.
   */
  private static final String S_PAUSE_BEFORE_REMOTE_COPY =
                                               "oracle.installer.pauseBeforeRemoteCopy";

  /**
   * Read once, when the instance is built. Boolean.getBoolean yields true only when the property's
   * value equals "true", ignoring case, so changing the property later has no effect on this
   * instance.
   */
  private final boolean m_bPauseBeforeRemoteCopy = Boolean.getBoolean
                                                     (S_PAUSE_BEFORE_REMOTE_COPY);


  ////////////////////////////////////////////////////////////////////////////
  // Public Interface                                                       //
  ////////////////////////////////////////////////////////////////////////////
  /**
   * Create an instance of this class with the session context and the next
   * index. An operation might have the following return values:
   * <ul>
   *   <li>a value greater or equal to zero indicating the next index to check
   *    if the action was performed successfully.</li>
   * </ul>
   *
   * @param sessionCtx the session context.
   * @param nextInd next index from control flow in the session context.
   * @param bDeinstall flag indicating whether this operation if for
   * deinstallation.
   */
  public OiifwClusterCopyWCCE(OiicSessionContext sessionCtx,
                              int nextInd,
                              boolean bDeinstall,
                              boolean bAddNode)
  {
    // Delegates to the three-argument constructor, then records the add-node flag, which is
    // otherwise false.
    this(sessionCtx, nextInd, bDeinstall);
    m_bAddNode = bAddNode;
  }

  public OiifwClusterCopyWCCE(OiicSessionContext sessionCtx,
                              int nextInd,
                              boolean bDeinstall,
                              OiicDeinstallSession oDeinstallSession)
  {
    // Delegates to the three-argument constructor and keeps the deinstall session whose
    // homes-to-delete list drives the remove-all decision.
    this(sessionCtx, nextInd, bDeinstall);
    m_oDeinstallSession = oDeinstallSession;
  }
  /**
   * Base constructor. It does not fetch the interface manager; initialize does that before
   * doOperation uses it.
   */
  public OiifwClusterCopyWCCE(OiicSessionContext sessionCtx,
                              int nextInd,
                              boolean bDeinstall)
  {
    m_sessionCtx = sessionCtx;
    m_nextInd = nextInd;
    m_bDeinstall = bDeinstall;

  }

  /**
   * Package-private. A nonzero range turns on the estimated progress updater for non-deinstall
   * runs.
   */
  void setProgressRange(int iProgressRange)
  {
    m_iProgressRange = iProgressRange;
  }

  /**
   * Package-private. It sets the starting point that doOperation subtracts from the current time
   * when estimating copy duration.
   */
  void setLocalInstallStartTime(long millis)
  {
    m_lLocalInstallStartTime = millis;
  }

  /**
   * Perform any initialization that might be necessary before starting
   * processing.
   */
  public void initialize()
  {
    // doOperation later takes the progress listener from this manager, so calling doOperation
    // before initialize leaves m_interfaceManager null.
    m_interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
  }

  /**
   * Spreads the estimated time over the progress range with integer division. For example, 300000
   * ms over a range of 100 gives 3000 ms per unit; doOperation calls this only when the range is
   * nonzero.
   */
  private long computeInitialFrequency(int nNodes,
                                       long lLocalInstallTime,
                                       int range)
  {
    return lLocalInstallTime / (range);
  }

  /**
   * Perform the operation.
   *
   * @param isBack whether this is backward operation.
   * @return int the control flow index.
   */
  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    // check for system property
    //for doing a remote copy in API mode
    String performRemoteCopyFlag =
      System.getProperty("oracle.installer.performRemoteCopyInAPIMode");
    // Only the exact, case-sensitive value "false" disables the copy. The check runs before the
    // isBack test, so it also wins on backward navigation.
    if (performRemoteCopyFlag != null && performRemoteCopyFlag.equals("false"))
    {
      return 0;
    }
    // Going back through the wizard returns 1 and performs no remote work.
    if (isBack)
    {
      return 1;
    }
    // The IGNORECLUSTER profile parameter defaults to "false"; any case of "true" skips the whole
    // step with 0.
    String val = OiixOraparam.getOraparamProfileString("IGNORECLUSTER",
      "false");
    if (val.equalsIgnoreCase("true"))
    {
      return 0;
    }


    // Shows a blocking alert before any remote work begins, when the pause property was set at
    // construction.
    if (m_bPauseBeforeRemoteCopy)
    {
      OiifmAlert.displayError("Remote Copy to be performed next");
    }

    //dump the current working dir
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
    {
      OiiolTextLogger.appendText("Current working dir before remoteops:" +
        OiixEnvironmentOps.getCurrentWorkingDir(), OiiolTextLogger.LOG_DETAILED);
    }

    // This single path serves as both the local source and the destination on every remote node.
    String homeLoc = (String)
      m_sessionCtx.getVarValue("ORACLE_HOME");
    OiipgCFSDriveCheck cfsDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
    OiipgClusterLogger clusterLogger =
      OiipgClusterLogger.getClusterLogger();
    // May be null. The copy condition below treats null and an empty array alike and falls through
    // to the no-copy branch.
    String[] remoteNodes =
      (String[])m_sessionCtx.getVarValue
      ("REMOTE_NODES");
    // Trace-level diagnostics report the node count, or "null", and whether the home is on a
    // cluster file system.
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE)
    {
      // for debugging
      OiiolTextLogger.appendText("remoteNodes:" + ((remoteNodes == null) ? "null" : ("" + remoteNodes.length)),
        OiiolTextLogger.LOG_TRACE);
      if (homeLoc != null)
      {
        OiiolTextLogger.appendText("OH on CFS:" +
          cfsDriveCheck.isDriveOnCFS(homeLoc), OiiolTextLogger.LOG_TRACE);
      }
    }
    // May be null. The null checks further down protect setStatus and the updater, while the phase
    // calls cast it to OiifrProgressActionListener.
    OiixProgressListener progressListener =
      m_interfaceManager.getProgressListener();
    // Copying is needed only when there is at least one remote node and the home is not on a
    // cluster file system. A home on a cluster file system is already visible to the nodes, as the
    // else-branch log message states.
    if (remoteNodes != null && (remoteNodes.length != 0) &&
      (!cfsDriveCheck.isDriveOnCFS(homeLoc)))
     {         // if processing continue with the copy
      // Home path and comma-joined node list, reused as arguments for every status message below.
      // For nodes {"n1","n2"}, msgArgs[1] is "n1,n2".
      String[] msgArgs = new String[2];
      String clusterListStr = OiixFunctionOps.implodeList(remoteNodes, ",");
      msgArgs[0] = homeLoc;
      msgArgs[1] = clusterListStr;
      String msg = OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes",
        "OIIFW1015",
        msgArgs);
      OiiolTextLogger.appendText(msg);
      // Remove-all holds only for a deinstall whose session lists at least one home to delete. It
      // resets the logger's lists, records rmdir commands for the home, and later suppresses the
      // home-inventory copy.
      boolean bRemoveAll = m_bDeinstall;
      if (bRemoveAll)
      {
        List homesToDelete = m_oDeinstallSession.getHomesToDelete();
        if (homesToDelete == null || homesToDelete.size() == 0)
        {
          bRemoveAll = false;
        }
      }
      if (bRemoveAll)
      {
        // reset the cluster logger and remove the contents of the oracle home
        clusterLogger.resetListFiles();
        // Queues rmdir entries for the home, which the rmdir-list step below then replays on each
        // node.
        OiipgClusterLogger.logRmdirCommands(homeLoc);
      }
      String sExcludeFileListFile = null;

      // Stays 0 for a deinstall, where no phase is started. Add-node uses 256 and install uses 32,
      // and the same value goes to onDonePhase on every non-deinstall exit.
      int iPhase = 0;
      if (m_bAddNode)
      {
        iPhase = 256;
        // The add-node flow starts its phase after choosing the exclude list, and the install flow
        // starts it before; either way the phase is open before any remote work.
        sExcludeFileListFile =
          System.getProperty("oracle.installer.addnode.excludeFileListFile",
          S_DEFAULT_ADDNODE_EXCLUDE_FILE_LIST_FILE);
        ((OiifrProgressActionListener)progressListener).onStartPhase(iPhase);
      }
      else if (!m_bDeinstall)
      {
        iPhase = 32;
        ((OiifrProgressActionListener)progressListener).onStartPhase(iPhase);
        sExcludeFileListFile =
          System.getProperty("oracle.installer.install.excludeFileListFile",
          S_DEFAULT_INSTALL_EXCLUDE_FILE_LIST_FILE);
      }
      // The home must be registered in the inventory, because oHomeInfo is dereferenced without a
      // null check below.
      OiiiInstallAreaControl iAreaControl =
        OiiiInstallAreaControl.getInstallAreaControl();
      OiiiInstallInventory instinv = 
          iAreaControl.getInstallInventory();
      OiiiOracleHomeInfo oHomeInfo = instinv.getHomeWithLocation(homeLoc);
      // For a deinstall no exclude list is chosen, so this logs null.
      OiiolTextLogger.appendText("List of files to be excluded from:" +
        sExcludeFileListFile);
      // add the exclude files list file, resolved against the ORACLE_HOME
      if (m_bDeinstall == false)
      {
          // The relative list path is joined to the home, so home "/h1" yields
          // "/h1/install/excludeFileList.txt". An IOException, such as a missing file, is only
          // logged, and the copy proceeds without those exclusions.
          sExcludeFileListFile =
                  OiixPathOps.concatPath(homeLoc, sExcludeFileListFile);
          try
          {
              clusterLogger.updateExcludeListFromFile(sExcludeFileListFile);
          }
          catch (IOException e)
          {
              OiiolTextLogger.appendException(e);
          }
      }
      // A home that existed before this session, when not adding a node, has its own inventory
      // entries excluded from the copy.
      if (!oHomeInfo.wasCreatedInThisSession() && !m_bAddNode)
      {
        // exclude files from ORACLE_HOME/inventory if this is a
        // OUICOM Oracle home and we are copying the home as part of
        // an install session
        clusterLogger.updateExcludeListFileForHomeInv(homeLoc);
      }
      // Configuration exclusions apply on every path, including deinstall and add-node.
      clusterLogger.updateExcludeListFileForConfig(homeLoc);
      File file = null;
      // Used only in the debug memory and timing messages.
      int numRemoteNodes = remoteNodes.length;

      if (OiixDebug.PRINT_MEMORY)
      {
        OiixDebug.printMemory(
          "Number of remote nodes:" + numRemoteNodes + " Before updating list files : ",
          System.currentTimeMillis());
      }
      if (OiixDebug.PRINT_TIME)
      {
        OiixDebug.printTime("OiifwClusterCopyWCCE",
          "Number of remote nodes:" + numRemoteNodes + " Before updating list files : ");
      }
      // An upgrade home, outside add-node, takes the list-driven copy rather than the bulk tree
      // copy.
      boolean isUpgrade = instinv.isUpgradeOHScenario(homeLoc);
      // Builds the remove, rmdir, directory and copy list files that the list-driven path reads
      // back. It must run before those getters are used.
      clusterLogger.updateListFiles(homeLoc);
      // if it is markedfor removal then copy all the inventory files
      if (m_bDeinstall || OiiolTextLogger.getLogLevel() >=
        OiiolTextLogger.LOG_DETAILED)
      {
        // Runs for every deinstall, and for installs when detailed logging is on.
        clusterLogger.copyFilesToCentralInv();
      }
      if (OiixDebug.PRINT_MEMORY)
      {
        OiixDebug.printMemory("After updating list files : ",
                              System.currentTimeMillis());
      }
      if (OiixDebug.PRINT_TIME)
      {
        OiixDebug.printTime("OiifwClusterCopyWCCE",
          "Number of remote nodes:" + numRemoteNodes + " After updating list files : ");
      }
      OiixProgressUpdator oProgressUpdator = null;
      // Progress estimation runs only for non-deinstall runs that have a listener and a nonzero
      // range set through setProgressRange.
      if (progressListener != null)
      {
        // set up the updator to estimate the progress of the work
        if (progressListener != null && !m_bDeinstall &&
          m_iProgressRange != 0)
        {
          // The elapsed local install time, floored at five minutes, is scaled by the node factor.
          // A two-minute local install counts as 300000 ms; with factor 1 and range 100, that
          // gives an initial frequency of 3000 ms.
          long lEstimatedTime =
                  computeEstimatedTimeForNode
                  (Math.max(System.currentTimeMillis() - m_lLocalInstallStartTime,
                  S_MIN_REMOTE_COPY_TIME_MILLIS), remoteNodes.length);

          long lInitFrequency = 
              computeInitialFrequency(remoteNodes.length, 
                                      lEstimatedTime,
                                      m_iProgressRange);
          
          // The computor class name can be replaced by a system property. If the factory returns
          // null, no updater is created and progress is not estimated.
          OiixProgressComputor oComputor = 
              OiixProgressComputorFactory.getProgressComputor
              (System.getProperty
                  ("oracle.installer.progress.progressComputorClass",
                   "oracle.sysman.oii.oiix.OiixArithmaticProgressionProgress"),
                   lInitFrequency);
          if (oComputor != null)
          {
              oProgressUpdator = new OiixProgressUpdator(progressListener,
                                                         oComputor, 
                                                         m_iProgressRange);
          }
        }
        // The pre-copy script runs right after this, and only when the operation is neither a
        // deinstall nor an add-node.
        progressListener.setStatus(msg);
      }

      // run prerequisites
      if (!m_bDeinstall && !m_bAddNode)
          runPreCopyScriptOnNodes(remoteNodes);

      // The list-driven path handles upgrades outside add-node, and every deinstall. All other
      // cases bulk-copy the home tree in the else branch.
      if ((isUpgrade && !m_bAddNode) || m_bDeinstall)
      {
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        {
          OiiolTextLogger.appendText("Copy mechanism will use RAC files lists to copy oracle home to remote nodes.", OiiolTextLogger.LOG_DETAILED);
        }
        // On this path the updater starts before the first remote step. The bulk path starts it
        // only inside its listener check.
        if (oProgressUpdator != null)
        {
            oProgressUpdator.start();
        }
        // File.length() returns 0 for both a missing file and an empty one, so either case skips
        // this step. The same test guards each list below.
        String rmFile = clusterLogger.getRemoveListFile();
        file = new File(rmFile);
        if (file.length() > 0)
        {
          if (OiixDebug.PRINT_MEMORY)
          {
            OiixDebug.printMemory("Before removing listed files from nodes : ",
                                  System.currentTimeMillis());
          }
          if (OiixDebug.PRINT_TIME)
          {
            OiixDebug.printTime("OiifwClusterCopyWCCE",
              "Number of remote nodes:" + numRemoteNodes + " Before  removing listed files from nodes :: ");
          }
          msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1030",
                                             msgArgs);
          if (progressListener != null)
          {
            progressListener.setStatus(msg);
          }

          try
          {
            // Only OiipgRemoveListedFilesException is caught here. If the user chooses to
            // continue, control falls through to the rmdir step.
            OiipgClusterOps.removeListedFilesFromNodes(remoteNodes,
              rmFile);
          }
          catch (OiipgRemoveListedFilesException e)
          {
            OiiolTextLogger.appendException(e);
            // A false return means the user aborted. The open phase is closed and the updater
            // stopped, except in a deinstall, and the method returns 0, the same value as a normal
            // finish.
            if (!warnUserWithAlert(e.getBasicMessage(), e.getBriefMessage()))
            {
              if (!m_bDeinstall)
              {
                  ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                  if (oProgressUpdator != null)
                  {
                      oProgressUpdator.stop();
                  }
              }
              return 0;
            }
          }
          if (OiixDebug.PRINT_MEMORY)
          {
            OiixDebug.printMemory("After removing listed files from nodes : ",
                                  System.currentTimeMillis());
          }
          if (OiixDebug.PRINT_TIME)
          {
            OiixDebug.printTime("OiifwClusterCopyWCCE",
              "Number of remote nodes:" + numRemoteNodes + " After removing listed files from nodes :: ");
          }
        }
        //  if rmdir list is not null then rmdir
        try
        {
          // Directories are removed after files, so they are emptied by the file step first.
          rmFile = clusterLogger.getRmdirListFile();
          file = new File(rmFile);
          if (file.length() > 0)
          {
            if (OiixDebug.PRINT_MEMORY)
            {
              OiixDebug.printMemory("Before removing listed dirs from nodes : ",
                                    System.currentTimeMillis());

            }
            if (OiixDebug.PRINT_TIME)
            {
              OiixDebug.printTime("OiifwClusterCopyWCCE",
                "Number of remote nodes:" + numRemoteNodes + " Before removing listed dirs from nodes :: ");

            }
            msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1031",
                                               msgArgs);
            if (progressListener != null)
            {
              progressListener.setStatus(msg);
            }

            OiipgClusterOps.removeListedDirsFromNodes(remoteNodes,
              rmFile);

            if (OiixDebug.PRINT_MEMORY)
            {
              OiixDebug.printMemory("After removing listed dirs from nodes : ",
                                    System.currentTimeMillis());
            }
            if (OiixDebug.PRINT_TIME)
            {
              OiixDebug.printTime("OiifwClusterCopyWCCE",
                "Number of remote nodes:" + numRemoteNodes + " After removing listed dirs from nodes :: ");

            }
          }
        }
        catch (OiipgRemoteFileOperationException e)
        {
          OiiolTextLogger.appendException(e);
          // The brief message goes in the alert body and the full message in the log detail.
          // Remote-ops failures below pass only the basic message, with no detail.
          if (!warnUserWithAlert(e.getBriefMessage(), e.getMessage()))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }
        }
        catch (OiipgRemoteOpsException e)
        {
          OiiolTextLogger.appendException(e);
          if (!warnUserWithAlert(e.getBasicMessage(), null))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }
        }

        try
        {

          //  if dir list is not null transfer all dirs
          String dirFile = clusterLogger.getDirListFile();
          // Directories are transferred before files, so the copy-list step has its target
          // directories in place on each node.
          file = new File(dirFile);
          if (file.length() > 0)
          {
            if (OiixDebug.PRINT_MEMORY)
            {
              OiixDebug.printMemory(
                "Before transferring listed dirs to nodes : ",
                System.currentTimeMillis());
            }
            if (OiixDebug.PRINT_TIME)
            {
              OiixDebug.printTime("OiifwClusterCopyWCCE",
                "Number of remote nodes:" + numRemoteNodes + " Before transferring listed dirs to nodes :");

            }
            msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1032",
                                               msgArgs);
            if (progressListener != null)
            {
              progressListener.setStatus(msg);
            }

            // The exclude list is passed here so that excluded paths are not recreated on the
            // nodes.
            OiipgClusterOps.transferListedDirsToNodes(remoteNodes,
              homeLoc, dirFile, clusterLogger.getExcludeListFile());

            if (OiixDebug.PRINT_MEMORY)
            {
              OiixDebug.printMemory(
                "After transferring listed dirs to nodes : ",
                System.currentTimeMillis());
            }
            if (OiixDebug.PRINT_TIME)
            {
              OiixDebug.printTime("OiifwClusterCopyWCCE",
                "Number of remote nodes:" + numRemoteNodes + " After transferring listed dirs to nodes :");

            }

          }
        }
        catch (OiipgRemoteFileOperationException e)
        {
          OiiolTextLogger.appendException(e);
          if (!warnUserWithAlert(e.getBriefMessage(), e.getMessage()))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }
        }
        catch (OiipgRemoteOpsException e)
        {
          OiiolTextLogger.appendException(e);
          if (!warnUserWithAlert(e.getBasicMessage(), null))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }
        }


        //  if list is not null scpall files to each node
        try
        {
          String copyFile = clusterLogger.getCopyListFile();
          // Check to see if the source file is greater than 0
          // Only in that case will we copy files
          file = new File(copyFile);
          // Only a non-empty copy list triggers the transfer of listed files into the same home
          // path on each node.
          if (file.length() > 0)
          {
            if (OiixDebug.PRINT_MEMORY)
            {
              OiixDebug.printMemory(
                "Before transferring listed files to nodes : ",
                System.currentTimeMillis());
            }
            if (OiixDebug.PRINT_TIME)
            {
              OiixDebug.printTime("OiifwClusterCopyWCCE",
                "Number of remote nodes:" + numRemoteNodes + " Before transferring listed files to nodes :");

            }
            msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1033",
                                               msgArgs);
            if (progressListener != null)
            {
              progressListener.setStatus(msg);
            }

            OiipgClusterOps.transferListedFilesToNodes(remoteNodes,
              homeLoc, copyFile);

            if (OiixDebug.PRINT_MEMORY)
            {
              OiixDebug.printMemory(
                "After transferring listed files to nodes : ",
                System.currentTimeMillis());
            }
            if (OiixDebug.PRINT_TIME)
            {
              OiixDebug.printTime("OiifwClusterCopyWCCE",
                "Number of remote nodes:" + numRemoteNodes + " After transferring listed files to nodes :");

            }
          }
        }
        catch (OiipgRemoteFileOperationException e)
        {
          OiiolTextLogger.appendException(e);
          if (!warnUserWithAlert(e.getBriefMessage(), e.getMessage()))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }

        }
        catch (OiipgRemoteOpsException e)
        {
          OiiolTextLogger.appendException(e);
          if (!warnUserWithAlert(e.getBasicMessage(), null))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }
        }

        // unless the whole home is being removed, also copy the inventory
        // folder of the oracle home.
        try
        {
          // With remove-all the whole home goes, so there is no inventory to copy. In every other
          // case the home's inventory folder is sent as well.
          if (!bRemoveAll)
          {
            OiiiOracleHomeInfo homeInfo = instinv.getHomeWithLocation(homeLoc);
            //obtain the inv location from central inventory
            int homeIndex = homeInfo.getIndex();
            // The inventory location comes from the central inventory by the home's index. It is
            // converted to native path form, and only an existing directory is transferred.
            String invDir= iAreaControl.getInventoryLocForHome(homeIndex);
            invDir = OiixPathOps.getNativeForm(invDir);
            File invDirFile = new File(invDir);

            if (invDirFile.isDirectory())
            {
              if (OiixDebug.PRINT_MEMORY)
              {
                OiixDebug.printMemory(
                  "Before copying OH/inventory to nodes : ",
                  System.currentTimeMillis());
              }
              if (OiixDebug.PRINT_TIME)
              {
                OiixDebug.printTime("OiifwClusterCopyWCCE",
                  "Number of remote nodes:" + numRemoteNodes + "  Before copying OH/inventory to nodes :");

              }
              msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1034",
                                                 msgArgs);

              if (progressListener != null)
              {

                progressListener.setStatus(msg);
              }

              OiipgClusterOps.transferDirToNodes(remoteNodes, invDir,
                clusterLogger.getExcludeListFile());

              if (OiixDebug.PRINT_MEMORY)
              {
                OiixDebug.printMemory(
                  "After copying OH/inventory to nodes : ",
                  System.currentTimeMillis());
              }
              if (OiixDebug.PRINT_TIME)
              {
                OiixDebug.printTime("OiifwClusterCopyWCCE",
                  "Number of remote nodes:" + numRemoteNodes + "  After copying OH/inventory to nodes :");

              }
            }
          }
        }
        catch (OiipgRemoteFileOperationException e)
        {
          OiiolTextLogger.appendException(e);
          if (!warnUserWithAlert(e.getBriefMessage(), e.getMessage()))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }

        }
        catch (OiipgRemoteOpsException e)
        {
          OiiolTextLogger.appendException(e);
          if (!warnUserWithAlert(e.getBasicMessage(), null))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }
        }



      }
      else
      {
        // Bulk path. The whole home tree is copied in one operation instead of replaying the
        // lists.
        msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1029",
                                           msgArgs);
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        {
          OiiolTextLogger.appendText(msg, OiiolTextLogger.LOG_DETAILED);
        }
        if (progressListener != null)
        {
          progressListener.setStatus(msg);
          // An updater exists only when a listener does, so this start is never skipped for a live
          // updater.
          if (oProgressUpdator != null)
          {
              oProgressUpdator.start();
          }
        }
              
        try
        {
          if (OiixDebug.PRINT_MEMORY)
          {
            OiixDebug.printMemory("Before bulk copying OH : ",
                                  System.currentTimeMillis());
          }
          if (OiixDebug.PRINT_TIME)
          {
            OiixDebug.printTime("OiifwClusterCopyWCCE",
              "Number of remote nodes:" + numRemoteNodes + " Before bulk copying OH : ");

          }
          // Every node receives the tree at the same path as the local home; for example, two
          // nodes give {homeLoc, homeLoc}.
          String[] remoteLocations = new String[remoteNodes.length];
          for (int i = 0; i < remoteNodes.length; i++)
          {
            remoteLocations[i] = homeLoc;
          }
          System.getProperty("oracle.installer.scratchPath");
          // Copies from homeLoc to each node's entry in remoteLocations. It passes the logger's
          // exclude list file and the JVM temporary directory given by java.io.tmpdir.
          OiipgClusterOps.transferDirStructureToNodes(homeLoc,
                                            remoteNodes,
                                            homeLoc,null,
                                            true,
                                            clusterLogger.getExcludeListFile(),
                                            true, System.getProperty("java.io.tmpdir"), remoteLocations );
          if (OiixDebug.PRINT_MEMORY)
          {
            OiixDebug.printMemory("After bulk copying OH : ",
                                  System.currentTimeMillis());
          }
          if (OiixDebug.PRINT_TIME)
          {
            OiixDebug.printTime("OiifwClusterCopyWCCE",
              "Number of remote nodes:" + numRemoteNodes + " After bulk copying OH : ");

          }
        }
        catch (OiipgRemoteFileOperationException e)
        {
          // Unlike the list-driven path, this path logs the exception only at detailed level
          // before the alert.
          if (OiiolTextLogger.getLogLevel() >=
            OiiolTextLogger.LOG_DETAILED)
          {
            OiiolTextLogger.appendException(e);
          }
          if (!warnUserWithAlert(e.getBriefMessage(), e.getMessage()))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }
        }
        catch (OiipgRemoteOpsException e)
        {
          if (OiiolTextLogger.getLogLevel() >=
            OiiolTextLogger.LOG_DETAILED)
          {
            OiiolTextLogger.appendException(e);
          }
          String[] argsErr =
          { homeLoc, clusterLogger.getExcludeListFile()};
          msg = (OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35003",
                                              argsErr));
          if (!warnUserWithAlert(e.getBasicMessage(), null))
          {
            if (!m_bDeinstall)
            {
                ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
                if (oProgressUpdator != null)
                {
                    oProgressUpdator.stop();
                }
            }
            return 0;
          }
        }
      }

      // Both copy paths end by resetting the list files, whether every step succeeded or the user
      // chose to continue past a failure.
      clusterLogger.resetListFiles();

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      {
        if (!m_bDeinstall)
        {
          OiiolTextLogger.appendText("Done copying oracle home to remote nodes.", OiiolTextLogger.LOG_DETAILED);
        }
        else
        {
          OiiolTextLogger.appendText("Done removing oracle home files from remote nodes.", OiiolTextLogger.LOG_DETAILED);
        }
      }
      // The updater stops before the phase closes, the same order used on the abort exits.
      if (oProgressUpdator != null)
      {
          oProgressUpdator.stop();
      }
      if (!m_bDeinstall)
      {
        ((OiifrProgressActionListener)progressListener).onDonePhase(iPhase);
      }
    }
    else
    {
      // The no-copy branch also resets the lists, so either branch leaves the logger's list files
      // reset.
      clusterLogger.resetListFiles();
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
      {
        OiiolTextLogger.appendText("This is a shared oracle home or remote nodes are null. No copy required.",OiiolTextLogger.LOG_BASIC);
      }
    }
    return 0;

  }//end do operation



  /**
   * Builds the alert text from the exception message plus a pointer to the current log file, using
   * a different resource key in silent mode. Returns true when the user continues; on choice 2 it
   * records the abort in session state and returns false, so the caller closes the phase and
   * returns.
   */
  private boolean warnUserWithAlert(String exceptionMessage, String logMsg)
  {
    String logFileName = OiiolTextLogger.getCurLogFileName();
    String[] args =
    { logFileName};
    String warningMessage = "";
    String logMessage = null;
    // Silent runs use a separate message key, which receives the same log file name argument.
    if (!OiicPullSession.isSilentMode())
    {
      warningMessage = exceptionMessage
        + "\n" +
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1202", args);
    }
    else
    {
      warningMessage = exceptionMessage
        + "\n" +
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW12021", args);
    }
    // With a null logMsg, logMessage stays null and the alert gets no detail text.
    if (logMsg != null)
    {
      if (!OiicPullSession.isSilentMode())
      {
        logMessage = logMsg
          + "\n" +
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW1202", args);
      }
      else
      {
        logMessage = logMsg
          + "\n" +
          OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIFW12021", args);
      }
    }
    // warn the user that the remote operation failed
    int userChoice =
      OiifmAlert.displayAlert(OiixResourceBundle.getString("S_WARNING"),
                              warningMessage, logMessage, OiifmAlert.ICON_CAUTION, 3, 2, 10);
    // if abort, then set the remote list to be empty
    if (userChoice == 2)
    {
      // then we won't be doing any remote ops later
      String[] remoteNodes = new String[0];
      // An empty REMOTE_NODES array makes a later doOperation on this session take the no-copy
      // branch. ROOTSH_STATUS is set to 0 alongside it, and failures to set either variable are
      // only logged.
      try
      {
        m_sessionCtx.setVarValue
          ("REMOTE_NODES", remoteNodes);
        Integer rootShStatus = new Integer(0);
        m_sessionCtx.setVarValue("ROOTSH_STATUS", rootShStatus);
      }
      catch (OiifbCancelException e)
      {
        OiiolTextLogger.appendException(e);
      }
      catch (OiisVarSettingException e)
      {
        OiiolTextLogger.appendException(e);
      }
      OiicPullSession oSession = m_sessionCtx.getSession();
      if (oSession != null)
      {
        // The failure flag is set through a static call, but only when the context has a session.
        OiicPullSession.setRemoteOperationSuccess(false);
      }
      // False tells doOperation to stop the remaining remote steps.
      return false;
    }
    return true;
  }

  // run PRE copy SCRIPTS
  private void runPreCopyScriptOnNodes(String[] nodes) throws
    OiifbEndIterateException
  {
    // Setting the suppress property to "true" skips the whole pre-copy step, including the copy of
    // the script to the nodes.
    if (Boolean.getBoolean("oracle.installer.suppressPreCopyScript"))
    {
      return;
    }
    String sPreCopyScriptLoc =
      System.getProperty("preCopyScript.install.loc");
    // A missing or blank script path, or a path that does not exist locally, ends the method
    // quietly.
    if (null == sPreCopyScriptLoc || sPreCopyScriptLoc.trim().
      equals(""))
    {
      return;
    }
    if (!new File(sPreCopyScriptLoc).exists())
    {
      return;
    }
    String tempLoc =
      System.getProperty("oracle.installer.scratchPath");
    // The destination joins the scratch path to the script's file name. Scratch "/s" with script
    // "/a/pre.sh" gives "/s/pre.sh" on each node.
    String sDest =
      OiixPathOps.concatPath(tempLoc,
                             OiixPathOps.getFileName(sPreCopyScriptLoc));
    try
    {
      // Nodes are handled in array order, creating the scratch directory where it is missing. The
      // first remote failure is logged and ends the method, so the script runs on no node.
      for (int i = 0; i < nodes.length; i++)
      {
        if (!OiipgClusterOps.fileExistsOnNode(nodes[i], tempLoc))
        {
          OiipgClusterOps.createDirInNode(nodes[i], tempLoc);
        }
        OiipgClusterOps.copyFileToNode(sPreCopyScriptLoc, nodes[i], sDest);
      }
    }
    catch (OiipgRemoteOpsException e)
    {
      OiiolTextLogger.appendException(e);
      return;
    }
    // When the script must run as root, silent mode stops the flow with an end-iterate exception
    // telling the operator to rerun the installer. Interactive mode instead shows an alert listing
    // the script and nodes.
    if (Boolean.getBoolean("preCopyScript.install.runAsRoot"))
    {
      if (OiicPullSession.isSilentMode() == true)
      {
        OiiolTextLogger.appendText("Run the script as root in the remote nodes" +
          " and run Installer again" +
          "with -suppressPreCopyScript option ");
        OiiolTextLogger.appendText("Exiting");
        throw new OiifbEndIterateException("Run Installer after executing the" +
                                           " precopyScript");
      }
      String sNodes = OiixFunctionOps.implodeList(nodes, ",");
      String[] args =
      { sPreCopyScriptLoc, sNodes};
      String msg =
        MessageFormat.format(OiixResourceBundle.getString("S_PRECOPY_RAC_ROOT_MSG"),
                                       args);
      int retVal =
        OiifmAlert.displayAlert(OiixResourceBundle.getString
                                ("oracle.sysman.oii.oiir.OiirRuntimeRes",
        "S_WARNING"), msg, OiifmAlert.ICON_INFORMATION, 5, 1, 10);
      // An alert result of 1 returns without running the script.
      if (1 == retVal)
      {
        return;
      }
      // The mask 4 | 1 equals 5 and is passed to the cancel handler. A result of 1 throws, 4
      // returns, and any other value falls through to running the script.
      int buttons = 4;
      buttons |= 1;
      OiicInstallCancelHandler cancel = OiicSessionInterfaceManager.
        getInterfaceManager().getInstallCancelHandler(buttons,
        "",
        0);
      int retval = cancel.doCancelOperation();
      switch (retval)
      {
        case 1:
        {
          OiiolTextLogger.appendText
            ("Run installer with -suppressPreCopyScript option to" +
             "suppress the script execution");
          throw new OiifbEndIterateException("Installation cancelled by the user");
        }
        case 4:
        {
          return;
        }
      }
    }
    OiipgClusterRunCmd cmd = new OiipgClusterRunCmd(nodes);
    String sShellPath =
      System.getProperty("preCopyScript.install.shellPath");
    String sPreCopyScriptCmd = null;
    // A non-blank shell path is prefixed to the script with a single space, so "/bin/sh" gives
    // "/bin/sh " followed by the script path; otherwise the script path runs alone.
    if (sShellPath != null && sShellPath.trim().length() > 0)
    {
      sPreCopyScriptCmd = sShellPath + " " + sPreCopyScriptLoc;
    }
    else
    {
      sPreCopyScriptCmd = sPreCopyScriptLoc;
    }
    // try out if the script does work
    String sOHName = (String)m_sessionCtx.getVarValue("ORACLE_HOME_NAME");
    // A null home name becomes empty. Name "db1" gives "OracleOUI_db1_service", and null gives
    // "OracleOUI__service".
    if ( null == sOHName) sOHName = ""; 
    String serviceName = "OracleOUI_" + sOHName + "_service";    
    boolean retry = false;
    // Runs the command on all nodes and repeats only while the user picks choice 2 after a
    // failure. A successful run leaves retry false and exits the loop.
    do
    {
      try
      {
        cmd.runAnyCmdOnNodes(sPreCopyScriptCmd, nodes, serviceName);
      }
      catch(Exception re)
      {
        // retry is cleared on each failure, so only an explicit retry choice causes another
        // attempt.
        retry = false;
        String errorMsg = "Error in executing script: Cluster exception";
        OiiolTextLogger.appendException(re);
        // Silent mode has no dialog, so any failure ends the flow with an end-iterate exception.
        if (OiicPullSession.isSilentMode() == true)
        {
          OiiolTextLogger.appendText(errorMsg);
          OiiolTextLogger.appendText("Exiting");
          throw new OiifbEndIterateException("Execution of precopy script failed on remote nodes");
        }
        else
        {
          int buttonOps = 0;
          buttonOps |= 2;
          buttonOps |= 4;
          String prompt = errorMsg;
          buttonOps = 0;
          buttonOps |= 2;
          buttonOps |= 4;
          prompt = errorMsg;
          OiifbIRetry actionDlg;
          // If the retry dialog cannot be created or shown, userInput stays 0. No case matches 0,
          // so the loop ends and the method returns without the script having succeeded.
          int userInput = 0;
          try
          {
            actionDlg = OiicSessionInterfaceManager.getInterfaceManager().
              getRetryHandler(prompt,
              buttonOps, 1);
            userInput = actionDlg.doModal();
            actionDlg = null;
            Thread.yield();
          }
          catch(Exception e)
          {
            OiiolTextLogger.appendException(e);
          }
          //now based on user selection, exit or retry
          switch (userInput)
          {
            // Choice 2 retries and choice 4 gives up on the script and returns. Choices 16 and 32
            // both end the flow with the error prompt as the exception message.
            case 2:
            {
              retry = true;
              break;
            }
            case 4:
            {
              retry = false;
              break;
            }
            case 16:
            {
              throw new OiifbEndIterateException(prompt);
            }
            case 32:
            {
              throw new OiifbEndIterateException(prompt);
            }
          } // end switch
        } //end else for display question
      }
    }
    while (retry);
  }

  /**
   * The control flow index number when doOperation is successful.
   * @return int  the control flow index.
   */
  public int getNext()
  {
    // The same index given at construction, whatever doOperation returned.
    return m_nextInd;
  }


  /**
   * The name of this operation.
   * @return String  the name/
   */
  public String getName()
  {
    // Uses the runtime class, so a subclass reports its own name.
    return this.getClass().getName();
  }


  /**
   * Dispose resources when done with this.
   */
  public void dispose()
  {
  }
  /**
   * The base time is the long system property oracle.installer.remote.fileCopyTimeEstimate when
   * set, otherwise the given local time. It is multiplied by the node factor, which is capped at
   * 1.0, and rounded up. Local 600000 ms with factor "0.5" gives 300000; a factor of "2" is capped
   * to 1.0 and gives 600000.
   */
  private long computeEstimatedTimeForNode(long lLocalInstallTime,
                                           int nNodes)
  {
      String sEstimatedRemoteFileCopyNodeFactor = 
          System.getProperty("oracle.installer.remote.fileCopyTimeEstimateNodeFactor", "1");
      // A non-numeric factor property makes Float.parseFloat throw NumberFormatException, which
      // propagates out of doOperation.
      double dFactor = Float.parseFloat(sEstimatedRemoteFileCopyNodeFactor);
      dFactor = Math.min(dFactor, 1.0);
      
      return (long) Math.ceil(Long.getLong("oracle.installer.remote.fileCopyTimeEstimate",
                                           lLocalInstallTime).longValue() * dFactor);
  }
}
