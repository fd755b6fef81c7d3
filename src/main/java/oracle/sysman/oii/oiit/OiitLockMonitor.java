package oracle.sysman.oii.oiit;

import java.io.File;

/**
 * Keeps a writer lock file alive without taking the lock in the usual way: the file may exist
 * already (left by a writer that ended) and is adopted, or is created by the first heartbeat.
 */
public class OiitLockMonitor extends OiitLockHeartbeat
{
	public OiitLockMonitor(String sLockFile)
	{
		// No createNewFile and no owner record: an existing file is adopted, and a missing one
		// appears at the first touch.
		super(new File(sLockFile));
	}
}
