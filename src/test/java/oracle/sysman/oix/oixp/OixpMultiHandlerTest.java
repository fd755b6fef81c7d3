/*
 * Checks that OixpMultiHandler splits parser events between registered handlers. A Recorder
 * registered for Req receives everything from that element's start to its end, and the one
 * registered with null tags receives the rest. Each Recorder logs events as strings so the whole
 * order can be compared at once.
 */
package oracle.sysman.oix.oixp;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OixpMultiHandlerTest
{
  /**
   * Start and text callbacks return false and end callbacks return true; the tests check only the
   * recorded sequence.
   */
  private static class Recorder implements OixpIRegHandler
  {
    private final String[] m_tags;
    final List<String> m_seen = new ArrayList<String>();

    Recorder(String[] tags)
    {
      m_tags = tags;
    }

    public boolean doStartTag(OixpIElement el)
    {
      // Logs "<" and the type, plus the ID when present, e.g. "<REQ 7".
      m_seen.add("<" + el.getType() + (el.getAttribValue("ID") == null ? "" : " " + el.getAttribValue("ID")));
      return false;
    }

    public boolean doText(OixpIElement el, String text)
    {
      m_seen.add(el.getType() + "=" + text);
      return false;
    }

    public boolean doEndTag(OixpIElement el)
    {
      m_seen.add("/" + el.getType());
      return true;
    }

    public String[] getTagsForRegistration()
    {
      return m_tags;
    }
  }

  @Test
  public void handsTheElementsInsideARegisteredTagToItsHandler() throws Exception
  {
    // Registered as "Req" while the document says REQ, so, as the expected log shows, tag matching
    // ignores case.
    final Recorder req = new Recorder(new String[] { "Req" });
    final Recorder rest = new Recorder(null);
    final OixpMultiHandler multi = new OixpMultiHandler();
    multi.registerHandler(req);
    multi.registerHandler(rest);

    OixpIXmlParser parser = OixpXmlParserFactory.createXmlParser();
    parser.setInputStream(new ByteArrayInputStream(
      "<Result><REQ ID=\"7\"><Known> 1 2 </Known><Empty/></REQ><Other>x</Other></Result>".getBytes("UTF-8")));
    parser.setHandler(multi);
    parser.readXML();

    // The text " 1 2 " arrives with its spaces, and the empty element still yields a start and an
    // end.
    assertEquals("[<REQ 7, <Known, Known= 1 2 , /Known, <Empty, /Empty, /REQ]", req.m_seen.toString());
    assertEquals("[<Result, <Other, Other=x, /Other, /Result]", rest.m_seen.toString());
  }
}
