package oracle.sysman.oui.clean.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixServiceOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Utility Class to remove Oracle Installer Artifacts on Windows.
 *
 */
public class CleanupWindowsUtil
{
    /**
     * Windows path delimiter
     */
    private static final String PATH_DELIMITER = ";";

    /**
     * Load Oracle Home Services for windows.
     *
     * @param home Oracle Home Location
     *
     * @return List of windows services.
     *
     */
    public static List<String> loadOHServices(final String home) {
        final List<String> _services = new ArrayList<String>();

        try {
            OiiolTextLogger.appendText("OUI Cleanup : Loading oracle services on windows");

            // With no Oracle services, an empty list is returned.
            final String[] allServices = OiixServiceOps.getAllOracleServices();
            if (OiixUtil.isEmpty(allServices)) {
                return _services;
            }

            // The trailing backslash keeps C:\app\db from matching services under C:\app\db2; the
            // match is case-insensitive and can occur anywhere in the exe path.
            final String homeLoc = (home + "\\");

            for (final String service : allServices) {
                // A service that fails, including one whose exe name is null, is logged and
                // skipped; the rest are still checked.
                try {
                    final String exeName = OiixServiceOps.getServiceExeName(service);
                    if (exeName.toLowerCase().contains(homeLoc.toLowerCase())) {
                        if (OiixInstallUtil.isDebug()) {
                            OiiolTextLogger.appendText("OUI Cleanup : Windows services -> " + service);
                        }
                        _services.add(service);
                    }
                }
                catch (final Exception e) {
                    OiiolTextLogger.appendText(e.getMessage());
                }
            }
        }
        catch (final Exception e) {
            OiiolTextLogger.appendText(e.getMessage());
        }

        return _services;
    }

    /**
     * Gets list of Miscellaneous Registries to delete.
     *
     * @return List having miscellaneous registries
     *           to be deleted.
     *
     */
    public static List<String> getMiscRegistries() {
        return CleanupUtil.read(CleanupUtil.getFileFromSysProperty("WindowsRegistryCleanupList"));
    }

    /**
     * Removes OracleHome entries from the current path.
     *
     * @param path Current Path
     * @param home Oraclehome Entry to be removed
     * @return String Path with Oracle Home Entry removed.
     */
    public static String removeHomeFromPath(final String path, final String home) {
        // Null or blank is returned unchanged.
        if (OiixUtil.isNullOrBlank(path, true)) {
            return path;
        }

        final List<String> newPaths = new ArrayList<String>();
        final String[] paths = OiixFunctionOps.explodeString(path, PATH_DELIMITER);
        for (final String _path : paths) {
            // This is a case-insensitive prefix match that requires the home to end at a
            // separator, so C:\app\db drops C:\app\db\bin but keeps C:\app\db2\bin.
            if (!OiixPathOps.isSameOrUnder(_path.toLowerCase(), home.toLowerCase())) {
                newPaths.add(_path);
            }
        }

        final String[] newPathString = OiixVectorOps.list2StrArr(newPaths);
        return OiixFunctionOps.implodeList(newPathString, PATH_DELIMITER);
    }

    /**
     * Constructs the RegKey from the entry string
     * Example HKEY_LOCAL_MACHINE.
     *
     * @param entry String from which the reg key to be obtained.
     *
     * @return String Reg Key String
     */
    public static String getRegKey(final String entry) {
        // For "HKEY_LOCAL_MACHINE\software" this returns "HKEY_LOCAL_MACHINE"; with no backslash,
        // indexOf gives -1 and substring throws.
        final int index = entry.indexOf("\\");
        return entry.substring(0, index);
    }

    /**
     * Constructs the RegSubKey from the entry string
     * Example software\\intel.
     *
     * @param entry String from which the reg subKey to be obtained.
     *
     * @return String Reg Subkey String
     */
    public static String getRegSubKey(final String entry) {
        final int index = entry.indexOf("\\");
        // Skips two characters after the first backslash, so a doubled separator is expected:
        // "HKLM\\software" gives "software", while a single backslash loses the first subkey
        // character.
        final int startIndex = (index + 2);
        return entry.substring(startIndex);
    }
}
