package oracle.sysman.oii.oiii;

public class OiiiFileEntryFormatException extends Exception
{
}
