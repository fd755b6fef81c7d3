// Stand-in for the windowing toolkit's status bar, written from this program's calls: a row of
// status items.
package oracle.ewt.statusBar;

import java.awt.Component;
import java.awt.GridLayout;

import oracle.ewt.lwAWT.LWContainer;

public class StatusBar extends LWContainer
{
  public StatusBar(int items)
  {
    super(new GridLayout(1, Math.max(items, 1), 2, 0));
  }

  public void addItem(Component item)
  {
    add(item);
    revalidate();
  }

  public Component getItem(int index)
  {
    return getComponent(index);
  }
}
