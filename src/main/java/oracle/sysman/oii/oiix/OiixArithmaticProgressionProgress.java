package oracle.sysman.oii.oiix;

/**
 * The default pacing of estimated progress (named by OiixProgressComputorFactory's callers):
 * each wait is longer than the one before by a tenth of the first, so the estimate slows down
 * instead of running ahead of the work.
 */
public class OiixArithmaticProgressionProgress implements OiixProgressComputor
{
	private long m_lInitInterval;
	private long m_lStep;
	private int m_nCount = 0;

	public OiixArithmaticProgressionProgress(long lInitInterval)
	{
		// The floors keep interval and step at least 1. E.g. 50 gives 50, 55, 60, ...; 5 gives 5,
		// 6, 7, ...
		m_lInitInterval = Math.max(lInitInterval, 1);
		m_lStep = Math.max(m_lInitInterval / 10, 1);
	}

	public synchronized long getNextInterval()
	{
		return m_lInitInterval + m_lStep * (m_nCount++);
	}
}
