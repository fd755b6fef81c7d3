// Stand-in for the windowing toolkit's tree, written from this program's calls: a lightweight
// component that lists the items under an invisible root, indented by depth, with an expand mark
// before items that have children. A click on the mark (or a double click, or the arrow keys)
// expands and collapses; a click selects and tells processSelectionEvent.
package oracle.ewt.dTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

import oracle.ewt.lwAWT.LWComponent;

public class DTree extends LWComponent implements Scrollable
{
  private static final int INDENT = 18;

  private int m_preferredItems = 10;

  private DTreeItem m_root;
  private final DTreeSelection m_selection = new DTreeSelection();
  private DTreeItem m_focused;
  private final EventListenerList m_listeners = new EventListenerList();
  // the shown items and their depths, in display order
  private final List<DTreeItem> m_shown = new ArrayList<DTreeItem>();
  private final List<Integer> m_depths = new ArrayList<Integer>();

  public DTree()
  {
    setOpaque(true);
    setFocusable(true);
    setBackground(UIManager.getColor("Tree.background"));
    setForeground(UIManager.getColor("Tree.textForeground"));
    setFont(UIManager.getFont("Tree.font"));
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        _mousePressed(e);
      }
    });
    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        _keyPressed(e);
      }
    });
  }

  public void setRoot(DTreeItem root)
  {
    if (m_root instanceof DTreeSimpleParent)
      ((DTreeSimpleParent)m_root).m_tree = null;
    m_root = root;
    if (root instanceof DTreeSimpleParent)
      ((DTreeSimpleParent)root).m_tree = this;
    m_selection.setSelectedItem(null);
    m_focused = null;
    itemsChanged();
  }

  public DTreeItem getRoot()
  {
    return m_root;
  }

  public DTreeSelection getSelection()
  {
    return m_selection;
  }

  public DTreeItem getFocusedItem()
  {
    return m_focused;
  }

  /** Selects the item and gives it the focus. */
  public void selectItem(DTreeItem item)
  {
    m_focused = item;
    m_selection.setSelectedItem(item);
    int i = m_shown.indexOf(item);
    if (i >= 0)
      scrollRectToVisible(new Rectangle(0, i * _rowHeight(), 1, _rowHeight()));
    processSelectionEvent(new DTreeSelectionEvent(this, item));
    repaint();
  }

  protected void processSelectionEvent(DTreeSelectionEvent e)
  {
  }

  public void addExpansionListener(DTreeExpansionListener l)
  {
    m_listeners.add(DTreeExpansionListener.class, l);
  }

  void fireExpansion(DTreeItem item, boolean expanding, boolean before)
  {
    DTreeItemEvent e = new DTreeItemEvent(this, item);
    for (DTreeExpansionListener l : m_listeners.getListeners(DTreeExpansionListener.class))
    {
      if (expanding)
      {
        if (before) l.dTreeItemExpanding(e); else l.dTreeItemExpanded(e);
      }
      else
      {
        if (before) l.dTreeItemCollapsing(e); else l.dTreeItemCollapsed(e);
      }
    }
  }

  /** The point of the tree's canvas under a point of the component. */
  public Point convertOuterToCanvas(int x, int y)
  {
    return new Point(x, y);
  }

  /** The item shown at the canvas point, or null. */
  public DTreeItem getItemAt(int x, int y)
  {
    int i = y / _rowHeight();
    return (y >= 0 && i < m_shown.size()) ? m_shown.get(i) : null;
  }

  public void dispose()
  {
    setRoot(null);
  }

  /** The items or their expansion changed: the shown rows are worked out again. */
  void itemsChanged()
  {
    m_shown.clear();
    m_depths.clear();
    if (m_root != null)
      _collect(m_root, 0);
    if (m_focused != null && !m_shown.contains(m_focused))
      m_focused = null;
    revalidate();
    repaint();
  }

  private void _collect(DTreeItem parent, int depth)
  {
    for (int i = 0; i < parent.getItemCount(); i++)
    {
      DTreeItem item = parent.getItem(i);
      if (item instanceof DTreeSimpleParent)
        ((DTreeSimpleParent)item).m_x = depth * INDENT + INDENT;
      m_shown.add(item);
      m_depths.add(depth);
      if (item.isExpanded())
        _collect(item, depth + 1);
    }
  }

  private int _rowHeight()
  {
    FontMetrics fm = getFontMetrics(getFont());
    return Math.max(fm.getHeight() + 2, 18);
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    Graphics g = getGraphics();
    int width = 100;
    if (g != null)
    {
      g.setFont(getFont());
      for (int i = 0; i < m_shown.size(); i++)
        width = Math.max(width, (m_depths.get(i) + 1) * INDENT + m_shown.get(i).getWidth(g));
      g.dispose();
    }
    return new Dimension(width, Math.max(m_shown.size(), 1) * _rowHeight());
  }

  protected void paintComponent(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setFont(getFont());
    int rh = _rowHeight();
    for (int i = 0; i < m_shown.size(); i++)
    {
      DTreeItem item = m_shown.get(i);
      int x = m_depths.get(i) * INDENT;
      int y = i * rh;
      if (item.getItemCount() > 0 || item instanceof DTreeDeferringParent)
      {
        int cx = x + INDENT / 2, cy = y + rh / 2;
        g.setColor(Color.darkGray);
        if (item.isExpanded())
          g.fillPolygon(new int[] { cx - 4, cx + 4, cx }, new int[] { cy - 2, cy - 2, cy + 3 }, 3);
        else
          g.fillPolygon(new int[] { cx - 2, cx - 2, cx + 3 }, new int[] { cy - 4, cy + 4, cy }, 3);
      }
      Graphics ig = g.create(x + INDENT, y, Math.max(getWidth() - x - INDENT, 1), rh);
      try
      {
        ig.setColor(isEnabled() ? getForeground() : Color.gray);
        ig.setFont(getFont());
        item.paint(ig, m_selection.getSelectedItem() == item, hasFocus() && m_focused == item,
                   item.getWidth(ig), rh);
      }
      finally
      {
        ig.dispose();
      }
    }
  }

  private void _mousePressed(MouseEvent e)
  {
    requestFocusInWindow();
    int i = e.getY() / _rowHeight();
    if (i < 0 || i >= m_shown.size())
      return;
    DTreeItem item = m_shown.get(i);
    int markX = m_depths.get(i) * INDENT;
    if ((e.getX() >= markX && e.getX() < markX + INDENT) || e.getClickCount() == 2)
      item.setExpanded(!item.isExpanded());
    else
      selectItem(item);
  }

  private void _keyPressed(KeyEvent e)
  {
    int i = m_shown.indexOf(m_focused);
    switch (e.getKeyCode())
    {
      case KeyEvent.VK_UP:
        if (i > 0) selectItem(m_shown.get(i - 1));
        break;
      case KeyEvent.VK_DOWN:
        if (i + 1 < m_shown.size()) selectItem(m_shown.get(i + 1));
        break;
      case KeyEvent.VK_RIGHT:
        if (m_focused != null) m_focused.setExpanded(true);
        break;
      case KeyEvent.VK_LEFT:
        if (m_focused != null) m_focused.setExpanded(false);
        break;
      default:
        return;
    }
    e.consume();
  }

  /** How many items a scrolled view of the tree asks room for. */
  public void setPreferredItemsOnScreen(int items)
  {
    m_preferredItems = items;
    revalidate();
  }

  public Dimension getPreferredScrollableViewportSize()
  {
    return new Dimension(Math.max(getPreferredSize().width, 200), m_preferredItems * _rowHeight());
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
  {
    return (orientation == SwingConstants.VERTICAL) ? _rowHeight() : 10;
  }

  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction)
  {
    return (orientation == SwingConstants.VERTICAL) ? visible.height : visible.width;
  }

  public boolean getScrollableTracksViewportWidth()
  {
    return getParent() != null && getParent().getWidth() > getPreferredSize().width;
  }

  public boolean getScrollableTracksViewportHeight()
  {
    return getParent() != null && getParent().getHeight() > getPreferredSize().height;
  }
}
