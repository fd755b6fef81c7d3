package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.tabPanel.TabPanel;
import oracle.ewt.tabPanel.TabPanelEvent;
import oracle.ewt.tabPanel.TabPanelListener;
import oracle.ewt.tabPanel.TabPanelPage;
import oracle.sysman.oii.oiic.OiicDeinstallSession;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifp.OiifpContentsTabPanel;
import oracle.sysman.oii.oiif.oiifp.OiifpEnvironmentTabPanel;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * This dialog displays a summary of the installed products and a tree view
 * of the installed paths.
 */

public class OiifdInventoryDialog extends BufferedDialog implements ActionListener, TabPanelListener, WindowListener
{
	
	/**
	 * Filled in at the end of the constructor, so doModal must only run on a fully built dialog;
	 * s_toolkit is static and therefore shared by every instance.
	 */
	private static Toolkit s_toolkit = null;
	
	private TabPanel m_mainPage = null;
	private TabPanelPage m_tabInv = null;
	private TabPanelPage m_tabEnv = null;
	
	private LWButton m_btnHelp = null;
	private	LWButton m_btnSaveAs = null;
	private LWButton m_btnClose = null; 	
  /**
   * Fixed dialog size in pixels; the constructor centres a box of exactly this size on the screen.
   */
  private static final int HEIGHT = 450;
  private static final int WIDTH = 450;
  private static final int INSETS = 10;
  private static final int BUTTON_H_GAP = 10;
  private static final int BUTTON_V_GAP = 10;

  private OiifpContentsTabPanel m_contentsTab = null;
  /**
   * Stays null unless initTab builds the environment tab, so every use must check for null.
   */
  private OiifpEnvironmentTabPanel m_grid = null;
  private Frame m_parentFrame = null;
  
  public OiifdInventoryDialog(Frame parentFrame, boolean viewOnly, boolean bDeinstallSession, boolean bShowConfirmation, boolean bShowProgress)
  {

    // Build a dialog
    super(parentFrame, OiixResourceBundle.getString("S_INVENTORY"), true);

    // Built first because createButtonPanel assigns the three button fields that the later code
    // and the listeners compare against.
    LWContainer btnPanel = createButtonPanel();
    // The contents tab has to exist before initTab, which adds it as the first page and reads its
    // inventory.
    m_contentsTab = new OiifpContentsTabPanel(parentFrame, this, viewOnly, bDeinstallSession, bShowConfirmation, bShowProgress);
    m_parentFrame = parentFrame;
    this.addWindowListener(this);

    EwtContainer dlg = new EwtContainer();
    dlg.setLayout(new BorderLayout(INSETS, BUTTON_V_GAP));
    FixedBorderPainter tenPixelMargin = new FixedBorderPainter(INSETS,INSETS,INSETS,INSETS);
    dlg.setBorderPainter(tenPixelMargin);
	
	// The tab panel must exist before initTab, which adds its pages to it.
	m_mainPage = new TabPanel();
	initTab();
	
	setLayout(new BorderLayout(INSETS, BUTTON_V_GAP));
	dlg.add(m_mainPage, BorderLayout.CENTER);	
	dlg.add(btnPanel, BorderLayout.SOUTH);
	add(dlg, BorderLayout.CENTER);

	// Runs after initTab so the mnemonics cover every tab page that was added.
	OiifmMnemonicOps.processMnemonic( m_mainPage);
	
    int maxWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
    int maxHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

    // Centres on the screen, not on the parent; for example a 1024x768 screen gives x = 512 - 225
    // = 287 and y = 384 - 225 = 159.
    int x = (maxWidth / 2) - (WIDTH / 2);
    int y = (maxHeight / 2) - (HEIGHT / 2);	
	
		// Center the dialog on the screen
    setBounds(x, y, WIDTH, HEIGHT);
	this.setBackground(new Color(204,204,204));

	s_toolkit = Toolkit.getDefaultToolkit();	
  } // end of constructor


  /**
   * Convenience form that builds a dialog outside a deinstall session, with confirmation and
   * progress shown.
   */
  public OiifdInventoryDialog(Frame parentFrame, boolean viewOnly)
  {
	  this(parentFrame, viewOnly, false, true, true);
  }
  
  /**
   * Safe to call at any time after construction, because the button is created in the constructor.
   */
  public void enableSave(boolean bEnable)
  {
	if (m_btnSaveAs != null)
	{
	  m_btnSaveAs.setEnabled(bEnable);
	}
  }	
	 
  /**
   * Stand-alone launcher: a frame with one button that opens a view-only dialog.
   */
  public static void main(String args[]) {
  	Frame f = new Frame("Dummy Frame");
  	f.setSize(500, 500);

  	LWButton instProds = new LWButton("Installed Products");

  	f.add(instProds);	
  	instProds.addActionListener(new ActionListener(){
  		public void actionPerformed(ActionEvent e){
  	        OiifdInventoryDialog inv = new OiifdInventoryDialog(f, true);
  	        inv.show();		
  		}
  	});
  	
  	f.show();
   }

  /**
   * This method is called when this dialog is displayed and a button is pressed, e.g., Save As,
   * Help, Close. It then calls the appropriate helper method.
   * @param evt The event to be processed
   */
  public void actionPerformed(ActionEvent evt)
  {

  	if (evt.getSource() == m_btnSaveAs)
	{
  		// Switches the cursor while the save runs; it is set back to 0 below on every path,
  		// including a cancelled file dialog.
  		OiifmCursorUtil.setCursor(3, this);

      FileDialog fd = new FileDialog(m_parentFrame, OiixResourceBundle.getString("S_SAVE_AS_TITLE"));
      fd.setDirectory(System.getProperty("user.home"));
      fd.setMode(FileDialog.SAVE);	
      fd.show();

      // getFile returns null when the user cancels the file dialog, so nothing is written.
      if (null != fd.getFile())
      {
  	    // getDirectory is assumed to end with a separator, so plain concatenation gives a full
  	    // path.
  	    String fileName = fd.getDirectory() + fd.getFile();
  	    // On this platform, if the file already exists then confirmFileOverWrite()
  	    // prompts user for confirmation
  	    boolean bWriteToFile = true;
  	    // Only on platform 46 is the overwrite prompt shown here; elsewhere an existing file is
  	    // overwritten without asking.
  	    if(OiixPlatform.getCurrentPlatform() == 46)
  	    {
			bWriteToFile = confirmFileOverWrite(fileName);
  	    }
		
		// User can write output to the file only if bWriteToFile is true.
	    if (bWriteToFile)
	    {
  	      try
          {
            // Opening the stream creates the file or truncates an existing one, which is why the
            // overwrite check has to come first.
            FileOutputStream fos = new FileOutputStream(fileName);
            PrintWriter writer = new PrintWriter(fos);
			//The contents tab contains the tree view of the inventory.
			m_contentsTab.saveAs(writer);
			//The environment tab exists only on some platforms.
			if (null != m_grid)
			{
				m_grid.saveAs(writer);				
			}
  		    // Buffered text reaches the file only on flush or close; if saveAs throws, the writer
  		    // is left open.
  		    writer.flush();
	        writer.close();
          }
          catch (FileNotFoundException e)
          {
  		    // PrintWriter hides its own write errors, so in practice only a failure to open the
  		    // file reaches this alert.
  		    showFileSavingErrorAlert(fileName);
          }
  		  catch (IOException e)
  		  {
            showFileSavingErrorAlert(fileName);
          }
        }
  	  }
  	  OiifmCursorUtil.setCursor(0, this);

  	  // Give the focus back to the Save As button
  	  m_btnSaveAs.requestFocus();
	
	}
	else if (evt.getSource() == m_btnHelp )
	{
    // Default help topic; it is replaced only when the environment tab is the one selected.
    String v_sKey = "OiifdInventoryDlg";
		TabPanelPage page = m_mainPage.getSelectedPage();
		Object oSelectedTab = page.getContent(); 
		if (oSelectedTab instanceof OiifpEnvironmentTabPanel)
			 v_sKey = "OiifdHomeSelector";
    
		OiixHelp.displayInstHelp(v_sKey);               
	}
	else if (evt.getSource() == m_btnClose)
	{
	 	// Hides the dialog without disposing it, so the same instance can be shown again.
	 	setVisible(false);
	}
	
  } // end of method

  /**
   * This private helper method prints out a file saving error alert message
   * @param fileName The name of the file to that had an error
   * @see OiifmAlert
   */
  private void showFileSavingErrorAlert(String fileName) {
  	String[] args = new String[1];
  	args[0] = fileName;
  	String sMsg = OiixResourceBundle.getString("S_ERR_SAVE_FILE");
  	sMsg = MessageFormat.format(sMsg, args);
  	OiifmAlert.displayError(sMsg);
  	
  }

  /**
   * This private helper method confirms if a file overwrite needs to happen when
   * we are saving the file
   * @param fileName The name of the file to be saved
   * @see OiifmAlert
   */
  private boolean confirmFileOverWrite(String fileName) {
  	
  	boolean bWriteToFile = true;
  	
  	File invSaveFile = new File(fileName);
  	if(invSaveFile.exists())
	{
	// The alert's return value is 1 when the user chooses to overwrite; any other value means the
	// file is kept.
	int userChoice = 0;
	String message = OiixResourceBundle.getString("S_WARNING_SAVE_FILE_EXISTS");
		
	// The numeric arguments pick the alert's style and buttons; the code here relies only on the
	// returned choice being 1 for an overwrite.
	userChoice = OiifmAlert.displayAlert(
          OiixResourceBundle.getString("S_WARNING"), message,
          OiifmAlert.ICON_CAUTION,
          3, 1, 10);
		  
	// If user clicked on 'No' then we don't overwrite the file
	if(userChoice == 1)
	{
		bWriteToFile = true;
	}
	else
	{
		bWriteToFile = false;
	}
	}

  	return bWriteToFile;
  }	
/**
 * Create the contents tab and, on some platforms, the environment tab
 */
  private void initTab()
  {
	m_tabInv = new TabPanelPage(m_contentsTab, OiixResourceBundle.getString("S_CONTENTS_TAB_TITLE"));
	m_mainPage.addPage(m_tabInv);
	
        // The environment tab is added only for platforms in group -3, and only then is m_grid
        // non-null.
        int curPlatId = OiixPlatform.getCurrentPlatform();  
        int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

        if (curPlatGroup == -3)
        {
	  OiiiInstallInventory inv = m_contentsTab.getInventory();
	  m_grid = new OiifpEnvironmentTabPanel(inv);
	  m_tabEnv = new TabPanelPage(m_grid, OiixResourceBundle.getString("S_ENVIRONMENT_TAB_TITLE"));
	  m_mainPage.addPage(m_tabEnv);
        }	  

	m_mainPage.setBackground(new Color(204,204,204));
	m_mainPage.addTabPanelListener(this);
	
  }
	  /**
   * This Method is used to construct the button panel for the inventory screen
   * 
   * @return LWContainer - the container for the buttons
   */
  private LWContainer createButtonPanel() {
    LWContainer buttonPanel = new LWContainer();
    // Four columns: Help, a hidden spacer, Save As and Close, so the spacer pushes Help away from
    // the other two.
    GridLayout gLayout = new GridLayout(1, 4, BUTTON_H_GAP, BUTTON_V_GAP);
    buttonPanel.setLayout(gLayout);
  	m_btnHelp = new LWButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
  	m_btnHelp.addActionListener(this);
  	// Help stands alone, so it gets both end styles; Save As and Close share one pair of ends
  	// between them.
  	m_btnHelp.setLeftmost(true);
  	m_btnHelp.setRightmost(true);
  	buttonPanel.add(m_btnHelp);

    // The invisible button still takes up a grid cell and serves only as spacing.
    PushButton dummyBtn = new PushButton();
    dummyBtn.setVisible(false);
    buttonPanel.add(dummyBtn);

  	m_btnSaveAs = new LWButton(OiixResourceBundle.getString("S_SAVE_AS_BUTTON"));
  	m_btnSaveAs.addActionListener(this);
  	m_btnSaveAs.setLeftmost(true);
  	buttonPanel.add(m_btnSaveAs);
  	
  	m_btnClose = new LWButton(OiixResourceBundle.getString("S_CLOSE_BUTTON"));
  	m_btnClose.addActionListener(this);
  	m_btnClose.setRightmost(true);
  	buttonPanel.add(m_btnClose);

    OiifmMnemonicOps.processMnemonic( buttonPanel);	
	
    return buttonPanel;
  }	
	  
	  
	/* If the environment tab is selected then it is refreshed. If the
     * contents tab is chosen then we don't need to do anything.
     */
	public void tabPanelSelectionChanged(TabPanelEvent event) {

	    // Only the environment page is refreshed on selection, so it shows current data each time
	    // it is opened.
	    Component comp = event.getPage().getContent();

		if(comp instanceof OiifpEnvironmentTabPanel) {
			((OiifpEnvironmentTabPanel) comp).refresh();
		}
	}
	  
	public void tabPanelSelectionChanging(TabPanelEvent event) {}
	public void windowActivated(WindowEvent e){};
	public void windowClosed(WindowEvent e){};
  
	/**
	 * Closing the window only hides it, just like the Close button.
	 */
	public void windowClosing(WindowEvent e){
		setVisible(false);
	};
  
	public void windowDeactivated(WindowEvent e){};
	public void windowDeiconified(WindowEvent e){};
	public void windowIconified(WindowEvent e){};
	public void windowOpened(WindowEvent e){};
	
	
	/**
	 * Shows the dialog when the argument is true; when modal, setVisible blocks until the dialog
	 * is hidden and then tidies up the remove dialog.
	 */
	public void doModal(boolean p_bVisible)
	{
    // The tree is built before showing, so it reflects the inventory as it is now.
    m_contentsTab.prepareInvTree();
		OiifmKeyActionConverter keyActionConverter = new OiifmKeyActionConverter(m_btnClose, m_btnHelp, this);
    // This should route all key events to this actionlistener on this frame.
    keyActionConverter.setActionListener(this);
	  // Modality is set before setVisible, because setVisible is the call that blocks for a modal
	  // dialog.
	  setModal(p_bVisible);	
	  if(p_bVisible)
      s_toolkit.beep();

    this.setVisible(p_bVisible);

    m_contentsTab.disposeRemoveDlg();
	}
	
	public void setDelSession(OiicDeinstallSession delSession)
	{
  	m_contentsTab.setDelSession(delSession);	
	}	
	
  public Vector getDeinstallComps()
  {
  	return m_contentsTab.getDeinstallComps();
  }
} // end of class OiifdInventoryDialog
