/*
 * Builds a stage on disk and runs runInstaller in this JVM, as a user would, with -silent and a
 * response file. stage writes products.xml, where oracle.test depends on oracle.test.lib, plus a
 * component jar and a one-file group jar for each. It also writes an action library whose
 * serialized action table maps copyGroupFromJar to CopyFromJar. The installer loads the nested
 * CopyActions, CopyFromJar and Res classes by name from the test classpath. install writes the
 * response file and returns runInstaller's result; the cases then deinstall, or break a file first
 * to see a failure.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilActionTable;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisFileEntry;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A silent install of a stage whose product needs a second component into a new home, then its
 * silent deinstall, both through runInstaller as a user runs them.
 */
public class OiicSilentInstallTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The cases of this class run in one JVM: the next starts without the installer's settings of this one. */
	@After
	public void clearInstallerProperties()
	{
		// Removing from the key set writes through to the system properties; the exit code and the
		// area control are global as well, so they are reset too.
		System.getProperties().keySet().removeIf(k -> ((String) k).startsWith("oracle.installer."));
		OiicExitCode.setExitCode(0);
		OiiiInstallAreaControl.dispose();
	}

	/** The component's actions: its one install action copies its one file group. */
	public static class CopyActions extends OiisCompActions
	{
		/**
		 * The group name "files" matches GROUP NAME in the filemap.xml that compFiles writes.
		 */
		public void stateChangeActions() throws OiilActionException, oracle.sysman.oii.oiif.oiifb.OiifbCancelException
		{
			copyGroup("files");
		}
	}

	/**
	 * The stage's file actions library: its copyGroupFromJar extracts the group's entries from
	 * the group jar to their destinations in the home.
	 */
	public static class CopyFromJar implements OiilAction
	{
		public void installAction(Vector inputs, Vector logObjects) throws OiilActionException
		{
			// The named inputs are the group jar's path, the group's file entries, and the
			// component's installation, which instantiates destinations.
			String sJar = (String) OiilActionInputElement.getNamedParam(inputs, "JarLoc");
			Vector entries = (Vector) OiilActionInputElement.getNamedParam(inputs, "gpEntries");
			OiisCompInstallation ci = (OiisCompInstallation) OiilActionInputElement.getNamedParam(inputs, "compInstallation");
			try (JarFile jf = new JarFile(sJar))
			{
				for (int i = 0; i < entries.size(); i++)
				{
					OiisFileEntry fe = (OiisFileEntry) entries.elementAt(i);
					// A destination from files.xml such as %ORACLE_HOME%/hello.txt is instantiated
					// to a path in the home; parent folders are created first because Files.copy
					// does not create them.
					File dst = new File(ci.instantiate(fe.getDestination()));
					dst.getParentFile().mkdirs();
					// Files.copy throws FileAlreadyExistsException when the destination exists;
					// that, like any other failure here, ends in the catch.
					Files.copy(jf.getInputStream(jf.getEntry(fe.getSource())), dst.toPath());
					// Each copied path is logged; deinstallAction deletes the paths in the log
					// vector it is given.
					logObjects.addElement(dst.getPath());
				}
			}
			catch (Exception e)
			{
				// Every failure becomes an OiilActionException named after the action, carrying
				// the cause's text and the code -1.
				throw new OiilActionException("copyGroupFromJar", e.toString(), -1);
			}
		}

		public void saveAndInstallAction(Vector inputs, Vector logObjects, Vector backupObjects) throws OiilActionException
		{
			// The backup vector is not used, so a save-and-install copies just as a plain install
			// does.
			installAction(inputs, logObjects);
		}

		public void deinstallAction(Vector inputs, Vector logObjects)
		{
			// File.delete's result is not checked, so a path that cannot be deleted is left with
			// no error.
			for (int i = 0; i < logObjects.size(); i++)
				new File((String) logObjects.elementAt(i)).delete();
		}

		public String getDescription(Vector inputs)
		{
			return "copyGroupFromJar";
		}
	}

	/** The component's texts. */
	public static class Res extends java.util.ListResourceBundle
	{
		protected Object[][] getContents()
		{
			return new Object[][] { { "COMPONENT_DESC", "The test product" } };
		}
	}

	static void jar(File f, String[][] entries) throws Exception
	{
		// Each entry is a pair of name and text, written as UTF-8 bytes; parent folders are
		// created so nested stage paths such as name/fg/files.jar can be written.
		f.getParentFile().mkdirs();
		try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(f)))
		{
			for (String[] e : entries)
			{
				jos.putNextEntry(new ZipEntry(e[0]));
				jos.write(e[1].getBytes(StandardCharsets.UTF_8));
				jos.closeEntry();
			}
		}
	}

	private static String comp(String name, String plat, String deps)
	{
		// Builds one COMP element of products.xml. The name lays out its files: the jar at
		// root/name/name.jar and the file groups in root/name/fg, as compFiles writes them. EE,
		// shown as Everything, is the first install type, and the install case expects it when the
		// response file names none. PLAT uses the platform's common name, while PLAT_IDX_MAP lists
		// the current platform's value. deps goes in verbatim before PRE_REQ.
		return "<COMP NAME=\"" + name + "\" VER=\"1.0.0.0.0\" BUILD_TIME=\"2008.01.01\" REP_VER=\"1.0.0.0.0\""
			+ " PLAT=\"" + plat + "\" STG_PLAT=\"" + plat + "\" LANGS=\"en\" CLONABLE=\"T\">"
			+ "<EXT_NAME>" + name + "</EXT_NAME><DESC>The test product</DESC>"
			+ "<STG_INFO OSP_VER=\"10.1.0.0.0\"><INST_VER PLAT=\"ALL_PLATS\" VER=\"10.1.0.0.0\"/></STG_INFO>"
			+ "<CMP_JAR_INFO><INFO NAME=\"fileMapObj\" VAL=\"filemap.xml\"/>"
			+ "<INFO NAME=\"contextClass\" VAL=\"oracle.sysman.oii.oiis.OiisCompContext\"/>"
			+ "<INFO NAME=\"resources\" VAL=\"" + Res.class.getName() + "\"/>"
			+ "<INFO NAME=\"actionsClass\" VAL=\"" + CopyActions.class.getName() + "\"/></CMP_JAR_INFO>"
			+ "<LOC_INFO INST_DFN_LOC=\"" + name + "\" JAR_NAME=\"" + name + ".jar\" JAR_LOC=\"" + name
			+ "\" FGRP_LOC=\"" + name + "/fg\" DSK_NO=\"1\"/>"
			+ "<INST_TYPE_LIST><INST_TYPE NAME=\"EE\" NAME_ID=\"Everything\" DESC_ID=\"\"/>"
			+ "<INST_TYPE NAME=\"Typical\" NAME_ID=\"Typical\" DESC_ID=\"\"/></INST_TYPE_LIST>"
			+ deps + "<PRE_REQ DEF=\"F\"/><PROD_HOME DEF=\"F\"/>"
			+ "<PLAT_IDX_MAP><PLAT LIST=\"" + OiixPlatform.getCurrentPlatform() + "\"/></PLAT_IDX_MAP>"
			+ "<LANG_IDX_MAP><LANG LIST=\"en\"/></LANG_IDX_MAP>"
			+ "<DST_IDX_MAP><DST LIST=\"%ORACLE_HOME%\"/></DST_IDX_MAP>"
			+ "</COMP>";
	}

	/** A component's jar and its one file group, that holds the one file. */
	private static void compFiles(File root, String name, String file) throws Exception
	{
		// filemap.xml declares the group "files", whose JAR and ENTRIES point at fg/files.jar and
		// the files.xml entry list. SIZE 6 is the byte length of the content "hello\n" written
		// below.
		jar(new File(root, name + "/" + name + ".jar"), new String[][] {
			{ "filemap.xml", "<FILE_MAP><GROUP NAME=\"files\" ARCHIVE=\"T\" LOC=\"\" JAR=\"files\" ENTRIES=\"files\"/></FILE_MAP>" },
			{ "files.xml", "<ENTRIES><FILE SRC=\"" + file + "\" DST=\"%ORACLE_HOME%/" + file + "\" SIZE=\"6\" DIR=\"F\" LANGSET=\"0\" PLATSET=\"0\"/></ENTRIES>" } });
		// The group jar holds the file under its bare name, which is the SRC that CopyFromJar
		// looks up.
		jar(new File(root, name + "/fg/files.jar"), new String[][] { { file, "hello\n" } });
	}

	/** The stage: top-level oracle.test, which needs oracle.test.lib. */
	static File stage(File root) throws Exception
	{
		// The common name goes into both products.xml and libs.xml.
		String plat = OiixPlatform.getPlatformCommonName(OiixPlatform.getCurrentPlatform());
		File products = new File(root, "products.xml");
		try (PrintWriter pw = new PrintWriter(products, "UTF-8"))
		{
			pw.println("<?xml version=\"1.0\" standalone=\"yes\" ?>");
			pw.println("<PRD_LIST><TL_LIST>");
			// The top-level component's dependency group core, of type All, names oracle.test.lib,
			// which is listed under COMP_LIST with no dependencies.
			pw.println(comp("oracle.test", plat, "<DEP_GRP_LIST><DEP_GRP NAME=\"core\" TYPE=\"All\"><DEP_LIST>"
				+ "<DEP NAME=\"oracle.test.lib\" VER=\"1.0.0.0.0\" PLAT=\"" + plat + "\"/></DEP_LIST></DEP_GRP></DEP_GRP_LIST>"));
			pw.println("</TL_LIST><COMP_LIST>" + comp("oracle.test.lib", plat, "") + "</COMP_LIST></PRD_LIST>");
		}
		compFiles(root, "oracle.test", "hello.txt");
		compFiles(root, "oracle.test.lib", "lib.txt");

		actionLibrary(root, plat);
		return products;
	}

	/** The stage's action library of the copy action, and the libs.xml that lists it. */
	static void actionLibrary(File root, String plat) throws Exception
	{
		// The table is keyed by the current platform's file library id. It holds the one action
		// copyGroupFromJar, served by CopyFromJar on all platforms, and is Java-serialized into
		// libinfo.ser inside lib/fileActions.jar.
		OiiiLibraryID lid = OiicPullSession.getCurrentPlatformFileLibraryID();
		OiilActionTable table = new OiilActionTable(lid);
		OiilActionInfo info = new OiilActionInfo("copyGroupFromJar");
		info.setActionClassName(CopyFromJar.class.getName());
		info.setSupportedOnPlatforms(OiilActionInfo.OiALL_PLATFORMS);
		table.addActionInfoToTable(info);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bos))
		{
			oos.writeObject(table);
		}
		File lib = new File(root, "lib/fileActions.jar");
		lib.getParentFile().mkdirs();
		try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(lib)))
		{
			jos.putNextEntry(new ZipEntry("libinfo.ser"));
			jos.write(bos.toByteArray());
			jos.closeEntry();
		}
		try (PrintWriter pw = new PrintWriter(new File(root, "libs.xml"), "UTF-8"))
		{
			// libs.xml registers that jar as the library fileActions, using its path relative to
			// the stage.
			pw.println("<LIB_LIST><ACTION_LIST><LIB NAME=\"fileActions\" VER=\"1.0\" REP_VER=\"0.0\" PLAT=\"" + plat
				+ "\" INST_VER=\"10.1.0.0.0\" LOC=\"lib/fileActions.jar\"/></ACTION_LIST></LIB_LIST>");
		}
	}

	static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Installs the stage silently, as a user runs it, into tmp/home with the central inventory at
	 * tmp/oraInventory and its pointer at tmp/oraInst.loc; returns the home.
	 */
	static File install(TemporaryFolder tmp) throws Exception
	{
		File home = new File(tmp.getRoot(), "home");
		// The stage goes to tmp/stage and the home to tmp/home; a nonzero result fails the case
		// here.
		assertEquals(0, install(tmp, stage(tmp.newFolder("stage"))));
		return home;
	}

	/** Installs the stage of products into tmp/home as above; returns runInstaller's result. */
	static int install(TemporaryFolder tmp, File products) throws Exception
	{
		File home = new File(tmp.getRoot(), "home");
		File rsp = new File(tmp.getRoot(), "install.rsp");
		try (PrintWriter pw = new PrintWriter(rsp, "UTF-8"))
		{
			pw.println("FROM_LOCATION=\"" + products + "\"");
			pw.println("ORACLE_HOME=\"" + home + "\"");
			pw.println("ORACLE_HOME_NAME=\"TestHome\"");
			pw.println("TOPLEVEL_COMPONENT={\"oracle.test\",\"1.0.0.0.0\"}");
			pw.println("INVENTORY_LOCATION=\"" + new File(tmp.getRoot(), "oraInventory") + "\"");
			// The group is the POSIX group of the temporary folder, so this needs a file system
			// with POSIX attributes; elsewhere readAttributes throws
			// UnsupportedOperationException.
			pw.println("UNIX_GROUP_NAME=\"" + Files.readAttributes(tmp.getRoot().toPath(),
				java.nio.file.attribute.PosixFileAttributes.class).group().getName() + "\"");
		}
		// newFolder throws if the folder already exists, so this overload runs at most once per
		// case; later runs use other names such as scratch2.
		System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch").getPath());
		OiicInstaller installer = OiicInstaller.getOiicInstallerInstance();
		// The installer instance is shared between runs, so its argument table is reset before
		// each runInstaller.
		installer.resetCommandLineArgsTable();
		return installer.runInstaller(new String[] { "-silent", "-responseFile", rsp.getPath(),
			"-invPtrLoc", new File(tmp.getRoot(), "oraInst.loc").getPath() });
	}

	@Test
	public void silentInstallThenDeinstall() throws Exception
	{
		File home = install(tmp);
		File inv = new File(tmp.getRoot(), "oraInventory");
		File ptr = new File(tmp.getRoot(), "oraInst.loc");
		OiicInstaller installer = OiicInstaller.getOiicInstallerInstance();
		int rc;
		assertEquals("hello\n", read(new File(home, "hello.txt")));
		assertEquals("hello\n", read(new File(home, "lib.txt")));
		File invXml = new File(inv, "ContentsXML/inventory.xml");
		// The central inventory lists the home by its location and name.
		assertTrue(read(invXml), read(invXml).contains("LOC=\"" + home.getPath() + "\" NAME=\"TestHome\""));
		String comps = read(new File(home, "inventory/ContentsXML/comps.xml"));
		// The home's own comps.xml lists both the top-level component and the component it depends
		// on.
		assertTrue(comps, comps.contains("NAME=\"oracle.test\""));
		assertTrue(comps, comps.contains("NAME=\"oracle.test.lib\""));
		// no install type given: the top-level component's first one
		File[] logs = new File(inv, "logs").listFiles((d, n) -> n.startsWith("installActions"));
		assertTrue(read(logs[0]).contains("Installation type: Everything"));

		// the properties the top-level component left in the home's scripts do not outlive its deinstall
		Files.write(new File(home, "inventory/Scripts/oracle.test_EE.properties").toPath(),
			"test.home.prop=fromhome\n".getBytes(StandardCharsets.UTF_8));
		// The deinstall response names the home, the top-level component to remove and the home to
		// remove; -removeallfiles is passed on the command line as well.
		File drsp = new File(tmp.getRoot(), "deinstall.rsp");
		try (PrintWriter pw = new PrintWriter(drsp, "UTF-8"))
		{
			pw.println("ORACLE_HOME=\"" + home + "\"");
			pw.println("DEINSTALL_LIST={\"oracle.test\",\"1.0.0.0.0\"}");
			pw.println("REMOVE_HOMES={\"" + home + "\"}");
		}
		// A second scratch folder is used because "scratch" already exists in this case.
		System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch2").getPath());
		installer.resetCommandLineArgsTable();
		rc = installer.runInstaller(new String[] { "-silent", "-deinstall", "-removeallfiles",
			"-responseFile", drsp.getPath(), "-invPtrLoc", ptr.getPath() });
		assertEquals(0, rc);
		assertFalse(read(invXml), read(invXml).contains("TestHome"));
		assertFalse(home.exists());
		// The property written into the home's scripts is not left as a system property after the
		// deinstall.
		assertNull(System.getProperty("test.home.prop"));
	}

	/** A component whose deinstall fails stays in the inventory of its home, and the deinstall fails. */
	@Test
	public void aComponentThatFailsToDeinstallStaysInTheInventory() throws Exception
	{
		File home = install(tmp);
		// Removing oracle.test's context.xml from the home's component area makes its deinstall
		// fail.
		new File(home, "inventory/Components21/oracle.test/1.0.0.0.0/context.xml").delete();
		File drsp = new File(tmp.getRoot(), "deinstall.rsp");
		try (PrintWriter pw = new PrintWriter(drsp, "UTF-8"))
		{
			pw.println("ORACLE_HOME=\"" + home + "\"");
			// There is no REMOVE_HOMES here and no -removeallfiles, so the home and its comps.xml
			// remain to be read afterwards.
			pw.println("DEINSTALL_LIST={\"oracle.test\",\"1.0.0.0.0\"}");
		}
		System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch2").getPath());
		OiicInstaller installer = OiicInstaller.getOiicInstallerInstance();
		installer.resetCommandLineArgsTable();
		int rc = installer.runInstaller(new String[] { "-silent", "-deinstall", "-responseFile", drsp.getPath(),
			"-invPtrLoc", new File(tmp.getRoot(), "oraInst.loc").getPath() });
		assertTrue(rc != 0);
		String comps = read(new File(home, "inventory/ContentsXML/comps.xml"));
		assertTrue(comps, comps.contains("NAME=\"oracle.test\""));
	}

	/** A component whose context class does not load fails the install; the install still ends. */
	@Test(timeout = 60000)
	public void aComponentThatFailsToLoadFailsTheInstall() throws Exception
	{
		File products = stage(tmp.newFolder("stage"));
		String xml = read(products);
		// Only the text from COMP_LIST onward is changed, so oracle.test.lib alone gets a context
		// class that does not load; the top-level component keeps the real one.
		int at = xml.indexOf("<COMP_LIST>");
		Files.write(products.toPath(), (xml.substring(0, at) + xml.substring(at).replace(
			"oracle.sysman.oii.oiis.OiisCompContext", "oracle.test.NoContext")).getBytes(StandardCharsets.UTF_8));
		// The 60-second timeout fails the case if the install hangs instead of ending.
		assertTrue(install(tmp, products) != 0);
	}
}
