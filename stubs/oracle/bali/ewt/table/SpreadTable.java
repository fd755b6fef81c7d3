// Stand-in for the newer windowing toolkit's spread table, written from this program's calls.
package oracle.bali.ewt.table;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;

public class SpreadTable extends oracle.ewt.table.SpreadTable
{
  public SpreadTable(TwoDDataSource data, OneDDataSource columnHeader, OneDDataSource rowHeader)
  {
    super(data, columnHeader, rowHeader);
  }
}
