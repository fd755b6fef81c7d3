/*
 * Declares the installer-wide logging service. Its initLog overloads set up logging from a
 * LogConfig or from strings and flags, and its setters attach silent and configuration log
 * settings. Accessors return the installer, silent, debug and config loggers, and reset methods
 * clear all logs, the install logs or the config log. Callers reach the implementation through
 * LogManagerFactory.
 */
package oracle.sysman.oui.logging;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oui.logging.core.ConfigLogger;
import oracle.sysman.oui.logging.core.DebugLogger;
import oracle.sysman.oui.logging.core.InstallerLogger;
import oracle.sysman.oui.logging.core.SilentLogger;

public abstract interface LogManager
{
  public abstract void initLog(LogConfig paramLogConfig)
    throws IOException;

  public abstract void initLog(LogConfig paramLogConfig, boolean paramBoolean1, boolean paramBoolean2)
    throws IOException;

  public abstract void initLog(String paramString)
    throws IOException;

  public abstract void initLog(String paramString1, String paramString2)
    throws IOException;

  public abstract void initLog(String paramString, boolean paramBoolean1, boolean paramBoolean2)
    throws IOException;

  public abstract void initLog(String paramString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
    throws IOException;

  public abstract void setSilentLog(LogConfig paramLogConfig);

  public abstract void setConfigLog(LogConfig paramLogConfig);

  /**
   * Declares OiifbEndIterateException, so callers must catch or propagate it.
   */
  public abstract void createStreamLogs()
    throws OiifbEndIterateException;

  public abstract LogLevel getLogLevel();

  public abstract InstallerLogger getInstallerLogger();

  public abstract SilentLogger getSilentLogger();

  public abstract DebugLogger getDebugLogger();

  public abstract ConfigLogger getConfigLogger();

  public abstract void setCommonLogging(boolean paramBoolean);

  public abstract void setSkipLogsToHome(boolean paramBoolean);

  public abstract void reset();

  public abstract void resetInstallLogs();

  public abstract void resetConfigLog();
}
