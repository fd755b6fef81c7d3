package oracle.sysman.oui.clean;

import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oui.clean.local.LocalCleanupUnix;
import oracle.sysman.oui.clean.local.LocalCleanupWindows;
import oracle.sysman.oui.clean.remote.RemoteCleanupUnix;
import oracle.sysman.oui.clean.remote.RemoteCleanupWindows;

/**
 * Chooses the Unix or Windows implementation by the running platform. Every platform that is not
 * Windows gets the Unix classes.
 */
public class CleanupFactory
{

    /**
     * Get platform specific Cleanup instance
     * 
     * @return Cleanup instance
     */
    public static Cleanup getCleanupInstance()
    {
        if (OiixInstallUtil.isWindows()) {
            return new CleanupWindows();
        }
        else {
            return new CleanupUnix();
        }
    }

    /**
     * Get platform specific local cleanup task 
     * 
     * @return CleanupTask
     */
    static CleanupTask getLocalCleanupTask()
    {
        if (OiixInstallUtil.isWindows()) {
            return new LocalCleanupWindows();
        }
        else {
            return new LocalCleanupUnix();
        }
    }

    /**
     * Get platform specific remote cleanup task 
     * 
     * @return CleanupTask
     */
    static CleanupTask getRemoteCleanupTask()
    {
        if (OiixInstallUtil.isWindows()) {
            return new RemoteCleanupWindows();
        }
        else {
            return new RemoteCleanupUnix();
        }

    }
}
