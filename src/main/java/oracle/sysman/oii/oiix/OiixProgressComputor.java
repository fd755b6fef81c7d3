package oracle.sysman.oii.oiix;

/** Paces estimated progress: how long to wait before the next unit of progress is shown. */
public interface OiixProgressComputor
{
	/**
	 * In milliseconds, asked once before each unit. OiixProgressUpdator treats values below 1 as
	 * 1.
	 */
	long getNextInterval();
}
