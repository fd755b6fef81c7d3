package oracle.sysman.oii.oiix;

public class OiixException extends Exception
{
}
