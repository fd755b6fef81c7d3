package oracle.sysman.oii.oiis;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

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
    File first = new File(tmp.getRoot(), "ctx/first.xml");
    File second = new File(tmp.getRoot(), "ctx/second.xml");
    ctx.writeXMLContext(first.getPath());
    ctx.writeXMLContext(second.getPath());
    String xml = new String(Files.readAllBytes(second.toPath()), "UTF-8");
    assertEquals(new String(Files.readAllBytes(first.toPath()), "UTF-8"), xml);
    assertEquals(xml, 1, xml.split("NAME=\"PROD_HOME\"").length - 1);
    assertEquals(1, ctx.getAllVarsVect().size());
  }
}
