package oracle.sysman.oui.logging.core;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixTeePrintStream;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogManagerFactory;
import oracle.sysman.oui.logging.util.LoggingUtil;

/**
The purpose of this class is to hold methods which will handle
operations pertaining to creation of logs for Output and Error streams.
This class contains only static members
 */
public class StreamLogger
{

	private static final String	SKIP_LOG_COPY_FROM_SCRATCH	= "oracle.installer.skipLogCopyFromScratch";
	private static final String	OUT_EXTN					= ".out";
	private static final String	ERR_EXTN					= ".err";

	/**
	 * Delegates with no scratch directory, so the copy step always falls back to the current
	 * scratch directory.
	 */
	public static void createStreamLogs(LogConfig logConfig, boolean isCommonLogging) throws OiifbEndIterateException
	{
		createStreamLogs(logConfig, isCommonLogging, null);
	}
	
	/**
	 * This method will create the OUT and ERR stream logs with the session
	 * timestamp
	 * 
	 * @param logConfig
	 *            is the <code>LogConfig</code> object containing details
	 *            regarding the "directory path" in which the log files are to be
	 *            created
	 * @param isCommonLogging
	 *            specifies whether inst or oiil logging is done
	 * @param oldScratch scratch the OUI is called from.
	 * @throws OiifbEndIterateException
	 */
	protected static void createStreamLogs(LogConfig logConfig, boolean isCommonLogging, String oldScratch) throws OiifbEndIterateException
	{
		String dir = logConfig.getDir();
		String out = null;
		String err = null;
		String name;
		String oldDir = oldScratch ;

		// The console option is cleared only for interactive sessions; silent and API runs keep
		// it.
		if (!(OiixInstallUtil.isSilent() || OiixInstallUtil.isAPIMode()))
		{
			OiixInstallUtil.unsetOption("oracle.installer.console");
		}
		// The log directory must exist before the tee streams open files inside it.
		OiipgFileSystem.mkdirs(new File(dir));
		try
		{
			name = logConfig.getStreamName() + OiixUtilityOps.getSessionTimeStamp();
			// In common logging both streams share the installer log file, so out and err are the
			// same path.
			if (isCommonLogging)
			{
				out = LogManagerFactory.getInstance().getInstallerLogger().getLogFile();
				err = out;
			}
			else
			{
				out = new File(dir, name + OUT_EXTN).getPath();
				err = new File(dir, name + ERR_EXTN).getPath();
			}
			if (!OiixInstallUtil.isOptionSet(SKIP_LOG_COPY_FROM_SCRATCH))
			{
				// If the given scratch directory is missing or null, the current scratch directory
				// is used, and the old files are looked up under the "oraInstall" prefix plus the
				// session timestamp instead of the stream name.
				if(!OiixUtil.isFileExists(oldDir))
				{
					oldDir = LoggingUtil.getScratchDir();
					name = "oraInstall" + OiixUtilityOps.getSessionTimeStamp();
				}
				try
				{
					if (OiixUtil.isFileExists(oldDir))
					{
						File oldOut = new File(oldDir, name + OUT_EXTN);
						File oldErr = new File(oldDir, name + ERR_EXTN);
						// With common logging the earlier output is appended, because the shared
						// log already has content; otherwise the new files are created by copying.
						if (isCommonLogging)
						{
							LoggingUtil.appendFile(oldOut.getAbsolutePath(), out);
							LoggingUtil.appendFile(oldErr.getAbsolutePath(), err);
						}
						else
						{
							copyFile(oldOut.getAbsolutePath(), out);
							copyFile(oldErr.getAbsolutePath(), err);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// Any tee streams that are already open are closed before new ones are set, so no
			// earlier file stays attached.
			clear();
			OiixTeePrintStream.setOutputTee(out);
			OiixTeePrintStream.setErrorTee(err);
			// Permissions are only set on the per-session .out and .err files, not on the shared
			// installer log.
			if (!isCommonLogging)
			{
				setPermissions();
			}
			// Records both log paths in the monitor file, if one is configured.
			LoggingUtil.appendToMonitorFile("outlog=" + out);
			LoggingUtil.appendToMonitorFile("errlog=" + err);
		}
		catch (IOException ioe)
		{
			String sMsg = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SCRATCHPATH_ERROR");
			Object[] args = new String[1];
			args[0] = dir;
			sMsg = MessageFormat.format(sMsg, args);
			throw new OiifbEndIterateException(sMsg);
		}
	}

	/**
	 * this method will close any active OUT and ERR streams.
	 */
	public static void clear()
	{
		try
		{
			OiixTeePrintStream.resetOutputTee();
			OiixTeePrintStream.resetErrorTee();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * this method will copy one file to another
	 * 
	 * @param src
	 *            source file which is to be copied from
	 * @param dest
	 *            destination file which is to be copied to
	 * @throws IOException
	 *             IOException
	 * @throws OiifbCancelException
	 *             OiifbCancelException
	 */
	private static void copyFile(String src, String dest) throws IOException,
			OiifbCancelException
	{
		// Missing sources are skipped, and copying a file onto itself is avoided.
		if (OiixUtil.isFileExists(src) && !OiixUtil.pathEqual(src, dest))
		{
			OiixFileOps.copyFile(src, dest, false, true);
		}
	}

	/**
	 * Sets permission for the generated log files on unix systems to 640
	 */
	private static void setPermissions()
	{
		if (OiixInstallUtil.isUnix())
		{
			try
			{
				// 0640 is octal: owner read and write, group read, no access for others.
				OiipuUnixOps.changePermission(OiixTeePrintStream.getErrFileLoc(), 0640);
				OiipuUnixOps.changePermission(OiixTeePrintStream.getOutFileLoc(), 0640);
			}
			catch (OiilNativeException e)
			{
				e.printStackTrace();
			}
		}
	}
}
