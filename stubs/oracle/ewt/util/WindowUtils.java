// Stand-in for the windowing toolkit's window helpers, written from this program's calls.
package oracle.ewt.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

public class WindowUtils
{
  protected WindowUtils()
  {
  }

  /** The frame that holds the component, or null. */
  public static Frame parentFrame(Component c)
  {
    while (c != null && !(c instanceof Frame))
      c = c.getParent();
    return (Frame)c;
  }

  /** Centers the window over the other one, or over the screen when it is null or not shown. */
  public static void centerWindow(Window w, Component over)
  {
    Dimension size = w.getSize();
    Rectangle r;
    if (over != null && over.isShowing())
      r = new Rectangle(over.getLocationOnScreen(), over.getSize());
    else
      r = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    int x = r.x + (r.width - size.width) / 2;
    int y = r.y + (r.height - size.height) / 2;
    w.setLocation(Math.max(x, 0), Math.max(y, 0));
  }

  public static void centerWindow(Window w)
  {
    centerWindow(w, null);
  }
}
