package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;

/**
 *	A component of the dependency graph: the staged (or, when the stage lacks it, the
 *	installed) entry, its rules with the nodes they name, and whether it is selected. The
 *	component status compares it with the installed version: 0 not installed, 1 later than the
 *	installed one, 2 same and may be reinstalled, 3 the installed one is later, 5 same.
 */
public class OiiodDepNode
{
    // -----------------------------------------------------------------------
    // ---------------------------- Private Data -----------------------------
    // -----------------------------------------------------------------------
    private OiiiCompInstallID m_cid;
    private OiiiCompInvEntry m_oEntry;
    private boolean m_bNotInStage;
    private boolean m_bTopLevel;
    private boolean m_bRoot;

    // Vector of 'OiiodDepRuleNode', the rules of this component
    private Vector m_oRules = new Vector();
    // Vector of 'OiiodRuleSelector', this component in the rules that name it
    private Vector m_oSelectors = new Vector();

    private boolean m_bSelected;
    private int m_nCompStatus;
    private OiiiInstallCompInvEntry m_oInstalledEntry;
    private OiisDepMode m_oInstallType;
    private OiiodPatchesNode m_oPatchesNode;
    private boolean m_bInParticipate;

    // -----------------------------------------------------------------------
    // --------------------------- Public Constructor ------------------------
    // -----------------------------------------------------------------------
    public OiiodDepNode(OiiiCompInvEntry entry, boolean bNotInStage)
    {
	m_oEntry = entry;
	// The root has no entry, so its ID stays null and it never equals an install ID.
	m_cid = (entry == null) ? null : entry.getCompInstallID();
	m_bNotInStage = bNotInStage;
	// Every node gets a patches node, the root included, so hasPatches never meets null.
	m_oPatchesNode = new OiiodPatchesNode(this);
	// A component found only installed is there in the same version
	if (bNotInStage && entry instanceof OiiiInstallCompInvEntry)
	{
	    m_oInstalledEntry = (OiiiInstallCompInvEntry) entry;
	    m_nCompStatus = 5;
	}
    }

    /** The node above the top-level components, whose rule offers them. */
    static OiiodDepNode createRoot()
    {
	OiiodDepNode oRoot = new OiiodDepNode(null, false);
	oRoot.m_bRoot = true;
	// The root starts selected, and reset keeps it so, so the rule offering the top-level
	// components always has a selected parent.
	oRoot.m_bSelected = true;
	return oRoot;
    }

    // -----------------------------------------------------------------------
    // -------------------- Public Member Functions --------------------------
    // -----------------------------------------------------------------------
    public OiiiCompInstallID getCompInstallID()
    {
	return m_cid;
    }

    public OiiiVersion getVersion()
    {
	return m_cid.getVersion();
    }

    public OiiiStageCompInvEntry getStageInvEntry()
    {
	return (m_oEntry instanceof OiiiStageCompInvEntry) ? (OiiiStageCompInvEntry) m_oEntry : null;
    }

    OiiiCompInvEntry getInvEntry()
    {
	return m_oEntry;
    }

    /** The dependency information of the entry, with the install type last chosen for it. */
    OiisDepInfo getDepInfo()
    {
	return (m_oEntry == null) ? null : m_oEntry.getDepInfo();
    }

    public String getDisplayName()
    {
	if (m_bRoot)
	    return "";
	String sName = m_oEntry.getName();
	return (sName == null) ? m_cid.getName() : sName;
    }

    public String getDescription()
    {
	return (m_oEntry == null) ? "" : m_oEntry.getDescription();
    }

    public boolean isTopLevel()
    {
	return m_bTopLevel;
    }

    void setTopLevel(boolean bTopLevel)
    {
	m_bTopLevel = bTopLevel;
    }

    boolean isRoot()
    {
	return m_bRoot;
    }

    public boolean isNotInStage()
    {
	return m_bNotInStage;
    }

    public boolean isDownGrade()
    {
	return m_nCompStatus == 3;
    }

    public int getCompStatus()
    {
	return m_nCompStatus;
    }

    public void setCompStatus(int nStatus)
    {
	m_nCompStatus = nStatus;
    }

    /** The status shown to the user: the component status, or 6 for one neither staged nor installed. */
    public int getInstallStatus()
    {
	// A node neither staged nor installed shows 6. A later setInstalledVersion turns this back
	// into the component status.
	if (m_bNotInStage && m_oInstalledEntry == null)
	    return 6;
	return m_nCompStatus;
    }

    /** Whether the version in place (same or later) needs no install. */
    boolean isInstalled()
    {
	// Status 2 counts as installed only below the top level. A top-level component of the same
	// version may be reinstalled, while a dependency of that version is left in place. Statuses 0
	// and 1 always need an install.
	return m_nCompStatus == 5 || m_nCompStatus == 3 || (m_nCompStatus == 2 && !m_bTopLevel);
    }

    public void setInstalledVersion(OiiiInstallCompInvEntry invEntry)
    {
	m_oInstalledEntry = invEntry;
    }

    OiiiInstallCompInvEntry getInstalledEntry()
    {
	return m_oInstalledEntry;
    }

    public OiiiVersion getInstalledVersion()
    {
	return (m_oInstalledEntry == null) ? null : m_oInstalledEntry.getCompInstallID().getVersion();
    }

    /** The install type applied to this component by the last depModeApply. */
    public OiisDepMode getInstallType()
    {
	return m_oInstallType;
    }

    void setInstallType(OiisDepMode mode)
    {
	m_oInstallType = mode;
    }

    public Vector getRules()
    {
	return m_oRules;
    }

    void addRule(OiiodDepRuleNode oRule)
    {
	m_oRules.addElement(oRule);
    }

    public Vector getSelectors()
    {
	return m_oSelectors;
    }

    void addSelector(OiiodRuleSelector oSelector)
    {
	m_oSelectors.addElement(oSelector);
    }

    public boolean hasPatches()
    {
	// A single patch level does not count; at least two levels are needed.
	return m_oPatchesNode.getPatchLevels().size() > 1;
    }

    public OiiodPatchesNode getPatchesNode()
    {
	return m_oPatchesNode;
    }

    public boolean isSelected()
    {
	return m_bSelected;
    }

    /** Selects the component, in every rule that names it. */
    public void select()
    {
	m_bSelected = true;
	// Every selector is updated, so all rules that name this component agree on its selection.
	for (int i = 0; i < m_oSelectors.size(); i++)
	    ((OiiodRuleSelector) m_oSelectors.elementAt(i)).setSelected(true);
    }

    public void deselect()
    {
	m_bSelected = false;
	for (int i = 0; i < m_oSelectors.size(); i++)
	    ((OiiodRuleSelector) m_oSelectors.elementAt(i)).setSelected(false);
    }

    /** Clears the selection without telling the listeners, before an install type is applied. */
    void reset()
    {
	m_bSelected = m_bRoot;
	for (int i = 0; i < m_oSelectors.size(); i++)
	{
	    OiiodRuleSelector oSel = (OiiodRuleSelector) m_oSelectors.elementAt(i);
	    // The default selection is cleared too, so the next install type starts from nothing.
	    oSel.setDefaultSelection(false);
	    oSel.setSelected(false);
	}
    }

    /** Whether the component is still offered: a top-level one, or one a selectable rule names. */
    public boolean canParticipate()
    {
	if (m_bRoot || m_bTopLevel)
	    return true;
	// This guards against cycles in the graph. A node reached again during its own check answers
	// false instead of recursing forever.
	if (m_bInParticipate)
	    return false;
	m_bInParticipate = true;
	try
	{
	    for (int i = 0; i < m_oSelectors.size(); i++)
		if (((OiiodRuleSelector) m_oSelectors.elementAt(i)).canParticipate())
		    return true;
	    return false;
	}
	finally
	{
	    // The flag is cleared even when a selector throws, so later checks are not wrongly
	    // refused.
	    m_bInParticipate = false;
	}
    }

    /** The dependees in rules the user is asked about, that are selected. */
    public Vector getSelectedVisibleDependees()
    {
	Vector v = new Vector();
	for (int i = 0; i < m_oRules.size(); i++)
	{
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_oRules.elementAt(i);
	    if (!oRule.isVisible())
		continue;
	    Vector vNodes = oRule.getDepNodes();
	    for (int j = 0; j < vNodes.size(); j++)
	    {
		OiiodDepNode oNode = (OiiodDepNode) vNodes.elementAt(j);
		// A component named by several visible rules is listed only once.
		if (oNode.isSelected() && !v.contains(oNode))
		    v.addElement(oNode);
	    }
	}
	return v;
    }

    public boolean hasVisbileDependees()
    {
	for (int i = 0; i < m_oRules.size(); i++)
	{
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_oRules.elementAt(i);
	    if (oRule.isVisible() && oRule.getDepNodes().size() > 0)
		return true;
	}
	return false;
    }

    /** Equal to its own install ID as well as to itself. */
    public boolean equals(Object other)
    {
	// This is not symmetric: in the reverse comparison the install ID's own equals decides.
	if (other instanceof OiiiCompInstallID)
	    return m_cid != null && m_cid.equals(other);
	return this == other;
    }

    public int hashCode()
    {
	// Hashing is by identity, so hashed collections find only this node itself, never an ID that
	// equals it.
	return System.identityHashCode(this);
    }

    public String toString()
    {
	return getDisplayName();
    }
}
