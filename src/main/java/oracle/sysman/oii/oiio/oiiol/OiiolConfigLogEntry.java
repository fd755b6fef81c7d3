package oracle.sysman.oii.oiio.oiiol;

/**
 ** <code>OiiolConfigLogEntry</code> is one config tool of a config log (a CT element): its name,
 ** whether it runs silently, and its silent and interactive command lines.
 **/
public class OiiolConfigLogEntry
{
	private String m_sName;
	private boolean m_bSilentMode;
	private String m_sSilentCL;
	private String m_sInteractiveCL;

	/**
	 * The command lines start as null and stay null unless a SILENT or INTERACTIVE element sets
	 * them.
	 */
	public OiiolConfigLogEntry(String sName, boolean bSilentMode)
	{
		m_sName = sName;
		m_bSilentMode = bSilentMode;
	}

	public String getName()
	{
		return m_sName;
	}

	/**
	 * True only when the SUPPORT_SILENT attribute read was exactly "T".
	 */
	public boolean isToolSilentMode()
	{
		return m_bSilentMode;
	}

	public String getSilentCL()
	{
		return m_sSilentCL;
	}

	public void setSilentCL(String sCL)
	{
		m_sSilentCL = sCL;
	}

	public String getInteractiveCL()
	{
		return m_sInteractiveCL;
	}

	public void setInteractiveCL(String sCL)
	{
		m_sInteractiveCL = sCL;
	}
}
