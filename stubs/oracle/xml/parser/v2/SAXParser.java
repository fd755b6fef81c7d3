// Stand-in for the outside XML parser's SAX parser, written from this program's calls: a SAX1
// parser on the JDK's XMLReader, validating against an XMLSchema when one is set.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import oracle.xml.parser.schema.XMLSchema;

import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderAdapter;

public class SAXParser implements Parser
{
  /** Validation modes: none, DTD, and schema. */
  public static final int NONVALIDATING = 0;
  public static final int DTD_VALIDATION = 1;
  public static final int SCHEMA_VALIDATION = 3;

  private DocumentHandler m_docHandler;
  private ErrorHandler m_errHandler;
  private EntityResolver m_resolver;
  private DTDHandler m_dtdHandler;
  private int m_nValidationMode = NONVALIDATING;
  private XMLSchema m_schema;

  public void setValidationMode(int mode)
  {
    m_nValidationMode = mode;
  }

  public void setXMLSchema(XMLSchema schema)
  {
    m_schema = schema;
  }

  /**
   * Ignores the locale and never throws, unlike the SAX1 Parser contract, where a parser that
   * cannot support the requested locale must throw a SAXException.
   */
  public void setLocale(Locale l) throws SAXException
  {
  }

  public void setEntityResolver(EntityResolver r)
  {
    m_resolver = r;
  }

  public void setDTDHandler(DTDHandler h)
  {
    m_dtdHandler = h;
  }

  public void setDocumentHandler(DocumentHandler h)
  {
    m_docHandler = h;
  }

  public void setErrorHandler(ErrorHandler h)
  {
    m_errHandler = h;
  }

  public void parse(InputStream in) throws SAXException, IOException
  {
    parse(new InputSource(in));
  }

  public void parse(String systemId) throws SAXException, IOException
  {
    parse(new InputSource(systemId));
  }

  public void parse(InputSource is) throws SAXException, IOException
  {
    XMLReader reader;
    try
    {
      SAXParserFactory f = SAXParserFactory.newInstance();
      if (m_nValidationMode == SCHEMA_VALIDATION && m_schema != null)
      {
        f.setNamespaceAware(true);
        f.setSchema(m_schema.getSchema());
      }
      else
        f.setValidating(m_nValidationMode == DTD_VALIDATION);
      reader = f.newSAXParser().getXMLReader();
    }
    catch (javax.xml.parsers.ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
    XMLReaderAdapter p = new XMLReaderAdapter(reader);
    if (m_docHandler != null)
      p.setDocumentHandler(m_docHandler);
    if (m_errHandler != null)
      p.setErrorHandler(m_errHandler);
    if (m_resolver != null)
      p.setEntityResolver(m_resolver);
    if (m_dtdHandler != null)
      p.setDTDHandler(m_dtdHandler);
    p.parse(is);
  }
}
