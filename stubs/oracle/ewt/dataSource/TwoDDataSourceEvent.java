// Stand-in for the windowing toolkit's two-dimensional data source event, written from this
// program's calls: a change to a block of columns and rows.
package oracle.ewt.dataSource;

import java.util.EventObject;

public class TwoDDataSourceEvent extends EventObject
{
  public static final int ROWS_ADDED = 2002;
  public static final int ROWS_REMOVED = 2003;
  public static final int ROWS_INVALIDATED = 2006;
  public static final int CELLS_INVALIDATED = 2007;

  private final int m_id;
  private final int m_column;
  private final int m_columnCount;
  private final int m_row;
  private final int m_rowCount;

  public TwoDDataSourceEvent(Object source, int id, int column, int columnCount, int row, int rowCount)
  {
    super(source);
    m_id = id;
    m_column = column;
    m_columnCount = columnCount;
    m_row = row;
    m_rowCount = rowCount;
  }

  public int getColumn()
  {
    return m_column;
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRow()
  {
    return m_row;
  }

  public int getRowCount()
  {
    return m_rowCount;
  }

  /** Hands the event to the listener method its id names. */
  public void dispatch(TwoDDataSourceListener l)
  {
    switch (m_id)
    {
      case ROWS_ADDED: l.rowsAdded(this); break;
      case ROWS_REMOVED: l.rowsRemoved(this); break;
      case ROWS_INVALIDATED: l.invalidateRows(this); break;
      default: l.invalidateCells(this); break;
    }
  }
}
