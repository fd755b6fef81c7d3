/*
 * Tests the component context in two ways. Writing its XML twice must give identical files that
 * name PROD_HOME once without adding it to the context's variable list. A query whose library
 * loader throws IOException must return the default passed in. The second test switches on API
 * mode before fetching the session interface manager, and installs cancel and retry handlers on
 * it.
 */
package oracle.sysman.oii.oiis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicAPISessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OiisCompContextTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Each write lists the context's variables and PROD_HOME once, and leaves the context's own list as it was. */
  @Test
  public void writingTheContextTwiceWritesTheSameVariables() throws Exception
  {
    OiisCompContext ctx = new OiisCompContext();
    OiisVariable v = new OiisVariable(ctx, "PORT_NAME");
    v.setType(OiisVariable.STRING);
    ctx.addVariable(v);
    // Both files sit under a ctx subfolder that the test does not create.
    File first = new File(tmp.getRoot(), "ctx/first.xml");
    File second = new File(tmp.getRoot(), "ctx/second.xml");
    ctx.writeXMLContext(first.getPath());
    ctx.writeXMLContext(second.getPath());
    String xml = new String(Files.readAllBytes(second.toPath()), "UTF-8");
    assertEquals(new String(Files.readAllBytes(first.toPath()), "UTF-8"), xml);
    // Splitting on the attribute gives one piece more than the number of matches. For example, one
    // occurrence gives two pieces, and 2 - 1 = 1.
    assertEquals(xml, 1, xml.split("NAME=\"PROD_HOME\"").length - 1);
    assertEquals(1, ctx.getAllVarsVect().size());
  }

  /** A query library that does not load, and the user answers neither cancel: the query gives its default. */
  @Test
  public void aQueryWhoseLibraryDoesNotLoadGivesItsDefault() throws Exception
  {
    // API mode is set before getInterfaceManager, whose result is cast to the API manager.
    System.setProperty("oracle.installer.ouiApiMode", "true");
    OiicAPISessionInterfaceManager im = (OiicAPISessionInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager();
    // All three cancel overloads give the same answer, whichever one the query calls.
    im.setInstallCancelHandler(new OiicInstallCancelHandler()
    {
      public int doCancelOperation() { return 4; }
      public int doCancelOperation(boolean isExit) { return 4; }
      public int doCancelOperation(String sMsg) { return 4; }
      public void dispose() {}
    });
    // the user is asked once only
    im.setRetryHandler(new OiifbIRetry()
    {
      // Any doModal overload fails the test, carrying the prompt's message when one is given.
      public int doModal() { throw new AssertionError(); }
      public int doModal(String sMsg) { throw new AssertionError(sMsg); }
      public int doModal(String sMsg, int flags, int type) { throw new AssertionError(sMsg); }
      public void setEnableCancel(boolean bCancel) {}
    });
    OiisCompContext ctx = new OiisCompContext();
    // Only getQueryLibLoader matters in this stub: it throws IOException, the load failure behind
    // the default result. The other methods return null or 0.
    ctx.setPullSession(new OiicPullSession(null, true)
    {
      public void initSession() {}
      public Vector getIterElements() { return null; }
      public int getHomeIndex(OiiiCompInstallID cid) { return 0; }
      public OiisCompInstallation getCompInstall(OiiiCompInstallID cid) { return null; }
      public OiisQueryLibLoader getQueryLibLoader(OiiiLibraryID lid, int homeIndex) throws IOException
      {
        throw new IOException("no library");
      }
    });
    OiiiLibraryID lid = new OiiiLibraryID("queries", new OiiiVersion("1.0"), new Vector(), null);
    assertEquals("default", ctx.doQuery(lid, "getPort", new Vector(), "default", null));
  }
}
