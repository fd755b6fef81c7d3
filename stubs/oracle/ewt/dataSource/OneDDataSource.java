// Stand-in for the windowing toolkit's one-dimensional data source, written from this program's
// calls: the items of a header or list.
package oracle.ewt.dataSource;

public interface OneDDataSource
{
  public int getItemCount();

  public Object getData(int index);

  public void setData(int index, Object data);
}
