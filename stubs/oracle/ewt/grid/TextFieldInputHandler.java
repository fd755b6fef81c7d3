// Stand-in for the windowing toolkit's text cell input handler, written from this program's calls:
// edits the cell's text in a text field.
package oracle.ewt.grid;

import java.awt.Component;

import oracle.ewt.lwAWT.lwText.LWTextField;

public class TextFieldInputHandler extends CellInputHandler
{
  private static final TextFieldInputHandler s_handler = new TextFieldInputHandler();

  private final LWTextField m_field = new LWTextField();

  protected TextFieldInputHandler()
  {
  }

  public static CellInputHandler getCellInputHandler()
  {
    return s_handler;
  }

  public Component getEditControl(Grid grid, int column, int row)
  {
    return m_field;
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    m_field.setText(data == null ? "" : data.toString());
    m_field.selectAll();
  }

  public Object commitEdit(Grid grid, int column, int row)
  {
    return m_field.getText();
  }
}
