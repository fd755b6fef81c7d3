package oracle.ops.mgmt.cluster;

public class RemoteShellException extends Exception
{
}
