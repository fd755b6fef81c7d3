/*
 * Runs real processes through OiixSpawner and OiixSpawnOps, so it needs sh and pwd from a
 * Unix-like host. The tests check separate stdout and stderr capture with the exit code, and that
 * changeDir sets the directory child processes start in. They also check that a missing program or
 * a non-zero exit raises OiixSpawnException, and that command lines split only at whitespace
 * outside quotes.
 */
package oracle.sysman.oii.oiix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;

public class OiixSpawnerTest
{
	@Test
	public void runsCommandCollectingOutputAndExitCode() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		OiixSpawner spawner = new OiixSpawner(out, err);
		// The shell writes one line to each stream and exits with 3.
		spawner.execute(new String[] {"sh", "-c", "echo out; echo err 1>&2; exit 3"});
		assertEquals(3, spawner.getResultCode());
		assertEquals("out\n", out.toString());
		assertEquals("err\n", err.toString());
	}

	@Test
	public void commandsStartInTheWorkingDirectorySet() throws Exception
	{
		String sOld = OiixEnvironmentOps.getCurrentWorkingDir();
		// The canonical form resolves symbolic links, as pwd -P does, so the two paths compare
		// equal.
		File dir = new File(System.getProperty("java.io.tmpdir")).getCanonicalFile();
		try
		{
			assertEquals(0, OiixEnvironmentOps.changeDir(dir.getPath()));
			// changeDir reports a missing directory with -1 rather than throwing.
			assertEquals(-1, OiixEnvironmentOps.changeDir(new File(dir, "no-such-dir-oiix").getPath()));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Both streams go to the same buffer, and the only output expected is the directory
			// line.
			new OiixSpawner(out, out).execute("pwd -P");
			assertEquals(dir.getPath() + "\n", out.toString());
		}
		finally
		{
			// Restores the process-wide working directory for later tests.
			OiixEnvironmentOps.changeDir(sOld);
		}
	}

	@Test
	public void failuresAreReported()
	{
		try
		{
			new OiixSpawner().execute("/no/such/program-oiix");
			fail("a missing program must not run");
		}
		catch (OiixSpawnException e)
		{
		}
		try
		{
			// The command itself runs, but its exit code 2 is non-zero, so spawn must throw.
			OiixSpawnOps.spawn("sh -c \"exit 2\"");
			fail("a non-zero exit code must be a failure");
		}
		catch (OiixSpawnException e)
		{
		}
	}

	@Test
	public void commandLinesSplitAtWhiteSpaceOutsideQuotes()
	{
		// Leading and trailing blanks produce no tokens, while the quoted empty string "" becomes
		// an empty argument.
		assertArrayEquals(new String[] {"a", "b c", "", "d"}, OiixSpawner.parseCommandLine(" a \"b c\" \"\" d "));
	}
}
