package oracle.sysman.oii.oiix;

/**
 * Runs one piece of work at a time on its own thread, telling the notifiable set on it when the
 * work starts and when it completes.
 */
public class OiixThreadLauncher
{
	private OiixWorkNotifiable m_client = null;
	private Thread m_thread = null;

	public synchronized void setWorkNotifiable(OiixWorkNotifiable client)
	{
		m_client = client;
	}

	public synchronized void clearClient()
	{
		m_client = null;
	}

	/** Starts the work; it is refused while earlier work still runs. */
	public synchronized void setWork(final Runnable work) throws OiixThreadLaunchException
	{
		if (work == null)
			throw new OiixThreadLaunchException("No work to launch");
		if (m_thread != null && m_thread.isAlive())
			throw new OiixThreadLaunchException("A launched work is still running");
		// Read once here; clearing or replacing the client later does not affect this run.
		final OiixWorkNotifiable client = m_client;
		m_thread = new Thread("OiixThreadLauncher")
		{
			public void run()
			{
				if (client != null)
					client.workStarted(work);
				try
				{
					work.run();
				}
				finally
				{
					// workCompleted follows even when the work throws; the throwable then still
					// ends the thread.
					if (client != null)
						client.workCompleted(work);
				}
			}
		};
		try
		{
			m_thread.start();
		}
		catch (Throwable t)
		{
			// Any failure to start becomes a launch exception; the thread left in m_thread is not
			// alive, so the next setWork is accepted.
			throw new OiixThreadLaunchException(t.getMessage());
		}
	}
}
