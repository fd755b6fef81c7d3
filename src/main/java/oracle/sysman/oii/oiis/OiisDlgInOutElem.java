package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 *	A dialog property that shows a variable and sets it back: the property, the variable, and the
 *	default value the dialog offers (refreshed when the same element is added again).
 */
public class OiisDlgInOutElem implements Serializable
{
  private String m_property;
  private String m_varName;
  private Object m_defaultVal;
  private Object m_refreshedDefaultVal;

  public OiisDlgInOutElem(String property, String varName)
  {
    this(property, varName, null);
  }

  public OiisDlgInOutElem(String property, String varName, Object defaultVal)
  {
    m_property = property;
    m_varName = varName;
    m_defaultVal = defaultVal;
  }

  public String getProperty()  { return m_property; }
  public String getVarName()   { return m_varName; }
  public Object getDefaultVal() { return m_defaultVal; }

  public void setRefreshedDefaultValue(Object val)
  {
    m_refreshedDefaultVal = val;
  }

  public Object getRefreshedDefaultValue()
  {
    return m_refreshedDefaultVal;
  }

  /** Equal to an element for the same property and variable. */
  public boolean equals(Object o)
  {
    if (!(o instanceof OiisDlgInOutElem))
      return false;
    OiisDlgInOutElem e = (OiisDlgInOutElem) o;
    // The default values take no part in equality, so an element added again with another default
    // equals the one already held.
    return eq(m_property, e.m_property) && eq(m_varName, e.m_varName);
  }

  public int hashCode()
  {
    // Built from the property and variable only, as equals is, so equal elements hash alike; a
    // null field counts as 0.
    return (m_property == null ? 0 : m_property.hashCode()) ^ (m_varName == null ? 0 : m_varName.hashCode());
  }

  private static boolean eq(String a, String b)
  {
    // Two nulls count as equal.
    return (a == null) ? b == null : a.equals(b);
  }
}
