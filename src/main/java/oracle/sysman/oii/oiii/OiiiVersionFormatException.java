package oracle.sysman.oii.oiii;

public class OiiiVersionFormatException extends Exception
{
}
