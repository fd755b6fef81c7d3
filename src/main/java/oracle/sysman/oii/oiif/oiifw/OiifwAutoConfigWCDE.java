/*
 * Runs the configuration tools as one step of the wizard chain: doOperation hands this step, the
 * post-actions phase and the plugin list to the session interface manager, and the manager's
 * processConfigTools result becomes the step's result. The getters let the manager read back the
 * session, phase and plugins from the step it was given.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;

/**
 * The step that runs the configuration tools of the installed products (one
 * OiifbConfigToolInfoPerSession per top-level component); the interface manager runs them,
 * on a page of the wizard or silently.
 */
public class OiifwAutoConfigWCDE implements OiifbWizOperation
{
  private OiicInstPostActionsPhase m_postActionsPhase;
  private Vector m_pluginList;
  private boolean m_bSkipAllConfigTools;
  private OiicPullSession m_pullSession;

  public OiifwAutoConfigWCDE(OiicInstPostActionsPhase postActionsPhase, Vector pluginList,
                             boolean bSkipAllConfigTools, OiicPullSession pullSession)
  {
    m_postActionsPhase = postActionsPhase;
    m_pluginList = pluginList;
    m_bSkipAllConfigTools = bSkipAllConfigTools;
    m_pullSession = pullSession;
  }

  public OiicPullSession getInstallSession()
  {
    return m_pullSession;
  }

  public OiicInstPostActionsPhase getPostActionsPhase()
  {
    return m_postActionsPhase;
  }

  public Vector getPluginList()
  {
    return m_pluginList;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    OiicSessionInterfaceManager osim = OiicSessionInterfaceManager.getInterfaceManager();
    // The flag can only turn skipping on; when it is false the manager's setting is left as it is,
    // so a skip already set there stays.
    if (m_bSkipAllConfigTools)
      osim.setSkipAllConfigTools(true);
    return osim.processConfigTools(this, isBack, m_postActionsPhase, m_pluginList);
  }

  public void dispose()
  {
    // Only the phase and plugin list are dropped; the pull session reference is kept, so
    // getInstallSession still answers after dispose.
    m_postActionsPhase = null;
    m_pluginList = null;
  }
}
