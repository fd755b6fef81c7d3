package oracle.sysman.oii.oiif.oiifm;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigController;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigToolInfoPerSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifp.OiifpAutoConfigPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiix.OiixHelp;

/**
 * The configuration page of the wizard: it lists the configuration tools of the session,
 * runs them through the configuration controller as soon as it is shown, and lets the user go
 * on when they have ended.
 */
public class OiifmGraphicConfigPageHandler extends OiifmGraphicPageHandler
{
  private OiifwAutoConfigWCDE m_configElem;
  private OiicInstPostActionsPhase m_postActionsPhase;
  private Vector m_pluginList;
  private boolean m_bSkipAllConfigTools;
  private OiifpAutoConfigPanel m_configPanel = null;
  private OiifbConfigController m_controller = null;
  /**
   * volatile, so the window's thread sees a change made on another thread without locking.
   */
  private volatile boolean m_bToolsRunning = false;

  public OiifmGraphicConfigPageHandler(OiifmGraphicInterfaceManager interfaceMgr, OiifwAutoConfigWCDE wizElem,
                                       OiicInstPostActionsPhase postActionsPhase, Vector pluginList,
                                       boolean bSkipAllConfigTools)
  {
    super(interfaceMgr);
    m_configElem = wizElem;
    m_postActionsPhase = postActionsPhase;
    // A null plugin list counts as empty.
    m_pluginList = (pluginList == null) ? new Vector() : pluginList;
    m_bSkipAllConfigTools = bSkipAllConfigTools;
  }

  /**
   * Shows the page, starts the tools and waits for the user; 1 to go back, else 0.
   */
  public int processConfigPage(boolean isBack) throws OiifbEndIterateException
  {
    // A new panel and controller each time the page is shown, so coming back starts afresh.
    m_configPanel = new OiifpAutoConfigPanel(m_pluginList);
    m_controller = new OiifbConfigController(this, m_bSkipAllConfigTools, m_configPanel, m_configElem, m_postActionsPhase);

    OiifwWizDialog wd = m_interfaceMgr.getWizardDialog();
    // The page gets the dialog's Next, Back, Help and Exit actions.
    wd.addWizardActionListener(this);
    wd.addWizardPanel(m_configPanel);
    // The tools start before doModal, which blocks until the user leaves the page.
    runTools(false);
    try
    {
      return (wd.doModal() == OiifwWizDialog.BACK) ? 1 : 0;
    }
    catch (OiifbCancelException ce)
    {
      // Cancel ends the iteration over the pages.
      throw new OiifbEndIterateException(ce);
    }
  }

  /**
   * Runs the tools (again, when bRetry) away from the window's thread.
   */
  public void runTools(final boolean bRetry)
  {
    // The flag is set and the buttons disabled before the thread starts, so Next and Back are
    // refused from the start.
    m_bToolsRunning = true;
    m_interfaceMgr.getWizardDialog().disableButtons();
    Thread t = new Thread(() -> m_controller.launchConfigTools(bRetry), "config tools");
    // Daemon, so a tool still running does not keep the JVM alive once the rest has ended.
    t.setDaemon(true);
    t.start();
  }

  /** All the tools of the session, recommended first. */
  public Vector getSelectedTools()
  {
    Vector tools = new Vector();
    for (int i = 0; i < m_pluginList.size(); i++)
    {
      OiifbConfigToolInfoPerSession perSession = (OiifbConfigToolInfoPerSession)m_pluginList.elementAt(i);
      // Recommended before optional only within a session: two sessions give rec 1, opt 1, rec 2,
      // opt 2.
      tools.addAll(perSession.getRecPluginList());
      tools.addAll(perSession.getOptPluginList());
    }
    return tools;
  }

  public int getToolCount()
  {
    // Builds the whole list only to count it.
    return getSelectedTools().size();
  }

  /**
   * The tools have ended: the user may go on.
   */
  public void handleActionEnd()
  {
    m_bToolsRunning = false;
    m_interfaceMgr.getWizardDialog().restoreButtons();
  }

  public boolean onNext() throws OiifbCancelException
  {
    // Next and Back are refused while the tools run.
    return !m_bToolsRunning;
  }

  public boolean onBack()
  {
    return !m_bToolsRunning;
  }

  public void onHelp()
  {
    OiixHelp.displayInstHelp("OiifwAutoConfigWCDE");
  }

  public void onExit()
  {
    // Leaving while the tools run asks the controller to stop them.
    if (m_bToolsRunning)
      m_controller.onStop();
  }

  public void onExitConfirm()
  {
  }

  public void onExitCancel()
  {
  }

  public void onView(Vector vCompsList)
  {
  }

  public void onViewSetup()
  {
  }
}
