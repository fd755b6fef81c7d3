package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	A variable of another component that a variable's value is handed on to.
 */
public class OiisChildVarElem implements Serializable
{
  /**
   * Serializing this element serializes the id too, so OiiiCompInstallID must be serializable or
   * writing fails.
   */
  private OiiiCompInstallID m_cid;
  private String m_childVarName;

  public OiisChildVarElem(OiiiCompInstallID cid, String childVarName)
  {
    m_cid = cid;
    m_childVarName = childVarName;
  }

  public OiiiCompInstallID getCompInstallID()
  {
    return m_cid;
  }

  public String getChildVarName()
  {
    return m_childVarName;
  }
}
