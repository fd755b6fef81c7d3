package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.EwtComponent;
import oracle.ewt.LookAndFeel;
import oracle.ewt.UIManager;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelEvent;
import oracle.ewt.tabPanel.TabPanelListener;
import oracle.ewt.tabPanel.TabPanelPage;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;

/***
 * This class implements the property page container. This is the base class
 * for all property sheet.
 *
 * It listens to tab panel selection changes to create and activate
 * pages, and handles the Apply and Revert buttons.
 *
 * It also handles the cursor update for the dialog and the pages
 *
 * @see oracle.ewt.tabPanel.TabPanelListener
 *
 */
public abstract class OiifdPropertySheet 
        extends LWContainer 
        implements TabPanelListener,
                   WindowListener,
                   ActionListener{
    /**
     * These are the values kept in m_mode. Only EMBEDDED changes behaviour here: the cursor is set
     * on the page instead of the dialog.
     */
    static short MODAL   =0; // Property sheet is modal
    static short MODELESS=1; // Property sheet is modeless
    static short EMBEDDED=2; // Property sheet is just a container within an application

    private Frame         m_parentFrame = null;
    private BufferedDialog      m_dialog      = null;
    private boolean       m_modified    = false; //someone set to modified
    private boolean       m_success     = false;
    private short         m_mode;

    private PushButton    m_okBtn       = null;
    private PushButton    m_cancelBtn   = null;
    private PushButton    m_applyBtn    = null;
    private PushButton    revertButton  = null;
    protected LWContainer clientPanel;
    private OiifdButtonPanel  m_buttonPanel = null;
    private TabPanel      m_tabPanel;
    private boolean       m_okPressed;
    private ScrollBox     m_scrollBox;

    //constructor
    /*
     * Creates an empty properties sheet. Buttons and pages are added
     * when the dialog is created.
     *
     */
    public OiifdPropertySheet() {
        setLayout(new BorderLayout());
        EwtComponent mainContainer;
        EwtComponent bottom;

        //create the button panel
        m_buttonPanel = new OiifdButtonPanel();
        clientPanel = new LWContainer();

        bottom = new EwtComponent();

        //make the thing a panel
        mainContainer = new EwtComponent();
        mainContainer.setLayout(new BorderLayout());

        //m_tabPanel is where the pages are
        m_tabPanel = new TabPanel();
        m_tabPanel.addTabPanelListener(this);

        mainContainer.add(BorderLayout.CENTER, m_tabPanel);
        mainContainer.add(BorderLayout.SOUTH, bottom);

        bottom.setLayout(new BorderLayout());
        bottom.add(BorderLayout.SOUTH, m_buttonPanel);

        bottom.setBorderPainter(new FixedBorderPainter(5,
                                                       0,
                                                       0,
                                                       0));
        mainContainer.setBorderPainter(new FixedBorderPainter(5,
                                                              5,
                                                              5,
                                                              5));

        add(BorderLayout.CENTER, mainContainer);
        setBackground(UIManager.getColor(LookAndFeel.DARK_LOOK));
    }

    /**
     * Get the Tab Panel object for adding pages
     */
    public TabPanel getTabPanel() {
  return m_tabPanel;
    }

    /**
     * The order matters. Buttons must exist before enableButtons reads them, and pages come from
     * createPageAt before any dialog is built.
     */
    private void internalInit() {
        addButtons();
        addPages();
        enableButtons();
    }

    public void setDialogTitle(String title) {
        if (m_dialog != null) {
            m_dialog.setTitle(title);
        }
    }

    public String getDialogTitle() {
        if (m_dialog != null) {
            return m_dialog.getTitle();
        }
        return "";
    }

    public void toFront() {
       if (m_dialog != null) {
            m_dialog.toFront();
      }
    }

    /**
     * Called after internalInit, so pages and buttons are already in place when the dialog is
     * shown.
     */
    private void createDialog(boolean modal, final Frame parent) {
        //set up member
        m_parentFrame = parent;

        //set up size
        Dimension size = getPreferredPageSize();
  // The sheet goes through the overridden setSize and is clamped by getAdjustedSize. The dialog
  // below gets the unclamped preferred size.
  setSize(size);

  m_dialog = new BufferedDialog(m_parentFrame, getDefaultDialogTitle(), modal);
        m_dialog.setLayout(new BorderLayout());

        // The sheet sits in a ScrollBox inside a dialog that cannot be resized.
        m_scrollBox = new ScrollBox(this, 0, 0);
        m_dialog.add(m_scrollBox, BorderLayout.CENTER);

  m_dialog.setResizable(false);
  m_dialog.setSize(size);
        m_dialog.addWindowListener(this);
        WindowUtils.centerWindow(m_dialog, parent);
        m_dialog.setVisible(true);
    }

    /**
     * Create a modal dialog box of property pages.
     */
    public void createModal(final Frame parent) {
      //put up the WatchCursor while dialog is initializing
      OiifmCursorUtil.setCursor(Cursor.WAIT_CURSOR, parent);

      //set up member
      m_mode = MODAL;
      internalInit();
      createDialog(true,parent);

      //restore default cursor
      OiifmCursorUtil.setCursor(Cursor.DEFAULT_CURSOR, parent);
  }

    /**
     * Show a modeless dialog box of property pages.
     */
    public void createModeless(final Frame parent) {
      //put up the WatchCursor while dialog is initializing
      OiifmCursorUtil.setCursor(Cursor.WAIT_CURSOR, parent);

      //set up member variables
      m_mode = MODELESS;
      internalInit();
      createDialog(false,parent);

      //restore default cursor
      OiifmCursorUtil.setCursor(Cursor.DEFAULT_CURSOR, parent);
  }

    /**
     * The default has no minimum. Subclasses override this and getMaximumPageSize to bound the
     * sheet size.
     */
    public Dimension getMinimumPageSize() {
        return new Dimension(0, 0);
    }

    public Dimension getMaximumPageSize() {
        return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    }

    //attempt to resize the dialog
    private Dimension getAdjustedSize(int width, int height) {
        //adjust size to be within min and max
        Dimension min = getMinimumPageSize();
        width  = Math.max(width,  min.width);
        height = Math.max(height, min.height);

        Dimension max = getMaximumPageSize();
        if (max.width > 0) {
            width  = Math.min(width,  max.width);
        }

        if (max.height > 0) {
            height = Math.min(height, max.height);
        }

        return (new Dimension(width, height));
    }

    //called indirectly when createModal or createModeless is called
    @Override
    public void setSize(int width, int height) {
  Dimension dim = getAdjustedSize(width, height);
  super.setSize(dim.width, dim.height);
    }

    @Override
    public void setSize(Dimension size) {
        super.setSize(getAdjustedSize(size.width, size.height));
    }

    /**
     * Returns the preferred page size.
     */
     public Dimension getPreferredPageSize() {
         return new Dimension(550,430);
     }

     protected boolean isModified() {
         return m_modified;
     }

    int getDlgMode() {
        return m_mode;
    }

    /**
     * Call this at the end of your onOK() and onCancel() overrides to clean up after
     * the PropertySheet has shutdown, before closure (from the dialog
     * only)
     */
    protected void cleanup() {
        if (m_dialog != null) {
            m_dialog.dispose();
        }

        TabPanel tabPanel = getTabPanel();
        for (int i = 0; i < tabPanel.getPageCount(); ++i) {
            ((OiifdPropertyPage)tabPanel.getPage(i).getContent()).cleanup();
        }

  tabPanel.removeAllPages();
    }

    /**
     * Matches by identity. If the page is not in the panel, the selection is left unchanged.
     */
    public void selectPage(OiifdPropertyPage page) {
        TabPanelPage tpPage  = null;
        OiifdPropertyPage    guiPage = null;
        int          count   = 0;

        count = m_tabPanel.getPageCount();
        for(int i=0 ; i< count ; i++) {
            tpPage     =  m_tabPanel.getPage(i);
            guiPage    =  (OiifdPropertyPage)tpPage.getContent();
            if (guiPage == page) {
                tpPage.setSelected(true);
                break;
            }
        }
    }

    //show the property sheet in a modal or modeless dialog
    public int launchDialog(Component parent, boolean modal) {
        // Always returns 0. Nothing is shown when getNumPages is 0, which is the base default.
        int       result    = 0;

        //only launch the dialog when there are pages to show
        if (getNumPages() > 0) {
            //set up dialog and launch it
            if (modal)
                createModal(WindowUtils.parentFrame(parent));
            else
                createModeless(WindowUtils.parentFrame(parent));
        }

        return result;
    }

    public void onOK() {
        updateAndClose();
    }

    private void updateAndClose() {
        //subclass to override

        //clean up stuff and tell manager dialog is gone
        cleanup();
    }

    public void onCancel() {
        //subclass to override
        //clean up stuff and tell manager dialog is gone
        cleanup();
    }

    public void onApply() {
        updateAndDisplay();
    }

    private void updateAndDisplay() {
        // Pages that ask to be reinitialised after Apply are flagged. Only the page currently
        // selected is rebuilt straight away, and a page must be selected.
        for (int i = 0; i < m_tabPanel.getPageCount(); ++i) {
            OiifdPropertyPage page = (OiifdPropertyPage)m_tabPanel.getPage(i).getContent();
            if (page.getReinitForApply()) {
                 page.setInitNeed(true);
            }
        }

        OiifdPropertyPage page = (OiifdPropertyPage)m_tabPanel.getSelectedPage().getContent();
        if (page.getReinitForApply()) {
            page.reinitializePage();
        }

        //reset modified
        resetModified();
    }

    public void onRevert() {
       reinitPages();

       //reset values
       resetModified();
    }

    // called while the tab panel selection is changing, show wait cursor here
    public void tabPanelSelectionChanging(TabPanelEvent event) {
       TabPanelPage tpPage = m_tabPanel.getSelectedPage();
       if (tpPage == null) return;

       OiifdPropertyPage    page      = (OiifdPropertyPage)tpPage.getContent();
       Component   c;

       if (m_mode !=EMBEDDED)
            c = m_dialog;
       else
            c = page;

       //put up the WatchCursor while the page is changing
       OiifmCursorUtil.setCursor(Cursor.WAIT_CURSOR, c);
    }

    // called after tab panel selection changed successfully, change cursor here
    public void tabPanelSelectionChanged(TabPanelEvent event) {
       TabPanelPage tpPage = m_tabPanel.getSelectedPage();
          if (tpPage == null) return;

          OiifdPropertyPage    page      = (OiifdPropertyPage)tpPage.getContent();
          Component   c;

          // Pages are built lazily. onCreatePage runs once, on the first selection, and
          // onSetActive runs on every selection.
          if (!page.isDisplayed()) {
              page.onCreatePage();
              page.setDisplayed(true);
          }

          page.onSetActive();

          if ( m_mode != EMBEDDED)
              c = (Component)m_dialog;
          else
              c=page;

         //restore default cursor
         OiifmCursorUtil.setCursor(Cursor.DEFAULT_CURSOR, c);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Buttons that were never added stay null. An event source is never null, so those
        // branches do not match.
        if (event.getSource() == m_okBtn) {
            onOK();
        }
        else if (event.getSource() == m_cancelBtn) {
      onCancel();
        }
        else if (event.getSource() == m_applyBtn) {
            onApply();
        }
        else if (event.getSource() == revertButton) {
            onRevert();
  }

    }

    //Add a page to the tab panel
    protected void addPage(OiifdPropertyPage page) {
  m_tabPanel.addPage(page.getTitle(), page);
    }

    // add the pages to the panel
    private void addPages() {
        int      num   = getNumPages();
        OiifdPropertyPage  page  = null;

        for(int i=0 ; i< num; i++) {
            page  =  createPageAt(i);
            addPage(page);
        }
    }

    //Create the page at the nIndex if property sheet supports multi-pages
    public abstract OiifdPropertyPage createPageAt(int nIndex);

    //Get the number of pages to show in the property
    public int getNumPages(){
        return 0;
    }

    //returns null if no full display name is available
    protected String getFullDisplayName() {
  return null;
    }

  public abstract String getDisplayName();

    private String getDefaultDialogTitle(){
        String title = "";
        if (getFullDisplayName() != null) {
            title = getFullDisplayName();
        }
        else {
            Object[] msgArgs = {getDisplayName()};
            title = "HI";
        }
        return title;
    }

    private void reinitPages() {
        int numPage = m_tabPanel.getPageCount();
        for (int i=0; i< numPage; i++) {
            OiifdPropertyPage content = (OiifdPropertyPage)m_tabPanel.getPage(i).getContent();

        }
  OiifdPropertyPage page = (OiifdPropertyPage)m_tabPanel.getSelectedPage().getContent();
        page.onSetActive();
    }

    /**
     * Pages are removed from last to first so the indices still to be visited stay valid.
     * Afterwards addPages must yield at least one page, because page 0 is activated.
     */
    private void replacePages() {
         //take out old pages
         int oldPageCount = m_tabPanel.getPageCount();
         m_tabPanel.freezeRepaints();
         for (int i = oldPageCount - 1; i >= 0; --i)
         {
       m_tabPanel.removePage(m_tabPanel.getPage(i));
         }
         m_tabPanel.unfreezeRepaints();

         //put in new pages
         addPages();
  OiifdPropertyPage page = (OiifdPropertyPage)m_tabPanel.getPage(0).getContent();
         page.onSetActive();
    }

    protected PushButton addButton(String caption){
        PushButton newButton = m_buttonPanel.addButton(caption);
        newButton.addActionListener(this);
        return newButton;
    }

    protected PushButton addOKButton(){
    m_okBtn = addButton("OK");
        return m_okBtn;
    }

    protected PushButton addOKButton(String label) {
    m_okBtn = addButton(label);
      return m_okBtn;
  }

    protected PushButton addCancelButton(){
    m_cancelBtn = addButton("Cancel");
        return m_cancelBtn;
  }

    protected PushButton addCancelButton(String label) {
    m_cancelBtn = addButton(label);
      return m_cancelBtn;
  }

    protected PushButton addApplyButton(){
    m_applyBtn = addButton("Apply");
        return m_applyBtn;
    }

    protected PushButton addApplyButton(String label) {
    m_applyBtn = addButton(label);
      return m_applyBtn;
  }

    protected PushButton addRevertButton(){
    revertButton = addButton("Revert");
        return revertButton;
    }

    protected PushButton addRevertButton(String label) {
    revertButton = addButton(label);
      return revertButton;
  }

    protected void addHelpButton(){
    }

    /**
     * The default sheet has only a Close button, wired as cancel. Apply and Revert stay null, so
     * enableButtons skips them.
     */
    protected void addButtons(){
        m_cancelBtn = addButton("Close");
        addHelpButton();
    }

    //Remove all buttons from the button panel
    private void removeButtons(){
  m_buttonPanel.removeAll();
    }

    /**
     * The sheet counts as modified if any page is modified; the flag is recomputed from scratch on
     * each call.
     */
    void updateModifiedPage() {
        m_modified = false;
        for(int i = 0; i < getTabPanel().getPageCount(); i++) {
            OiifdPropertyPage page = (OiifdPropertyPage)getTabPanel().getPage(i).getContent();
            m_modified|= page.isModified();
        }

        enableButtons();
    }

    //Mark the property sheet clean
    protected void resetModified() {
        //set modified flag
        m_modified = false;

        //set modified to false for all pages
        for(int i = 0; i < m_tabPanel.getPageCount(); i++) {

            OiifdPropertyPage page = (OiifdPropertyPage)m_tabPanel.getPage(i).getContent();
            page.setModified(false);

        }

        //disable apply and revert until something changes
        enableButtons();
    }

    //this change individual buttons from enabled to disabled and vice versa
    protected void enableButtons() {
        // Apply and Revert are enabled only while something is modified.
        if (m_applyBtn   != null) {
            m_applyBtn.setEnabled(m_modified);
        }

        if (revertButton != null) {
            revertButton.setEnabled(m_modified);
        }
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        //handle this like a cancel
        cleanup();
    }

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }
}
