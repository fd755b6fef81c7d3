package oracle.sysman.oii.oiii;

/**
 * Raised when the staging area holds no entry for a component.
 */
public class OiiiStageInvEntryNotFoundException extends Exception
{
    public OiiiStageInvEntryNotFoundException(String sMsg)
    {
        // sMsg becomes the exception message unchanged.
        super(sMsg);
    }
}
