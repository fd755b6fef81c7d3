package oracle.sysman.oii.oiix;

/**
 * Shows estimated progress while work whose progress cannot be measured runs: a thread adds
 * one unit to the listener at each interval the computor gives, up to the range. stop ends the
 * estimate and adds the units not yet shown, so the range is complete.
 */
public class OiixProgressUpdator
{
	private OiixProgressListener m_listener;
	private OiixProgressComputor m_computor;
	private int m_nRange;
	private int m_nDone = 0;
	private Thread m_thread = null;
	private boolean m_bStopped = false;

	public OiixProgressUpdator(OiixProgressListener listener, OiixProgressComputor computor, int nRange)
	{
		m_listener = listener;
		m_computor = computor;
		m_nRange = nRange;
	}

	public synchronized void start()
	{
		// Starts at most once, and never after stop.
		if (m_thread != null || m_bStopped)
			return;
		m_thread = new Thread("OiixProgressUpdator")
		{
			public void run()
			{
				while (true)
				{
					// Asked outside the lock, so a slow computor does not hold up stop.
					long lWait = m_computor.getNextInterval();
					synchronized (OiixProgressUpdator.this)
					{
						// Stops one unit short of the range, so the estimate alone never shows
						// completion; stop adds the remaining units.
						if (m_bStopped || m_nDone >= m_nRange - 1)
							return;
						try
						{
							// wait releases the lock, and stop's notifyAll ends the wait early.
							OiixProgressUpdator.this.wait(Math.max(lWait, 1));
						}
						catch (InterruptedException e)
						{
							return;
						}
						// Checked again after waking, so the units stop has already added are not
						// added twice.
						if (m_bStopped)
							return;
						m_nDone++;
						m_listener.addBytes(1);
					}
				}
			}
		};
		// A daemon thread does not keep the JVM alive.
		m_thread.setDaemon(true);
		m_thread.start();
	}

	public synchronized void stop()
	{
		if (m_bStopped)
			return;
		m_bStopped = true;
		notifyAll();
		// For example, with range 10 and 4 units done, 6 are added.
		if (m_nRange > m_nDone)
			m_listener.addBytes(m_nRange - m_nDone);
		m_nDone = m_nRange;
	}
}
