package oracle.sysman.oii.oiii;

public class OiiiInstallInventoryReadException extends Exception
{
}
