// Stand-in for the windowing toolkit's lightweight button, written from this program's calls;
// a Swing JButton.
package oracle.ewt.lwAWT;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class LWButton extends JButton
{
  public LWButton()
  {
  }

  public LWButton(String label)
  {
    super(label);
  }

  public LWButton(Image image)
  {
    super(image == null ? null : new ImageIcon(image));
  }

  public void setLabel(String label)
  {
    setText(label);
  }

  public String getLabel()
  {
    return getText();
  }

  public void setToolTipValue(Object value)
  {
    setToolTipText(value == null ? null : value.toString());
  }
}
