// Stand-in for the windowing toolkit's table row selection listener, written from this program's calls.
package oracle.ewt.table;

import java.util.EventListener;

public interface TableRowSelectListener extends EventListener
{
  public void rowSelecting(TableEvent e);

  public void rowSelected(TableEvent e);

  public void rowDeselecting(TableEvent e);

  public void rowDeselected(TableEvent e);
}
