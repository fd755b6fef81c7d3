package oracle.sysman.oii.oiic;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiStageAreaControl;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiis.OiisCompStaging;

/**
 * The session that copies components from the source into another stage area: its plan lists the
 * staged entries to add and remove, and the staging phase carries it out.
 */
public class OiicStageSession extends OiicPullSession implements OiicStageTimeSession
{
	private OiiiStageAreaControl m_stageAreaControl;
	private Hashtable m_compStages = new Hashtable();

	public OiicStageSession(OiicInstaller installer, boolean silentMode, OiiiStageAreaControl stageAreaControl)
	{
		super(installer, silentMode);
		// The context is made here, since initSession registers it in the namespace table and sets
		// its variables.
		m_sessionContext = new OiicSessionContext(this);
		m_stageAreaControl = stageAreaControl;
	}

	public void initSession() throws OiifbEndIterateException
	{
		m_namespaceTable = new Hashtable();
		// The context is the only namespace, starting with an empty table.
		m_namespaceTable.put(m_sessionContext, new Hashtable());
		m_sessionContext.setVariables();
	}

	public Vector getIterElements()
	{
		Vector iterEls = new Vector();
		iterEls.addElement(new OiicStageActionsPhase(this));
		return iterEls;
	}

	/** The stage area the components are copied into. */
	public OiiiStageAreaControl getStageAreaControl()
	{
		return m_stageAreaControl;
	}

	/** The staging of a component of the source, made once per component. */
	public synchronized OiisCompStaging getCompStage(OiiiStageCompInvEntry scie)
	{
		// Keyed by the component's install ID. The method is synchronized so concurrent callers
		// share one staging per component.
		OiisCompStaging cs = (OiisCompStaging) m_compStages.get(scie.getCompInstallID());
		if (cs == null)
		{
			cs = new OiisCompStaging(scie, getSourceAccess(), m_sessionContext);
			m_compStages.put(scie.getCompInstallID(), cs);
		}
		return cs;
	}

	public void dispose()
	{
		// The stagings are dropped before the pull session disposes.
		m_compStages.clear();
		m_stageAreaControl = null;
		super.dispose();
	}
}
