// Stand-in for the windowing toolkit's grid tool tip client, written from this program's calls:
// shows the text of the cell under the mouse.
package oracle.ewt.grid;

import java.awt.Component;
import java.awt.Rectangle;

import oracle.ewt.popup.ToolTipClient;
import oracle.ewt.popup.ToolTipSite;

public class GridToolTipClient implements ToolTipClient
{
  private static final GridToolTipClient s_client = new GridToolTipClient();

  protected GridToolTipClient()
  {
  }

  public static ToolTipClient getToolTipClient()
  {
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
    Object data = grid.getDataSource().getData(c.column, c.row);
    if (data == null || data instanceof Boolean || data.toString().length() == 0)
      return null;
    Rectangle r = grid.getCellBounds(c.column, c.row);
    return new ToolTipSite(data.toString(), r, null, null);
  }
}
