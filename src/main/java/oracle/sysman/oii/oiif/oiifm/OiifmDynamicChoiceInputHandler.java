package oracle.sysman.oii.oiif.oiifm;

import java.util.Vector;

import oracle.ewt.grid.ChoiceInputHandler;
import oracle.ewt.grid.Grid;

/**
 * Edits a grid cell with a choice list whose items depend on the cell: before each edit the
 * select listeners are asked to set them.
 */
public class OiifmDynamicChoiceInputHandler extends ChoiceInputHandler
{
  private Vector m_listeners = new Vector();

  public OiifmDynamicChoiceInputHandler()
  {
  }

  public void addSelectListener(OiifmChoiceSelectListener listener)
  {
    // A listener is added only once; adding it again is ignored.
    if (!m_listeners.contains(listener))
      m_listeners.addElement(listener);
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    // Listeners are asked first, so that the list holds this cell's items when the edit opens.
    for (int i = 0; i < m_listeners.size(); i++)
      ((OiifmChoiceSelectListener)m_listeners.elementAt(i)).selectionGained(this, row, column);
    super.startEdit(grid, column, row, data);
  }
}
