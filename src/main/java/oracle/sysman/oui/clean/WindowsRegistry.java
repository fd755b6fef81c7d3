/*
 * Holds the registry paths, key prefixes and folder names that the Windows cleanup classes share;
 * CleanupWindows joins HOME_PREFIX, PATH_SEP and a KEY_ subkey under HKLM to read a home's values.
 */
package oracle.sysman.oui.clean;

/**
 * Container to hold constants
 *
 */
public interface WindowsRegistry
{

    public static final String PATH_SEP = "\\";

    public static final String KEY = "KEY_";

    public static final String INST_LOC = "inst_loc";

    public static final String SOFTWARE_ORACLE = "Software\\Oracle";

    public static final String ORACLE_DIR = "Oracle - ";

    public static final String COMMON_PROGRAMS = "Common Programs";

    public static final String HKLM = "HKEY_LOCAL_MACHINE";

    public static final String SW_ORACLE_HOME_KEY_PREFIX = "SOFTWARE\\ORACLE\\KEY_";

    public static final String HOME_PREFIX = "SOFTWARE\\ORACLE";

    public static final String OH_FOLDER_REG_KEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";

    public static final String ENV_REG_SUBKEY = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";

    /**
     * Joins the hive and the subkey with PATH_SEP into one full path to the system environment
     * key.
     */
    public static final String ENV_REG_KEY = HKLM + PATH_SEP + ENV_REG_SUBKEY;
}
