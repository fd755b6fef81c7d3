package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 *	A file group that comes in one variant per language: the group to copy for each language.
 */
public class OiisLangFileGroup implements Serializable
{
  private String m_name;
  private Hashtable m_groups = new Hashtable();

  public OiisLangFileGroup(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void addFileGroup(Locale lang, OiisFileGroup fg)
  {
    // One group per language, so a second group for the same language replaces the first. As with
    // any Hashtable, a null language or group throws.
    m_groups.put(lang, fg);
  }

  /** The group of the language, null when the component has none for it. */
  public OiisFileGroup getFileGroup(Locale lang)
  {
    return (lang == null) ? null : (OiisFileGroup) m_groups.get(lang);
  }

  /**
   * Hands the map to every language's group so each one reaches the entries and mappings.
   */
  void setFileMapRef(OiisFileMap fm)
  {
    java.util.Enumeration e = m_groups.elements();
    while (e.hasMoreElements())
      ((OiisFileGroup) e.nextElement()).setFileMapRef(fm);
  }
}
