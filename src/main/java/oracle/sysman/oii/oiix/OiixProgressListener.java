package oracle.sysman.oii.oiix;

/** Shown the progress of a long operation: its total, the amounts done and a status text. */
public interface OiixProgressListener
{
	void setStatus(String sStatus);

	void setTotalBytes(long lBytes);

	void addBytes(int nBytes);

	void removeBytes(int nBytes);

	/**
	 * Optional for implementors; the default ignores the call.
	 */
	default void setTitle(String sTitle)
	{
	}

	default void onDoneProgress()
	{
	}
}
