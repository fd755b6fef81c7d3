/*
 * Hierarchical grid cell handler that passes mouse events to the superclass with toWrapped
 * inverted, so the translation runs the opposite way to the one requested.
 */
package oracle.sysman.oii.oiif.oiifc;

import java.awt.event.MouseEvent;

import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.hGrid.HCellHandler;
import oracle.ewt.painter.Painter;

public class OiifcCTHCellHandler extends HCellHandler
{
  public OiifcCTHCellHandler(Painter painter, CellInputHandler input)
  {
    super (painter, input);
  }

  protected void translateMouseEvent(MouseEvent e, Grid grid,int column,int row, boolean toWrapped)
  {
    super.translateMouseEvent(e, grid, column, row, !toWrapped);
  }
}
