/*
 * Runs the Windows form of the cleanup engine, built on a CleanupContextWindows. During
 * preparation it fills in a missing home name from the registry, then loads the services
 * registered to the home. On dispose it waits for user input unless it runs in API mode.
 */
package oracle.sysman.oui.clean;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiix.OiixInteractiveOps;
import oracle.sysman.oii.oiix.OiixRegistryOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;

public class CleanupWindows extends CleanupGeneric implements WindowsRegistry
{
    /**
     * CleanupWindows Constructor
     */
    public CleanupWindows()
    {
        super(new CleanupContextWindows());
    }

    /**
     * Platform specific tasks for Windows
     * 
     * @throws OiifbEndIterateException
     */
    protected void preparePlatform() throws OiifbEndIterateException
    {
        if (OiixUtil.isNullOrBlank(context.getHomeName(), true)) {
            // A name already set in the context is kept; only a null or blank name triggers the
            // registry scan.
            context.setHomeName(getHomeNameFromRegistry(context.getOracleHome()));
        }

        getContext().loadServices();

    }

    /**
     * Get home name from registry
     * 
     * @param oracleHome
     * @return String
     */
    private String getHomeNameFromRegistry(String oracleHome)
    {
        try {

            // Any failure while reading the registry makes the lookup return null instead of
            // stopping preparation.
            String[] keys = OiixRegistryOps.RegGetAllSubkeys(HKLM, HOME_PREFIX);

            for (int i = 0; i < keys.length; i++) {

                if (keys[i].startsWith(KEY)) {

                    String oh = OiixRegistryOps.RegGetValue(HKLM, HOME_PREFIX + PATH_SEP + keys[i],
                            "ORACLE_HOME");

                    // The match is exact and case-sensitive, and the first matching KEY_ subkey
                    // wins.
                    if (oh.equals(oracleHome)) {
                        String ohname = OiixRegistryOps.RegGetValue(HKLM, HOME_PREFIX + PATH_SEP + keys[i],
                                "ORACLE_HOME_NAME");
                        return ohname;
                    }

                }

            }
        }
        catch (Exception e) {
            return null;
        }

        // Reached when no subkey matches, so the context's home name is set to null.
        return null;
    }

    /**
     * Disposes the session
     * 
     */
    protected void disposePlatform()
    {
        // API mode skips the prompt so the caller is not blocked waiting for console input.
        if (!context.isAPIMode()) {
            // pause the execution
            OiixInteractiveOps.fetchUserInput(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                    "S_EXIT_CONTINUE"));
        }
    }

    private CleanupContextWindows getContext()
    {
        // The cast holds because the constructor always passes a CleanupContextWindows.
        return (CleanupContextWindows) this.context;
    }

}
