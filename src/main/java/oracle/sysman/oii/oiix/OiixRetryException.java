package oracle.sysman.oii.oiix;

/** Asks the caller to try the step again. */
public class OiixRetryException extends Exception
{
	/**
	 * Without a message, the exception's type alone asks for the retry.
	 */
	public OiixRetryException()
	{
		super();
	}

	public OiixRetryException(String sMsg)
	{
		super(sMsg);
	}
}
