package oracle.sysman.oui.logging.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;

public final class LoggingUtil
{
	private static final String	USER_DIR	= "user.dir";
	private static final String	TMP_DIR		= "java.io.tmpdir";
	private static final String	LOGS		= "logs";

	protected static final String ORA_INSTALL = "OraInstall";
	public static String getLogDir(String invLoc)
	{
		return getLogDir(invLoc, false);
	}

	
	public static String getLogDir(String invLoc , boolean useInv)
	{
		// An explicit log location property takes precedence over the inventory location.
		String dir = System.getProperty("oracle.installer.log_loc", null);
		if (!(OiixUtil.isNullOrBlank(dir, true)))
		{
			return dir;
		}
		else if (OiixUtil.isNullOrBlank(invLoc, true))
		{
			try
			{
				// Text logging is turned off while the inventory is looked up and turned on again
				// afterwards; if the lookup throws, it stays off.
				OiiolTextLogger.setEnabled(false);
				invLoc = OiixInstallUtil.getInventoryLocation(invLoc, false);
				OiiolTextLogger.setEnabled(true);
			}
			catch (Throwable e)
			{

			}
		}		
		
		// Falls back to the scratch directory when no inventory location could be found.
		if (!OiixUtil.isNullOrBlank(invLoc, true))
		{
			return OiixPathOps.concatPath(invLoc, LOGS);
		}
		else
		{
			return getScratchDir();
		}
	}

	public static String getScratchDir()
	{
		OiiolTextLogger.setEnabled(false);
		// Search order is the scratch path property, then java.io.tmpdir, then user.dir.
		String scratch = System.getProperty("oracle.installer.scratchPath");
		if (OiixUtil.isNullOrBlank(scratch, true))
		{
			scratch = System.getProperty(TMP_DIR);
			if (OiixUtil.isNullOrBlank(scratch, true))
			{
				scratch = System.getProperty(USER_DIR);				
			}
		}
		if(!OiixUtil.isNullOrBlank(scratch, true))
		{
			// Prefers the session's OraInstall<timestamp> subdirectory when it exists.
			File f = new File(scratch , ORA_INSTALL+OiixUtilityOps.getSessionTimeStamp());
			if(f.exists())
			{
				scratch = f.getAbsolutePath();
			}
			else
			{
				// Otherwise, when the installer location lies inside an OraInstall directory, its
				// parent is used.
				String ouiLoc = System.getProperty("oracle.installer.oui_loc");
				if(OiixUtil.isFileExists(ouiLoc) && ouiLoc.contains(ORA_INSTALL))
				{
					scratch = new File(ouiLoc).getParentFile().getAbsolutePath();
				}
			}
		}
		OiiolTextLogger.setEnabled(true);
		return scratch;
	}

	/**
	 * This function is used to append the given content to the file location
	 * returned by System Property with key
	 * <code>oracle.installer.monitorFile</code>
	 * 
	 * @param data
	 *            to be written to the file
	 */
	public static void appendToMonitorFile(String data)
	{
		String file = System.getProperty("oracle.installer.monitorFile");
		FileWriter fw = null;
		PrintWriter pw = null;
		if (!(OiixUtil.isNullOrBlank(file, true)))
		{
			try
			{
				// Opens in append mode, so each call adds one line and earlier entries are kept.
				fw = new FileWriter(file, true);
				pw = new PrintWriter(fw);
				pw.println(data);
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
			finally
			{
				try
				{
					if (pw != null)
					{
						pw.close();
					}
					if (fw != null)
					{
						fw.close();
					}
				}
				catch (IOException ie)
				{
				}
			}
		}
	}

	/**
	 * Copy the log files from the src directory to dest directory with
	 * timestamp.
	 * 
	 * @param src
	 *            source directory
	 * @param dest
	 *            deatination directory
	 * @param timestamp
	 *            in the filename
	 * @param nodename
	 *            for remote logs
	 */
	public static void copyLogs(String src, String dest, String timestamp, String nodename)
	{
		try
		{
			// A null source or destination makes this a no-op; all exceptions are ignored.
			if (!(src == null || dest == null))
			{
				File destDir = new File(dest);
				if (!destDir.exists())
				{
					OiixFileOps.mkdirs(destDir);
				}
				if (destDir.exists() && destDir.isDirectory())
				{
					// A non-null node name is added as a suffix, e.g. "install.log" copied for
					// node "n1" becomes "install.log.n1".
					String node = nodename == null ? "" : "." + nodename;

					File srcDir = new File(src);
					String[] files = srcDir.list();
					if (!OiixUtil.isEmpty(files))
					{
						for (String file : files)
						{
							// Only files whose names contain the timestamp are copied; a null
							// timestamp throws and is ignored.
							if (file.contains(timestamp))
							{
								String from = new File(srcDir, file).getAbsolutePath();
								String to = new File(destDir, file + node).getAbsolutePath();
								OiixFileOps.copyFile(from, to, true, true);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * This method resolves the location of the logger based on the given
     * parameters.
	 * 
	 * @param dir
	 *            the directory in which this logger is to be created
	 * @param name
	 *            the base name of the file of the name that this logger holds
	 * @param timestamp
	 *            is the time stamp of the logging session
	 * @param ext
     *          of the file which this logger holds
     * @return
     *      Name of the logger file.
	 */
	public static String getLoggerName(String dir, String name, String timestamp, String ext)
	{
		String path =  dir;
		if (path != null)
		{
			// Example: dir "/tmp", name "inst", timestamp "2020", ext ".log" gives
			// "/tmp/inst2020.log" in native form.
			path = OiixPathOps.getNativeForm(path + File.separatorChar + name + timestamp + ext);
			// The result of replace is discarded, so this line does not change path.
			path.replace("\"" + File.separatorChar + File.separatorChar + "\"", "\"" + File.separatorChar + "\"");
		}
		return path;
	}

	/**
	 * this method returns a message containing Copyright notice
	 * 
	 * @return String message
	 */
	public static String getCopyrightHeader()
	{
		String copyrightCmt = "# "; // We will assume we are in UNIX, and make
									// it Windows if we need to...
		if (OiixInstallUtil.isWindows())
		{
			copyrightCmt = "rem ";
		}

		String sArgs[] = { OiicInstVersion.getCopyrightCurrentYear() };
		return (copyrightCmt + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
				"S_COPYRIGHT", sArgs) + "\n");
	}

	/**
	 * This will helper function wil return the I18N string for the supplied
	 * arguments
	 * 
	 * @param key
	 *            Key in the resource bundle
	 * @param args
	 *            Args for key if required
	 * @return
	 *         The string with the values of the mentioned tokens resolved
	 */
	public static String getI18NMessage(String key, Object[] args)
	{
		if (args != null)
		{
			return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", key, args);
		}
		else
		{
			return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", key);
		}
	}

	/**
	 * This method will return a string representation of the stack trace from
	 * the supplied exception
	 * 
	 * @param e
	 *            Exception from which trace is required
	 * @return String containing stack trace information
	 */
	public static String getString(Throwable e)
	{
		String message = "";
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			PrintWriter p = new PrintWriter(bos);
			e.printStackTrace(p);
			p.flush();
			message = bos.toString();
			p.close();
			bos.close();
		}
		catch (IOException ioe)
		{
			// Ignore io error
			ioe.printStackTrace();
		}
		return message;
	}

	/**
	 * Method returns the date and time in short and long format for the
     * default locale
	 * of the default time zone.
	 * 
	 * @return String representation of the time
	 */
	public static String getDateTime()
	{
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);
		return df.format(new Date());
	}

    /**
     * Appends the contents of source file to the contents in the destination
     * file.
     *
     * @param src
     *            Source file.
     * @param dest
     *            Destination file.
     */
	public static void appendFile(String src, String dest)
	{
		// Skips a missing source and avoids appending a file to itself.
		if (OiixUtil.isFileExists(src) && !OiixUtil.pathEqual(src, dest))
		{
			try
			{
				FileReader fr = new FileReader(src);
				BufferedReader in = new BufferedReader(fr);
				FileWriter fw = new FileWriter(dest, true);
				BufferedWriter out = new BufferedWriter(fw);
				String s = null;
				while ((s = in.readLine()) != null)
				{
					// A line break is written before each line, so the appended text begins on a
					// new line and no trailing break is added.
					out.newLine();
					out.write(s);
				}
				in.close();
				out.close();
				fr.close();
				fw.close();
			}
			catch (Exception e)
			{
				// Any read or write failure is rethrown unchecked, leaving the streams open.
				throw new RuntimeException(e);
			}
		}
	}

}
