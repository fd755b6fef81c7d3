/*
 * Logs configuration-tool activity to a file named configtools plus the session timestamp plus the
 * given extension, and keeps a raw append stream open on that same file. It also writes tool
 * command lines to configToolAllCommands and configToolFailedCommands under <home>/cfgtoollogs.
 * getOutStream and log set the logger up on first use. setHomeConfigDir must run with a non-blank
 * home before getConfigCmdFile, getFailedConfigCmdFile or logCmd.
 */
package oracle.sysman.oui.logging.core;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogLevel;
import oracle.sysman.oui.logging.util.LoggingUtil;
import oracle.sysman.oui.security.FilePermissions;

public class ConfigLogger extends InstallLogger
{
  public static final String CONFIG_CMD = "configToolAllCommands";
  public static final String CONFIG_FAILED_CMD = "configToolFailedCommands";
  private static final String CONFIGTOOLS = "configtools";
  private static final String OUI_CONFIG = "OUI-CONFIG";
  private static final String CFGTOOLS = "cfgtoollogs";
  /**
   * Stays null until setHomeConfigDir receives a non-blank home.
   */
  private String _cfgCmdDir = null;

  protected ConfigLogger(LogConfig config, ConfigLogger oldLogger)
  {
    super(config, "OUI-CONFIG", oldLogger);
  }

  /**
   * LogConfig(dir) throws on a blank dir and turns timestamps on, so each session gets its own
   * configtools file.
   */
  protected ConfigLogger(String dir, String ext)
  {
    this(new LogConfig(dir), null);
    this._conf.setName("configtools");
    this._conf.setExtension(ext);

    this._conf.setCanChange(true);
  }

  /**
   * Opened by initLogger, and closed and nulled by clear.
   */
  private OutputStream _out = null;

  /**
   * Creates the log file's directories before opening the file. If initLogger fails, cached
   * messages are not written.
   */
  @Override
  void init()
  {
    makeDirs(getLogFile());

    if (!initLogger())
    {
      return;
    }

    logCachedMsg();
  }

  @Override
  public void clear()
  {
    super.clear();
    if (this._out != null)
      try {
        this._out.close();
        this._out = null;
      }
      catch (IOException e)
      {
      }
  }

  /**
   * A FileNotFoundException is ignored, leaving _out null while super.initLogger still runs, so
   * getOutStream can return null.
   */
  @Override
  boolean initLogger()
  {
    try
    {
      this._out = new FileOutputStream(getLogFile(), true);
    }
    catch (FileNotFoundException e)
    {
    }
    return super.initLogger();
  }

  public OutputStream getOutStream()
  {
    if (!isSetup()) init();
    return this._out;
  }

  /**
   * Logs at the CONFIG level after lazy setup.
   */
  public void log(String msg)
  {
    if (!isSetup()) init();

    log(msg, LogLevel.CONFIG.getLevel());
  }

  public void setHomeConfigDir(String home)
  {
    // A blank home is ignored, so any directory set earlier is kept.
    if (OiixUtil.isNullOrBlank(home, true)) return;
    this._cfgCmdDir = concatPath(home, "cfgtoollogs");
  }

  public String getConfigCmdFile() {
    return concatPath(this._cfgCmdDir, "configToolAllCommands");
  }

  public String getFailedConfigCmdFile() {
    return concatPath(this._cfgCmdDir, "configToolFailedCommands");
  }

  public void logCmd(String msg)
    throws IOException
  {
    // Appends msg to the all-commands file. The log file path is used only in the error message.
    write(getConfigCmdFile(), msg, getLogFile());
  }

  /**
   * A blank msg writes nothing. If opening the file or writing fails, the file and log paths go
   * into a resource message that is thrown as IOException. On success the writer is closed and the
   * file's permissions are changed.
   */
  private static void write(String file, String msg, String log)
    throws IOException
  {
    if (OiixUtil.isNullOrBlank(msg, true))
      return;
    boolean err = false;

    makeDirs(file);

    PrintWriter writer = null;
    try {
      // Opened in append mode, so each call adds msg after the existing content.
      writer = new PrintWriter(new FileOutputStream(file, true));
      writer.println(msg);
      writer.flush();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      err = true;
    }

    // checkError flushes the writer and reports any error that println swallowed.
    if ((!err) && (!writer.checkError()))
    {
      writer.close();
      OiipgFileSystem.changePermission(file, 492);
    }
    else
    {
      Object[] args = { file, log };
      String ex = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_WRITE_SKIPPED_TOOLS_FILE", args);

      throw new IOException(ex);
    }
  }

  public void writePlugInCommands(String home, String cmd, boolean failed, boolean overwrite)
    throws IOException
  {
    if (OiixUtil.isNullOrBlank(cmd, true))
      return;
    File logFile = createCmdFile(home, failed);

    boolean addCopyright = false;
    if (logFile.exists()) {
      if ((overwrite) & (logFile.length() > 0L))
      {
        OiiolTextLogger.appendText("Since the option is to overwrite the existing " + logFile.getAbsolutePath() + " file, backing it up");

        String backup = OiixFileOps.backUpFile(logFile.getAbsolutePath(), logFile.getAbsolutePath() + ".bak");
        OiiolTextLogger.appendText("The backed up file name is " + backup);
      }

      addCopyright = true;
    }

    OiixFileOps.createFileWithPermissions(logFile.getAbsolutePath(), OiixCFOps.S_PERMS_FOR_CFW_DIR);

    BufferedWriter writer = null;
    try
    {
      writer = new BufferedWriter(new FileWriter(logFile, !overwrite));
      if (addCopyright)
      {
        writer.write(LoggingUtil.getCopyrightHeader());
      }

      writer.write(cmd);
      writer.flush();
    }
    catch (IOException e)
    {
      Object[] args = { logFile.getAbsolutePath(), getLogFile() };
      String sExceptionString = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERR_WRITE_SKIPPED_TOOLS_FILE", args);

      throw new IOException(sExceptionString);
    }
    finally
    {
      if (writer != null)
        writer.close();
    }
  }

  /**
   * failed selects configToolFailedCommands, otherwise configToolAllCommands, under
   * <home>/cfgtoollogs. A missing file is created empty along with its directories, and
   * permissions are set on every call.
   */
  private static File createCmdFile(String home, boolean failed) throws IOException
  {
    String file = failed ? "configToolFailedCommands" : "configToolAllCommands";

    String log = concatPath(concatPath(home, "cfgtoollogs"), file);
    File _file = new File(log);

    if (!_file.exists()) {
      OiiolTextLogger.appendText("Creating a new config log : " + log);
      makeDirs(log);
      _file.createNewFile();
    }

    FilePermissions.setPermissions(_file.getAbsolutePath(), OiixCFOps.S_PERMS_FOR_CFW_DIR);
    return _file;
  }

  /**
   * Joins the parts and converts the result to the platform's native path form.
   */
  private static String concatPath(String dir, String file)
  {
    return OiixPathOps.getNativeForm(OiixPathOps.concatPath(dir, file));
  }
}
