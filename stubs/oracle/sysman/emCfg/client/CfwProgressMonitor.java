// Stand-in for the configuration-tool framework's progress listener, written from this program's calls.
package oracle.sysman.emCfg.client;

import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IActionStateReference;
import oracle.sysman.emCfg.common.IActionStepStateReference;
import oracle.sysman.emCfg.common.IMicroStepStateReference;

/**
 * An aggregate that performs an action tells its listeners when the action and each of its plug-
 * ins start and end.
 */
public abstract class CfwProgressMonitor
{
  private final CfwSession m_session;

  public CfwProgressMonitor(CfwSession session) throws CfwException
  {
    if (session == null)
      throw new CfwException("no configuration session to listen to");
    m_session = session;
  }

  public CfwSession getSession()
  {
    return m_session;
  }

  public abstract void plugInStart(IMicroStepStateReference ref) throws CfwException;

  public abstract void plugInEnd(IMicroStepStateReference ref) throws CfwException;

  public abstract void actionStart(IActionStateReference ref, IActionStepStateReference[] steps)
    throws CfwException;

  public abstract void actionEnd(IActionStateReference ref) throws CfwException;
}
