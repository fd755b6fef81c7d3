package oracle.sysman.oii.oiit;

/**
 * Decides what a locker does when another session holds the area. The wait methods answer
 * 0 (retry at once), 1 (wait a while, then retry) or 2 (give up); the ignore methods answer
 * whether the lock file of a session that no longer runs may be removed.
 */
public interface OiitConflictResolver
{
	/** A writer finds another active writer. */
	int checkWaitForWriterForWL();

	/** A reader finds an active writer. */
	int checkWaitForWriterForRL();

	/** A writer, holding its lock, finds active readers. */
	int checkWaitForReadersForWL();

	/** A locker finds the lock file of a writer that no longer runs. */
	boolean checkIgnoreCancelledWriteSession();

	/** A writer finds the lock file of a reader that no longer runs. */
	boolean checkIgnoreCancelledReadSession();
}
