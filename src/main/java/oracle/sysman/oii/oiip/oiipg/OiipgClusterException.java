package oracle.sysman.oii.oiip.oiipg;

public class OiipgClusterException extends Exception
{
}
