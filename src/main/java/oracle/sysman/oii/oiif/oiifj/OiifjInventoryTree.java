package oracle.sysman.oii.oiif.oiifj;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.ewt.dTree.DTree;
import oracle.ewt.dTree.DTreeItem;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Tree of inventory contents in the Swing dialogs: home nodes with the components and one-offs
 * under them. Mouse presses and typed keys go on to the OiifjTreeItem they are aimed at.
 */
public class OiifjInventoryTree extends DTree
{
  public OiifjInventoryTree()
  {
    setRoot(new DTreeSimpleRoot());
    setBackground(Color.white);
    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // The event gives outer coordinates, but items are found by canvas coordinates, which
        // scrolling shifts.
        Point p = convertOuterToCanvas(e.getX(), e.getY());
        DTreeItem item = getItemAt(p.x, p.y);
        if (item instanceof OiifjTreeItem)
          ((OiifjTreeItem)item).mousePressed(e);
      }
    });
    addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
        // Keys go to the focused item, not to the one under the mouse.
        DTreeItem item = getFocusedItem();
        if (item instanceof OiifjTreeItem)
          ((OiifjTreeItem)item).processKeyEvent(e);
      }
    });
  }

  public DTreeSimpleRoot getSimpleRoot()
  {
    return (DTreeSimpleRoot)getRoot();
  }

  /**
   * Takes out the home nodes that hold nothing, and then the top nodes left empty.
   */
  public void cleanupTree()
  {
    DTreeSimpleRoot root = getSimpleRoot();
    if (root == null)
      return;
    int i = 0;
    while (i < root.getItemCount())
    {
      // Every top node is cast to DTreeSimpleParent; any other item type here throws
      // ClassCastException.
      DTreeSimpleParent child = (DTreeSimpleParent)root.getItem(i);
      int j = 0;
      while (j < child.getItemCount())
      {
        DTreeItem item = child.getItem(j);
        // Only a home node (ID an OiiiOracleHomeInfo) with no children is removed; other empty
        // items stay.
        if (item instanceof OiifjTreeItem
            && ((OiifjTreeItem)item).getID() instanceof OiiiOracleHomeInfo
            && item.getItemCount() == 0)
          child.removeItems(j, 1);
        else
          j++;
      }
      // A top node that held only empty homes is now empty and goes too; i stays put for the same
      // reason.
      if (child.getItemCount() == 0)
        root.removeItems(i, 1);
      else
        i++;
    }
  }

  /** Takes every item out of the tree. */
  public void removeAll()
  {
    DTreeSimpleRoot root = getSimpleRoot();
    if (root != null)
    {
      // Items are disposed while still reachable from the root, before they are taken out.
      disposeItems(root);
      root.removeItems(0, root.getItemCount());
    }
  }

  private void disposeItems(DTreeSimpleParent parent)
  {
    for (int i = 0; i < parent.getItemCount(); i++)
    {
      DTreeItem item = parent.getItem(i);
      // Children are disposed before their parent.
      if (item instanceof DTreeSimpleParent)
        disposeItems((DTreeSimpleParent)item);
      if (item instanceof OiifjTreeItem)
        ((OiifjTreeItem)item).dispose();
    }
  }

  /** Writes the labels of the tree below root (the whole tree when null) to the log, indented. */
  public void logTree(DTreeSimpleParent root, String prependStr, int logLevel)
  {
    // With null, the root's own label is not logged and its children get the prefix plus two
    // spaces; only DTreeSimpleParent items are logged.
    if (root == null)
      root = getSimpleRoot();
    else
      OiiolTextLogger.appendText(prependStr + root.getLabel(), logLevel);
    if (root == null)
      return;
    for (int i = 0; i < root.getItemCount(); i++)
    {
      DTreeItem item = root.getItem(i);
      if (item instanceof DTreeSimpleParent)
        logTree((DTreeSimpleParent)item, prependStr + "  ", logLevel);
    }
  }

  public void dispose()
  {
    if (getRoot() != null)
      removeAll();
    super.dispose();
  }
}
