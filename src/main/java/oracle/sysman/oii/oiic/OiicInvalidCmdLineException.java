package oracle.sysman.oii.oiic;

/**
 * Thrown when the command line holds arguments the app does not know, or when the app's option
 * bundle cannot be loaded.
 */
public class OiicInvalidCmdLineException extends Exception
{
	/**
	 * Carries only a message, with no cause attached.
	 */
	public OiicInvalidCmdLineException(String sMsg)
	{
		super(sMsg);
	}
}
