// Stand-in for the windowing toolkit's hierarchical grid cell data, written from this program's
// calls: the data of a cell with its row's depth and expansion.
package oracle.ewt.grid.hGrid;

public class HDataObject
{
  private final Object m_data;
  private final int m_depth;
  private final boolean m_expandable;
  private final boolean m_expanded;

  public HDataObject(Object data, int depth, boolean expandable, boolean expanded)
  {
    m_data = data;
    m_depth = depth;
    m_expandable = expandable;
    m_expanded = expanded;
  }

  public Object getData()
  {
    return m_data;
  }

  public int getDepth()
  {
    return m_depth;
  }

  public boolean isExpandable()
  {
    return m_expandable;
  }

  public boolean isExpanded()
  {
    return m_expanded;
  }

  public String toString()
  {
    return String.valueOf(m_data);
  }
}
