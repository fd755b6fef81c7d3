// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// The version of the cluster layer that a query is made for: this one.
package oracle.ops.mgmt.cluster;

public class Version
{
}
