package oracle.sysman.oix.oixp;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Hands each element to the handlers registered for its tag (tags match ignoring case). Once a
 * handler has taken a start tag, the elements inside it go to that handler too, up to the
 * matching end tag. Elements outside any registered tag go to the handlers registered for every
 * tag. The answer is that of the last handler called, false when there is none.
 */
public class OixpMultiHandler implements OixpIHandler
{
  /**
   * Keys are tags in upper case; a tag may have several handlers, called in the order they were
   * registered.
   */
  private Hashtable m_tagHandlers = new Hashtable();
  private Vector m_allTagHandlers = new Vector();
  // Handlers of the registered elements now open, innermost last, with their elements.
  private Stack m_open = new Stack();
  private Stack m_openElements = new Stack();

  public void registerHandler(String sTag, OixpIHandler handler)
  {
    String key = sTag.toUpperCase();
    Vector v = (Vector) m_tagHandlers.get(key);
    if (v == null)
    {
      v = new Vector();
      m_tagHandlers.put(key, v);
    }
    v.addElement(handler);
  }

  public void registerHandler(OixpIRegHandler handler)
  {
    String[] tags = handler.getTagsForRegistration();
    // A null tag list registers the handler for every tag; an empty array registers it for none.
    if (tags == null)
      m_allTagHandlers.addElement(handler);
    else
      for (int i = 0; i < tags.length; i++)
        registerHandler(tags[i], handler);
  }

  private Vector handlersFor(OixpIElement el)
  {
    Vector v = (Vector) m_tagHandlers.get(el.getType().toUpperCase());
    if (v != null)
      return v;
    // An unregistered tag inside a registered element goes to the handlers of the innermost such
    // element, not to the handlers for every tag.
    if (!m_open.isEmpty())
      return (Vector) m_open.peek();
    return m_allTagHandlers;
  }

  public boolean doStartTag(OixpIElement el)
  {
    Vector v = (Vector) m_tagHandlers.get(el.getType().toUpperCase());
    if (v != null)
    {
      // Pushed before the handlers run, so the elements nested in this one are routed to the same
      // handlers.
      m_open.push(v);
      m_openElements.push(el);
    }
    boolean b = false;
    Vector handlers = handlersFor(el);
    for (int i = 0; i < handlers.size(); i++)
      b = ((OixpIHandler) handlers.elementAt(i)).doStartTag(el);
    return b;
  }

  public boolean doText(OixpIElement el, String text)
  {
    boolean b = false;
    Vector handlers = handlersFor(el);
    for (int i = 0; i < handlers.size(); i++)
      b = ((OixpIHandler) handlers.elementAt(i)).doText(el, text);
    return b;
  }

  public boolean doEndTag(OixpIElement el)
  {
    boolean b = false;
    Vector handlers = handlersFor(el);
    for (int i = 0; i < handlers.size(); i++)
      b = ((OixpIHandler) handlers.elementAt(i)).doEndTag(el);
    // Compared by identity, so only the element object that was pushed closes its entry. The
    // parser must pass the same object to the start and the end tag.
    if (!m_openElements.isEmpty() && m_openElements.peek() == el)
    {
      m_open.pop();
      m_openElements.pop();
    }
    return b;
  }
}
