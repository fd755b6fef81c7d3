// Stand-in for the windowing toolkit's lightweight choice list, written from this program's calls;
// a Swing JComboBox inside a lightweight component, with the item calls of a choice list.
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.EventListenerList;

public class LWChoice extends LWComponent implements ItemSelectable
{
  protected final DefaultComboBoxModel<Object> m_model = new DefaultComboBoxModel<Object>();
  protected final JComboBox<Object> m_combo = new JComboBox<Object>(m_model);
  private final EventListenerList m_itemListeners = new EventListenerList();

  public LWChoice()
  {
    setLayout(new BorderLayout());
    super.add(m_combo, BorderLayout.CENTER);
    m_combo.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        if (e.getStateChange() == ItemEvent.SELECTED)
          fireItemStateChanged(e.getItem());
      }
    });
  }

  public void add(String item)
  {
    addItem(item);
  }

  public void addItem(String item)
  {
    m_model.addElement(item);
  }

  public void insert(String item, int index)
  {
    m_model.insertElementAt(item, Math.min(index, m_model.getSize()));
    if (m_model.getSelectedItem() == null)
      m_model.setSelectedItem(item);
  }

  /** Removes the item at the index. */
  public void remove(int index)
  {
    m_model.removeElementAt(index);
  }

  public void remove(String item)
  {
    m_model.removeElement(item);
  }

  /** Removes every item. */
  public void removeAll()
  {
    m_model.removeAllElements();
  }

  public int getItemCount()
  {
    return m_model.getSize();
  }

  public String getItem(int index)
  {
    Object o = m_model.getElementAt(index);
    return (o == null) ? null : o.toString();
  }

  public String[] getItems()
  {
    String[] items = new String[getItemCount()];
    for (int i = 0; i < items.length; i++)
      items[i] = getItem(i);
    return items;
  }

  public void select(int index)
  {
    if (index >= 0 && index < m_model.getSize())
      m_combo.setSelectedIndex(index);
  }

  public void select(String item)
  {
    int index = m_model.getIndexOf(item);
    if (index >= 0)
      select(index);
  }

  public int getSelectedIndex()
  {
    return m_combo.getSelectedIndex();
  }

  public String getSelectedItem()
  {
    Object o = m_combo.getSelectedItem();
    return (o == null) ? null : o.toString();
  }

  public Object[] getSelectedObjects()
  {
    String s = getSelectedItem();
    return (s == null) ? null : new Object[] { s };
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_combo.setEnabled(enabled);
  }

  public void setToolTipValue(Object value)
  {
    String text = (value == null) ? null : value.toString();
    setToolTipText(text);
    m_combo.setToolTipText(text);
  }

  public void addItemListener(ItemListener l)
  {
    m_itemListeners.add(ItemListener.class, l);
  }

  public void removeItemListener(ItemListener l)
  {
    m_itemListeners.remove(ItemListener.class, l);
  }

  protected void fireItemStateChanged(Object item)
  {
    ItemEvent ev = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED);
    for (ItemListener l : m_itemListeners.getListeners(ItemListener.class))
      l.itemStateChanged(ev);
  }
}
