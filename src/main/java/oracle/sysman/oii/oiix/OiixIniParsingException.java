package oracle.sysman.oii.oiix;

public class OiixIniParsingException extends Exception
{
}
