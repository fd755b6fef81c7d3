package oracle.sysman.oii.oiif.oiifm;

/**
 * Told when the check state of an OiifmCheckTreeItem is about to change; false vetoes it.
 */
public interface OiifmCheckListener
{
  /**
   * state is the state about to be taken; on false the old one stays.
   */
  public boolean onCheckStateChanging(OiifmCheckTreeItem item, int state);
}
