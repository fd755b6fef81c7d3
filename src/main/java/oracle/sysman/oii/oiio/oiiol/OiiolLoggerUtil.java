package oracle.sysman.oii.oiio.oiiol;

import java.io.File;

import oracle.sysman.oii.oiix.OiixUtilityOps;

/**
 ** Helpers for the installer's loggers.
 **/
public class OiiolLoggerUtil
{
	/**
	 ** The time stamp of this session, as it appears in the log file names.
	 **/
	public static String getTimeStamp()
	{
		return OiixUtilityOps.getSessionTimeStamp();
	}

	/**
	 ** Tests if the file system of the given directory has at least requiredKB kilobytes free.
	 ** A directory not created yet is checked through its nearest existing parent.
	 **/
	public static boolean isDiskSpaceSufficient(long requiredKB, String dir)
	{
		if (dir == null)
			return true;
		File f = new File(dir).getAbsoluteFile();
		while (f != null && !f.exists())
			f = f.getParentFile();
		// With no directory, or no existing ancestor, nothing is checked and the space counts as
		// enough.
		if (f == null)
			return true;
		// For example, 500 KB requires 512000 usable bytes.
		return f.getUsableSpace() >= requiredKB * 1024L;
	}
}
