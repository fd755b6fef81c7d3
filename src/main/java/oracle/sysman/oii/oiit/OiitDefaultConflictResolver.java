package oracle.sysman.oii.oiit;

/**
 * The resolver used when no one can be asked: it waits for the other sessions a bounded number
 * of times (each wait is a few seconds), then gives up, and it removes the lock files of
 * sessions that no longer run.
 */
public class OiitDefaultConflictResolver implements OiitConflictResolver
{
	public static final int DEFAULT_MAX_WAITS = 30;
	/**
	 * 0 (retry at once) is never answered by this resolver.
	 */
	private static final int RETRY = 1;
	private static final int CANCEL = 2;

	private int m_nMaxWaits;
	/**
	 * Each situation counts its own waits and never resets, so running out in one does not shorten
	 * the others.
	 */
	private int m_nWriterWaitsForWL = 0;
	private int m_nWriterWaitsForRL = 0;
	private int m_nReaderWaits = 0;

	public OiitDefaultConflictResolver()
	{
		this(DEFAULT_MAX_WAITS);
	}

	public OiitDefaultConflictResolver(int nMaxWaits)
	{
		m_nMaxWaits = nMaxWaits;
	}

	public synchronized int checkWaitForWriterForWL()
	{
		// Post-increment: with the default of 30 the first 30 calls answer RETRY and the 31st and
		// later CANCEL; with 0 every call cancels.
		return (m_nWriterWaitsForWL++ < m_nMaxWaits) ? RETRY : CANCEL;
	}

	public synchronized int checkWaitForWriterForRL()
	{
		return (m_nWriterWaitsForRL++ < m_nMaxWaits) ? RETRY : CANCEL;
	}

	public synchronized int checkWaitForReadersForWL()
	{
		return (m_nReaderWaits++ < m_nMaxWaits) ? RETRY : CANCEL;
	}

	public boolean checkIgnoreCancelledWriteSession()
	{
		return true;
	}

	public boolean checkIgnoreCancelledReadSession()
	{
		return true;
	}
}
