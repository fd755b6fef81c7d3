// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// A cluster command failure: some listed files could not be removed.
package oracle.ops.mgmt.cluster;

public class RemoveListedFilesException extends ClusterException
{
  public RemoveListedFilesException(String msg)
  {
    super(msg);
  }
}
