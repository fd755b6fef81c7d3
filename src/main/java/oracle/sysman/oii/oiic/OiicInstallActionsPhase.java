package oracle.sysman.oii.oiic;

/**
 * The phase the install actions are in, as the session reports it to its callers.
 */
public class OiicInstallActionsPhase
{
	/**
	 * Set once at construction and never changed afterwards.
	 */
	private int m_nPhase;

	public OiicInstallActionsPhase(int nPhase)
	{
		m_nPhase = nPhase;
	}

	public int getPhase()
	{
		return m_nPhase;
	}
}
