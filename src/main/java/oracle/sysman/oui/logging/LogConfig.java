/*
 * Holds the settings for one installer log file: an absolute directory fixed at construction, a
 * base name, an extension, a java.util.logging level and formatter, and several flags that loggers
 * read. getLogFile joins the directory with the name from getLogFileName, which is the base name,
 * an optional session timestamp and the extension, into a native path. Everything except the
 * directory can be changed through setters after construction. Equality and hashing look only at
 * directory, name and extension.
 */
package oracle.sysman.oui.logging;

import java.io.File;
import java.util.Objects;
import java.util.logging.Formatter;
import java.util.logging.Level;

import oracle.sysman.oii.oiio.oiiol.OiiolSimpleFormatter;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oui.logging.core.LoggingConstants;

public class LogConfig
  implements LoggingConstants
{
  /**
   * Set once by the constructor to an absolute native path, and no setter changes it.
   */
  private String _dir = null;
  private String _name = "installActions";
  private String _extension = ".log";
  private Level _level = Level.FINEST;
  private Formatter _formatter = new OiiolSimpleFormatter();
  private boolean _useTimeStamp = true;
  private String _streamName = "oraInstall";
  private boolean _skipPermChange = false;

  private boolean _change = false;
  private boolean _rename = false;
  private boolean _skipInitLogging = false;

  /**
   * Get the _skipInitLogging property.
   */
  public boolean skipInitLogging()
  {
    return _skipInitLogging;
  }

  /**
   * Set the _skipInitLogging property.
   */
  public void setSkipInitLogging(boolean skipInitLogging)
  {
    this._skipInitLogging = skipInitLogging;
  }

  public LogConfig(String dir)
  {
    this(dir, true);
  }

  /**
   * Converts dir to native form and then to an absolute path, so a relative "logs" resolves
   * against the process working directory. A null or blank dir throws RuntimeException instead.
   */
  public LogConfig(String dir, boolean useTimeStamp)
  {
    if (!OiixUtil.isNullOrBlank(dir, true))
    {
      File dirFile = new File(OiixPathOps.getNativeForm(dir));
      this._dir = dirFile.getAbsolutePath();
      this._useTimeStamp = useTimeStamp;
    }
    else
    {
      throw new RuntimeException("Log dir can not be null or empty");
    }
  }

  public String getDir()
  {
    return this._dir;
  }

  public String getName()
  {
    return this._name;
  }

  public void setName(String name)
  {
    this._name = name;
  }

  public String getExtension()
  {
    return this._extension;
  }

  public void setExtension(String _extension)
  {
    this._extension = _extension;
  }

  public Level getLevel()
  {
    return this._level;
  }

  public void setLevel(Level _level)
  {
    this._level = _level;
  }

  public Formatter getFormatter()
  {
    return this._formatter;
  }

  public void setFormatter(Formatter _formatter)
  {
    this._formatter = _formatter;
  }

  public String getStreamName()
  {
    return this._streamName;
  }

  public void setStreamName(String streamName)
  {
    this._streamName = streamName;
  }

  public boolean isSkipPermChange()
  {
    return this._skipPermChange;
  }

  public void setSkipPermChange(boolean skipPermChange)
  {
    this._skipPermChange = skipPermChange;
  }

  public boolean canChange()
  {
    return this._change;
  }

  public void setCanChange(boolean change)
  {
    this._change = change;
  }

  /**
   * Example: dir "/tmp/oui" with the default name and extension and the timestamp on gives
   * "/tmp/oui/installActions" + session timestamp + ".log", passed through getNativeForm.
   */
  public String getLogFile() {
    if (this._dir != null) {
      return OiixPathOps.getNativeForm(this._dir + File.separatorChar + getLogFileName());
    }
    return null;
  }

  public String getLogFileName()
  {
    return this._name + (this._useTimeStamp ? OiixUtilityOps.getSessionTimeStamp() : "") + this._extension;
  }

  public boolean isRename()
  {
    return this._rename;
  }

  public void setRename(boolean rename) {
    this._rename = rename;
  }

  /**
   * Level, formatter, timestamp flag and the boolean flags are ignored, so two configs that differ
   * only in those compare equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof LogConfig))
      return false;

    LogConfig o = (LogConfig)obj;
    return (Objects.equals(this._dir, o._dir)) && (Objects.equals(this._name, o._name)) && (Objects.equals(this._extension, o._extension));
  }

  @Override
  public int hashCode()
  {
    // Uses the same three fields as equals, so equal configs always hash alike.
    return Objects.hash(new Object[] { this._dir, this._name, this._extension });
  }
}
