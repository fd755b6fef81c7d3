package oracle.sysman.oii.oiic;

/**
 * A failure while installing an add-on (plug-in) into a home; it carries either a message or the
 * exception that caused it.
 */
public class OiicInstallAddOnException extends Exception
{
	public OiicInstallAddOnException(String sMsg)
	{
		super(sMsg);
	}

	public OiicInstallAddOnException(Exception cause)
	{
		// A null cause gives a null message and no cause. Otherwise the cause's message is reused.
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
