// Stand-in for the outside XML parser's node class, written from this program's calls; hands on
// to the JDK's DOM. Each wrapper holds a JDK node; elements, texts and documents come back wrapped
// (XMLElement, XMLText, XMLDocument) so that callers' casts hold, other kinds come back as they are.
package oracle.xml.parser.v2;

import java.io.PrintWriter;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

public class XMLNode implements Node
{
  private static final String WRAPPER_KEY = "oracle.xml.parser.v2.XMLNode";
  private static DocumentBuilder s_builder;

  protected final Node m_node;

  XMLNode(Node node)
  {
    m_node = node;
    node.setUserData(WRAPPER_KEY, this, null);
  }

  /** A new empty JDK document, namespace aware. */
  static synchronized Document newJdkDocument()
  {
    try
    {
      if (s_builder == null)
      {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        s_builder = f.newDocumentBuilder();
      }
      return s_builder.newDocument();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The wrapper of a JDK node: elements, texts and documents are wrapped, the rest is as is. */
  static Node wrap(Node n)
  {
    if (n == null || n instanceof XMLNode)
      return n;
    Object w = n.getUserData(WRAPPER_KEY);
    if (w instanceof XMLNode)
      return (XMLNode) w;
    switch (n.getNodeType())
    {
      case ELEMENT_NODE: return new XMLElement((Element) n);
      case TEXT_NODE: return new XMLText((Text) n);
      case DOCUMENT_NODE: return new XMLDocument((Document) n);
      default: return n;
    }
  }

  static Node unwrap(Node n)
  {
    return (n instanceof XMLNode) ? ((XMLNode) n).m_node : n;
  }

  static NodeList wrap(final NodeList l)
  {
    return new NodeList()
    {
      public Node item(int i) { return wrap(l.item(i)); }
      public int getLength() { return l.getLength(); }
    };
  }

  /** The JDK node to insert under this node: adopted into this node's document when needed. */
  private Node forInsert(Node child)
  {
    // A node from another document is adopted, or deep-copied by import when adoption gives null,
    // before it is inserted, unlike DOM, where inserting a node of another document raises
    // WRONG_DOCUMENT_ERR.
    Node raw = unwrap(child);
    Document doc = (m_node.getNodeType() == DOCUMENT_NODE) ? (Document) m_node : m_node.getOwnerDocument();
    if (raw != null && doc != null && raw.getOwnerDocument() != doc)
    {
      Node adopted = doc.adoptNode(raw);
      raw = (adopted != null) ? adopted : doc.importNode(raw, true);
    }
    return raw;
  }

  // ---- XPath ----

  public NodeList selectNodes(String xpath) throws XSLException
  {
    return selectNodes(xpath, null);
  }

  public NodeList selectNodes(String xpath, NSResolver nsr) throws XSLException
  {
    return wrap((NodeList) evaluate(xpath, nsr, XPathConstants.NODESET));
  }

  public Node selectSingleNode(String xpath) throws XSLException
  {
    return selectSingleNode(xpath, null);
  }

  public Node selectSingleNode(String xpath, NSResolver nsr) throws XSLException
  {
    return wrap((Node) evaluate(xpath, nsr, XPathConstants.NODE));
  }

  private Object evaluate(String expr, final NSResolver nsr, javax.xml.namespace.QName type)
    throws XSLException
  {
    XPath xp = XPathFactory.newInstance().newXPath();
    // Prefixes come from the resolver, else from the namespaces in scope here.
    xp.setNamespaceContext(new NamespaceContext()
    {
      public String getNamespaceURI(String prefix)
      {
        String uri = (nsr != null) ? nsr.resolveNamespacePrefix(prefix) : lookupInScope(prefix);
        return (uri == null) ? XMLConstants.NULL_NS_URI : uri;
      }
      public String getPrefix(String uri) { return null; }
      public Iterator<String> getPrefixes(String uri) { return null; }
    });
    try
    {
      return xp.evaluate(expr, m_node, type);
    }
    catch (XPathExpressionException e)
    {
      throw new XSLException(e.getMessage());
    }
  }

  private String lookupInScope(String prefix)
  {
    Node n = (m_node.getNodeType() == DOCUMENT_NODE) ? ((Document) m_node).getDocumentElement() : m_node;
    return (n == null) ? null : n.lookupNamespaceURI(prefix);
  }

  // ---- printing ----

  public void print(PrintWriter out) throws java.io.IOException
  {
    XMLPrinter.print(m_node, out);
    out.flush();
  }

  public void print(java.io.OutputStream out) throws java.io.IOException
  {
    PrintWriter pw = new PrintWriter(new java.io.OutputStreamWriter(out, "UTF-8"));
    print(pw);
  }

  public String getText()
  {
    return m_node.getTextContent();
  }

  @Override
  public boolean equals(Object o)
  {
    return (o instanceof Node) && unwrap((Node) o) == m_node;
  }

  @Override
  public int hashCode()
  {
    return System.identityHashCode(m_node);
  }

  @Override
  public String toString()
  {
    java.io.StringWriter sw = new java.io.StringWriter();
    XMLPrinter.print(m_node, new PrintWriter(sw));
    return sw.toString().trim();
  }

  // ---- org.w3c.dom.Node ----

  public String getNodeName() { return m_node.getNodeName(); }
  public String getNodeValue() throws DOMException { return m_node.getNodeValue(); }
  public void setNodeValue(String v) throws DOMException { m_node.setNodeValue(v); }
  public short getNodeType() { return m_node.getNodeType(); }
  public Node getParentNode() { return wrap(m_node.getParentNode()); }
  public NodeList getChildNodes() { return wrap(m_node.getChildNodes()); }
  public Node getFirstChild() { return wrap(m_node.getFirstChild()); }
  public Node getLastChild() { return wrap(m_node.getLastChild()); }
  public Node getPreviousSibling() { return wrap(m_node.getPreviousSibling()); }
  public Node getNextSibling() { return wrap(m_node.getNextSibling()); }
  public NamedNodeMap getAttributes() { return m_node.getAttributes(); }
  public Document getOwnerDocument() { return (Document) wrap(m_node.getOwnerDocument()); }
  public Node insertBefore(Node n, Node ref) throws DOMException
  { return wrap(m_node.insertBefore(forInsert(n), unwrap(ref))); }
  public Node replaceChild(Node n, Node old) throws DOMException
  { m_node.replaceChild(forInsert(n), unwrap(old)); return wrap(unwrap(old)); }
  public Node removeChild(Node old) throws DOMException { return wrap(m_node.removeChild(unwrap(old))); }
  public Node appendChild(Node n) throws DOMException { return wrap(m_node.appendChild(forInsert(n))); }
  public boolean hasChildNodes() { return m_node.hasChildNodes(); }
  public Node cloneNode(boolean deep) { return wrap(m_node.cloneNode(deep)); }
  public void normalize() { m_node.normalize(); }
  public boolean isSupported(String f, String v) { return m_node.isSupported(f, v); }
  public String getNamespaceURI() { return m_node.getNamespaceURI(); }
  public String getPrefix() { return m_node.getPrefix(); }
  public void setPrefix(String p) throws DOMException { m_node.setPrefix(p); }
  public String getLocalName() { return m_node.getLocalName(); }
  public boolean hasAttributes() { return m_node.hasAttributes(); }
  public String getBaseURI() { return m_node.getBaseURI(); }
  public short compareDocumentPosition(Node o) throws DOMException
  { return m_node.compareDocumentPosition(unwrap(o)); }
  public String getTextContent() throws DOMException { return m_node.getTextContent(); }
  public void setTextContent(String t) throws DOMException { m_node.setTextContent(t); }
  public boolean isSameNode(Node o) { return m_node.isSameNode(unwrap(o)); }
  public String lookupPrefix(String uri) { return m_node.lookupPrefix(uri); }
  public boolean isDefaultNamespace(String uri) { return m_node.isDefaultNamespace(uri); }
  public String lookupNamespaceURI(String p) { return m_node.lookupNamespaceURI(p); }
  public boolean isEqualNode(Node o) { return m_node.isEqualNode(unwrap(o)); }
  public Object getFeature(String f, String v) { return m_node.getFeature(f, v); }
  public Object setUserData(String k, Object d, UserDataHandler h) { return m_node.setUserData(k, d, h); }
  public Object getUserData(String k) { return m_node.getUserData(k); }
}
