// Stand-in for the windowing toolkit's range of sibling tree items, written from this program's calls.
package oracle.ewt.dTree;

public class DTreeRange
{
  private final DTreeItem m_parent;
  private final int m_start;
  private final int m_count;

  public DTreeRange(DTreeItem parent, int start, int count)
  {
    m_parent = parent;
    m_start = start;
    m_count = count;
  }

  public DTreeItem getParent()
  {
    return m_parent;
  }

  public int getStartIndex()
  {
    return m_start;
  }

  public int getCount()
  {
    return m_count;
  }
}
