package oracle.sysman.oii.oiii;

public class OiiiClusterException extends Exception
{
}
