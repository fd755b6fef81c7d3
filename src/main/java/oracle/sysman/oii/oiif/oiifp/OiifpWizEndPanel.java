/*
 * Builds and drives the final page of the install wizard, which shows the session result message,
 * an optional reminder text and a release-notes button. createPanelElements reads readme info from
 * the install session in the wizard's data element, builds the controls with addControls, and then
 * sets the navigation buttons. Both init overloads write into m_prompt, m_remLabel, m_message and
 * m_scroll, which only addControls creates, so createPanelElements must run first. A release-notes
 * button press goes from actionPerformed to onShowReadmes, which hands the readme file to the
 * listener set through setReadmeListener.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbReadmeListener;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifw.OiifwInstEndSessionWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwNavigationPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiReleaseNotesInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpWizEndPanel
    extends OiifpWizPanel
    implements ActionListener
{
  private static final boolean s_debug = false;
  private static final int s_debugCategory = 256;
  /*
   * GUI constants
   */
  private final int MARGIN = 40;
  /**
   * HGAP and VGAP are the horizontal and vertical gaps of the BorderLayout that stacks the result
   * message above the grid of reminder and readme controls; MARGIN is the value given to the
   * FixedBorderPainter of mainPanel.
   */
  private final int HGAP = 10;
  private final int VGAP = 10;

  /*
   * Panel UI controls
   */
  private MultiLineLabel m_prompt;
  /**
   * Holds the reminder text passed to init; it is shown, together with m_remLabel and m_scroll,
   * only when that text is non-empty and the session succeeded.
   */
  private LWTextArea m_message = null;
  private LWLabel m_remLabel = null;
  private ScrollBox m_scroll = null;

  private LWButton m_readmeButton = null;
  private LWButton m_regSettingBtn = null;

  private String[] m_readmes = null;
  /**
   * Must be set through setReadmeListener before the release-notes button is pressed, because
   * onShowReadmes calls it whenever readme info exists.
   */
  private OiifbReadmeListener m_rlistener = null;

  private Boolean m_bShow = Boolean.TRUE;

  private LWLabel m_toolsLabel = null;
  private LWLabel m_relLabel = null;
  private LWLabel m_exitLabel = null;

  private OiiiCompInstallID[] m_cids = null;

  /**
   * Reentry guard for onShowReadmes: true while a readme is being opened, so repeated clicks do
   * not open it again.
   */
  private boolean m_bDialogShown = false;

  /**
   * Set only when the session is an OiicInstallSession; otherwise both this and
   * m_oReleaseNotesInfo stay null, and the readme label and button are never added.
   */
  private OiicInstallSession m_oInstallSession = null;
  private OiiiReleaseNotesInfo m_oReleaseNotesInfo = null;

  public OiifpWizEndPanel()
  {
    // Starts with an empty title; init later sets the real one from the data element's display
    // name.
    super("");
  }

  public void createPanelElements()
  {
    // get the appropriate readme info
    OiifwInstEndSessionWCDE iewcde = (OiifwInstEndSessionWCDE )m_wcde;
    // The instanceof test also fails for a null session, so a pull session without install data
    // leaves the readme info unset.
    if (iewcde.getVarOwner().getSession() instanceof OiicInstallSession)
    {
      m_oInstallSession = (OiicInstallSession )iewcde.getVarOwner().getSession();
      if (m_oInstallSession != null)
      {
        m_oReleaseNotesInfo = m_oInstallSession.getReadmeInfo();
      }
    }
    // construct the UI
    addControls();

    // The controls are built before the navigation buttons are touched, so the page is complete
    // when focus moves.
    OiifmGraphicInterfaceManager ogim =
        (OiifmGraphicInterfaceManager )OiicSessionInterfaceManager.getInterfaceManager();
    OiifwWizDialog wd = ogim.getWizardDialog();

    // Set the buttons state for the End Page
    wd.setNavButtonState(OiifwNavigationPanel.EXIT_BTN, true);
    wd.updateExitLabel();
    // Next is disabled and Exit enabled because no page follows this one; focus goes to the VIEW
    // button.
    wd.setNavButtonState(OiifwNavigationPanel.NEXT_BTN, false);
    wd.setFocusToButton(OiifwNavigationPanel.VIEW_BTN);

  }

  /**
   * Array-driven variant of the layout: readme controls are added only when readmeNames is
   * non-null and non-empty, in grid rows readmeRow and readmeRow + 1. For example, {"notes"}
   * places the label in row 2 and the button in row 3, while null or an empty array adds neither
   * and leaves the button disabled.
   */
  private void addControls(String[] readmeNames)
  {
    LWContainer tempPanel;
    GridBagLayout gridbag;
    GridBagConstraints c;
    int readmeRow = 4; // 4 is the default if no readme and tools links
    // position of the exit action
    int exitRow = 4; // 4 is the default if no readme and tools links
    m_readmes = readmeNames;

    m_relLabel = new LWLabel(OiixResourceBundle.getString("S_REL_BTN_DESC"));
    m_exitLabel = new LWLabel(OiixResourceBundle.getString("S_EXIT_DESC"));
    m_readmeButton = new LWButton(OiixResourceBundle.getString("S_RELEASE_INFO"));
    m_readmeButton.setLeftmost(true);
    m_readmeButton.setRightmost(true);
    OiifmMnemonicOps.processMnemonic(m_readmeButton);
    mainPanel.setBorderPainter(new FixedBorderPainter(0, 0, 0, MARGIN));
    LWContainer successMsgPanel = new LWContainer( new BorderLayout(HGAP, VGAP));
    String msg = OiixResourceBundle.getString("S_DEF_ENDMSG");
    m_prompt = new MultiLineLabel(WordWrapper.getTextWrapper(), msg);
    m_prompt.setFont(new Font(OiixResourceBundle.getFont(),
                              OiixLanguage.getFontStyle(Font.BOLD),
                              14));
    m_prompt.setPreferredAspectRatio(0.0f);
    successMsgPanel.add(m_prompt, BorderLayout.NORTH);
    tempPanel = new LWContainer();
    gridbag = new GridBagLayout();
    c = new GridBagConstraints();
    tempPanel.setLayout(gridbag);
    Font font_bold = new Font(OiixResourceBundle.getFont(),
                              OiixLanguage.getFontStyle(Font.BOLD), 14);
    m_exitLabel.setFont(font_bold);
    c.anchor = GridBagConstraints.SOUTHWEST;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_remLabel = new LWLabel(OiixResourceBundle.getString("S_REMINDER_LABEL"));
    m_remLabel.setFont(new Font(OiixResourceBundle.getFont(),
                                Font.PLAIN, 14));
    gridbag.setConstraints(m_remLabel, c);
    tempPanel.add(m_remLabel);

    c.weightx = 1;
    // The scroll box gets horizontal weight 1 and vertical weight 0.6, so it takes the spare
    // space; the reminder label above it has zero weights and keeps its preferred size.
    c.weighty = .6;
    c.gridy = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    m_message = new LWTextArea("");
    m_message.setTextWrapper(WordWrapper.getTextWrapper());
    m_message.setEditable(false);
    m_message.setRows(5);
    m_message.setFont(new Font(OiixResourceBundle.getFont(),
                               Font.PLAIN, 14));
    m_scroll = new ScrollBox(m_message, 2, 0);
    gridbag.setConstraints(m_scroll, c);
    tempPanel.add(m_scroll);

    // The same flag decides both whether the readme controls are added and whether the button is
    // enabled.
    boolean readmesExist = readmeNames != null && readmeNames.length > 0;

    if (readmesExist) // make panel for readme links
    {
      exitRow = 2;
      readmeRow = 2;
    }
    else
    {
      exitRow = 0;
    }
    if (readmesExist)
    {
      // Row 1 holds the reminder scroll box, so the label and button go in rows 2 and 3 below it.
      add(tempPanel, m_relLabel, 0, readmeRow, 1, 1,
          GridBagConstraints.HORIZONTAL,
          GridBagConstraints.NORTHWEST, 1.0,
          0.00, 5, 5, 0, 5, 0, 0);
      add(tempPanel, m_readmeButton, 0, (readmeRow + 1), 1, 1,
          GridBagConstraints.NONE,
          GridBagConstraints.NORTHWEST, 1.0,
          0.00,
          5, 5, 0, 5, 0, 0);
      m_readmeButton.addActionListener(this);
    }
    dlgPanel.add(successMsgPanel, BorderLayout.CENTER);
    successMsgPanel.add(tempPanel, BorderLayout.CENTER);
    // Enable the readme button only when readmes are available

    m_readmeButton.setEnabled(readmesExist);

    // Revalidates so the newly added components are laid out.
    validate();

  }

  /**
   * Variant used by createPanelElements: the readme controls depend on m_oReleaseNotesInfo, which
   * must already be read, and always sit at fixed rows 2 and 3 under the reminder area.
   */
  private void addControls()
  {
    LWContainer tempPanel;
    GridBagLayout gridbag;
    GridBagConstraints c;

    m_relLabel = new LWLabel(OiixResourceBundle.getString("S_REL_BTN_DESC"));
    m_exitLabel = new LWLabel(OiixResourceBundle.getString("S_EXIT_DESC"));
    m_readmeButton = new LWButton(OiixResourceBundle.getString("S_RELEASE_INFO"));
    m_readmeButton.setLeftmost(true);
    m_readmeButton.setRightmost(true);
    OiifmMnemonicOps.processMnemonic(m_readmeButton);
    mainPanel.setBorderPainter(new FixedBorderPainter(0, 0, 0, MARGIN));
    LWContainer successMsgPanel = new LWContainer( new BorderLayout(HGAP, VGAP));
    String msg = OiixResourceBundle.getString("S_DEF_ENDMSG");
    m_prompt = new MultiLineLabel(WordWrapper.getTextWrapper(), msg);
    m_prompt.setFont(new Font(OiixResourceBundle.getFont(),
                              OiixLanguage.getFontStyle(Font.BOLD),
                              14));
    m_prompt.setPreferredAspectRatio(0.0f);
    successMsgPanel.add(m_prompt, BorderLayout.NORTH);
    tempPanel = new LWContainer();
    gridbag = new GridBagLayout();
    c = new GridBagConstraints();
    tempPanel.setLayout(gridbag);
    Font font_bold = new Font(OiixResourceBundle.getFont(),
                              OiixLanguage.getFontStyle(Font.BOLD), 14);

    m_exitLabel.setFont(font_bold);
    c.anchor = GridBagConstraints.SOUTHWEST;
    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_remLabel = new LWLabel(OiixResourceBundle.getString("S_REMINDER_LABEL"));
    m_remLabel.setFont(new Font(OiixResourceBundle.getFont(),
                                Font.PLAIN, 14));
    gridbag.setConstraints(m_remLabel, c);
    tempPanel.add(m_remLabel);

    c.weightx = 1;
    c.weighty = .6;
    c.gridy = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    m_message = new LWTextArea("");
    m_message.setTextWrapper(WordWrapper.getTextWrapper());
    m_message.setEditable(false);
    m_message.setRows(5);
    m_message.setFont(new Font(OiixResourceBundle.getFont(),
                               Font.PLAIN, 14));
    m_scroll = new ScrollBox(m_message, 2, 0);
    gridbag.setConstraints(m_scroll, c);
    tempPanel.add(m_scroll);

    // A null release-notes object counts the same as one that says no readme is to be shown, and
    // neither the label nor the button is added.
    if (m_oReleaseNotesInfo != null &&
        m_oReleaseNotesInfo.isReadmeTobeShown())
    {

      add(tempPanel, m_relLabel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
          GridBagConstraints.NORTHWEST, 1.0, 0.00, 5, 5, 0, 5, 0, 0);
      add(tempPanel, m_readmeButton, 0, 2 + 1, 1, 1, GridBagConstraints.NONE,
          GridBagConstraints.NORTHWEST, 1.0, 0.00, 5, 5, 0, 5, 0, 0);
      m_readmeButton.addActionListener(this);
      // The button's enabled state follows the same flag that admitted this block.
      m_readmeButton.setEnabled(m_oReleaseNotesInfo.isReadmeTobeShown());
    }
    dlgPanel.add(successMsgPanel, BorderLayout.CENTER);
    successMsgPanel.add(tempPanel, BorderLayout.CENTER);

    validate();

  }




  /**
   * Delegates with toolSuccess true and a null message, so the reminder label and scroll box end
   * up hidden.
   */
  public void init(OiicPullSession session, OiiiCompInstallID[] cids,
                   boolean bSuccess)
  {
    init(session, cids, bSuccess, true, null);
  }

  /**
   * Shows or hides the readme controls from m_oReleaseNotesInfo alone: when it is null or reports
   * no readme, the label and button are hidden. The m_readmeButton null check skips this when the
   * controls have not been built yet.
   */
  public void refreshPanel(String[] readmeNames, Vector toolNames)
  {
    boolean readmesExist = false;
    if (m_oReleaseNotesInfo != null)
    {
      readmesExist = m_oReleaseNotesInfo.isReadmeTobeShown();
    }
    else
    {
      readmesExist = false;
    }
    if ((!readmesExist) && (m_readmeButton != null))
    {
      m_relLabel.setVisible(false);
      m_readmeButton.setVisible(false);
    }
    this.validate();
  }




  /**
   * Fills the page from the session's data element: the prompt gets the session result message and
   * the title gets the display name. The reminder area is shown only if message is non-null,
   * non-empty and bSuccess is true; for example, message "x" with bSuccess false hides it.
   */
  public void init(OiicPullSession session, OiiiCompInstallID[] cids,
                   boolean bSuccess, boolean toolSuccess, String message)
  {
    String status =
            ( (OiifwInstEndSessionWCDE)m_wcde).
            getSessionResultMessage();
    m_prompt.setText(status);
    String sTitle = ( (OiifwInstEndSessionWCDE)m_wcde).getDisplayName();
    super.setTitleLabel(sTitle);

    if (message != null && message.length() > 0 && bSuccess)
    {
      m_message.setText(message);
      m_message.setBackground(Color.white);
      m_remLabel.setVisible(true);
      m_scroll.setVisible(true);
    }
    else
    {
      m_remLabel.setVisible(false);
      m_scroll.setVisible(false);
    }

    // validate then doLayout so that the visibility changes above reflow the panel right away.
    validate();
    doLayout();
  }

  /**
   * Check and set of m_bDialogShown happen under the object's lock, so only one caller gets past
   * the guard; the flag is cleared once onSelectReadme returns, which permits the next press.
   */
  private void onShowReadmes()
  {
    synchronized (this)
    {
      if (m_bDialogShown)
      {
        return; // ---------------------------------------> RETURN
      }
      m_bDialogShown = true;
    }
    // launch the readme browser
    if (m_oReleaseNotesInfo != null)
    {
      // Passes the single readme file chosen by the release-notes info to the listener, which must
      // be non-null at this point.
      m_rlistener.onSelectReadme(m_oReleaseNotesInfo.getReadmeFileToBeShown());
    }
    m_bDialogShown = false;
  }

  public void setReadmeListener(OiifbReadmeListener rListener)
  {
    m_rlistener = rListener;
  }

  /**
   * Shows a wait cursor while the event is handled and restores the default cursor once
   * onShowReadmes returns; events from other sources only toggle the cursor.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    OiifmCursorUtil.setCursor(Cursor.WAIT_CURSOR, this);
    if (source == m_readmeButton)
    {
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("OiifpWizEndPanel::readme button pressed");
      }
      onShowReadmes();
    }
    OiifmCursorUtil.setCursor(Cursor.DEFAULT_CURSOR, this);
  }



  /**
   * Places one component in a GridBagLayout container, using a fresh GridBagConstraints for each
   * call so that settings from earlier calls are not carried over. The container's layout must be
   * a GridBagLayout, or the cast below throws ClassCastException.
   */
  protected void add(LWContainer container, Component component, int grid_x,
                     int grid_y, int grid_width, int grid_height,
                     int fill, int anchor,
                     double weight_x, double weight_y,
                     int top, int left, int bottom, int right,
                     int padx, int pady)
  {
    {
      GridBagConstraints c = new GridBagConstraints();

      c.gridx = grid_x;
      c.gridy = grid_y;
      c.gridwidth = grid_width;
      c.gridheight = grid_height;
      c.fill = fill;
      c.anchor = anchor;
      c.weightx = weight_x;
      c.weighty = weight_y;
      // Insets are set only when the four margins sum to more than zero, so all-zero margins keep
      // the default insets. For example, the calls above pass 5, 5, 0, 5, which sums to 15 and
      // gives Insets(5, 5, 0, 5).
      if ( (top + bottom + left + right) > 0)
      {
        c.insets = new Insets(top, left, bottom, right);
      }
      c.ipadx = padx;
      c.ipady = pady;

      GridBagLayout gbLayout = (GridBagLayout)container.getLayout();
      gbLayout.setConstraints(component, c);
      container.add(component);
    }
  }

}
