package oracle.sysman.oii.oiip.oiipg;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.NodeLivenessListener;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Checks run against the nodes of a cluster: user equivalence, node aliveness,
 * directory permissions, virtual host names and private node names.
 * Per-node failures are recorded in the availability error list of the
 * <code>OiicClusterInstallInfo</code> passed in.
 */
public class OiipgClusterChecks
{
  /**
   * Default timeout for checks against the public node name
   */
  public static final int S_DEFAULT_NODE_TIMEOUT = 30;
  
  /**
   * Default timeout for checks against the virtual host name
   */
  public static final int S_DEFAULT_VIRTUAL_HOST_TIMEOUT = 3;

  /**
   * Returns the nodes on which user equivalence holds and records an availability error for each
   * node where it does not. A ClusterException is rethrown as OUI-35000 because no node could be
   * judged.
   */
  public static String[] checkUserEquivalence(String[] nodes, OiicClusterInstallInfo oClustInfo) throws OiipgClusterException
  {
    // Skip the check entirely when the system property is set.
    if( Boolean.getBoolean("oracle.installer.skipUserEquivalenceCheck"))
      return nodes;

    // When validation throws nothing, every node passed and the input array itself is returned;
    // null or empty input is returned unchanged.
    String []equivalentNodes = nodes;
    if (nodes != null && nodes.length > 0)
    {
      List<String> oEquivalentNodes = new ArrayList<String>();
      try
      {
        OiipgClusterRunCmd.getClusterCmdObj().validateUserEquivalence(nodes);
      }
      catch (ClusterException e)
      {
        String[] args = {e.getMessage()};
        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35000", args);
        throw new OiipgClusterException("OUI-35000", sMsg, e);
      }
      catch (RemoteFileOperationException e)
      {
        // Status per node: 0 success, 1 error, 2 exception
        for (int i = 0; i < nodes.length; i++)
        {
          try
          {
            // A RemoteFileOperationException means the command reached some nodes but not all, so
            // each node's status is read to split equivalent nodes from failed ones.
            switch (e.getStatus(nodes[i]))
            {
              case 0:
                oEquivalentNodes.add(nodes[i]);
                break;
              case 1:
                oClustInfo.setAvailabilityErrorList(nodes[i], e.getErrorMessage(nodes[i]));
                break;
              case 2:
                oClustInfo.setAvailabilityErrorList(nodes[i], e.getException(nodes[i]).getMessage());
                break;
            }
          }
          catch (NoSuchNodeException nsne)
          {
            // Log and continue with the next node
            OiiolTextLogger.appendException(nsne);
          }
          // The result array is rebuilt inside the loop after every node, so it always reflects
          // the nodes checked so far; a node with a status other than 0, 1 or 2 is left out
          // without an error entry.
          equivalentNodes = new String[oEquivalentNodes.size()];
          equivalentNodes = (String[]) oEquivalentNodes.toArray(equivalentNodes);
        }
      }
    }
    
    return equivalentNodes;
  }

  
  
  /**
   * Contacts each node in the list and, for each node, either records the error
   * or logs that the node is alive. Returns the list of available nodes.
   */
  public static String[] getAliveNodes(String[] nodes, int timeout, OiicClusterInstallInfo oClustInfo, NodeLivenessListener lsnr) throws OiipgClusterException
  {
    // If areNodesAlive throws nothing, all nodes are taken as alive and the input array is
    // returned as is.
    String []asAliveNodes = nodes;
    if (nodes != null && nodes.length > 0)
    {
      List<String> oAliveNodes = new ArrayList<String>();
      
      try
      {
        OiipgClusterRunCmd.getClusterCmdObj().areNodesAlive(nodes, timeout, null);
      }
      catch (ClusterException e)
      {
        String[] args = {e.getMessage()};
        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35000", args);
        throw new OiipgClusterException("OUI-35000", sMsg, e);
      }
      catch (RemoteFileOperationException e)
      {
        // If we come here this indicates partial success/failure contacting the cluster nodes
        for (int i = 0; i < nodes.length; i++)
        {
          try
          {
            switch (e.getStatus(nodes[i]))
            {
              case 0:
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                  OiiolTextLogger.appendText("Node:"+nodes[i]+" is alive", OiiolTextLogger.LOG_DETAILED);
                oAliveNodes.add(nodes[i]);
                break;
              case 1:
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                  OiiolTextLogger.appendText("Node:"+nodes[i]+" is not alive. Error reported:"+e.getErrorMessage(nodes[i]), OiiolTextLogger.LOG_DETAILED);
                oClustInfo.setAvailabilityErrorList(nodes[i], e.getErrorMessage(nodes[i]));
                break;
              case 2:
                if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                  OiiolTextLogger.appendText("Node:"+nodes[i]+" is not alive. Exception reported:"+e.getException(nodes[i]).getMessage(), OiiolTextLogger.LOG_DETAILED);
                oClustInfo.setAvailabilityErrorList(nodes[i], e.getException(nodes[i]).getMessage());
                break;
              default:
                break;
            }
          }
          catch (NoSuchNodeException nsne)
          {
            OiiolTextLogger.appendException(nsne);
            // Unlike the user equivalence check, a node unknown to the exception also gets an
            // availability error entry.
            oClustInfo.setAvailabilityErrorList(nodes[i], nsne.getMessage());
          }
          // Rebuilt on each pass, so the result holds every node with status 0 seen up to this
          // node.
          asAliveNodes = new String[oAliveNodes.size()]; 
          asAliveNodes = (String[]) oAliveNodes.toArray(asAliveNodes);
        }
      }
    
    }
  
    return asAliveNodes;
  }

  /**
   * Tests if we can write to a directory on all nodes; returns the nodes where we cannot
   */
  public static String[] performPermissionsTestOnNodes(String sPath, OiicClusterInstallInfo clusterInfo, 
                                                       String[] nodes)
  {
    
    List<String> oNodesWithoutPerms    = new ArrayList<String>();

    // Both operands of the non-short-circuit & are evaluated, which is harmless here since neither
    // has side effects.
    if((sPath != null) & (nodes != null) && nodes.length > 0)
    {
        String sNodes = OiixFunctionOps.implodeList(nodes, ",");
        String[] obj  = new String[] {sPath, sNodes};
        // One message built before the loop serves every node, since it names only the path.
        String errStatus = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35100", new String[] {sPath});
        for (int i = 0; i < nodes.length; i++)
         {
           try
           {
             // Do a directory writability check on the node
             if(OiipgClusterOps.isDirWritableOnNode(nodes[i], sPath))
              {
                 if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                     OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35101", new String[] {nodes[i], sPath}), OiiolTextLogger.LOG_DETAILED);
              }
             else
              {
               if(clusterInfo != null)
                   clusterInfo.setAvailabilityErrorList(nodes[i], errStatus);
                   // This add runs for every unwritable node, even when clusterInfo is null; only
                   // the error entry depends on clusterInfo.
                   oNodesWithoutPerms.add(nodes[i]);
              }
             
           }
          catch(OiipgRemoteOpsException e)
           {
             // An exception during the check is treated as the directory
             // not being writable on that node
             if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
                 OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35102", new String[] {nodes[i], errStatus}), OiiolTextLogger.LOG_DETAILED);

             if(clusterInfo != null)
                 clusterInfo.setAvailabilityErrorList(nodes[i], errStatus);

             oNodesWithoutPerms.add(nodes[i]);
           }
         }
     }
    
    // Nodes where the directory is writable never appear, so an empty result means every node
    // passed.
    return OiixVectorOps.list2StrArr(oNodesWithoutPerms);
  }

  /**
   * Tests the virtual host names of the nodes for aliveness and records the
   * virtual host name for each node. Returns the nodes whose virtual host name
   * could not be reached (all nodes if the cluster check itself fails, an empty
   * array if all are reachable, null if the arguments are empty or mismatched).
   * @param asNodes According to the calling API this can be the public nodes  
   */
  public static String[] performVirtualHostNameTests(String[] asVirtualHostNames, String asNodes[], int timeout, OiicClusterInstallInfo oClustInfo, NodeLivenessListener lsnr) throws OiipgClusterException
  {
    // Stays null when either array is empty or the lengths differ, since the names are paired by
    // index.
    String []asOKNodes = null;
    
    if (asNodes != null && asNodes.length > 0 && 
        asVirtualHostNames != null && asVirtualHostNames.length > 0 &&
        asNodes.length == asVirtualHostNames.length
       )
    {
      
      List<String> oOKNodes = new ArrayList<String>();
      
      // We have a list of nodes that is non zero and identical to the number of virt ips
      try
      {
        OiipgClusterRunCmd.getClusterCmdObj().areNodesAlive(asVirtualHostNames, timeout, null);
        
        // Strictly greater than LOG_TRACE, unlike the other methods which use >= LOG_DETAILED.
        if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_TRACE)
          OiiolTextLogger.appendText("All nodes alive", OiiolTextLogger.LOG_TRACE);
        
        // Populate the virtual hostname for each node
        for(int i = 0; i < asVirtualHostNames.length; i++)
         {
           if(oClustInfo != null)
            {
              // The OUI-35105 entry is set even on success, so the availability error list also
              // carries informational messages per node.
              oClustInfo.setAvailabilityErrorList(asNodes[i], OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35105", new String[] {asVirtualHostNames[i], asNodes[i]}));
              oClustInfo.setVirtualHostName(asNodes[i], asVirtualHostNames[i]);
            }
         }
      // An empty array means no node failed, while null means the arguments were not checked at
      // all; callers must tell the two apart.
      asOKNodes = new String[0]; // Return empty list to indicate no node failed the test
      } 
      catch (ClusterException e)
      {
        // A whole-cluster failure counts as every node failing, so a copy of all public nodes is
        // returned.
        asOKNodes = new String[asNodes.length];  
        System.arraycopy(asNodes, 0, asOKNodes, 0, asNodes.length);
      }
      catch (RemoteFileOperationException e)
      {
        if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_TRACE)
          OiiolTextLogger.appendText("VIPs:"+asVirtualHostNames.length, OiiolTextLogger.LOG_TRACE);
        
        for (int i = 0; i < asVirtualHostNames.length; i++)
        {
          try
          {        
            if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_TRACE)
              OiiolTextLogger.appendText("VIP:"+asVirtualHostNames[i]+"Node:"+asNodes[i]+":"+e.getStatus(asVirtualHostNames[i]), OiiolTextLogger.LOG_TRACE);
            
            // Status per virtual host name: 0 success, 1 error, 2 exception
            switch (e.getStatus(asVirtualHostNames[i]))
            {
              case 0:
                if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_TRACE)
                  OiiolTextLogger.appendText("VIP:"+asVirtualHostNames[i]+"Node:"+asNodes[i]+":SUCCESS", OiiolTextLogger.LOG_TRACE);
                
                if(oClustInfo != null)
                  oClustInfo.setAvailabilityErrorList(asNodes[i], OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35105", new String[] {asVirtualHostNames[i], asNodes[i]}));
                
                break;
              
              case 1:
              case 2:
                if(OiiolTextLogger.getLogLevel() > OiiolTextLogger.LOG_TRACE)
                  OiiolTextLogger.appendText("VIP:"+asVirtualHostNames[i]+"Node:"+asNodes[i]+":ERROR/EXCEPTION", OiiolTextLogger.LOG_TRACE);
                
                // A bad virtual host name; the node goes into the returned list.
                oOKNodes.add(asNodes[i]);
                break;
            }
            // The virtual host name is recorded whatever the status, including failures, but not
            // when the status lookup throws.
            if(oClustInfo != null)
                oClustInfo.setVirtualHostName(asNodes[i], asVirtualHostNames[i]);
          }
          catch (NoSuchNodeException nsne)
          {
            // Log, record the error and continue with the next node
            OiiolTextLogger.appendException(nsne);
            if(oClustInfo != null)
              oClustInfo.setAvailabilityErrorList(asNodes[i], nsne.getMessage());
          }
          // Rebuilt after each virtual host name so the result lists the failing nodes found so
          // far.
          asOKNodes = new String[oOKNodes.size()];
          asOKNodes = (String[]) oOKNodes.toArray(asOKNodes);
        }
      }
    }
    
    return asOKNodes;
  }
  
  
  // Tests the private node names for aliveness as we do for the public node
  // names. If all of them are alive the public nodes are returned unchanged.
  // Otherwise the private node name is recorded for each node whose status is
  // known, errors are recorded in the availability error list, and the public
  // nodes whose private node name is alive are returned.
  public static String[] performPrivateNodeNameTests(String asPrivateNodes[], String []asNodes, int timeout, OiicClusterInstallInfo oClustInfo, NodeLivenessListener lsnr) throws OiipgClusterException
  {
    // With no exception, all private names are alive and the public nodes are returned unchanged;
    // mismatched or empty arrays also return asNodes as is.
    String []asAliveNodes = asNodes;
    
    if (asNodes != null && asNodes.length > 0 && 
        asPrivateNodes != null && asPrivateNodes.length > 0 &&
        asNodes.length == asPrivateNodes.length
       )
    {
      List<String> oAliveNodes = new ArrayList<String>();
      
      // We have a list of nodes that is non zero and identical to the number of private node names
      try
      {
        OiipgClusterRunCmd.getClusterCmdObj().areNodesAlive(asPrivateNodes, timeout, null);
      } 
      catch (ClusterException e)
      {
        String[] args = {e.getMessage()};
        String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35000", args);
        throw new OiipgClusterException("OUI-35000", sMsg, e);
      }
      catch (RemoteFileOperationException e)
      {
        // Status per private node name: 0 success, 1 error, 2 exception
        for (int i = 0; i < asPrivateNodes.length; i++)
        {
          try
          {
            // Status is looked up by private name but the result and error entries are keyed by
            // the public node at the same index.
            switch (e.getStatus(asPrivateNodes[i]))
            {
              case 0:
                oAliveNodes.add(asNodes[i]);
                break;
              case 1:
                if(oClustInfo != null)
                  oClustInfo.setAvailabilityErrorList(asNodes[i], e.getErrorMessage(asPrivateNodes[i]));
                break;
              case 2:
                if(oClustInfo != null)
                  oClustInfo.setAvailabilityErrorList(asNodes[i], e.getException(asPrivateNodes[i]).getMessage());
                break;
            }
            // Recorded for any known status; skipped when the lookup throws NoSuchNodeException.
            if(oClustInfo != null)
                oClustInfo.setPrivateNodeName(asNodes[i], asPrivateNodes[i]);
          }
          catch (NoSuchNodeException nsne)
          {
            // Log, record the error and continue with the next node
            OiiolTextLogger.appendException(nsne);
            if(oClustInfo != null)
              oClustInfo.setAvailabilityErrorList(asNodes[i], nsne.getMessage());
          }
          // Holds the public nodes whose private name answered, rebuilt after each index.
          asAliveNodes = new String[oAliveNodes.size()];
          asAliveNodes = (String[]) oAliveNodes.toArray(asAliveNodes);
        }
      }
    }
    return asAliveNodes;
  }  
  
}
