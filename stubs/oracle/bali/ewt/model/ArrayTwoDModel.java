// Stand-in for the newer windowing toolkit's array-backed table model, written from this program's calls.
package oracle.bali.ewt.model;

import oracle.ewt.dataSource.ArrayTwoDDataSource;

public class ArrayTwoDModel extends ArrayTwoDDataSource
{
  public ArrayTwoDModel(int columns, int rows)
  {
    super(columns, rows);
  }
}
