package oracle.sysman.oii.oiic;

/**
 * A failure reported to a program that drives an install through the API session.
 */
public class OiicInstallAPIException extends Exception
{
	/**
	 * Carries only a message, with no cause attached.
	 */
	public OiicInstallAPIException(String sMsg)
	{
		super(sMsg);
	}
}
