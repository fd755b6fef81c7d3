package oracle.sysman.oii.oiif.oiifp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out on graph paper: each is added with a Rectangle in grid units of a paper of
 * the given size, and the paper is stretched over the container. Unlike plain graph paper, a
 * component taller than it needs keeps its preferred height, centred in its cells, so text
 * fields and combo boxes are not stretched.
 */
public class OiifpModifiedGraphPaperLayout implements LayoutManager2
{
  private Dimension m_gridSize;
  private Map m_constraints = new HashMap();

  public OiifpModifiedGraphPaperLayout(Dimension gridSize)
  {
    m_gridSize = gridSize;
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    if (constraints instanceof Rectangle)
      m_constraints.put(comp, new Rectangle((Rectangle)constraints));
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
    m_constraints.remove(comp);
  }

  /** The paper size times the largest cell any component asks for. */
  private Dimension getLayoutSize(Container parent, boolean bPreferred)
  {
    double unitW = 0, unitH = 0;
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++)
    {
      Rectangle r = (Rectangle)m_constraints.get(comps[i]);
      // Components with no rectangle or an empty one do not size the paper.
      if (r == null || r.width <= 0 || r.height <= 0)
        continue;
      Dimension d = bPreferred ? comps[i].getPreferredSize() : comps[i].getMinimumSize();
      // Example: a 120-pixel-wide component over 3 columns needs 40 per unit; on 10-column paper
      // that gives 400 plus insets.
      unitW = Math.max(unitW, (double)d.width / r.width);
      unitH = Math.max(unitH, (double)d.height / r.height);
    }
    Insets in = parent.getInsets();
    return new Dimension((int)Math.ceil(unitW * m_gridSize.width) + in.left + in.right,
                         (int)Math.ceil(unitH * m_gridSize.height) + in.top + in.bottom);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return getLayoutSize(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return getLayoutSize(parent, false);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    double unitW = (double)(parent.getWidth() - in.left - in.right) / m_gridSize.width;
    double unitH = (double)(parent.getHeight() - in.top - in.bottom) / m_gridSize.height;
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++)
    {
      Rectangle r = (Rectangle)m_constraints.get(comps[i]);
      // A component added without a Rectangle keeps whatever bounds it had.
      if (r == null)
        continue;
      int x = in.left + (int)Math.round(r.x * unitW);
      int y = in.top + (int)Math.round(r.y * unitH);
      // The far edge is rounded on its own, so neighbouring cells meet without rounding gaps.
      // Example: unit 33.3, x 1, width 1 gives x 33 and w 34.
      int w = in.left + (int)Math.round((r.x + r.width) * unitW) - x;
      int h = in.top + (int)Math.round((r.y + r.height) * unitH) - y;
      int ph = comps[i].getPreferredSize().height;
      // Only the height is capped; the width always fills the cells.
      if (ph < h)
      {
        // Example: cells 60 high with a preferred height of 24 move the top down 18 and set the
        // height to 24.
        y += (h - ph) / 2;
        h = ph;
      }
      comps[i].setBounds(x, y, w, h);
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

  public void invalidateLayout(Container target)
  {
  }
}
