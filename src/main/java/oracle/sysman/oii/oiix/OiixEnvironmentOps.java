package oracle.sysman.oii.oiix;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The process environment: variables, the working directory that spawned commands start in,
 * and the user's Unix groups (read from the system's id command).
 */
public class OiixEnvironmentOps
{
	/** What the user and group lookups give when they fail. */
	public static final String ERROR_RESULT = "ErrorException";
	/**
	 * changeDir only records the directory here; the JVM's own working directory stays as it was.
	 */
	private static String s_sCurrentDir = null;

	public static String getEnv(String sName)
	{
		return System.getenv(sName);
	}

	public static synchronized String getCurrentWorkingDir()
	{
		if (s_sCurrentDir == null)
			s_sCurrentDir = System.getProperty("user.dir");
		return s_sCurrentDir;
	}

	/** Makes the directory the one commands are spawned in; 0 on success, -1 if it is none. */
	public static synchronized int changeDir(String sDir)
	{
		if (sDir == null)
			return -1;
		File dir = new File(OiixPathOps.getNativeForm(sDir));
		if (!dir.isDirectory())
			return -1;
		// A relative path resolves against the JVM's start directory, not against a directory set
		// by an earlier changeDir.
		s_sCurrentDir = dir.getAbsolutePath();
		return 0;
	}

	/** Tells other programs that the environment settings changed; only Windows has such a broadcast. */
	public static void SendIniChangeMessage()
	{
	}

	public static String ssgetUidNameux()
	{
		return runId(new String[] {"id", "-un"});
	}

	/** The primary group of the user. */
	public static String ssgetCurrentGroupOfUserux(String sUser)
	{
		return runId(new String[] {"id", "-gn", sUser});
	}

	/** The group this process runs with. */
	public static String ssgetCurrentActiveUserGroupux(String sUser)
	{
		return runId(new String[] {"id", "-gn"});
	}

	/** All groups of the current user. */
	public static String[] getUnixGroups()
	{
		String sGroups = runId(new String[] {"id", "-Gn"});
		if (ERROR_RESULT.equals(sGroups))
			return new String[0];
		// Group names are separated by spaces or tabs.
		return OiixFunctionOps.explodeString(sGroups, " \t");
	}

	private static String runId(String[] cmd)
	{
		try
		{
			// Error output is merged into standard output so that it cannot fill its own pipe and
			// block; only the first line is kept.
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String sLine = reader.readLine();
			reader.close();
			// A nonzero exit or no output gives ERROR_RESULT, as does any exception.
			if (p.waitFor() != 0 || sLine == null)
				return ERROR_RESULT;
			return sLine.trim();
		}
		catch (Exception e)
		{
			return ERROR_RESULT;
		}
	}
}
