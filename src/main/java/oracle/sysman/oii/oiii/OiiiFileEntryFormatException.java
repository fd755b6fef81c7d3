package oracle.sysman.oii.oiii;

/**
 * Raised when an entry of a file map cannot be read.
 */
public class OiiiFileEntryFormatException extends Exception
{
    /**
     * It carries no message; OiiiFileMap logs the map file and the offending line itself.
     */
    public OiiiFileEntryFormatException()
    {
        super();
    }
}
