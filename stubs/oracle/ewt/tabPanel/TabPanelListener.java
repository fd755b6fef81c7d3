// Stand-in for the windowing toolkit's tab panel listener, written from this program's calls.
package oracle.ewt.tabPanel;

import java.util.EventListener;

public interface TabPanelListener extends EventListener
{
  /** The selected page is about to change; getSelectedPage is still the old one. */
  public void tabPanelSelectionChanging(TabPanelEvent event);

  public void tabPanelSelectionChanged(TabPanelEvent event);
}
