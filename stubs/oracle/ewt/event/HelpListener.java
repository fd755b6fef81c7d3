// Stand-in for the windowing toolkit's help listener, written from this program's calls.
package oracle.ewt.event;

import java.util.EventListener;

public interface HelpListener extends EventListener
{
  public void helpRequested(HelpEvent e);
}
