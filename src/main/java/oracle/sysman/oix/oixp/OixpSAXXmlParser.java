/*
 * Turns a SAX parse of the stream set on it into start, text and end calls on the one handler set
 * on it, so both setters must run before readXML. A stack of open elements lets character data,
 * which SAX may deliver in several pieces, gather on the innermost element until its end tag.
 * Parser setup and parse failures come out as IOException with the cause kept.
 */
package oracle.sysman.oix.oixp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * OixpIXmlParser on the JDK's SAX parser. The text of an element, when it is not blank, is handed
 * on just before its end tag.
 */
class OixpSAXXmlParser implements OixpIXmlParser
{
  private InputStream m_in;
  private OixpIHandler m_handler;

  public void setInputStream(InputStream in)
  {
    m_in = in;
  }

  public void setHandler(OixpIHandler handler)
  {
    m_handler = handler;
  }

  public void readXML() throws IOException
  {
    // One entry per open element, pushed at its start tag and popped at its end tag, so the top is
    // the element whose text is arriving.
    final Stack stack = new Stack();
    try
    {
      SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(m_in), new DefaultHandler()
      {
        public void startElement(String uri, String local, String qName, Attributes atts)
        {
          OixpElement el = new OixpElement(qName, atts);
          stack.push(el);
          m_handler.doStartTag(el);
        }

        public void characters(char[] ch, int start, int length)
        {
          // Characters arriving while no element is open are dropped.
          if (!stack.isEmpty())
            ((OixpElement) stack.peek()).m_text.append(ch, start, length);
        }

        public void endElement(String uri, String local, String qName)
        {
          OixpElement el = (OixpElement) stack.pop();
          String text = el.m_text.toString();
          // Whitespace-only text, such as indentation between child tags, gives no doText call;
          // other text is passed untrimmed.
          if (text.trim().length() > 0)
            m_handler.doText(el, text);
          m_handler.doEndTag(el);
        }
      });
    }
    catch (SAXException e)
    {
      throw new IOException(e.getMessage(), e);
    }
    catch (javax.xml.parsers.ParserConfigurationException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  private static class OixpElement implements OixpIElement
  {
    private final String m_type;
    private final OixpIAttribute[] m_atts;
    private Object m_obj;
    /**
     * Holds only the text directly inside this element, because text inside a child goes to the
     * child while the child is on top of the stack.
     */
    final StringBuffer m_text = new StringBuffer();

    OixpElement(String type, Attributes atts)
    {
      m_type = type;
      m_atts = new OixpIAttribute[atts.getLength()];
      for (int i = 0; i < m_atts.length; i++)
      {
        final String name = atts.getQName(i);
        final String value = atts.getValue(i);
        m_atts[i] = new OixpIAttribute()
        {
          public String getName() { return name; }
          public String getValue() { return value; }
        };
      }
    }

    public String getType() { return m_type; }
    public OixpIAttribute[] getAllAttributes() { return m_atts; }
    public void setObject(Object obj) { m_obj = obj; }
    public Object getObject() { return m_obj; }

    /**
     * Matches the qualified name exactly and case-sensitively; the first match wins, and the
     * result is null when there is none.
     */
    public String getAttribValue(String name)
    {
      for (int i = 0; i < m_atts.length; i++)
        if (m_atts[i].getName().equals(name))
          return m_atts[i].getValue();
      return null;
    }
  }
}
