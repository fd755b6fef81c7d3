// Stand-in for the windowing toolkit's scroll box, written from this program's calls; a Swing
// JScrollPane around the scrolled component.
package oracle.ewt.scrolling.scrollBox;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class ScrollBox extends JScrollPane
{
  /** Scroll bar policies, horizontal first, as the callers pass them. */
  public static final int BAR_AS_NEEDED = 0;
  public static final int BAR_ALWAYS = 1;
  public static final int BAR_NEVER = 2;

  public ScrollBox(Component content, int hBarPolicy, int vBarPolicy)
  {
    super(content, _vertical(vBarPolicy), _horizontal(hBarPolicy));
  }

  public Point getScrollPosition()
  {
    return getViewport().getViewPosition();
  }

  public void setScrollPosition(Point p)
  {
    getViewport().setViewPosition(p);
  }

  public void setScrollPosition(int x, int y)
  {
    setScrollPosition(new Point(x, y));
  }

  private static int _vertical(int policy)
  {
    return (policy == BAR_ALWAYS) ? ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
         : (policy == BAR_NEVER) ? ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER
         : ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
  }

  private static int _horizontal(int policy)
  {
    return (policy == BAR_ALWAYS) ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS
         : (policy == BAR_NEVER) ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
         : ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
  }
}
