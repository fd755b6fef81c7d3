package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Raised by one-off and mini patchset operations; the message comes from the resource bundle.
 */
public class OiiiOneoffException extends Exception
{
    private Vector m_vConflicts;

    public OiiiOneoffException(String sKey)
    {
        // The key is looked up when the exception is built, so the message is fixed from then on.
        super(OiixResourceBundle.getString(sKey));
    }

    public OiiiOneoffException(String sKey, Object[] args)
    {
        super(OiixResourceBundle.getString(sKey, args));
    }

    /** The one-offs that conflict with the one being applied. */
    public void setOneoffConflicts(Vector vConflicts)
    {
        // The Vector is stored as given, not copied.
        m_vConflicts = vConflicts;
    }
}
