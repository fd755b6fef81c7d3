package oracle.sysman.oii.oiii;

/**
 * Raised when the inventory cannot be changed as asked.
 */
public class OiiiInventoryUpdateException extends Exception
{
    /**
     * Message only; there is no constructor taking a cause.
     */
    public OiiiInventoryUpdateException(String sMsg)
    {
        super(sMsg);
    }
}
