/*
 * Reads launcher settings from oraparam.ini. The file's location and its parsed contents are
 * cached in two static fields: getOraparamFileLoc finds the file, and getIniFile parses it on the
 * first lookup. reset clears both fields, so the next lookup searches and reads again. A lookup
 * returns the caller's default when there is no file, when the entry is missing or when reading
 * fails. String values are trimmed and unquoted, and the boolean helpers treat a blank value as
 * their default.
 */
package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher's parameter file, oraparam.ini, in the directory the installer was started from
 * (oracle.installer.startup_location), else in the installer's oui/bin. Entries without a
 * section name are read from its [Installer] section.
 */
public class OiixOraparam
{
	public static final String FILE_NAME = "oraparam.ini";
	public static final String DEFAULT_SECTION = "Installer";
	private static OiixIniFile s_iniFile = null;
	private static String s_sFileLoc = null;

	/** Where the parameter file is, or null when there is none. */
	public static synchronized String getOraparamFileLoc()
	{
		// Only a found location is cached. When no file exists the field stays null, so every call
		// searches the directories again.
		if (s_sFileLoc != null)
			return s_sFileLoc;
		// Search order is the startup directory first, then oui_loc/oui/bin, and the first
		// existing file wins.
		String[] dirs = {
			System.getProperty("oracle.installer.startup_location"),
			System.getProperty("oracle.installer.oui_loc") == null ? null
				: OiixPathOps.concatPath(System.getProperty("oracle.installer.oui_loc"), "oui/bin")
		};
		for (int i = 0; i < dirs.length; i++)
		{
			if (dirs[i] == null)
				continue;
			String sLoc = OiixPathOps.getNativeForm(OiixPathOps.concatPath(dirs[i], FILE_NAME));
			// isFile skips a directory that happens to be named oraparam.ini.
			if (new File(sLoc).isFile())
			{
				s_sFileLoc = sLoc;
				break;
			}
		}
		return s_sFileLoc;
	}

	private static synchronized OiixIniFile getIniFile()
	{
		if (s_iniFile == null)
		{
			String sLoc = getOraparamFileLoc();
			// Nothing is cached here, so a file that appears later is still picked up by the next
			// lookup.
			if (sLoc == null)
				return null;
			s_iniFile = new OiixIniFile(sLoc);
		}
		return s_iniFile;
	}

	/** Forgets the file read, so the next lookup finds and reads it again. */
	public static synchronized void reset()
	{
		s_iniFile = null;
		s_sFileLoc = null;
	}

	public static String getOraparamProfileString(String sName, String sDefault)
	{
		return getOraparamProfileString(DEFAULT_SECTION, sName, sDefault);
	}

	public static String getOraparamProfileString(String sSection, String sName, String sDefault)
	{
		OiixIniFile ini = getIniFile();
		if (ini == null)
			return sDefault;
		try
		{
			String sValue = ini.getProfileString(sSection, sName, sDefault);
			// For example, the value  "abc"  with spaces around it is returned as abc.
			return (sValue == null) ? sDefault : stripQuotes(sValue);
		}
		catch (IOException e)
		{
			return sDefault;
		}
	}

	/** A list value written as {"a","b"}. */
	public static String[] getOraparamProfileStringList(String sSection, String sName, String[] defValue)
	{
		OiixIniFile ini = getIniFile();
		if (ini == null)
			return defValue;
		try
		{
			// A null list from the file falls back to defValue as well.
			String[] values = ini.getProfileStringList(sSection, sName, defValue);
			return (values == null) ? defValue : values;
		}
		catch (IOException e)
		{
			return defValue;
		}
	}

	private static String stripQuotes(String s)
	{
		String t = s.trim();
		// The length check keeps a lone quote character as it is, while two quotes with nothing
		// between them give the empty string.
		if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\""))
			return t.substring(1, t.length() - 1);
		return t;
	}

	private static boolean getBoolean(String sName, boolean bDefault)
	{
		String sValue = getOraparamProfileString(sName, null);
		if (OiixUtil.isNullOrBlank(sValue, true))
			return bDefault;
		// Only "true", in any case, gives true, so "TRUE" is true while "yes" or "1" is false
		// rather than the default.
		return sValue.trim().equalsIgnoreCase("true");
	}

	public static boolean alwaysRunConfig()
	{
		return getBoolean("ALWAYS_RUN_CONFIG", false);
	}

	public static boolean canIgnoreBuildNumber()
	{
		return getBoolean("IGNORE_BUILD_NUMBER", false);
	}

	public static boolean canShowSummaryVersion()
	{
		return getBoolean("SHOW_SUMMARY_VERSION", true);
	}

	public static boolean showVersion()
	{
		return getBoolean("SHOW_VERSION", false);
	}

	public static boolean createOldStyleRegEntries()
	{
		return getBoolean("CREATE_OLD_STYLE_REG_ENTRIES", false);
	}

	public static boolean ifExtPathSet()
	{
		// Any non-blank value counts as set, even "false".
		return !OiixUtil.isNullOrBlank(getOraparamProfileString("EXT_PATH", null), true);
	}

	public static boolean isApplTopStage()
	{
		return getBoolean("APPLTOP_STAGE", false);
	}

	public static boolean isRegisterBeforeUse()
	{
		return getBoolean("REGISTER_BEFORE_USE", false);
	}

	public static boolean isSuppressIgnoreWarnings()
	{
		return getBoolean("SUPPRESS_IGNORE_WARNINGS", false);
	}

	public static boolean runRecommendedConfigToolsFirst()
	{
		return getBoolean("RUN_RECOMMENDED_CONFIG_TOOLS_FIRST", false);
	}

	public static boolean useOldInstallPrereqs()
	{
		return getBoolean("USE_OLD_INSTALL_PREREQS", false);
	}

	public static boolean usePrereqChecker()
	{
		return getBoolean("USE_PREREQ_CHECKER", true);
	}

	public static boolean useRunningCountForDefaults()
	{
		return getBoolean("USE_RUNNING_COUNT_FOR_DEFAULTS", false);
	}

	/** "true" or "false": whether silent installs validate the variables set. */
	public static String isSilentVarValidation()
	{
		return String.valueOf(getBoolean("SILENT_VARIABLE_VALIDATION", true));
	}

	public static String getHttpRetryCount()
	{
		return getOraparamProfileString("HTTP_RETRY_COUNT", "3");
	}

	public static String getHttpRetryInterval()
	{
		return getOraparamProfileString("HTTP_RETRY_INTERVAL", "5");
	}

	/** 0: never ask for the host name, 1: always, 2: only when it is in doubt. */
	public static int getShowHostNameValue()
	{
		try
		{
			// A non-numeric entry such as "two" gives 0, the same as an absent entry.
			return Integer.parseInt(getOraparamProfileString("SHOW_HOSTNAME", "0").trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** The clusterware as {name, version}, from an entry "name,version", or null. */
	public static String[] getClusterwareInfo()
	{
		String sValue = getOraparamProfileString("CLUSTERWARE", null);
		if (OiixUtil.isNullOrBlank(sValue, true))
			return null;
		// Each piece is trimmed of spaces. The array has as many elements as there are pieces, and
		// the code does not check that there are two.
		String[] parts = OiixFunctionOps.explodeString(sValue, ",");
		for (int i = 0; i < parts.length; i++)
			parts[i] = parts[i].trim();
		return parts;
	}

	/** The components, in lower case, that a deinstall on upgrade removes; null when none. */
	public static ArrayList getDeinstallComponents()
	{
		String sValue = getOraparamProfileString("DEINSTALL_COMPONENTS", null);
		if (OiixUtil.isNullOrBlank(sValue, true))
			return null;
		ArrayList comps = new ArrayList();
		// The braces become spaces, so {"DB","Client"} splits into the quoted pieces. Each piece
		// is unquoted and lower-cased, which gives [db, client]. Empty pieces are dropped.
		String[] parts = OiixFunctionOps.explodeString(sValue.replace('{', ' ').replace('}', ' '), ",");
		for (int i = 0; i < parts.length; i++)
		{
			String s = stripQuotes(parts[i]).toLowerCase();
			if (s.length() > 0)
				comps.add(s);
		}
		return comps;
	}

	public static String getRegistrationURL()
	{
		// The registration lookups default to "" and OUICA_SCRIPT_NAME defaults to null, so
		// callers must test them differently.
		return getOraparamProfileString("REGISTRATION_URL", "");
	}

	public static String getRegistrationKeyword()
	{
		return getOraparamProfileString("REGISTRATION_KEYWORD", "");
	}

	public static String getOuicaScriptName()
	{
		return getOraparamProfileString("OUICA_SCRIPT_NAME", null);
	}
}
