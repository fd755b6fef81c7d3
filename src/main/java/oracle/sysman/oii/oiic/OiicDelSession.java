package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifd.OiifdRemoveDlg;

/**
 * The base of the deinstall session: its remove dialog (none when silent), its context and the
 * plan of what is removed.
 */
public abstract class OiicDelSession
{
	protected OiifdRemoveDlg m_remDlg;
	/**
	 * Null until a subclass sets it.
	 */
	protected OiicSessionContext m_sessionContext = null;
	/**
	 * Starts with an empty plan, so getSessionPlan is null only after null is set.
	 */
	private OiicSessionPlan m_sessionPlan = new OiicSessionPlan();

	protected OiicDelSession(OiifdRemoveDlg remDlg)
	{
		m_remDlg = remDlg;
	}

	public OiicSessionContext getSessionContext()
	{
		return m_sessionContext;
	}

	public OiicSessionPlan getSessionPlan()
	{
		return m_sessionPlan;
	}

	public void setSessionPlan(OiicSessionPlan sessionPlan)
	{
		m_sessionPlan = sessionPlan;
	}

	/** A deinstall only removes, so it never rolls an install back. */
	public boolean inRollbackMode()
	{
		return false;
	}
}
