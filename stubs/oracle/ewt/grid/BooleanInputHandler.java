// Stand-in for the windowing toolkit's input handler of check cells, written from this program's
// calls: a click or the space bar flips the cell's Boolean and tells the grid's edit listeners.
package oracle.ewt.grid;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.dataSource.TwoDDataSource;

public class BooleanInputHandler extends CellInputHandler
{
  private static final BooleanInputHandler s_handler = new BooleanInputHandler();

  protected BooleanInputHandler()
  {
  }

  public static CellInputHandler getCellInputHandler()
  {
    return s_handler;
  }

  public void mousePressed(MouseEvent e, Grid grid, int column, int row)
  {
    if ((e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != 0 && grid.isEnabled())
    {
      toggle(grid, column, row);
      e.consume();
    }
  }

  public void keyTyped(KeyEvent e, Grid grid, int column, int row)
  {
    if (e.getKeyChar() == ' ' && grid.isEnabled())
    {
      toggle(grid, column, row);
      e.consume();
    }
  }

  protected void toggle(Grid grid, int column, int row)
  {
    if (grid.fireCancelableCellEvent(column, row, GridEvent.CELL_EDITING))
      return;
    TwoDDataSource ds = grid.getDataSource();
    Object value = ds.getData(column, row);
    ds.setData(column, row, Boolean.valueOf(!Boolean.TRUE.equals(value)));
    grid.repaint();
    grid.fireCellEvent(column, row, GridEvent.CELL_EDITED);
  }
}
