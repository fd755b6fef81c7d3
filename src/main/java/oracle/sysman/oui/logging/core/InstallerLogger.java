/*
 * Main installer log under logger name "OUI". init creates the log file without deleting it, sets
 * up the logger and records it as the active log. Unless the configuration skips it, it then
 * writes a header with the installer version, selected environment variables, the user name and
 * JVM properties, and after that replays messages cached before the logger existed. The int-level
 * log overload maps an index to a LogLevel and turns invalid indexes and tagged fine-level
 * messages into INFO.
 */
package oracle.sysman.oui.logging.core;

import java.util.logging.Level;

import oracle.sysman.oii.oiic.OiicBaseApp;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgEnvironment;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogLevel;
import oracle.sysman.oui.logging.util.LoggingUtil;

public class InstallerLogger extends InstallLogger
{
    /**
     * Environment variables whose values logEnvMessages writes into the log header.
     */
    private static final String[] _envVars = { "ORACLE_HOME", "PATH", "CLASSPATH" };
    private static final String S_OUI_MSG_TAG = "OUI-";

    /**
     * Default logger uses the directory LoggingUtil picks, and canChange is set so LogManagerImpl
     * may replace it when a different configuration arrives.
     */
    protected InstallerLogger ()
    {
        this (new LogConfig (LoggingUtil.getLogDir (null, true)), null);
        this._conf.setCanChange (true);
    }

    protected InstallerLogger (LogConfig conf, InstallerLogger oldLogger)
    {
        super (conf, "OUI", oldLogger);
    }

    /**
     * If initLogger fails, nothing more is written and the cached messages stay in the cache. The
     * header comes before logCachedMsg, so it precedes the replayed messages in the file.
     */
    void init ()
    {
        createLog (false);
        if (!initLogger ()) {
            return;
        }
        printLogPath ();
        if (!this._conf.skipInitLogging ()) {
            logEnvMessages ();
        }
        logCachedMsg ();
        if (!this._conf.skipInitLogging ()) {
            log ("Initializing Logs dir to - " + getConf ().getDir (), Level.INFO);
        }
        this._logger.flushHandlers ();
    }

    private void printLogPath ()
    {
        // Setting the system property oracle.installer.ignoreLogMsg to true keeps this file from
        // being recorded as the active log.
        if (!Boolean.getBoolean ("oracle.installer.ignoreLogMsg"))
            LogManagerImpl.getInstance().setActiveLog (getLogFile ());
    }

    private void logEnvMessages ()
    {
        this._logger.log (Level.OFF, "****************************************************************************");
        this._logger.log (Level.INFO, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TL_INSTVER") + OiicBaseApp.getInstallerVersion().toString() + NEW_LINE);
        this._logger.log (Level.INFO, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_ENV_VARS") + NEW_LINE);
        for (String env : _envVars) {
            this._logger.log (Level.INFO, "\t" + env + " = " + OiipgEnvironment.getEnv (env) + NEW_LINE);
        }
        String user = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_USER_NAME");
        this._logger.log (Level.INFO, user + System.getProperty ("user.name"));
        this._logger.log (Level.INFO, OiixUtil.getJVMProps ());
    }

    /**
     * Without a logger, the current date and time are prefixed to the text before it is cached,
     * because the timestamped write is not available; the level is then lost.
     */
    public void logWithTimeTrace (String msg, String level)
    {
        if (this._logger != null) {
            Level logLevel = OiiolLogger.getLogLevel (level);
            this._logger.writeLogWithTimestamp (logLevel, msg, null);
        } else {
            backupMessage (LoggingUtil.getDateTime () + " : " + msg);
        }
    }

    public void setLogger (OiiolLogger logger)
    {
        this._logger = logger;
    }

    /**
     * Example: an index outside the SEVERE..FINEST range becomes INFO, and a message starting with
     * "OUI-" at an index above INFO's is also written at INFO. A level that resolves to OFF skips
     * both adjustments.
     */
    public void log (String message, int logLevel)
    {
        LogLevel level = LogLevel.getEnumByIndex (logLevel);
        if (!LogLevel.OFF.equals (level)) {
            if ((logLevel < LogLevel.SEVERE.getIndex ()) || (logLevel > LogLevel.FINEST.getIndex ())) {
                level = LogLevel.INFO;
            }
            if ((logLevel > LogLevel.INFO.getIndex ()) && (message != null) && (message.startsWith (S_OUI_MSG_TAG))) {
                level = LogLevel.INFO;
            }
        }
        super.log (message, level.getLevel ());
    }
}
