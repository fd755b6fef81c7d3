package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	A component a patch depends on: the version the patch was made for, and the version it
 *	depends on now when that one was upgraded.
 */
public class OiisPatchDepObj implements Serializable
{
  private OiiiCompInstallID m_origDepId;
  private OiiiCompInstallID m_curDepId;

  public OiisPatchDepObj(OiiiCompInstallID origDepId)
  {
    m_origDepId = origDepId;
    // Until setCurDepId is given another id, both are the same object and isVerUpgraded is false.
    m_curDepId = origDepId;
  }

  public OiiiCompInstallID getOrigDepId()        { return m_origDepId; }
  public OiiiCompInstallID getCurDepId()         { return m_curDepId; }
  /**
   * Null resets the current id to the original.
   */
  public void setCurDepId(OiiiCompInstallID id)  { m_curDepId = (id == null) ? m_origDepId : id; }

  /** Whether the patch now depends on another version than it was made for. */
  public boolean isVerUpgraded()
  {
    // A different id with an equal version does not count as upgraded. A null version equals only
    // a null version.
    if (m_curDepId == m_origDepId)
      return false;
    return m_curDepId.getVersion() == null ? m_origDepId.getVersion() != null
           : !m_curDepId.getVersion().equals(m_origDepId.getVersion());
  }
}
