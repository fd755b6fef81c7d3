/*
 * Holds one platform entry: an integer ID, common and directory names, the OS name, architecture
 * and version that identify it, and two int values, word type and misc info, kept as given. Only
 * the three OS values can be changed after construction; clone gives a shallow copy, so a caller
 * can adjust those values on the copy without changing the original.
 */
package oracle.sysman.oii.oiix;

/** One platform of OiixPlatform's table: its ID, names and the OS values that identify it. */
public class OiixPlatformInfo implements Cloneable
{
	private int m_nPlatID;
	private String m_sCommonName;
	private String m_sDirectoryName;
	private String m_sOSName;
	private String m_sOSArch;
	private String m_sOSVer;
	private int m_nWordType;
	private int m_nMiscInfo;

	public OiixPlatformInfo(int nPlatID, String sCommonName, String sDirectoryName, String sOSName,
		String sOSArch, String sOSVer, int nWordType, int nMiscInfo)
	{
		m_nPlatID = nPlatID;
		m_sCommonName = sCommonName;
		m_sDirectoryName = sDirectoryName;
		m_sOSName = sOSName;
		m_sOSArch = sOSArch;
		m_sOSVer = sOSVer;
		m_nWordType = nWordType;
		m_nMiscInfo = nMiscInfo;
	}

	public int getPlatID() { return m_nPlatID; }
	public String getCommonName() { return m_sCommonName; }
	public String getDirectoryName() { return m_sDirectoryName; }
	public String getOSName() { return m_sOSName; }
	public String getOSArch() { return m_sOSArch; }
	public String getOSVer() { return m_sOSVer; }
	public int getWordType() { return m_nWordType; }
	public int getMiscInfo() { return m_nMiscInfo; }

	public void setOSName(String sOSName) { m_sOSName = sOSName; }
	public void setOSArch(String sOSArch) { m_sOSArch = sOSArch; }
	public void setOSVer(String sOSVer) { m_sOSVer = sOSVer; }

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// This cannot happen while the class implements Cloneable; the checked exception is
			// turned into an error so clone need not declare it.
			throw new InternalError(e.getMessage());
		}
	}
}
