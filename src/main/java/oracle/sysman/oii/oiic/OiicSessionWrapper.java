package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Stands between the installer and its session: creates the session that the
 * oracle.installer.sessionType property names, hands it to the interface manager and runs it.
 * With repeat set, a finished session is followed by a new one of the same type, until the user
 * exits or a session fails.
 */
public class OiicSessionWrapper
{
	private OiicInstaller m_installer;
	private boolean m_bRepeat;
	private OiifbWizOperation m_session = null;

	public OiicSessionWrapper(OiicInstaller installer, boolean bRepeat) throws OiifbEndIterateException
	{
		m_installer = installer;
		m_bRepeat = bRepeat;
		// The first session is made at construction, so the installer's interface manager must
		// already be available, else construction throws.
		m_session = createSession();
	}

	private OiifbWizOperation createSession() throws OiifbEndIterateException
	{
		OiicSessionInterfaceManager interfaceManager = m_installer.getInterfaceManager();
		if (interfaceManager == null)
			throw new OiicInterfaceManagerCreationError("No interface manager could be created for the session");

		// An absent property gives an install session; the type is compared ignoring case, and any
		// unknown type also gives an install session.
		String sType = System.getProperty("oracle.installer.sessionType", OiicInstaller.INSTALL_SESSION);
		boolean bSilent = OiicPullSession.isSilentMode();
		OiifbWizOperation session;
		OiiolTextLogger.appendText("Creating a session of type " + sType);
		if (sType.equalsIgnoreCase(OiicInstaller.DEINSTALL_SESSION))
			session = new OiicDeinstallSession(m_installer, bSilent);
		else if (sType.equalsIgnoreCase(OiicInstaller.CLONE_SESSION) || sType.equalsIgnoreCase(OiicInstaller.ADDNODE_SESSION))
			session = new OiicCloneSession(m_installer, bSilent);
		else if (sType.equalsIgnoreCase(OiicInstaller.LANGADDON_SESSION))
			session = new OiicLangAddonSession(m_installer, bSilent);
		else
			session = new OiicInstallSession(m_installer, bSilent);
		// Every session made above must be an OiicInstallTimeSession, or this cast throws
		// ClassCastException.
		interfaceManager.setSession((OiicInstallTimeSession) session);
		return session;
	}

	/** The running session when it is one of the pull sessions (install, clone, add-on), else null. */
	public OiicPullSession getCurSession()
	{
		return (m_session instanceof OiicPullSession) ? (OiicPullSession) m_session : null;
	}

	public void setupDuplicateStreams() throws OiifbEndIterateException
	{
		if (m_session instanceof OiicPullSession)
			((OiicPullSession) m_session).setupDuplicateStreams();
		else if (m_session instanceof OiicDeinstallSession)
			((OiicDeinstallSession) m_session).setupDuplicateStreams();
	}

	public void initialize() throws OiifbEndIterateException
	{
		m_session.initialize();
		// An add-node run uses the clone session, switched to add-node mode once it is set up.
		if (OiicInstaller.ADDNODE_SESSION.equalsIgnoreCase(System.getProperty("oracle.installer.sessionType"))
				&& m_session instanceof OiicPullSession)
			((OiicPullSession) m_session).setSessionMode(OiicInstaller.ADDNODE_SESSION);
	}

	public int doOperation(boolean bBack) throws OiifbEndIterateException
	{
		int nRet = m_session.doOperation(bBack);
		// A silent session would only run its response file again, so it is not repeated.
		while (m_bRepeat && !OiicPullSession.isSilentMode() && OiicExitCode.getExitCode() == 0)
		{
			// Each repeat disposes the finished session before making the next. The loop stops
			// once the exit code is no longer 0.
			m_session.dispose();
			m_session = createSession();
			// The wrapper's initialize, not the session's, so the add-node switch is applied to
			// each new session as well.
			initialize();
			nRet = m_session.doOperation(bBack);
		}
		return nRet;
	}

	public void dispose()
	{
		if (m_session != null)
		{
			m_session.dispose();
			m_session = null;
		}
	}
}
