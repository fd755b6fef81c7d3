package oracle.sysman.oii.oiic;

/**
 * A session as it is handed to a program outside the installer (the API session returns itself
 * under this type); what is reached through it is the session's context.
 */
public interface OiicISession
{
	/**
	 * An outside program gets only this context from the session through this type.
	 */
	public OiicSessionContext getSessionContext();
}
