/*
 * Hosts the installer wizard: the current page, a navigation button bar, a hidden status bar, and
 * a progress area that shows either in the north panel or in a separate dialog. A session thread
 * calls doModal, which shows the page and blocks on syncObj until a navigation handler (onNext,
 * onBack, onExit) signals it. Each handler asks the single wizard action listener whether to move,
 * records the result in m_buttonPressed or m_cancEx, and doModal returns or rethrows that after
 * waking. A page counter, moved by the previous button on each doModal, decides when Back is
 * disabled on the first page. The progress listener methods turn byte counts into percentages on a
 * bounded range model, and the inventory view is first prepared on a background thread.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.meter.BoundedRangeModelImpl;
import oracle.ewt.meter.ProgressBar;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.statusBar.StatusBar;
import oracle.ewt.statusBar.StatusBarTextItem;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicExitOps;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbSpawnReadme;
import oracle.sysman.oii.oiif.oiifb.OiifbSyncObject;
import oracle.sysman.oii.oiif.oiifj.OiifjCreditsDlg;
import oracle.sysman.oii.oiif.oiifd.OiifdInventoryDialog;
import oracle.sysman.oii.oiif.oiifd.OiifdLangsDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicPageHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMainFrame;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifm.OiifmSplashScreen;
import oracle.sysman.oii.oiif.oiifp.OiifpWizPanel;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixProgressListener;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;

/**
 * Its windowClosing handler sends a frame close request through onExit. As an OiixProgressListener
 * it receives byte and status updates, which it shows only while isProgressShown holds.
 */
public class OiifwWizDialog extends LWContainer implements WindowListener, OiixProgressListener
{
    private static final boolean    s_debug           = false;
    private static final int                   s_debugCategory = 1024;

    /**
     * Border insets for the placeholder and north panels; PROGRESS_WIDTH_MARGIN pads both sides of
     * the north panel that holds the progress area.
     */
    private static final int BUFFER_WIDTH = 50;
    private static final int BUFFER_HEIGHT = 5;
    private static final int PROGRESS_WIDTH_MARGIN = 10;

    // Dummy characters used to make the progress bar long.
    public static final String DLG_PROG_LEN_STR = "8888888888888888888888888888888888888888888888888888";
    /**
     * Shorter than DLG_PROG_LEN_STR because the progress panel inside the wizard shares the north
     * area. Either string is set on the label only while the layout is computed, and the real text
     * is put back right after.
     */
    public static final String PANEL_PROG_LEN_STR = "8888888888888888888888888888888888888888";
    /**
     * When true, a Next, Back or confirmed Exit hides this container before signalling. The
     * one-argument constructor sets it to true, and the three-argument constructor then replaces
     * it.
     */
    private boolean m_autoHide = false;
    /**
     * The handshake object: doModal waits on it, and the navigation handlers signal it once a move
     * is accepted or a cancel exception has been caught.
     */
    private OiifbSyncObject syncObj = null;
    /**
     * Set by onNext when the listener throws a cancel exception, cleared at the start of each
     * doModal, and rethrown by doModal after it wakes.
     */
    private OiifbCancelException m_cancEx = null;

    /**
     * The page that was current when the page counter was last reset to zero. Null means no page
     * has been shown in this session, which is what isAnyPanelVisible reports and what
     * setNewSessionProperties restores.
     */
    private LWContainer m_firstPanel = null;
    private LWContainer m_wizardPanel = null;
    /**
     * Holds one of the button codes below. doModal returns it, and the next doModal reads the
     * previous value to move the page counter.
     */
    private int m_buttonPressed = -1;


    // viewOnly flag is true if the inventory dialog is to be opened in
    // view-only mode.
    private boolean m_viewOnly = false;

    /**
     * Button codes; NONE means the last action did not leave the page.
     */
    public static final int NONE = -1;
    public static final int HELP = 2;
    public static final int EXIT = 3;
    public static final int OPTIONS = 4;
    public static final int VIEW = 5;
    public static final int NEXT = 0;
    public static final int BACK = 1;

    private OiifwNavigationPanel m_navPanel = null;
    /**
     * Holds the status label and progress bar. It is moved between the north panel, where it takes
     * the placeholder's place, and m_dlgPanel inside the progress dialog.
     */
    private LWContainer m_progressPanel = null;
    private LWContainer m_placeHolderPanel = null;
    /**
     * Outermost child; cursor changes made by setPanelCursor are applied to it so they cover the
     * page, navigation bar and status bar.
     */
    private LWContainer m_wholePanel = null;
    private LWContainer m_mainPanel = null;
    private LWContainer m_northPanel = null;
    private LWContainer m_dlgPanel = null;

    private OiifmMainFrame m_frame = null;


    // components for progress bar
    private ProgressBar m_progressBar = null;
    private BoundedRangeModelImpl m_oRangemodel = null;
    /**
     * True shows progress in the separate m_progressDlg instead of the north panel.
     * isProgressShown forces it to true whenever isProgPropSet holds.
     */
    private boolean m_bDlgProgressBar = false;

    private LWLabel m_statusLabel = null;
    private Color m_defColor = null;
    /**
     * True while the progress panel is installed in either host, so it is not added twice and
     * removal is only attempted once.
     */
    private boolean m_bProgPanelAdded = false;

 
    private OiifmSplashScreen m_splashScr = null;
    private BufferedDialog      m_progressDlg = null;

    // oiifj credit dialog
    private OiifjCreditsDlg   m_creditsDlg = null;

    // thread preparing the inventory dialog tree
    private Thread m_invTree = null;
    /**
     * True until onViewPrivate has finished its first loop. While a first-pass preparation thread
     * runs, onView clears it to ask that thread to show the dialog again.
     */
    private boolean m_bFirstPop = true;

    /**
     * Set only for the duration of windowClosing, so that restoreButtons called during that time
     * leaves the buttons disabled.
     */
    private boolean m_bIsWindowClosing = false;

    private static final int HGAP   = 5;
    private static final int VGAP   = 5;
    private static final int INSET  = 5;
    private static final int WIDTH  = 640;
    private static final int HEIGHT = 480;
    /**
     * Fixed 640 by 480 size returned by getPreferredSize, whatever the page content is.
     */
    private Dimension m_prefSize = null;

    // here are the wait cursor and the normal cursor
    private Cursor waitCursor = null;
    private Cursor defCursor = null;
    
    private OiifwWizActionListener _listener = null;

    private OiifwExitEventListener m_exitActions = null;
    private OiicSessionInterfaceManager m_osim = null;
    
    private StatusBar m_statusBar;
    /**
     * Guard checked and set under the monitor, so an overlapping onView call returns instead of
     * opening a second inventory view.
     */
    private boolean m_bDialogShown = false;

    /**
     * Last cursor type applied by setPanelCursor. Starting at CUSTOM_CURSOR means the first wait
     * or default cursor request is always applied.
     */
    private int m_iCursorType = Cursor.CUSTOM_CURSOR; // don't start at a defined type

    /**
     * Distance from the first page. Zero marks the first page, where doModal disables Back unless
     * the exitonback property is set.
     */
    private int m_nPageCounter = 0;

    /**
     * Builds the whole layout. m_wholePanel holds the main panel in the centre and the hidden
     * status bar in the south. The main panel holds the north panel (placeholder to the east), the
     * page area in the centre and the navigation panel in the south. It also creates the progress
     * dialog owned by the frame, which stays empty until setTotalBytes fills it.
     */
    public OiifwWizDialog(OiifmMainFrame f)
    {
        m_frame = f;
        m_viewOnly = false;
        waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        defCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        m_prefSize = new Dimension (WIDTH, HEIGHT);
        m_creditsDlg = null;
        
        setLayout(new BorderLayout(HGAP,VGAP));
        setBorderPainter( new FixedBorderPainter(INSET, INSET, INSET, INSET));
                
        // wholepanel is used for cursor setting
        m_wholePanel = new LWContainer();
        m_wholePanel.setLayout(new BorderLayout());
        add(m_wholePanel, BorderLayout.CENTER);
       
        m_mainPanel = new LWContainer();
        
        m_mainPanel.setLayout(new BorderLayout(HGAP, VGAP));
        m_mainPanel.setBorderPainter( new FixedBorderPainter(INSET, INSET, 17, INSET ));
        
        m_northPanel = new LWContainer();
        m_northPanel.setLayout(new BorderLayout(HGAP, VGAP));
        m_northPanel.setBorderPainter( new FixedBorderPainter(0, PROGRESS_WIDTH_MARGIN, 0, PROGRESS_WIDTH_MARGIN));
        m_mainPanel.add(m_northPanel, BorderLayout.NORTH);
                
        m_statusLabel = new LWLabel(" ");
        m_statusLabel.setFocusable(true);
        Font plainFont = new Font("Dialog", Font.PLAIN, 10);
        m_statusLabel.setFont(plainFont);
        // The original label colour, saved so setTotalBytes can put the foreground back to it
        // before each progress run.
        m_defColor = m_statusLabel.getForeground();
        
        m_progressPanel = new LWContainer();
        m_progressPanel.setLayout(new BorderLayout(HGAP,VGAP));
        m_progressPanel.add(m_statusLabel, BorderLayout.NORTH);
        
        m_progressBar = new ProgressBar();
        m_progressPanel.add(m_progressBar, BorderLayout.SOUTH);
        
        // Occupies the east of the north panel whenever the progress panel is not shown there;
        // setTotalBytes, addBytes, onDoneProgress and addWizardPanel swap the two.
        m_placeHolderPanel = new LWContainer();
        m_placeHolderPanel.setBorderPainter( new FixedBorderPainter(INSET, BUFFER_WIDTH, INSET*4, INSET*4));
        m_northPanel.add(m_placeHolderPanel, BorderLayout.EAST);
        
        m_wizardPanel = new LWContainer();
        // An empty page area with no layout manager; addWizardPanel replaces it with each real
        // page.
        m_wizardPanel.setLayout(null);
        m_mainPanel.add(m_wizardPanel, BorderLayout.CENTER);
        
        m_navPanel = new OiifwNavigationPanel(this);
        m_mainPanel.add(m_navPanel, BorderLayout.SOUTH);
        
        OiifmMnemonicOps.processMnemonic(m_navPanel);
       
        m_wholePanel.add(m_mainPanel, BorderLayout.CENTER);
       
        // One text item, which addWizardPanel fills with the accessible page name built from each
        // page title.
        m_statusBar = new StatusBar(1);
        m_statusBar.addItem(new StatusBarTextItem(""));
        m_statusBar.setVisible(false);
        m_wholePanel.add(m_statusBar, BorderLayout.SOUTH);
       
        // Validate the panel. This sets the size of all its components
        m_mainPanel.validate();
        syncObj = new OiifbSyncObject();
        m_autoHide = true;
        
        // Registers with the frame; addWizardPanel registers again after every page swap.
        f.addWizardDialog(this);
        
        m_progressDlg = new BufferedDialog(f);
        m_progressDlg.setLayout(new BorderLayout(HGAP,VGAP));
        
        m_dlgPanel = new LWContainer();
        m_dlgPanel.setLayout(new BorderLayout(HGAP,VGAP));
        m_dlgPanel.setBorderPainter( new FixedBorderPainter(INSET*2, INSET*2, INSET*3, INSET*2));
        m_progressDlg.add(m_dlgPanel, BorderLayout.CENTER);
        m_bDlgProgressBar = false;
        
        // Starting at NONE means the first doModal does not move the page counter.
        m_buttonPressed = NONE;
    }

    /**
     * The splash screen passed here is hidden by the first doModal that finds the frame not yet
     * visible.
     */
    public OiifwWizDialog(OiifmMainFrame f, boolean autoHide, OiifmSplashScreen splashScr)
    {
        this(f);
        m_autoHide = autoHide;
        m_splashScr = splashScr;
    }


    public void setNavigationKeyActionConverter(OiifmKeyActionConverter kac)
    {
         m_navPanel.setKeyActionConverter(kac);
    }

    public LWContainer getWizardPanel()
    {
        return m_wizardPanel;
    }
    
    /**
     * The listener's onNext result decides whether the page is left. With no listener, travel
     * stays false and the page stays up with doModal still waiting.
     */
    public void onNext() 
    {
        boolean travel = false;
        setPanelCursor(waitCursor);
        if(OiixInstallUtil.isDebug()){
            OiiolTextLogger.appendText("OiifwWizDialog::In Modal Dialog on Next: will call listener");
        }
        if (OiixInstallUtil.isDebug()){
            if (null != _listener) {
                OiiolTextLogger.appendText ("OiifwWizDialog::Listener is of type " + _listener.getClass() + ".");
            } else {
                OiiolTextLogger.appendText ("OiifwWizDialog::Listener is of type 'null'.");
            }
        }  
        try {
           if (_listener != null) {
                travel = _listener.onNext();
           }
        } catch (OiifbCancelException ce) {
            m_cancEx = ce;
            travel = false;
            syncObj.signal();
        }
        if (travel)
        {
            if (m_autoHide) {
                setVisible(false);
            }
            m_buttonPressed = NEXT;
            // After a successful Next the Back button is enabled again, since the first
            // page may have disabled it in doModal.
            this.setNavButtonState(OiifwNavigationPanel.BACK_BTN, true);     
            syncObj.signal();
        } else {
            // A refused Next does not signal, so doModal keeps waiting on the same page with the
            // normal cursor back.
            m_buttonPressed = NONE;
            setPanelCursor(defCursor);
        }
    }
   
   
    public void onBack()
    {
        setPanelCursor(waitCursor);
        boolean travel = true;
        if(OiixInstallUtil.isDebug()){
            OiiolTextLogger.appendText("OiifwWizDialog::In Modal Dialog on back: will call listeners");
        }
        // With no listener, Back is refused in the same way as Next.
        travel = (null != _listener) ? _listener.onBack():false;

        if (travel)
        {	
            if (m_autoHide) {
                setVisible(false);
            }
            m_buttonPressed = BACK;
            // Going back re-enables Next, in the same way that onNext re-enables Back.
            this.setNavButtonState(OiifwNavigationPanel.NEXT_BTN, true);
            syncObj.signal();
        }
    }

    /**
     * Runs the listener's exit and exit-confirm hooks with no prompt, runs runOuica in install
     * mode, and then exits. m_osim must already have been set by addWizardPanel for the session
     * cast to work.
     */
    public void  onInstallCompletion()
    {
        OiifmCursorUtil.setCursor(waitCursor, this);
        OiicPullSession m_ips = (OiicPullSession)(m_osim.getSession());
        this.getWizardPanel();
        LWComponent focusedComp = LWContainer.getFocusedComponent();

        if (_listener != null) 
        {
            _listener.onExit();
            _listener.onExitConfirm();
        }
        if (m_ips.isInstallMode()){
            OiicInstallSession oiis = (OiicInstallSession)(m_ips);
            oiis.runOuica(true);
        }
        // Focus goes back to the previously focused component only if exit() returns.
        OiicExitOps.getExitOps().exit();
        if (null != focusedComp) {
            focusedComp.requestFocus();
        }
    }
    
    /**
     * Asks for confirmation, or lets the reboot handling decide, and then either shuts down
     * (result 1) or tells the listener the exit was cancelled (result 2). Any other result only
     * restores focus.
     */
    public void onExit()
    {
        OiifmCursorUtil.setCursor(waitCursor, this);
        m_buttonPressed = EXIT;
        String title = OiixResourceBundle.getString("S_EXIT_TITLE");
        String  message = OiixResourceBundle.getString("S_EXIT_CONFIRM_PROMPT");
        OiifmCursorUtil.setCursor(defCursor, this);
       
        if (_listener != null) 
        {
            _listener.onExit();
        }

        // Starts at 1, so when the SHOW_EXIT_CONFIRMATION dialog is turned off, the exit goes
        // ahead without a prompt.
        int nResult = 1;
        OiicPullSession session = (OiicPullSession)m_osim.getSession();
        this.getWizardPanel();
        LWComponent focusedComp = LWContainer.getFocusedComponent();
       
        // The prompt path is taken unless reboot information is set and the install succeeded. For
        // example, a successful install with reboot info set hands the decision to
        // doRebootOperations instead.
        if(!session.isRebootInfoSet() || !session.isSuccessfullInstallation()){
            if(OiicSessionContext.isDlgToBeShown("SHOW_EXIT_CONFIRMATION")){
                nResult = OiifmAlert.displayAlert(title, message,
                    OiifmAlert.ICON_CAUTION,
                    3,
                    1,
                    10);
            }
        }else{
            nResult = m_osim.doRebootOperations();
        }
                                           
        switch (nResult) 
        {
        case 1:
            if (m_autoHide) {
                setVisible(false);
            }
            m_buttonPressed = EXIT;
            setVisible(false);
            m_frame.setVisible(false);
            if (null != _listener) {
                _listener.onExitConfirm();
            }
            // Reboot-time exit tools run after the listener's exit confirmation and before
            // runOuica.
            executeOnExitRebootConfigTools(session);
            if (session.isInstallMode()){
                OiicInstallSession oiis = (OiicInstallSession)(session);
                oiis.runOuica(true);
            }

            // Wakes any doModal that is waiting, with EXIT recorded, before the process exit is
            // requested.
            syncObj.signal();
            OiicExitOps.getExitOps().exit();
            break;
              
        case 2:
            if (_listener != null) {
                _listener.onExitCancel();
            }
            break;
        default:
            break;
        }
        if (null != focusedComp) { 
            focusedComp.requestFocus();
        }
    }
    
    /** executeOnExitRebootConfigTools method starts the execution of the exit and reboot tools **/
    private void executeOnExitRebootConfigTools(OiicPullSession session){
        String sExitToolsLoc = System.getProperty("oracle.installer.exit_config_loc");
        if(null != sExitToolsLoc && 0 < sExitToolsLoc.length()){
            if(!session.isRebootInfoSet() && session.isSuccessfullInstallation()){
                Vector vExitTools = session.getOnRebootExitTools();
                if(null != vExitTools && 0 < vExitTools.size()){
                    int iSize = vExitTools.size();
                    OiixSpawner oSpawner = null;
                    try{
                        for(int i = 0; i < iSize; i++){
                            oSpawner = new OiixSpawner();
                            oSpawner.beginExecute( (String) vExitTools.elementAt( i ) );
                        }
                    }catch(Exception e){
                        System.err.println("Exception in spawning the exit tools set to execute after reboot :" + e.getMessage());
                    }
                }
            }
        }
    }
     
    /**
     * The first call starts a thread that runs onViewPrivate. A second call while that first pass
     * is still running only clears m_bFirstPop, and the running loop then shows the dialog again.
     * Later calls wait for any live thread and then run onViewPrivate on the calling thread.
     */
    public void onView()
    {
        if(OiixInstallUtil.isDebug())
            OiiolTextLogger.appendText("OiifwWizDialog::In Modal Dialog on view");
       
        if(m_invTree != null && m_invTree.isAlive()){
            if (m_bFirstPop){
                m_bFirstPop = false;
                return;
            }
            try {
                m_invTree.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // A finished thread is dropped, so isPrepareInventoryTreeThreadCreated reports false
            // from here on.
            m_invTree = null;
        }
        synchronized(this) {
            if(m_bDialogShown) {
                return;
            }        
            m_bDialogShown  = true;
        }
        OiifmCursorUtil.setCursor(waitCursor, this);
        if(m_bFirstPop){
            m_invTree = new Thread(new  PrepareInventoryTree(this));
            m_invTree.setName("PrepareInvTreeThread");
            m_invTree.start();
        }else {
                onViewPrivate();
        }
        // Cleared as soon as the thread has started or onViewPrivate has returned, so the guard
        // covers only the part of this method that runs on the calling thread.
        m_bDialogShown = false;
    }

    /**
     * Shows the inventory dialog and passes the components it reports to the listener. It loops
     * while m_bFirstPop has changed since the last display, so a request made during the first
     * pass gets another display with doModal(true).
     */
    private void onViewPrivate () {
        OiifdInventoryDialog invDlg = new OiifdInventoryDialog(m_frame, m_viewOnly);

        boolean v_bFirstPop = m_bFirstPop;
        if (null != _listener) {
            _listener.onViewSetup();
        }
        do {
            if (v_bFirstPop != m_bFirstPop)
            {
                OiifpWizPanel m_panel = (OiifpWizPanel)this.getWizardPanel();
                m_panel.updateEnabledComponentsStatus(false);
                disableButtons();
            }
            v_bFirstPop = m_bFirstPop;
            invDlg.doModal(!m_bFirstPop);
            restoreButtons();
            
            OiifmCursorUtil.setCursor(defCursor, this);  
            if (_listener != null){
                // On the first display, keep the page's default focus
                // bearing button and restore it after the listener ran.
                if (m_bFirstPop){
                    OiifmGraphicPageHandler v_graphicPageHandler = 
                        (OiifmGraphicPageHandler) _listener;
                    // The default focus button is saved before the listener runs and put back
                    // afterwards, because the listener may change it. The View button is made
                    // unfocusable while the listener runs.
                    int v_iFocusedButton = v_graphicPageHandler.getDefaultFocusBearingButton();
                    setFocusableButtonState(OiifwNavigationPanel.VIEW_BTN, false);
                    _listener.onView(invDlg.getDeinstallComps());
                    v_graphicPageHandler.setDefaultFocusBearingButton(v_iFocusedButton);
                    setFocusToButton(v_iFocusedButton);
                    setFocusableButtonState(OiifwNavigationPanel.VIEW_BTN, true);
                } else {
                    _listener.onView(invDlg.getDeinstallComps());
                }
            }
        } while (v_bFirstPop != m_bFirstPop);
        // From here on, onView no longer uses the background thread.
        m_bFirstPop = false;
        invDlg.dispose();
        // Nullify the dialog to enable gc
        invDlg = null;
    }

    /**
     * m_creditsDlg is non-null only from its creation until runDialog returns, so a call made in
     * that window does nothing.
     */
    public void onAbout(boolean bShowPeople)
    {
        if(null == m_creditsDlg)
        {
            OiifmCursorUtil.setCursor(waitCursor, this);
            m_creditsDlg = new OiifjCreditsDlg(m_frame, bShowPeople);
            OiifmCursorUtil.setCursor(defCursor, this);
            m_creditsDlg.runDialog();
            m_creditsDlg = null;
        }
    }
    
    public void onLanguage()
    {
        // The cast requires an install session. The language list is read back from the
        // SELECTED_LANGUAGES session variable that the dialog leaves behind.
        OiicInstallSession instSession = (OiicInstallSession)(m_osim.getSession());
    
        OiicSessionContext sessionContext = instSession.getSessionContext();
        
        OiifdLangsDlg dlg = new OiifdLangsDlg(instSession.getMainFrame(), instSession);
        dlg.doModal();
    
        OiisVariable oSelLangs =  sessionContext.getVariable("SELECTED_LANGUAGES");
        String[] strLang = (String[])oSelLangs.getValue();
        Vector vLangs = OiixLanguage.getLangsVector(strLang);
        instSession.setSelectedLanguages(vLangs); 
    }
    
    public void onHelp()
    {
        if(OiixInstallUtil.isDebug())
        {
            OiiolTextLogger.appendText("OiifwWizDialog::In Modal Dialog on help");
        }
        if (_listener != null) {
             _listener.onHelp();
        }
    }

    /**
     * Shows the named file over the session's main frame, and does nothing when there is no
     * session.
     */
    public void onAccess(String sAccessFileName) {
        OiicPullSession oSession  = (OiicPullSession)m_osim.getSession();
        if( oSession != null ) {
            BufferedFrame oMainFrame = oSession.getMainFrame();
            OiifbSpawnReadme oSpwanAccessFile = new OiifbSpawnReadme();
            oSpwanAccessFile.displayFile(oMainFrame,sAccessFileName);
        }
    }
    
    /**
     * Moves the page counter using the button that ended the previous call, shows the page and
     * waits for a navigation handler. For example, Next from the first page gives counter 1, and a
     * later Back brings it back to 0 so Back is disabled again.
     */
    public int doModal() throws OiifbCancelException
    {
        m_cancEx = null;
        // handle the case when user pressed back button to come to the modal
        // dialog then pressed next to go to the next panel
        if(m_buttonPressed == BACK)
        {
            m_nPageCounter--;
        }
        else if(m_buttonPressed == NEXT)
        {
            m_nPageCounter++;
        }
        if(!OiicPullSession.isSilentMode()) 
        {
            if (null != m_frame)
            {
                // The first time the frame is shown, the splash is hidden and the current page is
                // recorded as the first page at counter 0.
                if(!m_frame.isVisible())
                {
                    hideSplashScr();                
                    // first time ever, un-hide the content frame
                    m_frame.show();
                    m_frame.repaint();
                    m_firstPanel = m_wizardPanel;
                    m_nPageCounter = 0;
                }
                else
                {   
                    if (null == m_firstPanel)
                    {
                        // first time in this session, treat as first time creation
                        m_firstPanel = m_wizardPanel;
                        m_nPageCounter = 0;
                    }
                    else 
                    {
                        // At counter 1, a page whose title and subtitle match the recorded first
                        // page is treated as the first page again.
                        if (1 == m_nPageCounter)
                        {
                            OiifpWizPanel v_oiifpPanel = (OiifpWizPanel)m_firstPanel;
                            if (v_oiifpPanel.getTitleLabel().equals(((OiifpWizPanel)m_wizardPanel).getTitleLabel()) &&
                                v_oiifpPanel.getSubTitleLabel().equals(((OiifpWizPanel)m_wizardPanel).getSubTitleLabel()))
                            {
                                // back to the first panel
                                m_nPageCounter = 0;
                            }
                        }
                    }
                }
            }
            if(0 == m_nPageCounter)
            {
                // When the exitonback system property is true, Back stays enabled on the first
                // page; canNavigateBack reads the same property.
                boolean bBack = (Boolean.getBoolean("oracle.installer.exitonback"))? true:false;
                if(bBack == false)
                {
                    setEnabledButton(OiifwNavigationPanel.BACK_BTN, false);
                    setNavButtonState(OiifwNavigationPanel.BACK_BTN, false);
                }
                else
                {
                    setEnabledButton(OiifwNavigationPanel.BACK_BTN, true);
                    setNavButtonState(OiifwNavigationPanel.BACK_BTN, true);

                }    
            }
            // we are ready to roll. set the dialog visible
            setVisible(true);

            if(OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiifwWizDialog::Modal Dialog show returned right away");
            }
        
            syncObj.sync(); // wait until a navigation action signals

            if(OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiifwWizDialog::Modal Dialog Sync object wait released");
            }

            // set the cursor here
            setPanelCursor(waitCursor);

        } else {
            // In silent mode nothing is shown and doModal does not wait; onNext asks the listener
            // directly, and its result becomes the return value.
            onNext();
        }

        if (m_cancEx != null) {
            throw m_cancEx;
        }

        return m_buttonPressed;
    }

    public void clearCancelException() {
        m_cancEx = null;
    }

    public OiifbCancelException getCancelException() {
        return m_cancEx;
    }

    public int getButtonPressed()
    {
        return m_buttonPressed;
    }
    
    /**
     * The reference is dropped after hiding, so later calls do nothing.
     */
    public void hideSplashScr()
    {
        if(null != m_splashScr)
        {
            m_splashScr.setVisible(false);
            m_splashScr = null;
        }
    }
    
    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void addWizardActionListener(OiifwWizActionListener lnr)
    {
        _listener = lnr;
    }

    public void setExitActions(OiifwExitEventListener exitActions) {
        m_exitActions = exitActions;
    }

    public void setStateImage(Image stateImage)
    {
    }

    public void incrementPageCount()
    {
        m_nPageCounter++;
    }

    public void decrementPageCount()
    {
        // The counter never goes below zero.
        if(m_nPageCounter > 0)
        {
            m_nPageCounter--;
        }
    }

    /**
     * This method adds the OiifpWizPanel in the current GUI
     * wizard dialog. Also redesigns the structure of the
     * GUI elements, in case of graphic install mode.
     */
    public void addWizardPanel(LWContainer wizPanel)
    {
        // The main panel stays hidden while the progress area and the page are swapped, and is
        // shown again once the new page is validated.
        m_mainPanel.setVisible(false);
        // remove the progress panel
        if (m_bProgPanelAdded) {
            m_bProgPanelAdded = false;
            m_northPanel.remove(m_progressPanel);
            m_northPanel.add(m_placeHolderPanel, BorderLayout.EAST);
        }
        m_mainPanel.remove(m_wizardPanel);
        m_wizardPanel = wizPanel;
        OiifmMnemonicOps.processMnemonic(m_wizardPanel);
        m_mainPanel.add(m_wizardPanel, BorderLayout.CENTER);
        m_frame.addWizardDialog(this);
        // Validate the panel. This sets the size of all its components
        m_wizardPanel.validate();

        // The cast requires every page to be an OiifpWizPanel; its title becomes the accessible
        // page name in the status bar.
        StatusBarTextItem wizardPageLabel = (StatusBarTextItem)m_statusBar.getItem(0);
        String sPageTitle = ((OiifpWizPanel)m_wizardPanel).getTitleLabel();
        String[] args = {sPageTitle};
        wizardPageLabel.setText(OiixResourceBundle.getString("S_WIZARD_PAGE_ACCESSIBLE_NAME", args));

        setPanelCursor(defCursor);
        m_mainPanel.setVisible(true); 
        // We add the new panel to the frame. now raise the frame first
        m_frame.toFront(); 

        // m_osim is first assigned here, so onExit, onInstallCompletion, onLanguage and onAccess
        // depend on at least one page having been added.
        m_osim = OiicSessionInterfaceManager.getInterfaceManager();
        OiifmGraphicInterfaceManager ogif = (OiifmGraphicInterfaceManager)m_osim;
        ((OiifpWizPanel)m_wizardPanel).setKeyActionConverter(ogif.getKeyActionConverter());
        ogif.disposeNextSessionProgress();

    }

   public boolean setEnabledButton(int p_iButton, boolean p_bEnabled)
   {
       // Returns whatever the navigation panel reports for the change.
       return m_navPanel.setEnabledButton(p_iButton, p_bEnabled);
   }

   public void setBusy(boolean busy)
    {
        setPanelCursor(waitCursor);
    }

    /**
     * This method sets the current dialog as being in view or non-view mode.
     * If the dialog is in view mode then it opens the Installed Products dialog
     * box in view mode else the dialog box is opened in non-view (remove) mode.
     * By default its assumed that the current dialog is in the non-view mode.
     * @param viewOnly boolean
     */
    public void setViewOnly(boolean viewOnly)
    {
        m_viewOnly = viewOnly;
    }

    /**
     * This method updates the label of the "Exit" button.
     */
    public void updateExitLabel()
    { 
       m_navPanel.updateExitLabel();
    }

    /**
     * This method updates the label of the "Cancel" button.
     */
    public void updateCancelLabel()
    {          
       m_navPanel.updateCancelLabel();
    }

    public void windowActivated( WindowEvent e ){}
    public void windowClosed( WindowEvent e ){}
    /**
     * Disables the page components and the buttons, then runs the normal exit path. The flag keeps
     * the buttons disabled until onExit returns, and restoreButtons then brings them back if the
     * exit was cancelled.
     */
    public void windowClosing( WindowEvent e )
    { 
        m_bIsWindowClosing = true;

        OiifpWizPanel m_panel = (OiifpWizPanel)this.getWizardPanel();
        m_panel.updateEnabledComponentsStatus(false);

        disableButtons();
        onExit();
        m_bIsWindowClosing = false;
        restoreButtons();
        
    }
    public void windowDeactivated( WindowEvent e ){}
    public void windowDeiconified( WindowEvent e ){}
    public void windowIconified( WindowEvent e ){}
    /**
     * Initial focus goes to the Next button when the window opens.
     */
    public void windowOpened(WindowEvent e){
        m_navPanel.setFocusToButton(OiifwNavigationPanel.NEXT_BTN);
    }
    public void setFocusToButton(int p_iButton)
    {
        m_navPanel.setFocusToButton(p_iButton);
    }
    public void setFocusableButtonState(int p_iButton, boolean p_bFocusable)
    {
        m_navPanel.setFocusableButtonState(p_iButton, p_bFocusable);
    }
    public Dimension getPreferredSize()
    {
       return m_prefSize;
    }

    /*
     * Following are implementation of OiixProgressListener interface
     */
   
    private long m_totalBytes = 0;
    private long m_addedBytes = 0;

    /**
     * This method sets the total number of bytes which needs to be
     * added to the progress bar. Add increments then can be done using
     * addBytes(integer).
     * @param bytes total number of bytes need to be added.
     */
    public void setTotalBytes( long bytes)
    {
        // In dialog mode, a dialog that is already visible only resets its bar to 0 and keeps its
        // model. Otherwise the dialog is packed around the long placeholder text, centred on the
        // frame and shown.
        if(isProgressShown())
        {
            if (m_bDlgProgressBar) {
                m_bProgPanelAdded = true;
                if (m_progressDlg.isVisible()) {
                    m_addedBytes=0;
                    m_oRangemodel.setValue(0); 
                    m_progressBar.paintImmediate(); 
                    m_totalBytes=bytes;
                    return;
                }

                m_statusLabel.setForeground(m_defColor);
                String sText = m_statusLabel.getText();
                m_statusLabel.setText(DLG_PROG_LEN_STR);
                m_dlgPanel.add(m_progressPanel, BorderLayout.CENTER);
                m_progressDlg.pack();
                m_statusLabel.setText(sText);
                m_progressDlg.setTitle(OiixResourceBundle.getString("S_STGINV_PROG_TITLE"));
                WindowUtils.centerWindow(m_progressDlg,m_frame);
                m_progressDlg.setVisible(true);

            } else if (!m_bProgPanelAdded) {
                m_bProgPanelAdded = true;
                m_statusLabel.setForeground(m_defColor);
                m_northPanel.setVisible(false);
                m_northPanel.remove(m_placeHolderPanel);

                String sText = m_statusLabel.getText();
                m_statusLabel.setText(PANEL_PROG_LEN_STR);
                m_northPanel.add(m_progressPanel, BorderLayout.WEST);
                m_northPanel.validate();
                m_statusLabel.setText(sText);

                m_northPanel.setVisible(true);
            }

            // Each new run gets a new model whose range takes the percentages that addBytes and
            // onDoneProgress write, up to 100.
            m_addedBytes=0;
            m_oRangemodel = new BoundedRangeModelImpl(0, 100, 1);
            m_progressBar.setModel(m_oRangemodel); 
            m_progressBar.paintImmediate(); 
            m_totalBytes=bytes;
        }
        
    }

    public void setStatus(String sMsg)
    {
        // The label, made focusable in the constructor, receives focus with each new message.
        if(isProgressShown())
        {
            m_statusLabel.setText(sMsg);
            m_statusLabel.requestFocus();
        } 
    }

    /**
     * In dialog mode with isProgPropSet true, the first onDoneProgress leaves the dialog open and
     * sets this flag; once set, it stays true, so every later call hides the dialog.
     */
    private boolean bDoneProg = false;

    /**
     * Fills the bar to 100 when a total was set, takes the progress panel out of whichever host
     * holds it, and resets both byte counts to zero.
     */
    public void onDoneProgress()
    {
        if(isProgressShown())
        {
            if (m_totalBytes > 0 ) {
                m_oRangemodel.setValue(100); 
                m_progressBar.paintImmediate();
            }

            if (m_bDlgProgressBar) {
                m_bProgPanelAdded = false;
                // Without the property the dialog is hidden on the first call; with it, only from
                // the second call onward.
                if ((bDoneProg) || !isProgPropSet()) {
                    m_progressDlg.setVisible(false);
                    m_dlgPanel.remove(m_progressPanel);
                }
                bDoneProg = true;

            } else if (m_bProgPanelAdded) {
                m_bProgPanelAdded = false;
                m_northPanel.setVisible(false);
                m_northPanel.remove(m_progressPanel);
                m_northPanel.add(m_placeHolderPanel, BorderLayout.EAST);
                m_northPanel.validate(); 
                m_northPanel.setVisible(true);
            }  

            m_totalBytes=0;
            m_addedBytes=0;
        }
        
    } 

    /**
     * This method removes the given number bytes from the count
     * of the total number of bytes processed. This method does
     * not cause a repaint.
     * @param bytes int
     */
    public void removeBytes(int bytes){
        if(isProgressShown()){
            // The count is clamped at zero; for example, removing 500 when 300 were added leaves
            // 0.
            m_addedBytes -= bytes;
            if(m_addedBytes < 0){
                m_addedBytes = 0;
            }
        }
    }

    /**
     * This method increments the count of the number of bytes processed
     * and repaints the progress bar when a repaint is required.
     * @param bytes int
     */
    public void addBytes( int bytes)
    {
        if(isProgressShown())
        {
            // A first addBytes with no panel installed puts the progress panel into the north
            // panel, using the same layout steps as setTotalBytes.
            if (!m_bProgPanelAdded) {
                m_bProgPanelAdded = true;
                m_northPanel.setVisible(false);

                if (m_totalBytes != 0) {
                    int percent = (int) (m_addedBytes * 100 / m_totalBytes);
                    m_oRangemodel.setValue(percent);            
                }
                m_northPanel.remove(m_placeHolderPanel); 
                String sText = m_statusLabel.getText();
                m_statusLabel.setText(PANEL_PROG_LEN_STR);
                m_northPanel.add(m_progressPanel, BorderLayout.WEST);
                m_northPanel.validate();
                m_statusLabel.setText(sText);

                m_northPanel.setVisible(true);
            }

            // The arithmetic is done in long, so large byte counts do not overflow. For example,
            // 250 added out of 1000 total sets the bar to 25.
            if (m_totalBytes > 0 ) {
                m_addedBytes += bytes;
                int percent = (int) (m_addedBytes * 100 / m_totalBytes);
                m_oRangemodel.setValue(percent);
                // The model is always updated, but the bar is repainted immediately only when the
                // bootstrap reports that a repaint is needed.
                OiipgBootstrap pgb = new OiipgBootstrap();
                if (pgb.isRepaintRequired()) {
                    m_progressBar.paintImmediate();
                }
            }
        }
    }

    public boolean isDialogProgressBar()
    {
        return m_bDlgProgressBar;
    }

    public void setDialogProgressBar(boolean bFlag)
    {
       m_bDlgProgressBar = bFlag;
    }

    public boolean isProgPropSet()
    {
        // Both conditions must hold: the showLoadProgress system property is true and a response
        // file is in use.
        boolean bShowProp = Boolean.getBoolean("oracle.installer.showLoadProgress");  
        boolean bRspSet = OiicSessionContext.isResponseFileUsed();
        return  bShowProp && bRspSet;
    }

    public boolean isProgressShown()
    {
        boolean bShowProp = isProgPropSet();
        boolean bShown = false;
        // False in silent mode. It is also false before the frame is first shown, unless the
        // property is set, which also switches on dialog mode as a side effect.
        if (!OiicPullSession.isSilentMode() && (m_frame.isVisible() || bShowProp)) {
            bShown = true;
            if (bShowProp) {
                m_bDlgProgressBar = true;
            }
        }
        return bShown;
    }

    public void setFirstPanel(LWContainer firstPanel)
    {
        m_firstPanel = firstPanel;
    }

    public boolean isAnyPanelVisible()
    {
        // True once doModal or setFirstPanel has recorded a first page.
        return (null == m_firstPanel)?false:true;
    }

    public void setTitle(String s)
    {
        
        if(null != m_frame)
        {
            // A null title falls back to the S_TITLE resource string.
            m_frame.setTitle((null != s)?s:OiixResourceBundle.getString("S_TITLE"));
        }
    }

    public final String getTitle()
    {
        return (null != m_frame)?m_frame.getTitle():null;
    }


    /**
     * Tracks whether disableButtons is in effect, so repeated disable calls reach the navigation
     * panel only once and restoreButtons acts only after a matching disable.
     */
    private boolean m_bNavigationBtnsDisabled = false;

    public boolean areNavigationBtnsDisabled()
    {
        return m_bNavigationBtnsDisabled;
    }

    public void setNavigationBtnsDisabled(boolean disabled)
    {
        m_bNavigationBtnsDisabled = disabled;
    }

    /**
     * This method disables the navigation buttons for the 
     * modal wizard dialog box.
     */
    public void disableButtons()
    {
        if (!m_bNavigationBtnsDisabled) {
            m_bNavigationBtnsDisabled = true;
            m_navPanel.disableButtons();
        }
    }

    /**
     * This method restores the state of the navigation buttons for the 
     * modal wizard dialog box.
     */
    public void restoreButtons()
    {
        // While windowClosing is running, restore requests are ignored and the disabled state is
        // kept.
        if (m_bNavigationBtnsDisabled && !m_bIsWindowClosing) {
            m_navPanel.restoreButtons();
            m_bNavigationBtnsDisabled = false;
        }
    }

    public void setNavButtonState(int nButton, boolean bState)
    {
        m_navPanel.setNavButtonState(nButton, bState);

    }

    // set the cursor type
    private void setPanelCursor( Cursor cursor){

        // Compares cursor types, so two wait-cursor requests in a row reach the panel only once.
        int iType = cursor.getType();
        if( iType != m_iCursorType){
           m_iCursorType = iType;
           OiifmCursorUtil.setCursor (cursor, m_wholePanel);
        }
    }

    public void setNewSessionProperties()
    {
        // Clearing the first page makes the next doModal treat its page as the first page, at
        // counter 0 with Back disabled.
        setFirstPanel(null);
        m_navPanel.updateCancelLabel();
        setNavButtonState( OiifwNavigationPanel.NEXT_BTN, true);
        setNavButtonState( OiifwNavigationPanel.EXIT_BTN, true);
        setNavButtonState( OiifwNavigationPanel.VIEW_BTN, true);
        setViewOnly(false);
    }

    /**
     * Runs onViewPrivate on the thread that onView starts for the first inventory view.
     */
    private class PrepareInventoryTree implements Runnable
    {
        OiifwWizDialog m_wd = null;

        PrepareInventoryTree (OiifwWizDialog p_oiifwWizDialog)
        {
            m_wd = p_oiifwWizDialog;
        }

        public void run()        
        {   
            m_wd.onViewPrivate();
        }
    }

    public final boolean isPrepareInventoryTreeThreadCreated()
    {
        // True from the time onView starts the thread until a later onView finds it finished and
        // clears it.
        return (null != m_invTree);
    }

    public final boolean isFirstPopDone()
    {
        // Returns true until the first onViewPrivate loop has completed.
        return m_bFirstPop;
    }

    public void addPercentage(int percent)
    {
        // Converts a percentage of the current total into bytes; for example, 10 percent of 2000
        // adds 200 bytes.
        addBytes( (int) (percent * m_totalBytes / 100)); 
    }

    /**
     * Return whether Back button should be enabled.
     */
    public boolean canNavigateBack()
    {
        // True only on the first page and only when the exitonback property is set; at counter 2,
        // for example, it is false whatever the property.
        boolean bBack = (Boolean.getBoolean("oracle.installer.exitonback"))? true:false;
        return m_nPageCounter == 0 && bBack;
    }
}
