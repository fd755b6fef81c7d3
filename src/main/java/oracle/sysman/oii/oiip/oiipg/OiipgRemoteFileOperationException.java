package oracle.sysman.oii.oiip.oiipg;

public class OiipgRemoteFileOperationException extends Exception
{
}
