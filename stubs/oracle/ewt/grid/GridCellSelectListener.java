// Stand-in for the windowing toolkit's grid cell selection listener, written from this program's calls.
package oracle.ewt.grid;

import java.util.EventListener;

public interface GridCellSelectListener extends EventListener
{
  public void cellSelecting(GridEvent e);

  public void cellSelected(GridEvent e);

  public void cellDeselecting(GridEvent e);

  public void cellDeselected(GridEvent e);
}
