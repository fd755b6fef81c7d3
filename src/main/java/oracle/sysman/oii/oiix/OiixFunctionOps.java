package oracle.sysman.oii.oiix;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/** String and platform helpers. */
public class OiixFunctionOps
{
	/** Joins the strings with the separator between them; null for a null array. */
	public static String implodeList(String[] list, String sSep)
	{
		if (list == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.length; i++)
		{
			if (i > 0)
				sb.append(sSep);
			// A null element appears as the text null.
			sb.append(list[i]);
		}
		return sb.toString();
	}

	/**
	 * Splits at any of the delimiter characters. Empty parts are dropped and the parts are not
	 * trimmed, so "a, b" at "," gives {"a", " b"}. A null string gives an empty array.
	 */
	public static String[] explodeString(String s, String sDelims)
	{
		if (s == null)
			return new String[0];
		StringTokenizer st = new StringTokenizer(s, sDelims);
		String[] ret = new String[st.countTokens()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = st.nextToken();
		return ret;
	}

	/** Replaces every occurrence of sOld by sNew. */
	public static String replaceStr(String s, String sOld, String sNew)
	{
		// An empty sOld would match at every position, so the string is returned unchanged.
		if (s == null || sOld == null || sOld.length() == 0)
			return s;
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int idx;
		// The search resumes after each replacement, so inserted text is never searched again:
		// replacing "a" by "aa" in "aa" gives "aaaa".
		while ((idx = s.indexOf(sOld, from)) != -1)
		{
			sb.append(s, from, idx).append(sNew);
			from = idx + sOld.length();
		}
		sb.append(s.substring(from));
		return sb.toString();
	}

	/** The first string followed by those of the array that differ from it and each other. */
	public static String[] unionStr(String s, String[] arr)
	{
		Vector v = new Vector();
		if (s != null)
			v.addElement(s);
		if (arr != null)
			for (int i = 0; i < arr.length; i++)
				if (arr[i] != null && !v.contains(arr[i]))
					v.addElement(arr[i]);
		String[] ret = new String[v.size()];
		v.copyInto(ret);
		return ret;
	}

	public static void setSystemProperty(String sName, String sValue)
	{
		System.getProperties().put(sName, sValue);
	}

	public static boolean existsFile(String sPath)
	{
		return sPath != null && new File(OiixPathOps.getNativeForm(sPath)).exists();
	}

	public static boolean isPlatformWindows()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	public static boolean isPlatformLinux()
	{
		return System.getProperty("os.name", "").startsWith("Linux");
	}

	public static boolean isPlatformUnix()
	{
		// Any os.name not starting with Windows counts as Unix.
		return !isPlatformWindows();
	}
}
