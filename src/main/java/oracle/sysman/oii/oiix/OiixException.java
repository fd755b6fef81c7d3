package oracle.sysman.oii.oiix;

/** A failure in the installer's own operations, with its message and cause. */
public class OiixException extends Exception
{
	public OiixException(String sMsg)
	{
		super(sMsg);
	}

	public OiixException(Throwable cause)
	{
		// The cause's message becomes this one's; a null cause gives a null message.
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public OiixException(String sMsg, Throwable cause)
	{
		super(sMsg, cause);
	}

	public String getErrorMessage()
	{
		return getMessage();
	}
}
