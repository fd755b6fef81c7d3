/*
 * Builds component IDs from a name, a version, a replace version and a platform list. Checks how
 * OiiiCompInstallID compares them, which versions an ID covers, and how OiiiCompIDPool shares
 * instances. plats turns platform constants into the Vector of Integers the constructor takes, and
 * cid fills the remaining constructor arguments with fixed values. The pool test clears the shared
 * singleton pool before and after it runs, so other tests find the pool empty.
 */
package oracle.sysman.oii.oiii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.Test;

/**
 * The rules of component IDs: equality, the version range an ID stands for, and pooling.
 */
public class OiiiCompInstallIDTest
{
    private static Vector plats(int... ids)
    {
        Vector v = new Vector();
        for (int id : ids)
            v.addElement(Integer.valueOf(id));
        return v;
    }

    private static OiiiCompInstallID cid(String name, String ver, String repVer, Vector plats)
    {
        // The trailing 1, 2, 0 are the same for every ID here, so IDs differ only in name,
        // versions and platforms.
        return new OiiiCompInstallID(name, new OiiiVersion(ver), plats, new OiiiVersion(repVer), 1, 2, 0);
    }

    @Test
    public void equalityTakesNameVersionAndPlatforms()
    {
        OiiiCompInstallID a = cid("oracle.server", "10.2.0.1.0", "10.1.0.0.0", plats(OiixPlatform.LINUX));
        // The replace version takes no part in equals or hashCode.
        assertEquals(a, cid("oracle.server", "10.2.0.1.0", "9.0.0.0.0", plats(OiixPlatform.LINUX)));
        assertEquals(a.hashCode(), cid("oracle.server", "10.2.0.1.0", "10.1.0.0.0", plats(OiixPlatform.LINUX)).hashCode());
        assertNotEquals(a, cid("oracle.server", "10.2.0.2.0", "10.1.0.0.0", plats(OiixPlatform.LINUX)));
        assertNotEquals(a, cid("oracle.client", "10.2.0.1.0", "10.1.0.0.0", plats(OiixPlatform.LINUX)));
        assertNotEquals(a, cid("oracle.server", "10.2.0.1.0", "10.1.0.0.0", plats(OiixPlatform.WINDOWS_NT)));
        // equals also accepts a bare String that matches the name.
        assertTrue(a.equals("oracle.server"));

        // platforms only have to meet for the looser comparison
        OiiiCompInstallID both = cid("oracle.server", "10.2.0.1.0", "10.1.0.0.0",
                                     plats(OiixPlatform.LINUX, OiixPlatform.WINDOWS_NT));
        // equals needs the same platform list, so LINUX alone differs from LINUX plus WINDOWS_NT.
        // equalsWithPlatInt needs only one platform in common.
        assertNotEquals(a, both);
        assertTrue(a.equalsWithPlatInt(both));
        assertFalse(a.equalsWithPlatInt(cid("oracle.server", "10.2.0.1.0", "10.1.0.0.0",
                                            plats(OiixPlatform.WINDOWS_NT))));
        // equalsNoPlat holds when the given platform is in both lists; WINDOWS_NT is missing from
        // a, so the second call fails.
        assertTrue(a.equalsNoPlat(both, OiixPlatform.LINUX));
        assertFalse(a.equalsNoPlat(both, OiixPlatform.WINDOWS_NT));

        // a patch never equals the component it patches
        assertNotEquals(a, new OiiiPatchInstallID(a, new OiiiVersion("10.2.0.1.1"), plats(OiixPlatform.LINUX)));
    }

    @Test
    public void anIdStandsForTheVersionsFromItsReplaceVersionUp()
    {
        OiiiCompInstallID installed = cid("oracle.server", "10.2.0.3.0", "10.2.0.1.0", plats(OiixPlatform.LINUX));
        // installed covers the range from its replace version, 10.2.0.1.0, up to its own
        // 10.2.0.3.0, and both ends count. 10.2.0.4.0 above the range, 10.1.0.5.0 below it and a
        // different name are all refused.
        assertTrue(installed.isCompatible(cid("oracle.server", "10.2.0.1.0", "10.2.0.1.0", plats(OiixPlatform.LINUX))));
        assertTrue(installed.isCompatible(cid("oracle.server", "10.2.0.3.0", "10.2.0.3.0", plats(OiixPlatform.LINUX))));
        assertFalse(installed.isCompatible(cid("oracle.server", "10.2.0.4.0", "10.2.0.4.0", plats(OiixPlatform.LINUX))));
        assertFalse(installed.isCompatible(cid("oracle.server", "10.1.0.5.0", "10.1.0.5.0", plats(OiixPlatform.LINUX))));
        assertFalse(installed.isCompatible(cid("oracle.client", "10.2.0.2.0", "10.2.0.2.0", plats(OiixPlatform.LINUX))));

        OiiiCompInstallID older = cid("oracle.server", "10.2.0.2.0", "10.2.0.2.0", plats(OiixPlatform.LINUX));
        // installed's replace version, 10.2.0.1.0, is at or below older's 10.2.0.2.0, so installed
        // can replace older on LINUX. It cannot on WINDOWS_NT, which neither ID lists, and the
        // replacement never goes the other way.
        assertTrue(installed.canReplace(older, OiixPlatform.LINUX));
        assertFalse(installed.canReplace(older, OiixPlatform.WINDOWS_NT));
        assertFalse(older.canReplace(installed, OiixPlatform.LINUX));

        // with the patch test, a patch also stands for its base component's versions
        OiiiPatchInstallID patch = new OiiiPatchInstallID(older, new OiiiVersion("10.2.0.2.5"), plats(OiixPlatform.LINUX));
        OiiiCompInstallID wanted = cid("oracle.server", "10.2.0.2.3", "10.2.0.2.3", plats(OiixPlatform.LINUX));
        // With the patch test flag set, patch 10.2.0.2.5 on base 10.2.0.2.0 covers 10.2.0.2.3, but
        // not 10.2.0.2.6, which lies above the patch version.
        assertTrue(patch.isCompatible(wanted, false, true));
        assertFalse(patch.isCompatible(cid("oracle.server", "10.2.0.2.6", "10.2.0.2.6", plats(OiixPlatform.LINUX)), false, true));
    }

    @Test
    public void thePoolHandsOutOneInstancePerId()
    {
        OiiiCompIDPool pool = OiiiCompIDPool.getInstance();
        pool.clearPool();
        // Equal IDs built separately come back as the first pooled instance.
        OiiiCompInstallID first = pool.get(cid("oracle.rdbms", "11.1.0.6.0", "11.1.0.6.0", plats(OiixPlatform.LINUX)));
        assertSame(first, pool.get(cid("oracle.rdbms", "11.1.0.6.0", "11.1.0.6.0", plats(OiixPlatform.LINUX))));
        OiiiCompInstallID ext = cid("oracle.rdbms", "11.1.0.6.0", "11.1.0.6.0", plats(OiixPlatform.LINUX));
        // The external dependency flag keeps this otherwise equal ID from being matched to the
        // pooled instance.
        ext.setExtDep(true);
        assertFalse(first == pool.get(ext));
        OiiiCompInstallID unknown = cid("oracle.other", "1.0", "1.0", plats(OiixPlatform.LINUX));
        // For an ID the pool does not hold yet, getElement hands back the argument itself.
        assertSame(unknown, pool.getElement(unknown));
        pool.clearPool();
    }
}
