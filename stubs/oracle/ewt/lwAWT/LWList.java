// Stand-in for the windowing toolkit's lightweight list box, written from this program's calls; a
// scrolled Swing JList with the item calls of a list box. Selecting fires item events, a double
// click or Enter fires an action event.
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LWList extends LWComponent implements ItemSelectable
{
  private final DefaultListModel<String> m_model = new DefaultListModel<String>();
  private final JList<String> m_list = new JList<String>(m_model);
  private final EventListenerList m_listeners = new EventListenerList();

  public LWList()
  {
    this(4, false);
  }

  public LWList(int rows, boolean multipleMode)
  {
    setLayout(new BorderLayout());
    m_list.setVisibleRowCount(rows);
    m_list.setSelectionMode(multipleMode ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                         : ListSelectionModel.SINGLE_SELECTION);
    super.add(new JScrollPane(m_list), BorderLayout.CENTER);
    m_list.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if (!e.getValueIsAdjusting())
          _fireItem(m_list.getLeadSelectionIndex());
      }
    });
    m_list.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
          _fireAction();
      }
    });
    m_list.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
          _fireAction();
      }
    });
  }

  public void add(String item)
  {
    m_model.addElement(item);
  }

  public void add(String item, int index)
  {
    if (index < 0 || index > m_model.size())
      m_model.addElement(item);
    else
      m_model.add(index, item);
  }

  public void delItem(int index)
  {
    m_model.remove(index);
  }

  /** Removes every item. */
  public void removeAll()
  {
    m_model.clear();
  }

  public int getItemCount()
  {
    return m_model.size();
  }

  public String getItem(int index)
  {
    return m_model.get(index);
  }

  public String[] getItems()
  {
    String[] items = new String[m_model.size()];
    m_model.copyInto(items);
    return items;
  }

  public void select(int index)
  {
    if (index >= 0 && index < m_model.size())
    {
      if (m_list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
        m_list.setSelectedIndex(index);
      else
        m_list.addSelectionInterval(index, index);
      m_list.ensureIndexIsVisible(index);
    }
  }

  public void deselect(int index)
  {
    m_list.removeSelectionInterval(index, index);
  }

  public int getSelectedIndex()
  {
    return m_list.getSelectedIndex();
  }

  public int[] getSelectedIndexes()
  {
    return m_list.getSelectedIndices();
  }

  public String getSelectedItem()
  {
    return m_list.getSelectedValue();
  }

  public String[] getSelectedItems()
  {
    return m_list.getSelectedValuesList().toArray(new String[0]);
  }

  public Object[] getSelectedObjects()
  {
    return getSelectedItems();
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_list.setEnabled(enabled);
  }

  public void addKeyListener(KeyListener l)
  {
    super.addKeyListener(l);
    m_list.addKeyListener(l);
  }

  public void addItemListener(ItemListener l)
  {
    m_listeners.add(ItemListener.class, l);
  }

  public void removeItemListener(ItemListener l)
  {
    m_listeners.remove(ItemListener.class, l);
  }

  public void addActionListener(ActionListener l)
  {
    m_listeners.add(ActionListener.class, l);
  }

  private void _fireItem(int index)
  {
    if (index < 0)
      return;
    int state = m_list.isSelectedIndex(index) ? ItemEvent.SELECTED : ItemEvent.DESELECTED;
    ItemEvent ev = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(index), state);
    for (ItemListener l : m_listeners.getListeners(ItemListener.class))
      l.itemStateChanged(ev);
  }

  private void _fireAction()
  {
    String item = getSelectedItem();
    ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, item);
    for (ActionListener l : m_listeners.getListeners(ActionListener.class))
      l.actionPerformed(ev);
  }
}
