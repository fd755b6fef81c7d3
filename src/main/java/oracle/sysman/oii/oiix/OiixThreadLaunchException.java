package oracle.sysman.oii.oiix;

public class OiixThreadLaunchException extends Exception
{
}
