// Stand-in for the windowing toolkit's array-backed one-dimensional data source, written from this
// program's calls.
package oracle.ewt.dataSource;

public class ArrayOneDDataSource implements OneDDataSource
{
  private Object[] m_items;

  public ArrayOneDDataSource(int count)
  {
    m_items = new Object[count];
  }

  public ArrayOneDDataSource(Object[] items)
  {
    m_items = (items == null) ? new Object[0] : items.clone();
  }

  public int getItemCount()
  {
    return m_items.length;
  }

  public Object getData(int index)
  {
    return m_items[index];
  }

  public void setData(int index, Object data)
  {
    m_items[index] = data;
  }
}
