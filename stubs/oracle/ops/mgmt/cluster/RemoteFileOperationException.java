package oracle.ops.mgmt.cluster;

public class RemoteFileOperationException extends Exception
{
}
