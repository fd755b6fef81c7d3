/*
 * Runs OiigPubClient against a JDK HttpServer on a free local port. The handler records each
 * request's path, query and body. It then picks a canned reply by the query's trailing number: the
 * per-test logon reply for 100, a root set for 105, a patch set for 106, and a subset stage URL
 * for anything else. The tests check three things. Logon sends the credentials and sends later
 * requests to the URL the server returns. A refused logon raises a login failure and keeps the
 * publisher URL. initialize fetches a set the first reply only referred to.
 */
package oracle.sysman.oii.oiig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The update server client against a server on this machine that answers each request id with
 * a canned reply and records what it was sent.
 */
public class OiigPubClientTest
{
  private HttpServer m_server;
  private String m_url;
  /**
   * Request paths with their queries, in arrival order; locked together with m_bodies, because the
   * handler runs on the server's threads.
   */
  private final List m_queries = new ArrayList();
  private final List m_bodies = new ArrayList();
  /**
   * Reply to request 100, set by a test before it logs on; a test that never logs on leaves it
   * null.
   */
  private String m_logonReply;

  @Before
  public void startServer() throws Exception
  {
    // Port 0 lets the system choose a free port; the real port is read back after start to build
    // m_url.
    m_server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    m_server.createContext("/", exchange -> {
      String query = exchange.getRequestURI().getQuery();
      InputStream in = exchange.getRequestBody();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      in.transferTo(body);
      synchronized (m_queries)
      {
        m_queries.add(exchange.getRequestURI().getPath() + "?" + query);
        m_bodies.add(body.toString("UTF-8"));
      }
      String reply;
      if (query.endsWith("=100"))
        reply = m_logonReply;
      else if (query.endsWith("=105"))
        reply = "<OSPUBRLT Code=\"0\"><AvailSoft>"
              + "<Set SetName=\"root\" Index=\"0\" TopLevel=\"true\" Mandatory=\"false\">"
              + "<CSets> 1 </CSets><CComps> 7 8 </CComps></Set>"
              + "<Comp InternalName=\"oracle.server\" Version=\"10.2.0.1.0\" Index=\"7\"></Comp>"
              + "<Comp InternalName=\"oracle.client\" Version=\"10.2.0.1.0\" Index=\"8\"></Comp>"
              + "</AvailSoft></OSPUBRLT>";
      else if (query.endsWith("=106"))
        reply = "<OSPUBRLT Code=\"0\"><AvailSoft>"
              + "<Set SetName=\"patches\" Index=\"1\" TopLevel=\"false\" Mandatory=\"false\">"
              + "<CComps>9</CComps></Set>"
              + "<Comp InternalName=\"oracle.patch\" Version=\"10.2.0.2.0\" Index=\"9\"></Comp>"
              + "</AvailSoft></OSPUBRLT>";
      else
        reply = "<OSPUBRLT Code=\"0\">http://localhost/areas/subset</OSPUBRLT>";
      // The content length counts bytes of the UTF-8 encoding, not characters, so
      // sendResponseHeaders frames the reply correctly.
      byte[] bytes = reply.getBytes("UTF-8");
      exchange.sendResponseHeaders(200, bytes.length);
      OutputStream out = exchange.getResponseBody();
      out.write(bytes);
      out.close();
    });
    m_server.start();
    // /pub is the publisher path; the logon test replaces it with /session42 so the two URLs can
    // be told apart in m_queries.
    m_url = "http://localhost:" + m_server.getAddress().getPort() + "/pub";
  }

  @After
  public void stopServer()
  {
    m_server.stop(0);
  }

  @Test
  public void logonSendsCredentialsAndLaterRequestsGoToTheReturnedURL() throws Exception
  {
    m_logonReply = "<OSPUBRLT Code=\"0\">" + m_url.replace("/pub", "/session42") + "</OSPUBRLT>";
    OiigPubClient client = new OiigPubClient(m_url);
    client.logon("internal", "jdoe", "secret");

    // getSubsetStgURL returns the body text of the default reply.
    assertEquals("http://localhost/areas/subset", client.getSubsetStgURL());
    assertTrue((String)m_queries.get(0), ((String)m_queries.get(0)).startsWith("/pub?"));
    assertTrue(((String)m_queries.get(0)).endsWith("=100"));
    String logonBody = (String)m_bodies.get(0);
    assertTrue(logonBody, logonBody.contains("VALUE=\"jdoe\"") && logonBody.contains("VALUE=\"secret\""));
    // The second request, 104, goes to the /session42 URL that the logon reply named.
    assertTrue((String)m_queries.get(1), ((String)m_queries.get(1)).startsWith("/session42?"));
    assertTrue(((String)m_queries.get(1)).endsWith("=104"));
  }

  @Test
  public void aRefusedLogonIsALoginFailure() throws Exception
  {
    // Code 3 with a message makes logon throw OiigLoginFailedException.
    m_logonReply = "<OSPUBRLT Code=\"3\">bad password</OSPUBRLT>";
    OiigPubClient client = new OiigPubClient(m_url);
    try
    {
      client.logon("internal", "jdoe", "wrong");
      fail("logon should fail");
    }
    catch (OiigLoginFailedException e)
    {
      // later requests still go to the publisher URL
      client.getSubsetStgURL();
      // Request 0 was the failed logon, so request 1 shows that the client kept the /pub URL.
      assertTrue(((String)m_queries.get(1)).startsWith("/pub?"));
    }
  }

  @Test
  public void availableSoftwareFetchesMissingSetsAndBindsNothingWithoutAStage() throws Exception
  {
    OiigPubClient client = new OiigPubClient(m_url);
    OiigAvailSoftware soft = client.getAvailSoftware();
    // The 105 reply lists components 7 and 8 and names child set 1 without carrying it, so set 1
    // is still null.
    assertArrayEquals(new long[] { 7, 8 }, soft.getAllCompIDs());
    assertArrayEquals(new long[] { 1, 7, 8 }, concat(soft.getSet(0).getChildSetIDs(),
                                                     soft.getSet(0).getChildCompIDs()));
    assertNull(soft.getSet(1));

    // With no stage, initialize sends request 106 with the missing set and the known components,
    // then merges in set 1 and component 9.
    soft.initialize(client, null, null, -1);
    assertEquals("patches", soft.getSet(1).getSetName());
    assertArrayEquals(new long[] { 7, 8, 9 }, soft.getAllCompIDs());
    String moreBody = (String)m_bodies.get(1);
    assertTrue(moreBody, moreBody.contains("<ReqSets>1</ReqSets>"));
    assertTrue(moreBody, moreBody.contains("<KnownComps>7 8</KnownComps>"));
    // Without a stage, component 9 has no stage entry.
    assertNull(soft.getComp(9).getStageCompInvEntry());
  }

  /**
   * Joins two arrays so that a set's child set IDs and child component IDs can be compared in one
   * assertion.
   */
  private static long[] concat(long[] a, long[] b)
  {
    long[] r = new long[a.length + b.length];
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }
}
