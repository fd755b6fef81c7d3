/*
 * Places wizard buttons by the name they were added under: the left group is packed from the left
 * edge and the right group from the right edge, each at its preferred size and centred vertically.
 * A component added under any other name is stored but never placed or measured.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Lays out the navigation buttons of the wizard in a row: "Help" and "View" on the left,
 * "Back", "Next", "Install", "Cancel" and "Done" on the right, in that order, with the given
 * gap between buttons. Hidden buttons take no room.
 */
public class OiifmNavigationBarLayout implements LayoutManager2
{
  private static final String[] LEFT = {"Help", "View"};
  private static final String[] RIGHT = {"Back", "Next", "Install", "Cancel", "Done"};

  private int m_nGap;
  /**
   * One component per name; adding another under the same name replaces the first.
   */
  private Hashtable m_byName = new Hashtable();

  public OiifmNavigationBarLayout(int gap)
  {
    m_nGap = gap;
  }

  public void addLayoutComponent(String name, Component comp)
  {
    if (name != null)
      m_byName.put(name, comp);
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    if (constraints instanceof String)
      addLayoutComponent((String)constraints, comp);
  }

  public void removeLayoutComponent(Component comp)
  {
    // Removes an entry that maps to the component, whatever name it was added under.
    m_byName.values().remove(comp);
  }

  private Component visible(String name)
  {
    Component c = (Component)m_byName.get(name);
    return (c != null && c.isVisible()) ? c : null;
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    int w = 0, h = 0, n = 0;
    String[][] groups = {LEFT, RIGHT};
    // The width adds up the visible buttons plus one gap for each of them, and the height is the
    // tallest button; Back, Next and Cancel at 80 wide with a gap of 5 give 240 + 15 plus the
    // insets.
    for (int g = 0; g < groups.length; g++)
      for (int i = 0; i < groups[g].length; i++)
      {
        Component c = visible(groups[g][i]);
        if (c == null)
          continue;
        Dimension d = c.getPreferredSize();
        w += d.width;
        h = Math.max(h, d.height);
        n++;
      }
    Insets in = parent.getInsets();
    return new Dimension(w + Math.max(0, n) * m_nGap + in.left + in.right, h + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    // The row is never allowed to shrink below its preferred size.
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    int h = parent.getHeight() - in.top - in.bottom;
    int x = in.left;
    for (int i = 0; i < LEFT.length; i++)
    {
      Component c = visible(LEFT[i]);
      if (c == null)
        continue;
      Dimension d = c.getPreferredSize();
      // (h - height) / 2 centres the button in the row; a button taller than the row gets a
      // negative offset.
      c.setBounds(x, in.top + (h - d.height) / 2, d.width, d.height);
      x += d.width + m_nGap;
    }
    // The right group is walked backwards from the right edge, so Done sits rightmost and earlier
    // names fall to its left; a 500-wide parent with no insets and two visible 80-wide buttons
    // with a gap of 5 puts them at x 420 and 335.
    x = parent.getWidth() - in.right;
    for (int i = RIGHT.length - 1; i >= 0; i--)
    {
      Component c = visible(RIGHT[i]);
      if (c == null)
        continue;
      Dimension d = c.getPreferredSize();
      x -= d.width;
      c.setBounds(x, in.top + (h - d.height) / 2, d.width, d.height);
      x -= m_nGap;
    }
  }

  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  /**
   * Nothing is cached, so there is nothing to clear.
   */
  public void invalidateLayout(Container target)
  {
  }
}
