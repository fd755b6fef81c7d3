// Stand-in for the windowing toolkit's array-backed two-dimensional data source, written from this
// program's calls: rows of cells that can be added and removed, telling listeners of each change.
package oracle.ewt.dataSource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.ewt.event.ListenerManager;

public class ArrayTwoDDataSource implements TwoDDataSource
{
  private final int m_columns;
  private final List<Object[]> m_rows = new ArrayList<Object[]>();
  private final ListenerManager m_listeners = new ListenerManager();

  public ArrayTwoDDataSource(int columns, int rows)
  {
    m_columns = columns;
    for (int i = 0; i < rows; i++)
      m_rows.add(new Object[columns]);
  }

  public int getColumnCount()
  {
    return m_columns;
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  public Object getData(int column, int row)
  {
    return m_rows.get(row)[column];
  }

  public void setData(int column, int row, Object data)
  {
    m_rows.get(row)[column] = data;
    processTwoDDataSourceEvent(new TwoDDataSourceEvent(this, TwoDDataSourceEvent.CELLS_INVALIDATED,
                                                       column, 1, row, 1));
  }

  public void addRows(int index, int count)
  {
    for (int i = 0; i < count; i++)
      m_rows.add(index + i, new Object[m_columns]);
    processTwoDDataSourceEvent(new TwoDDataSourceEvent(this, TwoDDataSourceEvent.ROWS_ADDED,
                                                       0, m_columns, index, count));
  }

  public void removeRows(int index, int count)
  {
    for (int i = 0; i < count; i++)
      m_rows.remove(index);
    processTwoDDataSourceEvent(new TwoDDataSourceEvent(this, TwoDDataSourceEvent.ROWS_REMOVED,
                                                       0, m_columns, index, count));
  }

  public void addDataSourceListener(TwoDDataSourceListener listener)
  {
    m_listeners.addListener(listener);
  }

  public void removeDataSourceListener(TwoDDataSourceListener listener)
  {
    m_listeners.removeListener(listener);
  }

  /** Tells every listener of the change. */
  protected void processTwoDDataSourceEvent(TwoDDataSourceEvent e)
  {
    Enumeration en = m_listeners.getListeners();
    while (en != null && en.hasMoreElements())
      e.dispatch((TwoDDataSourceListener)en.nextElement());
  }
}
