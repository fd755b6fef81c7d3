package oracle.sysman.oii.oiio.oiiol;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oui.logging.core.LoggingConstants;

/**
 ** <code>OiiolCopyLogInfo</code> tells where the logs of a session are copied when the log is
 ** closed: the inventory's logs directory and the home's cfgtoollogs/oui directory. Only the
 ** files of the session's time stamp are copied; for a remote invocation their names get the
 ** invoking node's name as suffix.
 **/
public class OiiolCopyLogInfo
{
	private String m_sInvLoc;
	private String m_sHomeLoc;
	private String m_sTimeStamp;
	private String m_sNodeName;

	public OiiolCopyLogInfo(String sInvLoc, String sHomeLoc, String sTimeStamp)
	{
		// With no node name, the copied files keep their names.
		this(sInvLoc, sHomeLoc, sTimeStamp, null);
	}

	public OiiolCopyLogInfo(String sInvLoc, String sHomeLoc, String sTimeStamp, String sNodeName)
	{
		m_sInvLoc = sInvLoc;
		m_sHomeLoc = sHomeLoc;
		m_sTimeStamp = sTimeStamp;
		m_sNodeName = sNodeName;
	}

	public String getInvLogDir()
	{
		// Null when no inventory location was given; closeLog then copies nothing there.
		return (m_sInvLoc == null) ? null : OiixPathOps.concatPath(m_sInvLoc, LoggingConstants.s_invLogLoc);
	}

	public String getHomeLogDir()
	{
		// Null when no home was given, so the home copy is skipped.
		return (m_sHomeLoc == null) ? null : OiixPathOps.concatPath(m_sHomeLoc, LoggingConstants.s_logLocRelToOH);
	}

	public String getTimeStamp()
	{
		return m_sTimeStamp;
	}

	public String getNodeName()
	{
		return m_sNodeName;
	}
}
