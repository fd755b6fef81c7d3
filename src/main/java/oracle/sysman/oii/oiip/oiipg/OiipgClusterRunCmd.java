package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Runs installer commands on the remote nodes of a cluster.
 */
public class OiipgClusterRunCmd
{
	/**
	 * Created lazily by getClusterCmdObj and shared by every instance; dispose sets it back to
	 * null so the next call builds a fresh one.
	 */
	private static oracle.ops.mgmt.cluster.ClusterCmd s_oClusterCmd = null;
	/**
	 * Nodes the scratch directory has already been copied to, so a node is copied to at most once
	 * until dispose. Despite the prefix this field is per instance.
	 */
	private Vector s_saAlreadyCopied = new Vector();
	private String[] m_nodeList = null;
 
	/**This constructor takes the node list on which the commands will be run.
	 */
	public OiipgClusterRunCmd(String[] nodeList)
	{
		m_nodeList = nodeList;
	}

	public OiipgClusterRunCmd()
	{}

	/**
	 * Lazy, unsynchronized creation: two threads calling this at once may each build their own
	 * object.
	 */
	public static oracle.ops.mgmt.cluster.ClusterCmd getClusterCmdObj()
	{
		if (s_oClusterCmd == null)
			s_oClusterCmd = new oracle.ops.mgmt.cluster.ClusterCmd();
		return s_oClusterCmd;
	}

	public void setNodesToRun(String[] nodeList)
	{
		m_nodeList = nodeList;
	}

    /**
     * Service lifecycle on each node: delete any leftover service, create it, start it, stop it,
     * then delete it again. Only the create and the final delete let an OiipgRemoteOpsException
     * reach the caller.
     */
    private void runCmdOnWindows(String clsCmd, String[] nodeList, String serviceName) throws OiipgRemoteOpsException {
   
    	String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
        String[] args = new String[] { serviceName,sNodeList};
        
       
        
        // A failed first delete is expected when no earlier service exists, so it is only logged
        // at trace level.
        try
        {
        	//first delete the service, if it exists
        	if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
        		 OiiolTextLogger.appendText(
           		     OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35030", args), 
           		     OiiolTextLogger.LOG_BASIC);
           	} 
        	OiipwClusterWindowsOps.deleteServiceOnNodes(serviceName, nodeList);
        	
        }
        catch (OiipgRemoteOpsException ce)
        {
        	if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
        		 OiiolTextLogger.appendException(ce);
        	}
        }
        
        // create the service that runs the command on the remote nodes
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
       		 OiiolTextLogger.appendText(
       		     OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35029", args), 
       		     OiiolTextLogger.LOG_BASIC);
       	} 
        // The command itself runs as the body of the service, so starting the service is what
        // carries the command out.
        OiipwClusterWindowsOps.createServiceOnNodes(clsCmd, serviceName, 2, nodeList);
        try {
			
			if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
				OiiolTextLogger.appendText(OiixResourceBundle.getString(
						"oracle.sysman.oii.oiir.OiirRuntimeRes",
						"OUI-35027", args), OiiolTextLogger.LOG_BASIC);
			}
			OiipwClusterWindowsOps.startServiceOnNodes(serviceName, nodeList);
		} catch (OiipgRemoteOpsException e) {
			
			// failures while starting the service are ignored
		}
        
		// The service is stopped even when starting it failed, so that the final delete always
		// finds it stopped.
		try {

			if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
				OiiolTextLogger.appendText(OiixResourceBundle.getString(
						"oracle.sysman.oii.oiir.OiirRuntimeRes",
						"OUI-35028", args), OiiolTextLogger.LOG_BASIC);
			}
			OiipwClusterWindowsOps.stopServiceOnNodes(serviceName, nodeList);
		}

		catch (OiipgRemoteOpsException ce) {
			if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
				OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
								"OUI-35026", args),
						OiiolTextLogger.LOG_DETAILED);

			}
		}

		// delete the service once the operations are over
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC) {
      		 OiiolTextLogger.appendText(
      		     OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35030", args), 
      		     OiiolTextLogger.LOG_BASIC);
      	} 
        // Any failure here propagates, even though the command may already have run.
        OiipwClusterWindowsOps.deleteServiceOnNodes(serviceName, nodeList);
        	
    }

    
    /** 
    * 
    * Executes the command passed on the nodes mentioned in the node list. All output is assumed to be 
    * logged in the respective oui/log dirs and hence there is no matching of output stream done.
    * @param clsCmd  The cmd to be run. 
    * 
    * @throws OiipgRemoteOpsException if the command could not be run on the nodes
    */
   private void runCmdOnUnix(String clsCmd, String nodeList[]) throws OiipgRemoteOpsException
   {
   	// A new ClusterCmd is built for each call instead of the shared one from getClusterCmdObj.
   	oracle.ops.mgmt.cluster.ClusterCmd cluster = new oracle.ops.mgmt.cluster.ClusterCmd();
       	
   	try
       {
   		if ( OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_BASIC){
				String execStr = OiixResourceBundle.getString(
				    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_INVOKE_REMOTE_OUI", nodeList);
							
				OiiolTextLogger.appendText(execStr, OiiolTextLogger.LOG_BASIC);

				OiiolTextLogger.appendText(clsCmd, OiiolTextLogger.LOG_BASIC);
			}
       		// Nothing here checks or collects the command output; the remote installer writes its
       		// own logs.
       		cluster.runCmd(clsCmd, null,null,nodeList);
       }
       catch ( ClusterException ce)
       {
       	//
       	// Add an error message describing the ClusterException before throwing the OiipgRemoteOpsException
       	//
       	String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
           String[] args = new String[] { clsCmd,sNodeList, ce.getMessage()};
           throw new OiipgRemoteOpsException(
                   "OUI-25014",
                   OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                           "OUI-25014", args),
                   ce);
       }
   }
    
   /*--------------------------------------------------------------------------------
   	Method Name :runCmd(String cmd, String[] nodeList, String oracleHomeName, String currentNodeName)
   		This method runs the command on the given nodes using the bootstrapped installer.
   		
   ---------------------------------------------------------------------------------*/
   public void runCmd(String cmd, String[] nodeList, String oracleHomeName,
				      String currentNodeName) throws OiipgRemoteOpsException, 
   									OiipgRemoteFileOperationException 
   {
	   // Passes a null oracle home and bootstrap=true, so constructCmdStr takes the installer
	   // location from oracle.installer.oui_loc.
	   runCmd(cmd, nodeList, null, oracleHomeName, currentNodeName, true);
   }
   
  /**
   * This method takes the nodelist given by the user and then runs the command(s) 
   * passed to it 
   */
   public void runCmd(String cmd, String[] nodeList, String oracleHome, 
		   			  String oracleHomeName, String currentNodeName, boolean bootstrap) 
					  throws OiipgRemoteOpsException, OiipgRemoteFileOperationException 
   {
	   // A null or empty node list does nothing, while runAnyCmdOnNodes would throw for the same
	   // input.
	   if (nodeList == null || nodeList.length <=0)
		   return;
	   
	   // Without oracle.installer.oui_loc the call silently does nothing, even when bootstrap is
	   // false.
	   if(System.getProperty("oracle.installer.oui_loc") != null)
	   {
		   if (bootstrap)
			   bootstrapInstallerToNodes(nodeList);
		   String clsCmd = constructCmdStr(cmd,  currentNodeName, oracleHome, bootstrap);
		   // For example, home name "OraDb1" gives the service "OracleOUIOraDb1Service". A null
		   // home name gives "OracleOUInullService".
		   String serviceNameIfWindows = "OracleOUI" + oracleHomeName +  "Service" ;
		   runAnyCmdOnNodes(clsCmd, nodeList, serviceNameIfWindows);
	   }
   }
   
    public void runCmd(String cmd, String oracleHomeName, String currentNodeName) throws OiipgRemoteOpsException, OiipgRemoteFileOperationException {
   	runCmd(cmd, m_nodeList, oracleHomeName, currentNodeName);
   }
   
    /**
     * Throws OUI-25015 for a null command or an empty or null node list. On a platform that is
     * neither Unix nor Windows, it only logs and returns.
     */
    public void runAnyCmdOnNodes(String clsCmd, String nodelist[], String desiredServiceName) throws OiipgRemoteOpsException
    {
    	if (nodelist == null || nodelist.length <=0 || clsCmd==null){
    		String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25015");
    		throw new OiipgRemoteOpsException(sMsg);
    	}
    	
    	String nodeListStr = OiixFunctionOps.implodeList(nodelist,",");
    	String[] args = new String[] {clsCmd, nodeListStr};
    	OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes","OIIPG-1018", args));
		
		if (OiixInstallUtil.isUnix()) {
			
			runCmdOnUnix(clsCmd, nodelist);
		} 
		
		else
			if (OiixInstallUtil.isWindows()) {
				
				// Windows needs a service name because the command runs through a service; Unix
				// runs it directly.
				if (desiredServiceName == null)
					throw new OiipgRemoteOpsException(OiixResourceBundle
							.getString(
									"oracle.sysman.oii.oiir.OiirRuntimeRes",
									"OUI-25013"));
				runCmdOnWindows(clsCmd, nodelist, desiredServiceName);
			}
 }
 
      
   /**
    * Copies the directory given by oracle.installer.scratchPath to the nodes that do not
    * have it yet and remembers the nodes it was copied to.
    */
   private void bootstrapInstallerToNodes(String[] nodeList) throws OiipgRemoteFileOperationException, OiipgRemoteOpsException{
   	 
   	 // Copy when not in API mode and -Doracle.installer.bootstrap=true, or when in API mode
   	 // without oracle.installer.setCustomNodelist.
   	 if( (!OiixInstallUtil.isAPIMode() && Boolean.getBoolean("oracle.installer.bootstrap")) ||
   		 (OiixInstallUtil.isAPIMode() && !Boolean.getBoolean("oracle.installer.setCustomNodelist"))){
		    	 
    	/** get the list of nodes to xfer to and strip it of nodes already copied to */
       	Vector newNodeList = OiixVectorOps.arrayToVect(nodeList);
		
		// Only nodes missing from s_saAlreadyCopied are copied; when none remain, the method
		// returns without copying.
		Vector nodesToBootstrap = OiixVectorOps.subtract(newNodeList, s_saAlreadyCopied);
		if (nodesToBootstrap == null || nodesToBootstrap.size() == 0){
			return;
		}

		String nodesToBootstrapArr[] = OiixVectorOps.list2StrArr(nodesToBootstrap);
	
		oracle.ops.mgmt.cluster.ClusterCmd   clsCmd = getClusterCmdObj();
       	
		/** get the bootstrap directory and transfer it to the nodes */
       	String dirName = System.getProperty("oracle.installer.scratchPath");
		
       	//In API add node mode copy srvm from HOME_LOCATION_API into the scratch directory
	     if (OiixInstallUtil.isAPIMode() && OiixInstallUtil.isAddNodeMode()) 
	     {
	    	    
	    	 String homeLoc = System.getProperty("HOME_LOCATION_API");
	    	 String srvmLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(homeLoc, "srvm"));
	    	 String srvmLocNew = OiixPathOps.getNativeForm(OiixPathOps.concatPath(dirName, "srvm"));
	    	 File srvmFile = new File(srvmLoc);
	    	 File scratchSrvmFile = new File(srvmLocNew);
	    	 // When the srvm copy fails, the stack trace is printed and the transfer still goes
	    	 // ahead.
	    	 if(srvmFile.exists())
	    	 {
	    		try
	    		{
	    			OiixFileOps.copyDir(srvmFile, scratchSrvmFile);
	    		}
	    		catch(IOException e)
	    		{
	    			e.printStackTrace();
	    		}
	    	 } 
	     }
	     
       	try
       	{
	    	clsCmd.transferDirToNodes(nodesToBootstrapArr, dirName, null);
	        // Nodes are recorded only after the whole transfer succeeds, so a failed
	        // ClusterException transfer leaves them eligible for a retry.
	        OiixVectorOps.unionInPlace(s_saAlreadyCopied, nodesToBootstrap);
	     }
	    catch (ClusterException ce)
        {
        	String[] args = new String[] {dirName, ce.getMessage()};
            OiipgClusterOps.throwRemoteOpsException(
            		"OUI-35031", args, ce);
        }
	    catch (RemoteFileOperationException rfoe)
	    {
	    	
	    	 /**
		         * Remember the correctly transferred nodes and wrap the exception
		         * with that information
		     */
	    	String[] args = new String[] {dirName, rfoe.getMessage()};
	    	
	    	// Filled by constructOiipgRemoteFileOperationException with the nodes that did receive
	    	// the directory, so a retry skips only those.
	    	Vector nodesOK = new Vector();
            String exceptionMsg = OiipgClusterOps.constructOiipgRemoteFileOperationException("OUI-35031",
            																   				 args,
            																   				 rfoe,
            																   				 nodesToBootstrapArr,
            																   				 nodesOK);
            OiixVectorOps.unionInPlace(s_saAlreadyCopied, nodesOK);
	    	throw new OiipgRemoteFileOperationException(exceptionMsg, rfoe);
	    }
       	}
   }
   
   /**
    * This method removes the copied directory from the nodes and clears the cached state.
    *
    */
   public void dispose(){
	   
	   // Cleanup only happens if something was copied. The clusterware object is reset in either
	   // case.
	   if (s_saAlreadyCopied.size() > 0){
		   String dirName = System.getProperty("oracle.installer.scratchPath");
	       	oracle.ops.mgmt.cluster.ClusterCmd   clsCmd = getClusterCmdObj();
	       	String nodesToClean[] = OiixVectorOps.list2StrArr(s_saAlreadyCopied);
	       	
	       	// After this the field is null, so calling bootstrap or dispose again on this instance
	       	// fails with a NullPointerException.
	       	s_saAlreadyCopied.removeAllElements();
	       	s_saAlreadyCopied = null;
	       	try{
		    	clsCmd.removeDirectory(nodesToClean, dirName, true);
		     }
		    catch (oracle.ops.mgmt.cluster.ClusterException ce){
		    	OiiolTextLogger.appendException(ce);
		    }
	   }
	   
	   s_oClusterCmd = null;
   }
   
  
   /**
   *
   * This method builds the command line that invokes the installer on the remote nodes.
   */

   private String constructCmdStr(String cmd, String currentNode, String oracleHome, boolean bootstrap){
   	
   	// For example, with bootstrap false and home /u01/db the command starts from /u01/db/oui/bin
   	// via getOUILoc, and the param file is /u01/db/oui/clusterparam.ini.
   	String sOUILoc = bootstrap ? System.getProperty("oracle.installer.oui_loc") : 
									 OiixPathOps.concatPath(oracleHome, "oui"); 
  	String sClusterParamFile = OiixPathOps.concatPath(sOUILoc, "clusterparam.ini");
	    
	sOUILoc = OiixPathOps.concatPath(sOUILoc, "bin");
	sOUILoc = OiixInstallUtil.getOUILoc(sOUILoc);	

	String jreArg = " ";
	// The -jreLoc option is only added for a bootstrapped installer, because a remote copy of the
	// installer must be told which JRE to use.
	if(bootstrap && (OiixInstallUtil.isAPIMode() || OiixInstallUtil.isOptionSet("oracle.installer.bootstrap")))
		jreArg = " -jreLoc " + System.getProperty("oracle.installer.jre_loc");
	
	String clsCmd = sOUILoc.concat(jreArg);
   	clsCmd = clsCmd + " -paramFile " + sClusterParamFile +"  -silent -ignoreSysPrereqs " + cmd;
   	
	// The log directory is quoted because it may contain spaces; the other values are not quoted.
	clsCmd = clsCmd + " -remoteInvocation -invokingNodeName " + currentNode 
					+ " -logFilePath \"" + OiiolTextLogger.getLogDir() + "\""
					+ " -timestamp " + OiixUtilityOps.getSessionTimeStamp();
	
	if(OiixInstallUtil.isOptionSet("oracle.installer.debug"))
		clsCmd += " -debug";
		
	String loglevel = System.getProperty("oracle.installer.logLevel");
	if(loglevel != null)
		clsCmd += " -loglevel " + loglevel;
	
	if(OiixInstallUtil.isOptionSet("oracle.installer.doNotUpdateNodeList"))
		clsCmd += " -doNotUpdateNodeList ";
	
   	return clsCmd;
   }
   
}
