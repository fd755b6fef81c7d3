package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiVersion;

/**
 *	The least installer version a staged component needs on one platform. It equals the
 *	platform (Integer) itself, so that a list of them can be searched by platform.
 */
public class OiisInstVer implements Serializable
{
  private OiiiVersion m_version;
  private Integer m_platform;

  public OiisInstVer(OiiiVersion version, Integer platform)
  {
    m_version = version;
    m_platform = platform;
  }

  public Integer getPlatform()             { return m_platform; }
  public OiiiVersion getVersion()          { return m_version; }
  public void setVersion(OiiiVersion v)    { m_version = v; }

  public boolean equals(Object o)
  {
    // An Integer of the same platform counts as equal. The version is never compared.
    if (o instanceof Integer)
      return o.equals(m_platform);
    return (o instanceof OiisInstVer) && m_platform != null
           && m_platform.equals(((OiisInstVer) o).m_platform);
  }

  public int hashCode()
  {
    // Hashes the platform alone, as equals compares it, so the hash equals the Integer's own.
    return (m_platform == null) ? 0 : m_platform.hashCode();
  }
}
