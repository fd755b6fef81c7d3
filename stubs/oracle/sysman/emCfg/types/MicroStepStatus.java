// Stand-in for the configuration-tool framework's status of one plug-in run (micro step), written from this program's calls.
package oracle.sysman.emCfg.types;

public enum MicroStepStatus
{
  NOT_PERFORMED,
  PERFORMED_SUCCESS,
  PERFORMED_FAILED,
  /** A plug-in of a step that is not required failed; the action goes on. */
  FAILED_NOTREQUIRED,
  WAS_ABORTED
}
