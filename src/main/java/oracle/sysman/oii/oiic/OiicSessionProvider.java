package oracle.sysman.oii.oiic;

/**
 * Holds the session wrapper of the running installer, through which the current session is
 * reached.
 */
public class OiicSessionProvider
{
	private static OiicSessionWrapper s_sessionProxy = null;

	/**
	 * Null until setSessionProxy is called, and getSessionProxy returns whatever was last set,
	 * null included.
	 */
	public static void setSessionProxy(OiicSessionWrapper sessionProxy)
	{
		s_sessionProxy = sessionProxy;
	}

	public static OiicSessionWrapper getSessionProxy()
	{
		return s_sessionProxy;
	}
}
