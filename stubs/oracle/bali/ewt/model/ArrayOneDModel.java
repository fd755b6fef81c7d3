// Stand-in for the newer windowing toolkit's array-backed list model, written from this program's calls.
package oracle.bali.ewt.model;

import oracle.ewt.dataSource.ArrayOneDDataSource;

public class ArrayOneDModel extends ArrayOneDDataSource
{
  public ArrayOneDModel(int count)
  {
    super(count);
  }
}
