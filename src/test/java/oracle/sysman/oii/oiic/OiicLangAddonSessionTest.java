package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompJarInfo;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Adding a language silently: a home holds a product in English, the stage offers it in English
 * and French, and the add-languages run records French for the product in the home's inventory.
 */
public class OiicLangAddonSessionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The product's texts. */
	public static class Res extends java.util.ListResourceBundle
	{
		protected Object[][] getContents()
		{
			return new Object[][] { { "COMPONENT_DESC", "The A product" } };
		}
	}

	private static void jar(File f, String[][] entries) throws Exception
	{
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

	/** A stage with the product oracle.a in English and French. */
	private File stage(File root) throws Exception
	{
		String plat = OiixPlatform.getPlatformCommonName(OiixPlatform.getCurrentPlatform());
		File products = new File(root, "products.xml");
		try (PrintWriter pw = new PrintWriter(products, "UTF-8"))
		{
			pw.println("<?xml version=\"1.0\" standalone=\"yes\" ?>");
			pw.println("<PRD_LIST><TL_LIST>");
			pw.println("<COMP NAME=\"oracle.a\" VER=\"1.0.0.0.0\" BUILD_TIME=\"2008.01.01\" REP_VER=\"1.0.0.0.0\""
				+ " PLAT=\"" + plat + "\" STG_PLAT=\"" + plat + "\" LANGS=\"en fr\">"
				+ "<EXT_NAME>A product</EXT_NAME><DESC>The A product</DESC>"
				+ "<STG_INFO OSP_VER=\"10.1.0.0.0\"><INST_VER PLAT=\"ALL_PLATS\" VER=\"10.1.0.0.0\"/></STG_INFO>"
				+ "<CMP_JAR_INFO><INFO NAME=\"fileMapObj\" VAL=\"filemap.xml\"/>"
				+ "<INFO NAME=\"contextClass\" VAL=\"oracle.sysman.oii.oiis.OiisCompContext\"/>"
				+ "<INFO NAME=\"resources\" VAL=\"" + Res.class.getName() + "\"/>"
				+ "<INFO NAME=\"actionsClass\" VAL=\"oracle.sysman.oii.oiis.OiisCompActions\"/></CMP_JAR_INFO>"
				+ "<LOC_INFO INST_DFN_LOC=\"comp\" JAR_NAME=\"oracle.a.jar\" JAR_LOC=\"comp\" FGRP_LOC=\"comp/fg\" DSK_NO=\"1\"/>"
				+ "<PRE_REQ DEF=\"F\"/><PROD_HOME DEF=\"F\"/>"
				+ "<PLAT_IDX_MAP><PLAT LIST=\"" + OiixPlatform.getCurrentPlatform() + "\"/></PLAT_IDX_MAP>"
				+ "<LANG_IDX_MAP><LANG LIST=\"en\"/><LANG LIST=\"fr\"/></LANG_IDX_MAP>"
				+ "<DST_IDX_MAP><DST LIST=\"%ORACLE_HOME%\"/></DST_IDX_MAP>"
				+ "</COMP>");
			pw.println("</TL_LIST><COMP_LIST></COMP_LIST></PRD_LIST>");
		}
		jar(new File(root, "comp/oracle.a.jar"), new String[][] { { "filemap.xml", "<FILE_MAP/>" } });
		return products;
	}

	@Test
	public void addedLanguageIsRecordedInTheHomeInventory() throws Exception
	{
		File invLoc = tmp.newFolder("oraInventory");
		File home = tmp.newFolder("home");
		File invPtr = new File(tmp.getRoot(), "oraInst.loc");
		try (PrintWriter pw = new PrintWriter(invPtr, "UTF-8"))
		{
			pw.println("inventory_loc=" + invLoc.getAbsolutePath());
			pw.println("inst_group=");
		}
		System.setProperty("oracle.installer.invPtrLoc", invPtr.getAbsolutePath());

		// the home, with oracle.a installed in English
		OiicStandardInventorySession invSession = new OiicStandardInventorySession("test", "1");
		invSession.initSession(OiiiInstallAreaControl.ACCESSLEVEL_READWRITE);
		OiiiInstallAreaControl iac = invSession.getInstallAreaControl();
		OiiiInstallInventory inv = iac.getInstallInventory();
		int idx = inv.addHome("OraHome1", home.getAbsolutePath(), 0).getIndex();
		OiiiCompInstallID cid = new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0.0.0.0"), OiixPlatform.getCurrentPlatformVector());
		Vector langs = new Vector();
		langs.addElement(Locale.ENGLISH);
		OiiiInstallCompInvEntry e = new OiiiInstallCompInvEntry(cid, "oracle.a/1.0.0.0.0", langs, new Vector(), "");
		e.setName("A product");
		e.setDescription("The A product");
		e.setStageVersion(new OiiiVersion("10.1.0.0.0"));
		OiisCompProperties props = new OiisCompProperties(cid);
		props.setCompJarInfo(new OiisCompJarInfo());
		props.getCompJarInfo().getProperties().setProperty("contextClass", "oracle.sysman.oii.oiis.OiisCompContext");
		e.setCompProperties(props);
		e.setLocationInXMLInventory("Components21/oracle.a/1.0.0.0.0");
		e.setInstallerVersion(new OiiiVersion("10.1.0.0.0"));
		e.setDeinstallVersion(new OiiiVersion("10.1.0.0.0"));
		e.setInstallTime(new Date());
		e.setOHIndex(idx);
		e.setTopLevel(true);
		e.setAreaControl(iac);
		inv.addCompInvEntry(e, idx);
		iac.saveInstallInventory();
		new OiisCompContext().writeXMLContext(iac.getXMLContextLoc(idx, e.getLocationInXMLInventory()));
		OiicPullSession.resetLangAddonMode(); // writing the context asked for the mode before the run sets it
		invSession.endSession();

		File products = stage(tmp.newFolder("stage"));
		File rsp = new File(tmp.getRoot(), "addlangs.rsp");
		try (PrintWriter pw = new PrintWriter(rsp, "UTF-8"))
		{
			pw.println("FROM_LOCATION=\"" + products + "\"");
			pw.println("ORACLE_HOME=\"" + home + "\"");
			pw.println("ORACLE_HOME_NAME=\"OraHome1\"");
			pw.println("SELECTED_LANGUAGES={\"fr\"}");
		}
		System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch").getAbsolutePath());
		OiicExitCode.setExitCode(0);
		int code = OiicInstaller.getOiicInstallerInstance().runInstaller(new String[] { "-addLangs", "-silent",
			"-responseFile", rsp.getPath(), "-invPtrLoc", invPtr.getAbsolutePath() });
		assertEquals(0, code);

		OiiiInstallAreaControl.dispose();
		OiiiInstallAreaControl.initAreaControl(invLoc.getAbsolutePath());
		OiiiInstallInventory after = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
		Vector recorded = after.getInstallCompInvEntry(cid, idx).getLanguages();
		assertTrue(recorded.toString(), recorded.contains(Locale.FRENCH));
		assertTrue(recorded.toString(), recorded.contains(Locale.ENGLISH));
		OiiiInstallAreaControl.dispose();
	}
}
