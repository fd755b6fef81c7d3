/*
 * Lays out plain panels with preferred sizes under OiifbStackLayout and checks the bounds it
 * assigns. Constraints are space-separated words, given on either side of the add call and in
 * mixed or upper case.
 */
package oracle.sysman.oii.oiif.oiifb;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.Test;

public class OiifbStackLayoutTest
{
  private static JComponent box(int w, int h)
  {
    JPanel p = new JPanel();
    p.setPreferredSize(new Dimension(w, h));
    return p;
  }

  @Test
  public void aWideComponentTakesWhatTheRightStackLeaves()
  {
    JPanel parent = new JPanel(new OiifbStackLayout(OiifbStackLayout.HORIZONTAL, 5));
    JComponent table = box(100, 40);
    JComponent buttons = box(30, 20);
    parent.add(table, "Top Left Wide Tall");
    parent.add(buttons, "TOP RIGHT");
    parent.setSize(200, 100);
    parent.doLayout();

    assertEquals(0, table.getX());
    // The 200 wide parent, minus the 30 wide right stack and the 5 gap, leaves 165 for the wide
    // table; Tall gives it the full height of 100.
    assertEquals(165, table.getWidth());
    assertEquals(100, table.getHeight());
    // The right stack starts after the table and the gap: 165 + 5 = 170.
    assertEquals(170, buttons.getX());
    assertEquals(0, buttons.getY());
    assertEquals(30, buttons.getWidth());
  }

  @Test
  public void aVerticalStackPutsEachSectionBelowTheOneBefore()
  {
    // the inventory page stacks its location section above its group section
    JPanel parent = new JPanel(new OiifbStackLayout(OiifbStackLayout.VERTICAL));
    JComponent location = box(300, 60);
    JComponent group = box(250, 40);
    parent.add("Fill Left Top", location);
    parent.add("Fill Left Top", group);
    parent.setSize(400, 300);
    parent.doLayout();

    assertEquals(0, location.getY());
    assertEquals(400, location.getWidth());
    // group starts just below location's preferred height of 60. Both fill the 400 width, and
    // group keeps its preferred height of 40.
    assertEquals(60, group.getY());
    assertEquals(400, group.getWidth());
    assertEquals(40, group.getHeight());
  }
}
