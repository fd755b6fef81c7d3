package oracle.sysman.oii.oiii;

/**
 * Raised when no home of the inventory has the given name or location.
 */
public class OiiiNoSuchHomeException extends Exception
{
    /**
     * The message is used as given.
     */
    public OiiiNoSuchHomeException(String sMsg)
    {
        super(sMsg);
    }
}
