package oracle.sysman.oii.oiif.oiifm;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.table.SpreadTable;

/**
 * A table of the installer's pages: a plain grid (TYPE_GRID) or the grid for choosing the
 * nodes of a cluster (TYPE_NODE_SELECTION).
 */
public class OiifmSpreadTable extends SpreadTable
{
  public static final int TYPE_GRID = 1;
  public static final int TYPE_NODE_SELECTION = 2;

  // the kind of grid the table being made gets; read while the table's constructor runs
  private static int s_nType = TYPE_GRID;

  private OiifmSpreadTable(TwoDDataSource data, OneDDataSource columnHeader, OneDDataSource rowHeader)
  {
    super(data, columnHeader, rowHeader);
  }

  /**
   * Synchronized because the type travels through a static field; two tables made at once could
   * otherwise get each other's grid.
   */
  public static synchronized OiifmSpreadTable createSpreadTable(TwoDDataSource data, OneDDataSource columnHeader,
                                                                OneDDataSource rowHeader, int type)
  {
    s_nType = type;
    try
    {
      return new OiifmSpreadTable(data, columnHeader, rowHeader);
    }
    finally
    {
      // Reset even when the constructor throws, so the field never keeps a node-selection type
      // after the call.
      s_nType = TYPE_GRID;
    }
  }

  protected Grid createGrid(TwoDDataSource data)
  {
    // Any type other than TYPE_NODE_SELECTION gives a plain grid.
    return (s_nType == TYPE_NODE_SELECTION) ? new OiifmSelNodeGrid(data) : new Grid(data);
  }
}
