// Stand-in for the windowing toolkit's proxying input handler, written from this program's calls:
// hands each call to the handler that getCellInputHandler picks for the cell.
package oracle.ewt.grid;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ProxyInputHandler extends CellInputHandler
{
  private final CellInputHandler m_wrapped;

  public ProxyInputHandler(CellInputHandler wrapped)
  {
    m_wrapped = (wrapped == null) ? NullInputHandler.getCellInputHandler() : wrapped;
  }

  public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
  {
    return m_wrapped;
  }

  /** Moves the mouse event between this cell's coordinates and the wrapped handler's. */
  protected void translateMouseEvent(MouseEvent e, Grid grid, int column, int row, boolean toWrapped)
  {
  }

  public void mousePressed(MouseEvent e, Grid grid, int column, int row)
  {
    translateMouseEvent(e, grid, column, row, true);
    getCellInputHandler(grid, column, row).mousePressed(e, grid, column, row);
    translateMouseEvent(e, grid, column, row, false);
  }

  public void mouseReleased(MouseEvent e, Grid grid, int column, int row)
  {
    translateMouseEvent(e, grid, column, row, true);
    getCellInputHandler(grid, column, row).mouseReleased(e, grid, column, row);
    translateMouseEvent(e, grid, column, row, false);
  }

  public void keyPressed(KeyEvent e, Grid grid, int column, int row)
  {
    getCellInputHandler(grid, column, row).keyPressed(e, grid, column, row);
  }

  public void keyTyped(KeyEvent e, Grid grid, int column, int row)
  {
    getCellInputHandler(grid, column, row).keyTyped(e, grid, column, row);
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return getCellInputHandler(grid, column, row).getEditControl(grid, column, row);
  }

  public Rectangle getEditControlBounds(Grid grid, int column, int row)
  {
    return getCellInputHandler(grid, column, row).getEditControlBounds(grid, column, row);
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    getCellInputHandler(grid, column, row).startEdit(grid, column, row, data);
  }

  public Object commitEdit(Grid grid, int column, int row)
  {
    return getCellInputHandler(grid, column, row).commitEdit(grid, column, row);
  }

  public void cancelEdit(Grid grid, int column, int row)
  {
    getCellInputHandler(grid, column, row).cancelEdit(grid, column, row);
  }
}
