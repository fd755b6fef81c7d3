/*
 * Tests the fast copy entry point against a small stage built in a temporary folder. The stage's
 * fastcopy.xml names one top-level component and install type, the default jar list under the
 * fastcopy directory, and a RACFILES jar. That list names two jars. The test passes main the
 * descriptor path, the target home, the stage root and the component_installtype key. One test
 * expects both jars unpacked into the home. The other leaves one named jar out and expects the
 * copy to stop with an error.
 */
package oracle.sysman.oii.oiij;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The fast copy main on a small fast-copy stage: the default jars its list names for the top
 * level and install type are extracted into the home.
 */
public class OiijFastCopyPhaseTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates any missing parent directories first, so callers can name nested paths such as
	 * fastcopy/demo_Complete_jars_1.xml directly.
	 */
	private static void write(File f, String text) throws Exception
	{
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Writes a zip holding exactly one entry with the given name and UTF-8 text; the
	 * try-with-resources closes the stream, which finishes the archive.
	 */
	private static void jar(File f, String name, String text) throws Exception
	{
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(f)))
		{
			zos.putNextEntry(new ZipEntry(name));
			zos.write(text.getBytes(StandardCharsets.UTF_8));
			zos.closeEntry();
		}
	}

	/**
	 * Builds every stage file except fastcopy/demo.jar, which the list names; each test decides
	 * whether that jar exists.
	 */
	private File stage() throws Exception
	{
		File stage = tmp.newFolder("stage");
		write(new File(stage, "fastcopy.xml"), "<FASTCOPY DISKS=\"1\" DIR=\"fastcopy\" VERSION=\"10.2\">"
			+ "<TOPLEVEL_COMPONENT NAME=\"oracle.demo\" INSTALL_TYPE=\"Complete\">"
			+ "<DEFAULT_JARS_LIST DISK=\"1\"> demo_Complete_jars_1.xml </DEFAULT_JARS_LIST></TOPLEVEL_COMPONENT>"
			+ "<RACFILES> racfiles.jar </RACFILES></FASTCOPY>");
		write(new File(stage, "fastcopy/demo_Complete_jars_1.xml"), "<FILE_LIST>"
			+ "<COMP NAME=\"oracle.demo\" VERSION=\"1.0.0.0.0\"><FILE>fastcopy/demo.jar</FILE></COMP>"
			+ "<COMP NAME=\"oracle.demo.lib\" VERSION=\"1.0.0.0.0\"><FILE>fastcopy/lib.jar</FILE></COMP></FILE_LIST>");
		jar(new File(stage, "fastcopy/lib.jar"), "lib/demo.lib", "library data\n");
		jar(new File(stage, "fastcopy/racfiles.jar"), "oracle.demo_Complete_racfiles.lst", "");
		// The scratch path is a JVM-wide system property, so it stays set after the test and later
		// tests see the last folder assigned.
		System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch").getPath());
		return stage;
	}

	@Test
	public void mainExtractsDefaultJarsIntoHome() throws Exception
	{
		File stage = stage();
		File home = new File(tmp.getRoot(), "home");
		// Adding demo.jar only here is what separates this success case from
		// mainFailsOnMissingDefaultJar.
		jar(new File(stage, "fastcopy/demo.jar"), "bin/demo.sh", "echo demo\n");

		// The last argument joins NAME and INSTALL_TYPE from the descriptor with an underscore,
		// the same form the RACFILES entry name uses.
		OiijFastCopyPhase.main(new String[] { new File(stage, "fastcopy.xml").getPath(), home.getPath(),
			stage.getPath(), "oracle.demo_Complete" });

		assertEquals("echo demo\n", new String(Files.readAllBytes(new File(home, "bin/demo.sh").toPath()), StandardCharsets.UTF_8));
		assertEquals("library data\n", new String(Files.readAllBytes(new File(home, "lib/demo.lib").toPath()), StandardCharsets.UTF_8));
	}

	/** a default jar the list names but the stage lacks ends the fast copy with an error **/
	@Test(expected = OiifbEndIterateException.class)
	public void mainFailsOnMissingDefaultJar() throws Exception
	{
		// stage() never writes fastcopy/demo.jar, so the list entry for oracle.demo points at a
		// file that is not there.
		File stage = stage();
		OiijFastCopyPhase.main(new String[] { new File(stage, "fastcopy.xml").getPath(),
			new File(tmp.getRoot(), "home").getPath(), stage.getPath(), "oracle.demo_Complete" });
	}
}
