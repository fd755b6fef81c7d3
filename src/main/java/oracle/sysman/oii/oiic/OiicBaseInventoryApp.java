package oracle.sysman.oii.oiic;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiInventoryUpdateException;
import oracle.sysman.oii.oiii.OiiiMissingDependeeException;
import oracle.sysman.oii.oiii.OiiiMultipleSOHException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiio.oiiol.OiiolCopyLogInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterException;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterInvSetup;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterRunCmd;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixNetOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;
import oracle.sysman.oui.logging.LogManagerFactory;
import oracle.sysman.oui.logging.core.LogManagerImpl;

public abstract class OiicBaseInventoryApp extends OiicBaseApp
{
  /**
   * Cluster run command instance, disposed at the end of the operation.
   */
  protected OiipgClusterRunCmd    m_clsRunCmd        = null;

  /**
   * Instance of invoking BaseInventoryApp.
   */
  private static OiicBaseInventoryApp m_oBaseInvApp  = null;

  /**
   * Name of local node.
   */
  protected String  m_sLocalNode           = null;

  /**
   * Oracle home path.
   */

  protected String  m_sOracleHome           = null;
  
  /**
   * Oracle home name.
   */
  protected String  m_sOracleHomeName       = null;

  /**
   * CompositeHome Path.
   */
  protected String  m_sCompositeHome        = null;

  /**
   * CompositeHome type.
   */
  protected String  m_sCompositeHomeType    = null;

  /**
   * Array of remote nodes.
   */
  protected String[]  m_saRemoteNodes        = null;
  
  /** 
   * boolean denoting if a composite home specified on 
   * command line is the only composite home
   * under the inventory currently in action.
   */
  protected boolean  m_bIsCompositeHomeOnly  = false;

  /**
   * Common Installer session context.
   */
  private OiicSessionContext m_sessionContext = null;

  private List<String> nodesFailed;
  private List<String> nodesPassed;

  /**
   * Inventory session created by the current execute call.
   */
  private OiicStandardInventorySession m_invSession = null;
  private boolean errorIgnore = false;

  /**
   * Returns the prefix used for logging by this operation.
   *
   * @return The log prefix.
   */
  protected abstract String getLogPrefix();

  /**
   * Constructor.
   *
   * @param app String passed on to the base application
   */
  protected OiicBaseInventoryApp(String app)
  {
    super(app);
    m_oBaseInvApp = this;
  }

  /**
   * Get the current Base Inventory App instance.
   *
   * @return The singleton BaseInventoryApp instance.
   */
  public static OiicBaseInventoryApp getOiicBaseInventoryApp()
  {
    return m_oBaseInvApp;
  }

  /**
  * This method returns the system property prefix. Inventory APIs should
  * override this with their prefix in their classes.
  *
  * @return The inventory api's system property prefix.
  */
  protected String getSystemPropertyPrefix()
  {
    return "oracle.installer.";
  }

  /**
  * This method returns TRUE if CFS related property is set as a
  * system property.
  *
  * @return   whether CFS related property is set
  */
  protected boolean isCFSPropertySpecified()
  {
    return OiixInstallUtil.isOptionSet("oracle.installer.cfs");
  }

  /**
   * This method returns the session context.
   * @return The session context.
   */
  public OiicSessionContext getSessionContext()
  {
    return m_sessionContext;
  }

  /**
   * API method that must be implemented for each inventory operation.
   * @param iac
   * @param oContext
   * @throws OiifbCancelException
   * @throws OiiiInventoryUpdateException
   * @throws java.io.IOException
   * @throws OiixException
   * @throws oracle.sysman.oii.oiii.OiiiMultipleSOHException
   * @throws oracle.sysman.oii.oiii.OiiiMissingDependeeException
   * @throws java.lang.Exception
   * @throws oracle.sysman.oii.oiis.OiisVarSettingException
   * @throws oracle.sysman.oii.oiip.oiipg.OiipgClusterException
   */
  public abstract void doOperation(OiiiInstallAreaControl iac,
                                   OiicSessionContext oContext)
    throws OiifbCancelException
         , OiiiInventoryUpdateException
         , java.io.IOException
         , OiixException
         , OiiiMultipleSOHException
         , OiiiMissingDependeeException
         , Exception
         , OiisVarSettingException
         , OiipgClusterException;

  /**
   * Processes the command line, sets the additional properties and
   * standardizes the CLUSTER_NODES argument.
   * @param args The args to be processed.
   */
  public void processCommandLine(String[] args)
  {
    processCmdLine(args);
    setAdditionalProperties();
    processClusterNodeNameVar();
  }

  /**
   * A helper method to process the command line parameter - CLUSTER_NODES - standardize
   * it to suit the SessionContext variable CLUSTER_NODES.
   */
  private void processClusterNodeNameVar()
  {
    // Normalises CLUSTER_NODES into the session-context list syntax. For example, n1,n2 becomes
    // {"n1","n2"}, an empty value becomes {}, and a value that already starts with '{' is left
    // unchanged.
    if(isVarInCommandLineTable("CLUSTER_NODES"))
    {
      String clusterNodesStr = (String)getFromCommandLineTable("CLUSTER_NODES");
      if(clusterNodesStr == null)
      {
        return;
      }
      // trim it first
      clusterNodesStr = clusterNodesStr.trim();
      if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
      {
        OiiolTextLogger.appendText("CLUSTER_NODES specified by user on command line is " + clusterNodesStr,OiiolTextLogger.LOG_BASIC);
      }
      // an empty value becomes an empty list; a value beginning with '{' is already in the desired format.
      if (clusterNodesStr.equals(""))
      {

          addToCommandLineTable("CLUSTER_NODES","{}");
      }
      else if (clusterNodesStr.charAt(0) != '{')
      {
        // not present . So, get all the nodes as individual strings.
        String[] clusterNodes = OiixFunctionOps.explodeString(clusterNodesStr,",");
        // Node names are not trimmed or escaped, so "a, b" yields {"a"," b"}.
        String clusterNodesFinal ="{";
        for(int i=0;i<clusterNodes.length;i++)
        {
          // we want it to be in the format of the Session Context
          clusterNodesFinal = clusterNodesFinal + "\"";
          clusterNodesFinal =  clusterNodesFinal + clusterNodes[i];
          clusterNodesFinal =  clusterNodesFinal + "\"";
          // check if this is not the last element in the list.
          if(i!=clusterNodes.length-1)
          {
            // if not then append a comma
            clusterNodesFinal =  clusterNodesFinal + ",";
          } // if
        } // for
        // now append a close brace
        clusterNodesFinal =  clusterNodesFinal + "}";
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
        {
          OiiolTextLogger.appendText("CLUSTER_NODES modified to suit SessionContext is " + clusterNodesFinal,OiiolTextLogger.LOG_BASIC);
        }
        addToCommandLineTable("CLUSTER_NODES",clusterNodesFinal);
      }
    }
  }

  /**
   * Performs additional oracle home information validation.  Currently the
   * method checks if Oracle home has been specified or not. If not specified it
   * sets exit status to -1..
   *
   * @param oContext Session Context.
   * @throws oracle.sysman.oii.oiis.OiisVarSettingException
   */
  public void performValidations(OiicSessionContext oContext)
    throws OiisVarSettingException
  {

    String oracleHome = (String) oContext.getVarValue("ORACLE_HOME");
    String compositeHome = (String) oContext.getVarValue("COMPOSITE_HOME");
    
    // first we wanna know whether the composite home specified is the 
    // only composite home.
    // In others words we want to workout whether we are in composite-home only mode. 
    if((oracleHome == null) && (compositeHome != null))
    {
      m_bIsCompositeHomeOnly = true;
    } // if
    
    
    if (!m_bIsCompositeHomeOnly && oracleHome == null)
    {
      String sError =
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-22006");
      OiiolTextLogger.writeMessageToConsole(sError);
      OiicExitCode.setExitCode(-1);
      
      boolean installAddOns = OiixInstallUtil.isOptionSet("oracle.installer.installaddons");
      boolean isBigCluster = OiixInstallUtil.isOptionSet("oracle.installer.setCustomNodelist");
      // Outside add-ons or custom-node-list mode, a missing home ends the JVM at once unless the
      // program runs as an API. In the other modes, processing continues with the plugin status
      // marked false.
      if (!(installAddOns || isBigCluster))
      {
        if (!isAPI())
        {
          System.exit(OiicExitCode.getExitCode());
        }
      }
      // add-ons or custom node list mode
      else
      {
        // The exit code was just set to -1, so this branch always runs here.
        if (OiicExitCode.getExitCode() != 0)
        {
          OiicInstallAddOn.PLUGIN_STATUS = false;
        }
      }
    } // if
  } // validations


  /**
   * Concrete method to set the local node flag of the home, if there is a shared need to set it to null
   * @param homeInfo the home info object to be set
   * @param localNode the local node
   * @param bSharedHome should the home be set as shared
   */
  protected void setHomeLocalNode(OiiiOracleHomeInfo homeInfo, String localNode, boolean bSharedHome)
  {
    if (bSharedHome)
    {
      homeInfo.setLocalNode(null);
    }
    else
    {
      homeInfo.setLocalNode(localNode);
    }
  }

  /**
   * Concrete method to trigger the check whether a system is shared
   *
   * @param sOHPath  the location that is to be checked for if it is on a shared drive.
   * @param localNode the local node (prevents CFS check for attach home on home in same box)
   * @return true if the box a sharted or cluster system
   */
  protected boolean isSharedHome(String sOHPath, String localNode)
  {
    // first check if sysprop has been set to override cfs detection
    boolean bCFS = isCFSPropertySpecified();
    // only check if the sysprop has not been set
    if (localNode!=null && !bCFS && !OiixInstallUtil.isOptionSet("oracle.installer.local"))
    {
      // use drive checker
      OiipgCFSDriveCheck oCFSDriveCheck = OiipgCFSDriveCheck.getCFSDriveChecker();
      bCFS = oCFSDriveCheck.isDriveOnCFS(sOHPath);
    }
    return bCFS;
  }


  /**
   * Constructs the Oracle home info object and sets the local and nodelist
   * options of the oracle home information.
   *
   * @param homeInfo The home info object
   * @param oContext Current session context
   * @param bSharedHome should the home be set as shared
   * @throws oracle.sysman.oii.oiis.OiisVarSettingException
   * @throws oracle.sysman.oii.oiif.oiifb.OiifbCancelException
   * @throws oracle.sysman.oii.oiip.oiipg.OiipgClusterException
   */
  protected void updateOHProperties(OiiiOracleHomeInfo homeInfo,
                                    OiicSessionContext oContext,
                                    boolean bSharedHome)
    throws OiisVarSettingException
         , OiifbCancelException
         , OiipgClusterException
  {
    //set the node list for the project and get the cluster node list
    String[] clusterNodes = setClusterNodes(homeInfo,oContext);

    //set the local node name for the home
    m_sLocalNode = oContext.setLocalNodeName(homeInfo);
    // set the home local nodeif it is shared then set local node to null
    setHomeLocalNode(homeInfo,m_sLocalNode,bSharedHome);

    //set the remote node list
    m_saRemoteNodes = oContext.setRemoteNodeList();
    //Process the remote nodes

    processRemoteNodes(clusterNodes);

    // log the information present on Oracle home info
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
    {
      OiiolTextLogger.appendText("updateOHProperties::Oracle home information is:" + homeInfo.toString(),OiiolTextLogger.LOG_DETAILED);
    }
    updateOracleHomeInfo(homeInfo, oContext);
  }


  private void updateOracleHomeInfo(OiiiOracleHomeInfo homeInfo,
                                    OiicSessionContext oContext)
  {
      OiisVariable ohVar = oContext.getVariable("ORACLE_HOME");
      String oracleHomeString = (String) ohVar.getValue();

      OiiiInstallInventory inv = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
      OiiiOracleHomeInfo oldOHInfo = inv.getHomeWithLocation(oracleHomeString);
      // Assumes the home at ORACLE_HOME is already in the inventory. A null result here throws
      // NullPointerException.
      String oldGUIDVal = oldOHInfo.getGUID();
  
      //calculate the GUID value
      if (requireGUIDRecalculation(oldGUIDVal))
      {
      	
        String newGUIDVal = calculateGUIDValue(oracleHomeString);
        oldOHInfo.setGUID(newGUIDVal);
        oldOHInfo.setGUIDValueResetRequired(true);
      }

    OiisVariable crsVar = oContext.getVariable("CRS");
    boolean bCRS = homeInfo.isCRSHome();
    // the CRS flag is only overridden when the user set it explicitly
    if (crsVar.isValueSetByUser())
    {
      bCRS = (Boolean) crsVar.getValue();
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      {
        OiiolTextLogger.appendText("updateOHProperties::CRS home property set to :" + bCRS,
                                   OiiolTextLogger.LOG_DETAILED);
      }
      homeInfo.setCRSHome(bCRS);
    }

    // For a remote CFS invocation, the home is written back only when updateNodeList is set.
    // Otherwise its dirty flags are cleared so the shared inventory is not rewritten.
    if (OiixInstallUtil.isOptionSet("oracle.installer.remoteInvocation") &&
        OiixInstallUtil.isOptionSet("oracle.installer.cfs")
      )
    {
      if(OiixInstallUtil.isOptionSet("oracle.installer.updateNodeList"))
        homeInfo.setDirty(true);
      else
      {
        homeInfo.setDirty(false);
        homeInfo.clearHomeInvDirtyFlags();
      }
    }
    else
    {
      homeInfo.setDirty(true);
    }
  }

  /**
   * Verifies that remote nodes are unique and are subset of cluster nodes.
   *
   * @param clusterNodes Cluster nodes.
   * @throws oracle.sysman.oii.oiip.oiipg.OiipgClusterException
   */
  private void processRemoteNodes(String[] clusterNodes)
    throws OiipgClusterException
  {
    List oClusterNodes = OiixVectorOps.strArr2Vect(clusterNodes);

    if (!OiixUtil.isEmpty(m_saRemoteNodes))
    {
      String sRemoteNodes = OiixFunctionOps.implodeList(m_saRemoteNodes, ",");

    
      boolean foundLocalNode = false;

      if (!OiixUtil.isEmpty(m_saRemoteNodes))
      {


        //find out whether inventory operation is being run on one of the cluster nodes
        foundLocalNode = false;
        // The local node must not appear among the remote nodes, compared case-insensitively.
        // Otherwise OUI-25024 is thrown.
        for (int i = 0; i < m_saRemoteNodes.length; i++)
        {
          if (m_saRemoteNodes[i].equalsIgnoreCase(m_sLocalNode))
          {
            foundLocalNode = true;
            break;
          }
        }
      }

      if (foundLocalNode)
      {
        String[] args =
        {
          m_sLocalNode, sRemoteNodes
        }
        ;
        throw new OiipgClusterException("OUI-25024",
                                OiixResourceBundle.getString("OUI-25024", args));
      }


      List oRemoteNodes = OiixVectorOps.strArr2Vect(m_saRemoteNodes);
      // Remote nodes must be a subset of the cluster nodes. Otherwise OUI-25022 is thrown.
      if (!OiixVectorOps.vectorSubset(oRemoteNodes, oClusterNodes, false))
      {
        String sClusterNodes = OiixFunctionOps.implodeList(clusterNodes, ",");
        String[] args =
        {
          sRemoteNodes, sClusterNodes
        }
        ;
        throw new OiipgClusterException("OUI-25022",
                                OiixResourceBundle.getString("OUI-25022", args));
        
      } 
    } // if
  } // processRemoteNodes


  /**
   * Concrete method to set the cluster node variable for the nodes.
   *
   * @param homeInfo The Oracle home info object for which the cluster nodes are to be set.
   * @param oContext Current session context.
   * @throws oracle.sysman.oii.oiis.OiisVarSettingException
   * @throws oracle.sysman.oii.oiif.oiifb.OiifbCancelException
   * @return the array of cluster nodes after setting the inventory
   */
  protected String[] setClusterNodes(OiiiOracleHomeInfo homeInfo, OiicSessionContext oContext)
    throws OiisVarSettingException
         , OiifbCancelException
  {
    OiisVariable clusterNodesVar = oContext.getVariable("CLUSTER_NODES");

    // When the user did not set CLUSTER_NODES and this is not API mode, the inventory's node list
    // fills the variable. Otherwise the user's list overwrites the home's node list, or in
    // custom-node-list mode the big-cluster list is set again from its own current value.
    if (!clusterNodesVar.isValueSetByUser() && !isAPI())
    {
      oContext.setVarValue("CLUSTER_NODES",
                           OiixVectorOps.list2StrArr(
        homeInfo.getNodeList()));
    }
    else
    {
      // use the cluster nodes supplied on the command line
      String[] clusterList = (String[]) clusterNodesVar.getValue();
      if (OiixInstallUtil.isOptionSet("oracle.installer.setCustomNodelist"))
      {
        homeInfo.setNodeListBigCluster((OiixVectorOps.vect2StrArr(homeInfo.getNodeListBigCluster())));
      }
      else
      {
        homeInfo.setNodeList(clusterList);
      }

    }

    // The returned value is re-read, so it reflects whichever branch ran.
    return (String[]) clusterNodesVar.getValue();
  }


  /**
   * Fetches & sets the Oracle home information from the install area.
   *
   * @param iac Inventory control area.
   * @param oContext Current session context.
   * @throws oracle.sysman.oii.oiix.OiixException
   * @throws java.io.IOException
   * @throws oracle.sysman.oii.oiii.OiiiMissingDependeeException
   * @return The Oracle Home Info object.
   */
  protected OiiiOracleHomeInfo getOracleHomeInfo(OiiiInstallAreaControl iac,
                                                 OiicSessionContext oContext)
    throws OiixException
         , java.io.IOException
         , OiiiMissingDependeeException
  {
    OiiiInstallInventory instinv = iac.getInstallInventory();
    m_sOracleHome = (String) oContext.getVarValue("ORACLE_HOME");

    OiiiOracleHomeInfo homeInfo = instinv.getHomeWithLocation(m_sOracleHome);

    // A home missing from the inventory is fatal and raises OUI-25016.
    if (homeInfo == null)
    {
      String[] args =
      {
        m_sOracleHome
      }
      ;
      throw new OiixException(
        OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                     "OUI-25016", args));
    }

    m_sOracleHomeName = homeInfo.getName();

    // log the information present on Oracle home info
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
    {
      OiiolTextLogger.appendText("getOracleHomeInfo::Oracle home information is:" + homeInfo.toString(),
                                 OiiolTextLogger.LOG_DETAILED);
    }


    return homeInfo;
  }


  public void main_helper(String[] args)
  {
    OiicExitCode.setExitCode(0);
    OiicStandardInventorySession invSession = null;

    try
    {
      invSession = execute( args, invSession,  false);
    }
    catch(OiisVarSettingException e)
    {
      OiiolTextLogger.appendException(e);
      OiicExitCode.setExitCode(-1);
      return;
    }
    catch(Throwable e)
    {
      processErorr(e);
      return;
    }
    finally
    {
      if (!isHelpOptionSpecified())
      {
        endLogging();
        if (invSession == null) invSession = m_invSession;
        if (invSession != null)
        {
          invSession.endSession();
        }
        exitCode();
      }
    }

  } // end of main_helper

  public void doOperations(String[] args) throws Exception
  { 
    OiicExitCode.setExitCode(0);
    OiicStandardInventorySession invSession = null;
    
    try
    {
      invSession = execute( args, invSession,  true);
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      if (!isHelpOptionSpecified())
      {
        endLogging();
        if (invSession == null) invSession = m_invSession;
        if (invSession != null)
        {
          invSession.endSession();
        }
        exitCode();
      }
    }
   
  }
 
  private OiicStandardInventorySession execute( String[] args, OiicStandardInventorySession invSession, boolean throwException) throws Exception
  {
    // The running app is the one whose command line the variables are read from (getBaseApp).
    m_oBaseInvApp = this;
    m_invSession = null;
    processCommandLine(args);


    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
    {
      OiiolTextLogger.appendText("Done processing command line arguments", OiiolTextLogger.LOG_BASIC);
    }


    if (isHelpOptionSpecified())
    {
      displayHelp();
    }
    else
    {
      //Fetch common session context
      OiicSessionContext oContext = new OiicSessionContext(this);
      updateBaseArgsTable(oContext);
      
      m_sessionContext = oContext;

      //set varialbes
      oContext.setVariables();

      boolean installAddOns = OiixInstallUtil.isOptionSet("oracle.installer.installaddons");
      if (installAddOns)
      {
        setUpPluginVars(oContext);
      }

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
      {
        OiiolTextLogger.appendText(
          "Done creating session context and setting session variables as per command line",
          OiiolTextLogger.LOG_BASIC);
      }


      //Initialize install inventory session and install area control
      /*The install area control is where the home specific information
        will be fetched from. These include tl, jrea etc. information.*/
      invSession = new oracle.sysman.oii.oiic.OiicStandardInventorySession(this.getLogPrefix(), OiicInstVersion.getVersionString());
      m_invSession = invSession;

      //get the installAreaControl instance
      OiiiInstallAreaControl iac = getInstallAreaControl(oContext, installAddOns, invSession,throwException);

      String[] multipleHomes = (String[]) oContext.getVarValue("MULTIPLE_HOMES");



      //Calling exact functionality(Attach/Detach etc..)
      if(OiixUtil.isEmpty(multipleHomes))
      {
        // The single-home ORACLE_HOME check is skipped when MULTIPLE_HOMES is given, because each
        // home is set per iteration.
        performValidations(oContext);
      }

      ArrayList homeInfoList = new ArrayList();
      doOperation(oContext,iac,homeInfoList,multipleHomes);


      // After a multi-home failure, the homes that did not succeed are written to a file.
      // homeInfoList holds only those that completed.
      if( OiicExitCode.getExitCode() == -1)
      { 
        // Invoked with array of homes and encounter the failure
        // Detach or Attach for the new home
        // homeInfoList : Refers to the home where the operation succeeded
        if (!OiixUtil.isEmpty(multipleHomes))
        {
          ArrayList allHomesList = new ArrayList();
          for (int count = 0; count < multipleHomes.length; count++)
          {
            allHomesList.add(multipleHomes[count]);
          }
          // allHomesList : The list of all the homes in the array
          logFailedMultipleHomes(allHomesList, homeInfoList);
        }
      }

      //Make sure run cmd instance is disposed.
      if (m_clsRunCmd != null) m_clsRunCmd.dispose();
    }
    return invSession;
  }

  private void exitCode()
  {
    // In API mode the JVM is never exited. Custom-node-list mode deletes the session's install log
    // instead.
    if (isAPI())
    {
      if(OiixInstallUtil.isOptionSet("oracle.installer.setCustomNodelist"))
        deleteInstallLog();
      else
        OiicExitOps.getExitOps().doExitOperations();
    }
    else if(!isAPI())
    {
        OiicExitOps.getExitOps().exit();
    }
  }

  private void deleteInstallLog()
  {
    String sPath = System.getProperty("oracle.installer.scratchPath");
    if(!OiixUtil.isNullOrBlank(sPath,true))
    {
      sPath = OiixPathOps.getStandardForm(sPath);
      sPath = OiixPathOps.getParentDir(sPath);
      // The log path is rebuilt as <parent of scratchPath>/OraInstall<ts>/installActions<ts>.log,
      // using the session timestamp.
      sPath = OiixPathOps.concatPath(sPath,"OraInstall"+OiixUtilityOps.getSessionTimeStamp());
      sPath = OiixPathOps.concatPath(sPath,"installActions"+OiixUtilityOps.getSessionTimeStamp()+".log");
      sPath = OiixPathOps.getNativeForm(sPath);
      File file = new File(sPath);
      if(file.exists())
      {
        file.delete();
      }
    }
  }

  private void endLogging()
  {
    boolean installAddOns = OiixInstallUtil.isOptionSet("oracle.installer.installaddons");
    String sMsg = null;
    int iExitCode = OiicExitCode.getExitCode();
    final String op = this.getLogPrefix();
    final String[] args1 =
    {
      op
    }
    ;
    // Only 0 and -1 produce a summary message. Other exit codes only close the logs.
    switch (iExitCode)
    {
    case -1:
      sMsg =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_REMOTEOP_FAILURE", args1);
      if (!installAddOns)
      {
        OiiolTextLogger.writeMessageToConsole(sMsg);
      }
      OiiolTextLogger.writeMessageToStdErr(sMsg);
      break;

    case 0:
      sMsg =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_REMOTEOP_SUCCESS", args1);
      if (!installAddOns && !OiixInstallUtil.isOptionSet("oracle.installer.setCustomNodelist"))
      {
        OiiolTextLogger.writeMessageToConsole(sMsg);
      }
      break;

    default:
      break;
    }

    // Done performing operation. Wind up and exit.
    if (sMsg != null)
    {
      OiiolTextLogger.appendText(sMsg);
    }
    // The log is closed before it is copied to the calling node, so the copy is complete.
    OiiolTextLogger.closeLog();

    // After closing out the logs, copy them for the calling node
    copyLogsToCallingNode(m_sLocalNode);

    LogManagerFactory.getInstance().reset();
  }

  private void processErorr(Throwable e)
  {
    System.err.println("Exception "+e+" occurred..");
    e.printStackTrace();
    OiicExitCode.setExitCode(-1);
  
    String sMsg = "";
  
    final String sUnknown =
    OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_LOG_UNKNOWN");
    String sLogLoc = OiiolTextLogger.getCurLogFileName();
    sLogLoc = (OiixUtil.isNullOrBlank(sLogLoc,true))?sUnknown:sLogLoc;
    String sErrLoc = OiixTeePrintStream.getErrFileLoc();
    sErrLoc = (OiixUtil.isNullOrBlank(sErrLoc,true))?sUnknown:sErrLoc;
    String sOutLoc = OiixTeePrintStream.getOutFileLoc();
    sOutLoc = (OiixUtil.isNullOrBlank(sOutLoc,true))?sUnknown:sOutLoc;
  
    sMsg =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_CALL_SUPPORT", new Object[]
                                                       {sLogLoc, sErrLoc, sOutLoc
                                                       });
    sMsg =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "S_ABNORMAL_TERMINATION_MSG") + " " + sMsg;
  
    OiifmAlert.displayError(sMsg, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
        "S_ABNORMAL_TERMINATION_TITLE"));
  }
  
  /**
   * The operation runs only while the exit code is still 0. Earlier validation failures skip it.
   */
  private void doOperation(OiicSessionContext oContext, OiiiInstallAreaControl iac,ArrayList homeInfoList,String[] multipleHomes) throws Exception
  {
    {
      try
      {
        //Calling Detach/Attach or other operation stuff
        if (OiicExitCode.getExitCode() == 0)
        {

          //Multiple Homes
          if (!OiixUtil.isEmpty(multipleHomes))
          {
            //loop to attach multiple homes one after other
            for (int count = 0; count < multipleHomes.length; count++)
            {
              // Every home in the loop receives the inventory's default home name before the
              // operation runs on it.
              String oracleHomeName = (String)iac.getInstallInventory().getDefaultHomeName(null);

              oContext.setVarValue("ORACLE_HOME_NAME",oracleHomeName);
              oContext.setVarValue("ORACLE_HOME",multipleHomes[count]);
              doOperation(iac,oContext);
              // A home is recorded as done only after its operation returns. The first exception
              // stops the loop.
              homeInfoList.add(multipleHomes[count]);
            }

          }
          else
          {
            //Single Home
            doOperation(iac,oContext);
          }


        }

        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
        {
          OiiolTextLogger.appendText("Done calling doOperation.", OiiolTextLogger.LOG_BASIC);
        }

        registerCopyLogInfo();
      }
      catch (java.io.IOException e)
      {
        // Attach-home IOExceptions are not logged here.
        if (!(this instanceof OiicAttachHome))
        {
          OiiolTextLogger.appendException(e);
        }
        updateExitCodeOrThrow(e);
      }
      catch (OiiiMultipleSOHException e)
      {
        int logLevel = OiiolTextLogger.getLogLevel();
        if ((logLevel == OiiolTextLogger.LOG_DETAILED) ||
            (logLevel == OiiolTextLogger.LOG_TRACE))
        {
          OiiolTextLogger.appendException(e);
        }
        else
        {
          OiiolTextLogger.appendText(e.getMessage(), OiiolTextLogger.LOG_BASIC);
        }
        updateExitCodeOrThrow(e);
      }
      catch (OiipgClusterException e)
      {

        // In some places the OiipgClusterException is not set /added to
        // a list of exceptions. In such cases the OiipgClusterException is printed
        // differently.
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        {
          OiiolTextLogger.appendException(e);
        }
        else
        {
          OiiolTextLogger.appendText(e.getErrorMessage(),
                                     OiiolTextLogger.LOG_SEVERE);
        }
        updateExitCodeOrThrow(e);
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendException(e);
        updateExitCodeOrThrow(e);
      }

    }
  }

  // Initializes the inventory session and returns the install area control
  private OiiiInstallAreaControl getInstallAreaControl(OiicSessionContext oContext,
      boolean installAddOns,
      OiicStandardInventorySession invSession,
      boolean throwException)
                                                throws OiisVarSettingException, OiifbCancelException, OiifbEndIterateException, OiitTargetLockNotAvailableException,
                                                       OiiiInventoryDoesNotExistException, IOException

  {
  //get the installAreaControl instance
  OiiiInstallAreaControl iac = null;
  try
  {
    String invLoc = (String)oContext.getVarValue("INVENTORY_LOCATION");
    if (invLoc != null)
    {
      // The inventory location is published as a system property before initSession so the session
      // opens that inventory. The resolved root is then written back.
      System.setProperty("oracle.installer.inventory_location", invLoc);
    }
    invSession.initSession(1);
    
    iac = OiiiInstallAreaControl.getInstallAreaControl();
    oContext.setVarValue("INVENTORY_LOCATION",iac.getAreaRoot());
    
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC)
    {
      OiiolTextLogger.appendText("Created OiicStandardInventorySession.",
                                 OiiolTextLogger.LOG_BASIC);
    }

    if (OiixInstallUtil.isUnix() &&
      !installAddOns && !OiixInstallUtil.isOptionSet("oracle.installer.setCustomNodelist"))
    {
      // print the inventory location for the user
      System.out.println("The inventory pointer is located at " +
                       OiipgPropertyLoader.getUnixPtrFileLoc());
    }

    String sInvLoc = iac.getAreaRoot();
    if (installAddOns && !OiixInstallUtil.isOptionSet("oracle.installer.setCustomNodelist"))
    {
      // print the inventory location for the user
      System.out.println("The inventory is located at " +
                         sInvLoc);
    }

    LogManagerFactory.getInstance().initLog(sInvLoc, getLogPrefix());
    LogManagerFactory.getInstance().createStreamLogs();

    LogManagerImpl.getInstance().printActiveLogger();
  }


  catch (OiisVarSettingException e)
  {
    OiiolTextLogger.appendException(e);
    OiicExitCode.setExitCode(-1);
    if(throwException)
    throw e;
  }
  catch (OiitTargetLockNotAvailableException e)
  {
    OiiolTextLogger.appendException(e);
    OiicExitCode.setExitCode(-1);
    if(throwException)
    throw e;
  }
  catch (IOException e)
  {
    OiiolTextLogger.appendException(e);
    OiicExitCode.setExitCode(-1);
    if(throwException)
    throw e;
  }
  catch (OiiiInventoryDoesNotExistException e)
  {
  String ptrLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
  Object[] arg =  { ptrLoc };
  String msg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_ERROR_INVENTORY_PTR_NOT_EXIST", arg);
  System.out.println(msg);
  OiiolTextLogger.appendText(msg);
  OiiolTextLogger.appendException(e);
  OiicExitCode.setExitCode(-1);
  // When throwException is false, failures are swallowed and a null iac is returned with the exit
  // code set to -1.
  if(throwException)
  throw e;

  }//catch

  return iac;
  }

  /**
   * This method is introduced as part of api,
   * Creating the session Context and setting variables for the inventory. If this is an API operation then during
   * creation of the session context we dont check for invalid variable names. This sets the base arguments that will
   * hold the parameters which cannot be set using system props like the inventory and oh name and loc
   */
  private static void updateBaseArgsTable(OiicSessionContext oContext)
  {


    // In API mode the context's arguments are merged into the base app's map, overriding entries
    // with the same key.
    if (OiixInstallUtil.isAPIMode())
    {
      OiicBaseApp baseApp = OiicBaseApp.getBaseApp();
      if (baseApp != null)
      {
        Map argsMap = baseApp.getCommandLineArgs();
        if (argsMap != null)
        {
          Hashtable baseArgs = oContext.getCommandLineArgsTable();
          if ((baseArgs != null) && (baseArgs.size() > 0))
          {
            argsMap.putAll(baseArgs);
          }

        }
      }
    }
  }
  private void logFailedMultipleHomes(ArrayList allHomesList, ArrayList homeInfoList) throws java.io.IOException
  {
    String method = "Detach";
    if (this instanceof OiicAttachHome) method = "Attach";

    String logLocation = OiiolTextLogger.getLogDir();
    String logFile = OiixPathOps.concatPath(OiixPathOps.getStandardForm(logLocation), "FailedHomeList_"+method+"Home" +
                     OiixUtilityOps.getSessionTimeStamp() + ".txt");
    BufferedWriter outStream = new BufferedWriter(new FileWriter(logFile));

    outStream.write("Multiple" + method + " Home failed for homes\r\n");
    // Homes that succeeded are removed, leaving only the failed or unattempted ones.
    allHomesList.removeAll(homeInfoList);
    Iterator iter = allHomesList.iterator();
    while (iter.hasNext())
    {
      String homeName = (String) iter.next();
      outStream.write(homeName + "\r\n");

    }
    outStream.close();
  }

  /**
   * Construct the alert message that is to be displayed when a remote operation fails.
   * @param errMessage The message as a result of which the operation failed.
   * @param nodeListStrArr The nodes where the remote operation failed.
   * @param oracleHome The oracle home where the remote operation failed.
   * @return The alert message to be displayed.
   */
  protected String constructAlertMessage(String errMessage, String[] nodeListStrArr, String oracleHome)
  {
    String nodeList = OiixFunctionOps.implodeList(nodeListStrArr, ",");
    String[] args =
      {
      getLogPrefix(),
      nodeList,
      OiiolTextLogger.getCurLogFileName()
    }
    ;
    //Common Message for Detach or Attach Home
    String[] args_new =
      {
      getLogPrefix()
    }
    ;

    //Get detach command string.
    String oracleHomeStandard = OiixPathOps.getStandardForm(oracleHome);

    oracleHomeStandard =
        OiixPathOps.directorify(oracleHomeStandard);

    oracleHomeStandard += "oui";

    String ouiHome = OiixPathOps.getNativeForm(oracleHomeStandard);

    // The alert shows the oui executable under the home followed by the failed command. The
    // resource messages are then prepended and appended around it.
    errMessage = OiipgBootstrap.getOUIExecLoc(ouiHome) + " " + errMessage;

    //error message in alert box
    errMessage =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "OUI-220072") + errMessage;

    //command to be run on local node
    errMessage =
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "OUI-25010", args) + "\n" + errMessage;

    //command user can execute subsequently to fix problem
    errMessage = errMessage + "\n" +
      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                   "OUI-25011", args_new);
    return errMessage;
  }

  /**
   * This method is to get Unix InvPtrLoc property value whenever this property value is set.
   * @return Custom UNIX InvPtrLoc from system property otherwise ""
   */
  protected String getCustomUnixInvPtrLoc()
  {
    String sLoc = null;
    if (OiixInstallUtil.isUnix())
    {
      sLoc = System.getProperty("oracle.installer.invPtrLoc", "");

    }
    return sLoc;
  }
  /**
   * Sends the inventory pointer file to the clean nodes, into the same parent directory. On
   * transfer failure the clean nodes are returned. On success an empty array is returned.
   */
  protected String[] setupRemoteInvPtrLoc(String[] asClusterNodes, String sLoc)
  {
    String[] asNodes = OiipgClusterInvSetup.getCleanMachines(asClusterNodes);
    List oCleanNodes = new ArrayList();
    try
    {
      if (!OiixUtil.isEmpty(asNodes))
      {
        OiipgClusterOps.transferFileToNodes(asNodes,sLoc,(new File(sLoc)).getParent());
      }

    }
    catch (OiipgRemoteOpsException e)
    {
      OiiolTextLogger.appendErrorText(e.getErrorMessage());
      return asNodes;
    }
    catch (OiipgRemoteFileOperationException e)
    {
      OiiolTextLogger.appendErrorText(e.getErrorMessage());
      return asNodes;
    }


    return OiixVectorOps.list2StrArr(oCleanNodes);
  }

  public boolean requireGUIDRecalculation(String oldGUIDVal)
  {
    boolean isGUIDEmpty = OiixUtil.isNullOrBlank(oldGUIDVal, true);

    boolean genrateGUID = OiixInstallUtil.isOptionSet("oracle.installer.generateGUID");
    //For attach home we will recalculate the GUID if required.
    boolean isAttachHome = OiixInstallUtil.isOptionSet("oracle.installer.attachHome");
    boolean isAHWithGUID = isAttachHome && genrateGUID;

    boolean isAddNode = OiixInstallUtil.isAddNodeMode();

    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
    {
    	OiiolTextLogger.appendText("OiicBaseInventoryApp : GUID : values of recalculation parameters: oldGUIDVal:"+oldGUIDVal+":"+isGUIDEmpty+isAHWithGUID+isAddNode,OiiolTextLogger.LOG_DETAILED);
    }

    return (isGUIDEmpty || isAHWithGUID || isAddNode);
  }
  
  private void registerCopyLogInfo()
  {
    OiicSessionContext oContext = getSessionContext();

    if(oContext!=null)
    {
      String sHomeLoc = (String)oContext.getVarValue("ORACLE_HOME");
      
      if(sHomeLoc!=null)
      {
        String sInvLoc  = (String)oContext.getVarValue("INVENTORY_LOCATION");
        
        if(sInvLoc!=null)
        {
          String timestamp = OiixUtilityOps.getSessionTimeStamp(); 
        
          //get the invoking node name in case of remote invocation
          String nodename = null;
          if(OiixInstallUtil.isOptionSet("oracle.installer.remoteInvocation"))
          {
            nodename = System.getProperty("oracle.installer.invokingNodeName");
          }
          
          OiiolCopyLogInfo logCopyInfo = new OiiolCopyLogInfo(sInvLoc, sHomeLoc,
                                                       timestamp, nodename);
          OiiolTextLogger.registerCopyLogInfo(logCopyInfo);
        }
      }
    }  
  }
  public String calculateGUIDValue(String homeloc)
  {
	    String ip = OiinNetOps.getNetOps().getHostAddress();
	    String sLocalNode = null;

	    OiisVariable localNode = m_sessionContext.getVariable("LOCAL_NODE");
	    Object oLocalNode = localNode.getValue();
	    // A blank space stands in for a missing local node so the GUID can still be computed.
	    if (oLocalNode != null && oLocalNode instanceof String)
	    {
	      sLocalNode = (String) oLocalNode;
	    }
	    else
	    {
	      sLocalNode = " ";
	    }
		String sGUID = OiiiOracleHomeInfo.calculateGUIDValue(ip,homeloc,sLocalNode);
		return sGUID;
  
  }
  
  
  private void setUpPluginVars(OiicSessionContext oContext)
  {
    try
    {
      String oracleHomeFromSys = System.getProperty ("ORACLE_HOME");
      String dependeeHomeFromSys = System.getProperty ("DEPENDEE_HOME");
      setVar ( oContext, "ORACLE_HOME_NAME");
      setVar ( oContext, "ORACLE_HOME");
      setVar ( oContext, "COMPOSITE_HOME");
      setVar ( oContext, "DEPENDEE_HOME");
          
 
          
      // The dependency entry takes the form ORACLE_HOME:DEPENDEE_HOME, and is set only when both
      // properties are present.
      if ((dependeeHomeFromSys != null) && (oracleHomeFromSys != null))
      {
        String homeDependency = oracleHomeFromSys + ":" + dependeeHomeFromSys;
        String[] strArgArr = {homeDependency};
        oContext.setVarValue ("HOME_DEPENDENCY_LIST", strArgArr);
      }
        
    }catch (OiisVarSettingException|OiifbCancelException x) {
  
    }
  }

  private static void setVar(OiicSessionContext oContext, String var)
		  throws OiisVarSettingException, OiifbCancelException {
	  String val = System.getProperty(var);
	  if (val != null)
		  oContext.setVarValue(var, val);
	  }


  protected  String computeLocalNode()
  {
	  String localNode = null;
	    // find the local node
	    OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
	    // The cluster's own local-node name is preferred. The host name is used as a fallback, cut
	    // to its first label when fully qualified, so host.example.com gives host.
	    if (detectCluster != null && detectCluster.isCluster())
	    {
	      localNode = detectCluster.getLocalNodeName();
	    }
    // doing this clumsily for safety. We dont want a big explosion if this doesnt work ( as in throw
    // an exception at this stage of things ). So we just dont set the localNode ( in worst case ) and
    // go ahead.
    if (localNode == null)
    {
      try
      {
        localNode = OiixNetOps.getFullHostName();

        // Only take the first token (short node name w/o domain) if FQDN
        // was specified
        if (OiinNetOps.isFQDN(localNode))
        {
          StringTokenizer tokenizer = new StringTokenizer(localNode, ".");

          if (tokenizer.hasMoreTokens())
          {
            localNode = tokenizer.nextToken();
          }
        }
      }
      catch (Exception e)
      {
        OiiolTextLogger.appendText("Exception thrown while trying to compute local node.");
      }
    }
    return localNode;
   }
	  
  
  
  
  protected void setRemoteNodes(OiiiOracleHomeInfo homeInfo, OiicSessionContext oContext) throws OiisVarSettingException, OiifbCancelException
  {
	
	   OiisVariable clusterNodesVar = oContext.getVariable("CLUSTER_NODES");
	   
	   String[] remoteNodes = new String[0];
	   String[] clusterList = (String[])clusterNodesVar.getValue();
		   if ( !OiixUtil.isEmpty(clusterList))
			   {
			   // computeLocalNode may return null, in which case removeElement throws
			   // NullPointerException.
			   remoteNodes = removeElement(clusterList , computeLocalNode());
			   }
		      oContext.setVarValue("REMOTE_NODES", remoteNodes);
	   
    
	  
  }
/**
 * Drops every entry equal to the element, ignoring case, and keeps the order of the rest.
 */
private String[] removeElement(String[] input, String element)
	{
		List result = new LinkedList();
		
		for(int i = 0; i<input.length; i++)
	    {
			String item = input[i];
			if ( !element.equalsIgnoreCase(item))
		         result.add(item);
	     }
		
		return (String[])result.toArray(new String[0]);
	}



/**
 * this function is called during detach/attach
 * in order to run the detach/attach operation
 * on remote nodes
 * 
 * @param cmd
 * @param nodesToRunOn
 * @param oracleHome
 * @param oracleHomeName
 * @param currentNodeName
 * @param invLoc
 * @param invPtrLoc
 * @param bSharedHome
 */
protected void runRemoteInvOpCmd(String cmd
                                             , String[] nodesToRunOn
                                             , String oracleHome
                                             , String oracleHomeName
                                             , String currentNodeName
                                             , String invLoc
                                             , String invPtrLoc
                                             , boolean bSharedHome
                                             )
{

  // Fresh synchronized lists are made on every call because each RemoteCommandThread adds to them
  // concurrently. They must exist before any thread starts.
  this.nodesFailed = Collections.synchronizedList(new ArrayList<String>());
  this.nodesPassed = Collections.synchronizedList(new ArrayList<String>());
  // errorIgnore is reset per call. Any thread may set it to true, and that suppresses the failure
  // alert for the whole run.
  this.errorIgnore = false;
  
  if (!OiixInstallUtil.isWindows())
  {
    // The inventory location takes precedence over invPtrLoc. On Windows neither is appended.
    if (!OiixUtil.isNullOrBlank(invLoc, true))
    {
      cmd += " INVENTORY_LOCATION="+invLoc + " ";
    }
    else if (!OiixUtil.isNullOrBlank(invPtrLoc, true))
    {
      cmd = cmd + " -invPtrLoc \"" + invPtrLoc + "\"";
    }
  }

  if (bSharedHome)
  {
    // Shared homes pass -cfs so the remote side treats the home as residing on a cluster file
    // system.
    cmd = cmd + " -cfs ";
  }

  OiiolTextLogger.appendText("Starting remote cmd threads...............") ;
  // errMessage starts as the full command, so the alert can show the user the command to re-run.
  String errMessage = cmd;
  Thread [] t = new RemoteCommandThread[nodesToRunOn.length];
  for(int i=0; i<nodesToRunOn.length; i++)
  {
    t[i] = new RemoteCommandThread(nodesToRunOn[i], cmd, oracleHome, oracleHomeName, currentNodeName);
    t[i].start();
  }
  OiiolTextLogger.appendText("All remote cmd threads started...............") ;

 waitForAllCommandsToComplete(  nodesToRunOn) ;
 //waiting for all threads to complete.
 while(nodesToRunOn.length != (nodesPassed.size()+nodesFailed.size()))
 { /*nothing*/ }


 OiiolTextLogger.appendText("All threads completed its operations");



   // A single failed node sets the exit code to -1 even when other nodes passed.
   if (!OiixUtil.isEmpty(this.nodesFailed))
   {
     if (OiixInstallUtil.isOptionSet("oracle.installer.doNotUpdateNodeList"))
       {
         errMessage = errMessage+ " -doNotUpdateNodeList ";
       }
       errMessage = errMessage + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","OUI-22008");
       OiicExitCode.setExitCode(-1);
       String[] nodesFailedStrArr = OiixVectorOps.list2StrArr(this.nodesFailed);
       errMessage = constructAlertMessage(errMessage, nodesFailedStrArr, oracleHome);
       // The alert names only the failed nodes.
       if ( !this.errorIgnore ) OiifmAlert.displayError(errMessage);
   }
}

class RemoteCommandThread extends Thread
{
  public RemoteCommandThread(String node, String cmd,
   String oracleHome,
   String oracleHomeName,
   String invokingNodeName)
  {
    this.node = node;
    this.cmd = cmd;
    this.oracleHome = oracleHome;
    this.oracleHomeName = oracleHomeName;
    this.invokingNodeName = invokingNodeName;
  }
  String [] tempNodes = new String[1];
  String node=null;
  String cmd=null;
  String oracleHome = null;
  String oracleHomeName = null;
  String invokingNodeName = null;
  public void run()
  {
    OiiolTextLogger.appendText("New thread started for node : "+node);
    // Each thread has its own run-command instance, so the threads share no state with
    // m_clsRunCmd.
    OiipgClusterRunCmd  m_clsRunCmdTemp = new OiipgClusterRunCmd();
    String sLocalCmd = "";
    // tempNodes holds one element so that runCmd targets only this thread's node.
    tempNodes[0] = node;
    // The command gets LOCAL_NODE set to the target node, so the remote side treats that node as
    // its local one.
    sLocalCmd = cmd + " LOCAL_NODE=" + node;
    try
    {
      m_clsRunCmdTemp.runCmd(sLocalCmd, tempNodes,
                     oracleHome,
                     oracleHomeName,
                     invokingNodeName,
                     false);
      OiiolTextLogger.appendText("Command execution completes for node : "+node);


    }
    catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException e)
    {

      boolean bIsAddNodeMode = OiixInstallUtil.isOptionSet("oracle.installer.addNode");
      // An OUI-10197 failure in add-node mode is treated as a pass. The node falls through to
      // nodesPassed and the alert is muted.
      String sMsg = e.getMessage();
      int index = (sMsg == null) ? -1 : sMsg.indexOf("OUI-10197");

      // in add node mode an OUI-10197 failure is ignored
      if (!bIsAddNodeMode || (index == -1))
      {
        logFailureOfRemoteOperation(e);
        return;
      }
      errorIgnore = true;
      if(OiicPullSession.isDebugMode()) OiiolTextLogger.appendText(e.getMessage());
    }
    catch (oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException e)
    {
      logFailureOfRemoteOperation(e);
      return;
    }
    catch (RuntimeException e)
    {
      logFailureOfRemoteOperation(e);
      return;
    }
    OiiolTextLogger.appendText("Command execution sucess for node : "+node);
    nodesPassed.add(node);
  }
  /**
   * Marks the whole pull session as failed and counts this node as failed. This must happen
   * exactly once per node for the wait loop to end.
   */
  private void logFailureOfRemoteOperation(Exception e)
  {
    OiiolTextLogger.appendText("Command execution failure for node : "+node);
    OiicPullSession.setRemoteOperationSuccess(false);
    OiiolTextLogger.appendException(e);
    nodesFailed.add(node);

  }
}

private void waitForAllCommandsToComplete(String [] nodesToRunOn)
{
  // Spins without sleeping until the passed and failed counts together equal the node count. Each
  // thread must add its node to exactly one list, or this never returns.
  while(nodesToRunOn.length != (nodesPassed.size()+nodesFailed.size()))
  { /*nothing*/ }
}

// rethrows when exit codes are ignored, otherwise marks the operation as failed
private void updateExitCodeOrThrow(Exception e) throws Exception
{
  // With ignoreExitCode set, the exception is rethrown to the caller. Otherwise it is absorbed and
  // the run is marked failed with -1.
  if (OiixInstallUtil.isOptionSet("oracle.installer.ignoreExitCode"))
  {
     throw e;
  } 
  else
  {
     OiicExitCode.setExitCode(-1);
  }

}

public List getFailedNodesList() {
	return nodesFailed;
}

}
