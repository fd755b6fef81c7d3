package oracle.sysman.oii.oiii;

/**
 * Raised when there is no central inventory at the expected location.
 */
public class OiiiInventoryDoesNotExistException extends Exception
{
    /**
     * Only a message is kept; there is no cause.
     */
    public OiiiInventoryDoesNotExistException(String sMsg)
    {
        super(sMsg);
    }
}
