package oracle.sysman.oii.oiif.oiift;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dataSource.OneDDataSource;

/**
 * The children of a node of a data-driven tree: how many there are, what each shows
 * (OiiftTreeItemData) and the tree item made for each. refreshData() makes it read them again.
 */
public abstract class OiiftTreeDataSource implements OneDDataSource
{
  /**
   * Subclasses implement these; the public methods only pass calls on.
   */
  protected abstract int internal_getItemCount();

  /**
   * Indexes run from 0 to the item count minus 1.
   */
  protected abstract Object internal_getData(int index);

  protected abstract void internal_setData(int index, Object data);

  protected abstract DTreeItem internal_createItem(DTreeDeferringParent parent, int index);

  public int getItemCount()
  {
    return internal_getItemCount();
  }

  public Object getData(int index)
  {
    return internal_getData(index);
  }

  public void setData(int index, Object data)
  {
    internal_setData(index, data);
  }

  public DTreeItem createItem(DTreeDeferringParent parent, int index)
  {
    return internal_createItem(parent, index);
  }

  /** Forgets what was read, so that it is read again. */
  public void refreshData()
  {
  }
}
