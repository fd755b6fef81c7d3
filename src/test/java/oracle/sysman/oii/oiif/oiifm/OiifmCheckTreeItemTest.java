/*
 * Checks that the check listener is told the state a toggle would set and can refuse it.
 */
package oracle.sysman.oii.oiif.oiifm;

import static org.junit.Assert.assertEquals;

import java.awt.Image;

import org.junit.Test;

public class OiifmCheckTreeItemTest
{
  @Test
  public void listenerCanVetoTheToggle()
  {
    // Four empty image slots are enough, because nothing is drawn.
    OiifmCheckTreeItem item = new OiifmCheckTreeItem("comp", new Image[4], "id", OiifmCheckTreeItem.NONE);
    final boolean[] allow = { false };
    final int[] told = { -1 };
    item.setCheckListener(new OiifmCheckListener()
    {
      public boolean onCheckStateChanging(OiifmCheckTreeItem it, int state)
      {
        told[0] = state;
        return allow[0];
      }
    });

    item.toggleState();
    // Toggling from NONE proposes OK; the listener returns false, so the state stays NONE.
    assertEquals(OiifmCheckTreeItem.OK, told[0]);
    assertEquals(OiifmCheckTreeItem.NONE, item.getState());

    allow[0] = true;
    // Once the listener allows it, the same toggle moves the state to OK.
    item.toggleState();
    assertEquals(OiifmCheckTreeItem.OK, item.getState());
  }
}
