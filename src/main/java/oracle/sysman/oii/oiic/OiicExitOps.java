package oracle.sysman.oii.oiic;

import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * The work done when the program ends: the directories registered during the run (the scratch
 * location) are removed, then the process exits with the exit code.
 */
public class OiicExitOps
{
	private static OiicExitOps s_exitOps = null;

	private Vector m_delDirs = new Vector();

	private OiicExitOps()
	{
	}

	public static OiicExitOps getExitOps()
	{
		if (s_exitOps == null)
			s_exitOps = new OiicExitOps();
		return s_exitOps;
	}

	public void addDelDir(String sDir)
	{
		// Null and repeated directories are ignored, so each is removed only once.
		if (sDir != null && !m_delDirs.contains(sDir))
			m_delDirs.addElement(sDir);
	}

	/**
	 * Removes the registered directories. Each is removed once; a failure is logged and the rest
	 * are still tried.
	 */
	public void doExitOperations()
	{
		for (int i = 0; i < m_delDirs.size(); i++)
		{
			String sDir = (String) m_delDirs.elementAt(i);
			if (!deleteDir(new File(sDir)))
				OiiolTextLogger.appendText("Could not remove " + sDir);
		}
		// Cleared so that a later call, such as the one in exit, deletes nothing twice.
		m_delDirs.removeAllElements();
	}

	/** Runs the exit operations and ends the process with the current exit code. */
	public void exit()
	{
		doExitOperations();
		// Cleanup comes first because System.exit does not return.
		System.exit(OiicExitCode.getExitCode());
	}

	private static boolean deleteDir(File dir)
	{
		if (!dir.exists())
			return true;
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
				deleteDir(files[i]);
		}
		return dir.delete();
	}
}
