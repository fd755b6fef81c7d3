// Stand-in for the windowing toolkit's grid row selection listener, written from this program's calls.
package oracle.ewt.grid;

import java.util.EventListener;

public interface GridRowSelectListener extends EventListener
{
  public void rowSelecting(GridEvent e);

  public void rowSelected(GridEvent e);

  public void rowDeselecting(GridEvent e);

  public void rowDeselected(GridEvent e);
}
