package oracle.sysman.oii.oiix;

import java.io.File;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Map;

/** Empty, blank and equality tests used everywhere. */
public class OiixUtil
{
	/**
	 * getJVMProps prints them in this order.
	 */
	private static final String[] JVM_PROPS = {
		"java.version", "java.vendor", "java.home", "java.vm.name", "java.vm.version",
		"os.name", "os.arch", "os.version", "user.dir"
	};

	public static boolean isEmpty(Collection c)
	{
		return c == null || c.isEmpty();
	}

	public static boolean isEmpty(Map m)
	{
		return m == null || m.isEmpty();
	}

	public static boolean isEmpty(Object[] arr)
	{
		return arr == null || arr.length == 0;
	}

	public static boolean isNull(Object o)
	{
		return o == null;
	}

	/** True for null or "", and with bTrim also for a string of white space only. */
	public static boolean isNullOrBlank(String s, boolean bTrim)
	{
		if (s == null)
			return true;
		// Without bTrim a string of spaces is not blank.
		return (bTrim ? s.trim() : s).length() == 0;
	}

	public static boolean equals(String s1, String s2)
	{
		return equals(s1, s2, false);
	}

	public static boolean equals(String s1, String s2, boolean bIgnoreCase)
	{
		// Two nulls are equal; a null never equals a string.
		if (s1 == null || s2 == null)
			return s1 == s2;
		return bIgnoreCase ? s1.equalsIgnoreCase(s2) : s1.equals(s2);
	}

	public static boolean isFileExists(String sPath)
	{
		// A blank path counts as absent without touching the file system.
		if (isNullOrBlank(sPath, true))
			return false;
		return new File(OiixPathOps.getNativeForm(sPath)).exists();
	}

	/**
	 * Two paths name the same location: compared after "." and ".." are resolved, whatever the
	 * separators and a trailing separator, and without case on Windows.
	 */
	public static boolean pathEqual(String sPath1, String sPath2)
	{
		if (sPath1 == null || sPath2 == null)
			return sPath1 == sPath2;
		String s1 = OiixPathOps.getStandardForm(OiixPathOps.getUnexpandedCanonicalPath(sPath1));
		String s2 = OiixPathOps.getStandardForm(OiixPathOps.getUnexpandedCanonicalPath(sPath2));
		// Case is ignored exactly when the separator is a backslash, that is on Windows.
		return equals(s1, s2, File.separatorChar == '\\');
	}

	/** True when the node names this machine: by host name, short host name or address. */
	public static boolean isNodeLocal(String sNode)
	{
		if (isNullOrBlank(sNode, true))
			return false;
		String node = sNode.trim();
		if (node.equalsIgnoreCase("localhost"))
			return true;
		try
		{
			InetAddress local = InetAddress.getLocalHost();
			String host = local.getHostName();
			// indexOf > 0 keeps a name that starts with a dot whole. Host db1.example.com gives
			// db1, so node db1.other.org matches too.
			String shortHost = host.indexOf('.') > 0 ? host.substring(0, host.indexOf('.')) : host;
			String shortNode = node.indexOf('.') > 0 ? node.substring(0, node.indexOf('.')) : node;
			// Text comparisons first, so the common cases need no name lookup.
			if (node.equalsIgnoreCase(host) || shortNode.equalsIgnoreCase(shortHost)
				|| node.equals(local.getHostAddress()))
				return true;
			// May query name resolution; an unknown name throws and counts as not local.
			InetAddress addr = InetAddress.getByName(node);
			return addr.isLoopbackAddress() || addr.equals(local);
		}
		catch (Exception e)
		{
			// Any failure answers not local rather than passing the error on.
			return false;
		}
	}

	/** The JVM's main properties, one "name = value" per line, for the log. */
	public static String getJVMProps()
	{
		StringBuffer sb = new StringBuffer();
		String sep = System.getProperty("line.separator");
		for (int i = 0; i < JVM_PROPS.length; i++)
			sb.append(JVM_PROPS[i]).append(" = ").append(System.getProperty(JVM_PROPS[i])).append(sep);
		return sb.toString();
	}
}
