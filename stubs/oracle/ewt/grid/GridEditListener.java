// Stand-in for the windowing toolkit's grid edit listener, written from this program's calls.
package oracle.ewt.grid;

import java.util.EventListener;

public interface GridEditListener extends EventListener
{
  public void cellEditing(GridEvent e);

  public void cellEdited(GridEvent e);
}
