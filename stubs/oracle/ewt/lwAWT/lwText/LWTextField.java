// Stand-in for the windowing toolkit's lightweight text field, written from this program's calls;
// a Swing JTextField.
package oracle.ewt.lwAWT.lwText;

import javax.swing.JTextField;

import oracle.ewt.painter.BorderPainter;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.painter.Painter;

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

  public void setBorderPainter(Painter painter)
  {
    setBorder(BorderPainter.toBorder(painter));
  }

  /** The painter of the background; an empty painter leaves the field transparent. */
  public void setFill(Painter fill)
  {
    setOpaque(!(fill instanceof NullPainter));
  }

  public void setToolTipValue(Object value)
  {
    setToolTipText(value == null ? null : value.toString());
  }
}
