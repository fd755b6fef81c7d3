/*
 * Builds the list of root scripts, including the inventory pointer script orainstRoot.sh, that an
 * install, clone or add-node session prompts the user to run, and prepares that inventory script.
 * getRootInfoList drives the work. setupInv and setupInvForPrevSessions write the inventory script
 * for the current session and for each global-context key, and copy it to cluster nodes. Pending
 * root scripts with a nonzero status and an existing file are then added, skipping duplicate
 * locations. initialize calls it and then does one of three things: passes the list to the API
 * session, shows this wizard page, or logs the text built by logMessages. Fields such as
 * m_sScriptLoc, m_asNodeForInvSetup, m_bCluster and m_bRootShBeforeConfig are first filled during
 * initialize, so the message builders and validateInvPtrGeneration depend on it having run.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicAddNodeAPISession;
import oracle.sysman.oii.oiic.OiicCloneAPISession;
import oracle.sysman.oii.oiic.OiicGlobalContext;
import oracle.sysman.oii.oiic.OiicInstallAPISession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmRootShInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgActionsPhase;
import oracle.sysman.oii.oiip.oiipg.OiipgAddNodeInstantiate;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrapUnixRootDlg;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisRootShVar;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;

public class OiifwRootShWCDE extends OiifbWizChainDlgElem implements
        OiifbWizOperation
{

  /**
   * File name appended to the inventory directory to form m_sScriptLoc; initialize also matches it
   * to keep the inventory script out of m_sRootShLoc.
   */
  public static String INV_PTR_LOC = "orainstRoot.sh";

  public static final String NODE_LIST_DELIM = ",";

  /**
   * Wizard page ID set in the constructor.
   */
  public static final int ROOTSH_IND = 111;

  /**
   * Target directory passed to transferFileToNodes when the inventory script is copied to cluster
   * nodes.
   */
  private static final String MACHINE_ROOT_UNIX = "/";

  private OiicPullSession m_oSession = null;

  private int m_id = -1;

  private OiipgActionsPhase m_actionsPhase = null;

  /**
   * Set by setupInv when the local node or any remote clean machine needs the inventory script; it
   * gates the inventory part of every message built here.
   */
  private boolean m_bCleanNodeExist = false;

  /**
   * Set by getRootInfoList when a nonzero-status root script exists on disk, and by initialize
   * when a listed script is neither the inventory script nor the add-node script.
   */
  private boolean m_bRootShExist = false;

  private String m_sInventoryLocation = null;

  /**
   * Full path of the inventory script, written by setupInv and used as the single location of the
   * combined inventory entry.
   */
  private String m_sScriptLoc = null;

  /**
   * Holds the constructor argument until initialize replaces it with a comma-joined list of the
   * non-inventory script paths, which createMessage uses.
   */
  private String m_sRootShLoc = null;

  /**
   * True once setupInv sees a non-empty REMOTE_NODES array.
   */
  private boolean m_bCluster = false;

  private boolean m_bAddNodeExist = false;

  /**
   * Nodes that must run the inventory script, with the local node first when it needs it;
   * validateInvPtrGeneration may narrow or clear this list.
   */
  private String[] m_asNodeForInvSetup = null;

  /**
   * Last list built by getRootInfoList, returned by getRootInfoObjectsList.
   */
  List m_rootInfoList = null;

  /**
   * Copied from the ROOTSH_STATUS variable at the end of getRootInfoList; it decides whether
   * config tools are skipped and whether doOperation returns 1 for a back step.
   */
  private boolean m_bRootShBeforeConfig = false;

  /**
   * rootText - used to print the root text.
   *  
   */
  private static final String rootText[] = { " #On nodes " };

  private static String s_lineSeparator = System.getProperty("line.separator");

  public OiifwRootShWCDE(String rootShLocation, OiicPullSession oSession,
      int id)
  {
    super(oSession.getContext());
    this.setWizardPageID(ROOTSH_IND);
    this.setHelpKey("OiipgBootstrapUnixRootDlg");
    m_oSession = oSession;
    m_id = id;
    // The actions phase is taken from the session here so that dispose can release it.
    m_actionsPhase = m_oSession.getPgActionsPhase();
    m_sRootShLoc = rootShLocation;
  }

  public void dispose()
  {
    // The null check and reset make a second dispose call skip the actions phase.
    if (null != m_actionsPhase)
    {
      m_actionsPhase.dispose();
      m_actionsPhase = null;
    }
    m_oSession = null;
  }

  public void initialize() throws OiifbEndIterateException
  {

    // In API mode nothing is shown or logged here; the list is only handed to the session subtype
    // that matches the mode, and a session in none of the three modes receives nothing.
    if (System.getProperty("oracle.installer.ouiApiMode", "false")
        .equalsIgnoreCase("true"))
    {

      m_rootInfoList = getRootInfoList();

      if (getSession().isInstallMode())
      {
        ((OiicInstallAPISession) getSession()).setRootSHInfo(m_rootInfoList);
      }
      else if (getSession().isCloneMode())
      {
        ((OiicCloneAPISession) getSession()).setRootSHInfo(m_rootInfoList);

      }
      else if (getSession().isAddNodeMode())
      {

        ((OiicAddNodeAPISession) getSession()).setRootSHInfo(m_rootInfoList);
      }
      return;
    }

    String sRspFile = (String) this.m_oSession
        .getSessionVarValue("NEXT_SESSION_RESPONSE");

    // When another session follows and has a response file, the prompt is skipped before any list
    // is built, so the flags that getRootInfoList sets keep their defaults.
    boolean isNoShowDlg = ((Boolean) this.m_oSession
        .getSessionVarValue("NEXT_SESSION")).booleanValue()
        && ((sRspFile != null) && (sRspFile.length() > 0));

    if (isNoShowDlg)
    {
      return;
    }
    m_rootInfoList = getRootInfoList();

    // An empty list means no root script and no inventory script are pending, so nothing is shown
    // or logged.
    int scriptListSize = m_rootInfoList.size();
    if (scriptListSize == 0)
    {
      return;
    }
    OiicSessionInterfaceManager sessionMgr = OiicSessionInterfaceManager
        .getInterfaceManager();

    final boolean showRootDlg = OiicSessionContext
        .isDlgToBeShown("SHOW_ROOTSH_CONFIRMATION");

    // Skip the config tools when root.sh has to run before configuration
    // and no confirmation dialog will be shown.
    if ((OiicPullSession.isSilentMode() || !showRootDlg) && m_bRootShBeforeConfig
        && !OiixOraparam.alwaysRunConfig())
    {
      sessionMgr.setSkipAllConfigTools(true);
      OiiolTextLogger.appendText("Config tools will not be run.",
          OiiolTextLogger.LOG_DETAILED);
    }

    if (!OiicPullSession.isSilentMode())
    {

      if (showRootDlg)
      {
        sessionMgr.doWizardPageOperation(this, true);
      }
      else
      {
        logMessages(m_rootInfoList, false);
      }

    }
    else
    {
      logMessages(m_rootInfoList, showRootDlg);

    }
    // Rebuilt from empty, so the constructor's value is discarded even when no script qualifies.
    m_sRootShLoc = "";

    String sAddNodeScript = null;
    if (m_oSession.isAddNodeMode())
    {
      sAddNodeScript = OiipgAddNodeInstantiate.getAddNodeScript();
    }

    String scriptLoc = null;

    for (int index = 0; index < scriptListSize; index++)
    {
      scriptLoc = ((OiifmRootShInfo) m_rootInfoList.get(index))
          .getRootShLocation();

      // Skips the inventory script and, in add-node mode, the add-node script, then joins the rest
      // with commas. Example: /inv/orainstRoot.sh, /h/a/root.sh and /h/b/root.sh give
      // "/h/a/root.sh,/h/b/root.sh" and set m_bRootShExist.
      if (!scriptLoc.endsWith(INV_PTR_LOC)
          && (sAddNodeScript == null || !scriptLoc.endsWith(sAddNodeScript)))
      {
        m_bRootShExist = true;
        if (m_sRootShLoc.length() != 0)
        {
          m_sRootShLoc = m_sRootShLoc + ",";
        }
        m_sRootShLoc = m_sRootShLoc + scriptLoc;
      }
    }
  }

  /**
   * Builds the prompt as plain text in this order: the optional inventory message, a header, one
   * line per script, bottom lines one to five joined by four spaces, then custom messages. It
   * always logs the text at warning level, and in silent or API runs also sends it to the error
   * log and the console.
   */
  public void logMessages(List rootInfoList, boolean silent)
  {

    // Cluster wording is chosen if the session is in cluster mode or any global-context key has
    // CLUSTER_NODES, even while m_bCluster is false.
    final boolean isCluster = m_oSession.isClusterMode()
        || isClusterOperation();

    StringBuffer prompt = new StringBuffer();

    if (m_bCleanNodeExist)
    {
      prompt.append(getInventoryMessage(m_sScriptLoc, m_asNodeForInvSetup,
          isCluster));
    }

    prompt.append(s_lineSeparator);

    final int numRows = rootInfoList.size();

    if (isCluster)
    {
      prompt.append(OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes",
          "S_ROOTSH_DLG_CLUSTER_MSG1"));
    }
    else
    {
      prompt.append(OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes",
          "S_ROOTSH_DLG_MSG1"));
    }

    prompt.append(s_lineSeparator);

    for (int index = 0; index < numRows; index++)
    {
      final OiifmRootShInfo oRootInfo = (OiifmRootShInfo) rootInfoList.get(index);
      prompt.append(oRootInfo.getRootShLocation());

      if (isCluster)
      {
        final String[] nodeList = oRootInfo.getNodeList();
        // In cluster form a script with nodes gets rootText[0] and the node names joined with
        // NODE_LIST_DELIM; a script with a null or empty node array shows its path alone.
        if (nodeList != null && nodeList.length > 0)
        {
          prompt.append(rootText[0]);
          prompt.append(OiixFunctionOps.implodeList(nodeList, NODE_LIST_DELIM));
        }
      }

      prompt.append(s_lineSeparator);
    }
    prompt.append(OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE1"));

    prompt.append("    ");

    prompt.append(OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE2"));

    prompt.append("    ");

    prompt.append(OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE3"));

    if (isCluster)
    {
      prompt.append("    ");
      prompt.append(OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_CLUSTER_BOT_LINE4"));
    }
    else
    {
      prompt.append("    ");
      prompt.append(OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE4"));
    }

    prompt.append("    ");

    if (!(silent))
    {
      prompt.append(OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ROOTSH_DLG_BOT_LINE5"));
    }

    // Show the installation specific message
   	OiifmRootShInfo oRsI;
    String sMsg = null;
    // Custom messages follow the bottom lines in list order, each on its own line; null or empty
    // ones add nothing.
    for (int i = 0; i < numRows; i++)
    {
      oRsI = (OiifmRootShInfo) rootInfoList.get(i);
      sMsg = oRsI.getCustomRootShMessage();
      if (null != sMsg && sMsg.length() > 0)
      {
        prompt.append(s_lineSeparator);
        prompt.append(sMsg);
      }
    }
    String messageToLog = prompt.toString();
    OiiolTextLogger.appendText(messageToLog, OiiolTextLogger.LOG_WARNING);

    // This makes sure that the error messages are written
    // to the console
    boolean isAPIMode = System.getProperty("oracle.installer.ouiApiMode", "false")
        .equals("true") ? true : false;

    // Only silent or API runs copy the text to the error log and to the console as well.
    if ((silent) || isAPIMode)
    {
      OiiolTextLogger.appendErrorText(messageToLog,
          false, OiiolTextLogger.LOG_WARNING);

      OiiolTextLogger.writeMessageToConsole(OiifmAlert
          .formatAlertMessageForLog(
              10, messageToLog));

    }
  }

  /**
   * Joins the inventory message and the root.sh message with a blank line of two separators, but
   * only when both are non-empty. Either part alone is returned unchanged, and with both flags
   * false the result is empty.
   */
  protected String createMessage()
  {
    String message1 = "";
    String message2 = "";

    if (m_bCleanNodeExist)
      message1 = getInventoryMessage(m_sScriptLoc, m_asNodeForInvSetup,
          m_bCluster);
    if (m_bRootShExist)
      message2 = getRootSHMessage(m_sRootShLoc, m_bCluster);
    if (((message1.length() > 0) && (message2.length() > 0)))
    {
      message1 = (message1 + System.getProperty("line.separator"))
          + System.getProperty("line.separator");
    }
    message1 = message1 + message2;
    return message1;
  }// end of createMessage()

  /**
   * Returns 1 only for a back step when root.sh need not run before configuration; forward steps,
   * and back steps with m_bRootShBeforeConfig set, return 0.
   */
  public int doOperation(final boolean isBack)
      throws OiifbEndIterateException
  {
    if (isBack && !m_bRootShBeforeConfig)
      return 1;
    return 0;
  } // end of doOperation(final boolean)

  public OiicPullSession getSession()
  {
    return m_oSession;
  } // end of getSession()

  /**
   * Chooses one of four resource keys from silent mode and the cluster flag; the key is never
   * null, so a lookup always happens. The m_bCluster parameter shadows the field. In cluster form
   * the node array, joined with NODE_LIST_DELIM, is the second format argument.
   */
  public String getInventoryMessage(String scriptName, String[] sNodeList,
      boolean m_bCluster)
  {
    String v_sKey = null;
    Object[] arg = null;
    String message = "";

    OiicSessionContext oContext = (OiicSessionContext) this.m_oSession
        .getContext();
    if (!OiicPullSession.isSilentMode())
    {
      v_sKey = m_bCluster ? "S_BS_EXEC_ROOTSH_CLUSTER" : "S_BS_EXEC_ROOTSH";
    }
    else
    {
      v_sKey = m_bCluster ? "S_BS_EXEC_ROOTSH_CLUSTER_SILENT"
          : "S_BS_EXEC_ROOTSH_SILENT";
    }

    if (v_sKey != null)
    {
      if (m_bCluster)
      {
        String cleanNodeList = OiixFunctionOps.implodeList(sNodeList,
            NODE_LIST_DELIM);
        arg = new Object[] { scriptName, cleanNodeList };
      }
      else
        arg = new Object[] { scriptName };
      message = OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", v_sKey, arg);
    }
    return message;
  }

  /**
   * The key depends on clone mode versus other modes and on the cluster flag, and the m_bCluster
   * parameter shadows the field. The cluster node argument is LOCAL_NODE, omitted in add-node
   * mode, followed by a comma and the joined REMOTE_NODES. Example: local n1 with remotes n2 and
   * n3 give n1 then the joined remotes; in add-node mode only the remotes appear.
   */
  public String getRootSHMessage(String scriptName, boolean m_bCluster)
  {
    String v_sKey = null;
    Object[] arg = null;
    String sNodeList;
    String message = "";

    // v_sKey is set only in silent mode; outside it no lookup is made and the message stays empty.
    if (OiicPullSession.isSilentMode())
    {
      if (this.m_oSession.isCloneMode())
      {
        v_sKey = m_bCluster ? "S_ROOTSH_WARNING_AFTER_SILENT_CLUSTER"
            : "S_ROOTSH_WARNING_AFTER_SILENT";
      }
      else
      {
        v_sKey = m_bCluster ? "S_ROOTSH_CHAININSTALL_WARNING_AFTER_SILENT_CLUSTER"
            : "S_ROOTSH_CHAININSTALL_WARNING_AFTER_SILENT";
      }
    }

    if (m_bCluster)
    {
      OiicSessionContext oContext = this.m_oSession.getSessionContext();
      sNodeList = "";
      if (!this.m_oSession.isAddNodeMode())
        sNodeList = (String) oContext.getVarValue("LOCAL_NODE");
      String remoteNodes[] = (String[]) oContext
          .getVarValue("REMOTE_NODES");
      if (remoteNodes != null && remoteNodes.length > 0)
      {
        if (sNodeList.length() > 0)
        {
          sNodeList += NODE_LIST_DELIM;
        }
        sNodeList += OiixFunctionOps.implodeList(remoteNodes, NODE_LIST_DELIM);
      }
      arg = new Object[] { scriptName, sNodeList };
    }
    else
    {
      arg = new Object[] { scriptName };
    }

    if (v_sKey != null)
    {
      message = OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", v_sKey, arg);
    }

    return message;
  }

  /**
   * Works out the inventory script setup for the current session and records it in m_sScriptLoc,
   * m_asNodeForInvSetup, m_bCleanNodeExist and m_bCluster. Returns null when neither the local
   * node nor any remote clean machine needs the script; otherwise it returns an entry for the
   * script and its nodes.
   */
  public OiifmRootShInfo setupInv()
  {

    m_sInventoryLocation = (String) m_oSession
        .getSessionVarValue("INVENTORY_LOCATION");
    m_sScriptLoc = OiixPathOps.directorify(m_sInventoryLocation)
        + INV_PTR_LOC;

    OiicSessionContext oContext = m_oSession.getSessionContext();
    m_asNodeForInvSetup = (String[]) oContext
        .getVarValue("REMOTE_CLEAN_MACHINES");

    boolean bLocalNodeClean = m_oSession.isInstRootSHNeeded();

    String remoteNodes[] = (String[]) oContext
        .getVarValue("REMOTE_NODES");
    // Is clean needed
    if (bLocalNodeClean || (m_asNodeForInvSetup != null)
        && (m_asNodeForInvSetup.length > 0))
    {
      m_bCleanNodeExist = true;

      // When the local node needs the script, LOCAL_NODE goes at index 0 and the remote clean
      // machines follow. Example: local n1 and clean machines {n2,n3}, with remote nodes present,
      // give {n1,n2,n3}; no clean machines give {n1}.
      if (bLocalNodeClean)
      {
        int nodeLength = m_asNodeForInvSetup == null ? 0
            : m_asNodeForInvSetup.length;
        String sStr[] = new String[nodeLength + 1];
        sStr[0] = (String) oContext
            .getVarValue("LOCAL_NODE");

        if (remoteNodes != null && remoteNodes.length > 0
            && m_asNodeForInvSetup != null
            && m_asNodeForInvSetup.length > 0)
        {
          for (int i = 1; i <= nodeLength; i++)
          {
            sStr[i] = m_asNodeForInvSetup[i - 1];
          }
        }
        m_asNodeForInvSetup = sStr;
      }
      // The script is written for cluster and single-node runs alike; an IOException is logged and
      // does not stop the method.
      OiipgBootstrap oBootStrap = new OiipgBootstrap();

      try
      {
        oBootStrap.writeRootScript(OiipgPropertyLoader
            .getUnixPtrFileLoc(), m_sInventoryLocation);
      }
      catch (IOException e)
      {
        OiiolTextLogger.appendException(e);
      }
    }

    // cluster is required?
    if ((remoteNodes != null) && (remoteNodes.length > 0))
    {
      m_bCluster = true;

      if (m_bCleanNodeExist && !OiixUtil.isEmpty(m_asNodeForInvSetup))
      {
        try
        {
          // send script file to cluster nodes
          OiipgClusterOps.transferFileToNodes(m_asNodeForInvSetup,
              OiixPathOps.getNativeForm(m_sScriptLoc),
              MACHINE_ROOT_UNIX);
        }
        catch (OiipgRemoteFileOperationException affe)
        {
          // A copy failure does not abort the setup: the full exception text goes into the log
          // message, the short form into the caution alert, and the entry is still returned.
          String nodeListStr = OiixFunctionOps.implodeList(
              m_asNodeForInvSetup,
              NODE_LIST_DELIM);
          String logMsg = OiixResourceBundle.getString(
              "S_ROOT_SCRIPT_COPY_ERROR", new Object[] { m_sScriptLoc,
                  nodeListStr, affe.getMessage() });

          String alertMsg = OiixResourceBundle.getString(
              "S_ROOT_SCRIPT_COPY_ERROR", new Object[] { m_sScriptLoc,
                  nodeListStr, affe.getBriefMessage() });

          OiifmAlert.displayAlert(OiixResourceBundle
              .getString("S_WARNING"), alertMsg, logMsg,
              OiifmAlert.ICON_CAUTION, 1, 1, 10);
        }

        catch (OiipgRemoteOpsException rope)
        {
          String nodeListStr = OiixFunctionOps.implodeList(
              m_asNodeForInvSetup,
              NODE_LIST_DELIM);
          String logMsg = OiixResourceBundle.getString(
              "S_ROOT_SCRIPT_COPY_ERROR", new Object[] { m_sScriptLoc,
                  nodeListStr, rope.getMessage() });

          String alertMsg = OiixResourceBundle.getString(
              "S_ROOT_SCRIPT_COPY_ERROR", new Object[] { m_sScriptLoc,
                  nodeListStr, rope.getBasicMessage() });

          OiifmAlert.displayAlert(OiixResourceBundle
              .getString("S_WARNING"), alertMsg, logMsg,
              OiifmAlert.ICON_CAUTION, 1, 1, 10);
        }
      }

    }
    if (!m_bCleanNodeExist)
    {
      return null;
    }
    else
      return (new OiifmRootShInfo(m_sScriptLoc, m_asNodeForInvSetup));
  }

  /**
   * Repeats the inventory setup for every global-context key that has REMOTE_CLEAN_MACHINES,
   * writing and copying that key's own script. It collects the clean machines, without duplicates,
   * only from keys whose REMOTE_NODES is non-empty. No field of this object is changed.
   */
  Vector setupInvForPrevSessions()
  {
    OiicGlobalContext gContext = OiicGlobalContext.getGlobalContext();

    Iterator iter = gContext.getKeys();

    Vector nodes = new Vector();
    while (iter.hasNext())
    {

      String sKey = (String) iter.next();

      String sInventoryLocation = gContext.getVariableValue(
          sKey, "INVENTORY_LOCATION");

      String sScriptLoc = OiixPathOps.directorify(sInventoryLocation)
          + INV_PTR_LOC;

      String[] asNodeForInvSetup = (String[]) gContext.getVarValue(sKey,
          "REMOTE_CLEAN_MACHINES");

      String remoteNodes[] = (String[]) gContext.getVarValue(sKey,
          "REMOTE_NODES");
      // Is clean needed

      if ((asNodeForInvSetup != null) && (asNodeForInvSetup.length > 0))
      {

        OiipgBootstrap oBootStrap = new OiipgBootstrap();
        try
        {
          oBootStrap.writeRootScript(OiipgPropertyLoader
              .getUnixPtrFileLoc(), sInventoryLocation);
        }
        catch (IOException e)
        {
          OiiolTextLogger.appendException(e);
        }

        // cluster required?
        if ((remoteNodes != null) && (remoteNodes.length > 0))
        {

          try
          {
            // send script file to cluster nodes
            OiipgClusterOps.transferFileToNodes(asNodeForInvSetup,
                OiixPathOps.getNativeForm(sScriptLoc),
                MACHINE_ROOT_UNIX);
          }
          catch (OiipgRemoteFileOperationException affe)
          {
            String nodeListStr = OiixFunctionOps.implodeList(
                asNodeForInvSetup,
                NODE_LIST_DELIM);
            String logMsg = OiixResourceBundle.getString(
                "S_ROOT_SCRIPT_COPY_ERROR", new Object[] {
                    sScriptLoc, nodeListStr, affe.getMessage() });

            String alertMsg = OiixResourceBundle.getString(
                "S_ROOT_SCRIPT_COPY_ERROR", new Object[] {
                    sScriptLoc, nodeListStr, affe.getBriefMessage() });

            OiifmAlert.displayAlert(OiixResourceBundle
                .getString("S_WARNING"), alertMsg, logMsg,
                OiifmAlert.ICON_CAUTION, 1, 1, 10);
          }

          catch (OiipgRemoteOpsException rope)
          {
            String nodeListStr = OiixFunctionOps.implodeList(
                asNodeForInvSetup,
                NODE_LIST_DELIM);
            String logMsg = OiixResourceBundle.getString(
                "S_ROOT_SCRIPT_COPY_ERROR", new Object[] {
                    sScriptLoc, nodeListStr, rope.getMessage() });

            String alertMsg = OiixResourceBundle.getString(
                "S_ROOT_SCRIPT_COPY_ERROR", new Object[] {
                    sScriptLoc, nodeListStr, rope.getBasicMessage() });

            OiifmAlert.displayAlert(OiixResourceBundle
                .getString("S_WARNING"), alertMsg, logMsg,
                OiifmAlert.ICON_CAUTION, 1, 1, 10);
          }
          // A linear membership test keeps each node name once across all keys in first-seen
          // order; example: keys with {n1,n2} and {n2,n3} give [n1,n2,n3].
          for (int i = 0; i < asNodeForInvSetup.length; i++)
          {
            String tmpnode = asNodeForInvSetup[i];
            boolean found = false;
            for (int j = 0; j < nodes.size(); j++)
            {
              if (nodes.elementAt(j).equals(tmpnode))
              {
                found = true;
              }
            }
            if (!found)
            {
              nodes.add(tmpnode);
            }
          }

        }
      }
    }
    return nodes;
  }

  /**
   * Builds the ordered list of entries to show. First comes one inventory entry covering the clean
   * nodes of the current session and of other global-context keys. Next come global-context root
   * scripts with nonzero ROOTSH_STATUS whose file exists, then the current session's own script.
   * Any script whose location matches an entry already listed is skipped. It also calls setupInv
   * and sets m_bRootShExist and m_bRootShBeforeConfig.
   */
  private List getRootInfoList()
  {

    final boolean isAPI = System.getProperty(
        "oracle.installer.ouiApiMode", "false").equalsIgnoreCase("true") ? true
        : false;
    List oRootShList = new ArrayList();

    int index = 0;
    String varRootLoc = null;
    String varRootShStatus = null;
    Integer iRootStatus = null;
    Integer iLastRootStatus = null;
    OiifmRootShInfo oRootInfoObj = null;

    boolean found = false;

    setupInv();

    String currSessList[] = m_asNodeForInvSetup;
    int nCurrSessList = 0;

    if (currSessList != null)
      nCurrSessList = currSessList.length;

    Vector cleannodes = setupInvForPrevSessions(); // Done to make sure that
    // cleannodes only occur
    // once if a node comes up
    // multiple times

    for (int i = 0; i < nCurrSessList; i++)
    {
      // Current-session nodes are appended only when absent, so nodes from other keys keep their
      // earlier positions.
      String tmpnode = currSessList[i];
      boolean bPresent = false;
      for (int j = 0; j < cleannodes.size(); j++)
      {
        if (cleannodes.elementAt(j).equals(tmpnode))
        {
          bPresent = true;
        }
      }
      if (!bPresent)
      {
        cleannodes.add(tmpnode);
      }
    }

    int numElems = cleannodes.size();

    // The single inventory entry carries the current session's m_sScriptLoc for every node in the
    // merged list.
    if (numElems > 0)
    {
      String sarr[] = new String[numElems];

      for (int i = 0; i < numElems; i++)
      {
        sarr[i] = (String) cleannodes.elementAt(i);
      }

      if (!isAPI)
      {
        oRootShList.add(new OiifmRootShInfo(m_sScriptLoc, sarr));
      }

      else
      {
        oRootShList.add(new OiifmRootShInfo(m_sScriptLoc, sarr));
      }
    }

    OiicSessionContext oSession = m_oSession.getSessionContext();

    varRootLoc = (String) oSession
        .getVarValue("ROOTSH_LOCATION");
    varRootShStatus = oSession.getVariable(
        "ROOTSH_STATUS").getValueAsString();
    iLastRootStatus = new Integer(varRootShStatus);

    OiicGlobalContext gContext = OiicGlobalContext.getGlobalContext();

    Iterator iter = gContext.getKeys();

    if (iter.hasNext())
    {
      while (iter.hasNext())
      {
        String sKey = (String) iter.next();
        varRootLoc = gContext.getVariableValue(sKey,
            "ROOTSH_LOCATION");
        varRootShStatus = gContext.getVariableValue(sKey,
            "ROOTSH_STATUS");
        iRootStatus = new Integer(varRootShStatus);

        // A status of 0 is skipped, as is a nonzero status whose file is not on disk;
        // ROOTSH_STATUS must parse as a decimal integer here.
        if (iRootStatus.intValue() != 0)
        {
          File rootShFile = new File(varRootLoc);
          if (rootShFile.exists())
          {
            if (!m_bRootShExist)
            {
              m_bRootShExist = true;
            }

            oRootInfoObj = new OiifmRootShInfo(gContext, sKey);

            // Duplicates are found by isEqualLocation against every entry so far, the inventory
            // entry included.
            for (index = 0; index < oRootShList.size(); index++)
            {
              if (oRootInfoObj
                  .isEqualLocation((OiifmRootShInfo) oRootShList
                      .get(index)))
              {
                found = true;
                break;
              }
            }
            if (!found)
            {
              if (!isAPI)
              {
                oRootShList.add(oRootInfoObj);
              }
              else
              {
                oRootShList.add(oRootInfoObj);
              }
            }
          }
        }

        // Reset for each key so that one duplicate does not hide later scripts; it is also false
        // when the current-session check below begins.
        found = false;
      }
    }

    varRootLoc = (String) oSession
        .getVarValue("ROOTSH_LOCATION");
    varRootShStatus = oSession.getVariable(
        "ROOTSH_STATUS").getValueAsString();
    iLastRootStatus = new Integer(varRootShStatus);

    // The current session's script is checked last by the same status, file and duplicate rules,
    // so it follows the scripts from other keys.
    if (iLastRootStatus.intValue() != 0)
    {
      File temp = new File(varRootLoc);
      if (temp.exists())
      {
        if (!m_bRootShExist)
        {
          m_bRootShExist = true;
        }

        oRootInfoObj = new OiifmRootShInfo(oSession);

        for (index = 0; index < oRootShList.size(); index++)
        {
          if (oRootInfoObj.isEqualLocation((OiifmRootShInfo) oRootShList
              .get(index)))
          {
            found = true;
            break;
          }
        }
        if (!found)
        {
          if (isAPI)
          {
            oRootShList.add(oRootInfoObj);
          }
          else
          {
            oRootShList.add(oRootInfoObj);
          }
        }

      }
    }

    OiisRootShVar oRootShVar = (OiisRootShVar) oSession
        .getVariable("ROOTSH_STATUS");

    // Set only after the list is built; initialize reads this flag after calling this method.
    m_bRootShBeforeConfig = oRootShVar.isRootShBeforeConfig();

    return oRootShList;
  }// end of getRootInfoList()

  public List getRootInfoObjectsList()
  {
    return m_rootInfoList;
  }

  /**
   * Outside silent mode this checks that the inventory script was run where needed: cluster runs
   * ask OiipgClusterInvSetup about every node, and local runs check the bootstrap dialog input. On
   * failure it narrows the node list to the nodes still needing setup, or clears it, and calls
   * displayError. Silent runs skip these checks.
   */
  public void validateInvPtrGeneration()
  {
    final boolean b_silentMode = OiicPullSession.isSilentMode();
    boolean b_cleanAll = true;

    // If in cluster mode then make sure clean all
    if ((m_bCluster) && (!b_silentMode))
    {
      b_cleanAll = OiipgClusterInvSetup.validateClusterInventorySetup(m_sScriptLoc,
              m_asNodeForInvSetup);
    }

    boolean bLocalNodeClean = m_oSession.isInstRootSHNeeded();

    if (((bLocalNodeClean && !OiipgBootstrapUnixRootDlg.validateInput())
        || !b_cleanAll)
        && !b_silentMode)
    {
      // For a cluster failure the list is replaced only if needInvSetup reports setup still
      // needed; for a failure that is only local, the list is cleared.
      if (!b_cleanAll)
      {
        if ((new OiipgClusterInvSetup())
            .needInvSetup(m_asNodeForInvSetup))
        {
          m_asNodeForInvSetup = (new OiipgClusterInvSetup())
              .getNodesForInvSetup();
        }
      }
      else
      {
        m_asNodeForInvSetup = null;
      }
      displayError();
    }
    // unset inst root sh needed flag to false once the above message has been
    // displayed
    if (!b_silentMode && !m_oSession.isCloneMode())
    {
      m_oSession.setInstRootSHNeeded(false);
    }

    // Same rule as in initialize: a silent run with root.sh before configuration and no forced
    // config run skips all config tools.
    if ((OiicPullSession.isSilentMode()) && (m_bRootShBeforeConfig)
        && !OiixOraparam.alwaysRunConfig())
    {

      OiicSessionInterfaceManager sim = OiicSessionInterfaceManager
          .getInterfaceManager();
      sim.setSkipAllConfigTools(true);
    }
  }

  /**
   * The text is S_BS_ROOTSH_ERR, a blank line and the bootstrap message. The whole string passes
   * through MessageFormat with m_sScriptLoc as argument 0, so quotes or braces in the appended
   * message are also read as format syntax.
   */
  public void displayError()
  {
    String arr1[] = new String[] { m_sScriptLoc };
    String prompt = OiixResourceBundle.getString("S_BS_ROOTSH_ERR");

    prompt += (System.getProperty("line.separator")
        + System.getProperty("line.separator") + OiipgBootstrap
        .getInstRootSHNeededMsg());

    OiifmAlert.displayError(MessageFormat.format(prompt, arr1),
        OiixResourceBundle.getString("S_ERROR"));
  }

  public boolean isInventoryLocationSetupRequired()
  {
    return m_bCleanNodeExist;
  }

  /**
   * Returns true when m_bCluster is set. Otherwise it scans the global context and returns true if
   * any key has a non-empty CLUSTER_NODES value. The result is not stored, so the scan repeats on
   * each call while m_bCluster is false.
   */
  public boolean isClusterOperation()
  {

    if (m_bCluster == false)
    {
      OiicGlobalContext gContext = OiicGlobalContext.getGlobalContext();

      Iterator iter = gContext.getKeys();

      if (iter.hasNext())
      {
        while (iter.hasNext())
        {
          String sKey = (String) iter.next();
          String ClusterValue = gContext.getVariableValue(sKey,
              "CLUSTER_NODES");

          if (ClusterValue != null && ClusterValue.length() > 0)
          {
            return true;

          }

        }

      }
    }

    return m_bCluster;
  }

  public boolean isExecuteRootSh()
  {
    return m_bRootShExist;
  }

  public boolean isExecuteAddNodeRootSh()
  {

    return m_bAddNodeExist;
  }

}// end of class OiifwRootShWCDE
