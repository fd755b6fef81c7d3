// Stand-in for the windowing toolkit's lightweight container, written from this program's calls;
// a Swing container with a layout manager and an optional border painter.
package oracle.ewt.lwAWT;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;

public class LWContainer extends LWComponent
{
  public LWContainer()
  {
    this(new FlowLayout());
  }

  public LWContainer(LayoutManager layout)
  {
    setLayout(layout);
  }

  /** The lightweight component that holds the keyboard focus, or null. */
  public static LWComponent getFocusedComponent()
  {
    Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    while (c != null && !(c instanceof LWComponent))
      c = c.getParent();
    return (LWComponent)c;
  }
}
