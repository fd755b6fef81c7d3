// Stand-in for the windowing toolkit's lightweight password field, written from this program's
// calls; a Swing JPasswordField.
package oracle.ewt.lwAWT.lwText;

import javax.swing.JPasswordField;

public class LWPasswordField extends JPasswordField
{
  public LWPasswordField()
  {
  }

  public LWPasswordField(int columns)
  {
    super(columns);
  }

  /** The typed password as a string. */
  public String getText()
  {
    return new String(getPassword());
  }
}
