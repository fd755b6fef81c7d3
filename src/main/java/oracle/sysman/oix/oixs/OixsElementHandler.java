package oracle.sysman.oix.oixs;

import java.util.Hashtable;

import oracle.xml.parser.v2.XMLElement;

import org.xml.sax.AttributeList;

/**
 * Handles one kind of element in a document read by an OixsDefaultHandler. Child elements go to
 * the child handlers added by tag name; a child with no handler is kept, with all it holds, under
 * the unknown element of this handler, so that it can be written back unchanged. The unknown
 * element is dropped at each start of the element and stays after its end until the next start.
 */
public class OixsElementHandler
{
  private String m_sName;
  /**
   * Keyed by exact tag name; adding a tag again replaces its handler.
   */
  private Hashtable m_childHandlers = new Hashtable();
  private XMLElement m_unknownElement;
  private String m_sCurrentName;

  /**
   * With no name, this handler as the root takes any document element.
   */
  public OixsElementHandler()
  {
    this(null);
  }

  public OixsElementHandler(String sName)
  {
    m_sName = sName;
  }

  public String getName()
  {
    return m_sName;
  }

  public void addChildHandler(String sTag, OixsElementHandler handler)
  {
    m_childHandlers.put(sTag, handler);
  }

  public OixsElementHandler getChildHandler(String sTag)
  {
    return (OixsElementHandler) m_childHandlers.get(sTag);
  }

  /** Called at the start tag of the element. */
  public void onStart(String name, AttributeList atts)
  {
  }

  /** Called at the end tag of the element. */
  public void onEnd(String name)
  {
  }

  /**
   * The unknown children of the last element started, under an element of its name; null when it
   * had none.
   */
  public XMLElement getUnknownXMLElement()
  {
    return m_unknownElement;
  }

  // Called by the document handler before onStart, whatever the subclass does there.
  void startElement(String name)
  {
    m_sCurrentName = name;
    m_unknownElement = null;
  }

  // Character data directly inside the element.
  void characters(char[] ch, int start, int length)
  {
  }

  void addUnknownElement(XMLElement el)
  {
    // Made only when the first unknown child arrives and named after the current element, so
    // getUnknownXMLElement stays null when there are none.
    if (m_unknownElement == null)
      m_unknownElement = new XMLElement(m_sCurrentName);
    m_unknownElement.appendChild(el);
  }
}
