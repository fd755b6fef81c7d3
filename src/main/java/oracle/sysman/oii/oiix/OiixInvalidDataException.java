package oracle.sysman.oii.oiix;

/** A value of a type that the container does not take. */
public class OiixInvalidDataException extends Exception
{
	public OiixInvalidDataException(String sMsg)
	{
		// Carries only the message; no cause is kept.
		super(sMsg);
	}
}
