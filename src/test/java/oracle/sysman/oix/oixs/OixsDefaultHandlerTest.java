/*
 * Builds a tree of OixsElementHandler objects for a LIST of ITEM and FILE elements and feeds
 * documents through a SAX parser from OixsXMLOps. The handlers record their events in m_events.
 * The tests check the event order, that unhandled elements are kept as XML under the handler that
 * met them, that another root is ignored, and that malformed XML throws SAXException.
 */
package oracle.sysman.oix.oixs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import oracle.xml.parser.v2.XMLElement;

import org.junit.Test;
import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

public class OixsDefaultHandlerTest
{
  /** A list reader in the shape of the inventory readers: LIST over ITEM over FILE texts. */
  private static class ListHandler extends OixsDefaultHandler
  {
    /**
     * Kept in fields so the tests can read the unknown elements each handler collected after
     * parsing.
     */
    OixsElementHandler m_list;
    OixsElementHandler m_item;
    List<String> m_events = new ArrayList<String>();

    /**
     * Gives the base class the root handler, so only a document whose root is LIST is read.
     */
    protected OixsElementHandler createElementHandlers()
    {
      m_list = new OixsElementHandler("LIST");
      m_item = new OixsElementHandler("ITEM")
      {
        public void onStart(String name, AttributeList atts)
        {
          m_events.add("start " + atts.getValue("NAME"));
        }

        public void onEnd(String name)
        {
          // "known" when no unhandled children were collected for this ITEM, otherwise "unknown".
          m_events.add("end " + (OixsXMLOps.isEmpty(getUnknownXMLElement()) ? "known" : "unknown"));
        }
      };
      // One FILE handler shared by ITEM and the list, as the readers share theirs.
      OixsTextElementHandler file = new OixsTextElementHandler("FILE")
      {
        public void onEnd(String name)
        {
          // The text is trimmed, so " a.jar " is logged as a.jar.
          m_events.add("file " + getText().trim());
        }
      };
      // The same FILE handler serves as a child both inside ITEM and directly under LIST.
      m_item.addChildHandler("FILE", file);
      m_list.addChildHandler("FILE", file);
      m_list.addChildHandler("ITEM", m_item);
      return m_list;
    }
  }

  /**
   * The handler is both the document handler and the error handler, so parse errors reach it as
   * well.
   */
  private static ListHandler read(String xml) throws Exception
  {
    ListHandler handler = new ListHandler();
    Parser parser = OixsXMLOps.createSAXParser();
    parser.setDocumentHandler(handler);
    parser.setErrorHandler(handler);
    parser.parse(new InputSource(new StringReader(xml)));
    return handler;
  }

  @Test
  public void readsNestedElementsAndTextThroughTheHandlerTree() throws Exception
  {
    ListHandler h = read("<?xml version=\"1.0\"?>\n<LIST>\n  <ITEM NAME=\"a\">\n    <FILE> a.jar </FILE>\n"
                         + "    <FILE>b.jar</FILE>\n  </ITEM>\n  <FILE>top.jar</FILE>\n"
                         + "  <ITEM NAME=\"b\"/>\n</LIST>");
    // The self-closing ITEM b still produces a start and an end.
    assertEquals("[start a, file a.jar, file b.jar, end known, file top.jar, start b, end known]",
                 h.m_events.toString());
  }

  @Test
  public void keepsUnhandledElementsWithAllTheyHold() throws Exception
  {
    ListHandler h = read("<LIST><ITEM NAME=\"a\"><EXTRA K=\"v\"><SUB>text</SUB></EXTRA><FILE>x</FILE></ITEM>"
                         + "<NEWS/></LIST>");
    // EXTRA is not handled, so ITEM ends as unknown, but the FILE after it is still handled.
    assertEquals("[start a, file x, end unknown]", h.m_events.toString());

    XMLElement item = h.m_item.getUnknownXMLElement();
    assertEquals("ITEM", item.getTagName());
    // Only EXTRA, with its attribute and its SUB text, is kept under ITEM; the handled FILE is not
    // copied in.
    assertEquals(1, item.getChildNodes().getLength());
    XMLElement extra = (XMLElement) item.getFirstChild();
    assertEquals("v", extra.getAttribute("K"));
    assertEquals("text", ((XMLElement) extra.getElementsByTagName("SUB").item(0)).getText());

    XMLElement list = h.m_list.getUnknownXMLElement();
    // The unhandled NEWS at list level is kept under the list's own unknown element.
    assertEquals("NEWS", list.getFirstChild().getNodeName());
    // The start tag rendered for the kept ITEM has no attributes, even though the source had
    // NAME="a".
    assertEquals("<ITEM>", OixsXMLOps.getStartTag(item));
  }

  @Test
  public void ignoresADocumentOfAnotherRoot() throws Exception
  {
    ListHandler h = read("<OTHER><ITEM NAME=\"a\"><FILE>x</FILE></ITEM></OTHER>");
    assertTrue(h.m_events.isEmpty());
    // No handler matched the root, so nothing was recorded and no unknown element was built.
    assertNull(h.m_list.getUnknownXMLElement());
  }

  @Test
  public void stopsAtMalformedXml() throws Exception
  {
    try
    {
      // ITEM is never closed, so the parser must reject the document.
      read("<LIST><ITEM NAME=\"a\"></LIST>");
      fail("malformed document was read");
    }
    catch (SAXException e)
    {
      assertFalse(e.getMessage().length() == 0);
    }
  }
}
