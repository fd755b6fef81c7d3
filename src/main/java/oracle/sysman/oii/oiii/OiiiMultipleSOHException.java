package oracle.sysman.oii.oiii;

/**
 * Raised when a component would be installed in more than one shared home.
 */
public class OiiiMultipleSOHException extends Exception
{
    private String m_sErrorID;

    public OiiiMultipleSOHException(String sErrorID, String sMsg)
    {
        super(sMsg);
        m_sErrorID = sErrorID;
    }

    /** The message with its error ID in front. */
    public String getErrorMessage()
    {
        // For example, an error ID E1 and message "x" give "E1: x".
        return m_sErrorID + ": " + getMessage();
    }
}
