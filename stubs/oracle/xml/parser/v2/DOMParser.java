// Stand-in for the outside XML parser's DOM parser, written from this program's calls; parses
// with the JDK's namespace-aware DocumentBuilder and hands back an XMLDocument.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DOMParser
{
  private XMLDocument m_doc;
  private boolean m_bShowWarnings;

  public void showWarnings(boolean b)
  {
    m_bShowWarnings = b;
  }

  public void parse(Reader r) throws XMLParseException, SAXException, IOException
  {
    parse(r == null ? null : new InputSource(r));
  }

  public void parse(InputStream in) throws XMLParseException, SAXException, IOException
  {
    parse(in == null ? null : new InputSource(in));
  }

  public void parse(InputSource is) throws XMLParseException, SAXException, IOException
  {
    m_doc = null;
    if (is == null)
      throw new IOException("No input to parse");
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      DocumentBuilder b = f.newDocumentBuilder();
      b.setErrorHandler(new ErrorHandler()
      {
        public void warning(SAXParseException e)
        {
          if (m_bShowWarnings)
            System.err.println(e.getMessage());
        }
        public void error(SAXParseException e) throws SAXException
        {
          throw new XMLParseException(e);
        }
        public void fatalError(SAXParseException e) throws SAXException
        {
          throw new XMLParseException(e);
        }
      });
      m_doc = (XMLDocument) XMLNode.wrap(b.parse(is));
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
  }

  /** The document of the last parse, null when it failed. */
  public XMLDocument getDocument()
  {
    return m_doc;
  }
}
