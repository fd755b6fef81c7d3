// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// A node the operation was not run on.
package oracle.ops.mgmt.cluster;

public class NoSuchNodeException extends Exception
{
  public NoSuchNodeException(String msg)
  {
    super(msg);
  }
}
