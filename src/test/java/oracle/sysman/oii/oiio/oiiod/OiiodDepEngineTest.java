/*
 * Tests the dependency engine against a stage inventory that each test fills through stage() and
 * then hands to engine(), which resolves the tree for one top-level component before returning.
 * Tests then read the install plan or the full ordered list, or take rule and selector nodes from
 * the tree and change what is selected. JUnit makes a new instance for each test method, so
 * m_stage starts empty every time and graphs never mix between tests. Within one test, anything
 * staged after buildGraph() joins the same inventory before engine() reads it.
 */
package oracle.sysman.oii.oiio.oiiod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.Test;

/**
 * The dependency engine on a small staged graph, as the stage verifier runs it: TOP needs A (which
 * needs C, staged as 1.2 replacing from 1.0), one of B1 and B2, and optionally O. The session
 * plan's readers walk the components to install backwards, so they come dependents first.
 */
public class OiiodDepEngineTest
{
    private OiiiStageInventory m_stage = new OiiiStageInventory();

    /**
     * One helper makes both the staged IDs and the IDs that rules ask for; the third argument
     * fills the ID's second version slot, and the trailing ints are the same for every ID built
     * here.
     */
    private static OiiiCompInstallID id(String name, String ver, String replaceVer)
    {
	return new OiiiCompInstallID(name, new OiiiVersion(ver), new Vector(), new OiiiVersion(replaceVer), 1, 2, 0);
    }

    /**
     * The rule name is also passed as its third constructor argument. The wanted IDs are copied in
     * array order, and later tests depend on that order when they read a rule's children by index.
     */
    private static OiisDepRule rule(String name, int type, OiiiCompInstallID[] ids)
    {
	Vector v = new Vector();
	for (int i = 0; i < ids.length; i++)
	    v.addElement(ids[i]);
	return new OiisDepRule(name, type, name, v);
    }

    /**
     * Names the entry after its component, gives it the rules as its dependencies with an empty
     * second list, and adds it to m_stage at index 0. It returns the ID so a caller can stage a
     * component and use it as the top level in one step.
     */
    private OiiiCompInstallID stage(OiiiCompInstallID cid, OiisDepRule[] rules)
    {
	OiiiStageCompInvEntry e = new OiiiStageCompInvEntry(cid, "stage", "groups", new Vector(), "jars");
	e.setName(cid.getName());
	Vector v = new Vector();
	for (int i = 0; i < rules.length; i++)
	    v.addElement(rules[i]);
	OiisDeps deps = new OiisDeps(v, new Vector());
	deps.setResourceBundle(null);
	e.setDeps(deps);
	m_stage.addCompInvEntry(e, 0);
	return cid;
    }

    /**
     * The engine is set up first (inventories, platform, prerequisites off, top-level IDs), and
     * only then do buildCompArray and depModeApply resolve the tree. A dependee that cannot be
     * resolved therefore fails inside this helper, as the missing-dependee case shows.
     */
    private OiiodDepEngine engine(OiiiCompInstallID top) throws Exception
    {
	OiiodDepEngine eng = new OiiodDepEngine((OiicInstallTimeSession) null, true);
	eng.setInventories(m_stage, new OiiiInstallInventory());
	eng.setCurrentPlatform(0);
	eng.setExecutePreReq(false);
	eng.setCurrentTLIDs(new OiiiCompInstallID[] { top });
	eng.buildCompArray();
	eng.depModeApply(false);
	return eng;
    }

    private OiiiCompInstallID buildGraph()
    {
	// Two versions of C are staged so the engine has to choose: A asks for C 1.1, and only the 1.2
	// entry, whose range starts at 1.0, covers it; the 0.9 entry's range is 0.9 alone.
	stage(id("C", "1.2", "1.0"), new OiisDepRule[0]);
	stage(id("C", "0.9", "0.9"), new OiisDepRule[0]);
	stage(id("A", "1.0", "1.0"), new OiisDepRule[] {
	    rule("needsC", OiisDepRule.ALL, new OiiiCompInstallID[] { id("C", "1.1", "1.1") }) });
	stage(id("B1", "1.0", "1.0"), new OiisDepRule[0]);
	stage(id("B2", "1.0", "1.0"), new OiisDepRule[0]);
	stage(id("O", "1.0", "1.0"), new OiisDepRule[0]);
	return stage(id("TOP", "1.0", "1.0"), new OiisDepRule[] {
	    rule("core", OiisDepRule.ALL, new OiiiCompInstallID[] { id("A", "1.0", "1.0") }),
	    rule("flavour", OiisDepRule.ONE_OF, new OiiiCompInstallID[] { id("B1", "1.0", "1.0"), id("B2", "1.0", "1.0") }),
	    rule("extras", OiisDepRule.OPTIONAL, new OiiiCompInstallID[] { id("O", "1.0", "1.0") }) });
    }

    private static String names(Vector ids)
    {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < ids.size(); i++)
	{
	    OiiiCompInstallID cid = (OiiiCompInstallID) ids.elementAt(i);
	    sb.append(i > 0 ? " " : "").append(cid.getName()).append(' ').append(cid.getVersion());
	}
	return sb.toString();
    }

    @Test
    public void requiredChainIsPlannedDependentsFirst() throws Exception
    {
	OiiiCompInstallID top = buildGraph();
	// A patch on C 1.2 with no rules of its own; it appears in the plan but not in
	// getOrderedComps.
	stage(new OiiiPatchInstallID(id("C", "1.2", "1.0"), new OiiiVersion("1.2.0.1"), new Vector()), new OiisDepRule[0]);
	OiiodDepEngine eng = engine(top);
	// C resolves to the highest staged version whose range takes 1.1, its patch just ahead of
	// it so that it goes in after it; O stays out
	assertEquals("TOP 1.0 B1 1.0 A 1.0 C 1.2.0.1 C 1.2", names(eng.calcCompsToInstall()));
	// The ordered list also holds optional O and the unchosen B2, which the plan leaves out, but
	// it has no patch entry and C only once.
	assertEquals("TOP 1.0 O 1.0 B2 1.0 B1 1.0 A 1.0 C 1.2", names(eng.getOrderedComps()));

	// TOP declares three rules, yet two entries come back here.
	Vector vInfo = eng.getDependeeInfo(id("TOP", "1.0", "1.0"), 0);
	assertEquals(2, vInfo.size());
    }

    @Test
    public void oneAlternativeOnlyIsTaken() throws Exception
    {
	OiiodDepEngine eng = engine(buildGraph());
	OiiodDepNode top = eng.getDepNode(id("TOP", "1.0", "1.0"));
	// Index 1 is "flavour" because rules keep their declared order, and its children follow the
	// order of the IDs passed to rule(): 0 is B1 and 1 is B2.
	OiiodDepRuleNode flavour = (OiiodDepRuleNode) top.getRules().elementAt(1);
	OiiodRuleSelector b1 = (OiiodRuleSelector) flavour.getChildren().elementAt(0);
	OiiodRuleSelector b2 = (OiiodRuleSelector) flavour.getChildren().elementAt(1);

	// B1 is already chosen (it is in the plan of the first test), so selecting B2 as well breaks
	// the one-of rule, and the check reports one error.
	assertTrue(b2.select(null));
	Vector vErrors = new Vector();
	eng.checkTreeCorrectness(vErrors);
	assertEquals(1, vErrors.size());

	// With B1 deselected only one alternative is left, and the plan takes B2 in B1's place.
	assertTrue(b1.deselect(null));
	assertEquals("TOP 1.0 B2 1.0 A 1.0 C 1.2", names(eng.calcCompsToInstall()));

	// a required dependee cannot be deselected
	OiiodRuleSelector a = (OiiodRuleSelector) ((OiiodDepRuleNode) top.getRules().elementAt(0)).getChildren().elementAt(0);
	assertTrue(!a.deselect(null));
    }

    @Test
    public void conflictingVersionsAndMissingDependeesFail() throws Exception
    {
	// X is staged at 1.0 and at 2.0, each with a range covering only its own version. T needs X
	// 1.0 directly and X 2.0 through Y, so no single X fits both needs. The conflict only appears
	// at calcCompsToInstall, not inside engine().
	stage(id("X", "1.0", "1.0"), new OiisDepRule[0]);
	stage(id("X", "2.0", "2.0"), new OiisDepRule[0]);
	stage(id("Y", "1.0", "1.0"), new OiisDepRule[] {
	    rule("y", OiisDepRule.ALL, new OiiiCompInstallID[] { id("X", "2.0", "2.0") }) });
	OiiiCompInstallID top = stage(id("T", "1.0", "1.0"), new OiisDepRule[] {
	    rule("t", OiisDepRule.ALL, new OiiiCompInstallID[] { id("X", "1.0", "1.0"), id("Y", "1.0", "1.0") }) });
	try
	{
	    engine(top).calcCompsToInstall();
	    fail("two versions of X were accepted");
	}
	catch (OiiodDepException e)
	{
	    assertEquals(1, e.getErrorCode());
	}

	// L's dependee was never staged, so this fails earlier, already inside engine(), and with a
	// different error code. The X, Y and T entries left in m_stage play no part because L is the
	// top.
	OiiiCompInstallID lone = stage(id("L", "1.0", "1.0"), new OiisDepRule[] {
	    rule("l", OiisDepRule.ALL, new OiiiCompInstallID[] { id("MISSING", "1.0", "1.0") }) });
	try
	{
	    engine(lone);
	    fail("a missing required dependee was accepted");
	}
	catch (OiiodDepException e)
	{
	    assertEquals(3, e.getErrorCode());
	}
    }
    @Test
    public void componentReferencedFromItsOwnHomeIsNotUnreferenced() throws Exception
    {
	OiiiInstallInventory inv = new OiiiInstallInventory();
	// Home indices are taken from the returned homes rather than assumed.
	int h1 = inv.addHome("H1", "/h1", 0).getIndex();
	int h2 = inv.addHome("H2", "/h2", 0).getIndex();
	Vector plat = OiixPlatform.getCurrentPlatformVector();
	OiiiCompInstallID c = new OiiiCompInstallID("C", new OiiiVersion("1.0"), plat);
	OiiiCompInstallID t1 = new OiiiCompInstallID("T1", new OiiiVersion("1.0"), plat);
	OiiiCompInstallID t2 = new OiiiCompInstallID("T2", new OiiiVersion("1.0"), plat);
	OiiiInstallCompInvEntry ec = new OiiiInstallCompInvEntry(c, "", new Vector(), new Vector(), "");
	OiiiInstallCompInvEntry e1 = new OiiiInstallCompInvEntry(t1, "", new Vector(), new Vector(), "");
	OiiiInstallCompInvEntry e2 = new OiiiInstallCompInvEntry(t2, "", new Vector(), new Vector(), "");
	e1.setTopLevel(true);
	e2.setTopLevel(true);
	// its first referencer is top-level in the other home, the second in its own
	ec.addReferencer(new OiiiCompIdOhPair(t2, h2));
	ec.addReferencer(new OiiiCompIdOhPair(t1, h1));
	inv.addCompInvEntry(ec, h1);
	inv.addCompInvEntry(e1, h1);
	inv.addCompInvEntry(e2, h2);
	// C's first referencer is in H2, yet C counts as referenced in H1. T1 has no referencers but
	// is top-level, and it is not reported either, so the list for H1 is empty.
	assertEquals(0, OiiodDepEngineHelper.getUnrefComps(inv, h1).size());
    }
}
