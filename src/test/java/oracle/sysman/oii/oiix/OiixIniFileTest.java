/*
 * Exercises the INI reader on files written into a JUnit temporary folder. OiixIniFile parses
 * sections, key/value pairs, comments, backslash continuations and brace lists, and changed values
 * are written back and reread from disk. The last test points the launcher at the temporary folder
 * through the startup-location system property. It restores that property and resets the cached
 * OiixOraparam state in finally, because both are global to the JVM.
 */
package oracle.sysman.oii.oiix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OiixIniFileTest
{
	/**
	 * JUnit makes a fresh directory for each test and deletes it afterwards, so file names only
	 * need to be unique within one test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String sName, String sText) throws IOException
	{
		File f = tmp.newFile(sName);
		// FileWriter uses the platform default charset; every input here is plain ASCII, so the
		// charset does not matter.
		FileWriter w = new FileWriter(f);
		w.write(sText);
		w.close();
		return f;
	}

	@Test
	public void sectionsPairsCommentsAndContinuedValues() throws Exception
	{
		// Covers a key before any header, a comment line, padding around a value, a brace list,
		// and a line ending in a backslash that continues onto the next.
		File f = write("a.ini", "TOP=1\n[Installer]\n# a comment\nNAME = db home \nLIST={\"1.0\",\"2.0\"}\nLONG=part one \\\n  part two\n[Other]\nNAME=x\n");
		OiixIniFile ini = new OiixIniFile(f.getPath());
		// The lowercase "installer" still finds [Installer], so section lookup ignores case, and
		// the spaces around "db home" are trimmed.
		assertEquals("db home", ini.getProfileString("installer", "NAME", null));
		assertEquals("x", ini.getProfileString("Other", "NAME", null));
		// DEFAULT names the section that holds keys appearing before the first header, such as TOP
		// here.
		assertEquals("1", ini.getProfileString(OiixIniFile.DEFAULT, "TOP", null));
		// The expected text keeps two spaces where the continued line joins the first part.
		assertEquals("part one  part two", ini.getProfileString("Installer", "LONG", null));
		assertEquals("dflt", ini.getProfileString("Installer", "MISSING", "dflt"));
		assertArrayEquals(new String[] {"1.0", "2.0"}, ini.getProfileStringList("Installer", "LIST", null));
		Vector vars = ini.getVarsInSection("Installer");
		// Three entries, NAME, LIST and LONG: the comment line in the section is not counted.
		assertEquals(3, vars.size());
		// An unknown section yields null rather than an empty vector.
		assertNull(ini.getVarsInSection("None"));
	}

	@Test
	public void changedValuesAreWrittenBack() throws Exception
	{
		File f = write("b.ini", "[Main]\nA=1\n");
		OiixIniFile ini = new OiixIniFile(f.getPath());
		ini.setProfileString("Main", "A", "2");
		// The four-argument form also attaches a comment, and it creates the section New, which
		// did not exist.
		ini.setProfileString("New", "B", "3", "the B value");
		ini.writeFile();
		// A second instance reads the file again, so these checks prove the values reached the
		// disk.
		OiixIniFile reread = new OiixIniFile(f.getPath());
		assertEquals("2", reread.getProfileString("Main", "A", null));
		assertEquals("3", reread.getProfileString("New", "B", null));
	}

	@Test
	public void commentsAndTextSurviveARewrite() throws Exception
	{
		File f = write("c.ini", "[Main]\n# keep me\nfree text\nA=1\n");
		OiixIniFile ini = new OiixIniFile(f.getPath());
		ini.setProfileString("Main", "A", "2");
		ini.writeFile();
		String sText = new String(Files.readAllBytes(f.toPath()));
		assertTrue(sText, sText.contains("# keep me"));
		assertTrue(sText, sText.contains("free text"));
	}

	@Test
	public void launcherParametersAreReadFromTheStartDirectory() throws Exception
	{
		write("oraparam.ini", "[Installer]\nSHOW_HOSTNAME=2\nIGNORECLUSTER=true\nCLUSTERWARE=crs, 11.2\n[Updates]\nDefaultServer=\"srv\"\n");
		String sOld = System.getProperty("oracle.installer.startup_location");
		// The launcher looks for oraparam.ini in this directory; reset drops any parameters
		// already cached so they are read from here.
		System.setProperty("oracle.installer.startup_location", tmp.getRoot().getPath());
		OiixOraparam.reset();
		try
		{
			// SHOW_HOSTNAME=2 comes back as an int.
			assertEquals(2, OiixOraparam.getShowHostNameValue());
			assertTrue(OiixInstallUtil.isOptionSetInOraparam("IGNORECLUSTER"));
			assertFalse(OiixInstallUtil.isOptionSetInOraparam("MISSING"));
			// The surrounding quotes of "srv" are stripped.
			assertEquals("srv", OiixOraparam.getOraparamProfileString("Updates", "DefaultServer", null));
			// "crs, 11.2" is split at the comma and each part is trimmed.
			assertArrayEquals(new String[] {"crs", "11.2"}, OiixOraparam.getClusterwareInfo());
		}
		finally
		{
			if (sOld == null)
				System.clearProperty("oracle.installer.startup_location");
			else
				System.setProperty("oracle.installer.startup_location", sOld);
			// Reset again so later tests do not see values from this deleted temporary file.
			OiixOraparam.reset();
		}
	}
}
