// Stand-in for the windowing toolkit's grid selection, written from this program's calls: which
// rows of a grid are selected.
package oracle.ewt.grid;

public abstract class GridSelection
{
  private Grid m_parent;

  public void setParent(Grid parent)
  {
    m_parent = parent;
  }

  public Grid getParent()
  {
    return m_parent;
  }

  /** The selected rows in ascending order, or null when none is selected. */
  public abstract int[] getSelectedRows();

  public abstract boolean isRowSelected(int row);

  public abstract void setRowSelected(int row, boolean selected);

  /** Answers a mouse press or a move of the focus to the cell. */
  public void cellActivated(int column, int row)
  {
    setRowSelected(row, true);
  }
}
