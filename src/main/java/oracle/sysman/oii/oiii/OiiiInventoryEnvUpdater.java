package oracle.sysman.oii.oiii;

/**
 * Brings the environment of the homes (their inventory pointer files) up to date after the
 * inventory is saved.
 */
public interface OiiiInventoryEnvUpdater
{
    /**
     * The inventory passed in is the one whose homes are brought up to date.
     */
    public void updateEnv(OiiiInstallInventory inventory);
}
