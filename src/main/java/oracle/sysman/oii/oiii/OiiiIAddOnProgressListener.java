package oracle.sysman.oii.oiii;

/**
 * Told how an add-on install goes: its state and how much of it is done.
 */
public interface OiiiIAddOnProgressListener
{
    public void setStatus(int nStatus);

    /**
     * No range is enforced by this interface.
     */
    public void setPercentageDone(long lPercent);
}
