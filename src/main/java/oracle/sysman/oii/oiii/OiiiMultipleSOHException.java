package oracle.sysman.oii.oiii;

public class OiiiMultipleSOHException extends Exception
{
}
