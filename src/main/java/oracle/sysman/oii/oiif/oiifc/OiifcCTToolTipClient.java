package oracle.sysman.oii.oiif.oiifc;

import java.awt.Component;
import java.awt.Rectangle;

import oracle.ewt.grid.Cell;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridToolTipClient;
import oracle.ewt.popup.ToolTipClient;
import oracle.ewt.popup.ToolTipSite;

/**
 * Tool tips of the component tree: the full name of a node in the tree column (which may be
 * cut short there), its install status in the other columns.
 */
public class OiifcCTToolTipClient extends GridToolTipClient
{
  private static ToolTipClient s_client;

  protected OiifcCTToolTipClient()
  {
  }

  public static synchronized ToolTipClient getToolTipClient()
  {
    // Made on first use and then shared; the lock keeps two threads from making two.
    if (s_client == null)
      s_client = new OiifcCTToolTipClient();
    return s_client;
  }

  public ToolTipSite getToolTipSite(Component over, int x, int y)
  {
    if (!(over instanceof Grid))
      return null;
    Grid grid = (Grid)over;
    Cell c = grid.getCellAt(x, y);
    if (c == null)
      return null;
    OiifcCompTreeObject ctobj = OiifcCTUtils.getCTObjectFromHGrid(grid, c.column, c.row);
    // Cells with no tree object behind them get the grid's usual tip.
    if (ctobj == null)
      return super.getToolTipSite(over, x, y);
    // Column 0 is the tree column, where the name may be cut short.
    String text = (c.column == 0) ? ctobj.toString() : ctobj.getCompStatusDisplayString();
    // No tip at all rather than an empty one.
    if (text == null || text.length() == 0)
      return null;
    // The tip is placed on the bounds of the whole cell.
    Rectangle r = grid.getCellBounds(c.column, c.row);
    return new ToolTipSite(text, r, null, null);
  }
}
