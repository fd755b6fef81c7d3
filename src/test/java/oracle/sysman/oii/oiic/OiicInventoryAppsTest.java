package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The installer's -attachHome, -updateNodeList and -detachHome, and the remove home app, on a
 * temporary inventory. They run as an embedding program runs them (oracle.installer.ouiApiMode),
 * so that they return instead of ending the process.
 */
public class OiicInventoryAppsTest
{
	@Test
	public void attachUpdateNodeListDetachAndRemove() throws Exception
	{
		File dir = Files.createTempDirectory("invapps").toFile();
		File inv = new File(dir, "inventory"), home = new File(dir, "home");
		home.mkdirs();
		File ptr = new File(dir, "oraInst.loc");
		FileWriter w = new FileWriter(ptr);
		// This pointer file gives no inst_group.
		w.write("inventory_loc=" + inv.getPath() + "\n");
		w.close();
		File scratch = new File(dir, "scratch");
		scratch.mkdirs();
		System.setProperty("oracle.installer.scratchPath", scratch.getPath());
		// In API mode the apps return an exit code instead of ending the JVM.
		System.setProperty("oracle.installer.ouiApiMode", "true");
		File invXml = new File(inv, "ContentsXML/inventory.xml");
		String sHome = "ORACLE_HOME=" + home.getPath();

		// The home is attached under the name OH1 and written to inventory.xml with its location.
		assertEquals(0, installer("-attachHome", "-invPtrLoc", ptr.getPath(), sHome, "ORACLE_HOME_NAME=OH1"));
		assertTrue(read(invXml).contains("LOC=\"" + home.getPath() + "\" NAME=\"OH1\""));

		assertEquals(0, installer("-updateNodeList", "-invPtrLoc", ptr.getPath(), sHome,
				"CLUSTER_NODES=nodeA", "LOCAL_NODE=nodeA"));
		assertTrue(read(invXml).contains("<NODE NAME=\"nodeA\"/>"));

		assertEquals(0, installer("-detachHome", "-invPtrLoc", ptr.getPath(), sHome));
		assertFalse(read(invXml).contains(home.getPath()));
		// a home that is not in the inventory cannot be detached
		assertEquals(-1, installer("-detachHome", "-invPtrLoc", ptr.getPath(), sHome));

		// each run is chosen by its own options, not by those an earlier run left in the properties
		assertEquals(0, installer("-attachHome", "-invPtrLoc", ptr.getPath(), sHome));
		assertTrue(read(invXml).contains(home.getPath()));
		// main_helper returns nothing; its result is read from OiicExitCode.
		OiicRemoveHome.getOiicRemoveHomeInstance().main_helper(new String[] { "-invPtrLoc", ptr.getPath(), sHome });
		assertEquals(0, OiicExitCode.getExitCode());
		assertFalse(read(invXml).contains(home.getPath()));
	}

	private static int installer(String... args)
	{
		return OiicInstaller.getOiicInstallerInstance().runInstaller(args);
	}

	private static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
