// Stand-in for the windowing toolkit's spread table, written from this program's calls: a grid
// under a column header, with the column settings and row selection events of the table.
package oracle.ewt.table;

import java.awt.BorderLayout;
import java.awt.Font;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.GridRowSelectListener;
import oracle.ewt.header.Header;
import oracle.ewt.lwAWT.LWContainer;

public class SpreadTable extends LWContainer
{
  private final Grid m_grid;
  private final Header m_columnHeader;

  public SpreadTable()
  {
    this(null, null, null);
  }

  public SpreadTable(TwoDDataSource data, OneDDataSource columnHeader, OneDDataSource rowHeader)
  {
    super(new BorderLayout());
    m_grid = createGrid(data);
    m_columnHeader = new Header(m_grid);
    add(m_columnHeader, BorderLayout.NORTH);
    add(m_grid, BorderLayout.CENTER);
    setDataSources(data, columnHeader, rowHeader);
  }

  /** Makes the grid of the table; subclasses give their own kind. */
  protected Grid createGrid(TwoDDataSource data)
  {
    return new Grid(data);
  }

  public Grid getGrid()
  {
    return m_grid;
  }

  public Header getColumnHeader()
  {
    return m_columnHeader;
  }

  public void setDataSources(TwoDDataSource data, OneDDataSource columnHeader, OneDDataSource rowHeader)
  {
    if (m_grid.getDataSource() != data)
      m_grid.setDataSource(data);
    m_columnHeader.setDataSource(columnHeader);
  }

  /** This table draws no row header, so it is never visible. */
  public void setRowHeaderVisible(boolean visible)
  {
  }

  public void setColumnWidth(int column, int width)
  {
    m_grid.setColumnWidth(column, width);
    m_columnHeader.revalidate();
    m_columnHeader.repaint();
  }

  public void setDefaultColumnWidth(int width)
  {
    m_grid.setDefaultColumnWidth(width);
    m_columnHeader.revalidate();
    m_columnHeader.repaint();
  }

  public void setHorizontalSeparatorsVisible(boolean visible)
  {
    m_grid.setHorizontalSeparatorsVisible(visible);
  }

  public void setVerticalSeparatorsVisible(boolean visible)
  {
    m_grid.setVerticalSeparatorsVisible(visible);
  }

  /** Whether scrolling moves by whole rows (columns). */
  public void setScrollByRow(boolean byRow)
  {
    m_grid.setScrollByRow(byRow);
  }

  public void setScrollByColumn(boolean byColumn)
  {
    m_grid.setScrollByColumn(byColumn);
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    if (m_grid != null)
    {
      m_grid.setFont(font);
      m_columnHeader.setFont(font);
    }
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_grid.setEnabled(enabled);
    m_grid.repaint();
  }

  public void addRowSelectListener(final TableRowSelectListener l)
  {
    m_grid.addRowSelectListener(new GridRowSelectListener()
    {
      public void rowSelecting(GridEvent e) { l.rowSelecting(_table(e)); }
      public void rowSelected(GridEvent e) { l.rowSelected(_table(e)); }
      public void rowDeselecting(GridEvent e) { l.rowDeselecting(_table(e)); }
      public void rowDeselected(GridEvent e) { l.rowDeselected(_table(e)); }
    });
  }

  private TableEvent _table(GridEvent e)
  {
    return new TableEvent(this, e.getID(), e.getRow());
  }
}
