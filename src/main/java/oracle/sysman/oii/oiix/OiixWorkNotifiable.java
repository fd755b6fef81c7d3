package oracle.sysman.oii.oiix;

/** Told when a piece of work handed to a thread starts and when it completes. */
public interface OiixWorkNotifiable
{
	void workStarted(Object work);

	/**
	 * From OiixThreadLauncher both calls come on the work's own thread, the second even when the
	 * work throws.
	 */
	void workCompleted(Object work);
}
