package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;

/**
 *	An install type of a component (Minimum, Typical, Complete, Custom or one the component
 *	declares): for each of the component's dependency rules, which dependees it selects
 *	(OiisDepRuleProperty).
 */
public class OiisDepMode implements Serializable
{
  // The built-in modes by id: 0 Custom, -1 Typical, -2 Minimum, -3 Complete.
  private static final int[] s_ids = { 0, -1, -2, -3 };
  /**
   * Parallel to s_ids: the name at each index belongs to the id at the same index.
   */
  private static final String[] s_names = { "Custom", "Typical", "Minimum", "Complete" };

  private String m_internalName;
  private String m_nameID;
  private String m_descID;
  private Vector m_depRuleProps;
  /**
   * Null after deserialization until setResourceBundle, and names then show untranslated.
   */
  private transient OiixJarResourceBundle m_rb;

  public OiisDepMode(String internalName, String nameID, Vector depRuleProps)
  {
    m_internalName = internalName;
    m_nameID = nameID;
    m_depRuleProps = depRuleProps;
  }

  /** The name of a built-in mode; null for an id that names none. */
  public static String getInternalNameForID(int id)
  {
    for (int i = 0; i < s_ids.length; i++)
      if (s_ids[i] == id)
        return s_names[i];
    return null;
  }

  public String getInternalName()
  {
    return m_internalName;
  }

  public String getNameID()
  {
    return m_nameID;
  }

  /** The name shown to the user. */
  public String getName()
  {
    return getName(false);
  }

  /** The name, untranslated when bEnglish is set or no bundle has it. */
  public String getName(boolean bEnglish)
  {
    return bEnglish ? m_nameID : translate(m_rb, m_nameID);
  }

  public void setDescription(String descID)
  {
    m_descID = descID;
  }

  public String getDescriptionID()
  {
    return m_descID;
  }

  public String getDescription()
  {
    return translate(m_rb, m_descID);
  }

  public void setResourceBundle(OiixJarResourceBundle rb)
  {
    m_rb = rb;
  }

  public Vector getDepRuleProps()
  {
    return m_depRuleProps;
  }

  public boolean isCustomMode()
  {
    // Only the name decides, in any case, so a declared mode named "custom" counts too.
    return "Custom".equalsIgnoreCase(m_internalName);
  }

  /** Equal to a mode of the same internal name, or to that name itself. */
  public boolean equals(Object o)
  {
    // A String compares case-sensitively, unlike isCustomMode. It matches in this direction only,
    // since String.equals never accepts a mode.
    if (o instanceof String)
      return o.equals(m_internalName);
    if (o instanceof OiisDepMode)
      return m_internalName != null && m_internalName.equals(((OiisDepMode) o).m_internalName);
    return false;
  }

  public int hashCode()
  {
    // Same name, same hash, in keeping with equals between modes.
    return (m_internalName == null) ? 0 : m_internalName.hashCode();
  }

  public String toString()
  {
    return m_internalName;
  }

  /** The bundle's text for the id, or the id itself when the bundle lacks it. */
  static String translate(OiixJarResourceBundle rb, String id)
  {
    // A null bundle or id gives the id back, so a mode without a description answers null.
    if (rb == null || id == null)
      return id;
    try
    {
      String s = rb.getString(id);
      return (s == null) ? id : s;
    }
    catch (Exception e)
    {
      // Any failure of the lookup falls back to the id.
      return id;
    }
  }
}
