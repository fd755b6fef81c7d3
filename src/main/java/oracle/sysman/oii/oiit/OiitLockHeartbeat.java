package oracle.sysman.oii.oiit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * A held lock: its lock file, whose modification time a daemon thread renews every second
 * while the lock is held, so that other lockers can tell a live session from one that ended
 * without releasing its lock (see OiitTargetLocker).
 */
public class OiitLockHeartbeat
{
	/** How often the lock file is touched, in milliseconds. */
	public static final long HEARTBEAT_INTERVAL = 1000L;

	protected File m_lockFile;
	private Thread m_thread = null;
	private volatile boolean m_bRunning = false;

	/** Creates the lock file; fails when it exists already or cannot be made. */
	public OiitLockHeartbeat(String sLockFile) throws IOException
	{
		this(new File(sLockFile));
		// createNewFile is atomic, so of two sessions creating the same lock file only one
		// succeeds.
		if (!m_lockFile.createNewFile())
			throw new IOException("Lock file exists: " + sLockFile);
		// A failure to write the owner is ignored; the file's existence alone holds the lock.
		writeOwner();
	}

	/** A heartbeat on a lock file that is not created here. */
	protected OiitLockHeartbeat(File lockFile)
	{
		m_lockFile = lockFile;
	}

	/** Records in the lock file who holds it and since when. */
	protected void writeOwner()
	{
		try
		{
			FileOutputStream out = new FileOutputStream(m_lockFile);
			try
			{
				out.write((System.getProperty("user.name") + " " + new Date()).getBytes("UTF-8"));
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
		}
	}

	public String getLockFile()
	{
		return m_lockFile.getPath();
	}

	/** Starts renewing the lock file (created again if it went away). */
	public synchronized void startHeartbeat()
	{
		// A second start does nothing, so only one thread ever touches the file.
		if (m_bRunning)
			return;
		m_bRunning = true;
		// Touched at once so the file looks fresh before the first interval passes.
		touch();
		m_thread = new Thread("OiitLockHeartbeat " + m_lockFile.getName())
		{
			public void run()
			{
				while (m_bRunning)
				{
					try
					{
						Thread.sleep(HEARTBEAT_INTERVAL);
					}
					catch (InterruptedException e)
					{
						return;
					}
					touchIfRunning();
				}
			}
		};
		// A daemon, so a heartbeat left running does not keep the JVM alive; once the JVM ends,
		// the file goes stale.
		m_thread.setDaemon(true);
		m_thread.start();
	}

	/**
	 * Synchronized with stopHeartbeat: once stop returns no touch follows, so a file removed by
	 * releaseLock is not created again.
	 */
	private synchronized void touchIfRunning()
	{
		if (m_bRunning)
			touch();
	}

	private void touch()
	{
		try
		{
			// A lock file that went away is created again while the lock is held.
			if (!m_lockFile.exists())
				m_lockFile.createNewFile();
			m_lockFile.setLastModified(System.currentTimeMillis());
		}
		catch (IOException e)
		{
		}
	}

	/** Stops renewing the lock file; the lock then looks stale to others. */
	public synchronized void stopHeartbeat()
	{
		m_bRunning = false;
		if (m_thread != null)
		{
			// The interrupt ends the sleep, so the thread returns without a last touch.
			m_thread.interrupt();
			m_thread = null;
		}
	}

	/** Gives up the lock: the heartbeat stops and the lock file is removed. */
	public synchronized void releaseLock()
	{
		stopHeartbeat();
		// Deleted only after the heartbeat stopped, so the thread cannot bring the file back.
		m_lockFile.delete();
	}

	public boolean isHeartbeatRunning()
	{
		return m_bRunning;
	}
}
