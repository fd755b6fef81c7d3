package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;

/**
 * Wizard step that chooses how the top-level components are picked: from the stage area, or from
 * the public inventory when the session installs from a publisher.
 */
public class OiicPickSelMethodWCCE implements OiifbCondWizOperation
{
	private OiicPullSession m_session;
	private int m_stgPickInd;
	private int m_pubInvPickInd;
	private int m_nextInd;

	public OiicPickSelMethodWCCE(OiicPullSession session, int stgPickInd, int pubInvPickInd)
	{
		m_session = session;
		m_stgPickInd = stgPickInd;
		m_pubInvPickInd = pubInvPickInd;
		// Defaults to the stage pick until doOperation has run.
		m_nextInd = stgPickInd;
	}

	public void initialize()
	{
	}

	public int doOperation(boolean isBack) throws OiifbEndIterateException
	{
		// Going back leaves the earlier choice as it was.
		if (isBack)
			return 1;
		// Decided again on each forward pass, so the choice follows the session as it is at that
		// moment.
		m_nextInd = m_session.isPublisherSession() ? m_pubInvPickInd : m_stgPickInd;
		return 0;
	}

	public int getNext()
	{
		return m_nextInd;
	}

	public void dispose()
	{
		m_session = null;
	}
}
