/*
 * Each case builds a one-product stage by writing products.xml and packing jars through the
 * helpers of OiicSilentInstallTest. It drives the installer singleton through run, which writes a
 * response file and appends the response-file and inventory-pointer options. The test makes three
 * installs in order on the same inventory: both languages into a second home, English only into
 * the first home, then -addLangs with French into the first home. The French file must be absent
 * after the English install, so its presence afterwards shows the add-languages run copied it.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A product staged in English and French: an install in both languages records both, and after
 * an English install the add-languages run copies its French files into the home and records
 * French for it.
 */
public class OiicLangAddonSessionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The product's texts. */
	public static class Res extends java.util.ListResourceBundle
	{
		/**
		 * Public and static so it can be instantiated from its class name, which the stage gives
		 * in the resources entry, without an outer instance.
		 */
		protected Object[][] getContents()
		{
			return new Object[][] { { "COMPONENT_DESC", "The A product" } };
		}
	}

	/**
	 * A stage with the product oracle.a in English and French: its group "files" holds a.txt for
	 * every language and, in language set 1 (French), nls/fr/a_fr.msg.
	 */
	private File stage(File root) throws Exception
	{
		// PLAT and STG_PLAT take the platform's common name while PLAT_IDX_MAP lists the platform
		// value itself, so the product matches the platform running the test.
		String plat = OiixPlatform.getPlatformCommonName(OiixPlatform.getCurrentPlatform());
		File products = new File(root, "products.xml");
		try (PrintWriter pw = new PrintWriter(products, "UTF-8"))
		{
			pw.println("<?xml version=\"1.0\" standalone=\"yes\" ?>");
			pw.println("<PRD_LIST><TL_LIST>");
			// In LANG_IDX_MAP, language set 1 has BITSET {1}, bit 1 being the second entry of the
			// list "en fr", counting from 0.
			pw.println("<COMP NAME=\"oracle.a\" VER=\"1.0.0.0.0\" BUILD_TIME=\"2008.01.01\" REP_VER=\"1.0.0.0.0\""
				+ " PLAT=\"" + plat + "\" STG_PLAT=\"" + plat + "\" LANGS=\"en fr\">"
				+ "<EXT_NAME>A product</EXT_NAME><DESC>The A product</DESC>"
				+ "<STG_INFO OSP_VER=\"10.1.0.0.0\"><INST_VER PLAT=\"ALL_PLATS\" VER=\"10.1.0.0.0\"/></STG_INFO>"
				+ "<CMP_JAR_INFO><INFO NAME=\"fileMapObj\" VAL=\"filemap.xml\"/>"
				+ "<INFO NAME=\"contextClass\" VAL=\"oracle.sysman.oii.oiis.OiisCompContext\"/>"
				+ "<INFO NAME=\"resources\" VAL=\"" + Res.class.getName() + "\"/>"
				+ "<INFO NAME=\"actionsClass\" VAL=\"" + OiicSilentInstallTest.CopyActions.class.getName() + "\"/></CMP_JAR_INFO>"
				+ "<LOC_INFO INST_DFN_LOC=\"comp\" JAR_NAME=\"oracle.a.jar\" JAR_LOC=\"comp\" FGRP_LOC=\"comp/fg\" DSK_NO=\"1\"/>"
				+ "<PRE_REQ DEF=\"F\"/><PROD_HOME DEF=\"F\"/>"
				+ "<PLAT_IDX_MAP><PLAT LIST=\"" + OiixPlatform.getCurrentPlatform() + "\"/></PLAT_IDX_MAP>"
				+ "<LANG_IDX_MAP><LANG LIST=\"en fr\"/><LANGSET IDX=\"1\" BITSET=\"{1}\"/></LANG_IDX_MAP>"
				+ "<DST_IDX_MAP><DST LIST=\"%ORACLE_HOME%\"/></DST_IDX_MAP>"
				+ "</COMP>");
			pw.println("</TL_LIST><COMP_LIST></COMP_LIST></PRD_LIST>");
		}
		// files.xml lists a.txt with LANGSET 0 and files.1.0.xml lists the French message with
		// LANGSET 1; the group jars under comp/fg hold the contents, whose byte counts match the
		// SIZE attributes: "a\n" is 2 and "bonjour\n" is 8.
		OiicSilentInstallTest.jar(new File(root, "comp/oracle.a.jar"), new String[][] {
			{ "filemap.xml", "<FILE_MAP><GROUP NAME=\"files\" ARCHIVE=\"T\" LOC=\"\" JAR=\"files\" ENTRIES=\"files\"/></FILE_MAP>" },
			{ "files.xml", "<ENTRIES><FILE SRC=\"a.txt\" DST=\"%ORACLE_HOME%/a.txt\" SIZE=\"2\" DIR=\"F\" LANGSET=\"0\" PLATSET=\"0\"/></ENTRIES>" },
			{ "files.1.0.xml", "<ENTRIES><FILE SRC=\"a_fr.msg\" DST=\"%ORACLE_HOME%/nls/fr/a_fr.msg\" SIZE=\"8\" DIR=\"F\" LANGSET=\"1\" PLATSET=\"0\"/></ENTRIES>" } });
		OiicSilentInstallTest.jar(new File(root, "comp/fg/files.jar"), new String[][] { { "a.txt", "a\n" } });
		OiicSilentInstallTest.jar(new File(root, "comp/fg/files.1.0.jar"), new String[][] { { "a_fr.msg", "bonjour\n" } });

		OiicSilentInstallTest.actionLibrary(root, plat);
		return products;
	}

	private int run(String rspText, String... opts) throws Exception
	{
		// Each run gets its own response file and scratch folder, so nothing from an earlier run
		// is reused.
		File rsp = File.createTempFile("run", ".rsp", tmp.getRoot());
		Files.write(rsp.toPath(), rspText.getBytes(StandardCharsets.UTF_8));
		System.setProperty("oracle.installer.scratchPath", tmp.newFolder().getAbsolutePath());
		// The add-languages mode is reset before each run so a mode set by an earlier -addLangs
		// run cannot carry over.
		OiicPullSession.resetLangAddonMode();
		OiicInstaller installer = OiicInstaller.getOiicInstallerInstance();
		installer.resetCommandLineArgsTable();
		// The given options come first, then four fixed arguments; for example, opts {"-addLangs",
		// "-silent"} give six arguments with "-responseFile" at index 2.
		String[] args = new String[opts.length + 4];
		System.arraycopy(opts, 0, args, 0, opts.length);
		System.arraycopy(new String[] { "-responseFile", rsp.getPath(), "-invPtrLoc",
			new File(tmp.getRoot(), "oraInst.loc").getPath() }, 0, args, opts.length, 4);
		return installer.runInstaller(args);
	}

	@Test
	public void installInEnglishThenAddFrench() throws Exception
	{
		File home = new File(tmp.getRoot(), "home");
		try (PrintWriter pw = new PrintWriter(new File(tmp.getRoot(), "oraInst.loc"), "UTF-8"))
		{
			pw.println("inventory_loc=" + new File(tmp.getRoot(), "oraInventory"));
			// inst_group is the group owning the temporary root, read as a POSIX attribute.
			pw.println("inst_group=" + Files.readAttributes(tmp.getRoot().toPath(),
				java.nio.file.attribute.PosixFileAttributes.class).group().getName());
		}
		String common = "FROM_LOCATION=\"" + stage(tmp.newFolder("stage")) + "\"\nORACLE_HOME=\"" + home
			+ "\"\nORACLE_HOME_NAME=\"OraHome1\"\n";
		File fr = new File(home, "nls/fr/a_fr.msg");

		// an install in both languages records both for the product
		File home2 = new File(tmp.getRoot(), "home2");
		// The shared response text is reused for the second home by replacing the home path and
		// name, and COMPONENT_LANGUAGES here names both languages.
		assertEquals(0, run(common.replace(home.getPath(), home2.getPath()).replace("OraHome1", "OraHome2")
			+ "TOPLEVEL_COMPONENT={\"oracle.a\",\"1.0.0.0.0\"}\nCOMPONENT_LANGUAGES={\"en\",\"fr\"}\n", "-silent"));
		String comps = new String(Files.readAllBytes(new File(home2, "inventory/ContentsXML/comps.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(comps, comps.contains("LANGS=\"en fr\""));

		// the install copies only the files of the languages selected
		assertEquals(0, run(common + "TOPLEVEL_COMPONENT={\"oracle.a\",\"1.0.0.0.0\"}\nSELECTED_LANGUAGES={\"en\"}\n", "-silent"));
		assertTrue(new File(home, "a.txt").exists());
		assertFalse(fr.exists());

		// This run gives no TOPLEVEL_COMPONENT and selects only fr.
		assertEquals(0, run(common + "SELECTED_LANGUAGES={\"fr\"}\n", "-addLangs", "-silent"));
		assertEquals("bonjour\n", new String(Files.readAllBytes(fr.toPath()), StandardCharsets.UTF_8));
		comps = new String(Files.readAllBytes(new File(home, "inventory/ContentsXML/comps.xml").toPath()),
			StandardCharsets.UTF_8);
		// After the add, the home's component record lists both languages, as the install that
		// chose both at once recorded.
		assertTrue(comps, comps.contains("LANGS=\"en fr\""));
	}
}
