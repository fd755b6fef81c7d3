// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// A cluster command failure: the command could not be run on a node.
package oracle.ops.mgmt.cluster;

public class RemoteShellException extends ClusterException
{
  public RemoteShellException(String msg)
  {
    super(msg);
  }
}
