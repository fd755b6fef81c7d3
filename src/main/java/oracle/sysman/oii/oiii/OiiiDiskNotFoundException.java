package oracle.sysman.oii.oiii;

/**
 * Raised when a disk of the staging area cannot be found.
 */
public class OiiiDiskNotFoundException extends Exception
{
    /**
     * sMsg becomes the exception's message, as getMessage returns it.
     */
    public OiiiDiskNotFoundException(String sMsg)
    {
        super(sMsg);
    }
}
