package oracle.sysman.oii.oiin;

/** A network interface of this machine: its name, address and the host name of the address. */
public class OiinNICInfo
{
	private String m_sName;
	private String m_sAddress;
	private String m_sHostName;

	public OiinNICInfo(String sName, String sAddress, String sHostName)
	{
		m_sName = sName;
		m_sAddress = sAddress;
		m_sHostName = sHostName;
	}

	public String getName() { return m_sName; }
	public String getAddress() { return m_sAddress; }
	public String getHostName() { return m_sHostName; }

	/** As shown in a list: "host (address, interface)". */
	public String getDisplayName()
	{
		return m_sHostName + " (" + m_sAddress + ", " + m_sName + ")";
	}
}
