/*
 * Calls the OiifpWizPanel helpers directly on ewt combo boxes and push buttons, without ever
 * showing the panel.
 */
package oracle.sysman.oii.oiif.oiifp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.ewt.button.PushButton;
import oracle.ewt.comboBox.ComboBox;

import org.junit.Test;

/**
 * The base of the wizard pages: picking a location in a combo box, the titles the wizard
 * compares, and disabling the page's buttons while the wizard works.
 */
public class OiifpWizPanelTest
{
  @Test
  public void comboSelectPicksAKnownItemAndAppendsAnUnknownOne()
  {
    OiifpWizPanel panel = new OiifpWizPanel("Title");
    ComboBox combo = new ComboBox(true);
    combo.addItem("/u01/home1");
    combo.addItem("/u01/home2");

    // A matching string selects its existing index, 1, and adds nothing.
    panel.comboSelect(combo, "/u01/home2");
    assertEquals(1, combo.getSelectedIndex());
    assertEquals(2, combo.getItemCount());

    // An unknown string is appended and then selected at its new index, 2.
    panel.comboSelect(combo, "/u02/new");
    assertArrayEquals(new String[] { "/u01/home1", "/u01/home2", "/u02/new" }, combo.getItems());
    assertEquals(2, combo.getSelectedIndex());

    // Index 5 lies past the last item, 2, and the selection stays at 2.
    panel.comboSelect(combo, 5);
    assertEquals(2, combo.getSelectedIndex());
  }

  @Test
  public void aMissingSubtitleReadsEmptyAndButtonsFollowTheWizard()
  {
    OiifpWizPanel panel = new OiifpWizPanel(null);
    panel.setSubTitleLabel(null);
    // Null titles read back as empty strings rather than null.
    assertEquals("", panel.getTitleLabel());
    assertEquals("", panel.getSubTitleLabel());

    panel.m_aboutButton = new PushButton("About");
    // The about button is disabled and enabled again with the flag passed in.
    panel.updateEnabledComponentsStatus(false);
    assertFalse(panel.m_aboutButton.isEnabled());
    panel.updateEnabledComponentsStatus(true);
    assertTrue(panel.m_aboutButton.isEnabled());
  }
}
