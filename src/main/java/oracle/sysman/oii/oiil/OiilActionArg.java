package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.xml.parser.v2.XMLElement;

/**
 *	An argument of an action: its internal name, type, and the ids of its name and description
 *	in the library's resource bundle.
 */
public class OiilActionArg implements Serializable
{
  private String m_internalName;
  private Class m_type;
  private String m_nameID;
  private String m_descID;
  /**
   * Transient: after deserialization it is null until setBundle, and names and descriptions fall
   * back to their raw ids.
   */
  private transient OiixJarResourceBundle m_bundle;

  public OiilActionArg(String internalName, Class type, String nameID, String descID)
  {
    m_internalName = internalName;
    m_type = type;
    m_nameID = nameID;
    m_descID = descID;
  }

  public String getInternalName()  { return m_internalName; }
  public Class getType()           { return m_type; }

  public void setBundle(OiixJarResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  public String getName()
  {
    return text(m_nameID);
  }

  public String getDescription()
  {
    return text(m_descID);
  }

  private String text(String id)
  {
    // Falls back to the id when there is no bundle, the key is missing or the lookup throws; a
    // null id stays null.
    if (m_bundle == null || id == null)
      return id;
    try
    {
      String s = m_bundle.getString(id);
      return (s == null) ? id : s;
    }
    catch (Exception e)
    {
      return id;
    }
  }

  /** Writes the argument as an ARGUMENT element; the action's platforms are its own. */
  void writeXMLElement(PrintWriter out, boolean bGeneric, int[] plats) throws IOException
  {
    XMLElement el = new XMLElement("ARGUMENT");
    el.setAttribute("INT_NAME", m_internalName);
    // A null type writes an empty TYPE; NAME_ID and DESC_ID are left out when null.
    el.setAttribute("TYPE", (m_type == null) ? "" : m_type.getName());
    if (m_nameID != null)
      el.setAttribute("NAME_ID", m_nameID);
    if (m_descID != null)
      el.setAttribute("DESC_ID", m_descID);
    el.print(out);
  }
}
