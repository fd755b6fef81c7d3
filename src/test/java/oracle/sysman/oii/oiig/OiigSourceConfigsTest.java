/*
 * Saves a server configuration with a registered login to a file in the temporary folder, checks
 * that the file's text does not hold the password, then loads the file back.
 */
package oracle.sysman.oii.oiig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OiigSourceConfigsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A saved registered login keeps its user and category but not its password. */
  @Test
  public void savedLoginHoldsNoPassword() throws Exception
  {
    OiigSourceConfigs cfgs = new OiigSourceConfigs();
    // The persist location is computed from the temporary folder, so the saved file stays inside
    // it.
    cfgs.setPersistLoc(cfgs.calcFileLoc(tmp.getRoot().getPath()));
    OiigServerConfig svr = new OiigServerConfig("http://localhost/pub", "pub");
    svr.setAuthDets(new OiigAuthDetails(false, "scott", "s3cret", "internal",
                                        new String[] { "internal" }));
    cfgs.insertSvrConfig(svr);
    cfgs.saveToFile();

    String text = new String(Files.readAllBytes(new File(cfgs.getPersistLoc()).toPath()), "UTF-8");
    assertFalse(text, text.contains("s3cret"));
    cfgs.loadFromFile();
    OiigAuthDetails read = cfgs.getSvrConfig("http://localhost/pub").getAuthDets();
    assertEquals("scott", read.getUsername());
    // The password reads back as the empty string, not null.
    assertEquals("", read.getPassword());
  }
}
