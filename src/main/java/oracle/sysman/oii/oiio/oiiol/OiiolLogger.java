package oracle.sysman.oii.oiio.oiiol;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import oracle.sysman.oui.logging.LogLevel;
import oracle.sysman.oui.logging.core.BaseLogger;

/**
 ** <code>OiiolLogger</code> is the installer's named logger. One instance exists per name; it is
 ** registered with the logging manager, so <code>resetLoggers</code> reaches it.
 **/
public class OiiolLogger extends BaseLogger
{
	/**
	 * Protected, so that instances come from getOiiolLogger and each name is registered once.
	 */
	protected OiiolLogger(String name, String rb)
	{
		super(name, rb, false);
	}

	/**
	 ** Returns the logger of the given name, creating and registering it on first use.
	 ** Returns null if a logger of another kind holds that name.
	 **/
	public static synchronized OiiolLogger getOiiolLogger(String name, String rb)
	{
		LogManager manager = LogManager.getLogManager();
		Logger logger = manager.getLogger(name);
		if (logger == null)
		{
			logger = new OiiolLogger(name, rb);
			// addLogger refuses a name that is already registered, for example when another thread
			// registered it first. That logger is used instead, so the name keeps one instance.
			if (!manager.addLogger(logger))
				logger = manager.getLogger(name);
		}
		// The manager may hold a plain Logger under this name; callers then get null and must
		// check.
		return (logger instanceof OiiolLogger) ? (OiiolLogger) logger : null;
	}

	/**
	 ** Maps a level name (such as "GENERAL", "DETAILED", "TRACE" or "INFO") to its logging level;
	 ** a null or blank name gives INFO.
	 **/
	public static Level getLogLevel(String level)
	{
		LogLevel l = getLogLevelEnum(level);
		return l.getLevel();
	}
}
