/*
 * Keeps the choices in m_infos and the picked index in m_nSelected, and builds either radio
 * buttons or a combo box for them in build(). Each user pick goes through select(), which records
 * the index, brings the visible widget in line through showSelection() and then fires an ItemEvent
 * to every listener. updateChoices clears the pick and rebuilds. forceListDisplay switches once to
 * the combo box and keeps the current pick, and nothing switches back.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.ewt.lwAWT.LWContainer;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Lets the user pick one of several choices (products, install types), shown as radio buttons,
 * or as a list when they do not fit (forceListDisplay). The details of the choice picked are
 * shown on demand. Item listeners are told of each new choice.
 */
public class OiifmSingleSelectPanel extends LWContainer implements ItemSelectable
{
  private JLabel m_prompt;
  private OiifmInfo[] m_infos = new OiifmInfo[0];
  private JRadioButton[] m_buttons = new JRadioButton[0];
  private JComboBox m_list = null;
  private boolean m_bListDisplay = false;
  /**
   * -1 means nothing is picked. Only select() sets a valid index, and updateChoices puts it back
   * to -1.
   */
  private int m_nSelected = -1;
  private String m_sInfoHelpID = null;
  private String m_sInfoTitleID = null;
  private Vector m_listeners = new Vector();
  private LWContainer m_choices = new LWContainer(new BorderLayout());

  public OiifmSingleSelectPanel(String prompt, OiifmInfo[] infos)
  {
    super(new BorderLayout(5, 5));
    m_prompt = new JLabel(prompt);
    add(m_prompt, BorderLayout.NORTH);
    add(m_choices, BorderLayout.CENTER);
    JButton details = new JButton(OiixResourceBundle.getString("S_PRODUCT_INFO_BUTTON"));
    details.addActionListener(e -> showInfo());
    add(details, BorderLayout.SOUTH);
    updateChoices(infos);
  }

  public void updateChoices(OiifmInfo[] infos)
  {
    // A null array becomes an empty one, so the loops and the bounds check in select() need no
    // null checks.
    m_infos = (infos == null) ? new OiifmInfo[0] : infos;
    // Cleared before build() so that no index from the old choices is shown in the new widgets.
    m_nSelected = -1;
    build();
  }

  private void build()
  {
    m_choices.removeAll();
    if (m_bListDisplay)
    {
      m_list = new JComboBox();
      for (int i = 0; i < m_infos.length; i++)
        m_list.addItem((m_infos[i].name != null) ? m_infos[i].name : m_infos[i].depmode);
      // The listener is added after the items, so the first item the combo box selects by itself
      // on addItem is not taken as a pick.
      m_list.addActionListener(e -> select(m_list.getSelectedIndex()));
      m_choices.add(m_list, BorderLayout.NORTH);
      // An empty array, not null, keeps the loops in showSelection() and setEnabled() valid in
      // list mode.
      m_buttons = new JRadioButton[0];
    }
    else
    {
      LWContainer box = new LWContainer(new GridLayout(0, 1));
      ButtonGroup group = new ButtonGroup();
      m_buttons = new JRadioButton[m_infos.length];
      for (int i = 0; i < m_infos.length; i++)
      {
        final int index = i;
        m_buttons[i] = new JRadioButton((m_infos[i].name != null) ? m_infos[i].name : m_infos[i].depmode);
        m_buttons[i].addActionListener(e -> select(index));
        group.add(m_buttons[i]);
        box.add(m_buttons[i]);
      }
      m_choices.add(box, BorderLayout.NORTH);
      m_list = null;
    }
    // Only true when forceListDisplay rebuilds, so the current pick moves into the new widgets.
    if (m_nSelected >= 0)
      showSelection();
    revalidate();
  }

  /** Shows the choices as a list, when there are too many for buttons. */
  public void forceListDisplay()
  {
    if (!m_bListDisplay)
    {
      m_bListDisplay = true;
      build();
    }
  }

  private void select(int index)
  {
    // Repeats are dropped. This also absorbs the action event that the combo box fires when
    // showSelection() sets its index, because m_nSelected is updated first.
    if (index < 0 || index >= m_infos.length || index == m_nSelected)
      return;
    m_nSelected = index;
    showSelection();
    // The event's item is the choice's name, which is null for a choice labelled only by its
    // depmode.
    ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, m_infos[index].name, ItemEvent.SELECTED);
    for (int i = 0; i < m_listeners.size(); i++)
      ((ItemListener)m_listeners.elementAt(i)).itemStateChanged(e);
  }

  private void showSelection()
  {
    if (m_list != null && m_list.getSelectedIndex() != m_nSelected)
      m_list.setSelectedIndex(m_nSelected);
    // In list mode m_buttons is empty, so this test skips the buttons.
    if (m_nSelected < m_buttons.length && !m_buttons[m_nSelected].isSelected())
      m_buttons[m_nSelected].setSelected(true);
  }

  public void setSelection(int index)
  {
    select(index);
  }

  public void setSelection(String name)
  {
    // Only names are matched, not depmode. With no match the current pick stays.
    for (int i = 0; i < m_infos.length; i++)
      if (m_infos[i].name != null && m_infos[i].name.equals(name))
      {
        select(i);
        return;
      }
  }

  public int getSelectionIndex()
  {
    return m_nSelected;
  }

  public void setInfoHelpID(String sHelpID)
  {
    m_sInfoHelpID = sHelpID;
  }

  public void setInfoTitleID(String sTitleID)
  {
    m_sInfoTitleID = sTitleID;
  }

  /** Shows the details of the choice picked. */
  private void showInfo()
  {
    if (m_nSelected < 0)
      return;
    OiifmInfo info = m_infos[m_nSelected];
    StringBuffer sb = new StringBuffer();
    // The non-null fields are joined by newlines. For example, name "A", ver null and depmode "B"
    // give "A\nB".
    String[] values = {info.name, info.ver, info.depmode, info.loc, info.desc};
    for (int i = 0; i < values.length; i++)
      if (values[i] != null)
        sb.append(sb.length() > 0 ? "\n" : "").append(values[i]);
    // Without a title ID the alert gets an empty title.
    String title = (m_sInfoTitleID == null) ? "" : OiixResourceBundle.getString(m_sInfoTitleID);
    OiifmAlert.displayAlert(title, sb.toString(), OiifmAlert.ICON_INFORMATION, 1, 1, 10);
  }

  public void addItemListener(ItemListener l)
  {
    m_listeners.addElement(l);
  }

  public void removeItemListener(ItemListener l)
  {
    m_listeners.removeElement(l);
  }

  public Object[] getSelectedObjects()
  {
    // Null when nothing is picked, as ItemSelectable allows.
    return (m_nSelected < 0) ? null : new Object[] {m_infos[m_nSelected].name};
  }

  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    // The buttons and the list are enabled or disabled along with the container.
    for (int i = 0; i < m_buttons.length; i++)
      m_buttons[i].setEnabled(b);
    if (m_list != null)
      m_list.setEnabled(b);
  }
}
