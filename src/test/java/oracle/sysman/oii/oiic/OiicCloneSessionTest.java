package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.stream.Stream;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cloning a home silently: a registered home with two components is copied to a new directory,
 * and the clone run registers the copy in the central inventory under the new name with the same
 * components.
 */
public class OiicCloneSessionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static OiiiInstallCompInvEntry entry(OiiiCompInstallID cid, Vector dependees, int homeIndex)
	{
		Vector langs = new Vector();
		langs.addElement(Locale.ENGLISH);
		OiiiInstallCompInvEntry e = new OiiiInstallCompInvEntry(cid, cid.getName() + "/" + cid.getVersion(), langs, dependees, "");
		e.setName(cid.getName() + " product");
		e.setStageVersion(new OiiiVersion("11.1.0.6.0"));
		e.setInstallerVersion(new OiiiVersion("11.1.0.6.0"));
		e.setDeinstallVersion(new OiiiVersion("11.1.0.6.0"));
		e.setInstallTime(new Date());
		e.setOHIndex(homeIndex);
		OiisCompProperties props = new OiisCompProperties(cid);
		props.setCompJarInfo(new OiisCompJarInfo());
		props.getCompJarInfo().getProperties().setProperty("resources", cid.getName() + ".CompRes");
		e.setCompProperties(props);
		e.setLocationInXMLInventory("Components21/" + cid.getName() + "/" + cid.getVersion());
		e.setDescription(cid.getName() + " description");
		return e;
	}

	@Test
	public void copiedHomeIsRegisteredUnderTheNewNameWithItsComponents() throws Exception
	{
		File invLoc = tmp.newFolder("oraInventory");
		File srcHome = tmp.newFolder("home1");
		File invPtr = tmp.newFile("oraInst.loc");
		try (FileWriter w = new FileWriter(invPtr))
		{
			w.write("inventory_loc=" + invLoc.getAbsolutePath() + "\ninst_group=\n");
		}
		System.setProperty("oracle.installer.invPtrLoc", invPtr.getAbsolutePath());

		// the source home, registered with its components as an install leaves it
		OiicStandardInventorySession invSession = new OiicStandardInventorySession("test", "1");
		invSession.initSession(OiiiInstallAreaControl.ACCESSLEVEL_READWRITE);
		OiiiInstallAreaControl iac = invSession.getInstallAreaControl();
		OiiiInstallInventory inv = iac.getInstallInventory();
		int idx = inv.addHome("OraHome1", srcHome.getAbsolutePath(), 0).getIndex();
		OiiiCompInstallID cidA = new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0.0.0.0"), OiixPlatform.getCurrentPlatformVector());
		OiiiCompInstallID cidB = new OiiiCompInstallID("oracle.b", new OiiiVersion("2.0.0.0.0"), OiixPlatform.getCurrentPlatformVector());
		Vector depsB = new Vector();
		depsB.addElement(new OiiiCompIdOhPair(cidA, idx));
		OiiiInstallCompInvEntry a = entry(cidA, new Vector(), idx);
		OiiiInstallCompInvEntry b = entry(cidB, depsB, idx);
		b.setTopLevel(true);
		a.setAreaControl(iac);
		b.setAreaControl(iac);
		inv.addCompInvEntry(a, idx);
		inv.addCompInvEntry(b, idx);
		iac.saveInstallInventory();
		invSession.endSession();
		new File(srcHome, "bin").mkdirs();
		Files.write(new File(srcHome, "bin/tool.sh").toPath(), "echo tool\n".getBytes());

		// the copy
		File newHome = new File(tmp.getRoot(), "home2");
		Path from = srcHome.toPath();
		try (Stream<Path> paths = Files.walk(from))
		{
			for (Path p : (Iterable<Path>) paths::iterator)
				Files.copy(p, newHome.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
		}

		System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch").getAbsolutePath());
		OiicExitCode.setExitCode(0);
		int code = OiicInstaller.getOiicInstallerInstance().runInstaller(new String[] { "-clone", "-silent",
			"-invPtrLoc", invPtr.getAbsolutePath(), "ORACLE_HOME=" + newHome.getAbsolutePath(), "ORACLE_HOME_NAME=OraHome2" });
		assertEquals(0, code);

		OiiiInstallAreaControl.dispose();
		OiiiInstallAreaControl.initAreaControl(invLoc.getAbsolutePath());
		OiiiInstallInventory after = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
		OiiiOracleHomeInfo home2 = after.getHomeWithLocation(newHome.getAbsolutePath());
		assertNotNull(home2);
		assertEquals("OraHome2", home2.getName());
		assertNotNull(after.getInstallCompInvEntry(cidA, home2.getIndex()));
		assertNotNull(after.getInstallCompInvEntry(cidB, home2.getIndex()));
		assertEquals(2, after.getAllCompsVect(home2.getIndex()).size());
		OiiiInstallAreaControl.dispose();
	}
}
