package oracle.sysman.oii.oiif.oiifp;

import static org.junit.Assert.assertEquals;

import java.awt.BorderLayout;

import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.sysman.oii.oiin.OiinNetOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

import org.junit.Test;

/**
 * The host name page prompts for the host name whether the machine has one interface or several.
 */
public class OiifpHostNamePanelTest
{
  @Test
  public void thePromptFitsTheNumberOfInterfaces()
  {
    OiifpHostNamePanel panel = new OiifpHostNamePanel();
    panel.createPanelElements();
    MultiLineLabel prompt = (MultiLineLabel)((BorderLayout)panel.mainPanel.getLayout())
      .getLayoutComponent(BorderLayout.NORTH);
    assertEquals(OiixResourceBundle.getString(OiinNetOps.getNetOps().hasMultipleNICs()
      ? "S_HOSTNAME_PANEL_MULTIPLE_HOST_PROMPT" : "S_HOSTNAME_PANEL_SINGLE_HOST_PROMPT"), prompt.getText());
  }
}
