/*
 * Builds an install session whose publisher client points at a file URI under the temporary folder
 * that does not exist, and checks that the page's init throws an IOException. The fail call runs
 * only if init returns normally; it throws AssertionError, an Error, which the catch of Exception
 * does not swallow.
 */
package oracle.sysman.oii.oiif.oiifp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiig.OiigPubClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The page of a publisher's software tells its caller when the software cannot be had.
 */
public class OiifpPubInvCompsSelPanelTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void aPublisherThatCannotBeReadFailsInit() throws Exception
  {
    OiicInstallSession session = new OiicInstallSession(OiicInstaller.getOiicInstallerInstance(), true);
    session.setPubClient(new OiigPubClient(new File(tmp.getRoot(), "none").toURI().toString()));
    OiifpPubInvCompsSelPanel panel = new OiifpPubInvCompsSelPanel(session);
    try
    {
      panel.init();
      fail("init returned though the publisher could not be read");
    }
    catch (Exception e)
    {
      assertTrue(e.toString(), e instanceof IOException);
    }
  }
}
