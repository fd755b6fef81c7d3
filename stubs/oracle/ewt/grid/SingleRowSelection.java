// Stand-in for the windowing toolkit's single-row grid selection, written from this program's
// calls: at most one row is selected; selecting tells the grid's row listeners.
package oracle.ewt.grid;

public class SingleRowSelection extends GridSelection
{
  private int m_row = -1;

  public int[] getSelectedRows()
  {
    return (m_row < 0) ? null : new int[] { m_row };
  }

  public boolean isRowSelected(int row)
  {
    return row >= 0 && row == m_row;
  }

  public void setRowSelected(int row, boolean selected)
  {
    Grid grid = getParent();
    if (selected)
    {
      if (row == m_row)
        return;
      if (grid != null && grid.fireCancelableCellEvent(-1, row, GridEvent.ROW_SELECTING))
        return;
      int old = m_row;
      if (old >= 0 && grid != null)
        grid.fireCellEvent(-1, old, GridEvent.ROW_DESELECTED);
      m_row = row;
      if (grid != null)
      {
        grid.scrollRowIntoView(row);
        grid.fireCellEvent(-1, row, GridEvent.ROW_SELECTED);
        grid.repaint();
      }
    }
    else if (row == m_row)
    {
      m_row = -1;
      if (grid != null)
      {
        grid.fireCellEvent(-1, row, GridEvent.ROW_DESELECTED);
        grid.repaint();
      }
    }
  }
}
