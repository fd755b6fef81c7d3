// Stand-in for the outside XML parser's element class, written from this program's calls; hands
// on to the JDK's DOM. An element made with new XMLElement(name) lives in a document of its own
// until it is appended under another node, which then adopts it.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public class XMLElement extends XMLNode implements Element
{
  public XMLElement(String tag)
  {
    this(newJdkDocument().createElement(tag));
  }

  XMLElement(Element e)
  {
    super(e);
  }

  private Element el()
  {
    return (Element) m_node;
  }

  /** Appends a text node holding the given text. */
  public void addText(String text)
  {
    m_node.appendChild(m_node.getOwnerDocument().createTextNode(text));
  }

  public String getTagName() { return el().getTagName(); }
  public String getAttribute(String n) { return el().getAttribute(n); }
  public void setAttribute(String n, String v) throws DOMException { el().setAttribute(n, v); }
  public void removeAttribute(String n) throws DOMException { el().removeAttribute(n); }
  public Attr getAttributeNode(String n) { return el().getAttributeNode(n); }
  public Attr setAttributeNode(Attr a) throws DOMException { return el().setAttributeNode(a); }
  public Attr removeAttributeNode(Attr a) throws DOMException { return el().removeAttributeNode(a); }
  public NodeList getElementsByTagName(String n) { return wrap(el().getElementsByTagName(n)); }
  public String getAttributeNS(String ns, String n) throws DOMException { return el().getAttributeNS(ns, n); }
  public void setAttributeNS(String ns, String n, String v) throws DOMException { el().setAttributeNS(ns, n, v); }
  public void removeAttributeNS(String ns, String n) throws DOMException { el().removeAttributeNS(ns, n); }
  public Attr getAttributeNodeNS(String ns, String n) throws DOMException { return el().getAttributeNodeNS(ns, n); }
  public Attr setAttributeNodeNS(Attr a) throws DOMException { return el().setAttributeNodeNS(a); }
  public NodeList getElementsByTagNameNS(String ns, String n) throws DOMException
  { return wrap(el().getElementsByTagNameNS(ns, n)); }
  public boolean hasAttribute(String n) { return el().hasAttribute(n); }
  public boolean hasAttributeNS(String ns, String n) throws DOMException { return el().hasAttributeNS(ns, n); }
  public TypeInfo getSchemaTypeInfo() { return el().getSchemaTypeInfo(); }
  public void setIdAttribute(String n, boolean b) throws DOMException { el().setIdAttribute(n, b); }
  public void setIdAttributeNS(String ns, String n, boolean b) throws DOMException { el().setIdAttributeNS(ns, n, b); }
  public void setIdAttributeNode(Attr a, boolean b) throws DOMException { el().setIdAttributeNode(a, b); }
}
