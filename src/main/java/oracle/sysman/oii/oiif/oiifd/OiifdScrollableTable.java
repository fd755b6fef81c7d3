package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.table.TableScrollBox;

/**
 * A spread table of a property page in a scroll box: the rows of the data source under the
 * column headers, scrolled as needed. The page that shows it is given by the callers.
 */
public class OiifdScrollableTable extends LWContainer
{
  private SpreadTable m_table;

  public OiifdScrollableTable(TwoDDataSource data, OneDDataSource columnHeaders,
                              OneDDataSource rowHeaders, OiifdPropertyPage page)
  {
    super(new BorderLayout());
    m_table = new SpreadTable(data, columnHeaders, rowHeaders);
    // Row headers are shown only when a source for them is given; with null the table shows column
    // headers alone.
    m_table.setRowHeaderVisible(rowHeaders != null);
    // Each bar appears only when the table outgrows the box in that direction.
    add(new TableScrollBox(m_table, ScrollBox.BAR_AS_NEEDED, ScrollBox.BAR_AS_NEEDED),
        BorderLayout.CENTER);
  }

  public SpreadTable getTable()
  {
    return m_table;
  }

  public Grid getGrid()
  {
    return m_table.getGrid();
  }

  public void setColumnWidth(int column, int width)
  {
    m_table.setColumnWidth(column, width);
  }
}
