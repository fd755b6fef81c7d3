/*
 * Names one error an action may raise and writes it as an EXCEPTION element; its description text
 * comes from a bundle given after construction.
 */
package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.xml.parser.v2.XMLElement;

/**
 *	An error an action declares it may raise: its name and the id of its description.
 */
public class OiilExceptionInfo implements Serializable
{
  private String m_name;
  private String m_descID;
  /**
   * Transient: after deserialization getDescription returns the raw id until setBundle is called
   * again.
   */
  private transient OiixJarResourceBundle m_bundle;

  public OiilExceptionInfo(String name, String descID)
  {
    m_name = name;
    m_descID = descID;
  }

  public String getName()
  {
    return m_name;
  }

  public void setBundle(OiixJarResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  public String getDescription()
  {
    // Returns the id itself when no bundle or no id is set, and also when the lookup throws.
    if (m_bundle == null || m_descID == null)
      return m_descID;
    try
    {
      return m_bundle.getString(m_descID);
    }
    catch (Exception e)
    {
      return m_descID;
    }
  }

  void writeXMLElement(PrintWriter out) throws IOException
  {
    XMLElement el = new XMLElement("EXCEPTION");
    el.setAttribute("NAME", m_name);
    // DESC_ID is left out when there is no id, while NAME is always written.
    if (m_descID != null)
      el.setAttribute("DESC_ID", m_descID);
    el.print(out);
  }
}
