// Stand-in for the windowing toolkit's lightweight text field, written from this program's calls;
// a Swing JTextField.
package oracle.ewt.lwAWT.lwText;

import javax.swing.JTextField;

public class LWTextField extends JTextField
{
  public LWTextField()
  {
  }

  public LWTextField(int columns)
  {
    super(columns);
  }

  public LWTextField(String text)
  {
    super(text);
  }

  public LWTextField(String text, int columns)
  {
    super(text, columns);
  }

  public void setToolTipValue(Object value)
  {
    setToolTipText(value == null ? null : value.toString());
  }
}
