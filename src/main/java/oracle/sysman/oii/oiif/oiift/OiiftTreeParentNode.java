/*
 * Fills a tree node from its OiiftTreeDataSource. loadItems drops the node's current children,
 * then asks the source for a count and, for each index, an item and its data. When both have the
 * expected types, it copies the data's label and icon onto the item.
 */
package oracle.sysman.oii.oiif.oiift;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeSimpleParent;

/**
 * A node of a data-driven tree whose children are made, when it expands, by its data source.
 */
public class OiiftTreeParentNode extends DTreeDeferringParent
{
  public OiiftTreeParentNode(OiiftTreeDataSource ds)
  {
    // The node itself shows an empty label and no icon; only its children carry data.
    super("", null, ds);
  }

  protected void loadItems()
  {
    // Existing children are removed first, so loading again does not duplicate them.
    removeItems(0, getItemCount());
    OiiftTreeDataSource ds = (OiiftTreeDataSource)getDataSource();
    if (ds == null)
      return;
    int n = ds.getItemCount();
    for (int i = 0; i < n; i++)
    {
      DTreeItem item = ds.createItem(this, i);
      // A null item is skipped, so the node can end up with fewer children than the source's
      // count.
      if (item == null)
        continue;
      Object data = ds.getData(i);
      if (item instanceof DTreeSimpleParent && data instanceof OiiftTreeItemData)
      {
        ((DTreeSimpleParent)item).setLabel(((OiiftTreeItemData)data).getLabel());
        ((DTreeSimpleParent)item).setIcon(((OiiftTreeItemData)data).getIcon());
      }
      addItem(item);
    }
  }
}
