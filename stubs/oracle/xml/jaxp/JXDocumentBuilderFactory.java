// Stand-in for the outside XML parser's JAXP factory, written from this program's calls: builders
// of the JDK whose documents come back as XMLDocument, with XMLElement and XMLText nodes.
package oracle.xml.jaxp;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JXDocumentBuilderFactory extends DocumentBuilderFactory
{
  private final DocumentBuilderFactory m_jdk = DocumentBuilderFactory.newInstance();

  public JXDocumentBuilderFactory()
  {
    m_jdk.setNamespaceAware(true);
  }

  /**
   * Builders come only from the inner namespace-aware JDK factory, so setNamespaceAware,
   * setValidating and the other setters inherited from DocumentBuilderFactory have no effect here,
   * unlike JAXP, where they configure the builders made later.
   */
  public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
  {
    final DocumentBuilder b = m_jdk.newDocumentBuilder();
    return new DocumentBuilder()
    {
      public Document parse(InputSource is) throws SAXException, IOException
      {
        return XMLDocument.wrapDocument(b.parse(is));
      }
      public boolean isNamespaceAware() { return b.isNamespaceAware(); }
      public boolean isValidating() { return b.isValidating(); }
      public void setEntityResolver(EntityResolver er) { b.setEntityResolver(er); }
      public void setErrorHandler(ErrorHandler eh) { b.setErrorHandler(eh); }
      public Document newDocument() { return XMLDocument.wrapDocument(b.newDocument()); }
      public DOMImplementation getDOMImplementation() { return b.getDOMImplementation(); }
    };
  }

  public void setAttribute(String name, Object value) { m_jdk.setAttribute(name, value); }
  public Object getAttribute(String name) { return m_jdk.getAttribute(name); }
  public void setFeature(String name, boolean value) throws ParserConfigurationException
  { m_jdk.setFeature(name, value); }
  public boolean getFeature(String name) throws ParserConfigurationException { return m_jdk.getFeature(name); }
}
