// Stand-in for the configuration-tool framework's state of an action, written from this program's calls.
package oracle.sysman.emCfg.common;

import oracle.sysman.emCfg.types.ActionStatus;

public interface IActionState
{
  /** The aggregate whose action this is. */
  IAggregate getOriginator();

  ActionStatus getStatus();
}
