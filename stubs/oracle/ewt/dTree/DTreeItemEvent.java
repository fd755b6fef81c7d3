// Stand-in for the windowing toolkit's tree item event, written from this program's calls.
package oracle.ewt.dTree;

import java.util.EventObject;

public class DTreeItemEvent extends EventObject
{
  private final DTreeItem m_item;

  public DTreeItemEvent(DTree source, DTreeItem item)
  {
    super(source);
    m_item = item;
  }

  public DTreeItem getItem()
  {
    return m_item;
  }
}
