package oracle.sysman.oii.oiin;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The network identity of this machine: its host name (the ORACLE_HOSTNAME environment value
 * when set, else the system's) and its network interfaces.
 */
public class OiinNetOps
{
	/**
	 * One instance per JVM, made on first use; getNetOps is synchronized so two threads cannot
	 * each make one.
	 */
	private static OiinNetOps s_netOps = null;

	public static synchronized OiinNetOps getNetOps()
	{
		if (s_netOps == null)
			s_netOps = new OiinNetOps();
		return s_netOps;
	}

	public String getHostName()
	{
		// A blank ORACLE_HOSTNAME counts as unset; a set value is trimmed and not checked or
		// resolved.
		String sName = System.getenv("ORACLE_HOSTNAME");
		if (sName != null && sName.trim().length() > 0)
			return sName.trim();
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e)
		{
			// Used when the system cannot name the local host.
			return "localhost";
		}
	}

	/** The address of this host's name; the loopback address when the name does not resolve. */
	public String getHostAddress()
	{
		String sAddr = ping(getHostName());
		return (sAddr != null) ? sAddr : InetAddress.getLoopbackAddress().getHostAddress();
	}

	/** The address the host name resolves to, or null when it does not resolve. */
	public String ping(String sHost)
	{
		// A blank name gives null without a lookup.
		if (sHost == null || sHost.trim().length() == 0)
			return null;
		try
		{
			return InetAddress.getByName(sHost.trim()).getHostAddress();
		}
		catch (UnknownHostException e)
		{
			return null;
		}
	}

	/** The interfaces that are up and have an IPv4 address other than the loopback one. */
	public ArrayList getAllNICInfo()
	{
		ArrayList list = new ArrayList();
		try
		{
			for (Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); it.hasNext(); )
			{
				NetworkInterface nic = (NetworkInterface)it.next();
				if (!nic.isUp() || nic.isLoopback())
					continue;
				for (Iterator ai = Collections.list(nic.getInetAddresses()).iterator(); ai.hasNext(); )
				{
					InetAddress addr = (InetAddress)ai.next();
					if (addr instanceof Inet4Address)
						list.add(new OiinNICInfo(nic.getName(), addr.getHostAddress(), addr.getHostName()));
				}
			}
		}
		catch (SocketException e)
		{
		}
		return list;
	}

	public boolean hasMultipleNICs()
	{
		return getAllNICInfo().size() > 1;
	}

	/** A name with a domain, e.g. "db1.example.com"; not an IP address. */
	public static boolean isFQDN(String sHost)
	{
		return isValidHostName(sHost) && sHost.indexOf('.') > 0 && !sHost.matches("[0-9.]+");
	}

	/** Labels of letters, digits and hyphens, not starting or ending with a hyphen, separated by dots. */
	public static boolean isValidHostName(String sHost)
	{
		// At most 253 characters in all, as DNS names allow.
		if (sHost == null || sHost.length() == 0 || sHost.length() > 253)
			return false;
		// The -1 limit keeps trailing empty labels, so "db1." and "a..b" fail the label pattern.
		String[] labels = sHost.split("\\.", -1);
		for (int i = 0; i < labels.length; i++)
			if (!labels[i].matches("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?"))
				return false;
		return true;
	}
}
