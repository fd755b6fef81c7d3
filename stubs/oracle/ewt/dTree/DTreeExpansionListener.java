// Stand-in for the windowing toolkit's tree expansion listener, written from this program's calls.
package oracle.ewt.dTree;

import java.util.EventListener;

public interface DTreeExpansionListener extends EventListener
{
  public void dTreeItemExpanding(DTreeItemEvent e);

  public void dTreeItemExpanded(DTreeItemEvent e);

  public void dTreeItemCollapsing(DTreeItemEvent e);

  public void dTreeItemCollapsed(DTreeItemEvent e);
}
