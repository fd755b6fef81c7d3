package oracle.sysman.oii.oiix;

public class OiixEnumException extends Exception
{
}
