package oracle.sysman.oix.oixs;

import java.util.Calendar;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLElement;

/**
 * Helpers for the installer's XML files: parsers, the directive and header lines, and the tags of
 * an element written piece by piece.
 */
public class OixsXMLOps
{
  /** A SAX1 parser, not validating, reporting qualified names. */
  public static SAXParser createSAXParser()
  {
    return new SAXParser();
  }

  public static DOMParser createDOMParser()
  {
    return new DOMParser();
  }

  /** The XML declaration line; bStandalone marks the document standalone. */
  public static String createXMLDirective(boolean bStandalone)
  {
    // For example, true gives <?xml version="1.0" standalone="yes" ?>.
    return "<?xml version=\"1.0\" standalone=\"" + (bStandalone ? "yes" : "no") + "\" ?>";
  }

  /** The comment that heads every file the installer writes, with the current year. */
  public static String getStandardHeader()
  {
    // The {0,number,#} pattern prints the year with no grouping separator.
    return java.text.MessageFormat.format(OixsXMLConstants.HEADER_EX,
                                          new Object[] { Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR)) });
  }

  /** The start tag of the element with its attributes, without its children. */
  public static String getStartTag(XMLElement el)
  {
    StringBuilder sb = new StringBuilder("<").append(el.getTagName());
    org.w3c.dom.NamedNodeMap atts = el.getAttributes();
    for (int i = 0; i < atts.getLength(); i++)
    {
      org.w3c.dom.Node a = atts.item(i);
      // Attribute values are escaped; tag and attribute names are written as they are, in the
      // order of the attribute map.
      sb.append(' ').append(a.getNodeName()).append("=\"")
        .append(oracle.sysman.oix.oixw.OixwXmlWriterOps.encodeSplChars(a.getNodeValue())).append('"');
    }
    return sb.append('>').toString();
  }

  public static String getEndTag(XMLElement el)
  {
    // Always a separate end tag, even for an empty element.
    return "</" + el.getTagName() + ">";
  }

  /** True when there is no element, or it has neither children nor attributes. */
  public static boolean isEmpty(XMLElement el)
  {
    // Text counts as a child node, so an element holding only text is not empty.
    return el == null || (!el.hasChildNodes() && !el.hasAttributes());
  }
}
