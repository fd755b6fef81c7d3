package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 *	The rules that stand against a selection (1) or a deselection (2), told to the user as
 *	one line each.
 */
public class OiiodDepErrorDetails
{
    private int m_nKind;
    private Vector m_vRules = new Vector();

    public OiiodDepErrorDetails(int nKind)
    {
	m_nKind = nKind;
    }

    public void addProblemRule(OiiodDepRuleNode oRule)
    {
	// Each rule is kept once, so a rule reported twice against the same change still yields a
	// single line.
	if (OiixVectorOps.vectIndexOf(m_vRules, oRule) == -1)
	    m_vRules.addElement(oRule);
    }

    public boolean hasErrors()
    {
	return !m_vRules.isEmpty();
    }

    public Vector getErrorLines()
    {
	Vector v = new Vector();
	for (int i = 0; i < m_vRules.size(); i++)
	{
	    OiiodDepRuleNode oRule = (OiiodDepRuleNode) m_vRules.elementAt(i);
	    // The kind picks the wording: 2 gives "still requires", any other value "requires".
	    v.addElement(oRule.getParentNode().getDisplayName() + ": " + oRule.getDescription(m_nKind));
	}
	return v;
    }
}
