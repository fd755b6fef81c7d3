package oracle.sysman.oii.oiii;

public class OiiiInventoryDoesNotExistException extends Exception
{
}
