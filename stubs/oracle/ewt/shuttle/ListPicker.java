// Stand-in for the windowing toolkit's list picker, written from this program's calls: one side of
// a shuttle, around a list box, that can keep its items sorted.
package oracle.ewt.shuttle;

import java.awt.BorderLayout;
import java.util.Arrays;

import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWList;

public class ListPicker extends LWContainer
{
  private final LWList m_list;
  private boolean m_sort;

  public ListPicker(LWList list)
  {
    super(new BorderLayout());
    m_list = list;
    add(list, BorderLayout.CENTER);
  }

  public void setSortItems(boolean sort)
  {
    m_sort = sort;
  }

  /** Takes the selected items out of the list and answers them. */
  String[] takeSelected(boolean all)
  {
    String[] items = all ? m_list.getItems() : m_list.getSelectedItems();
    int[] indexes = m_list.getSelectedIndexes();
    if (all)
      m_list.removeAll();
    else
      for (int i = indexes.length - 1; i >= 0; i--)
        m_list.delItem(indexes[i]);
    return items;
  }

  /** Puts the items into the list, in order when the picker sorts. */
  void putItems(String[] items)
  {
    for (String item : items)
      m_list.add(item);
    if (m_sort)
    {
      String[] all = m_list.getItems();
      Arrays.sort(all, String.CASE_INSENSITIVE_ORDER);
      m_list.removeAll();
      for (String item : all)
        m_list.add(item);
    }
  }
}
