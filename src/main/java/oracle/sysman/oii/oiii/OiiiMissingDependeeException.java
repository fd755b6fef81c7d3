package oracle.sysman.oii.oiii;

public class OiiiMissingDependeeException extends Exception
{
}
