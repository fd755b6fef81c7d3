package oracle.sysman.oii.oiif.oiifm;

/**
 * Told when the check state of an OiifmCheckTreeItem is about to change.
 */
public interface OiifmCheckListener
{
  public void onCheckStateChanging(OiifmCheckTreeItem item, int state);
}
