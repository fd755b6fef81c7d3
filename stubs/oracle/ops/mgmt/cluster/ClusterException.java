// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// A failure of a cluster operation.
package oracle.ops.mgmt.cluster;

public class ClusterException extends Exception
{
  public ClusterException(String msg)
  {
    super(msg);
  }
}
