package oracle.sysman.oii.oiic;

/**
 * The exit code of the running program. 0 is success; the sessions and actions set negative
 * values for the failures they meet, and the apps return or exit with it at the end.
 */
public class OiicExitCode
{
	/**
	 * Starts at 0 (success). The last value set wins, so an earlier failure is overwritten.
	 */
	private static int s_exitCode = 0;

	public static int getExitCode()
	{
		return s_exitCode;
	}

	public static void setExitCode(int exitCode)
	{
		s_exitCode = exitCode;
	}
}
