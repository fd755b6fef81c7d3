/*
 * Builds the wizard panel where the user picks the install source: an editable combo box lists the
 * session's staging-area and publishing-server URLs, and a browse button opens a file dialog
 * limited to products.xml. createPanelElements must run first, because it sets m_vo, m_srcCfgs,
 * the word wrapper and the bold font, and it creates the combo box that getSourceLocation,
 * setSourceLocation and onFromBrowse read. Button clicks arrive through actionPerformed, which
 * sends browse clicks to onFromBrowse and about clicks to the wizard dialog. dispose releases the
 * file dialog and drops the references.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import oracle.ewt.button.PushButton;
import oracle.ewt.comboBox.ComboBox;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmTitlePanel;
import oracle.sysman.oii.oiif.oiifw.OiifwNavigationPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwSHLocWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiig.OiigSourceConfigs;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The panel listens to its own buttons, and it also acts as the filename filter it installs on the
 * browse dialog.
 */
public class OiifpSHLocPanel extends OiifpWizPanel
  implements ActionListener, FilenameFilter
{
  private static final boolean s_debug = false;
  private static final int s_debugCategory = 256;

  private final int	CONTENT_GAP = 3;        // gap from content to controls in the panel
  private final int PANEL_GAP = 10;	     // gap between the panels
  private final int BUTTON_VGAP = 10;

  // hold old source location when up-refresh is performed
  private String	m_strSourceLocationOld = null;

  // panel components
  private PushButton	m_fromBrowse = null;
  /**
   * The combo box is editable, and its selected item, after trimming, is the value
   * getSourceLocation returns.
   */
  private ComboBox	 m_fromCombo = null;

  // wizard dialog
  private transient OiifwWizDialog m_wd;

  // from inventory
  private OiiiInstallInventory m_inventory = null;

  // file dialog for from
  private FileDialog m_fromBrowseDlg = null;

  // font
  private Font m_fontBold = null;
  private TextWrapper m_twrap = null;

  private OiigSourceConfigs m_srcCfgs = null;

  private OiisVariableOwner m_vo = null;

  /**
   * Starts as 'T' and is set to 'N' by createPanelElements.
   */
  private char m_cIsPanelDirty = 'T';

public OiifpSHLocPanel()
{
  super(oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_SH_LOC"));
}

public void createPanelElements()
{
  OiifwSHLocWCDE shLocWcde = (OiifwSHLocWCDE) m_wcde;

  // m_vo and m_srcCfgs must be set before createFromPanel runs below, because addSrcsToFromCombo
  // reads m_srcCfgs.
  m_vo = shLocWcde.getVarOwner();

  m_srcCfgs = m_vo.getSession().getSourceConfigs();

  m_cIsPanelDirty = 'N';

  // Get the from location specified in the command-line (if any)
  m_vo.getVariable("FROM_LOCATION");

  // The target inventory is looked up only when this variable's advice flag is true; otherwise
  // m_inventory stays null, and it also stays null when the area inventory is not an
  // OiiiInstallInventory.
  OiisVariable invLoc = m_vo.getVariable("INVENTORY_LOCATION");
  //Get the target inventory
  if (invLoc.getAdvice())
  {
    OiiiTargetAreaControl invAreaControl = OiiiInstallAreaControl.getInventoryAreaControl();
    if (invAreaControl!=null)
    {
      OiiiAreaInventory areaInventory = invAreaControl.getAreaInventory();

      if (areaInventory instanceof OiiiInstallInventory)
      {
        m_inventory = (OiiiInstallInventory) areaInventory;
	if (OiixInstallUtil.isDebug())
          OiiolTextLogger.appendText("OiifpSHLocPanel::**Is instance of InstallInventory");
      }
      else
      {
	if (OiixInstallUtil.isDebug())
          OiiolTextLogger.appendText("OiifpSHLocPanel::**Is not InstallInventory");
      }
    }
  }

  // The wrapper and bold font must exist before createFromPanel, which uses them for the prompt
  // and the title label.
  m_twrap = WordWrapper.getTextWrapper();

  final String sDefFontLabel = OiixResourceBundle.getFont();

  m_fontBold = new Font(sDefFontLabel, OiixLanguage.getFontStyle(Font.BOLD), 14);

  dlgPanel.setLayout(new BorderLayout(0,0));
    
  // --------------- top: from panel, bottom: options panel -------------

  final LWContainer locPanel = new LWContainer(new GridLayout(2, 1));

  // An empty location makes createFromPanel select the combo's first entry, if there is one.
  final LWContainer fromPanel = createFromPanel("");
  

  // GridLayout(2, 1) holding one child gives the from panel the top half of the centre area.
  locPanel.add(fromPanel);

  dlgPanel.add(locPanel, "Center");
 
  final LWContainer oPanel = new LWContainer(new BorderLayout(0, 0));
  // Putting the options panel East inside the South container places the about button at the
  // bottom right.
  oPanel.add(createOptionsPanel(), "East");
  
  dlgPanel.add(oPanel, "South");

  // This cast assumes the active interface manager is the graphical one.
  OiifmGraphicInterfaceManager ogim = (OiifmGraphicInterfaceManager)(OiicSessionInterfaceManager.getInterfaceManager());

  OiifwWizDialog wd = ogim.getWizardDialog();

  // The wizard dialog is switched to editable, Exit, Next and View are enabled and Install is
  // disabled.
  wd.setViewOnly(false);
  wd.setNavButtonState(OiifwNavigationPanel.EXIT_BTN, true);
  wd.setNavButtonState(OiifwNavigationPanel.NEXT_BTN, true);
  wd.setNavButtonState(OiifwNavigationPanel.VIEW_BTN, true);
  wd.setNavButtonState(OiifwNavigationPanel.INSTALL_BTN, false);

  // Re-lays out the panel after all components have been added.
  validate();
  
}

private LWContainer createFromPanel(java.lang.String from) 
{
  LWLabel bodyLabel;
  MultiLineLabel promptLabel;
  GridBagConstraints gbc;

  String curPrompt;
  
  final LWContainer dPanel;

  LWContainer aPanel = new LWContainer(new BorderLayout(0, 0));

  String prompt = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_FROM");
  bodyLabel = new LWLabel(prompt);
  bodyLabel.setFont(m_fontBold);

  LWContainer pPanel = new LWContainer(new BorderLayout(0, 0));

  OiifmTitlePanel titlePanel = new OiifmTitlePanel(bodyLabel, pPanel);
  
  aPanel.add(titlePanel, "Center");

  String sPromptTag = (OiicPullSession.isLangAddonMode()) ?
		"OIIFP1009" : "S_FROM_PROMPT";
  prompt = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", sPromptTag);
  promptLabel = new MultiLineLabel(m_twrap, prompt);
  
  promptLabel.setPreferredAspectRatio(0.0f);
  
  pPanel.add(promptLabel, "North");

  // create data entry panel
  dPanel = new LWContainer();

  GridBagLayout gridbag = new GridBagLayout();
  dPanel.setLayout(gridbag);

  pPanel.add(dPanel, "Center");

  // generic constraints
  gbc = new GridBagConstraints();
  // These constraints are shared by the label and the field panel; gridheight 0 equals
  // GridBagConstraints.REMAINDER, so both cells span to the last row.
  gbc.insets = new Insets(CONTENT_GAP, 0, CONTENT_GAP, CONTENT_GAP);
  gbc.anchor = GridBagConstraints.NORTHWEST;
  gbc.fill = GridBagConstraints.HORIZONTAL;
  gbc.weightx = 0.005;
  gbc.weighty = 0.99;
  gbc.gridwidth = 1;
  gbc.gridheight = 0;
  
  //from path label
  curPrompt = oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_FROM_PATH_LABEL");
  final LWLabel locLabel = new LWLabel(curPrompt);

  gridbag.setConstraints(locLabel,gbc);
  dPanel.add(locLabel);

  // The field panel gets weight 0.99 against the label's 0.005, so nearly all extra width goes to
  // the combo and button; REMAINDER ends the row.
  gbc.weightx = 0.99;
  gbc.gridwidth = GridBagConstraints.REMAINDER; //last in row

  final LWContainer fieldPanel = new LWContainer();
  final GridBagLayout fieldGridbag = new GridBagLayout();
  fieldPanel.setLayout(fieldGridbag);

  gridbag.setConstraints(fieldPanel,gbc);
  dPanel.add(fieldPanel);
 
  // In the inner grid the combo (weight 0.98) stretches, while the browse button (0.01) keeps
  // roughly its preferred width at the right.
  final GridBagConstraints fieldGbc = new GridBagConstraints();
  fieldGbc.insets = new Insets(0, 0, CONTENT_GAP, CONTENT_GAP);
  fieldGbc.anchor = GridBagConstraints.NORTHWEST;
  fieldGbc.fill = GridBagConstraints.HORIZONTAL;
  fieldGbc.weightx = 0.98;
  fieldGbc.gridwidth = 1;

  //from combo box
  m_fromCombo = new ComboBox(true);
  // The combo must be filled before the selection step below, or index 0 would not exist.
  addSrcsToFromCombo();

  // Select the given location, or the first entry when none is given
  from = (null != from) ? from.trim() : "";
  // For example, "  " trims to "", so item 0 is selected when the list is non-empty and nothing is
  // selected when it is empty.
  if (0 >= from.length()) { 
    if (m_fromCombo.getItemCount() > 0) comboSelect(m_fromCombo, 0);
  } else {
    comboSelect(m_fromCombo, from);
  }

  fieldGridbag.setConstraints(m_fromCombo,fieldGbc);
  fieldPanel.add(m_fromCombo);
  
  // Associates the label with the combo box.
  locLabel.setLabelFor(m_fromCombo);
  
  // from browse button
  
  fieldGbc.weightx = 0.01;
  fieldGbc.gridwidth = GridBagConstraints.REMAINDER;
  fieldGbc.anchor = GridBagConstraints.NORTHEAST;
  
  final String browseLabel = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_FROM_BROWSE_BUTTON");
  m_fromBrowse = new PushButton(browseLabel);
  
  m_fromBrowse.setEnabled(true);
  m_fromBrowse.setFocusable(true);
 	
  m_fromBrowse.addActionListener(this);
 
  m_fromBrowse.setRightmost(true);
  m_fromBrowse.setVisible(true);
  
  fieldGridbag.setConstraints(m_fromBrowse, fieldGbc);
  fieldPanel.add(m_fromBrowse);

  return aPanel;
}


// add products.xml sources that are stored in srcCfgs to the fromCombo.
// it adds staging areas, too.
private void addSrcsToFromCombo()
{
  // Clearing first keeps repeated calls from duplicating entries; staging areas are added before
  // publishing servers, each in the order the source configs return them.
  m_fromCombo.removeAll();

  Vector stgs = m_srcCfgs.getStgAreaURLs();
  {
    int numStgs = stgs.size();

    for (int i=0; i<numStgs; ++i)
    {
      m_fromCombo.add((String)stgs.elementAt(i));
    }
  }

  Vector svrs = m_srcCfgs.getPubSvrURLs();
  {
    int numSvrs = svrs.size();

    for (int i=0; i<numSvrs; ++i)
    {
      m_fromCombo.add((String)svrs.elementAt(i));
    }
  }
}

/**
 * Builds a one-button column holding the about button; m_aboutButton is set here and compared
 * against in actionPerformed.
 */
private LWContainer createOptionsPanel()
{
  LWContainer bPanel = new LWContainer();
  
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  
  // The bottom inset of PANEL_GAP separates the button from the panel's lower edge.
  c.insets.bottom = PANEL_GAP;
  c.weightx = 1.0;
  c.fill = GridBagConstraints.HORIZONTAL;
  c.gridwidth = GridBagConstraints.REMAINDER; //last in row
  
  bPanel.setLayout(gridbag);
  
  final String aboutLabel = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_ABOUT_BUTTON");
  m_aboutButton = new PushButton(aboutLabel);
  
  m_aboutButton.setEnabled(true);
  m_aboutButton.setFocusable(true);
  m_aboutButton.setLeftmost(true);
  m_aboutButton.setRightmost(true);
  
  c.weighty = 0.90;
  c.anchor = GridBagConstraints.SOUTHWEST;
  gridbag.setConstraints(m_aboutButton, c);

  m_aboutButton.addActionListener(this);
  m_aboutButton.setVisible(true);
  
  bPanel.add(m_aboutButton);
  
  return bPanel;
}

public void setWizDialog(OiifwWizDialog wd)
{
  m_wd = wd;
}


/**
 * handles the browse and about buttons
 */
public void actionPerformed(java.awt.event.ActionEvent event) 
{
  Object source = event.getSource();
  Component comp;
	
  // The wait cursor stays on for the whole handler, including the time the browse dialog is shown,
  // and is restored to the default afterwards.
  OiifmCursorUtil.setCursor(waitCursor, this);
	
  if (source == m_fromBrowse)  
  {
    onFromBrowse();	
  } 
  else if (source == m_aboutButton) 
  {
    getWizDialog().onAbout(false);
  }
	
  OiifmCursorUtil.setCursor(defCursor, this);
	
  // Focus returns to the button that was clicked.
  if (source instanceof Component)
  {
    comp = (Component) source;
    comp.requestFocus();
  }
}


/**
 * Method to handle from browse button pressed
 */
private synchronized void onFromBrowse()
{
  String	sFile;

  // The dialog is created once and reused, so later browses keep their state.
  if (m_fromBrowseDlg == null)
  {
    final String	sFromLabel = 
      oracle.sysman.oii.oiix.OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_FROM");

    m_fromBrowseDlg = new FileDialog(WindowUtils.parentFrame(this), sFromLabel, FileDialog.LOAD);

    // keep the dialog hidden until it is needed
    m_fromBrowseDlg.setVisible(false);
  }

  // if already visible, do this
  if (m_fromBrowseDlg.isVisible())
  {
    // A dialog that is already showing is brought forward instead of being set up again.
    m_fromBrowseDlg.toFront();
    return;
  }

  WindowUtils.centerWindow(m_fromBrowseDlg, WindowUtils.parentFrame(this));

  m_fromBrowseDlg.setFilenameFilter(this);
  m_fromBrowseDlg.setFile("products.xml");
  // Selects the current location again in its trimmed form before reading it back.
  comboSelect(m_fromCombo, getSourceLocation());
  
  sFile = m_fromCombo.getSelectedItem();

  // With nothing selected, the browse starts from the JVM's working directory.
  if (null == sFile)
  {
    sFile = System.getProperty("user.dir");
  }
  
  // A directory path is used as it is; anything else gives its parent, so
  // "/stage/Disk1/products.xml" starts in "/stage/Disk1", and a bare name such as "foo" has no
  // parent, which leaves the dialog's directory unchanged.
  final File curFile = new File(sFile);

  // Extract the directory path from the selected path
  String dirLoc = (curFile.isDirectory()) ?
    curFile.getPath() : curFile.getParent();

  if (null != dirLoc) {
    m_fromBrowseDlg.setDirectory(dirLoc);
  }

  // Show the dialog
  m_fromBrowseDlg.setVisible(true);

  // Cancelling leaves getFile null, so the combo stays untouched; otherwise the selected value is
  // the directory string followed directly by the file name.
  if ((null != m_fromBrowseDlg.getDirectory()) &&
    (null != m_fromBrowseDlg.getFile()))
  {
    comboSelect(m_fromCombo, 
      m_fromBrowseDlg.getDirectory() + m_fromBrowseDlg.getFile());
  }
}

/**
 * Only the exact, case-sensitive name products.xml passes, and a null name is rejected.
 */
public boolean accept(File dir, String name)
{
  return (null != name) ? (name.equals("products.xml")) : false;
}

/**
 * Method to get source location
 * @returns String		Source location
 */
public String getSourceLocation()
{
  // Returns null when nothing is selected; otherwise returns the selection with surrounding blanks
  // removed.
  String sLocation = m_fromCombo.getSelectedItem();

  return (null != sLocation) ? sLocation.trim() : null;
}

/**
 * Method to set source location
 * @returns 			none
 */
public void setSourceLocation(String from)
{
  // The previous location is recorded both here and in the session before the combo is changed.
  m_strSourceLocationOld = from;

  m_vo.getSession().setOldSourceLocation(from);

  comboSelect(m_fromCombo, from);
}

/**
 * Each null check lets this run before createPanelElements or after dispose without failing.
 */
public void updateEnabledComponentsStatus(boolean bButtonStatus)
{
  super.updateEnabledComponentsStatus(bButtonStatus);

  // browse button
  if (null != m_fromBrowse) 
  {
    m_fromBrowse.setFocusable(bButtonStatus);
    m_fromBrowse.setEnabled(bButtonStatus);
  }

  // file dialog for from
  if (null != m_fromBrowseDlg) 
  {
    m_fromBrowseDlg.setEnabled(bButtonStatus);
  }
  
  if (null != m_fromCombo) 
  {
    m_fromCombo.setEnabled(bButtonStatus);
  }  
}

/**
 * After this, getSourceLocation, setSourceLocation and the browse handler must not be called,
 * because the combo and the variable owner are null.
 */
public void dispose()
{
  m_vo       = null;
  m_inventory = null;
  m_wd = null;
  m_fromBrowse = null;
  if (null != m_fromBrowseDlg)
  {
    m_fromBrowseDlg.dispose();
    m_fromBrowseDlg = null;
  }
  m_fromCombo = null;
}

}
