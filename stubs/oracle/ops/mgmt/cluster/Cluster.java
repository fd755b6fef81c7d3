// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// Queries about files on a node.
package oracle.ops.mgmt.cluster;

import java.io.File;

public class Cluster
{
  /** Whether the file exists on the node, that is, here. */
  public static boolean isExists(String node, String file) throws ClusterException
  {
    if (file == null)
      throw new ClusterException("No file given");
    return new File(file).exists();
  }
}
