/*
 * Each case builds a home directly through the inventory API, not by an install, and writes the
 * configuration XML for the home's one component. It then starts the runConfig main class as a
 * child process with the same class path. The child's output goes to a file read into m_out, which
 * the exit-code assertions print on failure. The logs under the home's cfgtoollogs/oui are
 * gathered to check each tool's recorded status. The tools are commands run through /bin/sh, so
 * the tests need a POSIX shell, and inventory control is disposed after each case because it is
 * process-wide.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * runConfig on a home that the inventory knows: the configuration tool that the home's
 * configuration XML names runs, and a failing tool makes the run fail. Each run is the utility's
 * own main in a JVM of its own, as the runConfig script starts it, since main ends with System.exit.
 */
public class OiicRunConfigTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by makeHome and read by writeConfigXML, runConfig and configLogs, so makeHome must run
     * first.
     */
    private File m_home;
    /** What the last run wrote to the console. */
    private String m_out;

    @After
    public void tearDown()
    {
        OiiiInstallAreaControl.dispose();
    }

    /** A home with the top-level component "comp" 1.0 in a new inventory, and its pointer file. */
    private void makeHome() throws Exception
    {
        String sInvLoc = tmp.newFolder("oraInventory").getAbsolutePath();
        m_home = tmp.newFolder("home");
        OiiiInstallAreaControl.initAreaControl(sInvLoc);
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory inv = iac.getInstallInventory();
        // addHome gives the home's index, which ties the component entry to this home through
        // setOHIndex and addCompInvEntry.
        int idx = inv.addHome("OraHome1", m_home.getPath(), 0).getIndex();
        OiiiCompInstallID cid = new OiiiCompInstallID("comp", new OiiiVersion("1.0"),
                                                      OiixPlatform.getCurrentPlatformVector());
        Vector langs = new Vector();
        langs.addElement(Locale.ENGLISH);
        OiiiInstallCompInvEntry e = new OiiiInstallCompInvEntry(cid, "comp/1.0", langs, new Vector(), "");
        e.setName("comp");
        e.setDescription("comp");
        e.setDescResourceId("COMPONENT_DESC");
        e.setInstallDefnLoc("Scripts");
        e.setInstallerVersion(OiicInstVersion.getInstallerVersion());
        e.setDeinstallVersion(OiicInstVersion.getInstallerVersion());
        e.setInstallTime(new Date());
        e.setOHIndex(idx);
        e.setTopLevel(true);
        e.setAreaControl(iac);
        inv.addCompInvEntry(e, idx);
        // The child process reads the inventory from disk, so the save must come before any run.
        iac.saveInstallInventory();
        // The pointer file in the home names the new inventory and gives an empty group.
        write(new File(m_home, "oraInst.loc"), "inventory_loc=" + sInvLoc + "\ninst_group=\n");
    }

    /** The configuration XML of "comp": one action with one step running the command. */
    private void writeConfigXML(String command) throws IOException
    {
        // The directory's relative path comes from OiiiInstallAreaControl and is resolved under
        // the home.
        File dir = new File(m_home, OiiiInstallAreaControl.getConfigXMLDirRltPath());
        dir.mkdirs();
        // One plug-in "tool" whose CmdExec is the command, and a configuration action with one
        // required step invoking it; the second test names this file in COMPONENT_XML.
        write(new File(dir, "comp.1_0.xml"),
              "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
              + "<agg:ComplexAggregate id=\"comp\" version=\"1.0\" xmlns:agg=\"urn:configuration-framework:aggregate\">\n"
              + "  <agg:PlugIn id=\"tool\"><agg:CmdExec>" + command + "</agg:CmdExec></agg:PlugIn>\n"
              + "  <agg:Action id=\"configuration\" types=\"configuration\">\n"
              + "    <agg:ActionStep required=\"true\">\n"
              + "      <agg:PlugInInvocation><agg:PlugInRef idref=\"tool\"/></agg:PlugInInvocation>\n"
              + "    </agg:ActionStep>\n"
              + "  </agg:Action>\n"
              + "</agg:ComplexAggregate>\n");
    }

    private static void write(File f, String text) throws IOException
    {
        Writer w = new FileWriter(f);
        try
        {
            w.write(text);
        }
        finally
        {
            w.close();
        }
    }

    /** Runs runConfig with the options and gives its exit code. */
    private int runConfig(String... options) throws Exception
    {
        // The child runs with the parent's java binary and class path, headless, with the
        // temporary root as the first argument after the class name.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            new File(new File(System.getProperty("java.home"), "bin"), "java").getPath(),
            "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
            OiicRunConfig.class.getName(), tmp.getRoot().getPath()));
        cmd.addAll(Arrays.asList(options));
        File out = tmp.newFile();
        // Standard error is merged into standard output and both go to a fresh file; waitFor
        // blocks until the child exits and returns its code.
        int code = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start().waitFor();
        m_out = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        return code;
    }

    private String configLogs() throws IOException
    {
        StringBuilder sb = new StringBuilder();
        // listFiles gives null when the log directory does not exist, and the loop condition then
        // yields an empty string.
        File[] logs = new File(m_home, "cfgtoollogs/oui").listFiles();
        for (int i = 0; logs != null && i < logs.length; i++)
            sb.append(new String(Files.readAllBytes(logs[i].toPath()), "UTF-8"));
        return sb.toString();
    }

    @Test
    public void configureRunsTheToolsOfTheHome() throws Exception
    {
        makeHome();
        // The tool writes tool.out by a relative name, so the check below passes only if the
        // command ran with the home as its working directory.
        writeConfigXML("/bin/sh -c \"echo configured > tool.out\"");

        int code = runConfig("ORACLE_HOME=" + m_home.getPath(), "ACTION=configure", "MODE=perform");
        assertEquals(m_out, 0, code);
        File out = new File(m_home, "tool.out");
        assertTrue(out.exists());
        assertEquals("configured", new String(Files.readAllBytes(out.toPath()), "UTF-8").trim());
        assertTrue(configLogs(), configLogs().contains("tool: PERFORMED_SUCCESS"));
    }

    @Test
    public void aFailingToolFailsTheRun() throws Exception
    {
        makeHome();
        // The tool exits with 3, yet runConfig's own code is expected to be 1, not the tool's
        // code.
        writeConfigXML("/bin/sh -c \"exit 3\"");

        int code = runConfig("ORACLE_HOME=" + m_home.getPath(), "ACTION=configure", "MODE=perform",
                             "COMPONENT_XML={comp.1_0.xml}");
        assertEquals(m_out, 1, code);
        // showStatus exits 0 even after the failed perform, and the gathered logs then hold the
        // component, plug-in, required flag and failed status.
        code = runConfig("ORACLE_HOME=" + m_home.getPath(), "ACTION=configure", "MODE=showStatus");
        assertEquals(m_out, 0, code);
        assertTrue(configLogs(), configLogs().contains("comp tool required PERFORMED_FAILED"));
    }
}
