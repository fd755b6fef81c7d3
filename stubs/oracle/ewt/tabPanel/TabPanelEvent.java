// Stand-in for the windowing toolkit's tab panel event, written from this program's calls.
package oracle.ewt.tabPanel;

import java.util.EventObject;

public class TabPanelEvent extends EventObject
{
  private final TabPanelPage m_page;

  public TabPanelEvent(TabPanel source, TabPanelPage page)
  {
    super(source);
    m_page = page;
  }

  /** The page being selected. */
  public TabPanelPage getPage()
  {
    return m_page;
  }
}
