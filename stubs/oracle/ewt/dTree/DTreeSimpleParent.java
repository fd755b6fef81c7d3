// Stand-in for the windowing toolkit's tree item with a label, an icon and children, written from
// this program's calls.
package oracle.ewt.dTree;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.UIManager;

public class DTreeSimpleParent implements DTreeItem, Accessible
{
  private static final int ICON_GAP = 4;

  private String m_label;
  private Image m_icon;
  private boolean m_expanded;
  private final List<DTreeItem> m_items = new ArrayList<DTreeItem>();
  DTreeItem m_parent;
  DTree m_tree;
  int m_x;
  private AccessibleContext m_accessible;

  public DTreeSimpleParent()
  {
    this(null, null);
  }

  public DTreeSimpleParent(String label, Image icon)
  {
    m_label = label;
    m_icon = icon;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
    _repaint();
  }

  public void setIcon(Image icon)
  {
    m_icon = icon;
    _repaint();
  }

  public int getItemCount()
  {
    return m_items.size();
  }

  public DTreeItem getItem(int index)
  {
    return m_items.get(index);
  }

  public void addItem(DTreeItem item)
  {
    addItem(item, m_items.size());
  }

  public void addItem(DTreeItem item, int index)
  {
    m_items.add(index, item);
    if (item instanceof DTreeSimpleParent)
      ((DTreeSimpleParent)item).m_parent = this;
    _structureChanged();
  }

  /** Removes count children starting at the index. */
  public void removeItems(int start, int count)
  {
    for (int i = 0; i < count && start < m_items.size(); i++)
    {
      DTreeItem item = m_items.remove(start);
      if (item instanceof DTreeSimpleParent)
        ((DTreeSimpleParent)item).m_parent = null;
    }
    _structureChanged();
  }

  /** The index of this item among its parent's children, or -1. */
  public int getIndex()
  {
    if (!(m_parent instanceof DTreeSimpleParent))
      return -1;
    return ((DTreeSimpleParent)m_parent).m_items.indexOf(this);
  }

  public DTreeItem getParent()
  {
    return m_parent;
  }

  public boolean isExpanded()
  {
    return m_expanded;
  }

  public void setExpanded(boolean expanded)
  {
    if (m_expanded == expanded)
      return;
    DTree tree = getTree();
    if (tree != null)
      tree.fireExpansion(this, expanded, true);
    m_expanded = expanded;
    _structureChanged();
    if (tree != null)
      tree.fireExpansion(this, expanded, false);
  }

  public int getX()
  {
    return m_x;
  }

  public DTree getTree()
  {
    if (m_tree != null)
      return m_tree;
    return (m_parent == null) ? null : m_parent.getTree();
  }

  public int getWidth(Graphics g)
  {
    FontMetrics fm = g.getFontMetrics();
    int w = (m_label == null) ? 0 : fm.stringWidth(m_label);
    if (m_icon != null)
      w += m_icon.getWidth(null) + ICON_GAP;
    return w + 4;
  }

  /** Draws the icon and label in the graphics' colour and font, highlighted when selected. */
  public void paint(Graphics g, boolean isSelected, boolean isFocused, int itemWidth, int itemHeight)
  {
    Color fg = g.getColor();
    if (isSelected)
    {
      g.setColor(UIManager.getColor("Tree.selectionBackground"));
      g.fillRect(0, 0, itemWidth, itemHeight);
      fg = UIManager.getColor("Tree.selectionForeground");
    }
    int x = 2;
    if (m_icon != null)
    {
      g.drawImage(m_icon, x, (itemHeight - m_icon.getHeight(null)) / 2, null);
      x += m_icon.getWidth(null) + ICON_GAP;
    }
    if (m_label != null)
    {
      FontMetrics fm = g.getFontMetrics();
      g.setColor(fg);
      g.drawString(m_label, x, (itemHeight - fm.getHeight()) / 2 + fm.getAscent());
    }
    if (isFocused)
    {
      g.setColor(Color.gray);
      g.drawRect(0, 0, itemWidth - 1, itemHeight - 1);
    }
  }

  public AccessibleContext getAccessibleContext()
  {
    if (m_accessible == null)
    {
      m_accessible = new AccessibleContext()
      {
        public String getAccessibleName()
        {
          return m_label;
        }

        public AccessibleRole getAccessibleRole()
        {
          return AccessibleRole.LABEL;
        }

        public AccessibleStateSet getAccessibleStateSet()
        {
          return new AccessibleStateSet();
        }

        public int getAccessibleIndexInParent()
        {
          return getIndex();
        }

        public int getAccessibleChildrenCount()
        {
          return getItemCount();
        }

        public Accessible getAccessibleChild(int i)
        {
          DTreeItem item = getItem(i);
          return (item instanceof Accessible) ? (Accessible)item : null;
        }

        public java.util.Locale getLocale()
        {
          return java.util.Locale.getDefault();
        }
      };
    }
    return m_accessible;
  }

  public String toString()
  {
    return String.valueOf(m_label);
  }

  private void _structureChanged()
  {
    DTree tree = getTree();
    if (tree != null)
      tree.itemsChanged();
  }

  private void _repaint()
  {
    DTree tree = getTree();
    if (tree != null)
      tree.repaint();
  }
}
