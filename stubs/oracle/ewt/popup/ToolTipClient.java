// Stand-in for the windowing toolkit's tool tip client, written from this program's calls: answers
// the tool tip to show at a point of a component.
package oracle.ewt.popup;

import java.awt.Component;

public interface ToolTipClient
{
  /** The tip at the point, or null for none. */
  public ToolTipSite getToolTipSite(Component over, int x, int y);
}
