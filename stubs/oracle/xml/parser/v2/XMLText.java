// Stand-in for the outside XML parser's text node class, written from this program's calls;
// hands on to the JDK's DOM. A text made with new XMLText(text) is adopted when appended.
package oracle.xml.parser.v2;

import org.w3c.dom.DOMException;
import org.w3c.dom.Text;

public class XMLText extends XMLNode implements Text
{
  public XMLText(String text)
  {
    this(newJdkDocument().createTextNode(text));
  }

  XMLText(Text t)
  {
    super(t);
  }

  private Text t()
  {
    return (Text) m_node;
  }

  public Text splitText(int off) throws DOMException { return (Text) wrap(t().splitText(off)); }
  public boolean isElementContentWhitespace() { return t().isElementContentWhitespace(); }
  public String getWholeText() { return t().getWholeText(); }
  public Text replaceWholeText(String s) throws DOMException { return (Text) wrap(t().replaceWholeText(s)); }
  public String getData() throws DOMException { return t().getData(); }
  public void setData(String d) throws DOMException { t().setData(d); }
  public int getLength() { return t().getLength(); }
  public String substringData(int o, int c) throws DOMException { return t().substringData(o, c); }
  public void appendData(String a) throws DOMException { t().appendData(a); }
  public void insertData(int o, String a) throws DOMException { t().insertData(o, a); }
  public void deleteData(int o, int c) throws DOMException { t().deleteData(o, c); }
  public void replaceData(int o, int c, String a) throws DOMException { t().replaceData(o, c, a); }
}
