// Stand-in for the configuration-tool framework's aggregate, written from this program's calls.
package oracle.sysman.emCfg.common;

import oracle.sysman.emCfg.client.CfwProgressMonitor;
import oracle.sysman.emCfg.types.ActionType;

/**
 * The configuration of one component, with its parameters, plug-ins and actions, read from the
 * component's configuration XML.
 */
public interface IAggregate
{
  String getSelfID();

  String getOracleHome() throws CfwException;

  IParameterReference[] getParameterReferences() throws CfwException;

  IParameter getParameter(IParameterReference ref) throws CfwException;

  IActionReference[] getActionReferences() throws CfwException;

  IAction getAction(IActionReference ref) throws CfwException;

  /** The aggregates this one refers to. */
  IAggregateReference[] getAggregateReferences() throws CfwException;

  void addProgressListener(CfwProgressMonitor monitor) throws CfwException;

  /**
   * The plug-in invocations that a perform of the action of the given type runs: those of the
   * required steps only when bRecommended is set, else all; inactive ones and, with bSkipDetached,
   * detached ones left out; with bRetry, those that already succeeded left out too.
   */
  IMicroStepStateReference[] listTools(boolean bRecommended, boolean bSilent, boolean bRetry,
                                       boolean bSkipDetached, ActionType type) throws CfwException;

  /** The plug-in invocations of the steps that are not required. */
  IMicroStepStateReference[] listOptionalTools(boolean bSilent, boolean bRetry, boolean bSkipDetached,
                                               ActionType type) throws CfwException;

  /** As above; bIncludeInactive also lists the invocations set inactive. */
  IMicroStepStateReference[] listOptionalTools(boolean bSilent, boolean bRetry, boolean bSkipDetached,
                                               boolean bIncludeInactive, ActionType type)
    throws CfwException;

  void performAction(boolean bBlocking, boolean bSilent, boolean bRetry, boolean bSkipDetached,
                     ActionType type) throws CfwException;

  /** Runs only the given plug-in invocations of the action. */
  void performAction(boolean bBlocking, boolean bSilent, boolean bRetry, boolean bSkipDetached,
                     IMicroStepStateReference[] plugIns, ActionType type) throws CfwException;

  /** Runs the required steps of the action; with bSkipOptional the others are left out. */
  void performActionRecommended(boolean bBlocking, boolean bSilent, boolean bRetry,
                                boolean bSkipDetached, boolean bSkipOptional, ActionType type)
    throws CfwException;

  /** Runs the steps of the action that are not required. */
  void performActionOptional(boolean bBlocking, boolean bSilent, boolean bRetry, boolean bSkipDetached,
                             ActionType type) throws CfwException;
}
