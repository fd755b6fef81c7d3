package oracle.sysman.oii.oiic;

import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifw.OiifwDepModesWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwDepSetPlanWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwLangAddonDepCalcWCCE;
import oracle.sysman.oii.oiif.oiifw.OiifwOHLocWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwValidateOraHomeVarsWCCE;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * The dependency guided part of the component selection, run as a chain of its own after the
 * top-level components are picked: the home the products go into, the setup of the home's access
 * objects and of the dependency engine, and the install plan made from the engine's result (or,
 * adding languages, from the languages the home's products can take).
 * Going back past its first page goes back out of it.
 */
public class OiicDepWizEngine implements OiifbCondWizOperation
{
	private OiisVariableOwner m_vo;
	private int m_nextInd;
	private OiifbCondIterator m_iter = null;

	public OiicDepWizEngine(OiisVariableOwner vo, int nextInd)
	{
		m_vo = vo;
		m_nextInd = nextInd;
	}

	public void initialize()
	{
		// A second initialize disposes the old chain first, so no pages from an earlier run stay
		// in it.
		if (m_iter != null)
			m_iter.dispose();
		Vector elems = new Vector();
		// The home must be known before its variables are validated and before its setup builds
		// the dependency engine. The plan needs that engine, so it comes last.
		elems.addElement(new OiifwOHLocWCDE(m_vo, -1));
		elems.addElement(new OiifwValidateOraHomeVarsWCCE(m_vo, -1));
		// the install type, applied when the home's setup builds the dependency engine
		if (!OiicPullSession.isLangAddonMode())
			elems.addElement(new OiifwDepModesWCDE(m_vo, -1));
		elems.addElement(new OiicInstOHSetupWCCE(m_vo, -1));
		// a language add-on session plans the languages its home's products can take
		if (OiicPullSession.isLangAddonMode())
			elems.addElement(new OiifwLangAddonDepCalcWCCE(m_vo, -1));
		else
			elems.addElement(new OiifwDepSetPlanWCCE(m_vo));
		m_iter = new OiifbCondIterator(elems);
	}

	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		// initialize must have run; before it, and after dispose, the iterator is null.
		return m_iter.iterate(isBack);
	}

	public int getNext()
	{
		return m_nextInd;
	}

	public void dispose()
	{
		// A second dispose does nothing.
		if (m_iter != null)
		{
			m_iter.dispose();
			m_iter = null;
		}
	}
}
