/*
 * Creates a central inventory with one home holding component oracle.a through
 * OiiiInstallAreaControl, then drives the patching API of HomeOperationsServiceProviderImpl
 * against it. Each step opens the home, initializes it for reading and writing, changes the patch
 * inventory, saves and closes. The next step reopens the home, so every check reads what was
 * written to disk. Cached state in PatchInventoryFactory and OiiiInstallAreaControl is static, so
 * tearDown clears it after each test.
 */
package oracle.sysman.oui.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.glcm.opatch.common.api.ComponentCheckResult;
import oracle.glcm.opatch.common.api.PatchSubType;
import oracle.glcm.opatch.common.api.SessionMode;
import oracle.glcm.opatch.common.api.install.ComponentInfo;
import oracle.glcm.opatch.common.api.install.HomeOperations;
import oracle.glcm.opatch.common.api.install.HomeOperationsFactory;
import oracle.glcm.opatch.common.api.install.PatchInfo;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oui.patch.dao.OneOff;
import oracle.sysman.oui.patch.util.PatchUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The patching tool's round trip on a home registered in a central inventory: read its patches,
 * add one and save, read it back, remove it and save, read again.
 */
public class HomeOperationsServiceProviderImplTest
{
    /**
     * Holds the inventory, the home and the pointer file; all are deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test instance per test, so each test has its own provider.
     */
    private final HomeOperationsServiceProviderImpl provider = new HomeOperationsServiceProviderImpl();

    @After
    public void tearDown()
    {
        // The two static holders are cleared too, so a later test does not reuse inventory objects
        // tied to a deleted temporary folder.
        provider.clear();
        PatchInventoryFactory.clear();
        OiiiInstallAreaControl.dispose();
    }

    /** A central inventory with one home that has the component oracle.a, and its pointer file. */
    private String home() throws Exception
    {
        // Absolute paths, because the inventory stores the home location and the patching API
        // looks the home up by it.
        String sInvLoc = tmp.newFolder("oraInventory").getAbsolutePath();
        String sHomeLoc = tmp.newFolder("home1").getAbsolutePath();
        File ptr = new File(tmp.getRoot(), "oraInst.loc");
        try (FileWriter w = new FileWriter(ptr))
        {
            w.write("inventory_loc=" + sInvLoc + "\ninst_group=\n");
        }
        // The pointer file names the inventory; the system property tells the installer where that
        // file is.
        System.setProperty("oracle.installer.invPtrLoc", ptr.getPath());

        // The area control must be initialized on the inventory directory before
        // getInstallAreaControl returns it.
        OiiiInstallAreaControl.initAreaControl(sInvLoc);
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory inv = iac.getInstallInventory();
        OiiiOracleHomeInfo home = inv.addHome("OraHome1", sHomeLoc, 0);
        // The current platform vector makes the component match this host.
        OiiiCompInstallID cid = new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0.0.0.0"),
                                                      OiixPlatform.getCurrentPlatformVector());
        Vector langs = new Vector();
        langs.addElement(Locale.ENGLISH);
        OiiiInstallCompInvEntry e = new OiiiInstallCompInvEntry(cid, "oracle.a/1.0.0.0.0", langs, new Vector(), "");
        e.setName("oracle.a product");
        e.setDescription("The oracle.a product");
        e.setInstallerVersion(new OiiiVersion("10.1.0.0.0"));
        e.setDeinstallVersion(new OiiiVersion("10.1.0.0.0"));
        // A fixed install time keeps the written inventory independent of the clock.
        e.setInstallTime(new java.util.Date(1199145600000L));
        e.setOHIndex(home.getIndex());
        e.setTopLevel(true);
        e.setAreaControl(iac);
        inv.addCompInvEntry(e, home.getIndex());
        // Writes the inventory to disk; dispose then drops the in-memory copy so later opens read
        // the file.
        iac.saveInstallInventory();
        OiiiInstallAreaControl.dispose();
        return sHomeLoc;
    }

    private HomeOperations open(String home) throws Exception
    {
        // Clearing the provider first makes each open build a new instance from disk instead of
        // returning a cached one.
        provider.clear();
        HomeOperations ho = provider.getHomeOperationsInstance(home);
        // The home must be initialized for reading and writing before patches are added, removed
        // or saved.
        ho.initialize(SessionMode.READ_AND_WRITE);
        return ho;
    }

    /**
     * Builds a patch whose unique id is "9" followed by its id, e.g. "1" gives "91". It moves
     * oracle.a from 1.0.0.0.0 to patch level 1.0.0.0.1, lists its own id as its only bug, is
     * described as "Fix" plus its id, and supersedes the given ids.
     */
    private PatchInfo patch(String id, List<String> superseded) throws Exception
    {
        Map<ComponentInfo, ComponentCheckResult> comps = new HashMap<ComponentInfo, ComponentCheckResult>();
        comps.put(HomeOperationsFactory.getInstance().getComponentInfo("oracle.a", "1.0.0.0.0", "1.0.0.0.1", 0), null);
        return HomeOperationsFactory.getInstance().getPatchInfo(id, "9" + id, PatchSubType.UPDATE, comps,
            tmp.getRoot().getPath(), true, Arrays.asList(id), "Fix " + id, Collections.<String>emptyList(),
            Arrays.asList(Locale.ENGLISH), superseded, Calendar.getInstance());
    }

    /** The file lists of the patches a home has survive another patch's apply, rollback and saves. */
    @Test
    public void filesAndSupersededLinksSurviveApplyAndRollback() throws Exception
    {
        String home = home();
        HomeOperations ho = open(home);
        ho.addPatchToInventory(patch("1", Collections.<String>emptyList()));
        ho.addPatchToInventory(patch("2", Collections.<String>emptyList()));
        ho.saveInventory();
        ho.close();
        Path xml = Paths.get(PatchUtil.getHomePatchXML(home));
        // The saved XML is edited directly: String.replace changes every empty FILE_LIST, so
        // patches 1 and 2 each get one file entry.
        Files.write(xml, new String(Files.readAllBytes(xml), "UTF-8").replace("<FILE_LIST/>",
            "<FILE_LIST><FILE PARENT_PATH=\"%ORACLE_HOME%/bin/demo.sh\"/></FILE_LIST>").getBytes("UTF-8"));

        ho = open(home);
        // Patch 3 supersedes patch 1.
        PatchInfo third = patch("3", Arrays.asList("1"));
        ho.addPatchToInventory(third);
        ho.saveInventory();
        ho.close();
        ho = open(home);
        // After saving and reopening, patch 1 (unique id "91") has one superseding entry.
        assertEquals(1, PatchInventoryFactory.getHomeInventory(home).getOneOff("1", "91").getSupersededBy().size());
        // Rolling back patch 3 must remove its link from patch 1 and leave the file lists of 1 and
        // 2 as they were.
        ho.removePatchFromInventory(third);
        ho.saveInventory();
        ho.close();

        ho = open(home);
        for (String id : new String[] { "1", "2" })
        {
            OneOff o = PatchInventoryFactory.getHomeInventory(home).getOneOff(id, "9" + id);
            // Each patch still has exactly its one file with the edited path, and no superseding
            // entries.
            assertEquals(1, o.getFiles().size());
            assertEquals("%ORACLE_HOME%/bin/demo.sh", o.getFiles().iterator().next().getParentPath());
            assertTrue(o.getSupersededBy().isEmpty());
        }
        ho.close();
    }

    @Test
    public void patchIsAddedSavedReadBackAndRemoved() throws Exception
    {
        String home = home();
        HomeOperations ho = open(home);
        // A home just created has no patches.
        assertTrue(ho.getInstalledPatchesFromInventory().isEmpty());

        Map<ComponentInfo, ComponentCheckResult> comps = new HashMap<ComponentInfo, ComponentCheckResult>();
        comps.put(HomeOperationsFactory.getInstance().getComponentInfo("oracle.a", "1.0.0.0.0", "1.0.0.0.1", 0), null);
        Calendar when = Calendar.getInstance();
        // The arguments are: id 1234, unique id 5678, type, components, location, a flag, bugs 111
        // and 222, description, an empty list, languages, no superseded ids, and the time.
        PatchInfo patch = HomeOperationsFactory.getInstance().getPatchInfo("1234", "5678", PatchSubType.UPDATE,
            comps, tmp.getRoot().getPath(), true, Arrays.asList("111", "222"), "A fix", Collections.<String>emptyList(),
            Arrays.asList(Locale.ENGLISH), Collections.<String>emptyList(), when);
        ho.addPatchToInventory(patch);
        ho.saveInventory();
        ho.close();

        ho = open(home);
        // The description is also readable through the home inventory, found by id and unique id.
        assertEquals("A fix", PatchInventoryFactory.getHomeInventory(home).getOneOff("1234", "5678").getDescription());
        Set<PatchInfo> patches = ho.getInstalledPatchesFromInventory();
        assertEquals(1, patches.size());
        PatchInfo read = patches.iterator().next();
        assertEquals("1234", read.getPatchId());
        assertEquals("5678", read.getUniqueId());
        assertEquals(PatchSubType.UPDATE, read.getPatchSubType());
        assertEquals(Arrays.asList("111", "222"), read.getBugs());
        assertEquals("A fix", read.getDescription());
        ComponentInfo comp = read.getComponents().keySet().iterator().next();
        assertEquals("oracle.a", comp.getName());
        assertEquals("1.0.0.0.1", comp.getPatchLevel());
        // Reference count 1: one installed patch touches oracle.a.
        assertEquals(1, comp.getRefCount());

        // The object read back from disk is removed, not the one that was added.
        ho.removePatchFromInventory(read);
        ho.saveInventory();
        ho.close();

        ho = open(home);
        assertTrue(ho.getInstalledPatchesFromInventory().isEmpty());
        assertTrue(PatchInventoryFactory.getHomeInventory(home).getOneOffs().isEmpty());
        // After removal the component's reference count drops back to 0.
        assertEquals(0, ho.getPatchComponentsInOHForApply(comps.keySet()).iterator().next().getRefCount());
        ho.close();
    }
}
