package oracle.sysman.oii.oiix;

/** A jar that cannot be read or rewritten. */
public class OiixJarModifyException extends Exception
{
	public OiixJarModifyException(String sMsg)
	{
		// Carries only the message; no cause is kept.
		super(sMsg);
	}
}
