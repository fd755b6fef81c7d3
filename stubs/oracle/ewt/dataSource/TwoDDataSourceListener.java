// Stand-in for the windowing toolkit's two-dimensional data source listener, written from this
// program's calls.
package oracle.ewt.dataSource;

import java.util.EventListener;

public interface TwoDDataSourceListener extends EventListener
{
  public void invalidateCells(TwoDDataSourceEvent e);

  public void invalidateRows(TwoDDataSourceEvent e);

  public void rowsAdded(TwoDDataSourceEvent e);

  public void rowsRemoved(TwoDDataSourceEvent e);
}
