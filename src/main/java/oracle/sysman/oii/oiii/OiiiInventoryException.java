package oracle.sysman.oii.oiii;

/**
 * Raised when the central inventory cannot be set up or used.
 */
public class OiiiInventoryException extends Exception
{
    /**
     * nCode is accepted but not kept; only the message reaches the exception.
     */
    public OiiiInventoryException(String sMsg, int nCode)
    {
        super(sMsg);
    }
}
