// Stand-in for the windowing toolkit's tree selection, written from this program's calls: the one
// selected item of a tree.
package oracle.ewt.dTree;

public class DTreeSelection
{
  private DTreeItem m_selected;

  public DTreeItem getSelectedItem()
  {
    return m_selected;
  }

  public void setSelectedItem(DTreeItem item)
  {
    m_selected = item;
  }

  public DTreeRangeSet getSelectionRanges()
  {
    DTreeRangeSet set = new DTreeRangeSet();
    if (m_selected instanceof DTreeSimpleParent)
    {
      DTreeSimpleParent item = (DTreeSimpleParent)m_selected;
      if (item.getParent() != null)
        set.addRange(new DTreeRange(item.getParent(), item.getIndex(), 1));
    }
    return set;
  }
}
