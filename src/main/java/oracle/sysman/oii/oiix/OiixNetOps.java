package oracle.sysman.oii.oiix;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** The name of this machine. */
public class OiixNetOps
{
	/** The fully qualified name of this host; its plain name when that cannot be resolved. */
	public static String getFullHostName()
	{
		try
		{
			// getCanonicalHostName gives the address text when no name can be found for it.
			return InetAddress.getLocalHost().getCanonicalHostName();
		}
		catch (UnknownHostException e)
		{
			// Used only when the local host cannot be resolved at all.
			String sName = System.getenv("HOSTNAME");
			return (sName != null) ? sName : "localhost";
		}
	}
}
