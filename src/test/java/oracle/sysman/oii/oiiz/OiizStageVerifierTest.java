/*
 * Builds a minimal install stage in a temporary folder. It holds a products.xml that lists
 * oracle.b as the top-level component requiring oracle.a, plus a manifest-only jar for each
 * component at the place its LOC_INFO names. OiizStageVerifier checks the stage and reports
 * through cb into log, which every assertion prints on failure. The valid case also generates a
 * response file and reads it back with OiiozResponseFileManager. The other cases either drop
 * oracle.a's COMP entry or delete its jar and run the verifier's main in a child JVM.
 */
package oracle.sysman.oii.oiiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A stage of two components, oracle.b depending on oracle.a, is verified and response files are
 * generated for it through the verifier's own entry points.
 */
public class OiizStageVerifierTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Collects every message the verifier reports; it is used as the assertion message to show why
     * a check failed.
     */
    private final StringBuilder log = new StringBuilder();
    private final OiizCallback cb = new OiizCallback()
    {
        public void appendToMessage(String sMsg)
        {
            log.append(sMsg).append('\n');
        }
    };

    /**
     * Returns one COMP element whose name and version decide all locations, e.g. oracle.a with
     * 1.0.0.0.0 points at Components/oracle.a/1.0.0.0.0/1/oracle.a.jar, which jar() must match.
     * The deps text is inserted verbatim, and the platform map uses the current platform.
     */
    private static String comp(String name, String ver, String plat, String deps)
    {
        return "<COMP NAME=\"" + name + "\" VER=\"" + ver + "\" BUILD_TIME=\"2008.01.01\" REP_VER=\"" + ver
            + "\" PLAT=\"" + plat + "\" STG_PLAT=\"" + plat + "\" LANGS=\"en\" CLONABLE=\"T\">"
            + "<EXT_NAME>" + name + " product</EXT_NAME><DESC>The " + name + " product</DESC>"
            + "<DESCID>" + name + "_DESC</DESCID>"
            + "<STG_INFO OSP_VER=\"10.1.0.0.0\"><INST_VER PLAT=\"ALL_PLATS\" VER=\"10.1.0.0.0\"/></STG_INFO>"
            + "<CMP_JAR_INFO><INFO NAME=\"contextClass\" VAL=\"oracle.sysman.oii.oiis.OiisCompContext\"/></CMP_JAR_INFO>"
            + "<LOC_INFO INST_DFN_LOC=\"Components/" + name + "/" + ver + "/1\" JAR_NAME=\"" + name
            + ".jar\" JAR_LOC=\"Components/" + name + "/" + ver + "/1\" FGRP_LOC=\"Components/" + name + "/"
            + ver + "/1/DataFiles\" DSK_NO=\"1\"/>"
            + "<BOOK NAME=\"" + name + ".book\"/><PRE_REQ DEF=\"F\"/><PROD_HOME DEF=\"F\"/>"
            + deps
            + "<PLAT_IDX_MAP><PLAT LIST=\"" + OiixPlatform.getCurrentPlatform() + "\"/></PLAT_IDX_MAP>"
            + "<LANG_IDX_MAP><LANG LIST=\"en\"/></LANG_IDX_MAP>"
            + "<DST_IDX_MAP><DST LIST=\"%ORACLE_HOME%\"/></DST_IDX_MAP>"
            + "</COMP>";
    }

    /** Writes the stage: products.xml and one install definition jar per component. */
    private File stage(boolean withDependee) throws Exception
    {
        // newFolder fails on a second call with the same name, so stage() can be called only once
        // per test.
        File stage = tmp.newFolder("stage");
        File products = new File(stage, "products.xml");
        // The common name of the running platform fills the PLAT attributes of the components and
        // of the dependency, so the components apply to this host.
        String plat = OiixPlatform.getCurrentPlatformCommonNameEx();
        try (PrintWriter pw = new PrintWriter(products, "UTF-8"))
        {
            pw.println("<?xml version=\"1.0\" standalone=\"yes\" ?>");
            pw.println("<PRD_LIST ORDERED=\"F\"><TL_LIST>");
            // oracle.b is placed under TL_LIST as the top-level component, with a Required group
            // of type All naming oracle.a 1.0.0.0.0.
            pw.println(comp("oracle.b", "2.0.0.0.0", plat,
                "<DEP_GRP_LIST><DEP_GRP NAME=\"Required\" TYPE=\"All\"><DEP_LIST>"
                + "<DEP NAME=\"oracle.a\" VER=\"1.0.0.0.0\" PLAT=\"" + plat + "\"/>"
                + "</DEP_LIST></DEP_GRP></DEP_GRP_LIST>"));
            pw.println("</TL_LIST><COMP_LIST>");
            // With false, oracle.a is absent from COMP_LIST, so oracle.b's dependency cannot be
            // resolved.
            if (withDependee)
                pw.println(comp("oracle.a", "1.0.0.0.0", plat, ""));
            pw.println("</COMP_LIST></PRD_LIST>");
        }
        // Both jars are written in every case, so the missing-dependee stage differs from the
        // valid one only in products.xml.
        jar(stage, "oracle.b", "2.0.0.0.0");
        jar(stage, "oracle.a", "1.0.0.0.0");
        return products;
    }

    /**
     * Writes a jar holding only a manifest, at the JAR_LOC and JAR_NAME that comp() gives the
     * component.
     */
    private static void jar(File stage, String name, String ver) throws Exception
    {
        File dir = new File(stage, "Components/" + name + "/" + ver + "/1");
        dir.mkdirs();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(dir, name + ".jar"))))
        {
            zos.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zos.write("Manifest-Version: 1.0\n".getBytes("UTF-8"));
            zos.closeEntry();
        }
    }

    /**
     * Runs before each test so the verifier gets its own scratch folder.
     */
    @Before
    public void scratch() throws Exception
    {
        // what the launcher sets
        System.setProperty("oracle.installer.scratchPath", tmp.newFolder("scratch").getPath());
    }

    /**
     * Returns true when verification finished without an error; the verifier is disposed before
     * its error flag is read.
     */
    private boolean verify(File products) throws Exception
    {
        OiizStageVerifier verifier = new OiizStageVerifier(products.getPath(), false, cb);
        verifier.verifyStage();
        verifier.dispose();
        return !verifier.isError();
    }

    @Test
    public void validStageVerifiesAndGetsAResponseFile() throws Exception
    {
        File products = stage(true);
        boolean valid = verify(products);
        assertTrue(log.toString(), valid);

        // 0 is the success code of generateRSPFile.
        assertEquals(log.toString(), 0, OiizStageVerifier.generateRSPFile(products.getPath(), cb));
        // The file is named after the top-level component with ".Custom.rsp" and is placed in a
        // Response folder beside products.xml.
        File rsp = new File(products.getParentFile(), "Response/oracle.b.Custom.rsp");
        assertTrue(log.toString(), rsp.isFile());
        // the installer reads it back
        OiiozResponseFileManager mgr = new OiiozResponseFileManager();
        mgr.addResponseFile(rsp.getPath());
        assertArrayEquals(new String[] { "oracle.b", "2.0.0.0.0" },
                          (String[]) mgr.getValue("TOPLEVEL_COMPONENT", null, true).getValue());
        // The stage location is stored as a relative path, not as the absolute temporary path.
        assertEquals("../stage/products.xml", mgr.getValue("FROM_LOCATION", null, true).getValue());
        // and a person too: every line is a comment, blank or NAME=value
        for (String line : new String(Files.readAllBytes(rsp.toPath()), "UTF-8").split("\r?\n"))
            assertTrue(line, line.isEmpty() || line.startsWith("#") || line.matches("[A-Z_]+=.*"));
    }

    @Test
    public void stageMissingADependeeIsInvalid() throws Exception
    {
        // The jars are all present, but oracle.a's COMP entry is missing, so verification must
        // fail.
        boolean valid = verify(stage(false));
        assertFalse(log.toString(), valid);
    }

    /** The verifier's main, as a user starts it, on a stage whose component jar is gone. */
    @Test
    public void stageMissingAComponentJarIsInvalid() throws Exception
    {
        File products = stage(true);
        // The path follows oracle.a's LOC_INFO.
        File jar = new File(products.getParentFile(), "Components/oracle.a/1.0.0.0.0/1/oracle.a.jar");
        assertTrue(jar.delete());
        // Starts a child JVM with the same class path and its own scratch folder, merging its
        // error stream into its output.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "-Doracle.installer.scratchPath=" + tmp.newFolder("main"),
            OiizStageVerifier.class.getName(), products.getPath()).redirectErrorStream(true).start();
        // The output is read before waitFor, so the child cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        // The exit code 1 and the message naming the deleted jar are the result the user sees.
        assertEquals(out, 1, p.waitFor());
        assertTrue(out, out.contains("The file " + jar.getPath() + " is missing from the staging area."));
    }
}
