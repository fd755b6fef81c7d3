// Stand-in for the patching tool's version value of the program that serves a home's operations.
package oracle.glcm.opatch.common.api.install;

public class VersionInfo
{
	private final String m_sVersion;
	private final boolean m_bDeprecated;
	private final boolean m_bSupported;

	VersionInfo(String sVersion, boolean bDeprecated, boolean bSupported)
	{
		m_sVersion = sVersion;
		m_bDeprecated = bDeprecated;
		m_bSupported = bSupported;
	}

	public String getVersion() { return m_sVersion; }
	public boolean isDeprecated() { return m_bDeprecated; }
	public boolean isSupported() { return m_bSupported; }
}
