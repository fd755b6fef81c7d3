package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInvEntry;

/**
 *	A patch set of the dependency graph: its contained patches are offered in one optional
 *	rule, and a patch is selected when the component it patches is installed or selected.
 */
public class OiiodPatchSetNode extends OiiodDepNode
{
    private OiiodDepRuleNode m_oContents;

    public OiiodPatchSetNode(OiiiCompInvEntry entry, boolean bNotInStage)
    {
	super(entry, bNotInStage);
    }

    /**
     * Until this is called, the set offers no patches and getPatchSelectors is empty.
     */
    void setContentsRule(OiiodDepRuleNode oRule)
    {
	m_oContents = oRule;
    }

    OiiodDepRuleNode getContentsRule()
    {
	return m_oContents;
    }

    /** The selectors of the contained patches. */
    public Vector getPatchSelectors()
    {
	// With no contents rule, this is a fresh empty Vector rather than null, so callers can iterate
	// without a check.
	return (m_oContents == null) ? new Vector() : m_oContents.getChildren();
    }

    /** The contained patches selected for install. */
    public Vector getContainedPatches()
    {
	Vector v = new Vector();
	Vector vSel = getPatchSelectors();
	for (int i = 0; i < vSel.size(); i++)
	{
	    OiiodRuleSelector oSel = (OiiodRuleSelector) vSel.elementAt(i);
	    // A patch counts only when its own node is selected, not just offered by the rule.
	    if (oSel.getCompNode().isSelected())
		v.addElement(oSel.getCompInstallID());
	}
	return v;
    }
}
