/*
 * Silent-install log under logger name "OUI-SILENT", set up lazily: the int-level log call runs
 * init on first use, and init deletes any existing file before setting up the logger.
 */
package oracle.sysman.oui.logging.core;

import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogLevel;

public class SilentLogger extends InstallLogger
{
    protected SilentLogger (LogConfig config, SilentLogger oldLogger)
    {
        super (config, "OUI-SILENT", oldLogger);
    }

    /**
     * Default silent log named silentInstall with the given directory and extension; canChange is
     * set so it can be replaced.
     */
    protected SilentLogger (String dir, String ext)
    {
        this (new LogConfig (dir, true), null);
        this._conf.setName ("silentInstall");
        this._conf.setExtension (ext);
        this._conf.setCanChange (true);
    }

    void init ()
    {
        createLog (true);
        if (!initLogger ()) {
            return;
        }
    }

    /**
     * If init fails, isSetup stays false, so each later call runs init again and deletes the file
     * again.
     */
    public void log (String message, int logLevel)
    {
        if (!isSetup ()) {
            init ();
        }
        log (message, LogLevel.getEnumByIndex (logLevel).getLevel ());
    }
}
