package oracle.sysman.oii.oiip.oiipg;

public class OiipgRemoteOpsException extends Exception
{
}
