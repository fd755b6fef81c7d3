package oracle.sysman.oii.oiii;

/**
 * Raised when a home's inventory files cannot be read.
 */
public class OiiiInstallInventoryReadException extends Exception
{
    public OiiiInstallInventoryReadException(String sMsg)
    {
        super(sMsg);
    }

    public OiiiInstallInventoryReadException(Throwable cause, String sMsg)
    {
        super(sMsg, cause);
    }
}
