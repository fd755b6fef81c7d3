package oracle.ops.mgmt.cluster;

public class ClusterInfoException extends Exception
{
}
