package oracle.sysman.oui.clean;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;

/**
 * Concrete implementations for performing UNIX specific cleanup operations
 *
 */
public class CleanupUnix extends CleanupGeneric
{

    /**
     * CleanupUnix Constructor
     */
    public CleanupUnix()
    {
        super(new CleanupContextUnix());
    }

    /**
     * Platform specific tasks for UNIX
     * 
     * @throws OiifbEndIterateException
     */
    protected void preparePlatform() throws OiifbEndIterateException
    {
        // A non-blank pointer to a missing file stops the cleanup.
        if (!getContext().validateInvPtr()) {
            throw new OiifbEndIterateException("Invalid inventory pointer");
        }
    }

    /**
     * Disposes the session
     * 
     */
    protected void disposePlatform()
    {
        // Logs leftover oraInst.loc removal commands and sets the NodesWithLastHome property.
        getContext().leftOverInvPtrCleanupMsg();
    }

    private CleanupContextUnix getContext()
    {
        return (CleanupContextUnix) this.context;
    }
}
