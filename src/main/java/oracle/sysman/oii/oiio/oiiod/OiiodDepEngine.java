/*
 * Every result the engine gives rests on one graph kept in m_vNodes, m_vPatchNodes, m_oRoot and
 * m_oTopRule, which buildCompArray makes anew and m_bBuilt marks as current. The inventories and
 * top-level IDs must be in place before that build, since the build reads them and later setters
 * of the platform or inventories do not mark the graph stale. depModeApply then sets the selection
 * flags on those nodes, and the checks, install lists, home pairs and disk figures all read those
 * flags through post-order walks from the top-level selectors. The computed install list and
 * volume figures are cached, and a rebuild, a fresh depModeApply or dispose clears them, so they
 * are recalculated on next request.
 */
package oracle.sysman.oii.oiio.oiiod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInstallMiniPatchsetInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallOneoffInvEntry;
import oracle.sysman.oii.oiii.OiiiOneoffIdOhPair;
import oracle.sysman.oii.oiii.OiiiPatchInstallID;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiioz.OiiozResponseFileManager;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisDepRule;
import oracle.sysman.oii.oiis.OiisDepRuleComp;
import oracle.sysman.oii.oiis.OiisDepRuleProperty;
import oracle.sysman.oii.oiis.OiisDeps;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisPatchSetContents;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * The dependency engine. From the top-level components chosen and the install type of each, it
 * builds the graph of the staged components their rules name (buildCompArray), selects what the
 * install types select (depModeApply), checks that every selected component's rules are met and
 * no two versions of a component are chosen (checkTreeCorrectness), and gives the components to
 * install, the components that need them before their dependees, as the session plan's readers
 * walk it backwards (calcCompsToInstall). A dependee is
 * the highest staged version in the range the rule names, or else one installed in that range.
 */
public class OiiodDepEngine
{
    // -----------------------------------------------------------------------
    // ---------------------------- Private Data -----------------------------
    // -----------------------------------------------------------------------
    private OiicPullSession m_oPullSession;
    /**
     * Always set by both constructors, whereas m_oPullSession is null for a session that is not a
     * pull session, so every use of m_oPullSession is guarded for null.
     */
    private OiicInstallTimeSession m_oSession;
    /**
     * When true, inventories are not fetched from the session, the session's own install choices
     * are ignored for top-level modes, and no response file dependees are read.
     */
    private boolean m_bStageMode;

    private OiiiStageInventory m_oStageInv;
    private OiiiInstallInventory m_oInstallInv;
    /**
     * Passed to every compatible-entry lookup in the stage and installed inventories.
     */
    private int m_nPlatform;
    /**
     * When false, checkPreReq returns 0 for every component without looking at its context.
     */
    private boolean m_bExecutePreReq = true;
    /**
     * Null means buildCompArray takes the IDs from the session; getCurrentTLIDs turns null into an
     * empty array.
     */
    private OiiiCompInstallID[] m_aTLIDs;
    private OiiodIDepEngErrListener m_oErrListener;

    // The graph: all component nodes, the patch nodes made for patch levels, and the node above
    // the top-level components
    private Vector m_vNodes = new Vector();
    /**
     * Patch nodes are kept apart from m_vNodes, so getDepNode and the walks never see them;
     * addPatchNode keeps this list free of equal duplicates.
     */
    private Vector m_vPatchNodes = new Vector();
    /**
     * A synthetic root; m_oTopRule hangs below it and holds one selector per top-level component.
     */
    private OiiodDepNode m_oRoot;
    private OiiodDepRuleNode m_oTopRule;
    // component name -> OiiodReplaceRangeComps, the staged versions of a component
    private Hashtable m_hReplaceRanges = new Hashtable();
    /**
     * Set by buildCompArray, even when it then throws, and cleared by setCurrentTLIDs and dispose;
     * depModeApply and calcCompsToInstall build first when it is false.
     */
    private boolean m_bBuilt;

    // Results of calcCompsToInstall
    private Vector m_vOrderedNodes;
    /**
     * Null until calcCompsToInstall succeeds; a rebuild or depModeApply sets it back to null so
     * stale IDs are never handed out.
     */
    private Vector m_vCompsToInstall;
    /**
     * Cached result of calcSpace for getRequiredSpace; invalidateVolumeInfo and any rebuild or
     * reselection drop it.
     */
    private List m_vVolumeInfo;
    // component name -> message of a failed prerequisite check
    private Hashtable m_hPreReqErrors = new Hashtable();

    // -----------------------------------------------------------------------
    // --------------------------- Public Constructor ------------------------
    // -----------------------------------------------------------------------
    public OiiodDepEngine(OiicPullSession session)
    {
	// A pull session serves as both the plain session and the pull session, so home indexes and
	// component installations come from the same object.
	m_oPullSession = session;
	m_oSession = session;
	m_nPlatform = OiixPlatform.getCurrentPlatform();
    }

    /** An engine for a session that works on a stage only, such as the stage verifier. */
    public OiiodDepEngine(OiicInstallTimeSession session, boolean bStageMode)
    {
	m_oSession = session;
	// Only a pull session can supply component installations, response files and inventories; any
	// other session leaves m_oPullSession null and those features off.
	if (session instanceof OiicPullSession)
	    m_oPullSession = (OiicPullSession) session;
	m_bStageMode = bStageMode;
	m_nPlatform = OiixPlatform.getCurrentPlatform();
    }

    // -----------------------------------------------------------------------
    // -------------------------------- Settings -----------------------------
    // -----------------------------------------------------------------------
    public void setInventories(OiiiStageInventory stageInv, OiiiInstallInventory installInv)
    {
	// loadInventories only fills fields that are still null, so inventories given here win over
	// the session's; call this before the graph is built.
	m_oStageInv = stageInv;
	m_oInstallInv = installInv;
    }

    /** The platform dependees must run on; 0 for any. */
    public void setCurrentPlatform(int nPlatform)
    {
	// Changing this does not clear m_bBuilt, so an already built graph keeps the dependees chosen
	// under the old platform until the next build.
	m_nPlatform = nPlatform;
    }

    public void setExecutePreReq(boolean bExecute)
    {
	m_bExecutePreReq = bExecute;
    }

    public void setCurrentTLIDs(OiiiCompInstallID[] ids)
    {
	m_aTLIDs = ids;
	// The graph belongs to the old top-level set, so the next depModeApply or calcCompsToInstall
	// rebuilds it.
	m_bBuilt = false;
    }

    public OiiiCompInstallID[] getCurrentTLIDs()
    {
	// Callers can loop over the result without a null check.
	return (m_aTLIDs == null) ? new OiiiCompInstallID[0] : m_aTLIDs;
    }

    public void setErrListener(OiiodIDepEngErrListener listener)
    {
	m_oErrListener = listener;
    }

    public boolean isTopLevelSelComp(OiiiCompInstallID cid)
    {
	OiiiCompInstallID[] ids = getCurrentTLIDs();
	for (int i = 0; i < ids.length; i++)
	    if (ids[i].equals(cid))
		return true;
	return false;
    }

    // -----------------------------------------------------------------------
    // ----------------------------- The graph -------------------------------
    // -----------------------------------------------------------------------

    /** Builds the graph and applies the install types chosen, as an install starts. */
    public void depBuild() throws OiiodDepException
    {
	// depModeApply would build by itself when m_bBuilt is false, but building here first lets
	// build errors surface before any selection starts.
	buildCompArray();
	try
	{
	    depModeApply(false);
	}
	catch (OiifbCancelException e)
	{
	    // A cancel during selection is reported with code 3, the same code buildCompArray uses for
	    // unresolved dependencies.
	    throw new OiiodDepException(3, e.getMessage());
	}
    }

    /**
     * Builds the graph below the current top-level components. Every dependee that can be found
     * is in the graph when this returns; one that a rule requires and neither the stage nor the
     * installed homes have ends in an exception afterwards.
     */
    public void buildCompArray() throws OiiodDepException
    {
	// Must run before the loop below, which reads m_oStageInv for every top-level ID.
	loadInventories();
	// Top-level IDs come from the session's "ToplevelComps" variable when it holds an ID array,
	// otherwise from the pull session's selected top-level IDs.
	if (m_aTLIDs == null && m_oSession != null && m_oSession.getSessionContext() != null)
	{
	    Object o = m_oSession.getSessionContext().getVarValue("ToplevelComps");
	    if (o instanceof OiiiCompInstallID[])
		m_aTLIDs = (OiiiCompInstallID[]) o;
	    else if (m_oPullSession != null && m_oPullSession.getSelTopLevelCompID() != null)
		m_aTLIDs = m_oPullSession.getSelTopLevelCompIDs();
	}

	// A new graph every time; the cached install list, order and volume figures are cleared
	// because they point at nodes of the old graph.
	m_vNodes = new Vector();
	m_vPatchNodes = new Vector();
	m_hReplaceRanges = new Hashtable();
	m_vOrderedNodes = null;
	m_vCompsToInstall = null;
	m_vVolumeInfo = null;
	m_oRoot = OiiodDepNode.createRoot();
	// The top rule is OPTIONAL, so checkTreeCorrectness never fails it however the top-level
	// selectors are set.
	m_oTopRule = new OiiodDepRuleNode(m_oRoot, new OiisDepRule("TopLevelComponents", OiisDepRule.OPTIONAL, "", null));
	m_oTopRule.setVisible(true);
	m_oTopRule.setExpandedByDefault(true);

	Vector vErrors = new Vector();
	OiiiCompInstallID[] ids = getCurrentTLIDs();
	for (int i = 0; i < ids.length; i++)
	{
	    // The exact staged entry is tried first, then a compatible staged entry for m_nPlatform.
	    OiiiCompInvEntry entry = m_oStageInv.getStageCompInvEntry(ids[i]);
	    if (entry == null)
		entry = m_oStageInv.getCompatCompEntry(ids[i], 0, m_nPlatform);
	    if (entry == null)
	    {
		// A missing top-level component is recorded and skipped, so one build reports every
		// missing component at once.
		vErrors.addElement("The component " + ids[i] + " is not in the stage.");
		continue;
	    }
	    // getOrCreateNode recurses through resolve, so the whole subgraph below this component
	    // exists when it returns.
	    OiiodDepNode oNode = getOrCreateNode(entry, false, vErrors);
	    oNode.setTopLevel(true);
	    OiiodRuleSelector oSel = new OiiodRuleSelector(oNode, m_oTopRule);
	    m_oTopRule.addChild(oSel);
	    oNode.addSelector(oSel);
	}
	// Set before the error check, so a graph with unresolved parts still counts as built and is
	// not rebuilt until the IDs change or dispose runs.
	m_bBuilt = true;
	if (!vErrors.isEmpty())
	{
	    if (m_oErrListener != null)
		m_oErrListener.processError("The dependencies of the components cannot be resolved.", vErrors);
	    // The listener sees the error list first; the exception then carries the same lines joined
	    // by the line separator.
	    throw new OiiodDepException(3, join(vErrors));
	}
    }

    /**
     * Returns the existing node for the entry or an equal ID; since a new node is added to
     * m_vNodes before its rules are resolved, a rule that leads back to it finds it here instead
     * of recursing without end.
     */
    private OiiodDepNode getOrCreateNode(OiiiCompInvEntry entry, boolean bNotInStage, Vector vErrors)
    {
	OiiiCompInstallID cid = entry.getCompInstallID();
	for (int i = 0; i < m_vNodes.size(); i++)
	{
	    OiiodDepNode oNode = (OiiodDepNode) m_vNodes.elementAt(i);
	    if (oNode.getInvEntry() == entry || oNode.equals(cid))
		return oNode;
	}

	// Component type 4 gets a patch set node, which also carries a contents rule.
	OiiodDepNode oNode = (cid.getCompType() == 4) ? new OiiodPatchSetNode(entry, bNotInStage)
	    : new OiiodDepNode(entry, bNotInStage);
	m_vNodes.addElement(oNode);
	// Only staged nodes join a replace range; installed-only nodes stand for what is already
	// there.
	if (!bNotInStage)
	    addToReplaceRange(oNode);

	// the staged patches of the component
	if (!bNotInStage && cid.getCompType() == 1)
	{
	    Vector vPatches = new Vector();
	    Vector vAll = m_oStageInv.getAllPatches(0);
	    for (int i = 0; i < vAll.size(); i++)
	    {
		OiiiStageCompInvEntry pe = (OiiiStageCompInvEntry) vAll.elementAt(i);
		if (!(pe.getCompInstallID() instanceof OiiiPatchInstallID))
		    continue;
		OiiiCompInstallID base = ((OiiiPatchInstallID) pe.getCompInstallID()).getCompInstallID();
		if (base != null && base.getName().equals(cid.getName())
		    && base.getVersion().equals(cid.getVersion()))
		    vPatches.addElement(pe);
	    }
	    oNode.getPatchesNode().setPatches(vPatches, this);
	}

	// Done before the component's own rules so the contents rule exists even if a rule below
	// throws nothing and only records errors.
	if (oNode instanceof OiiodPatchSetNode)
	    buildPatchSetContents((OiiodPatchSetNode) oNode, vErrors);

	OiisDeps deps = entry.getDeps();
	Vector vRules = (deps == null) ? null : deps.getDepRules();
	for (int i = 0; vRules != null && i < vRules.size(); i++)
	{
	    OiisDepRule rule = (OiisDepRule) vRules.elementAt(i);
	    // Each dependency rule gets its own rule node, and each resolved dependee is linked to it
	    // both ways through a selector.
	    OiiodDepRuleNode oRule = new OiiodDepRuleNode(oNode, rule);
	    oNode.addRule(oRule);
	    Vector vIds = rule.getDepCompIds();
	    Vector vMissing = new Vector();
	    for (int j = 0; j < vIds.size(); j++)
	    {
		OiiiCompInstallID depId = (OiiiCompInstallID) vIds.elementAt(j);
		// Null means neither the stage nor the installed homes have a compatible entry.
		OiiodDepNode oChild = resolve(depId, vErrors);
		if (oChild == null)
		{
		    vMissing.addElement(depId);
		    continue;
		}
		OiiodRuleSelector oSel = new OiiodRuleSelector(oChild, oRule);
		oRule.addChild(oSel);
		oChild.addSelector(oSel);
	    }
	    // An 'all' rule needs every dependee, the others at least one
	    if ((rule.getType() == OiisDepRule.ALL && !vMissing.isEmpty())
		|| (rule.getType() != OiisDepRule.OPTIONAL && oRule.getChildren().isEmpty() && !vIds.isEmpty()))
		vErrors.addElement(oNode.getDisplayName() + " " + cid.getVersion() + ": the dependees "
				   + vMissing + " are neither in the stage nor installed.");
	}
	return oNode;
    }

    /** The node of the highest staged version in the dependee's range, or of an installed one. */
    private OiiodDepNode resolve(OiiiCompInstallID depId, Vector vErrors)
    {
	// Staged entries are tried first, so a staged version is chosen even when an installed one
	// would also fit the range.
	OiiiCompInvEntry entry = m_oStageInv.getCompatCompEntry(depId, 0, m_nPlatform);
	if (entry != null)
	    return getOrCreateNode(entry, false, vErrors);
	if (m_oInstallInv != null)
	{
	    // An installed-only match becomes a not-in-stage node: it gets no staged patches and joins
	    // no replace range.
	    entry = m_oInstallInv.getCompatCompEntry(depId, getHomeIndex(depId), m_nPlatform);
	    if (entry != null)
		return getOrCreateNode(entry, true, vErrors);
	}
	return null;
    }

    private void addToReplaceRange(OiiodDepNode oNode)
    {
	OiiiCompInstallID cid = oNode.getCompInstallID();
	// One range per component name; the first staged node of a name creates it, later versions of
	// that name are added to it.
	OiiodReplaceRangeComps rr = (OiiodReplaceRangeComps) m_hReplaceRanges.get(cid.getName());
	if (rr == null)
	{
	    OiiiInstallCompInvEntry installed = null;
	    if (m_oInstallInv != null)
	    {
		int nHome = getHomeIndex(cid);
		// The installed entry this component would replace in its home, else the first installed
		// entry of that name there, else none.
		installed = (OiiiInstallCompInvEntry) m_oInstallInv.getReplaceCompEntry(cid, nHome);
		if (installed == null)
		{
		    Vector v = m_oInstallInv.getCompInvEntries(cid.getName(), nHome);
		    if (v != null && !v.isEmpty())
			installed = (OiiiInstallCompInvEntry) v.elementAt(0);
		}
	    }
	    rr = new OiiodReplaceRangeComps(installed);
	    m_hReplaceRanges.put(cid.getName(), rr);
	}
	rr.addDepNode(oNode);
    }

    /** The contained patches of a patch set, in one optional rule of it. */
    private void buildPatchSetContents(OiiodPatchSetNode oNode, Vector vErrors)
    {
	// The contents rule is OPTIONAL and visible, so contained patches show in the tree without
	// making the patch set fail a check.
	OiiiStageCompInvEntry scie = oNode.getStageInvEntry();
	OiisPatchSetContents contents = (scie == null) ? null : scie.getPatchSetContents();
	OiiodDepRuleNode oRule = new OiiodDepRuleNode(oNode,
	    new OiisDepRule("PatchSetContents", OiisDepRule.OPTIONAL, "", null));
	oRule.setVisible(true);
	oNode.setContentsRule(oRule);
	Vector vPatches = (contents == null) ? new Vector() : contents.getContainedPatches();
	for (int i = 0; i < vPatches.size(); i++)
	{
	    OiiiCompInstallID pid = (OiiiCompInstallID) vPatches.elementAt(i);
	    OiiiCompInvEntry pe = m_oStageInv.getStageCompInvEntry(pid);
	    // A contained patch that is not in the stage is left out without an error.
	    if (pe == null)
		continue;
	    // Built directly rather than through getOrCreateNode, so it stays out of m_vNodes;
	    // addPatchNode drops it if an equal node is already listed.
	    OiiodDepNode oPatch = new OiiodDepNode(pe, false);
	    addPatchNode(oPatch);
	    OiiodRuleSelector oSel = new OiiodRuleSelector(oPatch, oRule);
	    oRule.addChild(oSel);
	    oPatch.addSelector(oSel);
	}
    }

    void addPatchNode(OiiodDepNode oNode)
    {
	if (!m_vPatchNodes.contains(oNode))
	    m_vPatchNodes.addElement(oNode);
    }

    public OiiodDepNode getDepNode(OiiiCompInstallID cid)
    {
	// Type 1 here matches nodes of every type in m_vNodes, so patch set nodes are found too.
	return findNode(m_vNodes, cid, 1);
    }

    public OiiodDepNode getDepPatchNode(OiiiCompInstallID cid)
    {
	return findNode(m_vPatchNodes, cid, 2);
    }

    public OiiodPatchSetNode getPatchSetNode(OiiiCompInstallID cid)
    {
	return (OiiodPatchSetNode) findNode(m_vNodes, cid, 4);
    }

    private static OiiodDepNode findNode(Vector v, OiiiCompInstallID cid, int nType)
    {
	for (int i = 0; cid != null && i < v.size(); i++)
	{
	    OiiodDepNode oNode = (OiiodDepNode) v.elementAt(i);
	    OiiiCompInstallID id = oNode.getCompInstallID();
	    // An ID also matches when it equals the wanted one apart from platform.
	    if ((nType == 1 || id.getCompType() == nType) && (id.equals(cid) || id.equalsNoPlat(cid, 0)))
		return oNode;
	}
	return null;
    }

    /** The component nodes of the graph. */
    public Vector getDepNodes()
    {
	return m_vNodes;
    }

    public Vector getDepPatchNodes()
    {
	return m_vPatchNodes;
    }

    public Vector getTopLevelSelectors()
    {
	// Empty before the first build and after dispose.
	return (m_oTopRule == null) ? new Vector() : m_oTopRule.getChildren();
    }

    /** The top-level selectors the component tree shows: every one, their rule is always asked. */
    public Vector getVisibleTopLevelSelectors()
    {
	return getTopLevelSelectors();
    }

    // -----------------------------------------------------------------------
    // ----------------------------- Selection -------------------------------
    // -----------------------------------------------------------------------

    /**
     * Selects the top-level components and, through the install type chosen for each, the
     * dependees that type selects, down the graph.
     */
    public void depModeApply(boolean bSkipSummaries) throws OiiodDepException, OiifbCancelException
    {
	// Builds only when the graph is stale; otherwise the existing nodes are reused and only their
	// selection state is redone.
	if (!m_bBuilt)
	    buildCompArray();
	// Every node, patches included, is reset so nothing selected by an earlier pass survives.
	for (int i = 0; i < m_vNodes.size(); i++)
	    ((OiiodDepNode) m_vNodes.elementAt(i)).reset();
	for (int i = 0; i < m_vPatchNodes.size(); i++)
	    ((OiiodDepNode) m_vPatchNodes.elementAt(i)).reset();
	m_vCompsToInstall = null;
	m_vOrderedNodes = null;
	m_vVolumeInfo = null;

	// Shared by all top-level components, so a node reached from two of them gets only the first
	// install type that reaches it.
	Vector vDone = new Vector();
	Vector vTop = getTopLevelSelectors();
	for (int i = 0; i < vTop.size(); i++)
	{
	    OiiodRuleSelector oSel = (OiiodRuleSelector) vTop.elementAt(i);
	    oSel.setDefaultSelection(true);
	    OiiodDepNode oNode = oSel.getCompNode();
	    applyMode(oNode, getTopLevelMode(oNode), vDone);
	}
	// Runs after every mode is applied, because it needs to know which patched components ended up
	// selected.
	selectPatchSetContents();
    }

    private OiisDepMode getTopLevelMode(OiiodDepNode oNode)
    {
	OiisDepInfo depInfo = null;
	// The session's own install entry for the component wins over the node's staged information,
	// except in stage mode.
	if (m_oPullSession != null && !m_bStageMode)
	{
	    OiisCompInstallation ci = m_oPullSession.getCompInstall(oNode.getCompInstallID());
	    if (ci != null)
		depInfo = ci.getDepInfo();
	}
	if (depInfo == null)
	    depInfo = oNode.getDepInfo();
	if (depInfo == null)
	    return null;
	OiisDepMode mode = depInfo.getDepMode();
	// With no explicit mode, the typical mode is used; null when the component has no dependency
	// information.
	return (mode == null) ? depInfo.getTypDepMode() : mode;
    }

    private void applyMode(OiiodDepNode oNode, OiisDepMode mode, Vector vDone)
    {
	// Selected on every visit, but the rules are applied only on the first, which also ends cycles
	// in the graph.
	if (!oNode.isSelected())
	    oNode.select();
	oNode.getPatchesNode().setupPatchLevels();
	if (vDone.contains(oNode))
	    return;
	vDone.addElement(oNode);
	oNode.setInstallType(mode);
	// Null unless a Custom mode has dependees recorded in the response file.
	String[] asRecorded = getRecordedDependees(oNode, mode);

	Vector vRules = oNode.getRules();
	for (int i = 0; i < vRules.size(); i++)
	{
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) vRules.elementAt(i);
	    // When the mode names no property for this rule, a minimal property built from the rule is
	    // used.
	    OiisDepRuleProperty prop = findRuleProperty(mode, oRule);
	    oRule.setVisible(prop.shouldAsk());
	    oRule.setExpandedByDefault(prop.isOpen());
	    Vector vSel = oRule.getChildren();
	    for (int j = 0; j < vSel.size(); j++)
	    {
		OiiodRuleSelector oSel = (OiiodRuleSelector) vSel.elementAt(j);
		OiisDepRuleComp rc = findRuleComp(prop, oSel.getCompNode());
		// An ALL rule selects every dependee; otherwise the mode's entry decides, e.g. a ONE_OF
		// rule whose property marks one of two dependees selected picks that one only.
		boolean bSelect = (rc != null && rc.getSelected()) || oRule.getRuleType() == OiisDepRule.ALL;
		// Recorded dependees replace the mode's defaults only for rules the user is asked about
		// and that are not ALL rules.
		if (asRecorded != null && prop.shouldAsk() && oRule.getRuleType() != OiisDepRule.ALL)
		    bSelect = isRecorded(asRecorded, oSel.getCompNode());
		oSel.setDefaultSelection(bSelect);
		oSel.setAskUser(prop.shouldAsk());
		if (bSelect)
		{
		    OiiodDepNode oChild = oSel.getCompNode();
		    // Recursion: the dependee gets the mode the rule entry names, else its own typical
		    // mode.
		    applyMode(oChild, getChildMode(oChild, (rc == null) ? null : rc.getDepModeName()), vDone);
		}
	    }
	}
    }

    /**
     * The dependees a response file records for a component installed with the Custom type, as
     * "name:version" entries; null when none are recorded.
     */
    private String[] getRecordedDependees(OiiodDepNode oNode, OiisDepMode mode)
    {
	// Only a pull session outside stage mode with a Custom mode reads the response file.
	if (m_oPullSession == null || m_bStageMode || mode == null || !mode.isCustomMode())
	    return null;
	OiiozResponseFileManager rf = m_oPullSession.getSessionContext().getResponseFileManager();
	OiisAdvisedValue val = (rf == null) ? null
	    : rf.getValue(OiisCompContext.DEPENDEES_VARNAME, oNode.getCompInstallID(), true);
	return (val != null && val.getValue() instanceof String[]) ? (String[]) val.getValue() : null;
    }

    private static boolean isRecorded(String[] asRecorded, OiiodDepNode oNode)
    {
	OiiiCompInstallID cid = oNode.getCompInstallID();
	// An entry matches as "name:version" or by name alone, so an entry "X" selects any version of
	// X.
	String sEntry = cid.getName() + ":" + cid.getVersion().getVerString();
	for (int i = 0; i < asRecorded.length; i++)
	    if (sEntry.equals(asRecorded[i]) || cid.getName().equals(asRecorded[i]))
		return true;
	return false;
    }

    private static OiisDepRuleProperty findRuleProperty(OiisDepMode mode, OiiodDepRuleNode oRule)
    {
	Vector vProps = (mode == null) ? null : mode.getDepRuleProps();
	for (int i = 0; vProps != null && i < vProps.size(); i++)
	{
	    OiisDepRuleProperty prop = (OiisDepRuleProperty) vProps.elementAt(i);
	    // Properties are matched to the rule by its internal name.
	    if (prop.getRuleName() != null && prop.getRuleName().equals(oRule.getInternalName()))
		return prop;
	}
	Vector vDepIds = new Vector();
	Vector vNodes = oRule.getDepNodes();
	for (int i = 0; i < vNodes.size(); i++)
	    vDepIds.addElement(((OiiodDepNode) vNodes.elementAt(i)).getCompInstallID());
	return OiisDepInfo.getMinProperty(new OiisDepRule(oRule.getInternalName(), oRule.getRuleType(), "", vDepIds));
    }

    private static OiisDepRuleComp findRuleComp(OiisDepRuleProperty prop, OiiodDepNode oNode)
    {
	OiiiCompInstallID cid = oNode.getCompInstallID();
	Vector v = prop.getDepRuleComps();
	for (int i = 0; i < v.size(); i++)
	{
	    OiisDepRuleComp rc = (OiisDepRuleComp) v.elementAt(i);
	    OiiiCompInstallID id = rc.getComp();
	    // A rule entry also matches any compatible version of the component.
	    if (id != null && (id.equals(cid) || cid.isCompatible(id)))
		return rc;
	}
	return null;
    }

    private static OiisDepMode getChildMode(OiiodDepNode oNode, String sModeName)
    {
	OiisDepInfo depInfo = oNode.getDepInfo();
	if (depInfo == null)
	    return null;
	OiisDepMode mode = (sModeName == null) ? null : depInfo.getDepMode(sModeName);
	return (mode == null) ? depInfo.getTypDepMode() : mode;
    }

    /** A contained patch goes with its patch set when the component it patches is there. */
    private void selectPatchSetContents()
    {
	for (int i = 0; i < m_vNodes.size(); i++)
	{
	    if (!(m_vNodes.elementAt(i) instanceof OiiodPatchSetNode))
		continue;
	    OiiodPatchSetNode oSet = (OiiodPatchSetNode) m_vNodes.elementAt(i);
	    if (!oSet.isSelected())
		continue;
	    Vector vSel = oSet.getPatchSelectors();
	    for (int j = 0; j < vSel.size(); j++)
	    {
		OiiodRuleSelector oSel = (OiiodRuleSelector) vSel.elementAt(j);
		// Only patch IDs carry a base component to look for; other selectors are left as they are.
		if (!(oSel.getCompInstallID() instanceof OiiiPatchInstallID))
		    continue;
		OiiiCompInstallID base = ((OiiiPatchInstallID) oSel.getCompInstallID()).getCompInstallID();
		OiiodDepNode oBase = findNode(m_vNodes, base, 1);
		// The base counts as there when it is selected in the graph or a compatible version is
		// installed in its home.
		boolean bThere = (oBase != null && oBase.isSelected())
		    || (m_oInstallInv != null && m_oInstallInv.getCompatCompEntry(base, getHomeIndex(base), m_nPlatform) != null);
		// Both outcomes set the default flag; only the true case also selects the patch node.
		oSel.setDefaultSelection(bThere);
		if (bThere)
		    oSel.getCompNode().select();
	    }
	}
    }

    /**
     * Adds to vErrors a line for each rule of a selected component that its selections do not
     * meet, for each rule that picks more than one of its alternatives, and for each component
     * chosen in two versions.
     */
    public void checkTreeCorrectness(Vector vErrors)
    {
	// Only nodes reachable through selected dependees are checked; a selected node cut off from
	// the top-level ones is not.
	Vector vNodes = getReachableSelected();
	Hashtable hByName = new Hashtable();
	for (int i = 0; i < vNodes.size(); i++)
	{
	    OiiodDepNode oNode = (OiiodDepNode) vNodes.elementAt(i);
	    OiiiCompInstallID cid = oNode.getCompInstallID();
	    // The first node of a name is kept; e.g. selecting X 1.0 and then X 2.0 gives one conflict
	    // line, and a third version is compared against 1.0 again.
	    OiiodDepNode oOther = (OiiodDepNode) hByName.get(cid.getName());
	    if (oOther != null && !oOther.getVersion().equals(oNode.getVersion()))
		vErrors.addElement("Conflicting versions of " + oNode.getDisplayName() + " are selected: "
				   + oOther.getVersion() + " and " + oNode.getVersion() + ".");
	    else
		hByName.put(cid.getName(), oNode);
	    if (oNode.isTopLevel() && oNode.isDownGrade())
		vErrors.addElement("A later version of " + oNode.getDisplayName() + " is installed.");

	    Vector vRules = oNode.getRules();
	    for (int j = 0; j < vRules.size(); j++)
	    {
		OiiodDepRuleNode oRule = (OiiodDepRuleNode) vRules.elementAt(j);
		Vector vDeps = oRule.getDepNodes();
		// nMet counts dependees selected or installed, nSel only those selected; installed
		// dependees satisfy a rule without being chosen.
		int nMet = 0, nSel = 0;
		for (int k = 0; k < vDeps.size(); k++)
		{
		    OiiodDepNode oDep = (OiiodDepNode) vDeps.elementAt(k);
		    if (oDep.isSelected())
			nSel++;
		    if (oDep.isSelected() || oDep.isInstalled())
			nMet++;
		}
		boolean bOk;
		// E.g. a ONE_OF rule with three dependees and two selected fails on nSel, while an
		// AT_LEAST_ONE rule with one installed dependee passes.
		switch (oRule.getRuleType())
		{
		case OiisDepRule.ALL:
		    bOk = nMet == vDeps.size();
		    break;
		case OiisDepRule.AT_LEAST_ONE:
		    bOk = nMet >= 1 || vDeps.isEmpty();
		    break;
		case OiisDepRule.ONE_OF:
		    bOk = (nMet >= 1 || vDeps.isEmpty()) && nSel <= 1;
		    break;
		default:
		    // OPTIONAL rules and any other type never fail.
		    bOk = true;
		}
		if (!bOk)
		    vErrors.addElement(oNode.getDisplayName() + " " + oRule.getDescription(1) + ".");
	    }
	}
    }

    /** The selected nodes reached from the top-level ones through selected dependees, dependees first. */
    private Vector getReachableSelected()
    {
	Vector v = new Vector();
	Vector vTop = getTopLevelSelectors();
	for (int i = 0; i < vTop.size(); i++)
	{
	    OiiodDepNode oNode = ((OiiodRuleSelector) vTop.elementAt(i)).getCompNode();
	    if (oNode.isSelected())
		walk(oNode, v, new Vector(), true);
	}
	return v;
    }

    private static void walk(OiiodDepNode oNode, Vector vOut, Vector vPath, boolean bSelectedOnly)
    {
	// vOut skips nodes already emitted, vPath breaks cycles through the current path.
	if (vOut.contains(oNode) || vPath.contains(oNode))
	    return;
	vPath.addElement(oNode);
	Vector vRules = oNode.getRules();
	for (int i = 0; i < vRules.size(); i++)
	{
	    Vector vDeps = ((OiiodDepRuleNode) vRules.elementAt(i)).getDepNodes();
	    for (int j = 0; j < vDeps.size(); j++)
	    {
		OiiodDepNode oDep = (OiiodDepNode) vDeps.elementAt(j);
		if (!bSelectedOnly || oDep.isSelected())
		    walk(oDep, vOut, vPath, bSelectedOnly);
	    }
	}
	vPath.removeElement(oNode);
	// Post-order: a node is appended after all its dependees, so dependees come first.
	vOut.addElement(oNode);
    }

    /**
     * The components to install, dependents first, dependees last: the selected ones that are not
     * installed in that version (a top-level one that may be reinstalled is), each preceded by its
     * chosen patch, and the patches of the selected patch sets.
     */
    public Vector calcCompsToInstall() throws OiiodDepException
    {
	// depBuild also applies the install types, so an unbuilt engine gets default selections here.
	if (!m_bBuilt)
	    depBuild();
	Vector vErrors = new Vector();
	checkTreeCorrectness(vErrors);
	if (!vErrors.isEmpty())
	{
	    if (m_oErrListener != null)
		m_oErrListener.processError("The selected components do not meet their dependencies.", vErrors);
	    // Code 1 marks unmet dependencies, unlike code 3 for build failures.
	    throw new OiiodDepException(1, join(vErrors));
	}

	m_vOrderedNodes = getReachableSelected();
	Vector vIds = new Vector();
	for (int i = 0; i < m_vOrderedNodes.size(); i++)
	{
	    OiiodDepNode oNode = (OiiodDepNode) m_vOrderedNodes.elementAt(i);
	    OiiiCompInstallID cid = oNode.getCompInstallID();
	    // A patch set contributes its contained patches, once each, and not itself.
	    if (oNode instanceof OiiodPatchSetNode)
	    {
		Vector vContained = ((OiiodPatchSetNode) oNode).getContainedPatches();
		for (int j = 0; j < vContained.size(); j++)
		    if (!vIds.contains(vContained.elementAt(j)))
			vIds.addElement(vContained.elementAt(j));
		continue;
	    }
	    // Not-in-stage and installed nodes are skipped, so only staged, not yet installed
	    // components are listed.
	    if (oNode.isNotInStage() || oNode.isInstalled())
		continue;
	    vIds.addElement(cid);
	    // The patch is added after its component, so reversal puts it before; e.g. order [B, A]
	    // with A's patch P gives [B, A, P], reversed [P, A, B].
	    OiiodDepNode oPatch = oNode.getPatchesNode().getSelectedPatchNode();
	    if (oPatch != null)
		vIds.addElement(oPatch.getCompInstallID());
	}
	// Reversal turns dependees-first into dependents-first.
	Collections.reverse(vIds);
	m_vCompsToInstall = vIds;
	return vIds;
    }

    /** The components of the last calculation; calculated now if there was none. */
    public Vector getCompsToInstall()
    {
	// A failed calculation is logged and an empty Vector returned without caching, so the next
	// call tries again.
	if (m_vCompsToInstall == null)
	{
	    try
	    {
		calcCompsToInstall();
	    }
	    catch (OiiodDepException e)
	    {
		OiiolTextLogger.appendText(e.getMessage());
		return new Vector();
	    }
	}
	return m_vCompsToInstall;
    }

    /** The components of the graph in dependency order, dependents first, selected or not. */
    public Vector getOrderedComps()
    {
	Vector vNodes = new Vector();
	Vector vTop = getTopLevelSelectors();
	// Walks every node, selected or not, and reverses the post-order to put dependents first.
	for (int i = 0; i < vTop.size(); i++)
	    walk(((OiiodRuleSelector) vTop.elementAt(i)).getCompNode(), vNodes, new Vector(), false);
	Vector vIds = new Vector(vNodes.size());
	for (int i = 0; i < vNodes.size(); i++)
	    vIds.addElement(((OiiodDepNode) vNodes.elementAt(i)).getCompInstallID());
	Collections.reverse(vIds);
	return vIds;
    }

    /**
     * The selected components in install order, each as { node, its selected dependee nodes }.
     */
    public Vector getParticipatingCompsWithDependees()
    {
	// Same dependees-first order as the other walks over the selection.
	Vector vNodes = getReachableSelected();
	Vector v = new Vector(vNodes.size());
	for (int i = 0; i < vNodes.size(); i++)
	{
	    OiiodDepNode oNode = (OiiodDepNode) vNodes.elementAt(i);
	    Vector vDeps = new Vector();
	    Vector vRules = oNode.getRules();
	    for (int j = 0; j < vRules.size(); j++)
	    {
		Vector vRuleDeps = ((OiiodDepRuleNode) vRules.elementAt(j)).getDepNodes();
		for (int k = 0; k < vRuleDeps.size(); k++)
		{
		    OiiodDepNode oDep = (OiiodDepNode) vRuleDeps.elementAt(k);
		    // A dependee named by several rules appears once.
		    if (oDep.isSelected() && !vDeps.contains(oDep))
			vDeps.addElement(oDep);
		}
	    }
	    // Each element is a two-item array: the node, then the Vector of its selected dependee
	    // nodes.
	    v.addElement(new Object[] { oNode, vDeps });
	}
	return v;
    }

    /**
     * The dependees to record in the inventory for the component: those selected or installed,
     * each with the kind of its rule (1 required, 0 optional) and the rule's name as group.
     */
    public Vector getDependeeInfo(OiiiCompInstallID cid, int ohIndex)
    {
	Vector v = new Vector();
	OiiodDepNode oNode = getDepNode(cid);
	if (oNode == null)
	    return v;
	Vector vRules = oNode.getRules();
	for (int i = 0; i < vRules.size(); i++)
	{
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) vRules.elementAt(i);
	    Vector vDeps = oRule.getDepNodes();
	    for (int j = 0; j < vDeps.size(); j++)
	    {
		OiiodDepNode oDep = (OiiodDepNode) vDeps.elementAt(j);
		if (!oDep.isSelected() && !oDep.isInstalled())
		    continue;
		OiiiCompInstallID depId = oDep.getCompInstallID();
		// An installed dependee is recorded by its installed entry's ID, which can differ from the
		// range the rule named.
		if (oDep.isInstalled() && oDep.getInstalledEntry() != null)
		    depId = oDep.getInstalledEntry().getCompInstallID();
		// Components outside the homes are paired with index 0.
		OiiiCompIdOhPair pair = new OiiiCompIdOhPair(depId, depId.isNOHComp() ? 0 : getHomeIndex(depId));
		// 1 when the rule is enforced, else 0.
		pair.setDepType(oRule.isEnforced() ? 1 : 0);
		pair.setDepGroup(oRule.getInternalName());
		if (!v.contains(pair))
		    v.addElement(pair);
	    }
	}
	return v;
    }

    /** Components chosen in the tree beyond what the install types select. */
    public ArrayList getaddComps()
    {
	ArrayList list = new ArrayList();
	Vector vNodes = getReachableSelected();
	for (int i = 0; i < vNodes.size(); i++)
	{
	    OiiodDepNode oNode = (OiiodDepNode) vNodes.elementAt(i);
	    // Top-level components are never additional.
	    if (oNode.isTopLevel())
		continue;
	    boolean bDefault = false;
	    Vector vSel = oNode.getSelectors();
	    for (int j = 0; j < vSel.size(); j++)
		if (((OiiodRuleSelector) vSel.elementAt(j)).getDefaultSelection())
		    bDefault = true;
	    // Additional when no selector that links to the node has its default selection set, i.e.
	    // the install types did not choose it.
	    if (!bDefault)
		list.add(new OiiodAdditionalComps(oNode.getCompInstallID()));
	}
	return list;
    }

    // -----------------------------------------------------------------------
    // ------------------------- Against the installed -----------------------
    // -----------------------------------------------------------------------

    /** The install codes of the summary: 0 new, 1 upgrade, 2 reinstall, 3 downgrade. */
    private static int getInstallCode(OiiodDepNode oNode)
    {
	// E.g. status 5 maps to code 2 like status 2; statuses other than 1, 2, 3 and 5 count as new.
	switch (oNode.getCompStatus())
	{
	case 1:
	    return 1;
	case 2:
	case 5:
	    return 2;
	case 3:
	    return 3;
	default:
	    return 0;
	}
    }

    public Vector getCompsToInstallAsOhVector()
    {
	Vector v = new Vector();
	Vector vIds = getCompsToInstall();
	for (int i = 0; i < vIds.size(); i++)
	{
	    OiiiCompInstallID cid = (OiiiCompInstallID) vIds.elementAt(i);
	    OiiiCompIdOhPair pair = new OiiiCompIdOhPair(cid, getHomeIndex(cid));
	    OiiodDepNode oNode = getDepNode(cid);
	    // Patches keep the pair's own install type; only non-patch nodes found in the graph get a
	    // code.
	    if (oNode != null && cid.getCompType() != 2)
		pair.setCompInstallType(getInstallCode(oNode));
	    v.addElement(pair);
	}
	return v;
    }

    /** The selected components already installed in the version the dependencies take. */
    public Vector getAlreadyIntalledCompsAsOhVector()
    {
	Vector v = new Vector();
	Vector vNodes = getReachableSelected();
	for (int i = 0; i < vNodes.size(); i++)
	{
	    OiiodDepNode oNode = (OiiodDepNode) vNodes.elementAt(i);
	    // Only nodes with an installed entry are listed, by that entry's ID.
	    if (!oNode.isInstalled() || oNode.getInstalledEntry() == null)
		continue;
	    OiiiCompInstallID cid = oNode.getInstalledEntry().getCompInstallID();
	    v.addElement(new OiiiCompIdOhPair(cid, getHomeIndex(cid)));
	}
	return v;
    }

    public Vector getSelectedPatchSets()
    {
	Vector v = new Vector();
	Vector vNodes = getReachableSelected();
	for (int i = 0; i < vNodes.size(); i++)
	    if (vNodes.elementAt(i) instanceof OiiodPatchSetNode)
		v.addElement(((OiiodDepNode) vNodes.elementAt(i)).getCompInstallID());
	return v;
    }

    public Vector getSelectedPatchSetsAsOhVector()
    {
	Vector v = new Vector();
	Vector vIds = getSelectedPatchSets();
	for (int i = 0; i < vIds.size(); i++)
	{
	    OiiiCompInstallID cid = (OiiiCompInstallID) vIds.elementAt(i);
	    OiiiCompIdOhPair pair = new OiiiCompIdOhPair(cid, getHomeIndex(cid));
	    pair.setCompInstallType(getInstallCode(getPatchSetNode(cid)));
	    v.addElement(pair);
	}
	return v;
    }

    /** The contained patches of a patch set to install with it. */
    public Vector getContainedPatches(OiiiPatchSetInstallID psid)
    {
	OiiodPatchSetNode oNode = getPatchSetNode(psid);
	if (oNode != null)
	    return oNode.getContainedPatches();
	OiiiStageCompInvEntry scie = (m_oStageInv == null) ? null : m_oStageInv.getStageCompInvEntry(psid);
	OiisPatchSetContents contents = (scie == null) ? null : scie.getPatchSetContents();
	return (contents == null) ? new Vector() : contents.getContainedPatches();
    }

    public boolean isPatchSetUpgrade()
    {
	// Status 1 counts as upgrade; isPatchSetReinstall counts statuses 2 and 5.
	return anyPatchSetWithStatus(1, 1);
    }

    public boolean isPatchSetReinstall()
    {
	return anyPatchSetWithStatus(2, 5);
    }

    private boolean anyPatchSetWithStatus(int n1, int n2)
    {
	Vector vIds = getSelectedPatchSets();
	for (int i = 0; i < vIds.size(); i++)
	{
	    int n = getPatchSetNode((OiiiCompInstallID) vIds.elementAt(i)).getCompStatus();
	    if (n == n1 || n == n2)
		return true;
	}
	return false;
    }

    public boolean isUpgrade(OiiiCompInstallID cid)
    {
	OiiodDepNode oNode = getDepNode(cid);
	return oNode != null && oNode.getCompStatus() == 1;
    }

    public boolean isReinstall(OiiiCompInstallID cid)
    {
	OiiodDepNode oNode = getDepNode(cid);
	return oNode != null && oNode.getCompStatus() == 2;
    }

    /** The installed versions the components to install replace: those upgraded. */
    public Vector getCompsToRemove()
    {
	Vector v = new Vector();
	// Status 1 nodes, the upgraded ones.
	Vector vNodes = getUpgradedNodes(1);
	for (int i = 0; i < vNodes.size(); i++)
	{
	    OiiiCompInstallID cid = ((OiiodDepNode) vNodes.elementAt(i)).getInstalledEntry().getCompInstallID();
	    v.addElement(new OiiiCompIdOhPair(cid, getHomeIndex(cid)));
	}
	return v;
    }

    private Vector getUpgradedNodes(int nStatus)
    {
	Vector v = new Vector();
	// Reads the install list, so it may trigger the calculation.
	Vector vIds = getCompsToInstall();
	for (int i = 0; i < vIds.size(); i++)
	{
	    OiiodDepNode oNode = getDepNode((OiiiCompInstallID) vIds.elementAt(i));
	    if (oNode != null && oNode.getCompStatus() == nStatus && oNode.getInstalledEntry() != null)
		v.addElement(oNode);
	}
	return v;
    }

    /** The one-off patches and mini patch sets on the installed components that are upgraded. */
    public Map getConflictingOneoffs()
    {
	return getOneoffsOn(getUpgradedNodes(1));
    }

    /** The one-off patches and mini patch sets on the installed components that are reinstalled. */
    public Vector getOneoffIdOhsToDeinstall()
    {
	// Status 2 only, so a status 5 node does not contribute here though getInstallCode treats it
	// as a reinstall.
	return new Vector(getOneoffsOn(getUpgradedNodes(2)).keySet());
    }

    public List getOneoffsToDeinstall()
    {
	return getOneoffIDs(true);
    }

    public List getMiniPatchsetsToDeinstall()
    {
	return getOneoffIDs(false);
    }

    private List getOneoffIDs(boolean bOneoff)
    {
	List list = new ArrayList();
	Vector v = getOneoffIdOhsToDeinstall();
	for (int i = 0; i < v.size(); i++)
	{
	    OiiiOneoffIdOhPair pair = (OiiiOneoffIdOhPair) v.elementAt(i);
	    // Splits the pairs into one-off IDs and mini patch set IDs.
	    if (pair.isOneoff() == bOneoff)
		list.add(pair.getOneoffID());
	}
	return list;
    }

    /** one-off pair -> List of the installed component IDs it is on */
    private static Map getOneoffsOn(Vector vNodes)
    {
	Map map = new HashMap();
	for (int i = 0; i < vNodes.size(); i++)
	{
	    OiiiInstallCompInvEntry ie = ((OiiodDepNode) vNodes.elementAt(i)).getInstalledEntry();
	    Vector vPairs = new Vector();
	    Vector vOneoffs = ie.getOneoffsVect();
	    for (int j = 0; vOneoffs != null && j < vOneoffs.size(); j++)
		vPairs.addElement(((OiiiInstallOneoffInvEntry) vOneoffs.elementAt(j)).getOneoffIdOhPair());
	    List vMinis = ie.getMiniPatchsetsList();
	    for (int j = 0; vMinis != null && j < vMinis.size(); j++)
		vPairs.addElement(((OiiiInstallMiniPatchsetInvEntry) vMinis.get(j)).getMiniPatchsetIdOhPair());
	    for (int j = 0; j < vPairs.size(); j++)
	    {
		// A pair found on several components collects all their IDs in one list.
		List comps = (List) map.get(vPairs.elementAt(j));
		if (comps == null)
		{
		    comps = new ArrayList();
		    map.put(vPairs.elementAt(j), comps);
		}
		comps.add(ie.getCompInstallID());
	    }
	}
	return map;
    }

    /** Each component to install needs the home its type goes to. */
    public void validateForMOH() throws OiiodDepException
    {
	Vector vIds = getCompsToInstall();
	for (int i = 0; i < vIds.size(); i++)
	{
	    OiiiCompInstallID cid = (OiiiCompInstallID) vIds.elementAt(i);
	    // A negative home index means no home was chosen for the component's kind.
	    if (!cid.isNOHComp() && getHomeIndex(cid) < 0)
		throw new OiiodDepException(4, "No home is chosen for " + cid + ".");
	}
    }

    // -----------------------------------------------------------------------
    // ---------------------------- Prerequisites ----------------------------
    // -----------------------------------------------------------------------

    /** 0 when the component's prerequisite is met (or not checked), else 1. */
    public int checkPreReq(OiisCompInstallation ci)
    {
	if (!m_bExecutePreReq || ci == null)
	    return 0;
	OiisCompContext ctx = ci.getContext();
	if (ctx == null || ctx.isPreRequisiteFine())
	    return 0;
	OiiiCompInstallID cid = ci.getCompInstallID();
	// Keyed by component name, so a later failure of another version replaces the message.
	m_hPreReqErrors.put(cid.getName(), "The prerequisites of " + cid + " are not met.");
	return 1;
    }

    public String getPreReqErrorMessage(OiiiCompInstallID cid)
    {
	String s = (String) m_hPreReqErrors.get(cid.getName());
	return (s == null) ? "" : s;
    }

    // -----------------------------------------------------------------------
    // ----------------------------- Disk space ------------------------------
    // -----------------------------------------------------------------------

    /** The space the components to install need, per volume (OiiodVolumeInfo). */
    public List getRequiredSpace(boolean bRecalc)
    {
	// Recalculated only when asked or after the cache was dropped.
	if (m_vVolumeInfo == null || bRecalc)
	    m_vVolumeInfo = calcSpace(getCompsToInstall());
	return m_vVolumeInfo;
    }

    /** The space the install entries of a language add-on need, per volume. */
    public List getLangAddonRequiredSpace(Vector installIEs)
    {
	Vector vIds = new Vector();
	for (int i = 0; i < installIEs.size(); i++)
	    vIds.addElement(((OiiiCompInvEntry) installIEs.elementAt(i)).getCompInstallID());
	// Not cached, unlike getRequiredSpace.
	return calcSpace(vIds);
    }

    public long getTotalRequiredSpace()
    {
	long l = 0;
	List v = getRequiredSpace(false);
	for (int i = 0; i < v.size(); i++)
	    l += ((OiiodVolumeInfo) v.get(i)).getRequiredSpace();
	return l;
    }

    public void invalidateVolumeInfo()
    {
	m_vVolumeInfo = null;
    }

    private List calcSpace(Vector vIds)
    {
	Map hVolumes = new HashMap();
	List list = new ArrayList();
	// Without a pull session there are no component installations to size, so the list stays
	// empty.
	if (m_oPullSession == null)
	    return list;
	OiicSessionContext ctx = m_oPullSession.getSessionContext();
	OiipgFileSystem fs = new OiipgFileSystem();
	Vector vPlats = new Vector();
	// Sizes are taken for the engine's platform only.
	vPlats.addElement(Integer.valueOf(m_nPlatform));
	// The scratch path property, else the JVM temp directory, names the volume that gets temp
	// space.
	String sTemp = System.getProperty("oracle.installer.scratchPath", System.getProperty("java.io.tmpdir"));

	for (int i = 0; i < vIds.size(); i++)
	{
	    OiiiCompInstallID cid = (OiiiCompInstallID) vIds.elementAt(i);
	    // Patch sets are skipped; their contained patches are listed separately.
	    if (cid.getCompType() == 4)
		continue;
	    try
	    {
		OiisCompInstallation ci = m_oPullSession.getCompInstall(cid);
		OiisFileSizeInfo fsi = (ci == null) ? null : ci.getFileSizeInfo();
		if (fsi == null)
		    continue;
		// Install sizes go to required space, the non-install table to post-install space, per
		// destination volume.
		addSizes(fsi.getSizesTable(ci.getLanguages(), vPlats, ctx), fs, hVolumes, list, false);
		addSizes(fsi.getSizesTable(ci.getLanguages(), vPlats, ctx, OiisFileSizeInfo.NONINSTALL_OFFSET),
			 fs, hVolumes, list, true);
		// Each component adds its largest file group jar as temp space on the scratch volume.
		getVolume(fs.getVolumeName(sTemp), hVolumes, list).addTempSpace(fsi.getLargestFileGroupJar(m_nPlatform));
	    }
	    catch (RuntimeException e)
	    {
		OiiolTextLogger.appendText("No disk space figures for " + cid + ": " + e);
	    }
	}
	return list;
    }

    private static void addSizes(Hashtable hSizes, OiipgFileSystem fs, Map hVolumes, List list, boolean bPost)
    {
	for (Enumeration e = hSizes.keys(); e.hasMoreElements();)
	{
	    String sDest = (String) e.nextElement();
	    long l = ((Long) hSizes.get(sDest)).longValue();
	    // Zero sizes do not create a volume entry.
	    if (sDest == null || l == 0)
		continue;
	    OiiodVolumeInfo vol = getVolume(fs.getVolumeName(sDest), hVolumes, list);
	    if (bPost)
		vol.addPostInstallSpace(l);
	    else
		vol.addRequiredSpace(l);
	}
    }

    /**
     * The map finds a volume by name; the list keeps the volumes in the order they were first met.
     */
    private static OiiodVolumeInfo getVolume(String sVolume, Map hVolumes, List list)
    {
	OiiodVolumeInfo vol = (OiiodVolumeInfo) hVolumes.get(sVolume);
	if (vol == null)
	{
	    vol = new OiiodVolumeInfo(sVolume);
	    hVolumes.put(sVolume, vol);
	    list.add(vol);
	}
	return vol;
    }

    // -----------------------------------------------------------------------
    // -------------------------------- Helpers ------------------------------
    // -----------------------------------------------------------------------
    private void loadInventories()
    {
	// Only fills inventories not set by setInventories, and only from a pull session outside stage
	// mode.
	if (m_oPullSession != null && !m_bStageMode)
	{
	    if (m_oStageInv == null && m_oPullSession.getSourceAccess() != null)
		m_oStageInv = m_oPullSession.getSourceAccess().getStageInventory();
	    if (m_oInstallInv == null && m_oPullSession.getInstallAreaControl() != null)
		m_oInstallInv = m_oPullSession.getInstallAreaControl().getInstallInventory();
	}
	// After this m_oStageInv is never null, so the build can always query it.
	if (m_oStageInv == null)
	    m_oStageInv = new OiiiStageInventory();
    }

    /** The home a component goes to: 0 outside the homes, the home, or the applications top. */
    private int getHomeIndex(OiiiCompInstallID cid)
    {
	// Components outside the homes, or any component without a session, go to index 0.
	if (m_oSession == null || cid.isNOHComp())
	    return 0;
	return cid.isAppltopComponent() ? m_oSession.getAppltopIndex() : m_oSession.getOHIndex();
    }

    private static String join(Vector v)
    {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < v.size(); i++)
	{
	    // The separator goes between lines only, none at the end.
	    if (i > 0)
		sb.append(System.getProperty("line.separator"));
	    sb.append(v.elementAt(i));
	}
	return sb.toString();
    }

    /** Lets go of the graph and what was calculated from it. */
    public void dispose()
    {
	// The inventories and top-level IDs are kept, and m_bBuilt is false, so the next selection or
	// calculation builds a fresh graph from them.
	m_vNodes = new Vector();
	m_vPatchNodes = new Vector();
	m_hReplaceRanges = new Hashtable();
	m_oRoot = null;
	m_oTopRule = null;
	m_vOrderedNodes = null;
	m_vCompsToInstall = null;
	m_vVolumeInfo = null;
	m_bBuilt = false;
    }
}
