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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.ewt.button.PushButton;
import oracle.ewt.comboBox.ComboBox;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifd.OiifdPubPS;
import oracle.sysman.oii.oiif.oiifj.OiifjDirectoryDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmTitlePanel;
import oracle.sysman.oii.oiif.oiifw.OiifwInstLocWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwNavigationPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiig.OiigAuthDetails;
import oracle.sysman.oii.oiig.OiigServerConfig;
import oracle.sysman.oii.oiig.OiigSourceConfigs;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgEnvironment;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Wizard panel for choosing the source (FROM) and destination (TO) locations
 * of the installation.
 */
public class OiifpWizLocPanel extends OiifpWizPanel implements
    ActionListener,
    FilenameFilter,
    ItemListener,
    TextListener
{
  /*
   * Section of static fields.
   */

  private final static boolean s_debug = false;

  private final static int s_debugCategory = 256;

  private final int CONTENT_GAP = 3;

  private final int PANEL_GAP = 10;

  private final int BUTTON_VGAP = 10;

  private String m_strSourceLocationOld = null;

  private String m_strHomeNameOld = null;

  private String m_strHomeLocationOld = null;

  private boolean m_stgMode = false;

  /*
   * Section of instance fields.
   */

  /**
   * Browse button for the FROM source location.
   *
   * @dispose Just null it.
   */
  private PushButton m_fromBrowse = null;

  /**
   * The FROM source location as a ComboBox.
   *
   * @dispose Just null it.
   */
  private ComboBox m_fromCombo = null;

  private boolean m_bLoginStuffAdded = false;

  /**
   * The FROM login status as a static label.
   *
   * @dispose Just null it.
   */
  private LWLabel m_loginStatus = null;

  /**
   * Opens the login settings dialog for the selected publishing server.
   *
   * @dispose Just null it.
   */
  private PushButton m_settingsBtn = null;

  private OiifpHomePanel m_oOracleHomePanel = null;

  private OiifpHomePanel m_oApplTopPanel = null;

  /**
   * The WizardDialog for which this panel is used.
   */
  private transient OiifwWizDialog m_wd;

  /**
   * The installation inventory in which to register.
   */
  private OiiiInstallInventory m_inventory = null;

  /**
   * Used to select the FROM location.
   *
   * Created the first time onFromBrowse() is called. Once created, it's only
   * hidden and made visible as needed for later browse ops.
   *
   * @dispose Dispose it.
   */
  private FileDialog m_fromBrowseDlg = null;

  /**
   * Font used to separate and bold the section labels (FROM and TO) in the
   * panel.
   */
  private Font font_bold = null;

  private TextWrapper twrap = null;

  /**
   * An array of the Oracle Homes known to the inventory or to the operating
   * system.
   */
  private OiiiOracleHomeInfo[] m_ohi = null;

  /**
   * File system implementation used for comparing locations.
   */
  private OiipgFileSystem m_pgFS = null;

  /**
   * The pre-parsed per-session server configuration settings.
   */
  private OiigSourceConfigs m_srcCfgs = null;

  private OiisVariableOwner m_vo = null;

  private char m_cIsPanelDirty = 'N';

  private boolean m_bShowAppltop = false;

  /**
   * Constructor.
   */
  public OiifpWizLocPanel()
  {
    super(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                       "S_FILE_LOC"));

    m_pgFS = new OiipgFileSystem();
  }

  /**
   * Creates the basic components in the panel.
   */
  public void createPanelElements()
  {
    // m_wcde must be an OiifwInstLocWCDE. m_vo and m_srcCfgs have to be set before the FROM and TO
    // panels are built, because combo filling and home lookups read them.
    OiifwInstLocWCDE ilwcde = (OiifwInstLocWCDE) m_wcde;
    m_bShowAppltop = ilwcde.isShowApplTop();
    m_vo = ilwcde.getVarOwner();
    m_srcCfgs = m_vo.getSession().getSourceConfigs();
    // Reset so that isPanelDirty recomputes after this rebuild.
    m_cIsPanelDirty = 'N';

    OiisVariable invLoc = m_vo.getVariable("INVENTORY_LOCATION");
    // m_inventory is assigned only when the INVENTORY_LOCATION variable's advice is set and the
    // area inventory is an install inventory. Otherwise it stays as it was, and home code treats a
    // null inventory as having no homes and no name clashes.
    if (invLoc.getAdvice())
    {
      OiiiTargetAreaControl invAreaControl = OiiiInstallAreaControl
          .getInventoryAreaControl();
      if (invAreaControl != null)
      {
        OiiiAreaInventory areaInventory = invAreaControl.getAreaInventory();
        if (areaInventory instanceof OiiiInstallInventory)
        {
          m_inventory = (OiiiInstallInventory) areaInventory;
          if (OiixInstallUtil.isDebug())
          {
            OiiolTextLogger.appendText("OiifpWizLocPanel::**Is instance of InstallInventory");
          }
        }
        else
        {
          if (OiixInstallUtil.isDebug())
          {
            OiiolTextLogger.appendText("OiifpWizLocPanel::**Is not InstallInventory");
          }
        }
      }
    }

    // The wrapper and bold font must exist before createFromPanel and createToPanel, which use
    // them.
    this.twrap = WordWrapper.getTextWrapper();
    this.font_bold = new Font(OiixResourceBundle.getFont(), OiixLanguage
        .getFontStyle(Font.BOLD), 14);

    this.dlgPanel.setLayout(new BorderLayout(0, 0));

    // Two rows of a GridLayout give the FROM and TO halves equal height.
    LWContainer locPanel = new LWContainer(new GridLayout(2, 1));

    LWContainer fromPanel = createFromPanel("");
    locPanel.add(fromPanel);
    // The home panels call refreshCombos from their constructor, which needs m_vo, m_inventory and
    // m_pgFS already set.
    LWContainer toPanel = createToPanel("");
    locPanel.add(toPanel);

    this.dlgPanel.add(locPanel, BorderLayout.CENTER);

    LWContainer oPanel = new LWContainer(new BorderLayout(0, 0));
    oPanel.add(createOptionsPanel(), BorderLayout.EAST);
    this.dlgPanel.add(oPanel, BorderLayout.SOUTH);

    OiifmGraphicInterfaceManager ogim = (OiifmGraphicInterfaceManager) OiicSessionInterfaceManager
        .getInterfaceManager();
    OiifwWizDialog wd = ogim.getWizardDialog();
    wd.setViewOnly(false);
    wd.setNavButtonState(OiifwNavigationPanel.EXIT_BTN, true);
    wd.setNavButtonState(OiifwNavigationPanel.NEXT_BTN, true);
    wd.setNavButtonState(OiifwNavigationPanel.VIEW_BTN, true);
    wd.setNavButtonState(OiifwNavigationPanel.INSTALL_BTN, false);
    validate();
  }

  /**
   * Creates the border panel with title and information.
   */
  private LWContainer createFromPanel(String from)
  {
    LWContainer aPanel = new LWContainer(new BorderLayout(0, 0));

    String prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_FROM");
    LWLabel bodyLabel3 = new LWLabel(prompt);
    bodyLabel3.setFont(this.font_bold);

    LWContainer pPanel = new LWContainer(new BorderLayout(0, 0));
    OiifmTitlePanel titlePanel = new OiifmTitlePanel(bodyLabel3, pPanel);
    aPanel.add(titlePanel, BorderLayout.CENTER);

    prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                          "S_FROM_PROMPT");
    MultiLineLabel promptLabel = new MultiLineLabel(this.twrap, prompt);
    promptLabel.setPreferredAspectRatio(0f);
    pPanel.add(promptLabel, BorderLayout.NORTH);

    LWContainer dPanel = new LWContainer();
    GridBagLayout gridbag = new GridBagLayout();
    dPanel.setLayout(gridbag);
    pPanel.add(dPanel, BorderLayout.CENTER);
    GridBagConstraints c = new GridBagConstraints();

    /* Inner FROM panel, holds FROM Source Location row. */
    c.insets = new Insets(3, 0, 3, 3);
    c.anchor = GridBagConstraints.NORTHWEST;
    c.weightx = .01;
    c.weighty = .98;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    // Label:
    String locStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_FROM_PATH_LABEL");
    LWLabel locLabel = new LWLabel(locStr);
    gridbag.setConstraints(locLabel, c);
    dPanel.add(locLabel);
    // Combo:
    c.weightx = .98;
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.fill = GridBagConstraints.HORIZONTAL;

    this.m_fromCombo = new ComboBox();
    addSrcsToCombo(m_fromCombo);
    // Select the passed string in the combo box if loaded from wizard file.
    from = (null != from ? from.trim() : "");
    // A null or blank value selects the first combo item, if there is one; an empty combo is left
    // without a selection.
    if (0 >= from.length())
    {
      if (m_fromCombo.getItemCount() > 0)
      { // Make sure combo has items
        comboSelect(m_fromCombo, 0); // Select the 1st item in the list.
      }
    }
    else
    { // Select that item in the list, insert it and select it if not there.
      comboSelect(m_fromCombo, from);
    }

    m_fromCombo.addTextListener(this);
    m_fromCombo.addItemListener(this);
    gridbag.setConstraints(m_fromCombo, c);
    dPanel.add(m_fromCombo);
    locLabel.setLabelFor(this.m_fromCombo);
    // Button:
    c.weightx = .01;
    c.gridwidth = GridBagConstraints.REMAINDER;
    String buttonText = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                     "S_FROM_BROWSE_BUTTON");
    this.m_fromBrowse = new PushButton(buttonText);
    this.m_fromBrowse.setEnabled(true);
    this.m_fromBrowse.setFocusable(true);
    this.m_fromBrowse.addActionListener(this);
    this.m_fromBrowse.setRightmost(true);
    this.m_fromBrowse.setVisible(true);

    gridbag.setConstraints(this.m_fromBrowse, c);

    dPanel.add(this.m_fromBrowse);

    // Whether the login row exists is fixed here for the panel's lifetime. Deleting every server
    // later does not remove it.
    m_bLoginStuffAdded = pubSvrInList();
    if (m_bLoginStuffAdded)
    {
      LWContainer ePanel = new LWContainer();
      gridbag = new GridBagLayout();
      ePanel.setLayout(gridbag);
      pPanel.add(ePanel, BorderLayout.SOUTH);
      // And the status row itself:
      c = new GridBagConstraints();
      // Status line
      c.weightx = 0.4;
      c.gridwidth = 1;
      this.m_loginStatus = new LWLabel("", 40);
      gridbag.setConstraints(this.m_loginStatus, c);
      ePanel.add(this.m_loginStatus);

      // Link for login settings dialog to the right of the status line:
      c.weightx = 0.3;
      c.gridwidth = GridBagConstraints.RELATIVE;
      LWContainer emptySpace = new LWContainer();
      gridbag.setConstraints(emptySpace, c);
      ePanel.add(emptySpace);
      c.weightx = 0.3;
      c.gridwidth = GridBagConstraints.REMAINDER;
      buttonText = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                "S_CHG_LOGIN_SETTINGS");
      this.m_settingsBtn = new PushButton(buttonText);
      this.m_settingsBtn.setEnabled(true);
      this.m_settingsBtn.addActionListener(this);
      this.m_settingsBtn.setLeftmost(true);
      this.m_settingsBtn.setRightmost(true);
      this.m_settingsBtn.setVisible(true);

      gridbag.setConstraints(this.m_settingsBtn, c);
      ePanel.add(this.m_settingsBtn);

      calcLoginStatus();
    }

    return aPanel;
  }

  private boolean pubSvrInList()
  {
    /* If the vector is not empty, the pub svr is in the list. */
    return !m_srcCfgs.getPubSvrURLs().isEmpty();
  }

  private void addSrcsToCombo(ComboBox fromCombo)
  {
    // This clears m_fromCombo, not the parameter; every caller shown passes m_fromCombo. Staging
    // areas are listed before publishing servers.
    clearList();

    /* Now add stg areas... */
    Vector stgs = m_srcCfgs.getStgAreaURLs();
    int numStgs = stgs.size();
    for (int i = 0; i < numStgs; i++)
    {
      fromCombo.add((String) stgs.elementAt(i));
    }

    /* and pub svrs... */
    Vector svrs = m_srcCfgs.getPubSvrURLs();
    int numSvrs = svrs.size();
    for (int i = 0; i < numSvrs; i++)
    {
      fromCombo.add((String) svrs.elementAt(i));
    }
  }

  /**
   * Determines the appropriate login status for the current combo box setting.
   * <P>
   * Only for pub svrs in the From combo box is a login status needed.
   */
  public void calcLoginStatus()
  {
    /* Don't do anything unless the login controls were added... */
    if (!m_bLoginStuffAdded)
    {
      // The status label and settings button exist only when publishing servers were configured at
      // creation. Item and text events call in here regardless, so this guard keeps them off null
      // fields.
      return;
    }

    /* OK, we have a live one... go get the status... */
    boolean bKnownStgArea = false;
    boolean bKnownPubSvr = false;
    String fromLoc = getSourceLocation();
    String statStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                  "S_LOGIN_STATUS");
    String status = "";

    /* First determine if stg area or pub svr is selected. Check it the simple way... */
    Vector stgs = m_srcCfgs.getStgAreaURLs();
    int numStgs = stgs.size();
    for (int i = 0; i < numStgs; i++)
    {
      if (fromLoc.equals((String) stgs.elementAt(i)))
      {
        bKnownStgArea = true;
        break;
      }
    }

    if (!bKnownStgArea)
    {
      Vector svrs = m_srcCfgs.getPubSvrURLs();
      int numSvrs = svrs.size();
      // Search list for known server.
      for (int i = 0; i < numSvrs; i++)
      {
        if (fromLoc.equals((String) svrs.elementAt(i)))
        {
          bKnownPubSvr = true;
          break;
        }
      }

      if (bKnownPubSvr)
      {
        // Set status to appropriate message based on user/password identity...
        OiigServerConfig svrCfg = m_srcCfgs.getSvrConfig(fromLoc);
        OiigAuthDetails authDets = svrCfg.getAuthDets();

        if (authDets.isAnonLogin())
        {
          status = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                "S_LOGIN_ANONLOGIN");
        }
        else
        {
          // Fills {0} with the user name and {1} with the category in the S_LOGIN_SPEC pattern.
          String[] statParms = { authDets.getUsername(),
          authDets.getCategory() };
          status = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                "S_LOGIN_SPEC");
          status = MessageFormat.format(status, statParms);
        }
      }
      else
      {
        // Set status to "unspecified" message
        status = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                              "S_LOGIN_UNSPEC");
      }
    }
    else
    {
      /* Set in the N/A message and disable the settings button. */
      status = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                            "S_LOGIN_NA");
    }

    // Only a known publishing server gets a formatted status; any other source shows a run of
    // spaces in the label.
    statStr = (bKnownPubSvr ? MessageFormat.format(statStr, new String[]
    { status }) : "                                       ");
    this.m_loginStatus.setText(statStr);

    m_loginStatus.repaint();

    // Finally, set the button enabled/disabled:
    this.m_settingsBtn.setEnabled(bKnownPubSvr);
  }

  /**
   * Create TO panel that are displayed on the bottom half of the GUI.
   * 
   */
  private LWContainer createToPanel(String to)
  {
    LWContainer aPanel = new LWContainer(new BorderLayout(0, 0));
    // A second row is added only when the APPLTOP home panel is shown.
    int nRows = (m_bShowAppltop ? 2 : 1);

    String prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                 "S_TO");
    LWLabel bodyLabel3 = new LWLabel(prompt);
    bodyLabel3.setFont(this.font_bold);

    LWContainer oDestinationPanel = new LWContainer(new GridLayout(nRows, 1));
    OiifmTitlePanel titlePanel = new OiifmTitlePanel(bodyLabel3,
                                                     oDestinationPanel);
    aPanel.add(titlePanel, BorderLayout.CENTER);

    prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                          "S_TO_PROMPT");
    m_oOracleHomePanel = new OiifpHomePanel(0, prompt);
    oDestinationPanel.add(m_oOracleHomePanel);

    if (m_bShowAppltop)
    {
      prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                            "S_APPLTOP_PROMPT");
      m_oApplTopPanel = new OiifpHomePanel(1, prompt);
      oDestinationPanel.add(m_oApplTopPanel);
    }

    return (aPanel);
  }

  /**
   * Create panel that holds options (clickable button) on the main panel.
   */
  private LWContainer createOptionsPanel()
  {
    LWContainer bPanel = new LWContainer();

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // Bottom edge of panel.
    c.insets.bottom = this.PANEL_GAP;

    // Gives location of the button.
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;

    bPanel.setLayout(gridbag);

    // ABOUT button
    String str = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                              "S_ABOUT_BUTTON");
    m_aboutButton = new PushButton(str);
    m_aboutButton.setEnabled(true);
    m_aboutButton.setFocusable(true);
    m_aboutButton.setLeftmost(true);
    m_aboutButton.setRightmost(true);

    c.weighty = 0.9;
    c.anchor = GridBagConstraints.SOUTHWEST; // South West in the Grid

    gridbag.setConstraints(m_aboutButton, c);
    m_aboutButton.addActionListener(this);
    m_aboutButton.setVisible(true);
    bPanel.add(m_aboutButton);

    return bPanel;
  }

  /**
   * Stores the wizard dialog for this panel.
   */
  public void setWizDialog(OiifwWizDialog wd)
  {
    this.m_wd = wd;
  }

  /**
   * Process button click actions for this panel.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    OiifmCursorUtil.setCursor(this.waitCursor, this);

    if (source == this.m_fromBrowse)
    {
      onFromBrowse();
    }
    else if (source == m_aboutButton)
    {
      OiifwWizDialog wd = getWizDialog();
      wd.onAbout(false);
    }
    else if (source == this.m_settingsBtn)
    {
      // Login details may have changed in the dialog, so the status is recomputed. The source list
      // is rebuilt only when a server was deleted.
      OiifdPubPS ps = new OiifdPubPS(m_srcCfgs);
      ps.launchDialog(this, true);
      /* In case the login info has changed... */
      calcLoginStatus();
      if (ps.hasDeletion())
      {
        addSrcsToCombo(m_fromCombo);
      }
    }

    OiifmCursorUtil.setCursor(this.defCursor, this);

    // Focus goes back to the clicked control after the cursor is restored.
    if (source instanceof Component)
    {
      ((Component) source).requestFocus();
    }
  }

  /**
   * Navigation through the locations under which the product files are stored.
   */
  synchronized private void onFromBrowse()
  {
    // The file dialog is created once and reused. If it is already showing, it is only raised
    // instead of reinitialised.
    if (null == this.m_fromBrowseDlg)
    {
      this.m_fromBrowseDlg = new FileDialog(WindowUtils.parentFrame(this),
                                            OiixResourceBundle
                                                .getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                           "S_FROM"),
                                            FileDialog.LOAD);
      this.m_fromBrowseDlg.setVisible(false);
    }

    if (this.m_fromBrowseDlg.isVisible())
    {
      this.m_fromBrowseDlg.toFront();
    }
    else
    {
      WindowUtils.centerWindow(this.m_fromBrowseDlg, WindowUtils
          .parentFrame(this));
      this.m_fromBrowseDlg.setFilenameFilter(this);

      // Initialize to the products file
      this.m_fromBrowseDlg.setFile("products.xml");

      // The current source text is re-selected before reading the selected item, which seeds the
      // start directory. With no selection the working directory is used.
      comboSelect(this.m_fromCombo, getSourceLocation());

      String sFile = this.m_fromCombo.getSelectedItem();
      if (null == sFile)
      {
        sFile = System.getProperty("user.dir");
      }
      File curFile = new File(sFile);
      String dirLoc = null;

      // Start in the directory itself, or in the parent of a file
      dirLoc = curFile.isDirectory() ? curFile.getPath() : curFile.getParent();

      if (null != dirLoc)
      {
        this.m_fromBrowseDlg.setDirectory(dirLoc);
      }

      // An AWT FileDialog is modal, so this returns after the user closes it. On cancel getFile is
      // null and the combo is left unchanged.
      this.m_fromBrowseDlg.setVisible(true);

      // If a file was chosen, select it in the combo.
      if ((null != this.m_fromBrowseDlg.getDirectory())
          && (null != this.m_fromBrowseDlg.getFile()))
      {
        comboSelect(this.m_fromCombo, m_fromBrowseDlg.getDirectory()
            + m_fromBrowseDlg.getFile());
      }
    }
  }

  private void clearList()
  {
    if (null != this.m_fromCombo)
    {
      this.m_fromCombo.removeAll();
    }
  }

  // ***********************************************************************
  // FilenameFilter Implementation
  // ***********************************************************************

  /**
   * Test if the specified file should be included in the file list.
   *
   * @param dir -
   *          The directory in which the file was found.
   * @param name -
   *          The name of the file.
   *
   * @return true if and only if the name should be included in the file list;
   *         false otherwise.
   */
  public boolean accept(File dir, String name)
  {
    // Only the exact, case-sensitive name "products.xml" is listed; a null name is rejected.
    return ((null != name) ? name
        .equals("products.xml") : false);
  }

  /**
   * Used to determine when an item in the FROM combo box has been selected.
   * 
   */
  public void itemStateChanged(ItemEvent e)
  {
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      if (e.getSource() == this.m_fromCombo)
      {
        /* This is actually useful only if the pub auth is present. */
        calcLoginStatus(); /* Since the source location has changed. */
      }
    }
  }

  /**
   * Used on From panel to determine when the text for the FROM combo box has
   * been edited.
   * <P>
   * This is called only when the user types into or selects a new item for the
   * From Location box.
   */
  public void textValueChanged(TextEvent e)
  {
    Object source = e.getSource();
    // Typing raises events from the combo's text field, so the source is mapped to its parent.
    // That lets edits be recognised as coming from m_fromCombo.
    if (source instanceof LWTextField)
    {
      source = ((LWTextField) source).getParent();
    }

    if (source instanceof ComboBox)
    {
      if (e.getID() == TextEvent.TEXT_VALUE_CHANGED)
      {
        if (source == this.m_fromCombo)
        {
          /* The login status label may need to change. */
          calcLoginStatus(); /* Since the source location has changed. */
        }
      }
    }
  }

  /**
   * Refreshes the home combos of the TO panel.
   */
  public void updatePanel()
  {
    m_oOracleHomePanel.refreshCombos(0);
    // The APPLTOP panel exists only when isShowApplTop was true at creation.
    if (m_oApplTopPanel != null)
    {
      m_oApplTopPanel.refreshCombos(1);
    }
  }

  /**
   * Returns the value of the session variable holding the home path for the
   * given type of home (ORACLE_HOME or APPLTOP).
   * 
   * @return the home path or null if the variable is not defined
   */
  private String getCurrentHomePath(int nHomeType)
  {
    String val = null;
    String sHomeVarName = "ORACLE_HOME";

    // Type 0 is ORACLE_HOME and 1 is APPLTOP; any other value falls back to ORACLE_HOME. The
    // result is null when the variable is undefined.
    switch (nHomeType)
    {
      case 0:
        sHomeVarName = "ORACLE_HOME";
        break;
      case 1:
        sHomeVarName = "APPLTOP";
        break;
      default:
        break;
    }

    OiisVariable oHome = m_vo.getVariable(sHomeVarName);
    if (null != oHome)
    {
      val = (String) oHome.getValue();
    }

    return val;
  }

  /**
   * Put all Oracle Homes known, whether in Inventory or i33, into the m_ohi
   * array.
   */
  private void refreshOHList()
  {
    // Homes known to the inventory...
    Vector ouiOHs = (m_inventory != null ? (Vector) m_inventory.getHomes()
        .clone() : new Vector());
    Vector i33Homes = null;

    try
    {
      i33Homes = OiipgOracleHomes.getOsdOracleHomeInfo();
    }
    catch (OiilNativeException e)
    {
      // A failed native lookup is treated as "no OS-known homes", not as an error.
      i33Homes = null;
    }
    // The size is taken before any appends. OS-known homes are therefore compared only against
    // inventory homes, not against each other.
    int ohsize = ouiOHs.size();

    if (i33Homes != null)
    {
      // Take i33Homes and figure out which one's will get added to our list...

      int i33Size = i33Homes.size();
      for (int j = 0; j < i33Size; j++)
      {
        OiiiOracleHomeInfo i33Home = (OiiiOracleHomeInfo) i33Homes
            .elementAt(j);

        boolean homeExists = false;
        for (int k = 0; k < ohsize; k++)
        {
          OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) ouiOHs.elementAt(k);
          // Locations are compared with areLocsSame rather than string equality. When both sources
          // know a location, the inventory entry is the one kept.
          if (m_pgFS.areLocsSame(ohi.getLocation(), i33Home.getLocation()))
          {
            // This i33 home already exists in the inventory list.
            homeExists = true;
          }
        }

        if (!homeExists)
        {
          ouiOHs.addElement(i33Home);
        }
      }
    }

    // Create a static array from the Vector.
    m_ohi = new OiiiOracleHomeInfo[ouiOHs.size()];
    ouiOHs.copyInto(m_ohi);
  }

  /**
   * Returns the content found in the FROM Location combo box.
   *
   * @return the string found in the FROM Location combo box.
   */
  public String getSourceLocation()
  {
    String sLocation = this.m_fromCombo.getSelectedItem();
    if (null != sLocation)
    {
      sLocation = sLocation.trim();
    }

    return sLocation;
  }

  public String getOracleHome()
  {
    return (m_oOracleHomePanel.getHomeLocation());
  }

  public String getOracleHomeName()
  {
    return (m_oOracleHomePanel.getHomeName());
  }

  /**
   * Returns the index into the list of Oracle_Home object in the inventory that
   * matches the value in the selected item in the Destination Box.
   */
  public int getToLocationIndex()
  {
    return (m_oOracleHomePanel.getSelectedHomeIndex(0));
  }

  /**
   * Sets the content found in the FROM Location combo box.
   *
   * @param from
   *          string value to be found in the FROM Location combo box.
   */
  public void setSourceLocation(String from)
  {
    // The saved value is the baseline that isPanelDirty compares against.
    m_strSourceLocationOld = from;
    comboSelect(this.m_fromCombo, from);
  }

  /**
   * Sets the text in the Name field in the TO panel.
   */
  public void setOracleHomeName(String name)
  {
    m_strHomeNameOld = name;
    m_oOracleHomePanel.setHomeName(name);
  }

  /**
   * Sets the text in the Location field in the TO panel.
   */
  public void setOracleHome(String newLoc)
  {
    m_strHomeLocationOld = newLoc;
    m_oOracleHomePanel.setHomeLocation(newLoc);
  }

  /**
   * Enables or disables the components of this panel.
   */
  public void updateEnabledComponentsStatus(boolean p_bButtonStatus)
  {
    super.updateEnabledComponentsStatus(p_bButtonStatus);

    // Every field is null-checked because this can run before createPanelElements or after
    // dispose.
    if (null != this.m_fromBrowse)
    {
      this.m_fromBrowse.setFocusable(p_bButtonStatus);
      this.m_fromBrowse.setEnabled(p_bButtonStatus);
    }

    if (null != this.m_fromBrowseDlg)
    {
      this.m_fromBrowseDlg.setEnabled(p_bButtonStatus);
    }

    if (null != this.m_fromCombo)
    {
      this.m_fromCombo.setEnabled(p_bButtonStatus);
    }

    if (null != m_oOracleHomePanel)
    {
      m_oOracleHomePanel.updateEnabledComponentsStatus(p_bButtonStatus);
    }

    if (null != m_oApplTopPanel)
    {
      m_oApplTopPanel.updateEnabledComponentsStatus(p_bButtonStatus);
    }
  }

  /**
   * Dispose.
   */
  public void dispose()
  {
    this.m_vo = null;
    this.m_inventory = null;
    this.m_wd = null;

    if (null != this.m_fromBrowse)
    {
      this.m_fromBrowse = null;
    }

    // The FileDialog is a native window and is disposed; the other components are only dropped.
    if (null != this.m_fromBrowseDlg)
    {
      this.m_fromBrowseDlg.dispose();
      this.m_fromBrowseDlg = null;
    }

    if (null != this.m_fromCombo)
    {
      this.m_fromCombo = null;
    }

    if (null != m_oOracleHomePanel)
    {
      m_oOracleHomePanel.dispose();
      m_oOracleHomePanel = null;
    }

    if (null != m_oApplTopPanel)
    {
      m_oApplTopPanel.dispose();
      m_oApplTopPanel = null;
    }
  }

  /**
   * Returns true if the panel contains user entered data that would require
   * the panel to be redrawn.
   * 
   * @return true if user entered data; false if default data is used.
   */
  public boolean isPanelDirty()
  {
    // The flag is a three-state cache: 'N' means not yet computed, 'T' dirty and 'F' unchanged.
    // createPanelElements resets it to 'N', so the comparison runs once per panel build and later
    // calls reuse the stored answer.
    if (m_cIsPanelDirty == 'N')
    {
      // Assume dirty first; this stays the result whenever any current or saved value is null and
      // no comparison can be made.
      m_cIsPanelDirty = 'T';

      String sSourceLocationNew = getSourceLocation();
      String sHomeNameNew = getOracleHomeName();
      String sHomeLocNew = getOracleHome();

      if (null != sSourceLocationNew && null != m_strSourceLocationOld
          && null != sHomeNameNew && null != m_strHomeNameOld
          && null != sHomeLocNew && null != m_strHomeLocationOld)
      {
        m_cIsPanelDirty = sSourceLocationNew.equals(m_strSourceLocationOld) ? 'F'
            : 'T';

        if (m_cIsPanelDirty == 'F')
        { // Unchanged so far ...
          m_cIsPanelDirty = sHomeNameNew.equals(m_strHomeNameOld) ? 'F' : 'T';

          if (m_cIsPanelDirty == 'F')
          { // Unchanged so far ...
            m_cIsPanelDirty = sHomeLocNew.equals(m_strHomeLocationOld) ? 'F'
                : 'T';

            if (m_cIsPanelDirty == 'F')
            { // Unchanged so far ...
              // Even when source, name and location are all unchanged, a session with no top-level
              // components still counts as dirty.
              m_cIsPanelDirty = (m_vo.getSession().getNumberOfTopLevelComps() <= 0) ? 'T'
                  : 'F';
            }
          }
        }
      }
    }

    // Tell the session whether the panel is dirty.
    boolean retVal = (m_cIsPanelDirty == 'T');
    // This runs on every call, including cached ones, so the session always gets the current
    // answer.
    m_vo.getSession().setDeleteLibsCopied(retVal);

    return retVal;
  }

  /**
   * Helper class to present Oracle Home (ORACLE_HOME or APPLTOP) name and
   * location panel for the "To" panel of the Default or File Locations panel
   */
  private class OiifpHomePanel extends LWContainer implements
      ActionListener,
      ItemListener
  {
    /**
     * Location of Home (absolute path)
     */
    private ComboBox m_oLocationCombo = null;

    /**
     * Target name for Home
     */
    private ComboBox m_oNameCombo = null;

    /**
     * Push button for browse dialog
     */
    private PushButton m_oBrowseButton = null;

    /**
     * Dialog for browsing Oracle Home locations
     */
    private OiifjDirectoryDlg m_oDirDlg = null;

    private String m_lastNewName = "";

    private String m_lastNewHome = "";

    private int m_nHomeType = 0;

    /**
     * nHomeType follows the same mapping as getCurrentHomePath: 0 for ORACLE_HOME, 1 for APPLTOP.
     */
    public OiifpHomePanel(int nHomeType, String sPrompt)
    {
      /*
       * Action processing needs to know the type of Home this object represents
       * (Oracle Home panel or appltop panel)
       */
      m_nHomeType = nHomeType;

      setLayout(new BorderLayout(0, 0));

      // The wrapper is shared with the outer panel and created here if the outer panel has not
      // done so yet.
      if (null == twrap)
      {
        twrap = WordWrapper.getTextWrapper();
      }

      MultiLineLabel promptLabel = new MultiLineLabel(twrap, sPrompt);
      promptLabel.setPreferredAspectRatio(0f);
      add(promptLabel, BorderLayout.NORTH);

      LWContainer dPanel = new LWContainer();
      GridBagLayout gridbag = new GridBagLayout();
      dPanel.setLayout(gridbag);
      add(dPanel, BorderLayout.CENTER);
      GridBagConstraints c = new GridBagConstraints();

      /* Inner TO panel, holds TO Location row. */
      c.insets = new Insets(CONTENT_GAP, 0, CONTENT_GAP, CONTENT_GAP);

      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = .01;
      c.weighty = .01;
      c.gridwidth = 1;
      // Label (Name):
      String nameStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                    "S_NAME_LABEL");
      LWLabel nameLabel = new LWLabel(nameStr);
      gridbag.setConstraints(nameLabel, c);

      dPanel.add(nameLabel);

      // Combo (Name):
      c.weightx = .98;
      c.gridwidth = GridBagConstraints.RELATIVE;

      // Allow combo to be editable unless in lang-addon mode
      if (!OiicPullSession.isLangAddonMode())
      {
        m_oNameCombo = new ComboBox(true);
      }
      else
      {
        m_oNameCombo = new ComboBox(false);
      }
      m_oNameCombo.addItemListener(this);
      gridbag.setConstraints(m_oNameCombo, c);
      dPanel.add(m_oNameCombo);
      nameLabel.setLabelFor(m_oNameCombo);

      // "Blank" to keep combo box reasonable size and browse button at end
      c.weightx = .01;
      c.gridwidth = GridBagConstraints.REMAINDER;
      LWContainer spacer = new LWContainer(new BorderLayout(0, 0));
      gridbag.setConstraints(spacer, c);
      dPanel.add(spacer);

      // Prompt (Path):
      c.insets = new Insets(CONTENT_GAP, 0, CONTENT_GAP, CONTENT_GAP);

      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = .01;
      c.weighty = .99;
      c.gridwidth = 1;
      c.gridheight = GridBagConstraints.REMAINDER;

      // Path label:
      String locStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                   "S_TO_PATH_LABEL");
      LWLabel locLabel = new LWLabel(locStr);
      gridbag.setConstraints(locLabel, c);
      dPanel.add(locLabel);

      // Path combo:
      c.weightx = .98;
      c.gridwidth = GridBagConstraints.RELATIVE;

      if (!OiicPullSession.isLangAddonMode())
      {
        m_oLocationCombo = new ComboBox(true);
      }
      else
      {
        m_oLocationCombo = new ComboBox(false);
      }
      m_oLocationCombo.addItemListener(this);
      gridbag.setConstraints(m_oLocationCombo, c);
      dPanel.add(m_oLocationCombo);
      locLabel.setLabelFor(m_oLocationCombo);

      // Browse Button:
      c.weightx = .01;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.NORTHEAST;

      m_oBrowseButton = new PushButton(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                    "S_TO_BROWSE_BUTTON"));
      m_oBrowseButton.setEnabled(true);
      m_fromBrowse.setFocusable(true);
      m_oBrowseButton.addActionListener(this);
      m_oBrowseButton.setRightmost(true);
      m_oBrowseButton.setVisible(true);

      gridbag.setConstraints(m_oBrowseButton, c);
      // Hide browse button in lang-addon mode
      if (!OiicPullSession.isLangAddonMode())
      {
        dPanel.add(m_oBrowseButton);
      }

      // This must come after both combos are created, since refreshCombos clears and fills both.
      refreshCombos(m_nHomeType);
    }

    /**
     * Process button click actions for this panel.
     */
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      OiifmCursorUtil.setCursor(waitCursor, this);

      if (source == m_oBrowseButton)
      {
        onBrowse();
      }

      OiifmCursorUtil.setCursor(defCursor, this);
    }

    /**
     * Present dialog used to select an existing directory for the TO location.
     */
    private void onBrowse()
    {
      new OiipgFileSystem();

      m_oDirDlg = new OiifjDirectoryDlg(WindowUtils.parentFrame(this),
                                        OiixResourceBundle
                                            .getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                       "S_CHOOSE_DIR"));

      // Start off with the current value in the text field if it exists, else
      // the user's home directory
      String selItem = this.m_oLocationCombo.getSelectedItem();
      selItem = (null != selItem ? selItem.trim() : "");
      File curDir = null;

      // A typed path that exists is canonicalised as the start directory. Blank text, a missing
      // path or a failed canonicalisation all start in the user's home directory.
      if (0 < selItem.length())
      {
        curDir = new File(selItem);

        if (curDir.exists())
        {
          try
          {
            String sFileName = OiixPathOps.getFileCanonicalPath(selItem);
            curDir = new File(sFileName);
          }
          catch (IOException ie)
          {
            curDir = null;
            ie.printStackTrace();
          }
        }
        else
        {
          curDir = null;
        }
      }

      if (null == curDir)
      {
        curDir = new File(System.getProperty("user.home"));
      }

      // A null result means the dialog was cancelled, and the combo is left unchanged.
      File chosenDir = m_oDirDlg.runDialog(curDir);

      if (chosenDir != null)
      {
        String dirStr = chosenDir.getAbsolutePath();
        comboSelect(this.m_oLocationCombo, dirStr);
      }

      // m_oDirDlg is non-null only while the dialog runs, which is when
      // updateEnabledComponentsStatus can reach it.
      m_oDirDlg = null;
    }

    /**
     * Used to determine when an item in the Home Location or Home Name combo
     * boxes has been selected.
     */
    public void itemStateChanged(ItemEvent e)
    {
      Object source = e.getSource();

      // Deselection events are ignored. Each combo drives the other by text: a picked location
      // fills its name, and a picked name fills its location.
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        if (source == m_oLocationCombo)
        {
          m_oLocationCombo.getSelectedIndex();
          // Current index not valid when the combo is editable,
          // therefore, always attempt to select the matching
          // name from the combo based the current text in the
          // location field.
          selectMatchingName(m_oLocationCombo.getSelectedItem());
        }
        else if (source == m_oNameCombo)
        {
          m_oNameCombo.getSelectedIndex();
          selectMatchingLoc(m_oNameCombo.getSelectedItem());
        }
      }
    }

    /**
     * Primary interactive method that locates a home matching the passed in
     * location. If it finds a match, it sets the name field to the name that
     * goes with the home, under the following circumstances: the home has an
     * associated name and is of this panel's home type.
     */
    private boolean selectMatchingName(String sLocation)
    {
      // m_ohi must already be filled by refreshOHList. The first home of this panel's type with
      // the same location (by areLocsSame) and a non-blank name wins. A matching home with a blank
      // name is skipped and the search continues.
      for (int i = 0; i < m_ohi.length; i++)
      {
        OiiiOracleHomeInfo ohi = m_ohi[i];

        if (m_pgFS.areLocsSame(ohi.getLocation(), sLocation)
            && ohi.getHomeType() == m_nHomeType)
        {
          String name = ohi.getName();

          // If the home has an associated name, fill in the proper name.
          if (name != null && name.trim().length() > 0)
          {
            name = name.trim();
            comboSelect(this.m_oNameCombo, name);
            return true; // success
          }
        }
      }

      // If no matching stored location matches the current one, then...
      // The passed in text is now the last "new" value inserted.
      m_lastNewHome = sLocation;
      return false; // failure
    }

    private boolean selectMatchingLoc(String sHomeName)
    {
      for (int i = 0; i < m_ohi.length; i++)
      {
        OiiiOracleHomeInfo ohi = m_ohi[i];
        String name = ohi.getName();

        // Names match case-insensitively, while locations go through areLocsSame. A null sHomeName
        // never matches.
        if (ohi.getHomeType() == m_nHomeType
            && null != name
            && name.trim().length() > 0 && name.equalsIgnoreCase(sHomeName))
        {
          String location = ohi.getLocation();
          comboSelect(this.m_oLocationCombo, location);
          return true; // success
        }
      }

      // If no matching item stored in the pair-list matches the current one,
      // then the passed in name is now the last "new" value inserted.
      m_lastNewName = sHomeName;
      return false; // failure
    }

    /**
     * Sets the values in the drop-down lists (combos) from items stored in the
     * inventory.
     */
    public void refreshCombos(int nHomeType)
    {
      // Remove all current list items

      if (m_oLocationCombo.getItemCount() > 0)
      {
        m_oLocationCombo.removeAll();
      }

      if (m_oNameCombo.getItemCount() > 0)
      {
        m_oNameCombo.removeAll();
      }

      // Get the current list of Oracle Homes from the inventory
      // and insert the matching ones into the location list

      refreshOHList();
      int nHomesAdded = 0;
      for (int i = 0; i < m_ohi.length; i++)
      {
        OiiiOracleHomeInfo ohi = m_ohi[i];
        if (ohi.getHomeType() == m_nHomeType)
        {
          // Matching homes are inserted in the order they appear in m_ohi. The name combo only
          // receives homes with a non-blank name, so the two combos' indexes need not line up.
          // That is why selection between them goes by text, not index.
          m_oLocationCombo.insert(ohi.getLocation(), nHomesAdded);
          String name = ohi.getName();

          // Insert the name in the list if it has one
          if (name != null && name.trim().length() > 0)
          {
            m_oNameCombo.addItem(name.trim());
          }

          nHomesAdded++;
        }
      }

      // Determine what home value was set in the environment

      String ohEnvPath = OiipgEnvironment
          .getEnv((OiiiOracleHomeInfo.getHomeEnvVar(m_nHomeType)));

      if (ohEnvPath == null)
      {
        // An undefined environment variable returns null; use an empty
        // string instead.
        ohEnvPath = "";
      }

      // Home path set in the session variable

      String curOHome = getCurrentHomePath(m_nHomeType);

      boolean bGetRunningCountForPath = false;
      boolean bGetRunningCountForName = false;

      // A non-empty m_lastNewHome, set by an earlier refresh, a browse, or an unmatched typed
      // location, wins. Both running-count flags stay false in that case, so no suffix is added
      // and m_lastNewName is kept as it is.
      if ((null != m_lastNewHome) && (0 < m_lastNewHome.length()))
      { // A previously chosen or entered location is kept
      }
      else
      {
        bGetRunningCountForPath = false;
        bGetRunningCountForName = false;

        // The sources are tried in this order: session variable, then environment variable, then
        // the computed default. Only the computed default location gets a running-count suffix.
        // The default name always does in this branch.
        if ((null != curOHome) && (0 < curOHome.length()))
        {
          // Use the session variable if it is set.
          m_lastNewHome = curOHome;
        }
        else if (0 < ohEnvPath.length())
        {
          // Otherwise use the environment settings.
          m_lastNewHome = ohEnvPath;
        }
        else
        { // Compute a default location based on the defaults.

          String loc = OiiiOracleHomeInfo.getDefHomeLocation(m_nHomeType);

          m_lastNewHome = (null != loc) ? loc : "";

          bGetRunningCountForPath = true;
        }

        // Use the default name for this home type.
        String name = OiiiOracleHomeInfo.getDefHomeName(m_inventory, m_nHomeType);

        // Get the unique name for the installation location
        bGetRunningCountForName = true;
        // Set the totally new name
        m_lastNewName = name;
      }

      boolean bDocMode = OiicPullSession.isLangAddonMode();

      // If USE_RUNNING_COUNT_FOR_DEFAULTS is true, append a running count
      // so that the default location and name are unique.
      if (!bDocMode && OiixOraparam.useRunningCountForDefaults())
      {
        // Get the unique value to be appended to the location path
        // and name string if not found
        int idx = getRunningCount(m_lastNewHome, bGetRunningCountForPath,
                                  m_lastNewName, bGetRunningCountForName);

        if (bGetRunningCountForPath)
        {
          // The path suffix carries an underscore and the name suffix does not. For example, with
          // idx 2, "base" becomes "base_2" for the location and "name2" for the name.
          m_lastNewHome += "_" + (idx);
        }

        if (bGetRunningCountForName)
        {
          m_lastNewName += idx;
        }
      }

      // Insert the location and make it the one selected.
      // Do it first so that if a name is associated with the location
      // it will get it if appropriate.
      comboSelect(m_oLocationCombo, m_lastNewHome);

      // Select the matching name for the current path else select the
      // name if the name was not matching anything found in the inventory.

      if (!selectMatchingName(m_lastNewHome))
      {
        // Selected the whatever name is known.
        comboSelect(m_oNameCombo, m_lastNewName);
      }
    }

    /**
     * The unique value to be appended to the location path and name string if
     * not found
     */
    private int getRunningCount(String sNewHome,
                                boolean bGetRunningCountForPath,
                                String sNewName, boolean bGetRunningCountForName)
    {
      // Returns the smallest idx, starting at 1, for which neither candidate is taken. A path
      // counts as taken if it exists on disk, and a name if the inventory has a home with it. With
      // both flags false the loop ends at once and returns 1. With no inventory, names never
      // clash.
      int idx = 1;
      boolean bPathExists = true;
      boolean bNameExists = true;

      // Both tests are redone for the same idx on every pass, so the result is free for path and
      // name together. If "base_1" exists but "name1" is free, idx 2 is tried for both. There is
      // no upper bound; the loop ends only when a free idx is found.
      while (bPathExists || bNameExists)
      {
        if (bGetRunningCountForPath)
        {
          String sPath = sNewHome + "_" + (idx);
          bPathExists = (new File(sPath)).exists();
        }
        else
        {
          bPathExists = false;
        }

        if (bGetRunningCountForName)
        {
          String sName = sNewName + idx;
          bNameExists = (m_inventory != null && m_inventory.getHomeWithName(sName) != null);
        }
        else
        {
          bNameExists = false;
        }

        if (bPathExists || bNameExists)
        {
          idx++;
        }
      }

      return idx;
    }

    /**
     * Return the location from the Home Location combo box.
     */
    public String getHomeLocation()
    {
      String sLoc = this.m_oLocationCombo.getSelectedItem();
      sLoc = (null != sLoc ? sLoc.trim() : "");

      // Outside staging mode, text that is not a list item (index below 0) is swapped for the
      // stored location that areLocsSame matches, so the caller gets the inventory's spelling.
      // Unmatched text comes back trimmed, and an empty combo gives "".
      if (!m_stgMode)
      {
        if (m_oLocationCombo.getSelectedIndex() < 0)
        {
          // Need to check stored names for case match
          for (int i = 0; i < m_ohi.length; i++)
          {
            String storedLoc = m_ohi[i].getLocation();
            if (m_pgFS.areLocsSame(storedLoc, sLoc))
            {
              return storedLoc;
            }
          }
        }
      }
      else
      {
        // We're in stg mode.
        // Unless sLoc names a ".jar" file, append the products file to it.
        if (!sLoc.endsWith(".jar"))
        {
          // Tack on the rest of the meta file
          sLoc = new File(sLoc, "products.xml").getPath();
        }
      }

      return sLoc;
    }

    /**
     * Return the name from the name field
     */
    public String getHomeName()
    {
      String sName = this.m_oNameCombo.getSelectedItem();
      sName = (null != sName ? sName.trim() : "");

      return sName;
    }

    /**
     * Retrieves the index within the list of Oracle_Home configured in the
     * current inventory.
     */
    public int getSelectedHomeIndex(int nHomeType)
    {

      int nIndex = -1;
      // If it was running i33, then inventory would be null
      if (m_inventory != null)
      {
        Vector OHs = m_inventory.getHomes(m_nHomeType);
        if (OHs != null)
        {
          // Only want the index of an Oracle Home from the SELECTED location.
          nIndex = OiiiOracleHomeInfo.getOHIndex(OHs, m_oLocationCombo
              .getSelectedItem());
        }
      }

      return (nIndex);
    }

    /**
     * Sets the Name in the Name combo to the string passed into this method. If
     * the selected item matches the passed in string, then the specified
     * corresponding location is also set into the Home combo. Otherwise, the
     * passed in string will be considered a valid new Name for the Home.
     */
    public void setHomeName(String sName)
    {
      // The location lookup uses the combo's selected text after selection, not sName itself. If
      // no home has that name, sName becomes the new name that a later refresh will reselect.
      comboSelect(this.m_oNameCombo, sName);

      // If no corresponding match for the Home Location,
      // then make this one be it; the Name field keeps this string.
      if (!selectMatchingLoc(m_oNameCombo.getSelectedItem()))
      {
        // This name had no corresponding location, so it becomes the new name.
        m_lastNewName = sName;
      }
    }

    /**
     * Selects the passed in location in the Location combo, if it is not
     * null.
     */
    public void setHomeLocation(String sLoc)
    {
      if (sLoc != null)
      {
        comboSelect(this.m_oLocationCombo, sLoc);
      }
    }

    /**
     * Enables or disables the components of this home panel.
     */
    public void updateEnabledComponentsStatus(boolean p_bButtonStatus)
    {
      if (null != m_oBrowseButton)
      {
        m_oBrowseButton.setFocusable(p_bButtonStatus);
        m_oBrowseButton.setEnabled(p_bButtonStatus);
      }

      if (null != m_oLocationCombo)
      {
        m_oLocationCombo.setEnabled(p_bButtonStatus);
      }

      if (null != m_oNameCombo)
      {
        m_oNameCombo.setEnabled(p_bButtonStatus);
      }

      if (null != m_oDirDlg)
      {
        m_oDirDlg.setEnabled(p_bButtonStatus);
      }
    }

    public void dispose()
    {
      m_oLocationCombo = null;
      m_oNameCombo = null;
      m_oBrowseButton = null;
      m_lastNewName = null;
      m_lastNewHome = null;
    }
  }
}
