package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The dependency part of the install chain (OiicDepWizEngine), which the wizard and the silent
 * install share, run silently through runInstaller on the stage of OiicSilentInstallTest.
 */
public class OiicDepWizEngineTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The install chain the wizard runs too: with no TOPLEVEL_COMPONENT the stage's single
	 * product is installed, and an empty home name is refused before a home is registered.
	 */
	@Test
	public void installChainTakesTheSingleProductAndNeedsAHomeName() throws Exception
	{
		File products = OiicSilentInstallTest.stage(tmp.newFolder("stage"));
		File inv = new File(tmp.getRoot(), "oraInventory");
		File ptr = new File(tmp.getRoot(), "oraInst.loc");
		// The inventory group is the group owning the temporary folder. Reading it needs POSIX
		// file attributes.
		String group = Files.readAttributes(tmp.getRoot().toPath(),
			java.nio.file.attribute.PosixFileAttributes.class).group().getName();
		Files.write(ptr.toPath(), ("inventory_loc=" + inv + "\ninst_group=" + group + "\n").getBytes(StandardCharsets.UTF_8));
		OiicInstaller installer = OiicInstaller.getOiicInstallerInstance();
		// The first run gets a home name and must succeed; the second gets an empty name and must
		// fail.
		String[] names = { "ChosenHome", "" };
		int[] rcs = new int[2];
		for (int i = 0; i < 2; i++)
		{
			File rsp = new File(tmp.getRoot(), "install" + i + ".rsp");
			try (PrintWriter pw = new PrintWriter(rsp, "UTF-8"))
			{
				pw.println("FROM_LOCATION=\"" + products + "\"");
				pw.println("ORACLE_HOME=\"" + new File(tmp.getRoot(), "home" + i) + "\"");
				pw.println("ORACLE_HOME_NAME=\"" + names[i] + "\"");
			}
			// Each run has its own scratch folder. The singleton's command-line table is cleared
			// so the second run does not inherit the first run's variables.
			System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch" + i).getPath());
			installer.resetCommandLineArgsTable();
			rcs[i] = installer.runInstaller(new String[] { "-silent", "-responseFile", rsp.getPath(),
				"-invPtrLoc", ptr.getPath() });
		}
		assertEquals(0, rcs[0]);
		assertTrue(rcs[1] != 0);
		String invXml = OiicSilentInstallTest.read(new File(inv, "ContentsXML/inventory.xml"));
		// The refused run must leave no home with an empty name in the inventory.
		assertFalse(invXml, invXml.contains("NAME=\"\""));
		// No TOPLEVEL_COMPONENT was given, yet the stage's single product was installed into
		// home0.
		assertEquals("hello\n", OiicSilentInstallTest.read(new File(tmp.getRoot(), "home0/hello.txt")));
	}
}
