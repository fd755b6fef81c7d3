package oracle.ops.mgmt.cluster;

public class RemoveListedFilesException extends Exception
{
}
