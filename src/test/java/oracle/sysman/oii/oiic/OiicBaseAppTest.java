/*
 * Each case builds a small app subclass and drives it through processCmdLine,
 * processCmdLineWithProps or processCommandLine. It then reads back the system properties under
 * the test prefix, the variable table and the invalid-argument list. The subclass supplies both
 * the prefix and an in-memory option bundle, and the bundle's StringProps, BoolProps and
 * NegBoolProps lists decide how each option is parsed. Parsed options land in JVM-wide system
 * properties. The cleanup after each case therefore removes every key under the prefix, or a value
 * set by one case would pass for a default in the next.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * The command-line rules of the apps: options by type from the app's option bundle, values,
 * negated booleans, name=value variables, blanks and unknown arguments.
 */
public class OiicBaseAppTest
{
	/**
	 * The app returns this prefix, every assertion looks properties up under it, and the cleanup
	 * removes keys by it.
	 */
	private static final String PREFIX = "oracle.testapp.";

	/** An app whose option bundle is given in place. */
	static class TestApp extends OiicBaseApp
	{
		TestApp()
		{
			super("testapp");
		}

		@Override
		protected String getSystemPropertyPrefix()
		{
			return PREFIX;
		}

		@Override
		protected Properties getResourceProperties()
		{
			// Each list is a comma-separated set of option names: two take the next argument as
			// their value, two are switches, and one is on unless its "no" form is given. The
			// prefixed font_size entry is expected to come out as a system property of the same
			// name.
			Properties p = new Properties();
			p.setProperty("StringProps", "responseFile,setCustomNodelist");
			p.setProperty("BoolProps", "silent,help");
			p.setProperty("NegBoolProps", "welcome");
			p.setProperty("help_publish", "false");
			p.setProperty(PREFIX + "font_size", "12");
			return p;
		}
	}

	@After
	public void clearProperties()
	{
		// An explicit Iterator lets keys be removed while walking the live key set; removing
		// through the Properties object inside the loop would break the fail-fast iterator.
		for (Iterator it = System.getProperties().keySet().iterator(); it.hasNext();)
		{
			if (((String) it.next()).startsWith(PREFIX))
				it.remove();
		}
	}

	@Test
	public void optionsSetPropertiesByType()
	{
		TestApp app = new TestApp();
		// "-SILENT" setting silent shows option names match without regard to case, and
		// -responseFile takes the argument after it as its value.
		app.processCmdLine(new String[] { "-SILENT", "-responseFile", "/tmp/x.rsp", "-nowelcome" });

		assertEquals("true", System.getProperty(PREFIX + "silent"));
		assertEquals("/tmp/x.rsp", System.getProperty(PREFIX + "responseFile"));
		// a negated boolean is true by default and switched off by its "no" option
		assertEquals("false", System.getProperty(PREFIX + "welcome"));
		// A switch that is not given still gets the value "false" rather than staying unset.
		assertEquals("false", System.getProperty(PREFIX + "help"));
		// other bundle entries become defaults
		assertEquals("12", System.getProperty(PREFIX + "font_size"));
		assertFalse(app.anyInvalidArgsFound());
	}

	@Test
	public void defaultsDoNotOverrideGivenValues()
	{
		// The pre-set value stands for one given before processing: the empty run must keep it,
		// while silent, never set, gets its default.
		System.setProperty(PREFIX + "welcome", "false");
		new TestApp().processCmdLine(new String[0]);
		assertEquals("false", System.getProperty(PREFIX + "welcome"));
		assertEquals("false", System.getProperty(PREFIX + "silent"));
	}

	@Test
	public void variablesGoToTheCommandLineTable()
	{
		TestApp app = new TestApp();
		// The blank "  " argument is expected to be skipped, not reported as invalid.
		app.processCmdLine(new String[] { "ORACLE_HOME=/u01/a=b", "  ", "-bigCluster", "n1,n2" });

		// split at the first "=", name looked up without regard to case
		assertEquals("/u01/a=b", app.getFromCommandLineTable("oracle_home"));
		assertTrue(app.isVarInCommandLineTable("Oracle_Home"));
		// -bigCluster is another name of -setCustomNodelist
		assertEquals("n1,n2", System.getProperty(PREFIX + "setCustomNodelist"));
		assertFalse(app.anyInvalidArgsFound());
	}

	@Test
	public void propertiesTakeBigClusterWithItsValue()
	{
		Properties p = new Properties();
		p.setProperty("-bigCluster", "n1,n2");
		try
		{
			// Here options arrive as property keys with their values, and the alias key with its
			// node list must give the same property as on a command line.
			new TestApp().processCmdLineWithProps(p);
			assertEquals("n1,n2", System.getProperty(PREFIX + "setCustomNodelist"));
		}
		finally
		{
			// The alias key has no test prefix, so the cleanup after each case would not remove it
			// from system properties.
			System.getProperties().remove("-bigCluster");
		}
	}

	@Test
	public void missingValueAtTheEndSetsNothing()
	{
		TestApp app = new TestApp();
		// An option that needs a value but ends the argument list leaves its property unset and is
		// not counted as invalid.
		app.processCmdLine(new String[] { "-responseFile" });
		assertNull(System.getProperty(PREFIX + "responseFile"));
		assertFalse(app.anyInvalidArgsFound());
	}

	@Test
	public void unknownArgumentsAreCollectedAndRejected()
	{
		TestApp app = new TestApp();
		try
		{
			// processCommandLine reports unknown arguments by throwing
			// OiicInvalidCmdLineException, yet the check after the catch shows options before them
			// were already applied.
			app.processCommandLine(new String[] { "-silent", "-bogus", "stray" });
			fail("unknown arguments must be rejected");
		}
		catch (OiicInvalidCmdLineException e)
		{
			assertEquals(2, app.getInvalidArgsList().size());
			// Both the unknown option and the stray word are kept in order, each quoted and joined
			// with ", ".
			assertEquals("'-bogus', 'stray'", app.getInvalidCommandLineArgsList());
		}
		// the valid options still took effect
		assertEquals("true", System.getProperty(PREFIX + "silent"));
	}

	@Test
	public void responseFileIsNeededOnlyInSilentModeWithoutVariables()
	{
		// The installer's silent flag lies outside the test prefix, so its old value is saved here
		// and put back in finally.
		String oldSilent = System.getProperty("oracle.installer.silent");
		try
		{
			TestApp app = new TestApp();
			System.setProperty("oracle.installer.silent", "true");
			assertTrue(app.isResponseFileRequired());
			// Adding any variable to the command-line table is enough to make the response file
			// unnecessary in silent mode.
			app.addToCommandLineTable("ORACLE_HOME", "/u01/h");
			assertFalse(app.isResponseFileRequired());
			System.setProperty("oracle.installer.silent", "false");
			// A new app is used so the variable added above cannot be what turns the requirement
			// off.
			assertFalse(new TestApp().isResponseFileRequired());
		}
		finally
		{
			if (oldSilent == null)
				System.getProperties().remove("oracle.installer.silent");
			else
				System.setProperty("oracle.installer.silent", oldSilent);
		}
	}

	@Test
	public void helpIsAnOptionOfTheAppPrefix()
	{
		TestApp app = new TestApp();
		app.processCmdLine(new String[] { "-help" });
		assertTrue(app.isHelpOptionSpecified());
		// With nothing invalid the list is expected to be null, not empty.
		assertNull(app.getInvalidArgsList());
	}
}
