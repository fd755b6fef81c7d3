// Stand-in for the outside XML parser's document class, written from this program's calls; hands
// on to the JDK's DOM, and hands back its elements and texts as XMLElement and XMLText.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class XMLDocument extends XMLNode implements Document
{
  public XMLDocument()
  {
    this(newJdkDocument());
  }

  XMLDocument(Document d)
  {
    super(d);
  }

  /** The XMLDocument of a JDK document, for builders outside this package. */
  public static XMLDocument wrapDocument(Document d)
  {
    return (XMLDocument) wrap(d);
  }

  private Document d()
  {
    return (Document) m_node;
  }

  public DocumentType getDoctype() { return d().getDoctype(); }
  public DOMImplementation getImplementation() { return d().getImplementation(); }
  public Element getDocumentElement() { return (Element) wrap(d().getDocumentElement()); }
  public Element createElement(String n) throws DOMException { return (Element) wrap(d().createElement(n)); }
  /**
   * Fragments, comments, CDATA sections, processing instructions, attributes and entity references
   * come back as plain JDK nodes in this stub, unlike the Oracle parser, whose node classes all
   * extend XMLNode.
   */
  public DocumentFragment createDocumentFragment() { return d().createDocumentFragment(); }
  public Text createTextNode(String s) { return (Text) wrap(d().createTextNode(s)); }
  public Comment createComment(String s) { return d().createComment(s); }
  public CDATASection createCDATASection(String s) throws DOMException { return d().createCDATASection(s); }
  public ProcessingInstruction createProcessingInstruction(String t, String s) throws DOMException
  { return d().createProcessingInstruction(t, s); }
  public Attr createAttribute(String n) throws DOMException { return d().createAttribute(n); }
  public EntityReference createEntityReference(String n) throws DOMException { return d().createEntityReference(n); }
  public NodeList getElementsByTagName(String n) { return wrap(d().getElementsByTagName(n)); }
  public Node importNode(Node n, boolean deep) throws DOMException { return wrap(d().importNode(unwrap(n), deep)); }
  public Element createElementNS(String ns, String n) throws DOMException
  { return (Element) wrap(d().createElementNS(ns, n)); }
  public Attr createAttributeNS(String ns, String n) throws DOMException { return d().createAttributeNS(ns, n); }
  public NodeList getElementsByTagNameNS(String ns, String n) { return wrap(d().getElementsByTagNameNS(ns, n)); }
  public Element getElementById(String id) { return (Element) wrap(d().getElementById(id)); }
  public String getInputEncoding() { return d().getInputEncoding(); }
  public String getXmlEncoding() { return d().getXmlEncoding(); }
  public boolean getXmlStandalone() { return d().getXmlStandalone(); }
  public void setXmlStandalone(boolean b) throws DOMException { d().setXmlStandalone(b); }
  public String getXmlVersion() { return d().getXmlVersion(); }
  public void setXmlVersion(String v) throws DOMException { d().setXmlVersion(v); }
  public boolean getStrictErrorChecking() { return d().getStrictErrorChecking(); }
  public void setStrictErrorChecking(boolean b) { d().setStrictErrorChecking(b); }
  public String getDocumentURI() { return d().getDocumentURI(); }
  public void setDocumentURI(String u) { d().setDocumentURI(u); }
  public Node adoptNode(Node n) throws DOMException { return wrap(d().adoptNode(unwrap(n))); }
  public DOMConfiguration getDomConfig() { return d().getDomConfig(); }
  public void normalizeDocument() { d().normalizeDocument(); }
  public Node renameNode(Node n, String ns, String q) throws DOMException
  { return wrap(d().renameNode(unwrap(n), ns, q)); }
}
