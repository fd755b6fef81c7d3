package oracle.sysman.oii.oiip.oiipg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiipgClusterInvSetup
{
  public OiipgClusterInvSetup()
  {
    super();
  }
  private static String[]  m_nodeList = null;
  
  public static boolean    m_bNeedInvSetup = false;


  /******************************************************************************/
  /*
   * This method checks if inventory setup needs to be perfromed on the cluster nodes. 
   * It takes an array of nodes in the cluster and checks against specific information
   * storage location against these nodes.
   * For eg. on non-Windows machines, it checks for the existence of oraInst.loc
   * But if a node specified in the array  of nodes is added to the cluster, it is necessary
   * that oraInst.loc is created on the said node in the correct permission
   * Windows does not have a serialized format of bootstrap information like unix ptr loc 
   * , etc.
   * In case of windows, the method checks in the registry for node to determine if it
   * needs to be configured.
   *  
   */  
   public boolean needInvSetup(String[] nodeNames)
   {
      // The field is static, so it is shared by every instance; even when no node needs setup it
      // keeps the full input array, which getNodesForInvSetup then returns.
      m_nodeList = nodeNames;
      Vector nodeList = new Vector(1);
      int i = 0;
      int platGroup = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());

      // -1: UNIX platform group
      if ( platGroup == -1 )
      {
        for (i = 0; i < nodeNames.length; i++)
        {
          try
          {
            if ( !OiipgClusterOps.fileExistsOnNode(       
                              nodeNames[i],
                              OiipgPropertyLoader.getUnixPtrFileLoc()))
            {
                  nodeList.addElement(nodeNames[i]);                      
            }
          }
          catch ( OiipgRemoteOpsException e){
              // A node that cannot be reached is counted as needing setup, not skipped, so a later
              // setup attempt covers it.
              nodeList.addElement(nodeNames[i]);                                            
          }
        }
        // On the UNIX branch the list is stored here and again below when it is non-empty; an
        // empty result overwrites the field with an empty array.
        setNodesForInvSetup(nodeList);
      }
      // -3: Windows platform group
      else if ( platGroup == -3 )
      {
        // The check reads the value "inst_loc" under this key on each node; a missing or empty
        // value marks the node as needing setup, the same as an unreachable node.
        String mainKey = "HKEY_LOCAL_MACHINE\\Software\\oracle";
        String subKey = "inst_loc";
        for (i = 0; i < nodeNames.length; i++)
        {
          try
          {
            String tempValue = OiipwClusterWindowsOps.getRegStringDataOnNode(mainKey, subKey, nodeNames[i]);
            if ( tempValue == null || tempValue.length() == 0 )
            {
                nodeList.addElement(nodeNames[i]);                                            
            }
          }
          catch ( OiipgRemoteOpsException e) 
          {
            nodeList.addElement(nodeNames[i]);                                
          }
        }
      }    
      // nodeList is never null here; an unknown platform group leaves it empty, so the method
      // returns false for it.
      if (nodeList != null && nodeList.size() > 0 )
      {
          setNodesForInvSetup(nodeList);
          return(true);
      }
      else
      {
          return(false);
      }
  }

  /******************************************************************************/
  /*
   * This method returns an array of nodes which need inventory setup.
   */
  public String[] getNodesForInvSetup()
  {
    return(m_nodeList);
  }
  /******************************************************************************/
  /*
   * This method stores the array of nodes which need inventory setup.
   */
  private void setNodesForInvSetup(Vector nodeList)
  {
    m_nodeList = OiixVectorOps.vect2StrArr(nodeList);
  }


  /******************************************************************************/
  /*
   * This method is used to set up inventory location (ora loc) or registry key 
   * on nodes Passed in the argument. The changes are based on information stored in
   * OiicSessionContext variables.
   * Currently the bootstrap information on non-windows machine is written directory
   * as file.
   * In the case of Windows, it is set in the registry.
   */
  public void setupInventoryOnNodes(OiicSessionContext session, 
                             String[] nodeList) 
                             throws OiipgRemoteOpsException,
                                    OiilNativeException
  {
    int platGroup = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());

    OiicSessionInterfaceManager interfaceManager = OiicSessionInterfaceManager.getInterfaceManager();
    if ( platGroup == -1 )
    {
      // getValue is called without a null check, so the session must already hold
      // INVENTORY_LOCATION; the group is optional and stays null when UNIX_GROUP_NAME is absent.
      OiisVariable oInvLoc = session.getVariable("INVENTORY_LOCATION");
      String invLoc = (String)oInvLoc.getValue();
      OiisVariable oUNIXGrp = session.getVariable("UNIX_GROUP_NAME");
      String group = null;
      if (oUNIXGrp != null)
        group = (String)oUNIXGrp.getValue();    
      String file = null;
      try
      {
        OiipgBootstrap pbs = new OiipgBootstrap();
        pbs.writeInvLoc(interfaceManager, invLoc, group, nodeList);
      }
      catch (IOException ioex){ throw new OiipgRemoteOpsException(ioex.getMessage(), ioex);}
    }
    else if ( platGroup == -3 )
    {
      String mainKey = "HKEY_LOCAL_MACHINE";
      String subKey = "Software\\oracle";
      try {
            // The value is read from the local registry and copied to every listed node, so all
            // nodes get the same inventory location as this machine.
            String regData = OiipwWin32NativeCalls.RegGetValue(mainKey, subKey, "inst_loc");
            OiipwClusterWindowsOps.registrySetValue(mainKey, subKey, "inst_loc", 
                                        regData, nodeList);
      } 
      catch (OiipgRemoteOpsException e) 
      {
        String nodeListStr = OiixFunctionOps.implodeList(nodeList, ",");
        String[] obj = new String[2];
        obj[0] = mainKey + "\\" + subKey;
        obj[1] = nodeListStr;
        String logMesg = OiixResourceBundle.getString("S_CLUSTER_SET_REGISTRY_ERROR",obj);
        
        throw new OiipgRemoteOpsException(logMesg,e);
      }
      catch (OiilNativeException ne)
      {
        String nodeListStr = OiixFunctionOps.implodeList(nodeList, ",");
        String[] obj = new String[2];
        obj[0] = mainKey + "\\" + subKey;
        obj[1] = nodeListStr;
        String logMesg = OiixResourceBundle.getString("S_CLUSTER_GET_REGISTRY_ERROR",obj);
        // The original native exception is not attached as a cause; only the formatted message is
        // kept.
        throw new OiilNativeException(logMesg);
      }
    }
  }

  /******************************************************************************/
  /*
   * This method verifies that inventory setup has been performed on the cluster nodes. 
   * It takes an array of nodes in the cluster and checks for the existence of
   * oraInst.loc on each of these nodes.
   * Nodes which cannot be reached are logged and skipped.
   */
  public static boolean validateClusterInventorySetup( String scriptLoc, 
                                                 String[] nodesForInvSetup)
  {
    // Unlike needInvSetup, an unreachable node is logged and treated as valid; only a node that
    // answers and lacks the pointer file makes this return false. A null array returns true. The
    // scriptLoc argument is not read.
    int i = 0;
    if ( nodesForInvSetup != null )
    {
      for (i = 0; i < nodesForInvSetup.length; i++)
      {
        try
        {
            if (OiipgClusterOps.fileExistsOnNode(nodesForInvSetup[i],
                            OiipgPropertyLoader.getUnixPtrFileLoc()) == false)
            {
                return(false);
            }
        }   
        catch (OiipgRemoteOpsException oiipgrexcp)
        {
            OiiolTextLogger.appendException(oiipgrexcp);
        }
      }
    }
    return(true); 
  }

    /* The following method takes in a list of nodes and parses each one to see if contains valid inventory configuration.
     * Inventory is valid if it contains an ora/oraInst.loc file on *NIX and a registry with inst_loc on Windows.
     * Note: Returns a list of nodes which contain no inventories.
     * */
    public static String[] getCleanMachines(String[] nodes) {
        List<String> cleanMachines = new ArrayList<String>();
        String defInvLoc = OiipgPropertyLoader.getDefaultInvPtrLoc();

        // Null or empty input gives an empty array, never null.
        if(!OiixUtil.isEmpty(nodes)){
            for(String node : nodes){

                //check if this machine's inventory is accessible from this machine
                if(OiixInstallUtil.isUnix()){
                    try {
                        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                            OiiolTextLogger.appendText("Checking node:" + node + " for file:" + defInvLoc);
                        }
                        // The default pointer location is checked here, while the other lookups
                        // use getUnixPtrFileLoc.
                        if(!OiipgClusterOps.fileExistsOnNode(node, defInvLoc)){
                            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                                OiiolTextLogger.appendText("File does not exist. Assuming a clean machine.");
                            }
                            cleanMachines.add(node);
                        }
                        else {
                            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
                                OiiolTextLogger.appendText("File exists. Assuming a valid inventory location.");
                            }
                        }
                    } catch (OiipgRemoteOpsException e) {
                        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                            OiiolTextLogger.appendText(e.getMessage(), OiiolTextLogger.LOG_TRACE);
                            OiiolTextLogger.appendText("Assuming a clean machine on node:" + node);
                        }
                        // An unreachable node is reported as clean, so a caller may set up an
                        // inventory on a node it could not inspect.
                        cleanMachines.add(node);
                    }
                }
                else if (OiixInstallUtil.isWindows()) {
                        try {
                            // Only the 32-bit key is checked on Windows; an exception or a null
                            // or empty value marks the node clean.
                            String invLoc = getInventoryLocationOnNodew32(node);
                            if (invLoc == null || invLoc.length() == 0) {
                                cleanMachines.add(node);
                            }
                        } catch (OiipgRemoteOpsException e) {
                            cleanMachines.add(node);
                        }
                    }
            }
        }
        return cleanMachines.toArray(new String[cleanMachines.size()]);
    }

	private static String getInventoryLocationOnNodeUnix(String sNode)
			throws OiipgRemoteOpsException, IOException {

		// Null means the node has no pointer file; an exception means the node could not be
		// checked, and callers handle the two differently.
		String oraInstLoc = OiipgPropertyLoader.getUnixPtrFileLoc();
		if (!OiipgClusterOps.fileExistsOnNode(sNode, oraInstLoc)) {
			return null;
		}
    
        String oraInstLocDest = constructOraInstLocDest(oraInstLoc);
        // The node name is appended so copies fetched from several nodes, possibly in parallel, do
        // not overwrite each other in the scratch directory, for example "oraInst.loc.node1".
        oraInstLocDest += ("." + sNode) ;  
		OiipgClusterOps.transferFileFromNode(sNode, oraInstLoc, oraInstLocDest);

		// The instance is built only for its constructor's side effects before the static lookup
		// below.
		new OiipgPropertyLoader();

        return OiipgPropertyLoader.getLocationFileLoc(oraInstLocDest);
	}

	// get oraInst.loc file name from ora/oraInst.loc then append the dir to
    // scratchPath
    private static String constructOraInstLocDest(String oraInstLoc) {
        // get oraInst.loc file name
        oraInstLoc = OiixPathOps.getFileName(oraInstLoc);
        // The "oracle.installer.scratchPath" system property must be set; the file name is
        // appended to it after directorify gives it a trailing separator.
        String oraInstLocOnLocal = System.getProperty("oracle.installer.scratchPath");
        oraInstLocOnLocal = OiixPathOps.directorify(oraInstLocOnLocal);
        oraInstLocOnLocal += oraInstLoc;
        return oraInstLocOnLocal;
    }       
	private static String getInventoryLocationOnNodew32(String sNode)
			throws OiipgRemoteOpsException {
		return getInventoryLocationWin(sNode, "SOFTWARE\\ORACLE");
	}

	public static Map<String, String> getInventoryLocationOnNodes(Set<String> nodes){
		return getInventoryLocationOnNodes(nodes, false);
	}
	
	public static Map<String, String> getInventoryLocationOnNodes(Set<String> nodes, boolean read6432bitHomes){
		// Each node is queried by the "ClusterInvLoc" task; the map is keyed by node, and its
		// values are whatever each lookup returned, including null.
		ClusterParallelTaskExecutor<String> ex = new ClusterParallelTaskExecutor<String>();
        return ex.execute((nodes), "ClusterInvLoc", read6432bitHomes);
	}
	
	public static String getInventoryLocationOnNode(String sNode) {
		return getInventoryLocationOnNode(sNode, false);
	}
	
    /**
     * Every failure is logged at trace level and turned into null, so callers cannot tell a
     * missing inventory from an unreachable node. Other platform groups also give null.
     */
    public static String getInventoryLocationOnNode(String sNode, boolean read6432bitHomes) {
        int platGroup = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());

        if (platGroup == -1) {
            try {
                return getInventoryLocationOnNodeUnix(sNode);
            } catch (OiipgRemoteOpsException e) {
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                    OiiolTextLogger.appendText(e.getMessage(), OiiolTextLogger.LOG_TRACE);
                }
                return null;
            } catch (IOException e) {
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                    OiiolTextLogger.appendText(e.getMessage(), OiiolTextLogger.LOG_TRACE);
                }
                return null;
            }
        } else if (platGroup == -3) {
            try {
            	// When true, the WOW6432Node view is read, which holds entries written by 32-bit
            	// installs on a 64-bit Windows node.
            	if(read6432bitHomes){
            		return getInventoryLocationOnNodew6432(sNode);
            	}else{
            		return getInventoryLocationOnNodew32(sNode);
            	}                
            } catch (OiipgRemoteOpsException e) {
                if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
                    OiiolTextLogger.appendText(e.getMessage(), OiiolTextLogger.LOG_TRACE);
                }
                return null;
            }
        }
        return null;
    }

  /* No permission check is performed; the given nodes are returned unchanged.
   * 
   * @param   String               sDefInvLoc                    Default inventory location
   * @param   OiicClusterInstallInfo    clusterInfo              Node information
   * @param   String[]             nodes                         Nodes to check
   * @return  String[]             the nodes passed in
   */     
  public static String[] performInventoryPermissionsTestOnNodes(String sDefInvLoc,
                                                OiicClusterInstallInfo clusterInfo,
                                                String[] nodes) 
                          throws OiipgRemoteOpsException
  {
    // sDefInvLoc and clusterInfo are not used, and the declared exception is never thrown.
    return(nodes);
  }

    /**
     * Reads the inventory location from the registry of a remote node.
     * @param sNode the node to query
     * @param key the registry key below HKEY_LOCAL_MACHINE
     * @return the inventory location, or null if not running on Windows.
     * @throws OiipgRemoteOpsException
     */
     private static String getInventoryLocationWin(String sNode, String key) throws OiipgRemoteOpsException
     {      	
         // The platform is checked again here, so a call from a non-Windows host gives null
         // instead of a remote registry query.
         int platGroup = OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform());

         if ( platGroup == -3 ) {            
             return OiipwClusterWindowsOps.getRegStringDataOnNode(
						     "HKEY_LOCAL_MACHINE\\" + key,
						     "inst_loc",
						     sNode
						     );
         }
         return null;
     }
     /**
      * Return the inventory path from HKLM\SOFTWARE\WOW6432NODE\ORACLE
      * @param sNode
      * @return
      * @throws OiipgRemoteOpsException
      */
     private static String getInventoryLocationOnNodew6432(String sNode) throws OiipgRemoteOpsException {
    	 return getInventoryLocationWin(sNode, "SOFTWARE\\WOW6432NODE\\ORACLE");
     }

}
