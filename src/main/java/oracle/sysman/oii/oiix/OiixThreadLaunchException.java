package oracle.sysman.oii.oiix;

/** A worker thread that could not be started. */
public class OiixThreadLaunchException extends Exception
{
	/**
	 * sMsg may be null when the failure to start carried no message.
	 */
	public OiixThreadLaunchException(String sMsg)
	{
		super(sMsg);
	}
}
