/*
 * Describes one dialog property and writes it as a PROPERTY element; its description is looked up
 * through a bundle that is set after construction.
 */
package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.xml.parser.v2.XMLElement;

/**
 *	A property of a library dialog: its name, type, and the id of its description.
 */
public class OiilDlgPropertyInfo implements Serializable
{
  private String m_name;
  private Class m_type;
  private String m_descID;
  /**
   * Not serialized, so after deserialization getDescription returns the raw id until setBundle is
   * called again.
   */
  private transient OiixJarResourceBundle m_bundle;

  public OiilDlgPropertyInfo(String name, Class type, String descID)
  {
    m_name = name;
    m_type = type;
    m_descID = descID;
  }

  public String getName()   { return m_name; }
  public Class getType()    { return m_type; }

  public void setBundle(OiixJarResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  public String getDescription()
  {
    // With no bundle or no id, the id itself is returned; a null the bundle returns is passed on
    // as it is.
    if (m_bundle == null || m_descID == null)
      return m_descID;
    try
    {
      return m_bundle.getString(m_descID);
    }
    catch (Exception e)
    {
      // A failing lookup falls back to the raw id, so the caller always gets some text when an id
      // is set.
      return m_descID;
    }
  }

  void writeXMLElement(PrintWriter out) throws IOException
  {
    XMLElement el = new XMLElement("PROPERTY");
    el.setAttribute("NAME", m_name);
    // A null type is written as an empty TYPE attribute, and DESC_ID is left out when there is no
    // id.
    el.setAttribute("TYPE", (m_type == null) ? "" : m_type.getName());
    if (m_descID != null)
      el.setAttribute("DESC_ID", m_descID);
    el.print(out);
  }
}
