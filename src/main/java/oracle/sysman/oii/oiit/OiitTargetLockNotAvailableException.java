package oracle.sysman.oii.oiit;

/**
 * A lock of an area (an inventory, a home, a stage) that cannot be had. The reason is one of the
 * REASON_ constants; -1 stands for a failure to create the lock files.
 */
public class OiitTargetLockNotAvailableException extends Exception
{
	public static final int REASON_IO_ERROR = -1;
	public static final int REASON_CANCELLED_WRITER = 0;
	public static final int REASON_CANCELLED_READER = 1;
	public static final int REASON_ACTIVE_WRITER = 2;
	public static final int REASON_ACTIVE_READERS = 3;
	public static final int REASON_AREA_BUSY = 4;
	public static final int REASON_STALE_LOCK_NOT_REMOVED = 5;

	/**
	 * Indexed by reason code 0 to 5; a new REASON_ constant needs its text here at the same index.
	 */
	private static final String[] REASONS = {
		"a session that wrote to it ended without releasing its lock",
		"a session that read it ended without releasing its lock",
		"another session is writing to it",
		"other sessions are reading it",
		"another session is using it",
		"the lock of an ended session could not be removed"
	};

	private int m_nReason;
	private String m_sArea;

	public OiitTargetLockNotAvailableException(int nReason, String sArea)
	{
		super("Unable to lock " + sArea + ": " + describe(nReason));
		m_nReason = nReason;
		m_sArea = sArea;
	}

	private static String describe(int nReason)
	{
		// Codes outside the table, -1 among them, get the lock file text.
		if (nReason >= 0 && nReason < REASONS.length)
			return REASONS[nReason];
		return "its lock files cannot be created";
	}

	public int getReason()
	{
		return m_nReason;
	}

	public String getArea()
	{
		return m_sArea;
	}

	/** True for the reasons of a busy area, false for a failure to create the lock files. */
	public boolean containsStandardReason()
	{
		// Same range as describe, so every code outside the table, not only -1, counts as not
		// standard.
		return m_nReason >= 0 && m_nReason < REASONS.length;
	}
}
