// Stand-in for the configuration-tool framework's action status, written from this program's calls.
package oracle.sysman.emCfg.types;

public enum ActionStatus
{
  NOT_PERFORMED,
  PERFORMED_SUCCESS,
  PERFORMED_FAILED,
  WAS_ABORTED
}
