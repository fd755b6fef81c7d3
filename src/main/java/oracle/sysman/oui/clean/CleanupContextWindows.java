package oracle.sysman.oui.clean;

import java.util.List;

import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oui.clean.util.CleanupWindowsUtil;

/**
 * Windows cleanup state: the services registered to the home and miscellaneous registry entries,
 * both filled during prepare.
 */
public class CleanupContextWindows extends CleanupContext
{
    private List<String> services = null;

    private List<String> miscRegistries = null;

    /**
     * Load services registered to the oracle home
     */
    protected void loadServices()
    {
        // Depends on the Oracle home being set, so it runs after session preparation.
        services = CleanupWindowsUtil.loadOHServices(getOracleHome());
    }

    /**
     * Get all ORACLE_HOMEs installed using this inventory location.
     * 
     * @return List
     * 
     * @see oracle.sysman.oui.clean.CleanupContext#getHomes()
     */
    public List<OiiiOracleHomeInfo> getAllHomes()
    {
        try {
            return getCentralInventory().getInstallInventory().getAllWinHomes();
        }
        catch (Exception e) {
            // Any inventory read failure yields null rather than an exception.
            return null;
        }
    }

    /**
     * Get Oracle Home pairs and populates Cleanup List.
     * 
     * @see oracle.sysman.oui.clean.CleanupContext#prepareCleanupList()
     */
    public void prepareCleanupList()
    {
        super.prepareCleanupList();
        // Loaded after the base list is prepared. The getter returns null until prepareCleanupList
        // has run.
        miscRegistries = CleanupWindowsUtil.getMiscRegistries();
    }

    /**
     * Get all services registered to the home. This is required for Windows cleanup.
     * 
     * @return List
     */
    public List<String> getServices()
    {
        return services;
    }

    /**
     * Get all miscellaneous entries registered to Windows registry. This is required 
     * for Windows cleanup.
     * 
     * @return List
     */
    public List<String> getMiscRegistries()
    {
        return miscRegistries;
    }
}
