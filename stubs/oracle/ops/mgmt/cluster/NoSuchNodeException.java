package oracle.ops.mgmt.cluster;

public class NoSuchNodeException extends Exception
{
}
