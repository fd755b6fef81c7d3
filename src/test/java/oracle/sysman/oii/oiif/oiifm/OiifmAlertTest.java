package oracle.sysman.oii.oiif.oiifm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OiifmAlertTest
{
  @Test
  public void withoutADisplayTheAlertIsAnsweredWithoutTheUser()
  {
    // Set before the calls so showAlert runs headless and returns the answer it computes instead
    // of waiting for a user.
    System.setProperty("java.awt.headless", "true");
    // the default answer stands
    assertEquals(2, OiifmAlert.showAlert(null, "t", "question", 30, 3, 2, 10));
    // an application that must stop takes Cancel, else No, else OK
    assertEquals(4, OiifmAlert.showAlert(null, "t", "stop", 50, 7, 1, 20));
    assertEquals(2, OiifmAlert.showAlert(null, "t", "stop", 50, 3, 1, 20));
    assertEquals(1, OiifmAlert.showAlert(null, "t", "stop", 50, 1, 1, 20));
    assertEquals("SEVERE:x", OiifmAlert.formatAlertMessageForLog(20, "x"));
  }
}
