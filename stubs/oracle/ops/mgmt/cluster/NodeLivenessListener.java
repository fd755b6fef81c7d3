// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// Told of each node found alive or not by a liveness check.
package oracle.ops.mgmt.cluster;

public interface NodeLivenessListener
{
  void nodeStatus(String node, boolean bAlive);
}
