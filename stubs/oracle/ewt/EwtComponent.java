// Stand-in for the windowing toolkit's base component, written from this program's calls.
package oracle.ewt;

import oracle.ewt.lwAWT.LWComponent;

public class EwtComponent extends LWComponent
{
  public EwtComponent()
  {
  }
}
