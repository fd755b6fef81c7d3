// Stand-in for the windowing toolkit's lightweight password field, written from this program's
// calls; a lightweight text field holding a Swing JPasswordField.
package oracle.ewt.lwAWT.lwText;

import javax.swing.JPasswordField;

public class LWPasswordField extends LWTextField
{
  public LWPasswordField()
  {
    super(new JPasswordField());
  }

  public LWPasswordField(int columns)
  {
    super(new JPasswordField(columns));
  }
}
