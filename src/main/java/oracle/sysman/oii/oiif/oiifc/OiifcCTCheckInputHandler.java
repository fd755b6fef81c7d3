/*
 * Toggles a component's selection checkbox in the component tree grid when the cell is clicked
 * with the first mouse button or the space bar is typed. Both paths call toggleValue. It fires the
 * grid's cancelable edit event, flips the selection through the row's tree object, repaints only
 * that cell through the tree data source, and then fires the commit event. One shared instance
 * comes from getCellInputHandler, and it keeps no per-cell state.
 */
package oracle.sysman.oii.oiif.oiifc;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepCompObject;

public class OiifcCTCheckInputHandler extends CellInputHandler
{

  // ************************************************
  // PUBLIC METHODS
  // ************************************************

  // implementation of CellInputHandler interface
  public void mousePressed(MouseEvent evt, Grid grid, int column, int row)
  {
    // Presses with other buttons are ignored, and the superclass never sees them; for button 1 the
    // value is toggled before the superclass handles the press.
    if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
    {
      toggleValue(grid, column, row);
      super.mousePressed(evt, grid, column, row);
    }
  }


  public void keyTyped(KeyEvent evt, Grid grid, int column, int row)
  {
    // space bar toggles value
    if(evt.getKeyChar() == SPACE)
    {
      toggleValue(grid, column, row);
      // don't let this event go anywhere
      evt.consume();
    }
  }

  // ************************************************
  // PROTECTED METHODS
  // ************************************************

  protected void toggleValue(Grid grid, int column, int row)
  {
    // Do nothing if cancelable edit event is cancelled
    if(grid.fireCancelableCellEvent(column, row, 2019))
    {
      return;
    }

    // get underlying data source
    TwoDDataSource ds = grid.getDataSource();

    // A row with no data is left unchanged, and no commit event is fired for it.
    Object data = OiifcCTUtils.getDataFromHGrid(grid,column, row);

    if (data != null)
    {

      // Added for tree object handling
      Object              iObj = OiifcCTUtils.getIObjectFromHGrid(grid, column, row);
      Object              cObj = OiifcCTUtils.getDataFromHGrid(grid, column, row);

      // The new value is the inverse of the interface object's current selection, written to the
      // tree object. If either type fails to match, nothing flips, but the cell is still repainted
      // and committed. The grid's data source must be an OiifcCTTwoDDataSource, or the cast below
      // throws.
      if (iObj instanceof OiiodIDepCompObject && cObj instanceof OiifcCompTreeObject)
      {
        boolean isSel = ((OiiodIDepCompObject) iObj).isSelected();
        ((OiifcCompTreeObject) cObj).setSelected(!isSel);
      }

      ((OiifcCTTwoDDataSource)ds).invalidateVisibleCell(row, column);

      // Send commit edit event
      grid.fireCellEvent(column,row,2020);
    }
  }


  // ************************************************
  // SINGLETON METHOD
  // ************************************************

  public static CellInputHandler getCellInputHandler()
  {
    if(m_sInputHandler == null)
    {
      // Created on first use; every later call returns the same instance.
      m_sInputHandler = new OiifcCTCheckInputHandler();
    }
    return m_sInputHandler;
  }

  protected OiifcCTCheckInputHandler()
  {
  }



  // ************************************************
  // PRIVATE MEMBERS
  // ************************************************

  private static OiifcCTCheckInputHandler m_sInputHandler;

  private static final int SPACE = (int)' ';
}
