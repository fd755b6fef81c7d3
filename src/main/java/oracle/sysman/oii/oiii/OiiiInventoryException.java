package oracle.sysman.oii.oiii;

public class OiiiInventoryException extends Exception
{
}
