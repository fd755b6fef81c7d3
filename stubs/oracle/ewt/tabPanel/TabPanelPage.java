// Stand-in for the windowing toolkit's tab panel page, written from this program's calls: a
// component under a tab label.
package oracle.ewt.tabPanel;

import java.awt.Component;

public class TabPanelPage
{
  private final Component m_content;
  private final String m_label;
  private boolean m_enabled = true;
  TabPanel m_panel;

  public TabPanelPage(Component content, String label)
  {
    m_content = content;
    m_label = label;
  }

  public Component getContent()
  {
    return m_content;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setSelected(boolean selected)
  {
    if (selected && m_panel != null)
      m_panel.selectPage(this);
  }

  public boolean isSelected()
  {
    return m_panel != null && m_panel.getSelectedPage() == this;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
    if (m_panel != null)
      m_panel.pageEnabled(this);
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }
}
