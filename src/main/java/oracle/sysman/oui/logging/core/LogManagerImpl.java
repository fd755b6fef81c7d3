/*
 * Process-wide singleton that creates and replaces the installer, debug, silent and config
 * loggers. initLog builds a LogConfig from an inventory location or takes one directly, and swaps
 * in a new InstallerLogger when the configuration is new and allowed to change. It then sets up
 * the stream logs once, initialises the installer and debug logs and, with common logging, adds a
 * silent log that shares the installer configuration. The getters create missing loggers lazily
 * from the installer logger's configuration, so the first call to any of them creates a default
 * InstallerLogger. reset clears every logger and drops the singleton.
 */
package oracle.sysman.oui.logging.core;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogLevel;
import oracle.sysman.oui.logging.LogManager;
import oracle.sysman.oui.logging.util.LoggingUtil;

public class LogManagerImpl
        implements LogManager
{
    private static LogManagerImpl _instance = null;
    private InstallerLogger _logger = null;
    private DebugLogger _debugLogger = null;
    private SilentLogger _silentLogger = null;
    private ConfigLogger _configLogger = null;
    private boolean _streamSetup = false;
    private boolean _commonLogging;
    private boolean _skipLogsToHome;
    private String activeLog = null;

    protected LogManagerImpl ()
    {
    }

    /**
     * Creates the shared instance lazily; reset sets it back to null so the next call builds a new
     * one.
     */
    public static synchronized LogManagerImpl getInstance ()
    {
        if (_instance == null) {
            _instance = new LogManagerImpl ();
        }
        return _instance;
    }

    public void initLog (LogConfig config)
            throws IOException
    {
        initLog (config, OiixInstallUtil.isSilent(), true);
    }

    /**
     * oldDir is read before the logger is replaced so stream setup can use the previous directory.
     * Nothing is initialised when setInstallerLog returns false. An OiifbEndIterateException from
     * stream setup is rethrown wrapped in an IOException. The debug logs are initialised after the
     * installer log because DebugLogger takes its directory from the installer configuration.
     */
    public void initLog (LogConfig config, boolean initSilent, boolean initStream)
            throws IOException
    {
        String oldDir = null;
        if (this._logger != null) {
            oldDir = this._logger.getConf ().getDir ();
        }
        if (setInstallerLog (config)) {
            if (initStream) {
                try {
                    createStreamLogs (oldDir);
                } catch (OiifbEndIterateException e) {
                    throw new IOException (e);
                }
            }
            this._logger.init ();
            getDebugLogger ().init ();
            if ((initSilent) && (this._commonLogging)) {
                setSilentLog (getInstallerLogger ().getConf ());
            }
            if (this._skipLogsToHome)
                OiixInstallUtil.setOption ("oracle.installer.skipLogsToHome");
        }
    }

    /**
     * No logger yet, or a changeable logger with a different configuration: all install logs are
     * reset, the old logger is handed on so its cache and file carry over, and the method returns
     * true. Otherwise it returns true only if the current logger is not set up, e.g. after an
     * earlier initLogger failed.
     */
    private boolean setInstallerLog (LogConfig logConfig)
    {
        if ((this._logger == null) || ((this._logger.getConf ().canChange ()) && (!logConfig.equals (this._logger.getConf ())))) {
            InstallerLogger oldLogger = this._logger;
            resetInstallLogs ();
            this._logger = new InstallerLogger (logConfig, oldLogger);
            return true;
        }
        return !this._logger.isSetup ();
    }

    /**
     * The previous silent logger is handed over so its cached messages and log file pass to the
     * new one.
     */
    public void setSilentLog (LogConfig config)
    {
        this._silentLogger = new SilentLogger (config, this._silentLogger);
    }

    public void setConfigLog (LogConfig config)
    {
        this._configLogger = new ConfigLogger (config, this._configLogger);
    }

    public void initLog (String invLoc)
            throws IOException
    {
        initLog (invLoc, OiixInstallUtil.isSilent(), true);
    }

    public void initLog (String invLoc, String name)
            throws IOException
    {
        setupLogging (invLoc, name, OiixInstallUtil.isSilent(), false, false);
    }

    public void initLog (String invLoc, boolean initSilent, boolean initStream)
            throws IOException
    {
        setupLogging (invLoc, null, initSilent, initStream, false);
    }

    public void initLog (String invLoc, boolean initSilent, boolean initStream, boolean rename)
            throws IOException
    {
        setupLogging (invLoc, null, initSilent, initStream, rename);
    }

    /**
     * Example: with no name outside add-node and clone modes, the log is named installActions in
     * the directory LoggingUtil derives from invLoc.
     */
    private void setupLogging (String invLoc, String name, boolean initSilent, boolean initStream, boolean rename)
            throws IOException
    {
        LogConfig logConfig = new LogConfig (LoggingUtil.getLogDir (invLoc));
        if (name == null) {
            name = getLogName ();
        }
        logConfig.setName (name);
        logConfig.setRename (rename);
        initLog (logConfig, initSilent, initStream);
    }

    /**
     * Add-node mode is checked before the clone option, so it wins when both apply.
     */
    private static String getLogName ()
    {
        if (OiixInstallUtil.isAddNodeMode ()) {
            return "addNodeActions";
        }
        if (OiixInstallUtil.isOptionSet ("oracle.installer.clone")) {
            return "cloneActions";
        }
        return "installActions";
    }

    public void createStreamLogs ()
            throws OiifbEndIterateException
    {
        createStreamLogs (null);
    }

    /**
     * Runs at most once between resets: _streamSetup stays true until resetInstallLogs, so later
     * calls do nothing.
     */
    private void createStreamLogs (String oldDir)
            throws OiifbEndIterateException
    {
        if (!this._streamSetup) {
            StreamLogger.createStreamLogs (getInstallerLogger ().getConf (), this._commonLogging, oldDir);
            this._streamSetup = true;
        }
    }

    /**
     * The config logger is left alone here; only resetConfigLog or reset clears it.
     */
    public void resetInstallLogs ()
    {
        if (this._logger != null) {
            this._logger.clear ();
        }
        this._logger = null;
        if (this._debugLogger != null) {
            this._debugLogger.clear ();
        }
        this._debugLogger = null;
        if (this._silentLogger != null) {
            this._silentLogger.clear ();
        }
        this._silentLogger = null;
        this._streamSetup = false;
    }

    public void resetConfigLog ()
    {
        if (this._configLogger != null) {
            this._configLogger.clear ();
        }
        this._configLogger = null;
    }

    /**
     * Afterwards this object is detached: getInstance returns a new instance whose flags, such as
     * commonLogging, start at their defaults.
     */
    public void reset ()
    {
        resetInstallLogs ();
        resetConfigLog ();
        _instance = null;
    }

    /**
     * Prints only after a logger has recorded an active log and while the system property
     * SkipShowOUILogLocation is not true.
     */
    public void printActiveLogger ()
    {
        boolean skipShowOUILogLocation = Boolean.getBoolean ("SkipShowOUILogLocation");
        if ((this.activeLog != null) && (!skipShowOUILogLocation)) {
            String key = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_LOG_LOC_PROMPT");
            System.out.println (MessageFormat.format (key, new Object[] { this.activeLog }));
        }
    }

    public InstallerLogger getInstallerLogger ()
    {
        if (this._logger == null) {
            this._logger = new InstallerLogger ();
        }
        return this._logger;
    }

    public DebugLogger getDebugLogger ()
    {
        if (this._debugLogger == null) {
            this._debugLogger = new DebugLogger (getInstallerLogger ().getConf ());
        }
        return this._debugLogger;
    }

    /**
     * A default silent logger shares the installer directory, extension and formatter but uses its
     * own file name.
     */
    public SilentLogger getSilentLogger ()
    {
        if (this._silentLogger == null) {
            LogConfig instConf = getInstallerLogger ().getConf ();
            this._silentLogger = new SilentLogger (instConf.getDir (), instConf.getExtension ());
            this._silentLogger.getConf ().setFormatter (instConf.getFormatter ());
        }
        return this._silentLogger;
    }

    public ConfigLogger getConfigLogger ()
    {
        if (this._configLogger == null) {
            LogConfig instConf = getInstallerLogger ().getConf ();
            this._configLogger = new ConfigLogger (instConf.getDir (), instConf.getExtension ());
            this._configLogger.getConf ().setFormatter (instConf.getFormatter ());
        }
        return this._configLogger;
    }

    public void setCommonLogging (boolean commonLogging)
    {
        this._commonLogging = commonLogging;
    }

    public void setSkipLogsToHome (boolean skipLogsToHome)
    {
        this._skipLogsToHome = skipLogsToHome;
    }

    public LogLevel getLogLevel ()
    {
        return OiiolLogger.getCurrentLogLevel ();
    }

    /**
     * Null or blank paths are ignored, so the previously recorded location is kept.
     */
    protected void setActiveLog (String log)
    {
        if (!OiixUtil.isNullOrBlank (log, true))
            this.activeLog = log;
    }


}
