package oracle.sysman.oii.oiif.oiifb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Lays components out side by side (HORIZONTAL) or one below the other (VERTICAL). Each component
 * is added with words saying where it goes: "Left" or "Right" (the edge it is stacked against
 * across, Left by default, or its place in the width down), "Top", "Bottom" or "Center" (its place
 * in the height across, or the edge it is stacked against down, Top by default), "Wide" (across it
 * takes the width that is left over, down the whole width), "Tall" (across it takes the whole
 * height, down the height that is left over) and "Fill" (the whole width down, height across).
 * The words may be in any case and order, e.g. "Top Left Wide Tall".
 */
public class OiifbStackLayout implements LayoutManager2
{
  /**
   * Bits, so the words of one constraint combine.
   */
  private static final int LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8, WIDE = 16, TALL = 32, FILL = 64;

  public static final int HORIZONTAL = 0, VERTICAL = 1;

  private boolean m_bVertical;
  /**
   * Never changed from 0, so it adds nothing to sizes or positions.
   */
  private int m_nInset = 0;
  private int m_nGap;
  private Hashtable m_constraints = new Hashtable();

  public OiifbStackLayout()
  {
    this(0, 0);
  }

  public OiifbStackLayout(int orientation)
  {
    this(orientation, 0);
  }

  public OiifbStackLayout(int orientation, int gap)
  {
    // Any orientation other than VERTICAL gives a horizontal stack.
    m_bVertical = (orientation == VERTICAL);
    m_nGap = gap;
  }

  private static int parse(Object constraints)
  {
    int flags = 0;
    // Constraints that are not a String, null included, give no flags, so the default placement
    // applies.
    if (constraints instanceof String)
    {
      // Locale.ENGLISH keeps the case folding of "i" in RIGHT, WIDE and FILL the same in every
      // default locale.
      String s = ((String)constraints).toUpperCase(Locale.ENGLISH);
      // Matched as substrings, so the words may be in any order and have any separators.
      if (s.indexOf("RIGHT") >= 0) flags |= RIGHT;
      if (s.indexOf("LEFT") >= 0) flags |= LEFT;
      if (s.indexOf("TOP") >= 0) flags |= TOP;
      if (s.indexOf("BOTTOM") >= 0) flags |= BOTTOM;
      if (s.indexOf("WIDE") >= 0) flags |= WIDE;
      if (s.indexOf("TALL") >= 0) flags |= TALL;
      if (s.indexOf("FILL") >= 0) flags |= FILL;
    }
    return flags;
  }

  public void addLayoutComponent(String name, Component comp)
  {
    // Name strings go through the same parsing as constraint objects.
    addLayoutComponent(comp, name);
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    // Adding a component again replaces its earlier flags.
    m_constraints.put(comp, Integer.valueOf(parse(constraints)));
  }

  public void removeLayoutComponent(Component comp)
  {
    m_constraints.remove(comp);
  }

  private int flagsOf(Component comp)
  {
    Integer f = (Integer)m_constraints.get(comp);
    // A component with no entry gets no flags, so the default placement applies.
    return (f == null) ? 0 : f.intValue();
  }

  private Dimension layoutSize(Container parent, boolean preferred)
  {
    int w = 0, h = 0, n = 0;
    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      // Invisible components take no room and no gap.
      if (!c.isVisible())
        continue;
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      // Example: horizontal, sizes 50x20 and 30x40, gap 5, give 85x40 before the insets.
      w = m_bVertical ? Math.max(w, d.width) : w + d.width;
      h = m_bVertical ? h + d.height : Math.max(h, d.height);
      n++;
    }
    if (n > 1 && m_bVertical)
      h += (n - 1) * m_nGap;
    else if (n > 1)
      w += (n - 1) * m_nGap;
    Insets in = parent.getInsets();
    return new Dimension(w + in.left + in.right + 2 * m_nInset, h + in.top + in.bottom + 2 * m_nInset);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return layoutSize(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return layoutSize(parent, false);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    // No upper bound on the container's size.
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    int left = in.left + m_nInset;
    int right = parent.getWidth() - in.right - m_nInset;
    int top = in.top + m_nInset;
    // Clamped so a container smaller than its insets gives height 0, not a negative one.
    int height = Math.max(0, parent.getHeight() - in.bottom - m_nInset - top);
    if (m_bVertical)
    {
      layoutDown(parent, left, right, top, top + height);
      return;
    }

    // width taken by the components that are not wide, shared out among the wide ones
    int fixed = 0, nWide = 0, n = 0;
    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      n++;
      if ((flagsOf(c) & WIDE) != 0)
        nWide++;
      else
        fixed += c.getPreferredSize().width;
    }
    // Example: width 300, two fixed components of 100 and 50, one wide, gap 5: spare = 300 - 150 -
    // 2*5 = 140, all of it going to the wide one.
    int spare = Math.max(0, (right - left) - fixed - Math.max(0, n - 1) * m_nGap);

    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      int flags = flagsOf(c);
      Dimension d = c.getPreferredSize();
      // nWide is at least 1 wherever a wide component is seen, so the division never divides by
      // zero. Example: spare 141 shared by two wide components gives 70 each, and 1 pixel stays
      // unused.
      int w = ((flags & WIDE) != 0) ? spare / nWide : Math.min(d.width, Math.max(0, right - left));
      int h = ((flags & (TALL | FILL)) != 0) ? height : Math.min(d.height, height);
      int y;
      if ((flags & TOP) != 0)
        y = top;
      else if ((flags & BOTTOM) != 0)
        y = top + height - h;
      else
        y = top + (height - h) / 2;
      // A component with both Left and Right counts as Left.
      if ((flags & RIGHT) != 0 && (flags & LEFT) == 0)
      {
        c.setBounds(right - w, y, w, h);
        // Right-stacked components fill inward from the right edge, each one placed left of the
        // one before.
        right -= w + m_nGap;
      }
      else
      {
        c.setBounds(left, y, w, h);
        left += w + m_nGap;
      }
    }
  }

  /** The vertical stack: the same rules with the width and the height swapped. */
  private void layoutDown(Container parent, int left, int right, int top, int bottom)
  {
    int width = Math.max(0, right - left);
    int fixed = 0, nTall = 0, n = 0;
    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      n++;
      if ((flagsOf(c) & TALL) != 0)
        nTall++;
      else
        fixed += c.getPreferredSize().height;
    }
    // Example: height 200, fixed heights 60 and 40, one tall, gap 10: spare = 200 - 100 - 2*10 =
    // 80.
    int spare = Math.max(0, (bottom - top) - fixed - Math.max(0, n - 1) * m_nGap);

    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      int flags = flagsOf(c);
      Dimension d = c.getPreferredSize();
      // nTall is at least 1 wherever a tall component is seen, so the division never divides by
      // zero.
      int h = ((flags & TALL) != 0) ? spare / nTall : Math.min(d.height, Math.max(0, bottom - top));
      int w = ((flags & (WIDE | FILL)) != 0) ? width : Math.min(d.width, width);
      int x;
      if ((flags & LEFT) != 0)
        x = left;
      else if ((flags & RIGHT) != 0)
        x = left + width - w;
      else
        x = left + (width - w) / 2;
      // A component with both Top and Bottom counts as Top.
      if ((flags & BOTTOM) != 0 && (flags & TOP) == 0)
      {
        c.setBounds(x, bottom - h, w, h);
        bottom -= h + m_nGap;
      }
      else
      {
        c.setBounds(x, top, w, h);
        top += h + m_nGap;
      }
    }
  }

  public float getLayoutAlignmentX(Container target)
  {
    // Centered on both axes.
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  /**
   * Nothing is cached, because sizes are worked out again on each call.
   */
  public void invalidateLayout(Container target)
  {
  }
}
