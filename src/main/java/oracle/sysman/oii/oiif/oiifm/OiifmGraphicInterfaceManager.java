/*
 * Serves the session's requests for user interaction through a graphic wizard: wizard pages,
 * alerts, licence and disk prompts, retry and cancel dialogs, and config-tool and install
 * progress. The main frame, wizard dialog and key converter are made on first use by synchronized
 * getters, and the wizard dialog is built on the frame with the key converter, so the first method
 * that shows anything also creates the frame. Each page is passed to a page handler made for that
 * element. Each progress display installs itself as the progress listener, which the inherited
 * m_progressListener field holds until another display replaces it or the next-session dialog is
 * disposed.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiif.oiifd.OiifdLicenseDlg;
import oracle.sysman.oii.oiif.oiifd.OiifdNextSessionSetupProgressDlg;
import oracle.sysman.oii.oiif.oiifj.OiifjDiskPromptDialog;
import oracle.sysman.oii.oiif.oiifj.OiifjGenericDlg;
import oracle.sysman.oii.oiif.oiifj.OiifjInstallCancelDlg;
import oracle.sysman.oii.oiif.oiifd.OiifdInstallErrorDlg;
import oracle.sysman.oii.oiif.oiifp.OiifpWizAddNodePanel;
import oracle.sysman.oii.oiif.oiifp.OiifpWizInstallPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwAddNodePhaseWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwAutoConfigWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwPrereqWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwRootShWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqProgress;

/**
 * The interface manager of the wizard: pages, alerts, retry and cancel questions and progress
 * are shown in the installer's main window and its dialogs. The window is made only when
 * something is first shown.
 */
public class OiifmGraphicInterfaceManager extends OiicSessionInterfaceManager
{
  /**
   * Made on first use by getMainFrame; alerts, the licence, disk and next-session dialogs and the
   * wizard dialog are all owned by it.
   */
  private OiifmMainFrame m_mainFrame = null;
  /**
   * Null until getWizardDialog first runs; hideSplashScr reads it directly so that hiding the
   * splash never builds the dialog.
   */
  private OiifwWizDialog m_wizDialog = null;
  private OiifmKeyActionConverter m_keyActionConverter = null;
  private OiifdNextSessionSetupProgressDlg m_nextSessionDlg = null;
  /**
   * Passed to each config page handler that processConfigTools makes, so a change only affects
   * calls made after it.
   */
  private boolean m_bSkipAllConfigTools = false;

  public OiifmGraphicInterfaceManager()
  {
  }

  /**
   * Synchronized so that two threads asking at once get the same frame.
   */
  public synchronized OiifmMainFrame getMainFrame()
  {
    if (m_mainFrame == null)
      m_mainFrame = new OiifmMainFrame(OiixResourceBundle.getString("S_INSTALLER_TITLE"));
    return m_mainFrame;
  }

  public synchronized OiifwWizDialog getWizardDialog()
  {
    if (m_wizDialog == null)
    {
      // getMainFrame runs first, so building the dialog also creates its owner frame if needed.
      m_wizDialog = new OiifwWizDialog(getMainFrame());
      m_wizDialog.setNavigationKeyActionConverter(getKeyActionConverter());
      m_wizDialog.setNewSessionProperties();
    }
    return m_wizDialog;
  }

  public synchronized OiifmKeyActionConverter getKeyActionConverter()
  {
    if (m_keyActionConverter == null)
      m_keyActionConverter = new OiifmKeyActionConverter();
    return m_keyActionConverter;
  }

  /**
   * Root script elements get their own handler subclass and every other element gets the plain
   * handler; the plain handler returns 1 to go back and 0 to go on, and that result is returned as
   * is.
   */
  public int doWizardPageOperation(OiifbWizChainDlgElem wizardElem, boolean isBack) throws OiifbEndIterateException
  {
    OiifmGraphicPageHandler handler = (wizardElem instanceof OiifwRootShWCDE)
      ? new OiifmRootShPageHandler(this) : new OiifmGraphicPageHandler(this);
    return handler.processWizardPage(wizardElem, isBack);
  }

  public int displayAlert(String title, String msg, int iconType, int buttonType, int defaultButton,
                          int alertType, boolean bSelectable)
  {
    return displayAlert(title, msg, iconType, buttonType, defaultButton, alertType);
  }

  public int displayAlert(String title, String msg, int iconType, int buttonType, int defaultButton,
                          int alertType)
  {
    // The alert is owned by the main frame, so showing an alert creates the frame if it does not
    // exist yet.
    return OiifmAlert.showAlert(getMainFrame(), title, msg, iconType, buttonType, defaultButton, alertType);
  }

  public OiixProgressListener getProgressListener()
  {
    return m_progressListener;
  }

  public void setProgressListener(OiixProgressListener progressListener)
  {
    m_progressListener = progressListener;
  }

  public OiicInstallCancelHandler getInstallCancelHandler(int flags, String msg, int type)
  {
    return new OiifjInstallCancelDlg(this, flags, msg, type);
  }

  public OiifbIRetry getRetryHandler(String title, String msg, int flags, int type, boolean bCancel)
  {
    return new OiifdInstallErrorDlg(this, title, msg, flags, type, bCancel);
  }

  public OiifbIRetry getRetryHandler(String msg, int flags, int type)
  {
    return new OiifdInstallErrorDlg(this, msg, flags, type);
  }

  /**
   * Shows the licence of the stage, if it has one; false when the user declines it.
   */
  public boolean processLicenceDialog() throws OiifbEndIterateException
  {
    // With no licence file there is nothing to accept, so the stage goes on.
    String lic = getLicenceFileName();
    if (lic == null)
      return true;
    OiifdLicenseDlg dlg = new OiifdLicenseDlg(getMainFrame(), new File(lic));
    // Any result other than CANCEL counts as accepting the licence.
    return dlg.doModal() != OiifdLicenseDlg.CANCEL;
  }

  public String getRootSHMessage(Object[] args, boolean bCluster)
  {
    // bCluster chooses the cluster form of the message; args fill its placeholders.
    return OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
      bCluster ? "S_RUN_ROOTSH_CLUSTER" : "S_RUN_ROOTSH_PROMPT", args);
  }

  public void logMessage(String msg)
  {
    OiiolTextLogger.appendText(msg);
  }

  /**
   * Asks the user where the given disk of the stage is; OiiiDiskNotFoundException when the
   * user gives up.
   */
  public String getDiskLocation(String sDefaultLoc, String label, int nDiskNumber) throws OiiiDiskNotFoundException
  {
    OiifjDiskPromptDialog dlg = new OiifjDiskPromptDialog(getMainFrame(), sDefaultLoc, nDiskNumber, label);
    // Any result other than OK, such as closing the dialog, counts as giving up; the label is put
    // into the exception message.
    if (dlg.runDialog() != OiifjGenericDlg.OK)
    {
      Object[] args = {label};
      throw new OiiiDiskNotFoundException(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
        "S_USER_CANCEL_DISK_FIND", args));
    }
    return dlg.getDiskLocation();
  }

  /**
   * The root scripts of a new inventory are run by the user at the end of the session: the
   * session is marked so that the end shows them.
   */
  public boolean performInvSetupRootOperations(String[] nodeList)
  {
    // Only a pull session carries this flag; for any other session nothing is set, yet true is
    // still returned.
    if (getSession() instanceof OiicPullSession)
      ((OiicPullSession)getSession()).setInstRootSHNeeded(true);
    return true;
  }

  public int processConfigTools(OiifwAutoConfigWCDE oAutoConfigWCDE, boolean isBack,
                                OiicInstPostActionsPhase postActionsPhase, Vector runConfigList,
                                Vector runInstAsRootCfgList) throws OiifbEndIterateException
  {
    // The two lists are copied into a new vector, plain tools first and then the root-run tools,
    // so neither argument is changed and a null list adds nothing; lists of 2 and 1 tools give 3.
    Vector all = new Vector();
    if (runConfigList != null)
      all.addAll(runConfigList);
    if (runInstAsRootCfgList != null)
      all.addAll(runInstAsRootCfgList);
    return processConfigTools(oAutoConfigWCDE, isBack, postActionsPhase, all);
  }

  /**
   * The configuration tools are run on the configuration page of the wizard.
   */
  public int processConfigTools(OiifwAutoConfigWCDE oAutoConfigWCDE, boolean isBack,
                                OiicInstPostActionsPhase postActionsPhase, Vector runConfigList)
    throws OiifbEndIterateException
  {
    // The skip-all flag is read at this point, so it must be set before this call to take effect.
    OiifmGraphicConfigPageHandler handler = new OiifmGraphicConfigPageHandler(this, oAutoConfigWCDE,
      postActionsPhase, runConfigList, m_bSkipAllConfigTools);
    return handler.processConfigPage(isBack);
  }

  /**
   * The install page of the wizard shows the progress of the phases; its progress panel is the
   * progress listener of the install.
   */
  public void setupInstallProgress(OiifwActionsPhaseWCDE actionsPhase, int phases, int lastPhase)
  {
    // The install session must be a pull session or the cast fails; phases sets the number of
    // phases the panel shows.
    OiifpWizInstallPanel panel = new OiifpWizInstallPanel((OiicPullSession)actionsPhase.getInstallSession(), phases);
    showProgressPanel(panel, panel.getProgressActionListener());
  }

  public void setupAddNodeProgress(OiifwAddNodePhaseWCDE addNodePhase, int phases, int lastPhase)
  {
    OiifpWizAddNodePanel panel = new OiifpWizAddNodePanel((OiicPullSession)addNodePhase.getInstallSession(), phases);
    showProgressPanel(panel, panel.getProgressActionListener());
  }

  private void showProgressPanel(oracle.ewt.lwAWT.LWContainer panel, OiixProgressListener listener)
  {
    // The progress panel replaces the current wizard page and the buttons stay disabled while the
    // work runs; the frame is shown if it is still hidden, and the panel's listener then receives
    // the progress.
    OiifwWizDialog wd = getWizardDialog();
    wd.addWizardPanel(panel);
    wd.disableButtons();
    if (!getMainFrame().isVisible())
      getMainFrame().setVisible(true);
    setProgressListener(listener);
  }

  public void showError(String errorMsg) throws OiifbEndIterateException
  {
    OiifmAlert.displayError(errorMsg);
  }

  public boolean showWarning(String warningMsg)
  {
    // True only when the alert returns 1.
    return displayAlert(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_WARNING"),
      warningMsg, OiifmAlert.ICON_CAUTION, 3, 1, 10) == 1;
  }

  public OipcpPrereqProgress getPrereqProgress(OiifwPrereqWCDE prereqWCDE)
  {
    // The prerequisite element is stored in an inherited field before the progress object for it
    // is made.
    m_oPrereqWCDE = prereqWCDE;
    return new OiifmPrereqProgress(this, prereqWCDE);
  }

  public void setSkipAllConfigTools(boolean bSkipConfigTools)
  {
    m_bSkipAllConfigTools = bSkipConfigTools;
  }

  /**
   * Shows, while the next session is prepared, a small progress dialog titled from the
   * session's NEXT_SESSION_PROGRESS_TITLE (unless SHOW_NEXT_SESSION_PROGRESS is false).
   */
  public void showNextSessionProgress()
  {
    // Nothing is shown without a session or when the session context says this dialog is not to be
    // shown.
    if (getSession() == null || !OiicSessionContext.isDlgToBeShown("SHOW_NEXT_SESSION_PROGRESS"))
      return;
    // Any earlier dialog is closed first, so only one exists and the listener is never left
    // pointing at a closed one.
    disposeNextSessionProgress();
    m_nextSessionDlg = new OiifdNextSessionSetupProgressDlg(getMainFrame(), getSession().getSessionContext());
    m_nextSessionDlg.setVisible(true);
    // The dialog receives progress until disposeNextSessionProgress runs or another display takes
    // over.
    setProgressListener(m_nextSessionDlg);
  }

  public void disposeNextSessionProgress()
  {
    if (m_nextSessionDlg != null)
    {
      m_nextSessionDlg.setVisible(false);
      m_nextSessionDlg.dispose();
      // The listener is cleared only if it is still this dialog, so a display that took over later
      // keeps receiving progress.
      if (m_progressListener == m_nextSessionDlg)
        m_progressListener = null;
      // Clearing the field makes a second call do nothing.
      m_nextSessionDlg = null;
    }
  }

  public void hideSplashScr()
  {
    // Reads the field instead of calling getWizardDialog, so hiding the splash never builds a
    // frame and dialog.
    if (m_wizDialog != null)
      m_wizDialog.hideSplashScr();
  }
}
