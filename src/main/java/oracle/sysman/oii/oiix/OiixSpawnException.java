package oracle.sysman.oii.oiix;

/** A command that could not be started or waited for. */
public class OiixSpawnException extends Exception
{
	public OiixSpawnException(String sMsg)
	{
		super(sMsg);
	}

	/**
	 * Keeps the IOException or InterruptedException that caused the failure.
	 */
	public OiixSpawnException(String sMsg, Throwable cause)
	{
		super(sMsg, cause);
	}
}
