package oracle.sysman.oii.oiii;

public class OiiiNoSuchHomeException extends Exception
{
}
