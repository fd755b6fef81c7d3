package oracle.sysman.oii.oiii;

public class OiiiOneoffException extends Exception
{
}
