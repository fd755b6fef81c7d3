// Stand-in for the configuration-tool framework's reference to the state of a running action, written from this program's calls.
package oracle.sysman.emCfg.common;

public interface IActionStateReference
{
  String getSelfID();

  /** The id of the aggregate that owns the action. */
  String getOwnerID();
}
