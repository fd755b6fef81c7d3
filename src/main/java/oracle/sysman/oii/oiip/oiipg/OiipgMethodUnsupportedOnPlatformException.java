package oracle.sysman.oii.oiip.oiipg;

public class OiipgMethodUnsupportedOnPlatformException extends Exception
{
}
