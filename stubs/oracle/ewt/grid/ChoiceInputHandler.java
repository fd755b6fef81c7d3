// Stand-in for the windowing toolkit's choice cell input handler, written from this program's
// calls: edits the cell with a choice list of the given items.
package oracle.ewt.grid;

import java.awt.Component;

import oracle.ewt.lwAWT.LWChoice;

public class ChoiceInputHandler extends CellInputHandler
{
  private final LWChoice m_choice = new LWChoice();

  public ChoiceInputHandler()
  {
  }

  public ChoiceInputHandler(String[] items)
  {
    setItems(items);
  }

  public void setItems(String[] items)
  {
    m_choice.removeAll();
    if (items != null)
      for (String item : items)
        m_choice.addItem(item);
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return m_choice;
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    if (data != null)
      m_choice.select(data.toString());
  }

  public Object commitEdit(Grid grid, int column, int row)
  {
    return m_choice.getSelectedItem();
  }
}
