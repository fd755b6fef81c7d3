package oracle.sysman.oii.oiix;

/** Runs a command line to its end, its output going to standard out and err. */
public class OiixSpawnOps
{
	/** The command's exit code, which must be 0: any other is reported as a failure. */
	public static int spawn(String sCmdLine) throws OiixSpawnException
	{
		OiixSpawner spawner = new OiixSpawner();
		spawner.execute(sCmdLine);
		int nCode = spawner.getResultCode();
		// Only 0 ever comes back; every other code is thrown.
		if (nCode != 0)
			throw new OiixSpawnException(sCmdLine + ": exit code " + nCode);
		return nCode;
	}
}
