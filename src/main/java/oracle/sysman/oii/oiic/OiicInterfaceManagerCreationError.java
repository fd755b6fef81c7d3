package oracle.sysman.oii.oiic;

/**
 * Thrown when no interface manager (graphic, silent or API) could be created for the session.
 */
public class OiicInterfaceManagerCreationError extends Error
{
	/**
	 * An Error rather than an Exception, so it passes through catch (Exception) handlers.
	 */
	public OiicInterfaceManagerCreationError(String sMsg)
	{
		super(sMsg);
	}
}
