package oracle.sysman.oii.oiio.oiiol;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogLevel;
import oracle.sysman.oui.logging.LogLevelConstants;
import oracle.sysman.oui.logging.LogManagerFactory;
import oracle.sysman.oui.logging.core.ConfigLogger;
import oracle.sysman.oui.logging.core.InstallerLogger;
import oracle.sysman.oui.logging.core.LoggingConstants;
import oracle.sysman.oui.logging.util.LoggingUtil;

/**
 ** <code>OiiolTextLogger</code> is the installer's text log, reached by static calls from
 ** everywhere. It hands each message on to the loggers of the log manager: the install log
 ** (installActions), the error log (silentInstall) and the config tools log. A message goes
 ** out only when its level is within the session's log level (LOG_BASIC .. LOG_TRACE);
 ** LOG_WITHOUT_LEVEL messages always go out.
 **/
public class OiiolTextLogger implements LogLevelConstants
{
	public static final String NEW_LINE = System.getProperty("line.separator");

	/** set to false while the log location itself is being worked out **/
	private static volatile boolean s_bEnabled = true;

	/** set while this thread hands a message on, so that logging from within the loggers is dropped **/
	private static final ThreadLocal s_logging = new ThreadLocal();

	/** whether setLogLoc leaves the permissions of the new log file alone **/
	private static boolean s_bSkipPermChange = false;

	/** where the logs are copied when the log is closed **/
	private static Vector s_vCopyLogInfos = new Vector();

	public static int getLogLevel()
	{
		return OiiolLogger.getLogLevel();
	}

	/**
	 ** The prefix that marks a line of the given level in the log, e.g. "INFO: ".
	 **/
	public static String getLogLevelStr(int level)
	{
		LogLevel l = LogLevel.getEnumByIndex(level);
		// An unknown level index is shown as INFO.
		return ((l == null) ? LogLevel.INFO : l).getName() + LoggingConstants.S_SEPERATOR;
	}

	public static void setEnabled(boolean bEnabled)
	{
		s_bEnabled = bEnabled;
	}

	public static void setSkipFilePerChange(boolean bSkip)
	{
		s_bSkipPermChange = bSkip;
	}

	/**
	 * Returns false while logging is disabled, or while this thread is already handing on a
	 * message. Logging done from inside the loggers is then dropped instead of recursing. Every
	 * true must be matched by leave.
	 */
	private static boolean enter()
	{
		if (!s_bEnabled || s_logging.get() != null)
			return false;
		s_logging.set(Boolean.TRUE);
		return true;
	}

	private static void leave()
	{
		// Clears the mark for this thread only; other threads are never blocked by it.
		s_logging.remove();
	}

	/**
	 ** Appends the text to the install log at LOG_BASIC.
	 **/
	public static void appendText(String text)
	{
		appendText(text, LOG_BASIC);
	}

	/**
	 ** Appends the text to the install log, if level is within the session's log level.
	 **/
	public static void appendText(String text, int level)
	{
		if (!enter())
			return;
		// leave runs in finally: if a logger threw, the mark would otherwise stay set and silence
		// this thread for good.
		try
		{
			LogManagerFactory.getInstance().getInstallerLogger().log(text, level);
		}
		finally
		{
			leave();
		}
	}

	/**
	 ** Appends the runtime message of the given key, filled with args, to the install log.
	 **/
	public static void appendText(String key, Object[] args)
	{
		// Logged at LOG_BASIC.
		appendText(getMessage(key, args));
	}

	private static String getMessage(String key, Object[] args)
	{
		return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", key, args);
	}

	/**
	 ** Appends the stack trace of the exception to the install log.
	 **/
	public static void appendException(Throwable e)
	{
		if (e != null)
			appendText(LoggingUtil.getString(e));
	}

	/**
	 ** Appends the text to the error log (silentInstall).
	 **/
	public static void appendErrorText(String text)
	{
		appendErrorText(text, LOG_SEVERE);
	}

	/**
	 ** Appends the text to the error log and, if bConsole, writes it to the console too.
	 **/
	public static void appendErrorText(String text, boolean bConsole)
	{
		appendErrorText(text, bConsole, LOG_SEVERE);
	}

	public static void appendErrorText(String text, boolean bConsole, int level)
	{
		// The console write does not go through enter. It happens even while logging is disabled
		// or the call is re-entered.
		appendErrorText(text, level);
		if (bConsole)
			writeMessageToConsole(text);
	}

	public static void appendErrorText(String text, int level)
	{
		if (!enter())
			return;
		try
		{
			LogManagerFactory.getInstance().getSilentLogger().log(text, level);
		}
		finally
		{
			leave();
		}
	}

	/**
	 ** Appends the text to the install log with the date and time, at the named level
	 ** (STR_LOG_GENERAL, STR_LOG_DETAILED, ...).
	 **/
	public static void writeLogWithTimeAndTrace(String text, String level)
	{
		if (!enter())
			return;
		try
		{
			LogManagerFactory.getInstance().getInstallerLogger().logWithTimeTrace(text, level);
		}
		finally
		{
			leave();
		}
	}

	public static void writeMessageToConsole(String text)
	{
		// Standard output, whereas OiiolConsoleHandler writes to standard error.
		System.out.println(text);
	}

	/**
	 ** Writes the runtime message of the given key, filled with args, to the console.
	 **/
	public static void writeMessageToConsole(String key, Object[] args)
	{
		writeMessageToConsole(getMessage(key, args));
	}

	public static void writeMessageToStdErr(String text)
	{
		System.err.println(text);
	}

	public static void writeToLogAndConsole(String text)
	{
		appendText(text);
		writeMessageToConsole(text);
	}

	/**
	 ** Writes the runtime message of the given key, filled with args, to the log and the console.
	 **/
	public static void writeToLogAndConsole(String key, Object[] args)
	{
		writeToLogAndConsole(getMessage(key, args));
	}

	/**
	 ** Turns a string list into one text, e.g. {"a", "b"} into "[a, b]".
	 **/
	public static StringBuffer StringArrayToStringBuf(String[] values)
	{
		// A null array gives "[]", and null elements appear as "null".
		StringBuffer sb = new StringBuffer("[");
		if (values != null)
		{
			for (int i = 0; i < values.length; i++)
			{
				if (i > 0)
					sb.append(", ");
				sb.append(values[i]);
			}
		}
		sb.append("]");
		return sb;
	}

	/**
	 ** The install log file of this session.
	 **/
	public static String getCurLogFileName()
	{
		return LogManagerFactory.getInstance().getInstallerLogger().getLogFile();
	}

	/**
	 ** The error log file (silentInstall) of this session.
	 **/
	public static String getErrorLogFileName()
	{
		return LogManagerFactory.getInstance().getSilentLogger().getLogFile();
	}

	/**
	 ** The directory of the install log. While no log is set up yet, the directory where one goes
	 ** now: the logger may have been made before the command line named the inventory.
	 **/
	public static String getLogDir()
	{
		InstallerLogger logger = LogManagerFactory.getInstance().getInstallerLogger();
		return logger.isSetup() ? logger.getConf().getDir() : LoggingUtil.getLogDir(null, true);
	}

	/**
	 ** Moves the install log to the directory, under the given name and this session's time
	 ** stamp; what is logged so far is carried over.
	 **/
	public static void setLogLoc(String dir, String name) throws IOException
	{
		InstallerLogger logger = LogManagerFactory.getInstance().getInstallerLogger();
		// The current configuration is marked changeable before initLog replaces it with the new
		// one.
		logger.getConf().setCanChange(true);
		LogConfig conf = new LogConfig(dir, true);
		conf.setName(name);
		// The skip flag is read here, so setSkipFilePerChange affects only logs moved after it is
		// called.
		conf.setSkipPermChange(s_bSkipPermChange);
		LogManagerFactory.getInstance().initLog(conf);
	}

	/**
	 ** Copies the logs of this session from srcDir to destDir.
	 **/
	public static void copyLogs(String srcDir, String destDir)
	{
		// Only files with this session's time stamp are copied. With no node name, their names
		// stay unchanged.
		LoggingUtil.copyLogs(srcDir, destDir, OiixUtilityOps.getSessionTimeStamp(), null);
	}

	/**
	 ** Registers where the logs are copied when the log is closed.
	 **/
	public static synchronized void registerCopyLogInfo(OiiolCopyLogInfo info)
	{
		// Null is ignored. The same info registered twice is copied twice. Synchronized with
		// closeLog, so a registration never interleaves with the copying.
		if (info != null)
			s_vCopyLogInfos.addElement(info);
	}

	/**
	 ** Closes the logs of this session and copies them to the registered inventory and home log
	 ** directories (the home's only unless oracle.installer.skipLogsToHome is set).
	 **/
	public static synchronized void closeLog()
	{
		// Read before resetInstallLogs, so the copy source is the directory this session logged
		// to.
		String sLogDir = getLogDir();
		// The logs are reset before copying, so the copies are made after the last write.
		LogManagerFactory.getInstance().resetInstallLogs();
		for (int i = 0; i < s_vCopyLogInfos.size(); i++)
		{
			OiiolCopyLogInfo info = (OiiolCopyLogInfo) s_vCopyLogInfos.elementAt(i);
			copyLogsTo(sLogDir, info.getInvLogDir(), info);
			// The option is checked for every info, while the inventory copy is made whenever its
			// directory is known.
			if (!OiixInstallUtil.isOptionSet("oracle.installer.skipLogsToHome"))
				copyLogsTo(sLogDir, info.getHomeLogDir(), info);
		}
		// Cleared so that a later closeLog does not copy to the same places again.
		s_vCopyLogInfos.removeAllElements();
	}

	private static void copyLogsTo(String sLogDir, String sDest, OiiolCopyLogInfo info)
	{
		// Skipped when there is no destination, or when it is the log directory itself, which
		// would copy the files onto themselves. The comparison uses the native form of the
		// destination.
		if (sDest != null && !OiixUtil.pathEqual(OiixPathOps.getNativeForm(sDest), sLogDir))
			LoggingUtil.copyLogs(sLogDir, OiixPathOps.getNativeForm(sDest), info.getTimeStamp(), info.getNodeName());
	}

	/**
	 ** Appends the text to the config tools log.
	 **/
	public static void writeToConfigLog(String text)
	{
		if (!enter())
			return;
		try
		{
			LogManagerFactory.getInstance().getConfigLogger().log(text);
		}
		finally
		{
			leave();
		}
	}

	/**
	 ** Sets the home under whose cfgtoollogs the config tool command files are written.
	 **/
	public static void setConfigLogLoc(String home)
	{
		LogManagerFactory.getInstance().getConfigLogger().setHomeConfigDir(home);
	}

	public static String getConfigToolCommandsFileName()
	{
		return LogManagerFactory.getInstance().getConfigLogger().getConfigCmdFile();
	}

	public static String getFailedConfigToolCommandsFileName()
	{
		return LogManagerFactory.getInstance().getConfigLogger().getFailedConfigCmdFile();
	}

	/**
	 ** Writes the commands to the config tool commands file (configToolAllCommands).
	 **/
	public static void writeToConfigToolCommandsFile(String commands) throws IOException
	{
		LogManagerFactory.getInstance().getConfigLogger().logCmd(commands);
	}

	public static void writePlugInCommands(String home, String commands, boolean failed, boolean overwrite) throws IOException
	{
		LogManagerFactory.getInstance().getConfigLogger().writePlugInCommands(home, commands, failed, overwrite);
	}

	/**
	 ** The stream of the config tools log, to which the tools' output is copied.
	 **/
	public static OutputStream getConfigLogStream()
	{
		ConfigLogger logger = LogManagerFactory.getInstance().getConfigLogger();
		return logger.getOutStream();
	}
}
