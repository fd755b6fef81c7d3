package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Path helpers. The standard form of a path uses '/' as separator on every platform; the native
 * form uses the platform's separator.
 */
public class OiixPathOps
{
	private static final char STD_SEP = '/';
	/**
	 * Keyed by the path exactly as given, so "a/b" and "a\\b" are separate entries. An entry stays
	 * until dispose, even if a link it went through changes later.
	 */
	private static Hashtable s_canonicalCache = new Hashtable();

	public static String getStandardForm(String sPath)
	{
		if (sPath == null)
			return null;
		return sPath.replace('\\', STD_SEP);
	}

	public static String getNativeForm(String sPath)
	{
		if (sPath == null)
			return null;
		// On Windows every '/' becomes '\\'. Elsewhere every backslash becomes the platform
		// separator, so "a\\b" becomes "a/b".
		if (File.separatorChar == '\\')
			return sPath.replace(STD_SEP, '\\');
		return sPath.replace('\\', File.separatorChar);
	}

	/** The separator a path already uses, else the platform's. */
	private static String separatorOf(String sPath)
	{
		// When a path mixes both separators, '/' wins.
		if (sPath.indexOf(STD_SEP) >= 0)
			return "/";
		if (sPath.indexOf('\\') >= 0)
			return "\\";
		return File.separator;
	}

	private static boolean isSeparator(char c)
	{
		return c == '/' || c == '\\';
	}

	/** The path with a trailing separator. */
	public static String directorify(String sPath)
	{
		if (sPath == null)
			return null;
		// An empty path has no separator of its own, so it comes back as the platform separator
		// alone.
		if (sPath.length() > 0 && isSeparator(sPath.charAt(sPath.length() - 1)))
			return sPath;
		return sPath + separatorOf(sPath);
	}

	/** The native form with a trailing native separator. */
	public static String directifyNativeWay(String sPath)
	{
		if (sPath == null)
			return null;
		String sNative = getNativeForm(sPath);
		if (sNative.endsWith(File.separator))
			return sNative;
		return sNative + File.separator;
	}

	/** Joins two paths with exactly one separator between them. */
	public static String concatPath(String sPath1, String sPath2)
	{
		if (sPath1 == null || sPath1.length() == 0)
			return sPath2;
		if (sPath2 == null || sPath2.length() == 0)
			return sPath1;
		int start = 0;
		// Leading separators of the second path are dropped, so "a/" and "/b" give "a/b", not
		// "a//b".
		while (start < sPath2.length() && isSeparator(sPath2.charAt(start)))
			start++;
		return directorify(sPath1) + sPath2.substring(start);
	}

	/** The directory part of a path (trailing separators ignored), or null if it has none. */
	public static String getParentDir(String sPath)
	{
		if (sPath == null)
			return null;
		String s = stripTrailingSeparators(sPath);
		int idx = lastSeparator(s);
		if (idx < 0)
			return null;
		// A path right under the root, such as "/x", has the root "/" as its parent.
		if (idx == 0)
			return s.substring(0, 1);
		// keep the separator of a drive root such as "c:/"
		if (idx == 2 && s.charAt(1) == ':')
			return s.substring(0, 3);
		return s.substring(0, idx);
	}

	/** The last element of a path (trailing separators ignored). */
	public static String getFileName(String sPath)
	{
		if (sPath == null)
			return null;
		String s = stripTrailingSeparators(sPath);
		// With no separator, lastSeparator gives -1 and the whole string is the name; for "/" the
		// name is "".
		return s.substring(lastSeparator(s) + 1);
	}

	private static String stripTrailingSeparators(String sPath)
	{
		int end = sPath.length();
		// Stops at one character, so a lone root "/" is kept rather than emptied.
		while (end > 1 && isSeparator(sPath.charAt(end - 1)))
			end--;
		return sPath.substring(0, end);
	}

	private static int lastSeparator(String sPath)
	{
		// Both separators count, since paths may come in either form.
		return Math.max(sPath.lastIndexOf('/'), sPath.lastIndexOf('\\'));
	}

	public static String getAbsolutePath(String sPath)
	{
		if (sPath == null)
			return null;
		return new File(getNativeForm(sPath)).getAbsolutePath();
	}

	/** The canonical path (links resolved) in standard form. */
	public static String getCanonicalPath(String sPath) throws IOException
	{
		if (sPath == null)
			return null;
		String sCanon = (String)s_canonicalCache.get(sPath);
		if (sCanon == null)
		{
			sCanon = getStandardForm(new File(getNativeForm(sPath)).getCanonicalPath());
			s_canonicalCache.put(sPath, sCanon);
		}
		return sCanon;
	}

	/** The canonical path in standard form; when the file system cannot tell, the unexpanded one. */
	public static String getStandardCanonicalPath(String sPath)
	{
		try
		{
			return getCanonicalPath(sPath);
		}
		catch (IOException e)
		{
			// The unexpanded form is native, so it is turned to standard form here like the
			// canonical one.
			return getStandardForm(getUnexpandedCanonicalPath(sPath));
		}
	}

	public static String getNativeCanonicalPath(String sPath)
	{
		return getNativeForm(getStandardCanonicalPath(sPath));
	}

	/** The file system's own canonical path, in native form. */
	public static String getFileCanonicalPath(String sPath) throws IOException
	{
		if (sPath == null)
			return null;
		return new File(getNativeForm(sPath)).getCanonicalPath();
	}

	/**
	 * The absolute path with "." and ".." elements and doubled separators removed, without
	 * resolving links, in native form.
	 */
	public static String getUnexpandedCanonicalPath(String sPath)
	{
		if (sPath == null)
			return null;
		String sAbs = getStandardForm(getAbsolutePath(sPath));
		String sPrefix = "";
		// The drive letter is set aside so "c:" is not taken as an element: "c:/x/../y" gives
		// "c:/y".
		if (sAbs.length() >= 2 && sAbs.charAt(1) == ':')
		{
			sPrefix = sAbs.substring(0, 2);
			sAbs = sAbs.substring(2);
		}
		Vector parts = new Vector();
		// Doubled separators give empty elements, which the loop skips.
		String[] elems = sAbs.split("/");
		for (int i = 0; i < elems.length; i++)
		{
			String e = elems[i];
			if (e.length() == 0 || e.equals("."))
				continue;
			if (e.equals(".."))
			{
				// A ".." above the root is dropped: "/../a" gives "/a".
				if (!parts.isEmpty())
					parts.removeElementAt(parts.size() - 1);
				continue;
			}
			parts.addElement(e);
		}
		StringBuffer sb = new StringBuffer(sPrefix);
		for (int i = 0; i < parts.size(); i++)
			sb.append(STD_SEP).append((String)parts.elementAt(i));
		// When nothing is left, the result is the root, "/" or "c:/".
		if (parts.isEmpty())
			sb.append(STD_SEP);
		return getNativeForm(sb.toString());
	}

	/** Decodes %XX escapes, as found in paths taken from file URLs. */
	public static String unEscape(String sPath)
	{
		if (sPath == null || sPath.indexOf('%') < 0)
			return sPath;
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (i < sPath.length())
		{
			char c = sPath.charAt(i);
			// Both hex digits must follow the '%'; otherwise the '%' is kept as it is. Each escape
			// gives one char of that code, so "%20" gives a space.
			if (c == '%' && i + 2 < sPath.length() && isHex(sPath.charAt(i + 1)) && isHex(sPath.charAt(i + 2)))
			{
				sb.append((char)Integer.parseInt(sPath.substring(i + 1, i + 3), 16));
				i += 3;
			}
			else
			{
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(char c)
	{
		return Character.digit(c, 16) >= 0;
	}

	/**
	 * Tells whether sPath is sDir or lies under it, a '/' or '\\' following sDir. The comparison is
	 * case-sensitive.
	 */
	public static boolean isSameOrUnder(String sPath, String sDir)
	{
		if (!sPath.startsWith(sDir))
			return false;
		// When sDir already ends with a separator, the prefix match is enough. Otherwise the next
		// char must be a separator, so "/a/bc" is not under "/a/b" but "/a/b/c" is.
		if (sPath.length() == sDir.length() || sDir.endsWith("/") || sDir.endsWith("\\"))
			return true;
		char c = sPath.charAt(sDir.length());
		return c == '/' || c == '\\';
	}

	public static boolean isHttpLocation(String sPath)
	{
		if (sPath == null)
			return false;
		String s = sPath.trim().toLowerCase();
		return s.startsWith("http://") || s.startsWith("https://");
	}

	/**
	 * A size for display: bytes in MB with nDecimals fraction digits, or in KB when below one
	 * MB.
	 */
	public static String getDiskSpaceString(long lBytes, int nDecimals)
	{
		double dSize;
		String sUnit;
		// 1073741824 bytes and more are shown in GB. For example, 1572864 bytes with 1 decimal
		// gives "1.5MB", written with the default locale's decimal sign.
		if (lBytes >= 1024L * 1024L * 1024L)
		{
			dSize = lBytes / (1024.0 * 1024.0 * 1024.0);
			sUnit = "GB";
		}
		else if (lBytes >= 1024L * 1024L)
		{
			dSize = lBytes / (1024.0 * 1024.0);
			sUnit = "MB";
		}
		else
		{
			dSize = lBytes / 1024.0;
			sUnit = "KB";
		}
		java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(nDecimals);
		nf.setMinimumFractionDigits(nDecimals);
		return nf.format(dSize) + sUnit;
	}

	public static String getDiskSpaceString(Long lBytes, int nDecimals)
	{
		// A null size counts as 0 bytes, shown in KB.
		return getDiskSpaceString((lBytes == null) ? 0L : lBytes.longValue(), nDecimals);
	}

	/** Forgets the cached canonical paths. */
	public static void dispose()
	{
		s_canonicalCache.clear();
	}
}
