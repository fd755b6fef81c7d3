package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * The cancel handler of a silent session. Nobody can answer, so the message goes to the console
 * and the log and the answer is to stop: everything (1) when the buttons offer it, else this
 * session only (2), else nothing (0).
 */
public class OiicSilentModeCancelHandler implements OiicInstallCancelHandler
{
	private static final int STOP_ALL = 1;
	private static final int STOP_ONLY = 2;

	private OiicSilentInterfaceManager m_interfaceManager;
	private int m_nFlags;
	private String m_sMsg;
	private int m_nType;

	public OiicSilentModeCancelHandler(OiicSilentInterfaceManager interfaceManager, int flags, String msg, int type)
	{
		m_interfaceManager = interfaceManager;
		m_nFlags = flags;
		m_sMsg = msg;
		m_nType = type;
	}

	public int doCancelOperation()
	{
		return doCancelOperation(m_sMsg);
	}

	public int doCancelOperation(boolean isExit)
	{
		return doCancelOperation(m_sMsg);
	}

	public int doCancelOperation(String sMsg)
	{
		// A null or empty message prints nothing, but the answer is still given.
		if (sMsg != null && sMsg.length() > 0)
		{
			OiiolTextLogger.writeMessageToConsole(sMsg);
			OiiolTextLogger.appendText(sMsg);
		}
		// STOP_ALL is checked first, so when both bits are set the answer is 1.
		if ((m_nFlags & STOP_ALL) != 0)
			return STOP_ALL;
		if ((m_nFlags & STOP_ONLY) != 0)
			return STOP_ONLY;
		return 0;
	}

	public void dispose()
	{
		m_interfaceManager = null;
	}
}
