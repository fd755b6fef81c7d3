package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 *	What an install type makes of one dependency rule: the selection of its dependees
 *	(OiisDepRuleComp), and whether the user is asked to choose.
 */
public class OiisDepRuleProperty implements Serializable
{
  private String m_ruleName;
  private boolean m_ask;
  private boolean m_open;
  private Vector m_depRuleComps;

  /**
   * depRuleComps is kept, not copied, so later changes to it show here.
   */
  public OiisDepRuleProperty(String ruleName, boolean ask, Vector depRuleComps)
  {
    m_ruleName = ruleName;
    m_ask = ask;
    // Never null, so callers walk the list without a check.
    m_depRuleComps = (depRuleComps == null) ? new Vector() : depRuleComps;
  }

  public String getRuleName()
  {
    return m_ruleName;
  }

  public boolean shouldAsk()
  {
    return m_ask;
  }

  public boolean isOpen()
  {
    return m_open;
  }

  public Vector getDepRuleComps()
  {
    return m_depRuleComps;
  }
}
