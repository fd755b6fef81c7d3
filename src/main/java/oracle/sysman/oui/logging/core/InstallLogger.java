/*
 * Base for the installer's file loggers: subclasses supply init, while this class wraps an
 * OiiolLogger looked up by name, writes messages through it and keeps messages it cannot write in
 * an in-memory cache. A replacement logger takes over the cache and the configuration of the
 * logger it replaces and clears that logger. initLogger later carries the old log file over into
 * the new location before pointing the logger at it, and logCachedMsg writes out the cached
 * messages. A successful disk-space check is remembered until clear resets the flag.
 */
package oracle.sysman.oui.logging.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;

import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.util.LoggingUtil;
import oracle.sysman.oui.security.FilePermissions;

public abstract class InstallLogger
{
    protected static final String NEW_LINE = System.getProperty ("line.separator");
    protected OiiolLogger _logger;
    protected LogConfig _conf;
    /**
     * Messages held back while nothing can be written; null until the first backup, and set back
     * to null once logCachedMsg has written them.
     */
    private List<String> _cache;
    private String _name;
    /**
     * Becomes true once the logger reports enough disk space; after that checkSpace stops asking
     * until clear sets it false.
     */
    protected boolean spaceCheck;
    private boolean _setup;
    /**
     * Configuration of the replaced logger, which copyOldFile reads to find the log file to carry
     * over.
     */
    private LogConfig _oldConf;

    /**
     * The old logger is cleared here, so callers should stop writing to it. Its cache list is
     * taken by reference.
     */
    protected InstallLogger (LogConfig conf, String name, InstallLogger oldLogger)
    {
        this._logger = null;
        this._conf = null;
        this._cache = null;
        this.spaceCheck = false;
        this._setup = false;
        this._oldConf = null;
        this._conf = conf;
        this._name = name;
        if (oldLogger != null) {
            this._cache = oldLogger._cache;
            this._oldConf = oldLogger.getConf ();
            oldLogger.clear ();
            oldLogger = null;
        }
    }

    public OiiolLogger getLogger ()
    {
        return this._logger;
    }

    public LogConfig getConf ()
    {
        return this._conf;
    }

    public String getLogFile ()
    {
        if (this._conf != null) {
            return this._conf.getLogFile ();
        }
        return null;
    }

    abstract void init ();

    /**
     * A write is retried once when the logger reports an error. If disk space is sufficient, the
     * error is taken as unrelated to space, so the logger is reset and the message dropped;
     * otherwise the logger is reinitialised and the write tried again, and a second failure keeps
     * the message in the cache.
     */
    public void log (String message, Level level)
    {
        if ((this._logger != null) && (checkSpace ())) {
            boolean success = false;
            boolean retried = false;
            while (!success) {
                this._logger.log(level, message);
                if (this._logger.checkError()) {
                    if (this._logger.isDiskSpaceSufficient()) {
                        this._logger.resetLogger();
                        break;
                    }
                    if (retried) {
                        backupMessage(message);
                        break;
                    }
                    // Rebuilds the logger before the single retry; if the retry also fails while
                    // space is short, the message is cached and the loop ends.
                    initLogger();
                    retried = true;
                } else {
                    success = true;
                }
            }
        } else {
            backupMessage(message);
        }
    }

    /**
     * Handlers are flushed and the logger reset before copyOldFile touches the previous file, and
     * only after that is the logger pointed at the new location. Returns false, leaving _setup
     * unchanged, if no logger is found or setLogLoc gives no handler.
     */
    boolean initLogger ()
    {
        this._logger = OiiolLogger.getOiiolLogger (this._name, null);
        if (this._logger == null) {
            return false;
        }
        this._logger.flushHandlers ();
        this._logger.resetLogger ();
        copyOldFile ();
        Handler handler = this._logger.setLogLoc (this._conf);
        if (handler == null) {
            return false;
        }
        this._setup = true;
        setPermission (getLogFile ());
        return true;
    }

    /**
     * Requires a non-null _logger. Cached entries are plain strings, so every one is written at
     * INFO whatever level it first had; the cache is then dropped.
     */
    protected void logCachedMsg ()
    {
        if (!OiixUtil.isEmpty (this._cache))
            for (String msg : this._cache) {
                this._logger.log(Level.INFO, msg);
            }
        this._logger.flushHandlers ();
        this._cache = null;
    }

    public void clear ()
    {
        if (this._logger != null) {
            this._logger.flushHandlers ();
            this._logger.resetLogger ();
        }
        this.spaceCheck = false;
    }

    public void backupMessage (String msg)
    {
        if (this._cache == null) {
            this._cache = new ArrayList ();
        }
        this._cache.add (msg);
    }

    /**
     * With deleteOld true an existing file is removed so the log starts empty; parent directories
     * are created in either case.
     */
    protected void createLog (boolean deleteOld)
    {
        String logFile = getLogFile ();
        InstallLogger.makeDirs (logFile);
        if (deleteOld)
            new File (logFile).delete ();
    }

    /**
     * The new file name is name + session timestamp + extension, e.g. cfg with .log gives
     * cfg<timestamp>.log. The configuration name and the active log change only when the private
     * rename returns true.
     */
    public void rename (String name)
    {
        if (rename (this._conf.getDir (), this._conf.getLogFileName (), name + "" + OiixUtilityOps.getSessionTimeStamp () + "" + this._conf.getExtension ())) {
            this._conf.setName (name);
            LogManagerImpl.getInstance().setActiveLog(this._conf.getLogFile());
        }
    }

    /**
     * Returns false for any null argument, a missing source file or identical names. Otherwise it
     * logs the move and returns true once renameTo has been attempted.
     */
    private boolean rename (String dir, String oldName, String newName)
    {
        if ((dir == null) || (oldName == null) || (newName == null)) {
            return false;
        }
        File src = new File (dir, oldName);
        File dest = new File (dir, newName);
        if ((src.exists()) && (!OiixUtil.equals(oldName, newName))) {
            log("Renaming log file " + src.getAbsolutePath() + " to " + dest.getAbsolutePath(), Level.INFO);
            src.renameTo(dest);
            return true;
        }
        return false;
    }

    protected static boolean makeDirs (String file)
    {
        return OiipgFileSystem.mkdirs (new File (file).getParentFile ());
    }

    private boolean checkSpace ()
    {
        if ((!this.spaceCheck) && (this._logger != null)) {
            this.spaceCheck = this._logger.isDiskSpaceSufficient ();
        }
        return this.spaceCheck;
    }

    protected void setPermission (String file)
    {
        // File permissions are left unchanged when the configuration asks to skip the change.
        if (!getConf ().isSkipPermChange ())
            FilePermissions.setLogPermissions (file);
    }

    public boolean isSetup ()
    {
        return this._setup;
    }

    /**
     * With no previous configuration, only an InstallerLogger falls back to a log in the scratch
     * directory; other loggers carry nothing over. When renaming is configured, the old file is
     * first renamed inside the old directory to the new file name. If the new file exists, the old
     * one is appended to it; otherwise it is copied unless the two paths are equal. A copy failure
     * is only logged.
     */
    private void copyOldFile ()
    {
        if (this._oldConf == null) {
            if (!(this instanceof InstallerLogger)) {
                return;
            }
            this._oldConf = new LogConfig (LoggingUtil.getScratchDir ());
        }
        String oldLogFile = this._oldConf.getLogFile ();
        if (OiixUtil.isFileExists (oldLogFile)) {
            if (this._conf.isRename ()) {
                rename (this._oldConf.getDir (), this._oldConf.getLogFileName (), this._conf.getLogFileName ());
            }
            String newLogFile = this._conf.getLogFile ();
            if (OiixUtil.isFileExists (newLogFile)) {
                LoggingUtil.appendFile (oldLogFile, newLogFile);
            } else
                try {
                    if (!OiixUtil.pathEqual (oldLogFile, newLogFile)) {
                        OiixFileOps.copyFile (oldLogFile, newLogFile, true, true);
                        log ("Moving log file " + oldLogFile + " to " + newLogFile, Level.INFO);
                    }
                } catch (Exception e) {
                    log ("Unable to copy old log file " + oldLogFile + " to " + newLogFile, Level.INFO);
                }
        }
    }


}
