package oracle.sysman.oii.oiix;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oui.logging.util.LoggingUtil;

/** Time stamps and small conversions. */
public class OiixUtilityOps
{
	/**
	 * hh is the 12-hour clock, so the AM/PM marker a is needed to keep morning and afternoon
	 * stamps apart.
	 */
	private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd_hh-mm-ssa";
	private static String s_sessionTimeStamp = null;

	public static Boolean booleanValueOf(boolean b)
	{
		return b ? Boolean.TRUE : Boolean.FALSE;
	}

	/** The time stamp of this session, fixed at its first use; it names the session's files. */
	public static synchronized String getSessionTimeStamp()
	{
		// Made once; later calls return the same stamp, so every file of the session shares it.
		if (s_sessionTimeStamp == null)
			s_sessionTimeStamp = getTimeStamp();
		return s_sessionTimeStamp;
	}

	/** The current time as a time stamp usable in file names, e.g. 2024-01-31_09-15-42AM. */
	public static String getTimeStamp()
	{
		// Locale.ENGLISH keeps the AM/PM marker the same whatever the default locale.
		return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.ENGLISH).format(new Date());
	}

	/** Writes the call stack that t holds to the install log, at trace level. */
	public static void displayStackTraceInformation(Throwable t)
	{
		if (t != null)
			OiiolTextLogger.appendText(LoggingUtil.getString(t), OiiolTextLogger.LOG_TRACE);
	}

	/**
	 * The command that installs the C runtime that the parameter file names (its location and
	 * flags), or null when either is missing.
	 */
	public static String geVC8CommandLine()
	{
		String sLoc = System.getProperty("oracle.installer.msvcredist_loc");
		String sFlags = System.getProperty("oracle.installer.msvcredist_flags");
		// Empty flags are accepted; only a missing flags property gives null.
		if (OiixUtil.isNullOrBlank(sLoc, true) || sFlags == null)
			return null;
		// The location is quoted so a path with spaces stays one argument.
		return "\"" + OiixPathOps.getNativeForm(sLoc) + "\" " + sFlags;
	}
}
