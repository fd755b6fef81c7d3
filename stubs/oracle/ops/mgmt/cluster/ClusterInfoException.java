// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// A failure to read the cluster's configuration.
package oracle.ops.mgmt.cluster;

public class ClusterInfoException extends Exception
{
  public ClusterInfoException(String msg)
  {
    super(msg);
  }
}
