// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// Configuration queries.
package oracle.ops.mgmt.cluster;

public class ClusterInfo
{
  /** The host name of a node: on this cluster every node is named by its host name. */
  public static String getHostName(String node, Version v) throws ClusterInfoException
  {
    if (node == null || node.trim().length() == 0)
      throw new ClusterInfoException("No node name given");
    return node;
  }
}
