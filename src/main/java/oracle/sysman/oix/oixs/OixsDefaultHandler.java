package oracle.sysman.oix.oixs;

import java.util.Stack;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLText;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SAX1 document handler that hands each element to a tree of element handlers. The subclass
 * builds the tree in createElementHandlers, which runs in this constructor, and returns the
 * handler of the document element. An element with no handler is kept, with everything in it,
 * as an unknown element of the nearest handled ancestor. Errors and fatal errors end the parse;
 * warnings are ignored.
 */
public abstract class OixsDefaultHandler implements DocumentHandler, ErrorHandler
{
  private OixsElementHandler m_rootHandler;

  // One entry per open element: its OixsElementHandler, an XMLElement kept as unknown, or null
  // for what is skipped (a document element the root handler does not take).
  private Stack m_stack = new Stack();

  /**
   * createElementHandlers runs before the subclass's field initialisers, so it must not rely on
   * them.
   */
  public OixsDefaultHandler()
  {
    m_rootHandler = createElementHandlers();
  }

  /** Builds the element handlers and returns the one of the document element. */
  protected abstract OixsElementHandler createElementHandlers();

  public OixsElementHandler getRootHandler()
  {
    return m_rootHandler;
  }

  public void setDocumentLocator(Locator locator)
  {
  }

  public void startDocument() throws SAXException
  {
  }

  public void endDocument() throws SAXException
  {
  }

  public void startElement(String name, AttributeList atts) throws SAXException
  {
    Object top = m_stack.isEmpty() ? m_rootHandler : m_stack.peek();
    Object entry = null;
    if (m_stack.isEmpty())
    {
      // A named root handler that does not match the document element leaves a null entry.
      // Everything below it then stays null, so the whole document is skipped.
      if (m_rootHandler != null
          && (m_rootHandler.getName() == null || m_rootHandler.getName().equals(name)))
        entry = m_rootHandler;
    }
    else if (top instanceof OixsElementHandler)
    {
      OixsElementHandler parent = (OixsElementHandler) top;
      // Children are looked up by exact tag name.
      entry = parent.getChildHandler(name);
      if (entry == null)
      {
        XMLElement el = createUnknown(name, atts);
        parent.addUnknownElement(el);
        entry = el;
      }
    }
    else if (top instanceof XMLElement)
    {
      XMLElement el = createUnknown(name, atts);
      ((XMLElement) top).appendChild(el);
      entry = el;
    }
    // Something is pushed for every start tag, null included, so each pop in endElement pairs with
    // its start.
    m_stack.push(entry);
    if (entry instanceof OixsElementHandler)
    {
      OixsElementHandler handler = (OixsElementHandler) entry;
      // startElement clears the state of the last element before onStart, so onStart sees it
      // fresh.
      handler.startElement(name);
      handler.onStart(name, atts);
    }
  }

  private XMLElement createUnknown(String name, AttributeList atts)
  {
    XMLElement el = new XMLElement(name);
    // The attribute list may be null.
    for (int i = 0; atts != null && i < atts.getLength(); i++)
      el.setAttribute(atts.getName(i), atts.getValue(i));
    return el;
  }

  public void endElement(String name) throws SAXException
  {
    Object entry = m_stack.pop();
    if (entry instanceof OixsElementHandler)
      ((OixsElementHandler) entry).onEnd(name);
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if (m_stack.isEmpty())
      return;
    Object top = m_stack.peek();
    if (top instanceof OixsElementHandler)
      ((OixsElementHandler) top).characters(ch, start, length);
    else if (top instanceof XMLElement && new String(ch, start, length).trim().length() > 0)
      ((XMLElement) top).appendChild(new XMLText(new String(ch, start, length)));
  }

  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
  {
  }

  public void processingInstruction(String target, String data) throws SAXException
  {
  }

  public void warning(SAXParseException e) throws SAXException
  {
  }

  /**
   * Rethrowing ends the parse; warnings are not rethrown.
   */
  public void error(SAXParseException e) throws SAXException
  {
    throw e;
  }

  public void fatalError(SAXParseException e) throws SAXException
  {
    throw e;
  }
}
