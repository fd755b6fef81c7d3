// Stand-in for the windowing toolkit's hierarchical array data source, written from this program's
// calls. The rows form a tree kept in pre-order; "expanded" row numbers count every row, the plain
// row numbers of a grid count only the rows whose ancestors are all expanded. Cells are handed out
// as HDataObjects that carry the row's depth and expansion.
package oracle.ewt.grid.hGrid;

import java.util.ArrayList;
import java.util.List;

import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;

public class HArrayTwoDDataSource extends ArrayTwoDDataSource
{
  private static class Node
  {
    int depth;
    boolean expanded;
    Object[] data;

    Node(int depth, int columns)
    {
      this.depth = depth;
      this.data = new Object[columns];
    }
  }

  private final List<Node> m_nodes = new ArrayList<Node>();

  public HArrayTwoDDataSource(int columns, int rows)
  {
    super(columns, 0);
    for (int i = 0; i < rows; i++)
      m_nodes.add(new Node(0, columns));
  }

  // ---- the whole tree

  public int getExpandedRowCount()
  {
    return m_nodes.size();
  }

  public Object getExpandedData(int column, int expandedRow)
  {
    Node n = m_nodes.get(expandedRow);
    return new HDataObject(n.data[column], n.depth, hasChildren(expandedRow), n.expanded);
  }

  public void setExpandedData(int column, int expandedRow, Object data)
  {
    if (data instanceof HDataObject)
      data = ((HDataObject)data).getData();
    m_nodes.get(expandedRow).data[column] = data;
    int row = getVisibleRow(expandedRow);
    if (row >= 0)
      processTwoDDataSourceEvent(new TwoDDataSourceEvent(this, TwoDDataSourceEvent.CELLS_INVALIDATED,
                                                         column, 1, row, 1));
  }

  public boolean hasChildren(int expandedRow)
  {
    return getDescendantCount(expandedRow) > 0;
  }

  public int getDescendantCount(int expandedRow)
  {
    int depth = m_nodes.get(expandedRow).depth;
    int i = expandedRow + 1;
    while (i < m_nodes.size() && m_nodes.get(i).depth > depth)
      i++;
    return i - expandedRow - 1;
  }

  /** The expanded row number of the row's parent, or -1 for a top-level row. */
  public int getParentRow(int expandedRow)
  {
    int depth = m_nodes.get(expandedRow).depth;
    for (int i = expandedRow - 1; i >= 0; i--)
      if (m_nodes.get(i).depth < depth)
        return i;
    return -1;
  }

  /** Whether the expanded row is shown: it exists and all its ancestors are expanded. */
  public boolean isRowVisible(int expandedRow)
  {
    return expandedRow >= 0 && expandedRow < m_nodes.size() && getVisibleRow(expandedRow) >= 0;
  }

  /** Inserts top-level rows at the given expanded row number. */
  public void addRootRows(int expandedRow, int count)
  {
    for (int i = 0; i < count; i++)
      m_nodes.add(expandedRow + i, new Node(0, getColumnCount()));
    _changed(TwoDDataSourceEvent.ROWS_ADDED);
  }

  /** Inserts rows as the first children of the given row. */
  public void addChildrenRows(int parentExpandedRow, int count)
  {
    int depth = m_nodes.get(parentExpandedRow).depth + 1;
    for (int i = 0; i < count; i++)
      m_nodes.add(parentExpandedRow + 1 + i, new Node(depth, getColumnCount()));
    _changed(TwoDDataSourceEvent.ROWS_ADDED);
  }

  public void removeExpandedRows(int expandedRow, int count)
  {
    for (int i = 0; i < count; i++)
      m_nodes.remove(expandedRow);
    _changed(TwoDDataSourceEvent.ROWS_REMOVED);
  }

  public void expandExpandedRow(int expandedRow)
  {
    m_nodes.get(expandedRow).expanded = true;
    _changed(TwoDDataSourceEvent.ROWS_ADDED);
  }

  public void collapseExpandedRow(int expandedRow)
  {
    m_nodes.get(expandedRow).expanded = false;
    _changed(TwoDDataSourceEvent.ROWS_REMOVED);
  }

  // ---- the rows shown

  public int getRowCount()
  {
    int count = 0;
    for (int i = 0; i < m_nodes.size(); i = _nextShown(i))
      count++;
    return count;
  }

  public Object getData(int column, int row)
  {
    return getExpandedData(column, getExpandedRow(row));
  }

  public void setData(int column, int row, Object data)
  {
    setExpandedData(column, getExpandedRow(row), data);
  }

  public void addRows(int row, int count)
  {
    addRootRows(row < getRowCount() ? getExpandedRow(row) : m_nodes.size(), count);
  }

  public void removeRows(int row, int count)
  {
    int e = getExpandedRow(row);
    int n = 0;
    for (int i = 0, at = e; i < count && at < m_nodes.size(); i++)
    {
      int span = getDescendantCount(at) + 1;
      n += span;
      at += span;
    }
    removeExpandedRows(e, n);
  }

  /** The expanded row number of a shown row. */
  public int getExpandedRow(int row)
  {
    int i = 0;
    for (int r = 0; r < row; r++)
      i = _nextShown(i);
    if (i >= m_nodes.size())
      throw new IndexOutOfBoundsException("row " + row);
    return i;
  }

  /** The shown row number of an expanded row, or -1 when an ancestor is collapsed. */
  public int getVisibleRow(int expandedRow)
  {
    int r = 0;
    for (int i = 0; i < m_nodes.size(); i = _nextShown(i), r++)
    {
      if (i == expandedRow)
        return r;
      if (i > expandedRow)
        return -1;
    }
    return -1;
  }

  public void expandRow(int row)
  {
    expandExpandedRow(getExpandedRow(row));
  }

  public void collapseRow(int row)
  {
    collapseExpandedRow(getExpandedRow(row));
  }

  // the next shown row after the shown row i: its first child when expanded, else past its subtree
  private int _nextShown(int i)
  {
    Node n = m_nodes.get(i);
    return n.expanded ? i + 1 : i + 1 + getDescendantCount(i);
  }

  private void _changed(int id)
  {
    processTwoDDataSourceEvent(new TwoDDataSourceEvent(this, id, 0, getColumnCount(), 0, getRowCount()));
  }
}
