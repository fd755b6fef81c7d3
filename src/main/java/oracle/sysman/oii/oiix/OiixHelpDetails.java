package oracle.sysman.oii.oiix;

/** The help topic of a wizard page or dialog. */
public class OiixHelpDetails
{
	private String m_sHelpKey;

	public OiixHelpDetails(String sHelpKey)
	{
		// The key is kept as given, null included.
		m_sHelpKey = sHelpKey;
	}

	public String getHelpKey()
	{
		return m_sHelpKey;
	}
}
