package oracle.sysman.oii.oiil;

import java.io.Serializable;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;

/**
 *	What the actions, queries and dialogs of a library have in common: the id of their name in
 *	the library's resource bundle, and whether they are deprecated.
 */
public class OiilLibElemInfo implements Serializable
{
  /**
   * The internal name is also the bundle key for the name shown.
   */
  protected String m_name;
  private boolean m_deprecated;
  private String m_deprecatedDesc;
  /**
   * Transient: after deserialization it is null until setBundle, and getName gives the internal
   * name.
   */
  private transient OiixJarResourceBundle m_bundle;

  public OiilLibElemInfo(String name)
  {
    m_name = name;
  }

  /** The name as the library knows it. */
  public String getInternalName()
  {
    return m_name;
  }

  /** The name shown: the bundle's text for it, or the name itself. */
  public String getName()
  {
    if (m_bundle == null || m_name == null)
      return m_name;
    try
    {
      String s = m_bundle.getString(m_name);
      // A missing text, or a lookup that throws, falls back to the internal name.
      return (s == null) ? m_name : s;
    }
    catch (Exception e)
    {
      return m_name;
    }
  }

  public OiixJarResourceBundle getBundle()
  {
    return m_bundle;
  }

  public void setBundle(OiixJarResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  public boolean isDeprecated()
  {
    return m_deprecated;
  }

  /** The id of the text telling what to use instead; null when there is none. */
  public String getDeprecatedDescription()
  {
    return m_deprecatedDesc;
  }

  public void setDeprecated(boolean deprecated, String descID)
  {
    // The id is stored whatever the flag, so pass null with false to clear it.
    m_deprecated = deprecated;
    m_deprecatedDesc = descID;
  }
}
