package oracle.sysman.oii.oiix;

public class OiixRetryException extends Exception
{
}
