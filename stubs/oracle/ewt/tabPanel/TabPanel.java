// Stand-in for the windowing toolkit's tab panel, written from this program's calls: a Swing
// JTabbedPane of pages that tells its listeners before and after the selected page changes.
package oracle.ewt.tabPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import oracle.ewt.lwAWT.LWComponent;

public class TabPanel extends LWComponent
{
  private final JTabbedPane m_tabs = new JTabbedPane();
  private final List<TabPanelPage> m_pages = new ArrayList<TabPanelPage>();
  private final EventListenerList m_listeners = new EventListenerList();

  public TabPanel()
  {
    setLayout(new BorderLayout());
    add(m_tabs, BorderLayout.CENTER);
    m_tabs.setModel(new DefaultSingleSelectionModel()
    {
      public void setSelectedIndex(int index)
      {
        if (index != getSelectedIndex() && getSelectedIndex() >= 0 && index >= 0 && index < m_pages.size())
          _fire(m_pages.get(index), true);
        super.setSelectedIndex(index);
      }
    });
    m_tabs.getModel().addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        TabPanelPage page = getSelectedPage();
        if (page != null)
          _fire(page, false);
      }
    });
  }

  public void addPage(TabPanelPage page)
  {
    page.m_panel = this;
    m_pages.add(page);
    m_tabs.addTab(page.getLabel(), page.getContent());
    m_tabs.setEnabledAt(m_pages.size() - 1, page.isEnabled());
  }

  public TabPanelPage addPage(String label, Component content)
  {
    TabPanelPage page = new TabPanelPage(content, label);
    addPage(page);
    return page;
  }

  public TabPanelPage getPage(int index)
  {
    return m_pages.get(index);
  }

  public int getPageCount()
  {
    return m_pages.size();
  }

  public TabPanelPage getSelectedPage()
  {
    int i = m_tabs.getSelectedIndex();
    return (i >= 0 && i < m_pages.size()) ? m_pages.get(i) : null;
  }

  public void removePage(TabPanelPage page)
  {
    int i = m_pages.indexOf(page);
    if (i < 0)
      return;
    m_pages.remove(i);
    m_tabs.removeTabAt(i);
    page.m_panel = null;
  }

  public void removeAllPages()
  {
    for (TabPanelPage page : m_pages)
      page.m_panel = null;
    m_pages.clear();
    m_tabs.removeAll();
  }

  /** Holds back painting while many changes are made, until unfreezeRepaints. */
  public void freezeRepaints()
  {
    setIgnoreRepaint(true);
    m_tabs.setIgnoreRepaint(true);
  }

  public void unfreezeRepaints()
  {
    setIgnoreRepaint(false);
    m_tabs.setIgnoreRepaint(false);
    revalidate();
    repaint();
  }

  public void addTabPanelListener(TabPanelListener l)
  {
    m_listeners.add(TabPanelListener.class, l);
  }

  void selectPage(TabPanelPage page)
  {
    int i = m_pages.indexOf(page);
    if (i >= 0)
      m_tabs.setSelectedIndex(i);
  }

  void pageEnabled(TabPanelPage page)
  {
    int i = m_pages.indexOf(page);
    if (i >= 0)
      m_tabs.setEnabledAt(i, page.isEnabled());
  }

  private void _fire(TabPanelPage page, boolean changing)
  {
    TabPanelEvent e = new TabPanelEvent(this, page);
    for (TabPanelListener l : m_listeners.getListeners(TabPanelListener.class))
    {
      if (changing)
        l.tabPanelSelectionChanging(e);
      else
        l.tabPanelSelectionChanged(e);
    }
  }
}
