package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisDepRule;

/**
 *	A dependency rule of a component node: the selectors of the components it names, and how
 *	many of them must be selected (OiisDepRule types: 0 optional, 1 at least one, 2 one of,
 *	3 all). Whether the user is asked about it comes from the install type applied.
 */
public class OiiodDepRuleNode implements OiiodIDepRuleObject
{
    private OiiodDepNode m_oParentNode;
    private OiisDepRule m_oRule;

    // Vector of 'OiiodRuleSelector'
    private Vector m_oChildren = new Vector();
    private Vector m_oUIListeners = new Vector();

    private boolean m_bVisible;
    private boolean m_bExpanded;

    public OiiodDepRuleNode(OiiodDepNode parentNode, OiisDepRule rule)
    {
	m_oParentNode = parentNode;
	m_oRule = rule;
    }

    public OiiodDepNode getParentNode()
    {
	return m_oParentNode;
    }

    public String getInternalName()
    {
	return m_oRule.getInternalName();
    }

    public int getRuleType()
    {
	return m_oRule.getType();
    }

    /** Rules that count their selections; optional ones never hold a selection back. */
    public boolean isEnforced()
    {
	return m_oRule.getType() != OiisDepRule.OPTIONAL;
    }

    public boolean isVisible()
    {
	return m_bVisible;
    }

    void setVisible(boolean bVisible)
    {
	m_bVisible = bVisible;
    }

    public boolean isExpandedByDefault()
    {
	return m_bExpanded;
    }

    void setExpandedByDefault(boolean bExpanded)
    {
	m_bExpanded = bExpanded;
    }

    void addChild(OiiodRuleSelector oSelector)
    {
	m_oChildren.addElement(oSelector);
    }

    /** The selectors of the rule. */
    public Vector getChildren()
    {
	return m_oChildren;
    }

    public Vector getAllChildren()
    {
	return m_oChildren;
    }

    /** The selectors, or for a rule the user is not asked about, what its selections show. */
    public Vector getVisibleChildren()
    {
	// A hidden rule passes through to what its selected selectors show, so hidden levels are
	// flattened into their parent.
	if (m_bVisible)
	    return m_oChildren;
	Vector v = new Vector();
	for (int i = 0; i < m_oChildren.size(); i++)
	{
	    OiiodRuleSelector oSel = (OiiodRuleSelector) m_oChildren.elementAt(i);
	    if (oSel.isSelected())
		OiiodDepEngineHelper.mergeVect(v, oSel.getVisibleChildren());
	}
	return v;
    }

    /** The nodes the rule names. */
    public Vector getDepNodes()
    {
	// Nodes keep the order of the selectors, so descriptions list components in rule order.
	Vector v = new Vector(m_oChildren.size());
	for (int i = 0; i < m_oChildren.size(); i++)
	    v.addElement(((OiiodRuleSelector) m_oChildren.elementAt(i)).getCompNode());
	return v;
    }

    /** The selected selectors; throws when they do not meet the rule's count. */
    public Vector getCurrentSelections() throws OiiodDepCountException
    {
	Vector v = new Vector();
	for (int i = 0; i < m_oChildren.size(); i++)
	{
	    OiiodRuleSelector oSel = (OiiodRuleSelector) m_oChildren.elementAt(i);
	    if (oSel.isSelected())
		v.addElement(oSel);
	}
	int nSel = v.size();
	boolean bOk;
	switch (getRuleType())
	{
	case OiisDepRule.AT_LEAST_ONE:
	    // A rule with no selectors never blocks. ALL also passes when empty, since 0 equals 0.
	    bOk = nSel >= 1 || m_oChildren.isEmpty();
	    break;
	case OiisDepRule.ONE_OF:
	    bOk = nSel == 1 || m_oChildren.isEmpty();
	    break;
	case OiisDepRule.ALL:
	    bOk = nSel == m_oChildren.size();
	    break;
	default:
	    bOk = true;
	}
	if (!bOk)
	    throw new OiiodDepCountException(getDescription(1));
	return v;
    }

    /** The selectors the install type selects by default; for a counted rule at least the first. */
    public Vector getOSPSelections()
    {
	Vector v = new Vector();
	for (int i = 0; i < m_oChildren.size(); i++)
	{
	    OiiodRuleSelector oSel = (OiiodRuleSelector) m_oChildren.elementAt(i);
	    // For ALL, every selector counts as a default.
	    if (oSel.getDefaultSelection() || getRuleType() == OiisDepRule.ALL)
		v.addElement(oSel);
	}
	// For example, a one-of rule with no defaults falls back to its first selector. Optional rules
	// can return nothing.
	if (v.isEmpty() && isEnforced() && !m_oChildren.isEmpty())
	    v.addElement(m_oChildren.elementAt(0));
	return v;
    }

    /** Whether a component this rule names is selected, by this or another rule. */
    public boolean anyChildSelectedInOneOrMoreRule()
    {
	for (int i = 0; i < m_oChildren.size(); i++)
	    if (((OiiodRuleSelector) m_oChildren.elementAt(i)).getCompNode().isSelected())
		return true;
	return false;
    }

    /** The component the rule belongs to. */
    public OiiiCompInstallID getCompInstallID()
    {
	return m_oParentNode.getCompInstallID();
    }

    public void addUIListener(OiiodIDepEngCmpListener listener)
    {
	m_oUIListeners.addElement(listener);
    }

    /** A line telling what the rule asks: on selection (1) or on deselection (2). */
    String getDescription(int nKind)
    {
	StringBuffer sb = new StringBuffer();
	Vector vNodes = getDepNodes();
	for (int i = 0; i < vNodes.size(); i++)
	{
	    if (i > 0)
		sb.append(", ");
	    sb.append(((OiiodDepNode) vNodes.elementAt(i)).getDisplayName());
	}
	String sRule;
	switch (getRuleType())
	{
	case OiisDepRule.AT_LEAST_ONE:
	    sRule = "at least one of";
	    break;
	case OiisDepRule.ONE_OF:
	    sRule = "exactly one of";
	    break;
	case OiisDepRule.ALL:
	    sRule = "all of";
	    break;
	default:
	    sRule = "optionally";
	}
	return ((nKind == 2) ? "still requires " : "requires ") + sRule + " " + sb;
    }

    public String toString()
    {
	String sName = m_oRule.getName(false);
	// Falls back to the internal name when the display name is missing or empty.
	return (sName == null || sName.length() == 0) ? m_oRule.getInternalName() : sName;
    }
}
