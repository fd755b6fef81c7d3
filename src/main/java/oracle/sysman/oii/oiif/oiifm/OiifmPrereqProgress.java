/*
 * Drives a wizard page that shows prerequisite-check progress and decides whether the user may
 * move on. Checker events reach onPrereqEvent, which routes the session start to startSession and
 * routes each check's start and end to updateStatus. It also routes retries, aborts and the
 * session end to the matching panel updates. waitForSessionEnd holds the calling thread on
 * m_oSyncObj until onNext or onBack signals it, and getNext then reports the direction stored in
 * m_nNavStatus. processPrereqChecks tallies results into failures and unverified warnings for both
 * onNext and the path where the page is not shown, while callPaintRemoteUI fills the per-node tabs
 * once remote results exist.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.util.HashMap;
import java.util.Vector;

import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.tabPanel.TabPanelPage;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifp.OiifpPrereqWizPanel;
import oracle.sysman.oii.oiif.oiifp.OiifpWizPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwNavigationPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwPrereqWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizActionListener;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oip.oipc.oipcp.OipcpIProgressUIListener;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqEvent;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqProgress;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqResultsSummary;
import oracle.sysman.oip.oipc.oipcp.OipcpPrerequisiteCheck;
import oracle.sysman.oip.oipc.oipcp.OipcpPrerequisiteResult;
import oracle.sysman.oip.oipc.oipcu.OipcuPrereqProps;
import oracle.sysman.oip.oipf.oipfg.OipfgPrereqAppPanel;
import oracle.sysman.oip.oipf.oipfg.OipfgPrereqAppTabbedPanel;
import oracle.sysman.oip.oipf.oipfg.OipfgPrereqProgressPanel;
import oracle.sysman.oip.oipf.oipfg.OipfgPrereqProgressRemotePanel;

/**
 * Wizard page that shows the progress and the results of the prerequisite checks. The checks are
 * not evaluated when the session context says they should be ignored.
 * <pre>
 *  The checks to perform are handed to this page when the session starts and are
 *  displayed to the user via the Prereq Progress display panel. Failed required
 *  checks do not allow you to proceed; unverified warnings ask the user first.
 * </pre>
 */
public class OiifmPrereqProgress extends OipcpPrereqProgress implements OiifwWizActionListener {

    /**
     * Set by casting the manager passed to the constructor; it supplies the wizard dialog and the
     * main frame.
     */
    private OiifmGraphicInterfaceManager m_oInterfaceMgr;

    /**
     * Obtained in initialize, so initialize must run before startSession and every handler that
     * uses the dialog.
     */
    private OiifwWizDialog m_oWizDialog;

    /**
     * Source of the install session, display name, help key and progress listener used throughout
     * the page.
     */
    private OiifwPrereqWCDE m_wizElem;

    /**
     * Created in initialize; startSession puts either the local panel or the tabbed title panel
     * into it before it is added to the dialog.
     */
    private OiifpWizPanel m_oWizPanel;

    /**
     * Built in startSession from the check vector; status, retry, abort and end updates all go
     * through it, so those events need a prior session start.
     */
    private OipfgPrereqProgressPanel m_oPrereqPanel;

    /** inset used for the borders of the remote node panels */
    private static int INSET = 5;

    /**
     * Checks received with the session-start event; processPrereqChecks walks this vector, so it
     * is null until startSession runs.
     */
    private Vector m_vChecks;

    /**
     * Pairs the installer thread blocked in waitForSessionEnd with the signal sent from onNext or
     * onBack.
     */
    private OiifbSyncObject m_oSyncObj;

    private OipcpIProgressUIListener m_oProgressUIListener;

    /**
     * Direction read by getNext: onNext and a passing check set 0, while onBack and a Back return
     * without a shown page set 1.
     */
    private int m_nNavStatus = 0;

    /**
     * Page 0 holds the local panel and remote node i sits on page i+1.
     */
    private OipfgPrereqAppTabbedPanel m_oTabPanel;

    /**
     * Set by callPaintRemoteUI; in remote mode endSession restores the buttons only when this is
     * already true, otherwise callPaintRemoteUI restores them later.
     */
    private boolean remoteNodeExecutionComplete = false;

    /**
     * Replaced for every node in callPaintRemoteUI, so it only refers to the last node's panel.
     */
    private OipfgPrereqProgressRemotePanel m_oProgressPanelRemote;

    /**
     * In remote mode holds the header label to the north and the tab panel in the center.
     */
    LWContainer titlePanel = new LWContainer(new BorderLayout());

    private OipfgPrereqAppPanel prereqAppPanelRemote;

    /**
     * Remote node names taken from the checker in startSession; entry h matches tab page h+1 and
     * the map key in prereqAppPanelRemoteMap.
     */
    String nodeList[];

    /**
     * Maps each node name to the empty panel made in startSession, which callPaintRemoteUI later
     * fills.
     */
    HashMap prereqAppPanelRemoteMap;

    /** Success */
    public static int PREREQ_CHECK_DONE = 0;

    /** Unverified warnings remain */
    public static int PREREQ_CHECK_WARNING = 1;

    /**
     * Error preventing the user from going next.
     */
    public static int PREREQ_CHECK_ERROR = 2;

    /**
     * True once m_oWizPanel is in the dialog; waitForSessionEnd uses it to choose between waiting
     * on the page and evaluating the checks itself.
     */
    private boolean m_bPanelAdded;

    /**
     * Flag returned when Back is enabled in endSession or on the first-panel path, reapplied when
     * the user returns through Back.
     */
    private boolean m_bBackBtnState;

    private boolean m_remoteNodeExecutionComplete = false;

    /**
     * Shown over the tab panel while remote checks run, then swapped for defCursor in
     * callPaintRemoteUI.
     */
    private Cursor waitCursor =
          java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);

    private Cursor defCursor =
          java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR);

    /**
     * The manager must be an OiifmGraphicInterfaceManager, or the cast fails; the tab panel and
     * map are created here so startSession can fill them.
     */
    public OiifmPrereqProgress(OiicSessionInterfaceManager oInterfaceMgr, OiifwPrereqWCDE wizElem)
    {
        m_oInterfaceMgr = (OiifmGraphicInterfaceManager) oInterfaceMgr;
        m_wizElem = wizElem;

        m_oProgressUIListener = m_wizElem.getProgressUIListener();
        m_oTabPanel = new OipfgPrereqAppTabbedPanel();
        prereqAppPanelRemoteMap = new HashMap<String, OipfgPrereqAppPanel>();
    }

    @Override
    public void initialize(OipcuPrereqProps props)
    {
        // The dialog must already exist in the manager here, because startSession and every later
        // handler call it without a null check.
        m_oWizDialog = m_oInterfaceMgr.getWizardDialog();

        m_oSyncObj = new OiifbSyncObject();

        // Initialize all the components
        m_oWizPanel = new OiifpPrereqWizPanel();
    }

    /**
     * Receives the check vector, builds the local panel and registers the page with the wizard
     * dialog unless SHOW_XML_PREREQ_PAGE is false.
     */
    public void startSession(Object data)
    {
        m_vChecks = (Vector) data;

        m_oPrereqPanel =
              new OipfgPrereqProgressPanel(m_vChecks, getPrereqCheckerObj(), getGUIMode());
        m_oPrereqPanel.setProgressUIListener(m_oProgressUIListener);

        // Remote mode wraps the local panel in a tabbed layout with one extra tab per remote node.
        if (getPrereqCheckerObj().getExecuteRemotePrereqs()) {

            String sHeader =
                  OiixResourceBundle
                        .getString(
                              "oracle.sysman.oip.oipf.oipfg.resources.OipfgRuntimeRes", "OIPFG0114");
            MultiLineLabel descLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), sHeader);
            descLabel.setPreferredAspectRatio(0.0f);

            titlePanel.add(descLabel, "North");
            titlePanel.add(m_oTabPanel, "Center");

            m_oWizPanel.addDialogPanel(titlePanel);

            TabPanelPage t3 = m_oTabPanel.addPage("Local", m_oPrereqPanel);

            nodeList = getPrereqCheckerObj().getRemoteNodes();
            // With nodes {a, b}, pages 1 and 2 are added disabled, and callPaintRemoteUI enables
            // them when results arrive.
            for (int noofNodes = 0; noofNodes < nodeList.length; noofNodes++) {

                prereqAppPanelRemote = new OipfgPrereqAppPanel();
                prereqAppPanelRemote.setLayout(new BorderLayout());
                t3 = m_oTabPanel.addPage(nodeList[noofNodes], prereqAppPanelRemote);
                prereqAppPanelRemoteMap.put(nodeList[noofNodes], prereqAppPanelRemote);
                m_oTabPanel.getPage(noofNodes + 1).setEnabled(false);
            }

            // The wait cursor stays until callPaintRemoteUI resets it.
            OiifmCursorUtil.setCursor(waitCursor, m_oTabPanel);
        } else {
            m_oWizPanel.addDialogPanel(m_oPrereqPanel);
        }

        // Check if this page needs to be shown
        OiicPullSession oSession = m_wizElem.getInstallSession();
        OiicSessionContext oContext = oSession.getSessionContext();
        OiisVariable v = oContext.getVariable("SHOW_XML_PREREQ_PAGE");
        Boolean bVal = (Boolean) v.getValue();
        // A null value is treated like true, so the page is shown unless the variable is
        // explicitly false.
        if (bVal == null || bVal.booleanValue() == true) {

            // The page count is raised before the panel is added; the exitonback path below lowers
            // it again when this page becomes the first one.
            m_oWizDialog.incrementPageCount();

            // Add to wizard manager
            m_oWizDialog.addWizardPanel(m_oWizPanel);
            m_oWizDialog.setViewOnly(true);

            // No panel visible yet: this page becomes the first one
            if (!m_oWizDialog.isAnyPanelVisible()) {
                // Boolean.getBoolean reads a JVM system property, so Back is enabled on the first
                // page only when that property is "true".
                boolean bBack = Boolean.getBoolean("oracle.installer.exitonback");
                if (bBack) {
                    // Set back button to enable before setting the panel visible
                    m_oWizDialog.decrementPageCount();
                    m_oWizDialog.setEnabledButton(OiifwNavigationPanel.BACK_BTN, true);
                    m_oWizDialog.setNavButtonState(OiifwNavigationPanel.BACK_BTN, true);
                }

                m_oWizDialog.setFirstPanel(m_oWizPanel);

                m_oWizDialog.hideSplashScr();
                // Buttons stay disabled until endSession or callPaintRemoteUI restores them, so
                // the user cannot navigate while checks run.
                m_oWizDialog.disableButtons();
                m_oInterfaceMgr.getMainFrame().show();
            }
            m_bPanelAdded = true;
        }

        // The listener is added even when the page is not shown; onNext and onBack fire only for a
        // visible page.
        m_oWizDialog.addWizardActionListener(this);

        String sArg[] = { m_wizElem.getDisplayName() };
        String sTitle =
              OiixResourceBundle.getString(
                    "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_APP_TITLE", sArg);
        m_oWizDialog.setTitle(sTitle);

    }

    /**
     * Shows the final summary and, unless remote results are still pending, gives the navigation
     * buttons back to the user.
     */
    private void endSession(Object data)
    {
        OipcpPrereqResultsSummary oSummary = (OipcpPrereqResultsSummary) data;

        m_oPrereqPanel.updateEndStatus(oSummary);

        if (getPrereqCheckerObj().getExecuteRemotePrereqs() == true) {

            if (remoteNodeExecutionComplete) {
                m_oWizDialog.restoreButtons();
            }
        } else {
            m_oWizDialog.restoreButtons();
        }

        // Enabling the Back button returns a flag that is kept in m_bBackBtnState; it is applied
        // again here and reused when the user returns with Back.
        m_bBackBtnState = m_oWizDialog.setEnabledButton(OiifwNavigationPanel.BACK_BTN, true);

        m_oWizDialog.setEnabledButton(OiifwNavigationPanel.BACK_BTN, m_bBackBtnState);

    }

    /**
     * The dialog reference is handed to the panel on every status update.
     */
    public void updateStatus(OipcpPrerequisiteCheck oCheck, int status)
    {
        m_oPrereqPanel.updateStatus(oCheck, status);
        m_oPrereqPanel.setWizDialogObj(m_oWizDialog);
    }

    private void updateStatusOnRetry(Object data)
    {
        Vector v = (Vector) data;
        m_oPrereqPanel.updateStatusOnRetry(v);
    }

    public void updateOnAbortSession(Object data)
    {
        Vector v = (Vector) data;
        m_oPrereqPanel.updateStatusOnAbort(v);

    }

    public void onPrereqEvent(OipcpPrereqEvent oEvent)
    {
        // IDs 1 and 5 both end the session, 2 and 3 bracket a single check, and any ID without a
        // case is ignored.
        switch (oEvent.getID()) {
            case 0:
                startSession(oEvent.getEventInfo());
                break;
            case 1:
            case 5:
                endSession(oEvent.getEventInfo());
                break;
            case 2:
                OipcpPrerequisiteCheck oCheck1 = (OipcpPrerequisiteCheck) oEvent.getEventInfo();
                displayPrereqStartProgress(oCheck1);
                break;
            case 3:
                OipcpPrerequisiteCheck oCheck2 = (OipcpPrerequisiteCheck) oEvent.getEventInfo();
                displayPrereqEndProgress(oCheck2);
                break;
            case 4:
                updateStatusOnRetry(oEvent.getEventInfo());
                break;
            case 8:
                updateOnAbortSession(oEvent.getEventInfo());
                break;
            default:
                // other events are not handled by this page
                break;
        }
    }

    private void displayPrereqStartProgress(OipcpPrerequisiteCheck oCheck)
    {
        // Every check is marked with status 1 as soon as it starts, before its result exists.
        updateStatus(oCheck, 1);
    }

    private void displayPrereqEndProgress(OipcpPrerequisiteCheck oCheck)
    {
        updateStatus(oCheck, getStatus(oCheck));
    }

    /**
     * Maps a check's result code to a panel status: 1 gives 2, 3 gives 4, 7 gives 3 for a required
     * check or 6 for an optional one, and any other code gives 0.
     */
    private int getStatus(OipcpPrerequisiteCheck oCheck)
    {
        // retrieve the result and change the status icon
        OipcpPrerequisiteResult oResult = oCheck.getResult();

        int status = 0;
        // we handle the actual results differently depending on whether the check was
        // required or not.
        switch (oResult.getResult()) {
            case 1:
                status = 2;
                break;
            case 3:
                status = 4;
                break;
            case 7:
                if (oCheck.isRequired()) {
                    status = 3;
                } else {
                    status = 6;
                }
                break;
            default:
                break;
        }

        return status;
    }

    @Override
    public void waitForSessionEnd()
    {
        waitForSessionEnd(false);
    }

    /**
     * isBack is true when the wizard is moving back into this page; the non-Back path either waits
     * for the user or evaluates the checks without a page.
     */
    @Override
    public void waitForSessionEnd(boolean isBack)
    {
        boolean bVisible = m_oInterfaceMgr.getMainFrame().isVisible();

        if (bVisible) {
            String sArg[] = { m_wizElem.getDisplayName() };
            String sTitle =
                  OiixResourceBundle.getString(
                        "oracle.sysman.oii.oiir.OiirRuntimeRes", "S_APP_TITLE", sArg);
            m_oWizDialog.setTitle(sTitle);

        }

        if (isBack) {

            // Re-registers the page with the wizard and re-enables its buttons, then waits for the
            // user's next Next or Back.
            if (bVisible && m_bPanelAdded) {

                m_oWizDialog.decrementPageCount();
                m_oWizDialog.addWizardPanel(m_oWizPanel);
                m_oWizDialog.addWizardActionListener(this);
                m_oWizDialog.setEnabledButton(OiifwNavigationPanel.BACK_BTN, m_bBackBtnState);

                m_oWizDialog.setEnabledButton(OiifwNavigationPanel.NEXT_BTN, true);
                m_oWizDialog.setEnabledButton(OiifwNavigationPanel.EXIT_BTN, true);
                m_oWizDialog.setEnabledButton(OiifwNavigationPanel.HELP_BTN, true);
                m_oWizDialog.setEnabledButton(OiifwNavigationPanel.VIEW_BTN, true);
                m_oInterfaceMgr.getMainFrame().show();

                // If a signal is already recorded the sync object is reset instead of blocking, so
                // a click made before this call is not waited on again.
                if (!m_oSyncObj.signalHappenedBeforeSync()) {
                    m_oSyncObj.sync();
                } else {
                    m_oSyncObj.reset();
                }

            } else {
                // With no visible page, a Back return simply reports direction 1.
                m_nNavStatus = 1;
            }
        } else {

            if (bVisible && m_bPanelAdded) {
                if (!m_oSyncObj.signalHappenedBeforeSync()) {
                    m_oSyncObj.sync();
                } else {
                    m_oSyncObj.reset();
                }
            } else {
                // The page was not shown, so the checks are judged here; only a non-DONE result
                // brings the page up and waits for the user.
                int iCheck = processPrereqChecks();
                if (iCheck != PREREQ_CHECK_DONE) {
                    if (!m_bPanelAdded) {

                        m_oWizDialog.addWizardPanel(m_oWizPanel);

                        // When nothing is visible yet this page becomes the first panel, and
                        // Back's flag is kept for later Back returns.
                        if (!m_oWizDialog.isAnyPanelVisible()) {
                            m_oWizDialog.setFirstPanel(m_oWizPanel);
                            m_bBackBtnState =
                                  m_oWizDialog
                                        .setEnabledButton(OiifwNavigationPanel.BACK_BTN, true);
                        }
                        m_bPanelAdded = true;
                    }

                    // Force the splash screen off the display
                    m_oWizDialog.hideSplashScr();
                    if (!bVisible) {
                        m_oWizDialog.addWizardPanel(m_oWizPanel);
                    }
                    m_oInterfaceMgr.getMainFrame().show();
                    if (!m_oSyncObj.signalHappenedBeforeSync()) {
                        m_oSyncObj.sync();
                    }
                } else {
                    // Checks passed without showing the page, so the installer continues forward.
                    m_nNavStatus = 0;
                }
                // Reset on both branches so the next wait starts from a clear state.
                m_oSyncObj.reset();
            }
        }
    }

    /**
     * @return PREREQ_CHECK_DONE, PREREQ_CHECK_WARNING or PREREQ_CHECK_ERROR
     */
    public int processPrereqChecks()
    {
        int retVal = PREREQ_CHECK_DONE;

        OiicPullSession oSession = m_wizElem.getInstallSession();
        OiicSessionContext oContext = oSession.getSessionContext();

        boolean ignoreCheck = oContext.ignorePreReqCheck();
        if (ignoreCheck) {
            // prereq checks are disabled for this session
            String sMsg =
                  OiixResourceBundle.getString(
                        "oracle.sysman.oip.oipc.oipcp.resources.OipcpRuntimeRes", "OIPCP0011");

            OiiolTextLogger.appendText(sMsg, OiiolTextLogger.LOG_BASIC);
        } else {
            int iFailures = 0;
            int iUnverifiedWarnings = 0;
            // determine the number of actual Failures and the number of unverified
            // Warnings.

            int nCount = m_vChecks.size();

            for (int i = 0; i < nCount; i++) {
                OipcpPrerequisiteCheck oCheck = (OipcpPrerequisiteCheck) m_vChecks.get(i);
                OipcpPrerequisiteResult oResult = oCheck.getResult();

                int iResult = oResult.getResult();

                // add the number of failures/warnings.
                if (oCheck.isRequired()) {
                    if (iResult == 7) {
                        iFailures++;
                    } else if (iResult == 3
                          && !oResult.isUserVerified()) {
                        iUnverifiedWarnings++;
                    }
                } else {
                    // if it's not required then a failure is only considered
                    // an unverified warning.
                    if (iResult == 7
                          || iResult == 3
                          && !oResult.isUserVerified()) {
                        iUnverifiedWarnings++;
                    }
                }
            }

            // if we detected any failures then we do not allow the user to proceed.
            if (iFailures > 0) {
                String sMsg =
                      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-25002");
                OiifmAlert.displayError(sMsg, OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ERROR"));
                retVal = PREREQ_CHECK_ERROR;
            }
            // if no failures then we check for any unverified warnings. If there are some
            // we display a new warning.
            else if (iUnverifiedWarnings > 0) {
                String sWarningMsg =
                      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "OUI-25003");
                String sWarningTitle =
                      OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                            "S_WARNING");

                int nResponse = OiifmAlert.displayAlert(sWarningTitle, sWarningMsg, OiifmAlert.ICON_CAUTION, 3, 2,
                      10);
                // Only response 2 from the alert yields PREREQ_CHECK_WARNING; any other response
                // leaves PREREQ_CHECK_DONE.
                if (nResponse == 2) {
                    retVal = PREREQ_CHECK_WARNING;
                }
            }
        }

        return retVal;
    }

    @Override
    public int getNext()
    {
        return m_nNavStatus;
    }

    @Override
    public boolean onNext() throws OiifbCancelException
    {

        // Next is refused unless the checks come back as PREREQ_CHECK_DONE; on success the status
        // is set to 0 (forward) before the waiting installer thread is released to read it.
        int iCheck = processPrereqChecks();
        if (iCheck == PREREQ_CHECK_DONE) {
            m_nNavStatus = 0;
            m_oSyncObj.signal();

            return true;
        }

        return false;
    }

    @Override
    public boolean onBack()
    {

        // Direction is stored before signalling so the released thread reads 1 from getNext.
        m_nNavStatus = 1;
        m_oSyncObj.signal();
        return true;
    }

    @Override
    public void onHelp()
    {

        OiixHelp.displayInstHelp(m_wizElem.getHelpKey());
    }

    @Override
    public void onExit()
    {
    }

    @Override
    public void onView(Vector vCompsList)
    {
        m_oWizDialog.restoreButtons();
    }

    /**
     * Cleans up session libraries and Oracle home data on a confirmed exit; any exception is
     * logged by its message and not rethrown.
     */
    @Override
    public void onExitConfirm()
    {
        try {
            OiicPullSession oSession = m_wizElem.getInstallSession();
            oSession.clearAllLibLoaders();
            oSession.deleteUnusedLibs();
            oSession.deleteUnusedOHData(null);
        } catch (Exception e) {
            OiiolTextLogger.appendText(e.getMessage());
        }
    }

    @Override
    public void onExitCancel()
    {
    }

    @Override
    public void onViewSetup()
    {
    }

    /**
     * Builds each remote node's tab from its result object, or a failure label when the checker
     * has no result for that node, then enables the tab.
     */
    @Override
    public void callPaintRemoteUI()
    {

        String nodeName = "";
        OipfgPrereqAppPanel nodePanel = null;

        // Without remote execution nodeList was never set, so the loop is skipped and only the
        // flag, cursor and buttons are updated.
        if (getPrereqCheckerObj().getExecuteRemotePrereqs() == true) {

            for (int h = 0; h < nodeList.length; h++) {
                nodeName = nodeList[h];
                nodePanel = (OipfgPrereqAppPanel) prereqAppPanelRemoteMap.get(nodeName);
                if (getPrereqCheckerObj().getPrereqResultObj(nodeName) != null) {
                    m_oProgressPanelRemote =
                          new OipfgPrereqProgressRemotePanel(getPrereqCheckerObj()
                                .getPrereqResultObj(nodeName));

                    nodePanel.setLayout(new BorderLayout());
                    nodePanel
                          .setBorderPainter(new FixedBorderPainter(INSET, INSET, INSET + 12, INSET));
                    nodePanel.add(m_oProgressPanelRemote, "Center");
                    
                    m_oProgressPanelRemote.createPanelComponents();
                    m_oProgressPanelRemote.updateStatus();

                    // Tab h+1 belongs to nodeList[h], since page 0 is the local tab.
                    m_oTabPanel.getPage(h + 1).setEnabled(true);

                } else {
                    m_oProgressPanelRemote =
                          new OipfgPrereqProgressRemotePanel("Execution Failed On Node " + nodeName);

                    nodePanel.setLayout(new BorderLayout());
                    nodePanel
                          .setBorderPainter(new FixedBorderPainter(INSET, INSET, INSET + 12, INSET));

                    nodePanel.add(m_oProgressPanelRemote, "Center");

                    m_oProgressPanelRemote.setLabelForFailingNode();

                    m_oTabPanel.getPage(h + 1).setEnabled(true);
                }

            }
        }

        // Lets a later endSession restore the buttons itself; the buttons are also restored here
        // because endSession may already have run.
        remoteNodeExecutionComplete = true;

        OiifmCursorUtil.setCursor(defCursor, m_oTabPanel);
        m_oWizDialog.restoreButtons();
    }

}
