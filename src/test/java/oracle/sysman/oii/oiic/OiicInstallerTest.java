/*
 * Cases run the installer singleton in one of two ways. Through processCommandLine, they read the
 * chosen session type back from the installer's system properties. Through runInstaller, standard
 * output is captured so that both the exit code and the printed messages can be checked. The
 * singleton and its properties outlive each case, so setUp clears every installer property and
 * resets the exit code and the argument table before any run. Expected messages are read from the
 * same resource bundle the installer prints from, so the checks do not hang on wording.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Iterator;

import oracle.sysman.oii.oiix.OiixResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The installer's start: which session the options choose, and the exit codes of -help and of a
 * silent run without a response file. Runs on the installer's own option bundle.
 */
public class OiicInstallerTest
{
	/**
	 * The shared singleton, fetched again in each setUp.
	 */
	private OiicInstaller m_installer;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp()
	{
		// Clearing first means neither a failed earlier case nor an earlier step of sessionTypeFor
		// can leave a session type or option behind.
		clearInstallerProperties();
		// what the launcher gives the installer
		System.setProperty("oracle.installer.scratchPath", new File(System.getProperty("java.io.tmpdir"), "oiictest").getPath());
		OiicExitCode.setExitCode(0);
		m_installer = OiicInstaller.getOiicInstallerInstance();
		m_installer.resetCommandLineArgsTable();
	}

	@After
	public void clearInstallerProperties()
	{
		for (Iterator it = System.getProperties().keySet().iterator(); it.hasNext();)
		{
			if (((String) it.next()).startsWith("oracle.installer."))
				it.remove();
		}
		OiicExitCode.setExitCode(0);
	}

	/**
	 * Calls setUp itself because one test checks several option sets, and without the reset the
	 * session type of one call would carry into the next.
	 */
	private String sessionTypeFor(String[] args)
	{
		setUp();
		m_installer.processCommandLine(args);
		return System.getProperty("oracle.installer.sessionType");
	}

	@Test
	public void sessionTypeFollowsTheOptionsInOrderOfPriority()
	{
		// The pairs fix the priority: deinstall over clone, clone over addNode, addNode over
		// addLangs, and with no session option the install session.
		assertEquals(OiicInstaller.DEINSTALL_SESSION, sessionTypeFor(new String[] { "-clone", "-deinstall" }));
		assertEquals(OiicInstaller.CLONE_SESSION, sessionTypeFor(new String[] { "-clone", "-addNode" }));
		assertEquals(OiicInstaller.ADDNODE_SESSION, sessionTypeFor(new String[] { "-addNode", "-addLangs" }));
		assertEquals(OiicInstaller.LANGADDON_SESSION, sessionTypeFor(new String[] { "-addLangs" }));
		assertEquals(OiicInstaller.INSTALL_SESSION, sessionTypeFor(new String[0]));
	}

	@Test
	public void givenSessionTypeIsOverriddenByInstall()
	{
		setUp();
		// A session type already in the properties is not kept: processing with no session option
		// writes the install type over it.
		System.setProperty("oracle.installer.sessionType", OiicInstaller.STAGE_SESSION);
		m_installer.processCommandLine(new String[0]);
		assertEquals(OiicInstaller.INSTALL_SESSION, System.getProperty("oracle.installer.sessionType"));
	}

	/** Runs the installer and gives its exit code and what it wrote to the console. */
	private Object[] run(String[] args)
	{
		PrintStream oldOut = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush pushes everything printed into the buffer before it is read, and finally
		// restores System.out even if runInstaller throws.
		System.setOut(new PrintStream(out, true));
		try
		{
			int code = m_installer.runInstaller(args);
			// The code is boxed into the array, so callers compare it with Integer.valueOf.
			return new Object[] { Integer.valueOf(code), out.toString() };
		}
		finally
		{
			System.setOut(oldOut);
		}
	}

	@Test
	public void helpPrintsTheUsageAndExitsWithZero()
	{
		Object[] result = run(new String[] { "-help" });
		assertEquals(Integer.valueOf(0), result[0]);
		assertTrue((String) result[1], ((String) result[1]).contains(OiixResourceBundle.getString("S_HELP_TITLE")));
	}

	@Test
	public void silentRunWithoutResponseFileFails()
	{
		Object[] result = run(new String[] { "-silent" });
		// A silent run with no response file ends with -1 and the bundle's not-specified message
		// on the console.
		assertEquals(Integer.valueOf(-1), result[0]);
		assertTrue((String) result[1], ((String) result[1]).contains(OiixResourceBundle.getString("S_RSP_FILE_NOT_SPECIFIED")));
	}

	/** A silent run ends with the message of its mistake: a missing response file, a missing stage. */
	@Test
	public void silentRunWithMissingFilesFailsWithItsMessage() throws Exception
	{
		File ptr = tmp.newFile("oraInst.loc");
		try (PrintWriter pw = new PrintWriter(ptr, "UTF-8"))
		{
			pw.println("inventory_loc=" + new File(tmp.getRoot(), "inv"));
			// inst_group is the group owning the new pointer file, read as a POSIX attribute, so
			// the test needs a POSIX file system.
			pw.println("inst_group=" + Files.readAttributes(ptr.toPath(),
				java.nio.file.attribute.PosixFileAttributes.class).group().getName());
		}
		// The response file is never created for the first run, so the failure must be the "does
		// not exist" message and not the abnormal-termination one.
		File rsp = new File(tmp.getRoot(), "no.rsp");
		Object[] result = run(new String[] { "-silent", "-responseFile", rsp.getPath(), "-invPtrLoc", ptr.getPath() });
		assertEquals(Integer.valueOf(-1), result[0]);
		assertTrue((String) result[1], ((String) result[1]).contains(rsp.getPath() + " does not exist"));
		assertFalse((String) result[1], ((String) result[1]).contains(OiixResourceBundle.getString("S_ABNORMAL_TERMINATION_MSG")));

		// In the second run the response file exists, but FROM_LOCATION points under a directory
		// never created, so the stage-missing message formatted with that path is expected
		// instead.
		File products = new File(tmp.getRoot(), "nostage/products.xml");
		try (PrintWriter pw = new PrintWriter(rsp, "UTF-8"))
		{
			pw.println("FROM_LOCATION=\"" + products + "\"");
			pw.println("ORACLE_HOME=\"" + new File(tmp.getRoot(), "home") + "\"");
			pw.println("ORACLE_HOME_NAME=\"TestHome\"");
		}
		result = run(new String[] { "-silent", "-responseFile", rsp.getPath(), "-invPtrLoc", ptr.getPath() });
		assertEquals(Integer.valueOf(-1), result[0]);
		assertTrue((String) result[1], ((String) result[1]).contains(
			OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", new Object[] { products.getPath() })));
	}
}
