package oracle.sysman.oii.oiii;

public class OiiiInventoryUpdateException extends Exception
{
}
