package oracle.sysman.oii.oiix;

import java.io.File;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Build times of the installer and of components, as written in the inventories. */
public class OiixOUIVersionOps
{
	public static final String BUILD_TIME_FORMAT = "yyyy.MM.dd HH:mm:ss z";

	/** The build time of the installer: when its classes were made. */
	public static String getBuildTime()
	{
		long lTime = 0;
		try
		{
			URL url = OiixOUIVersionOps.class.getProtectionDomain().getCodeSource().getLocation();
			// The jar or class directory this class came from. A lastModified of 0 means unknown.
			lTime = new File(url.toURI()).lastModified();
		}
		catch (Exception e)
		{
		}
		if (lTime <= 0)
			lTime = System.currentTimeMillis();
		// English so zone and month names parse back whatever the default locale.
		return new SimpleDateFormat(BUILD_TIME_FORMAT, Locale.ENGLISH).format(new Date(lTime));
	}

	/**
	 * Whether a component of the same version may be installed again over the installed one: only
	 * when the staged build is later than the installed build. Unknown build times forbid it.
	 */
	public static boolean canReInstall(String sCompName, String sInstalledBuildTime, String sStageBuildTime)
	{
		Date installed = parse(sInstalledBuildTime);
		Date staged = parse(sStageBuildTime);
		// Equal build times also forbid it.
		return installed != null && staged != null && staged.after(installed);
	}

	private static Date parse(String sTime)
	{
		if (OiixUtil.isNullOrBlank(sTime, true))
			return null;
		// Tried in order. A time without a zone is read in the default zone.
		String[] formats = {BUILD_TIME_FORMAT, "yyyy.MM.dd HH:mm:ss", "yyyy.MMM.dd HH:mm:ss zzz"};
		for (int i = 0; i < formats.length; i++)
		{
			try
			{
				// parse(String) stops at the end of a match, so text after it is ignored.
				return new SimpleDateFormat(formats[i], Locale.ENGLISH).parse(sTime.trim());
			}
			catch (ParseException e)
			{
			}
		}
		return null;
	}
}
