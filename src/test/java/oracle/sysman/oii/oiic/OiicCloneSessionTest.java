/*
 * Each case makes a home with the silent-install helper of OiicSilentInstallTest and copies its
 * tree file by file to a sibling directory. It then runs the installer singleton with -clone
 * -silent against the same inventory pointer. The first case reopens the inventory from disk and
 * checks the copy's registered name and components. The second edits the copy's comps.xml so that
 * a dependency names a missing component, and it expects a non-zero exit. Inventory control, the
 * exit code and the installer properties are process-wide, so they are reset before the clone run
 * and after each case.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cloning a home silently: a home that a silent install made is copied to a new directory, and
 * the clone run registers the copy in the central inventory under the new name with the same
 * components.
 */
public class OiicCloneSessionTest
{
	/**
	 * A fresh folder per case holds the source home, the copy, the inventory, its pointer file and
	 * the scratch folders.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The cases of this class run in one JVM: the next starts without the installer's settings of this one. */
	@After
	public void clearInstallerProperties()
	{
		// removeIf on the live key set deletes the matching system properties in place.
		System.getProperties().keySet().removeIf(k -> ((String) k).startsWith("oracle.installer."));
		OiicExitCode.setExitCode(0);
		OiiiInstallAreaControl.dispose();
	}

	@Test
	public void copiedHomeIsRegisteredUnderTheNewNameWithItsComponents() throws Exception
	{
		File srcHome = OiicSilentInstallTest.install(tmp);
		File invLoc = new File(tmp.getRoot(), "oraInventory");
		File invPtr = new File(tmp.getRoot(), "oraInst.loc");

		// the copy
		File newHome = new File(tmp.getRoot(), "home2");
		Path from = srcHome.toPath();
		try (Stream<Path> paths = Files.walk(from))
		{
			// Files.walk gives each directory before its contents, so a target directory exists
			// before files are copied into it; the target is the path relative to the source home,
			// resolved under the new home.
			for (Path p : (Iterable<Path>) paths::iterator)
				Files.copy(p, newHome.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
		}

		// The inventory loaded by the install is dropped so the clone run reads it afresh, and a
		// new scratch folder keeps the clone's working files apart from the install's.
		OiiiInstallAreaControl.dispose();
		System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch2").getAbsolutePath());
		OiicExitCode.setExitCode(0);
		// Clears the variables the install left in the singleton's table, so only this run's home
		// and home name count.
		OiicInstaller.getOiicInstallerInstance().resetCommandLineArgsTable();
		int code = OiicInstaller.getOiicInstallerInstance().runInstaller(new String[] { "-clone", "-silent",
			"-invPtrLoc", invPtr.getAbsolutePath(), "ORACLE_HOME=" + newHome.getAbsolutePath(), "ORACLE_HOME_NAME=OraHome2" });
		assertEquals(0, code);

		OiiiInstallAreaControl.dispose();
		// Reinitialising from the inventory directory rereads what the clone wrote instead of a
		// cached copy.
		OiiiInstallAreaControl.initAreaControl(invLoc.getAbsolutePath());
		OiiiInstallInventory after = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
		OiiiOracleHomeInfo home2 = after.getHomeWithLocation(newHome.getAbsolutePath());
		assertNotNull(home2);
		assertEquals("OraHome2", home2.getName());
		// The component is identified by name, version and the current platform vector, all three
		// of which must match for the lookup to succeed.
		OiiiCompInstallID cid = new OiiiCompInstallID("oracle.test", new OiiiVersion("1.0.0.0.0"), OiixPlatform.getCurrentPlatformVector());
		assertNotNull(after.getInstallCompInvEntry(cid, home2.getIndex()));
		// The copy is expected to carry the same two components the install put in the source
		// home.
		assertEquals(2, after.getAllCompsVect(home2.getIndex()).size());
		OiiiInstallAreaControl.dispose();
	}

	/** A copied home whose component needs one that neither it nor an installed home has: the clone fails. */
	@Test
	public void cloneOfAHomeWithAnUnresolvedDependencyFails() throws Exception
	{
		File srcHome = OiicSilentInstallTest.install(tmp);
		File newHome = new File(tmp.getRoot(), "home2");
		Path from = srcHome.toPath();
		try (Stream<Path> paths = Files.walk(from))
		{
			for (Path p : (Iterable<Path>) paths::iterator)
				Files.copy(p, newHome.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
		}
		Path comps = newHome.toPath().resolve("inventory/ContentsXML/comps.xml");
		// String replace rewrites every DEP entry that names the library, and reading and writing
		// as UTF-8 keeps the rest of the file unchanged.
		Files.write(comps, new String(Files.readAllBytes(comps), "UTF-8")
			.replace("<DEP NAME=\"oracle.test.lib\"", "<DEP NAME=\"oracle.test.gone\"").getBytes("UTF-8"));

		OiiiInstallAreaControl.dispose();
		System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch2").getAbsolutePath());
		OiicExitCode.setExitCode(0);
		OiicInstaller.getOiicInstallerInstance().resetCommandLineArgsTable();
		int code = OiicInstaller.getOiicInstallerInstance().runInstaller(new String[] { "-clone", "-silent",
			"-invPtrLoc", new File(tmp.getRoot(), "oraInst.loc").getAbsolutePath(), "ORACLE_HOME=" + newHome.getAbsolutePath(),
			"ORACLE_HOME_NAME=OraHome2" });
		// Only a non-zero code is required; the exact value is left open.
		assertNotEquals(0, code);
	}
}
