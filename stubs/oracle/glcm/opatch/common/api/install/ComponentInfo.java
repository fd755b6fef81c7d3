// Stand-in for the patching tool's value of one component of a home: name, version, patch level and its reference count.
package oracle.glcm.opatch.common.api.install;

import java.util.Objects;

public class ComponentInfo
{
	private final String m_sName;
	private final String m_sVersion;
	private final String m_sPatchLevel;
	private final int m_iRefCount;

	ComponentInfo(String sName, String sVersion, String sPatchLevel, int iRefCount)
	{
		m_sName = sName;
		m_sVersion = sVersion;
		m_sPatchLevel = sPatchLevel;
		m_iRefCount = iRefCount;
	}

	public String getName() { return m_sName; }
	public String getVersion() { return m_sVersion; }
	public String getPatchLevel() { return m_sPatchLevel; }
	public int getRefCount() { return m_iRefCount; }

	public boolean equals(Object o)
	{
		if (!(o instanceof ComponentInfo))
			return false;
		ComponentInfo c = (ComponentInfo) o;
		return Objects.equals(m_sName, c.m_sName) && Objects.equals(m_sVersion, c.m_sVersion)
			&& Objects.equals(m_sPatchLevel, c.m_sPatchLevel);
	}

	public int hashCode() { return Objects.hash(m_sName, m_sVersion, m_sPatchLevel); }
}
