package oracle.sysman.oii.oiii;

import java.io.IOException;

/**
 * Raised when a home's inventory files cannot be read.
 */
public class OiiiInstallInventoryReadException extends IOException
{
    public OiiiInstallInventoryReadException(String sMsg)
    {
        super(sMsg);
    }

    /**
     * The cause comes first here, the reverse of IOException's own message-then-cause constructor.
     */
    public OiiiInstallInventoryReadException(Throwable cause, String sMsg)
    {
        super(sMsg, cause);
    }
}
