// Stand-in for the windowing toolkit's sortable two-dimensional data source, written from this
// program's calls; the callers use it as an array data source.
package oracle.ewt.dataSource;

public class SortableTwoDDataSource extends ArrayTwoDDataSource
{
  public SortableTwoDDataSource(int columns, int rows)
  {
    super(columns, rows);
  }
}
