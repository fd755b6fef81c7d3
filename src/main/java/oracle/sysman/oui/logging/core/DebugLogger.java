/*
 * Creates the optional memory, disk-usage and time debug log files in the configured log directory
 * and hands their writers to OiixDebug. The constructor takes the directory and extension from a
 * LogConfig. init then opens only the logs whose OiixDebug flags are set, each through
 * getPrintWriter, which first copies a same-named file found in the scratch directory into the
 * target path. A file name joins the directory, the log kind, the session timestamp and the
 * extension, so a null directory gives a null name. clear closes the debug logs through OiixDebug.
 */
package oracle.sysman.oui.logging.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.util.LoggingUtil;

/**
 * This class sets up the debug logs. 
 * <ul>
 *   <li> Memory</li>
 *   <li> Disk Usage</li>
 *   <li> Time measurement</li>
 */
public class DebugLogger
{
    private String _dir;
    private String _ext;

    /**
     * conf must not be null; whatever directory and extension it returns are used unchanged for
     * every debug log name.
     */
    protected DebugLogger (LogConfig conf)
    {
        this._dir = null;
        this._ext = "";
        this._dir = conf.getDir ();
        this._ext = conf.getExtension ();
    }

    /**
     * Logs open in the order memory, disk usage, time; an IOException from one stops the later
     * ones from being opened.
     */
    void init () throws IOException
    {
        if (OiixDebug.PRINT_MEMORY) {
            initMemoryLog ();
        }
        if (OiixDebug.PRINT_DISKUSAGE) {
            initDiskLog ();
        }
        if (OiixDebug.PRINT_TIME) {
            initTimeLog ();
        }
    }

    public String getMemoryLog ()
    {
        return getLogFileName ("memory");
    }

    public String getDiskUsageLog ()
    {
        return getLogFileName ("diskusage");
    }

    public String getTimeLog ()
    {
        return getLogFileName ("time");
    }

    /**
     * Example: directory /tmp/logs, logName time and extension .log give
     * /tmp/logs/time<timestamp>.log before getStandardForm is applied; the empty strings between
     * the parts add nothing.
     */
    private String getLogFileName (String logName)
    {
        if (this._dir != null) {
            return OiixPathOps.getStandardForm (this._dir + File.separatorChar + logName + "" + OiixUtilityOps.getSessionTimeStamp () + "" + this._ext);
        }
        return null;
    }

    private synchronized void initMemoryLog () throws IOException
    {
        OiixDebug.setMemoryLogFile (getPrintWriter (getMemoryLog (), false));
        OiixDebug.printMemoryHdr ();
    }

    private synchronized void initDiskLog () throws IOException
    {
        OiixDebug.setDiskUsageLogFile (getPrintWriter (getDiskUsageLog (), false));
        OiixDebug.initDiskUsageDebug ();
    }

    /**
     * Only the time log is opened in append mode, so existing content in its file is kept; the
     * memory and disk-usage files are opened with append false.
     */
    private synchronized void initTimeLog () throws IOException
    {
        OiixDebug.setTimeLogFile (getPrintWriter (getTimeLog (), true));
        OiixDebug.printTimeHdr ();
    }

    public void clear ()
    {
        OiixDebug.closeAllDebugLogs ();
    }

    /**
     * The copy from scratch is skipped when the scratch directory is blank, when no scratch file
     * of that name exists, or when both paths are the same file. Parent directories are created
     * before the FileWriter opens, and the PrintWriter is created with auto-flush on.
     */
    private static synchronized PrintWriter getPrintWriter (String file, boolean append) throws IOException
    {
        String scratch = LoggingUtil.getScratchDir ();
        if (!OiixUtil.isNullOrBlank (scratch, true)) {
            String scratchFile = OiixPathOps.concatPath (scratch, OiixPathOps.getFileName (file));
            if (OiixUtil.isFileExists (scratchFile) && !OiixUtil.pathEqual (scratchFile, file)) {
                OiiolTextLogger.appendText ("Copying the log file " + scratchFile + " to " + file);
                OiixFileOps.copyFileAsText (scratchFile, file);
            }
        }
        InstallLogger.makeDirs (file);
        return new PrintWriter (new FileWriter (file, append), true);
    }
}
