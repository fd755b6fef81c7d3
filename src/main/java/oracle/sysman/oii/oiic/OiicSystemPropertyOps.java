package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiix.OiixUtil;

/**
 * Reads installer settings given as system properties.
 */
public class OiicSystemPropertyOps
{
	/** The home of the cluster software (oracle.installer.crsLocation), or null when not given. */
	public static String getCRSLocation()
	{
		String sLoc = System.getProperty("oracle.installer.crsLocation");
		// A value that OiixUtil counts as blank is treated as not given; any other value is
		// trimmed.
		return OiixUtil.isNullOrBlank(sLoc, true) ? null : sLoc.trim();
	}
}
