// Stand-in for the windowing toolkit's tree item, written from this program's calls.
package oracle.ewt.dTree;

import java.awt.Graphics;

public interface DTreeItem
{
  public int getItemCount();

  public DTreeItem getItem(int index);

  public boolean isExpanded();

  public void setExpanded(boolean expanded);

  /** Where the item starts in the tree's canvas, past its indentation. */
  public int getX();

  public DTree getTree();

  public DTreeItem getParent();

  public int getWidth(Graphics g);

  public void paint(Graphics g, boolean isSelected, boolean isFocused, int itemWidth, int itemHeight);
}
