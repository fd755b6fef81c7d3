package oracle.sysman.oii.oiis;

import java.io.Serializable;

/**
 *	A dialog property that is only shown: either a variable's value or a fixed object.
 */
public class OiisDlgInElem implements Serializable
{
  private String m_property;
  private String m_varName;
  private Object m_object;
  /**
   * Only the variable constructor sets it, so a fixed-object property is never secure.
   */
  private boolean m_secure;

  /** A property that shows the variable. */
  public OiisDlgInElem(String property, String varName, boolean secure)
  {
    m_property = property;
    m_varName = varName;
    m_secure = secure;
  }

  /** A property that shows a fixed object. */
  public OiisDlgInElem(String property, Object obj)
  {
    m_property = property;
    m_object = obj;
  }

  public String getProperty()  { return m_property; }
  public String getVarName()   { return m_varName; }
  public Object getObject()    { return m_object; }
  public boolean isSecure()    { return m_secure; }

  /** Whether the property shows a variable rather than a fixed object. */
  public boolean isVarProp()
  {
    // A variable property has a variable name and the fixed-object constructor leaves it null, so
    // this test alone tells the two kinds apart.
    return m_varName != null;
  }
}
