package oracle.sysman.oii.oiif.oiifj;

/**
 * Told when the check state of an OiifjCheckTreeItem is about to change; answering false keeps
 * the state as it is.
 */
public interface OiifjCheckListener
{
  /**
   * state is the state the item would take, not its current one.
   */
  public boolean onCheckStateChanging(OiifjCheckTreeItem item, int state);
}
