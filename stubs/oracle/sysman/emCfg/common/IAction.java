// Stand-in for the configuration-tool framework's action of an aggregate (the steps run for one kind of work, such as configuration or deinstall), written from this program's calls.
package oracle.sysman.emCfg.common;

import oracle.sysman.emCfg.types.ActionType;

public interface IAction
{
  boolean isType(ActionType type);

  /** Stops the running plug-in and leaves the rest of the action unperformed. */
  void cancel(boolean bBlocking) throws CfwException;

  /** The plug-in invocations of this action whose plug-in runs detached (at exit only). */
  IMicroStepStateReference[] listDetachedTools(boolean bRetry, boolean bSkipDetached, ActionType type)
    throws CfwException;

  /** Runs one plug-in invocation of the action, detached ones included. */
  void performSelectedStep(boolean bBlocking, int stepIndex, int microStepIndex) throws CfwException;
}
