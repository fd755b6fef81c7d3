/*
 * Tests the static text logger once LogManagerFactory has been set up from a LogConfig. The config
 * points at the temporary folder and has a per-test log name. Each test configures a fresh log and
 * writes through OiiolTextLogger's static methods. It then reads the log file from disk to check
 * what was kept. The checks cover where the file is placed, level filtering with its exceptions,
 * the separate error log, and the enabled switch. The factory is a shared singleton, so it is
 * reset after every test.
 */
package oracle.sysman.oii.oiio.oiiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.oui.logging.LogConfig;
import oracle.sysman.oui.logging.LogManagerFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OiiolTextLoggerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Without this reset, the next test's initLog would run against a manager still bound to the
	 * previous test's deleted folder.
	 */
	@After
	public void reset()
	{
		LogManagerFactory.getInstance().reset();
	}

	/**
	 * Skipping the logging initialisation and the permission change keeps setup to creating the
	 * file. The returned path is the one the config computed, so tests read exactly the file the
	 * logger writes.
	 */
	private String initLog(String name) throws Exception
	{
		LogConfig conf = new LogConfig(tmp.getRoot().getAbsolutePath(), false);
		conf.setName(name);
		conf.setSkipInitLogging(true);
		conf.setSkipPermChange(true);
		LogManagerFactory.getInstance().initLog(conf, false, false);
		return conf.getLogFile();
	}

	/** the install log goes to the configured directory under the configured name **/
	@Test
	public void logFileIsCreatedWhereConfigured() throws Exception
	{
		String logFile = initLog("installActions");
		OiiolTextLogger.appendText("hello log");
		// Both sides pass through File.getAbsolutePath, so the comparison is not affected by how
		// the logger spells the path.
		assertEquals(new File(tmp.getRoot(), "installActions.log").getAbsolutePath(), new File(OiiolTextLogger.getCurLogFileName()).getAbsolutePath());
		assertEquals(tmp.getRoot().getAbsolutePath(), OiiolTextLogger.getLogDir());
		assertTrue(new String(Files.readAllBytes(new File(logFile).toPath())).contains("hello log"));
	}

	/** at the default level (basic) detailed and trace messages are left out; unlevelled ones always go in **/
	@Test
	public void levelsFilter() throws Exception
	{
		String logFile = initLog("levels");
		// No level is set anywhere in the test, so this checks the level a freshly configured log
		// starts with.
		assertEquals(OiiolTextLogger.LOG_BASIC, OiiolTextLogger.getLogLevel());
		OiiolTextLogger.appendText("basic message", OiiolTextLogger.LOG_BASIC);
		OiiolTextLogger.appendText("detailed message", OiiolTextLogger.LOG_DETAILED);
		OiiolTextLogger.appendText("trace message", OiiolTextLogger.LOG_TRACE);
		// This message is logged at trace level, yet the assertions expect it in the log, unlike
		// the plain trace message: the OUI-nnnn prefix keeps it in.
		OiiolTextLogger.appendText("OUI-1234 tagged message", OiiolTextLogger.LOG_TRACE);
		// Integer.MAX_VALUE as the level still reaches the error log file, and the main log is
		// expected not to contain it.
		OiiolTextLogger.appendErrorText("error message", Integer.MAX_VALUE);
		String text = new String(Files.readAllBytes(new File(logFile).toPath()));
		assertTrue(text.contains("basic message"));
		assertFalse(text.contains("detailed message"));
		assertFalse(text.contains("trace message"));
		assertTrue(text.contains("OUI-1234 tagged message"));
		assertFalse(text.contains("error message"));
		String errText = new String(Files.readAllBytes(new File(OiiolTextLogger.getErrorLogFileName()).toPath()));
		assertTrue(errText.contains("error message"));
	}

	/** while disabled, nothing is logged **/
	@Test
	public void disabledLogWritesNothing() throws Exception
	{
		String logFile = initLog("disabled");
		// The switch is static and global, so it is turned back on before any assertion can fail
		// and leave logging off.
		OiiolTextLogger.setEnabled(false);
		OiiolTextLogger.appendText("hidden message");
		OiiolTextLogger.setEnabled(true);
		OiiolTextLogger.appendText("shown message");
		String text = new String(Files.readAllBytes(new File(logFile).toPath()));
		assertFalse(text.contains("hidden message"));
		assertTrue(text.contains("shown message"));
	}
}
