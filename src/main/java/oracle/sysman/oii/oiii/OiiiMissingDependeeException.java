package oracle.sysman.oii.oiii;

/**
 * Raised when a component depends on one that is not in the inventory.
 */
public class OiiiMissingDependeeException extends Exception
{
    private OiiiInstallCompInvEntry m_invEntry;
    private OiiiCompIdOhPair        m_dependee;

    public OiiiMissingDependeeException(OiiiInstallCompInvEntry invEntry, OiiiCompIdOhPair dependee)
    {
        // The message is built here, so invEntry must not be null.
        super(invEntry.getCompInstallID() + " depends on " + dependee + ", which is not installed");
        m_invEntry = invEntry;
        m_dependee = dependee;
    }
}
