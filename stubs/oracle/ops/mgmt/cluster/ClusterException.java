package oracle.ops.mgmt.cluster;

public class ClusterException extends Exception
{
}
