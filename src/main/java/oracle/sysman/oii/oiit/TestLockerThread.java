/*
 * Thread that takes a writer or reader lock on an area through OiitTargetLocker, holds it for a
 * set number of milliseconds, then releases it. Any failure is stored in a field instead of being
 * thrown, so a caller can read it with getException once run has finished.
 */
package oracle.sysman.oii.oiit;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixInstallUtil;

// Class to test threads obtaining a lock for varying amounts of time
class TestLockerThread extends Thread
{
    static final boolean s_debug = false;

    static final int s_debugCategory = 4194304;

    private String m_areaRoot;

    private boolean m_writerLock;

    private int m_duration;

    private OiitConflictResolver m_cresolver;

    private Exception m_exception; // Stores the exception when creating a lock fails

    TestLockerThread(String areaRoot, boolean writerLock, int duration, OiitConflictResolver cresolver)
    {
        if (OiixInstallUtil.isDebug())
        {
            OiiolTextLogger.appendText("OiitTargetLocker::Creating locker [" + this.getName() + "] for " + areaRoot + " obtaining a "
                + (writerLock ? "write" : "read") + " lock for " + duration + " msecs ");
        }

        if (OiixInstallUtil.isDebug())
        {
            OiiolTextLogger.appendText("OiitTargetLocker::The resolver class that will be used is " + cresolver.getClass().getName());
        }
        m_areaRoot = areaRoot;
        m_writerLock = writerLock;
        m_duration = duration;
        m_cresolver = cresolver;
        m_exception = null;
    }

    @Override
    public void run()
    {
        try
        {
            OiitLockHeartbeat lhb;

            // Each thread builds its own locker, so threads sharing an area root coordinate only
            // through the lock files on disk, not through the synchronized methods of a shared
            // locker instance.
            OiitTargetLocker tl = new OiitTargetLocker(m_areaRoot, m_cresolver);
            if (m_writerLock)
                lhb = tl.getWriterLock();
            else
            // reader lock
                lhb = tl.getReaderLock();

            if (OiixInstallUtil.isDebug())
            {
                OiiolTextLogger.appendText("OiitTargetLocker::" + this.getName() + " : Got " + (m_writerLock ? "writer" : "reader") + "lock ");
            }

            // Wait for time, then release lock
            try
            {
                // An interrupt only cuts the hold short; the release below still runs.
                sleep(m_duration);
            }
            catch (InterruptedException ie)
            {
                ie.printStackTrace();
            }
            // This is reached only when a lock was obtained; if getWriterLock or getReaderLock
            // throws, control jumps to the catch and this release is skipped.
            lhb.releaseLock();

            if (OiixInstallUtil.isDebug())
            {
                OiiolTextLogger.appendText("OiitTargetLocker::" + this.getName() + " : Released " + (m_writerLock ? "writer" : "reader") + "lock in thread");
            }
        }
        catch (Exception e)
        {

            if (OiixInstallUtil.isDebug())
            {
                OiixDebug.debug("OiitTargetLocker", this.getName() + " : Exception caused : " + e.getMessage());
            }

            // No exception dumps when this type of exception comes to avoid clutter.
            if (!((e instanceof OiitTargetLockNotAvailableException) && ((OiitTargetLockNotAvailableException) e).containsStandardReason()))
            {
                e.printStackTrace();
            }
            // The field stays null when every step succeeds, so a null from getException means the
            // lock was taken and released without error.
            m_exception = e;

        }
    }

    // Returns the exception that occurred when creating a lock
    public Exception getException()
    {
        return m_exception;
    }
}
