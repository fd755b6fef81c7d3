// Stand-in for the windowing toolkit's button bar, written from this program's calls; a row of
// buttons of equal width.
package oracle.ewt.button;

import oracle.ewt.layout.EqualColumnLayout;
import oracle.ewt.lwAWT.LWContainer;

public class ButtonBar extends LWContainer
{
  public ButtonBar()
  {
    super(new EqualColumnLayout(6, 0, EqualColumnLayout.RIGHT));
  }
}
