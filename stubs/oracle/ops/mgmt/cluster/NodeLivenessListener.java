package oracle.ops.mgmt.cluster;

public interface NodeLivenessListener
{
}
