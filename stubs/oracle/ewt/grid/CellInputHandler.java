// Stand-in for the windowing toolkit's grid cell input handler, written from this program's calls:
// takes the mouse and keys of a grid cell and, when it edits the cell, the edit control.
package oracle.ewt.grid;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class CellInputHandler
{
  public void mousePressed(MouseEvent e, Grid grid, int column, int row)
  {
  }

  public void mouseReleased(MouseEvent e, Grid grid, int column, int row)
  {
  }

  public void keyPressed(KeyEvent e, Grid grid, int column, int row)
  {
  }

  public void keyTyped(KeyEvent e, Grid grid, int column, int row)
  {
  }

  /** The component that edits the cell, or null when the cell is not edited in place. */
  public Component getEditControl(Grid grid, int column, int row)
  {
    return null;
  }

  /** Where the edit control sits, relative to the cell; null for the whole cell. */
  public Rectangle getEditControlBounds(Grid grid, int column, int row)
  {
    return null;
  }

  /** Loads the cell's data into the edit control. */
  public void startEdit(Grid grid, int column, int row, Object data)
  {
  }

  /** The value the edit control holds, to be stored in the cell. */
  public Object commitEdit(Grid grid, int column, int row)
  {
    return grid.getDataSource().getData(column, row);
  }

  public void cancelEdit(Grid grid, int column, int row)
  {
  }
}
