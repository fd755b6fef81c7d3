// Stand-in for the windowing toolkit's equal column layout, written from this program's calls;
// lays the components out in one row of columns of equal width.
package oracle.ewt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class EqualColumnLayout implements LayoutManager
{
  public static final int LEFT = 0;
  public static final int CENTER = 1;
  public static final int RIGHT = 2;

  private final int m_hgap;
  private final int m_vgap;
  private final int m_alignment;

  public EqualColumnLayout()
  {
    this(5, 0, LEFT);
  }

  public EqualColumnLayout(int hgap, int vgap, int alignment)
  {
    m_hgap = hgap;
    m_vgap = vgap;
    m_alignment = alignment;
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return _size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return _size(parent, false);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    Dimension cell = _cell(parent, true);
    int n = _visibleCount(parent);
    int room = parent.getWidth() - in.left - in.right;
    int needed = n * cell.width + Math.max(n - 1, 0) * m_hgap;
    if (needed > room && n > 0)
    {
      cell.width = Math.max((room - (n - 1) * m_hgap) / n, 0);
      needed = room;
    }
    int x = in.left;
    if (m_alignment == CENTER)
      x += (room - needed) / 2;
    else if (m_alignment == RIGHT)
      x += room - needed;
    int height = parent.getHeight() - in.top - in.bottom - 2 * m_vgap;
    for (Component c : parent.getComponents())
    {
      if (!c.isVisible())
        continue;
      c.setBounds(x, in.top + m_vgap, cell.width, Math.min(cell.height, Math.max(height, 0)));
      x += cell.width + m_hgap;
    }
  }

  private Dimension _size(Container parent, boolean preferred)
  {
    Insets in = parent.getInsets();
    Dimension cell = _cell(parent, preferred);
    int n = _visibleCount(parent);
    return new Dimension(in.left + in.right + n * cell.width + Math.max(n - 1, 0) * m_hgap,
                         in.top + in.bottom + cell.height + 2 * m_vgap);
  }

  private Dimension _cell(Container parent, boolean preferred)
  {
    Dimension cell = new Dimension();
    for (Component c : parent.getComponents())
    {
      if (!c.isVisible())
        continue;
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      cell.width = Math.max(cell.width, d.width);
      cell.height = Math.max(cell.height, d.height);
    }
    return cell;
  }

  private int _visibleCount(Container parent)
  {
    int n = 0;
    for (Component c : parent.getComponents())
      if (c.isVisible())
        n++;
    return n;
  }
}
