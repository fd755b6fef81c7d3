/*
 * Each case builds, in a temporary folder, a central inventory with the homes "home" and "other"
 * and a pointer file naming it. It then removes "home" in one of two ways: by starting the cleanup
 * app in its own JVM (runCleanupApp), or by driving the cleanup engine in this JVM
 * (cleanWithEngine). It then checks what was deleted and what must stay. makeHomes must run first,
 * because both runners read m_home and m_invPtr. The installer's area control and the
 * "oracle.installer." system properties are global to the JVM, so clearInstallerProperties resets
 * them before and after every case.
 */
package oracle.sysman.oii.oiic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oui.clean.Cleanup;
import oracle.sysman.oui.clean.CleanupContextUnix;
import oracle.sysman.oui.clean.CleanupFactory;
import oracle.sysman.oui.clean.util.CleanupLogging;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cleaning up a home on a cluster of this machine: the cleanup app, and the cleanup engine that
 * deinstall drives, remove the home's files and its entry in the central inventory, on the local
 * node and then on the remote node (this machine again, through the cluster layer).
 */
public class OiicCleanupTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These three are set by makeHomes: the inventory directory, the pointer file that names it,
     * and the home that the cleanup removes.
     */
    private String m_invLoc;
    private File m_invPtr;
    private File m_home;

    @Before
    @After
    public void clearInstallerProperties()
    {
        OiiiInstallAreaControl.dispose();
        // Keys are removed through the iterator, because removing from the key set inside a
        // for-each loop would throw ConcurrentModificationException; this drops flags such as the
        // ouiApiMode one that the last case sets.
        for (Iterator it = System.getProperties().keySet().iterator(); it.hasNext();)
        {
            if (((String) it.next()).startsWith("oracle.installer."))
                it.remove();
        }
    }

    /** An inventory with the homes "home" (holding a file) and "other", and its pointer file. */
    private void makeHomes() throws Exception
    {
        makeHomes(tmp.newFolder("home"));
    }

    /**
     * The home gets bin/tool so it holds a file to delete. The second home "other" stays
     * registered, so each case can check that only the named home's entry goes.
     */
    private void makeHomes(File home) throws Exception
    {
        m_invLoc = tmp.newFolder("oraInventory").getPath();
        m_home = home;
        new File(m_home, "bin").mkdirs();
        write(new File(m_home, "bin/tool"), "tool\n");
        OiiiInstallAreaControl.initAreaControl(m_invLoc);
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        iac.getInstallInventory().addHome("OraHome1", m_home.getPath(), 0);
        iac.getInstallInventory().addHome("OraHome2", tmp.newFolder("other").getPath(), 0);
        iac.saveInstallInventory();
        // Disposing after saving makes the cleanup and readInventory load the inventory from the
        // files on disk, not from this in-memory copy.
        OiiiInstallAreaControl.dispose();
        m_invPtr = new File(tmp.getRoot(), "oraInst.loc");
        // The pointer names the inventory location and leaves inst_group empty.
        write(m_invPtr, "inventory_loc=" + m_invLoc + "\ninst_group=\n");
    }

    private static void write(File f, String text) throws IOException
    {
        // FileWriter uses the platform's default charset; the finally closes the writer even when
        // write throws.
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

    /**
     * Runs the cleanup engine on the home, with the given oracle base (none if null), locally and
     * on node2; it must end with exit code 0.
     */
    private void cleanWithEngine(String sBase) throws Exception
    {
        Properties props = new Properties();
        props.setProperty(Cleanup.HOME, m_home.getPath());
        // ORACLE_BASE is set only for a non-null argument, so null leaves it unset while "" sets
        // it to an empty value.
        if (sBase != null)
            props.setProperty("ORACLE_BASE", sBase);
        // With node2 as a remote node, cleanRemote has a node to work on after cleanLocal.
        props.setProperty("REMOTE_NODES", "node2");
        props.setProperty("oracle.installer.invPtrLoc", m_invPtr.getPath());
        props.setProperty("oracle.installer.oui_loc", tmp.getRoot().getPath());
        props.setProperty("oracle.installer.jre_loc", System.getProperty("java.home"));
        Cleanup cleanup = CleanupFactory.getCleanupInstance();
        cleanup.initialize(props);
        assertTrue(cleanup.validateInputs());
        // The calls follow the engine's order: initialize, validateInputs, prepare, cleanLocal,
        // then cleanRemote, with dispose after the exit code is read.
        cleanup.prepare();
        assertTrue(cleanup.cleanLocal());
        assertTrue(cleanup.cleanRemote());
        int code = cleanup.getExitCode();
        cleanup.dispose();
        // The clean summary is the failure message, so a nonzero code shows what each step
        // reported.
        assertEquals(cleanup.getCleanSummary().toString(), 0, code);
    }

    private OiiiInstallInventory readInventory() throws Exception
    {
        // Disposing first makes the read go to the inventory files the cleanup rewrote.
        OiiiInstallAreaControl.dispose();
        OiiiInstallAreaControl.initAreaControl(m_invLoc);
        return OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
    }

    /**
     * Runs the cleanup app as a user starts it: its own JVM with the launcher's properties, on a
     * cluster with the remote node node2, given more properties and variables; the app must end
     * with exit code 0. Returns its output.
     */
    private String runCleanupApp(String[] props, String... vars) throws Exception
    {
        // Both stdout and stderr go to this file, which is read after the process ends.
        File out = tmp.newFile();
        // The child is the running JRE's java, with a fresh scratch folder and
        // clusterEnabled=true, so the app takes the cluster path and sees REMOTE_NODES={node2}.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            new File(new File(System.getProperty("java.home"), "bin"), "java").getPath(),
            "-Doracle.installer.scratchPath=" + tmp.newFolder().getPath(),
            "-Doracle.installer.oui_loc=" + tmp.getRoot().getPath(),
            "-Doracle.installer.jre_loc=" + System.getProperty("java.home"),
            "-Doracle.installer.clusterEnabled=true"));
        // Extra properties come before -cp, so they are JVM options; vars come after the app's own
        // arguments, so they are app arguments such as ORACLE_BASE=....
        cmd.addAll(Arrays.asList(props));
        cmd.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"),
            OiicCleanup.class.getName(), "-silent", "ORACLE_HOME=" + m_home.getPath(),
            "REMOTE_NODES={node2}", "-invPtrLoc", m_invPtr.getPath()));
        cmd.addAll(Arrays.asList(vars));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
        // After 30 seconds a hung app is killed and awaited, so the output file is complete before
        // it is read.
        boolean bEnded = p.waitFor(30, TimeUnit.SECONDS);
        if (!bEnded)
            p.destroyForcibly().waitFor();
        String sOut = new String(Files.readAllBytes(out.toPath()), "UTF-8");

        // Both checks come after the output is read, so a failure message carries everything the
        // app printed.
        assertTrue("the cleanup did not end: " + sOut, bEnded);
        assertEquals(sOut, 0, p.exitValue());
        return sOut;
    }

    @Test
    public void cleanupAppRemovesTheHomeAndItsEntry() throws Exception
    {
        makeHomes();
        File outside = tmp.newFolder("outside");
        write(new File(outside, "data"), "data\n");
        // A link inside the home points to a folder outside it; deleting the home must remove the
        // link but not the data behind it.
        Files.createSymbolicLink(new File(m_home, "link").toPath(), outside.toPath());
        String sOut = runCleanupApp(new String[0]);
        // This is the summary line the app prints for the remote node.
        assertTrue(sOut, sOut.contains("Deleting the directory " + m_home.getPath()
            + " on the nodes node2.: The cleanup succeeded."));
        assertFalse(m_home.exists());
        assertTrue(new File(outside, "data").exists());
        OiiiInstallInventory inv = readInventory();
        assertNull(inv.getHomeWithLocation(m_home.getPath()));
        assertNotNull(inv.getHomeWithLocation(new File(tmp.getRoot(), "other").getPath()));
    }

    @Test
    public void cleanupAppKeepsAnOracleBaseWithOtherContent() throws Exception
    {
        File base = tmp.newFolder("base");
        makeHomes(tmp.newFolder("base", "product", "db"));
        // "prod" is no part of the home, though its path begins the home's path
        write(new File(tmp.newFolder("base", "prod"), "notes.txt"), "keep\n");
        // A list file holding the one line "admin" is passed as
        // oracle.installer.OBaseCleanupPtrLoc, and the base is given to the app as ORACLE_BASE.
        File list = tmp.newFile("obase.lst");
        write(list, "admin\n");
        String sOut = runCleanupApp(new String[] {"-Doracle.installer.OBaseCleanupPtrLoc=" + list.getPath()},
            "ORACLE_BASE=" + base.getPath());

        assertFalse(sOut, m_home.exists());
        assertTrue(sOut, new File(base, "prod/notes.txt").exists());
    }

    @Test
    public void cleanupEngineRemovesTheHomeAndItsEntry() throws Exception
    {
        makeHomes();
        cleanWithEngine(null);

        assertFalse(m_home.exists());
        OiiiInstallInventory inv = readInventory();
        assertNull(inv.getHomeWithLocation(m_home.getPath()));
        assertNotNull(inv.getHomeWithLocation(new File(tmp.getRoot(), "other").getPath()));
    }

    @Test
    public void cleanupKeepsWhatALinkInTheHomePointsTo() throws Exception
    {
        makeHomes();
        File outside = tmp.newFolder("outside");
        write(new File(outside, "data"), "data\n");
        // The same outside link as in the app case, here with ORACLE_BASE set to an empty value.
        Files.createSymbolicLink(new File(m_home, "link").toPath(), outside.toPath());

        cleanWithEngine("");

        assertFalse(m_home.exists());
        assertTrue(new File(outside, "data").exists());
    }

    @Test
    public void cleanupKeepsABaseHoldingAFolderNamedLikeThePrefixOfTheHome() throws Exception
    {
        makeHomes(tmp.newFolder("base", "db"));
        // base/d sits beside the home base/db, and its name "d" is a string prefix of "db"; its
        // file must survive the cleanup of the base.
        File data = new File(tmp.getRoot(), "base/d/data");
        data.getParentFile().mkdirs();
        write(data, "data\n");

        cleanWithEngine(new File(tmp.getRoot(), "base").getPath());

        assertFalse(m_home.exists());
        assertTrue(data.exists());
    }

    @Test
    public void removingTheLocalNodeReportsTheDefaultPointerSharingItsInventory()
    {
        // no pointer is passed, so the default one is in use
        System.setProperty("oracle.installer.ouiApiMode", "true");
        // The clean summary is shared static state; clearing it leaves only this case's messages,
        // which are compared as one whole string.
        CleanupLogging.getCleanSummary().clear();
        CleanupContextUnix context = new CleanupContextUnix();
        context.init();
        context.processNodeRemoval();
        context.leftOverInvPtrCleanupMsg();

        // Exactly one message is expected, and it names the default pointer /etc/oraInst.loc on
        // the local node.
        assertEquals("[Deleting the inventory pointer rm -r /etc/oraInst.loc on the local node.]",
            CleanupLogging.getCleanSummary().toString());
    }
}
