// Stand-in for the windowing toolkit's two-dimensional data source, written from this program's
// calls: the cells of a grid, addressed column first.
package oracle.ewt.dataSource;

public interface TwoDDataSource
{
  public int getColumnCount();

  public int getRowCount();

  public Object getData(int column, int row);

  public void setData(int column, int row, Object data);

  public void addDataSourceListener(TwoDDataSourceListener listener);

  public void removeDataSourceListener(TwoDDataSourceListener listener);
}
