package oracle.sysman.oii.oiic;

import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCondIterator;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;

/**
 * Runs the interview of each component the plan adds, in plan order: every component context is
 * a wizard operation of its own, which asks for the component's settings and records in the plan
 * whether the component passed (phase 10) or not (phase 5).
 */
public class OiicCompsWizEngine implements OiifbWizOperation
{
	/** The phase a component has once the plan holds it. */
	private static final int PLANNED_PHASE = 5;

	private OiicPullSession m_session;
	private OiifbCondIterator m_iter = null;

	public OiicCompsWizEngine(OiicPullSession session)
	{
		m_session = session;
	}

	public void initialize()
	{
		// The contexts belong to their components, so an earlier chain over them is dropped, not disposed.
		Vector contexts = new Vector();
		// Adding languages asks nothing: the components keep the settings of their install, and
		// the plan holds them as passed.
		Vector cids = OiicPullSession.isLangAddonMode() ? new Vector()
			: m_session.getSessionPlan().getCompIdAdditions(PLANNED_PHASE);
		// Components without an installation or a context are skipped and never asked about.
		for (int i = 0; i < cids.size(); i++)
		{
			OiisCompInstallation ci = m_session.getCompInstall((OiiiCompInstallID) cids.elementAt(i));
			OiisCompContext context = (ci != null) ? ci.getContext() : null;
			if (context != null)
				contexts.addElement(context);
		}
		// The chain is empty when nothing is planned or when languages are being added.
		m_iter = new OiifbCondIterator(contexts);
	}

	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		// initialize must have run first; before it m_iter is null.
		return m_iter.iterate(isBack);
	}

	public void dispose()
	{
		// After dispose the engine cannot be used again, because initialize needs the session.
		m_iter = null;
		m_session = null;
	}
}
