package oracle.sysman.oii.oiii;

/**
 * Gives the stage inventory that a session installs from.
 */
public interface OiiiSourceStageProvider
{
    public OiiiStageInventory getStageInventory();
}
