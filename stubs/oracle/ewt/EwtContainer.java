// Stand-in for the windowing toolkit's base container, written from this program's calls.
package oracle.ewt;

import java.awt.LayoutManager;

import oracle.ewt.lwAWT.LWContainer;

public class EwtContainer extends LWContainer
{
  public EwtContainer()
  {
  }

  public EwtContainer(LayoutManager layout)
  {
    super(layout);
  }
}
