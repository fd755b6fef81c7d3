package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbStackLayout;
import oracle.sysman.oii.oiif.oiifj.OiifjDirectoryDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmTitlePanel;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiInventoryException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgBootstrap;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Wizard page asking for the inventory directory and, where the bootstrap reports that a Unix
 * group is needed, the install group. Acts as its own listener for the Browse button.
 */
public class OiifpInvLocationPanel extends OiifpWizPanel implements ActionListener
{
  private static final boolean s_debug = false;

  private static final int s_debugCategory = 256;

  // max width label size in this panel
  private static final int s_sComponentsLabelSize = 44;

  // our parent dialog
  private OiifwWizDialog m_wd = null;

  // so we can grab the text in it eventually
  private LWTextField m_textField = null;
  private PushButton m_browse = null;

  // because we want to use pixel height for activation
  // rather than text lines
  private LWLabel m_compLocLabel = null;
  private TextWrapper m_twrap = null;

  // need an plain font as well
  private Font m_font_plain = null;

  private OiifpComboBoxPanel m_cbPanel =  null;

  // specifies positioning of component label and list
  private String m_layoutDesc = "Fill Left Top";

  // product files location
  private String m_strProdFileLoc = null;

  private boolean m_bIsUnix = false;

  private String m_sUserSpecifiedGroup = null; // must remember this.

  private static final int CONTENT_GAP = 3;


  
  public OiifpInvLocationPanel()
  {
    this("");
  }

  public OiifpInvLocationPanel(String defaultVal) 
  {
    super("");

    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText("OiifpInvLocationPanel::In constructor");
    }

    m_strProdFileLoc = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_PROD_FILES_LOC");

    // setup font stuff
    m_font_plain = new Font(OiixResourceBundle.getFont(), OiixLanguage.getFontStyle(Font.PLAIN), 12);// TODO: Make this not hardcoded.

    // create a text wrapper for the message fields
    m_twrap = WordWrapper.getTextWrapper();

    // get the panel where "called in" components must
    // be added, and layout the whole thing in the
    // Stack order
    dlgPanel.setLayout(new OiifbStackLayout(1));

    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText("OiifpInvLocationPanel::Creating textfields");
    }

    // Decided once at construction. It picks the title, adds the group panel and turns on group
    // validation, so m_cbPanel stays null when this is false.
    m_bIsUnix = (new OiipgBootstrap()).isUnixGroupNeeded();

    setTitleLabel(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                               m_bIsUnix ? "S_SPECIFY_INVENTORY_LOC_AND_CREDENTIALS" 
                                                         : "S_SPECIFY_INVENTORY_LOC" ));

    // create a top and bottom
    LWContainer invLocationPanel = createInventoryLocationPanel(defaultVal);
    // Both sections go into the stack layout with the same descriptor; the inventory section is
    // added first, so it sits above the group section.
    dlgPanel.add(m_layoutDesc, invLocationPanel);

    if ( m_bIsUnix )
    {
      LWContainer unixGroupPanel = createUnixGroupListPanel();
      dlgPanel.add(m_layoutDesc, unixGroupPanel);
    }

    // finish setup of component
    validate();
  }


  /* 
   *  Sets the wizard dialog for this panel
   */

  public void setWizDialog(OiifwWizDialog wd)
  {
    m_wd = wd;
  }


  /*
   *  Obtains the unix install group from the panel.
   */
   
  public String getUnixInstallGroup()
  {
    // Only valid when m_bIsUnix is true, because m_cbPanel is built only then; otherwise this
    // throws a NullPointerException.
    String v_strUnixGrpName = m_cbPanel.getSelectedItem();

    // A null selection becomes an empty string and surrounding blanks are trimmed, so callers
    // never get null.
    return (null != v_strUnixGrpName ? v_strUnixGrpName.trim() : "");
  }

  /*
   *  Remembers the given unix install group and refreshes the group list.
   */
   
  public void setUnixInstallGroup(String sGrp)
  {
    // The group must be stored before the rebuild, because getGroups() puts the remembered group
    // first in the list.
    m_sUserSpecifiedGroup = sGrp;
    // Needs the combo box, so this is only usable on a panel that shows the group section.
    m_cbPanel.setItems( getGroups() );

    validate();
  }

  public String getInventoryLocation()
  {
    String v_strInvLocation = m_textField.getText();

    // Trimmed and never null; an empty field yields "".
    return ( null != v_strInvLocation ? v_strInvLocation.trim() : "");
  }


  /*
   * Sets the inventory location shown in the text field.
   */

  public void setInventoryLocation(String p_strInvLocation)
  {
    // A null argument clears the field. Leading and trailing blanks are removed before display.
    m_textField.setText((p_strInvLocation != null ? p_strInvLocation.trim() : ""));
  }

  // builds the list of suggested unix groups
  private ArrayList getGroups()
  {

    // ensure it's big enough.
    ArrayList saGroup = new ArrayList(4);

    // start with the user-specified group.
    if (( null != m_sUserSpecifiedGroup ) && ( m_sUserSpecifiedGroup.length() > 0 ))
    {
      // The list is always empty at this point, so this check never excludes anything; duplicates
      // are filtered on the later additions.
      if ( !saGroup.contains( m_sUserSpecifiedGroup ) )
        saGroup.add( m_sUserSpecifiedGroup );
    }

    // now key off of the session context
    OiicInstallSession oSession = 
        (OiicInstallSession)OiicSessionInterfaceManager.getInterfaceManager().getSession();
    OiisVariable oUnixGroup = oSession.getSessionContext().getVariable("UNIX_GROUP_NAME");
    // The session variable UNIX_GROUP_NAME is assumed to exist and to hold a String; its value may
    // be null or empty, and then it is skipped.
    String sUnixGroup = (String) oUnixGroup.getValue();
    if ((null != sUnixGroup) && ( sUnixGroup.length() > 0 ) && ( !saGroup.contains( sUnixGroup ) ))
      saGroup.add( sUnixGroup );
    
    // another -- get the current user's group
    String v_strUser =  System.getProperty("user.name");
    String sCurGrp = OiixEnvironmentOps.ssgetCurrentGroupOfUserux( v_strUser );
    // The "ErrorException" string is treated as a failed lookup and left out of the list.
    if ((null != sCurGrp) && (!sCurGrp.equals("ErrorException")) && ( !saGroup.contains( sCurGrp ) ))
        saGroup.add( sCurGrp );

    // and yet another -- get the current user's active group
    String sActiveGrp = OiixEnvironmentOps.ssgetCurrentActiveUserGroupux( v_strUser );
    if ((null != sActiveGrp)&& (!sActiveGrp.equals("ErrorException")) && ( !saGroup.contains( sActiveGrp ) ))
      saGroup.add( sActiveGrp );

    // get all groups for the current user.
    String[] sGroups = OiixEnvironmentOps.getUnixGroups();

    // The candidate order is: remembered group, session group, the user's current group, the
    // active group, then all remaining groups. Each name appears once, at its first position.
    int nLength = sGroups.length;
    for (int i=0; i<nLength; i++)
    {
      // fill all the ones not in the list so far.
      if ( !saGroup.contains( sGroups[i] ) )
        saGroup.add( sGroups[i] );
    }

    // Callers get a fresh list on every call.
    return saGroup;

  }

  /*
   ** This is called by setMessagePage to validate input
   ** before moving to the next page.  If your input is invalid,
   ** you should present an error message here and return false.
   */
  public boolean validateInput()
  {
    String input = getInventoryLocation();

    // Defaults to false so that an inventory exception blocks moving to the next page.
    boolean v_bRetVal = false;

    // Validate inventory location.
    try
    {
      v_bRetVal = ( new OiipgBootstrap() ).validateInvLocForSetup( input );

    }
    catch ( OiiiInventoryException e )
    {
      // The exception is shown to the user instead of being propagated, and v_bRetVal stays false.
      OiicSessionInterfaceManager.getInterfaceManager().showMessage( e.getMessage() );
    }

    // The group is only checked when the location passed; a bad location never reaches the group
    // check.
    if ( m_bIsUnix && v_bRetVal )
    {
      // Validate unix group name.
      input = getUnixInstallGroup();
      // Always returns true at present, so only the location decides the result.
      v_bRetVal = validateUnixGroupNameForSetup( input );
    }

    return v_bRetVal;
  }


  public void actionPerformed(ActionEvent event) 
  {
    Object source = event.getSource();
    if (source == m_browse) 
    {
      onBrowse();
    }
  }

  private void onBrowse() 
  {
    // The wait cursor covers only the dialog construction. It is reset before runDialog so the
    // user does not see it while choosing a directory.
    OiifmCursorUtil.setCursor(Cursor.WAIT_CURSOR, this);

    // All that is being done is to ask the user for the
    // inventory directory.
    OiipgFileSystem oFS = new OiipgFileSystem(); 

    OiifjDirectoryDlg dirDlg = 
            new OiifjDirectoryDlg(WindowUtils.parentFrame(this),
                                  OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_CHOOSE_DIR"));

    // get the text from the field
    String defaultDir = getInventoryLocation();

    // An empty field opens the chooser at the file-system root separator, such as "/" on Unix.
    if (defaultDir.length() == 0) 
    {
      defaultDir = File.separator;
    }

    File curDir = new File(defaultDir);

    OiifmCursorUtil.setCursor(Cursor.DEFAULT_CURSOR, this);

    File chosenDir = dirDlg.runDialog(curDir);

    // A null result means the user cancelled, and the field keeps its text.
    if (chosenDir != null) 
    {
      String dirStr= chosenDir.getAbsolutePath();
      // Set directly, without trimming, so the absolute path appears as chosen.
      m_textField.setText(dirStr);
    }
  }

  /**
   * @param sMessage message to be displayed in an alert popup
   */
  public void showAlert(String sMessage)
  {
    String sTitle = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_INVENTORY_LOC");

    OiifmAlert.displayError(sMessage, sTitle);
  }

  public boolean validateUnixGroupNameForSetup(String input)
  {
   
    // To do: method to check for reserved installer words ?? 
    
    return true;
  }

  // put the Components label list setup in a separate
  // container.
  private LWContainer createInventoryLocationPanel(String defaultVal)
  {

    // Create container and layout
    LWContainer invLocationPanel = new LWContainer(new BorderLayout(0, 0));

    // title panel
    String prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_INV_LOC_INTRO") + " "
                  + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_PROD_FILES_SIZE");
    MultiLineLabel bodyLabel3 = new MultiLineLabel(m_twrap, prompt);
    // An aspect ratio of 0 is passed so the label's layout follows the available width rather than
    // a preferred shape.
    bodyLabel3.setPreferredAspectRatio(0.0f);
    bodyLabel3.setFont(m_font_plain);

    LWContainer pPanel = new LWContainer(new BorderLayout(0, 0));
    OiifmTitlePanel titlePanel = new OiifmTitlePanel(bodyLabel3, pPanel);
    // The intro text is the title of titlePanel and pPanel is its body, so the prompt label and
    // the field appear below the text.
    invLocationPanel.add(titlePanel, "Center");

    // The inventory location label
    prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_INV_LOC_PROMPT");
    LWLabel invLocLabel = new LWLabel(prompt);

    // cheating a bit...
    pPanel.add(invLocLabel, "North");
    LWContainer dPanel = new LWContainer();
    pPanel.add(dPanel, "Center");

    // Use a GridBagLayout to setup textfield and browse button
    GridBagLayout gridbag = new GridBagLayout();
    dPanel.setLayout(gridbag);

    GridBagConstraints c = new GridBagConstraints();
    // The right inset separates the field from the Browse button. The top and bottom insets space
    // the row from the label.
    c.insets = new Insets(CONTENT_GAP, 0, CONTENT_GAP, CONTENT_GAP);
    c.anchor = GridBagConstraints.NORTHWEST;
    // A weight of 0.99 against the button's 0.01 gives nearly all extra width to the text field.
    c.weightx = 0.99;
    c.weighty = 0.98;
    // RELATIVE makes the field the next-to-last cell, so the REMAINDER button that follows ends
    // the same row.
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.fill = GridBagConstraints.HORIZONTAL;

    // The inventory location text field
    m_textField = new LWTextField(defaultVal);
    gridbag.setConstraints(m_textField, c);
    dPanel.add(m_textField);

    invLocLabel.setLabelFor(m_textField);

    // The constraints object is reused, so only the fields that differ for the button are changed
    // here.
    c.weightx = 0.01;
    c.gridwidth = GridBagConstraints.REMAINDER;

    // The Browse button
    String str = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_TO_BROWSE_BUTTON");
    m_browse = new PushButton(str);
    m_browse.setEnabled(true);
    m_browse.setFocusable(true);

    // actionPerformed compares the event source to m_browse, so this button is the only source it
    // handles.
    m_browse.addActionListener(this);
    m_browse.setRightmost(true);
    m_browse.setVisible(true);
    gridbag.setConstraints(m_browse, c);
    dPanel.add(m_browse);

    return invLocationPanel;
  }

  // new container
  private LWContainer createUnixGroupListPanel()
  {
    // Create container and layout
    LWContainer unixGroupPanel = new LWContainer(new BorderLayout(0, 0));


    // title panel
    String prompt = "\n" + OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_UNIX_GROUP_PROMPT") +"\n";
    MultiLineLabel bodyLabel3 = new MultiLineLabel(m_twrap, prompt);
    bodyLabel3.setPreferredAspectRatio(0.0f);
    bodyLabel3.setFont(m_font_plain);

    LWContainer pPanel = new LWContainer(new BorderLayout(0, 0));
    OiifmTitlePanel titlePanel = new OiifmTitlePanel(bodyLabel3, pPanel);
    unixGroupPanel.add(titlePanel, "Center");

    // The unix group label
    prompt = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","S_UNIX_GROUP_LABEL");
    LWLabel unixGrpLabel = new LWLabel(prompt);

    // cheating a bit...
    pPanel.add(unixGrpLabel, "North");
    LWContainer dPanel = new LWContainer();
    pPanel.add(dPanel, "Center");

    // Use a GridBagLayout to setup the combo box
    GridBagLayout gridbag = new GridBagLayout();
    dPanel.setLayout(gridbag);

    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(CONTENT_GAP, 0, CONTENT_GAP, CONTENT_GAP);
    c.anchor = GridBagConstraints.NORTHWEST;
    c.weightx = 1.0;
    c.weighty = 0.98;
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.fill = GridBagConstraints.HORIZONTAL;

    // The unix group combo box
    m_cbPanel = new OiifpComboBoxPanel( getGroups(), "", true, m_font_plain,
                                  null, 0, 310);
    gridbag.setConstraints(m_cbPanel, c);
    dPanel.add(m_cbPanel);

    unixGrpLabel.setLabelFor( m_cbPanel.getComboBoxPanel() );

    return unixGroupPanel;
  }

  /**
   * Shows the panel alone in a 600x600 frame.
   */
  public static void main(String[] args) 
  {
    Frame f = new Frame();
    OiifpInvLocationPanel p = new OiifpInvLocationPanel("");
    f.add(p);
    f.setSize(600, 600);
    f.setVisible(true);

  }
  
}
