/*
 * Extends java.util.logging.Logger with a name-keyed table of the handlers it attaches, so file
 * and console handlers can be added once, looked up, relevelled, flushed, checked and torn down.
 * File handlers get a LogErrorManager, which checkError polls and clears. The level comes from a
 * static LogLevel that all instances share and that system properties set. resetLoggers walks
 * every logger in the global LogManager and resets the BaseLogger ones.
 */
package oracle.sysman.oui.logging.core;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.XMLFormatter;

import oracle.sysman.oii.oiio.oiiol.OiiolConsoleHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolFileHandler;
import oracle.sysman.oii.oiio.oiiol.OiiolLoggerUtil;
import oracle.sysman.oii.oiio.oiiol.OiiolSimpleFormatter;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLFormatter;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogLevel;
import oracle.sysman.oui.logging.LogLevelConstants;

public class BaseLogger extends Logger
  implements LogLevelConstants, LoggingConstants
{
  protected static Logger _logger = null;
  /**
   * Read from the property named by LOG_LEVEL. An unset or blank value falls back to INFO, and an
   * unknown name throws during class initialisation.
   */
  protected static LogLevel _logLevel = getLogLevelEnum(System.getProperty(LOG_LEVEL));
  protected static boolean _timestamp = Boolean.getBoolean("oracle.installer.putTimestamp");
  /**
   * Default directory for addFileHandler when dir is null; "Logs" is relative to the working
   * directory.
   */
  private static String _logDir = System.getProperty("Oiiol_Log_Directory", "Logs");
  /**
   * Keyed by handler name. addHandler and addConsoleHandler add entries, and only resetLogger
   * clears them.
   */
  private Hashtable<String, Handler> _handlers = new Hashtable();

  /**
   * A per-name property oracle.installer.<name>.logLevel overwrites the static _logLevel, so it
   * also becomes the level of later loggers built without their own property. Example: FINER set
   * for "OUI" applies to that logger and to a following logger that has no property.
   */
  protected BaseLogger(String name, String rb, boolean useParent)
  {
    super(name, rb);

    String logLevel = System.getProperty("oracle.installer." + name + ".logLevel");
    if (!OiixUtil.isNullOrBlank(logLevel, true))
    {
      _logLevel = LogLevel.getEnum(logLevel);
    }

    setLevel(_logLevel.getLevel());
    setUseParentHandlers(useParent);

    if (_logger == null)
      initLoggerServer();
  }

  public static int getLogLevel()
  {
    return _logLevel.getIndex();
  }

  protected static LogLevel getLogLevelEnum(String logLevel)
  {
    if (logLevel != null) {
      logLevel = logLevel.trim().toUpperCase();
      LogLevel l = LogLevel.getEnum(logLevel);
      if (l != null) return l;
    }
    return LogLevel.INFO;
  }

  public static LogLevel getCurrentLogLevel() {
    return _logLevel;
  }

  /**
   * Writes through the static _logger, which must be non-null before this is called.
   */
  public static void say(String msg)
  {
    _logger.log(Level.INFO, msg);
  }

  public static void bark(String msg)
  {
    _logger.log(Level.SEVERE, msg);
  }

  public static String getAvailableHandlers()
  {
    return "";
  }

  public void setHandlerLevel(String handlerName, Level level)
  {
    Handler handler = this._handlers.get(handlerName);
    if (handler != null)
      handler.setLevel(level);
  }

  public void stop()
  {
  }

  public void initLoggerServer()
  {
  }

  /**
   * Any format other than "SIMPLE", null included, gives an XML formatter and ".xml". Example: dir
   * "/tmp", name "OUI", format "SIMPLE" and no timestamp give "/tmp/OUI.log".
   */
  public String addFileHandler(String dir, Level level, String format, boolean timestamp)
  {
    String ext = ".xml";
    dir = dir == null ? _logDir : dir;
    File par = new File(dir);
    par.mkdirs();
    Formatter formatter = new OiiolXMLFormatter();

    if ("SIMPLE".equals(format)) {
      formatter = new OiiolSimpleFormatter();
      ext = ".log";
    }

    String logFilePath = "";
    if (timestamp)
    {
      logFilePath = dir + File.separator + getName() + OiiolLoggerUtil.getTimeStamp() + ext;
    }
    else
    {
      logFilePath = dir + File.separator + getName() + ext;
    }

    return addFileHandler(logFilePath, level, formatter);
  }

  private String addFileHandler(String file, Level level, Formatter formatter)
  {
    // Returns early when a handler is already stored under this path. An IOException from opening
    // the file prints to stderr and yields null.
    if (this._handlers.get(file) != null)
    {
      return file;
    }
    try
    {
      return addHandler(new OiiolFileHandler(file), level, formatter);
    }
    catch (IOException e)
    {
      System.err.println("OiiolLogger.addFileHandler:Error while adding file handler - " + file);

      System.err.println(e.toString());
    }return null;
  }

  private String addFileHandler(LogConfig config, int limit, int count, int limitExceeds)
  {
    String logFile = config.getLogFile();
    if (this._handlers.get(logFile) != null) {
      return logFile;
    }
    try
    {
      OiiolFileHandler handler = new OiiolFileHandler(logFile, config.getExtension(), limit, count, limitExceeds);
      return addHandler(handler, config.getLevel(), config.getFormatter());

    }
    catch (IOException e)
    {
      System.err.println("Logger.addFileHandler:Error while adding file handler - " + logFile);

      System.err.println(e.toString());
    }return null;
  }

  private String addHandler(OiiolFileHandler handler, Level level, Formatter formatter)
  {
    // A null level leaves the handler at its own level. The LogErrorManager lets checkError see
    // write failures. The handler is then attached to the Logger and recorded in the table under
    // its name.
    if (level != null) handler.setLevel(level);
    handler.setFormatter(formatter);
    handler.setErrorManager(new LogErrorManager());

    addHandler(handler);

    this._handlers.put(handler.getHandlerName(), handler);

    return handler.getHandlerName();
  }

  public String addConsoleHandler(Level level, String format)
  {
    // Any format other than "XML" gives SimpleFormatter. No LogErrorManager is set here, so
    // checkError does not see console failures.
    Formatter formatter = new SimpleFormatter();

    if ("XML".equals(format))
      formatter = new XMLFormatter();

    if (this._handlers.get("OiiolConsoleHandler") != null)
    {
      return "OiiolConsoleHandler";
    }

    OiiolConsoleHandler handler = new OiiolConsoleHandler();

    if (level != null) handler.setLevel(level);
    handler.setFormatter(formatter);

    addHandler(handler);

    this._handlers.put(handler.getHandlerName(), handler);

    return handler.getHandlerName();
  }

  /**
   * Detaches the handler from the Logger only. Its table entry remains, so a later add under the
   * same name returns early without reattaching it.
   */
  public void removeHandler(String handlerName)
  {
    Handler handler = this._handlers.get(handlerName);
    if (handler != null)
      removeHandler(handler);
  }

  public Handler setLogLoc(LogConfig config)
  {
    // Forwards the fixed defaults 0, 1 and 2 as limit, count and limitExceeds.
    return setLogLoc(config, 0, 1, 2);
  }

  public Handler setLogLoc(LogConfig config, int limit, int count, int limitExceeds)
  {
    // Creates the config directory first. Returns the registered handler, or null when opening the
    // file failed.
    File par = new File(config.getDir());
    par.mkdirs();

    String name = addFileHandler(config, limit, count, limitExceeds);
    if (name != null) {
      return this._handlers.get(name);
    }
    return null;
  }

  public void resetLogger()
  {
    // Removes and closes every handler attached to the Logger, including any not in the table,
    // then empties the table.
    Handler[] handlers = getHandlers();
    if (!OiixUtil.isEmpty(handlers))
    {
      for (Handler handler : handlers) {
        removeHandler(handler);
        handler.close();
      }
    }

    this._handlers.clear();
  }

  public static void resetLoggers()
  {
    Enumeration names = LogManager.getLogManager().getLoggerNames();
    while (names.hasMoreElements()) {
      // getLogger can return null for a logger that has been collected; instanceof is false for
      // null, so that name is skipped.
      Logger logger = LogManager.getLogManager().getLogger((String)names.nextElement());
       if ((logger instanceof BaseLogger))
        ((BaseLogger)logger).resetLogger();
    }
  }

  public void flushHandlers()
  {
    Handler[] handlers = getHandlers();
    if (!OiixUtil.isEmpty(handlers))
    {
      for (Handler handler : handlers) {
        handler.flush();
      }
    }
  }

  public boolean isDiskSpaceSufficient()
  {
    Handler[] handlers = getHandlers();
    if (!OiixUtil.isEmpty(handlers))
    {
      for (Handler handler : handlers) {
        if ((handler instanceof OiiolFileHandler))
        {
          // A single file handler whose log directory fails the 2048 check makes the result false.
          // With no handlers the result is true.
          if (!OiiolLoggerUtil.isDiskSpaceSufficient(2048L, ((OiiolFileHandler)handler).getLogDir()))
          {
            return false;
          }
        }
      }
    }
    return true;
  }

  public boolean checkError() {
    Handler[] handlers = getHandlers();
    boolean retValue = false;
    if (!OiixUtil.isEmpty(handlers))
    {
      // Keeps looping after a hit so that every flagged error manager is reset. A second call
      // therefore reports only new errors.
      for (Handler handler : handlers)
      {
        if ((handler.getErrorManager() instanceof LogErrorManager))
        {
          LogErrorManager errMgr = (LogErrorManager)handler.getErrorManager();

          if (errMgr.getErr())
          {
            retValue = true;
            errMgr.setErr(false);
          }
        }
      }
    }

    return retValue;
  }

  /**
   * Adds a timestamp in SHORT date, LONG time style only when oracle.installer.putTimestamp is not
   * true. Without a bundle the text is "<timestamp>: message". With a bundle, a translation that
   * differs from the key gives "key: timestamp: text", and a failed lookup leaves "<timestamp>:
   * message".
   */
  public void writeLogWithTimestamp(Level level, String message, Object[] params)
  {
    String msg = "";
    String timestamp = "";
    if (!_timestamp)
    {
      timestamp = DateFormat.getDateTimeInstance(3, 1).format(new Date());
    }

    msg = timestamp + ": " + message;

    ResourceBundle rb = getResourceBundle();

    if (rb != null) {
      try {
        msg = rb.getString(message);
        if (!message.equalsIgnoreCase(msg)) {
          msg = message + ": " + timestamp + ": " + msg;
        }
      }
      catch (Exception e)
      {
      }
    }

    super.log(level, msg, params);
  }
}
