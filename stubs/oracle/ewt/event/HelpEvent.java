// Stand-in for the windowing toolkit's help request event, written from this program's calls.
package oracle.ewt.event;

import java.util.EventObject;

public class HelpEvent extends EventObject
{
  public HelpEvent(Object source)
  {
    super(source);
  }
}
