package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	One dependee of a rule in an install type: whether the type selects it, and the install type
 *	the dependee is itself installed with.
 */
public class OiisDepRuleComp implements Serializable
{
  private OiiiCompInstallID m_comp;
  private boolean m_selected;
  /**
   * May change after construction through setDepModeName.
   */
  private String m_depModeName;

  public OiisDepRuleComp(OiiiCompInstallID comp, boolean selected, String depModeName)
  {
    m_comp = comp;
    m_selected = selected;
    m_depModeName = depModeName;
  }

  public OiiiCompInstallID getComp()
  {
    return m_comp;
  }

  public boolean getSelected()
  {
    return m_selected;
  }

  public String getDepModeName()
  {
    return m_depModeName;
  }

  public void setDepModeName(String name)
  {
    m_depModeName = name;
  }
}
