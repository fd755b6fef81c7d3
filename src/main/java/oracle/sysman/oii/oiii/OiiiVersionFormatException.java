package oracle.sysman.oii.oiii;

/**
 * Raised when a version string is not well formed.
 */
public class OiiiVersionFormatException extends Exception
{
    public OiiiVersionFormatException(String sVersion)
    {
        // The message is the malformed version string itself.
        super(sVersion);
    }
}
