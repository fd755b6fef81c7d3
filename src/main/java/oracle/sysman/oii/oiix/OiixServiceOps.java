/*
 * Runs the Windows sc command and reads its text output, picking values from lines of the form
 * NAME : value, to list, inspect, stop or delete services. Each public method goes through runSc,
 * which refuses non-Windows platforms, merges the error stream into the output, collects every
 * line and throws OiilNativeException on a nonzero exit code or any other failure. The query
 * methods take the first matching line and throw when none matches.
 */
package oracle.sysman.oii.oiix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilNativeException;

/**
 * Windows services, through the system's service control command (sc). On other systems there
 * are no such services and each call fails.
 */
public class OiixServiceOps
{
	private static final String ORACLE_PREFIX = "Oracle";

	/** The names of the installed services whose name starts with "Oracle". */
	public static String[] getAllOracleServices() throws OiilNativeException
	{
		Vector names = new Vector();
		// sc expects "state=" and its value as separate words; "all" lists inactive services as
		// well as active ones.
		String[] lines = runSc(new String[] {"sc", "query", "state=", "all"});
		for (int i = 0; i < lines.length; i++)
		{
			String sValue = valueOf(lines[i], "SERVICE_NAME");
			if (sValue != null && sValue.startsWith(ORACLE_PREFIX))
				names.addElement(sValue);
		}
		String[] ret = new String[names.size()];
		names.copyInto(ret);
		return ret;
	}

	/** The program the service runs. */
	public static String getServiceExeName(String sService) throws OiilNativeException
	{
		String[] lines = runSc(new String[] {"sc", "qc", sService});
		for (int i = 0; i < lines.length; i++)
		{
			String sValue = valueOf(lines[i], "BINARY_PATH_NAME");
			if (sValue != null)
				return sValue;
		}
		throw new OiilNativeException(sService);
	}

	/** The state of the service, e.g. 1 stopped, 4 running. */
	public static int queryService(String sService) throws OiilNativeException
	{
		String[] lines = runSc(new String[] {"sc", "query", sService});
		for (int i = 0; i < lines.length; i++)
		{
			String sValue = valueOf(lines[i], "STATE");
			if (sValue != null)
			{
				try
				{
					// A STATE value looks like "4  RUNNING"; only the leading number is parsed,
					// and a line where it is not a number is skipped.
					return Integer.parseInt(sValue.split("\\s+")[0]);
				}
				catch (NumberFormatException e)
				{
				}
			}
		}
		throw new OiilNativeException(sService);
	}

	public static void ntStopService(String sService) throws OiilNativeException
	{
		runSc(new String[] {"sc", "stop", sService});
	}

	public static void ntDeleteService(String sService) throws OiilNativeException
	{
		runSc(new String[] {"sc", "delete", sService});
	}

	/** "NAME : value" gives value for NAME, else null. */
	private static String valueOf(String sLine, String sName)
	{
		String s = sLine.trim();
		int idx = s.indexOf(':');
		// Only the text before the first colon is the name, so a value that itself holds colons,
		// such as a path with a drive letter, is kept whole.
		if (idx < 0 || !s.substring(0, idx).trim().equals(sName))
			return null;
		return s.substring(idx + 1).trim();
	}

	private static String[] runSc(String[] cmd) throws OiilNativeException
	{
		if (!OiixFunctionOps.isPlatformWindows())
			throw new OiilNativeException("Services are not available on this platform");
		try
		{
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			Vector lines = new Vector();
			String sLine;
			while ((sLine = reader.readLine()) != null)
				lines.addElement(sLine);
			reader.close();
			// All output is read before waitFor, so the process cannot block on a full pipe.
			if (p.waitFor() != 0)
				throw new OiilNativeException(OiixFunctionOps.implodeList(cmd, " ") + ": " + lines);
			String[] ret = new String[lines.size()];
			lines.copyInto(ret);
			return ret;
		}
		catch (OiilNativeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new OiilNativeException(e.getMessage());
		}
	}
}
