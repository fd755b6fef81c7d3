// Stand-in for the windowing toolkit's push button, written from this program's calls.
package oracle.ewt.button;

import java.awt.Image;

import oracle.ewt.lwAWT.LWButton;

public class PushButton extends LWButton
{
  public PushButton()
  {
  }

  public PushButton(String label)
  {
    super(label);
  }

  public PushButton(Image image)
  {
    super(image);
  }
}
