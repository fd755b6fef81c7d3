package oracle.sysman.oii.oiic;

/**
 * Thrown to a program that drives an install through the API session when it calls an operation
 * the session is not ready for.
 */
public class OiicIllegalStateException extends Exception
{
	/**
	 * Carries only a message, with no cause attached.
	 */
	public OiicIllegalStateException(String sMsg)
	{
		super(sMsg);
	}
}
