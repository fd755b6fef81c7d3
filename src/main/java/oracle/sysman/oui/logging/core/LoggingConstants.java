/*
 * Shared names and settings for the logging code: base file names for the installer, add-node,
 * clone, stream, silent and debug logs, file extensions, property keys, format and handler names,
 * and size values. Several of these values are also written as literals in the other classes. For
 * example, getLogName in LogManagerImpl returns the same strings as S_INSTALLACTIONS, ADD_NODE_LOG
 * and CLONE_LOG, and DebugLogger uses its own memory, diskusage and time strings. Changing a value
 * here alone therefore does not rename those files.
 */
package oracle.sysman.oui.logging.core;

public abstract interface LoggingConstants
{
    public static final String S_INSTALLACTIONS = "installActions";
    public static final String ADD_NODE_LOG = "addNodeActions";
    public static final String CLONE_LOG = "cloneActions";
    public static final String STREAM_LOG = "oraInstall";
    public static final String SILENT_INSTALL = "silentInstall";
    public static final String S_LOG_EXTN = ".log";
    public static final String XML_EXTN = ".xml";
    public static final String MEMORY = "memory";
    public static final String DISK_USAGE = "diskusage";
    public static final String TIME = "time";
    /**
     * Equal to Integer.MAX_VALUE.
     */
    public static final int LOG_WITHOUT_LEVEL = 2147483647;
    public static final String s_sConfigToolCommands = "configToolAllCommands";
    public static final String s_sConfigToolFailedCommand = "configToolFailedCommands";
    public static final String s_logLocRelToOH = "cfgtoollogs/oui/";
    public static final String s_invLogLoc = "logs/";
    /**
     * Platform line separator, read from the line.separator system property when the interface is
     * initialised.
     */
    public static final String NEW_LINE = System.getProperty ("line.separator");
    public static final String S_LINE = "-----------------------------------------------------------------------------";
    public static final String LOG_PROPERTIES_FILE = "oiiollogger.properties";
    public static final String LOG_DIRECTORY = "Oiiol_Log_Directory";
    public static final String FILE_ROTATION_POLICY = "Log_File_Rotation_Count";
    public static final String FILE_MAX_SIZE = "Log_File_Max_Size";
    public static final String LOG_LEVEL = "oracle.installer.logLevel";
    public static final String PUT_TIMESTAMP = "oracle.installer.putTimestamp";
    public static final String DEBUG = "oracle.installer.debug";
    public static final int LOG_FILE_SIZE = 2048;
    public static final String S_SEPERATOR = ": ";
    public static final String XML_FORMAT = "XML";
    public static final String SIMPLE_FORMAT = "SIMPLE";
    public static final String CONSOLE_HANDLER = "OiiolConsoleHandler";
    public static final String DEFAULT_LOGGER = "OiiolDefaultLogger";
    public static final String LOGS = "Logs";
}
