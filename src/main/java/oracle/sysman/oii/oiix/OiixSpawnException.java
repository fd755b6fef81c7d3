package oracle.sysman.oii.oiix;

public class OiixSpawnException extends Exception
{
}
