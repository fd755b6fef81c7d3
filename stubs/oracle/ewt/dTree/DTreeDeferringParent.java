// Stand-in for the windowing toolkit's tree item whose children come from a data source, written
// from this program's calls: the children are made from the data source's items when it expands.
package oracle.ewt.dTree;

import java.awt.Image;

import oracle.ewt.dataSource.OneDDataSource;

public class DTreeDeferringParent extends DTreeSimpleParent
{
  private OneDDataSource m_dataSource;

  public DTreeDeferringParent(String label, Image icon, OneDDataSource dataSource)
  {
    super(label, icon);
    m_dataSource = dataSource;
  }

  public OneDDataSource getDataSource()
  {
    return m_dataSource;
  }

  public void setExpanded(boolean expanded)
  {
    if (expanded)
      loadItems();
    super.setExpanded(expanded);
  }

  /** Makes the children afresh from the data source. */
  protected void loadItems()
  {
    removeItems(0, getItemCount());
    if (m_dataSource == null)
      return;
    for (int i = 0; i < m_dataSource.getItemCount(); i++)
      addItem(createItem(m_dataSource.getData(i)));
  }

  /** The child for an item of the data source. */
  protected DTreeItem createItem(Object data)
  {
    return (data instanceof DTreeItem) ? (DTreeItem)data : new DTreeSimpleParent(String.valueOf(data), null);
  }
}
