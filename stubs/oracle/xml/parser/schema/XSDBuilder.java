// Stand-in for the outside XML parser's schema builder: compiles an XSD with the JDK.
package oracle.xml.parser.schema;

import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class XSDBuilder
{
  public Object build(URL url) throws XSDException
  {
    try
    {
      SchemaFactory f = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
      return new XMLSchema(f.newSchema(url));
    }
    catch (SAXException e)
    {
      throw new XSDException(e.getMessage());
    }
  }
}
