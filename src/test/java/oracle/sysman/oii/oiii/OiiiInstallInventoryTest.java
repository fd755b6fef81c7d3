/*
 * Each case sets up the global install area control on a temporary inventory, adds homes and
 * component entries, and saves. It then disposes and reinitializes, so the second read comes only
 * from the saved files, and compares the results. entry fills every field with fixed values, so
 * read-back values compare with equals. The composite case writes two inventories and reads one of
 * them through the composite area control. tearDown resets both area controls and the composite
 * area's link to an inventory area, so no case sees another's state.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An inventory saved by the program reads back the same: the home list of the central
 * inventory, and the home's components with their dependencies.
 */
public class OiiiInstallInventoryTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown()
    {
        OiiiInstallAreaControl.dispose();
        OiiiCompositeAreaControl.dispose();
        OiiiCompositeAreaControl.setInventoryAreaControl(null);
    }

    /**
     * The location is name/version, for example oracle.b/2.0.0.0.0; the languages hold only
     * English, and the last constructor argument is an empty string.
     */
    private static OiiiInstallCompInvEntry entry(OiiiCompInstallID cid, Vector dependees, int homeIndex)
    {
        Vector langs = new Vector();
        langs.addElement(java.util.Locale.ENGLISH);
        OiiiInstallCompInvEntry e = new OiiiInstallCompInvEntry(cid, cid.getName() + "/" + cid.getVersion(),
                                                                langs, dependees, "");
        e.setName(cid.getName() + " product");
        e.setDescription("The " + cid.getName() + " product");
        e.setDescResourceId("COMPONENT_DESC");
        e.setBuildTime("2008.01.01 00:00:00 UTC");
        e.setInstallDefnLoc("Scripts");
        e.setJarName(cid.getName() + ".jar");
        e.setInstallerVersion(new OiiiVersion("11.1.0.6.0"));
        e.setDeinstallVersion(new OiiiVersion("11.1.0.6.0"));
        // A fixed install time lets the read-back time be compared with equals.
        e.setInstallTime(new Date(1199145600000L));
        e.setOHIndex(homeIndex);
        return e;
    }

    @Test
    public void savedInventoryReadsBackTheSame() throws Exception
    {
        String sInvLoc = tmp.newFolder("oraInventory").getAbsolutePath();
        String sHomeLoc = tmp.newFolder("home1").getAbsolutePath();

        OiiiInstallAreaControl.initAreaControl(sInvLoc);
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory inv = iac.getInstallInventory();
        // A new inventory folder starts with no homes.
        assertTrue(inv.getHomes().isEmpty());

        OiiiOracleHomeInfo home = inv.addHome("OraHome1", sHomeLoc, 0);
        // The home's index is what ties component entries and dependency pairs to this home.
        int idx = home.getIndex();
        OiiiCompInstallID cidA = new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0.0.0.0"),
                                                       OiixPlatform.getCurrentPlatformVector());
        OiiiCompInstallID cidB = new OiiiCompInstallID("oracle.b", new OiiiVersion("2.0.0.0.0"),
                                                       OiixPlatform.getCurrentPlatformVector());
        Vector depsB = new Vector();
        // oracle.b depends on oracle.a in the same home; the pair keeps both the component id and
        // the home index.
        depsB.addElement(new OiiiCompIdOhPair(cidA, idx));
        OiiiInstallCompInvEntry a = entry(cidA, new Vector(), idx);
        OiiiInstallCompInvEntry b = entry(cidB, depsB, idx);
        b.setTopLevel(true);
        // Both entries get the area control before they are added.
        a.setAreaControl(iac);
        b.setAreaControl(iac);
        inv.addCompInvEntry(a, idx);
        inv.addCompInvEntry(b, idx);
        iac.saveInstallInventory();
        assertTrue(new File(iac.getInventoryFileLoc()).exists());

        // read everything again, from the files only
        OiiiInstallAreaControl.dispose();
        OiiiInstallAreaControl.initAreaControl(sInvLoc);
        OiiiInstallInventory inv2 = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
        // The reread inventory has the one home, with the same name and index.
        assertEquals(1, inv2.getHomes().size());
        OiiiOracleHomeInfo home2 = inv2.getHomeWithLocation(sHomeLoc);
        assertNotNull(home2);
        assertEquals("OraHome1", home2.getName());
        assertEquals(idx, home2.getIndex());

        Vector comps = inv2.getAllCompsVect(idx);
        // Exactly the two saved entries come back for the home.
        assertEquals(2, comps.size());
        OiiiInstallCompInvEntry a2 = inv2.getInstallCompInvEntry(cidA, idx);
        OiiiInstallCompInvEntry b2 = inv2.getInstallCompInvEntry(cidB, idx);
        assertNotNull(a2);
        assertNotNull(b2);
        assertEquals(cidA, a2.getCompInstallID());
        assertEquals(cidB, b2.getCompInstallID());
        assertFalse(a2.isTopLevel());
        assertTrue(b2.isTopLevel());
        assertEquals("oracle.b product", b2.getName());
        assertEquals(new OiiiVersion("11.1.0.6.0"), b2.getInstallerVersion());
        // The install time and location survive the save as equal values.
        assertEquals(b.getInstallTime(), b2.getInstallTime());
        assertEquals(b.getLocation(), b2.getLocation());
        assertEquals(1, b2.getDependees().size());
        OiiiCompIdOhPair dep = (OiiiCompIdOhPair) b2.getDependees().elementAt(0);
        assertEquals(cidA, dep.getCompID());
        assertEquals(idx, dep.getOHIndex());
        // oracle.a was saved with an empty dependee list, and it reads back empty.
        assertTrue(a2.getDependees().isEmpty());
    }

    /**
     * An entry saved with a null install time reads back with null, while its neighbour keeps its
     * time, so a missing time gets no value on load.
     */
    @Test
    public void componentWithoutInstallTimeReadsBackWithoutOne() throws Exception
    {
        String sInvLoc = tmp.newFolder("inv").getAbsolutePath();
        OiiiInstallAreaControl.initAreaControl(sInvLoc);
        OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
        OiiiInstallInventory inv = iac.getInstallInventory();
        int idx = inv.addHome("OraHome1", tmp.newFolder("home").getAbsolutePath(), 0).getIndex();
        OiiiCompInstallID cidA = new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0.0.0.0"),
                                                       OiixPlatform.getCurrentPlatformVector());
        OiiiCompInstallID cidB = new OiiiCompInstallID("oracle.b", new OiiiVersion("2.0.0.0.0"),
                                                       OiixPlatform.getCurrentPlatformVector());
        inv.addCompInvEntry(entry(cidA, new Vector(), idx), idx);
        OiiiInstallCompInvEntry b = entry(cidB, new Vector(), idx);
        b.setInstallTime(null);
        inv.addCompInvEntry(b, idx);
        iac.saveInstallInventory();

        OiiiInstallAreaControl.dispose();
        OiiiInstallAreaControl.initAreaControl(sInvLoc);
        OiiiInstallInventory inv2 = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
        assertNotNull(inv2.getInstallCompInvEntry(cidA, idx).getInstallTime());
        assertNull(inv2.getInstallCompInvEntry(cidB, idx).getInstallTime());
    }

    @Test
    public void librariesAreAddedFromSubdirectoriesWhenRecursing() throws Exception
    {
        OiiiInstallAreaControl.initAreaControl(tmp.newFolder("inv").getAbsolutePath());
        OiiiInstallInventory inv = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
        int idx = inv.addHome("OraHome1", tmp.newFolder("home").getAbsolutePath(), 0).getIndex();
        File libs = tmp.newFolder("libs");
        // One jar named name_version sits in a subfolder, and one whose name holds no version sits
        // at the top level.
        new File(libs, "sub").mkdir();
        new File(libs, "sub/oracle.lib_1.0.0.0.0.jar").createNewFile();
        new File(libs, "noversion.jar").createNewFile();
        // With recursion on, the versioned jar in sub is added and noversion.jar is returned as
        // not added, leaving exactly one library of type 0 in the home.
        java.util.ArrayList notAdded = inv.addLibrariesToHome(libs.getAbsolutePath(), idx, true);
        assertEquals(1, notAdded.size());
        assertEquals(1, inv.getLibsInfo(idx).getLibrariesOfType(0).size());
    }
    @Test
    public void compositeAreaReadsItsOwnHomesComponents() throws Exception
    {
        String sOther = tmp.newFolder("other").getAbsolutePath();
        String sInv = tmp.newFolder("inv").getAbsolutePath();
        OiiiCompInstallID cidB = new OiiiCompInstallID("oracle.b", new OiiiVersion("2.0.0.0.0"),
                                                       OiixPlatform.getCurrentPlatformVector());
        OiiiCompInstallID cidA = new OiiiCompInstallID("oracle.a", new OiiiVersion("1.0.0.0.0"),
                                                       OiixPlatform.getCurrentPlatformVector());
        // Iteration 0 writes the inventory "other" with oracle.b, and iteration 1 writes "inv"
        // with oracle.a; each home is the first in its inventory.
        OiiiCompInstallID[] cids = {cidB, cidA};
        String[] invs = {sOther, sInv};
        int idx = 0;
        for (int i = 0; i < 2; i++)
        {
            OiiiInstallAreaControl.dispose();
            OiiiInstallAreaControl.initAreaControl(invs[i]);
            OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
            // idx keeps the value from the last iteration and is used below for the home of
            // "other".
            idx = iac.getInstallInventory().addHome("OraHome1", tmp.newFolder("home" + i).getAbsolutePath(), 0).getIndex();
            iac.getInstallInventory().addCompInvEntry(entry(cids[i], new Vector(), idx), idx);
            iac.saveInstallInventory();
        }
        // the default area is inv; the composite area is other, with its own home at the same index
        OiiiCompositeAreaControl.initAreaControl(sOther);
        OiiiCompositeAreaControl cac = OiiiCompositeAreaControl.getInstallAreaControl();
        // Reading through the composite area returns oracle.b alone, from the home in "other", not
        // oracle.a from the default area's home at the same index.
        Vector comps = OiiiInstallXMLReader.getReader().readComps(cac, idx).getCompsVect();
        assertEquals(1, comps.size());
        assertEquals(cidB, ((OiiiInstallCompInvEntry) comps.elementAt(0)).getCompInstallID());
    }
}
