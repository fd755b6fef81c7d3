/*
 * Shows a modal dialog for choosing a driver. It wraps an OiifdDriverPanel in 10-pixel margins,
 * with Help on the left and the action buttons on the right. In editable mode the panel offers a
 * path field and the buttons are OK and Cancel. In read-only mode a single button carries the OK
 * label but is wired as Cancel. doModal packs, centres and shows the dialog, and returns the
 * constant recorded by actionPerformed when OK or Cancel hides it; Help opens help and leaves the
 * dialog open.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmDummyPanel;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdDriverDlg extends BufferedDialog
        implements ActionListener
{
  // --- private static data ---
  private static final boolean   s_debug = false;
  private static final int       s_debugCategory = 32;

  // --- public static constants ---
  public static final int        OK     = 0;
  public static final int        CANCEL = 1;
  public static final int        HELP = 2;

  // --- private data ---
  private OiifdDriverPanel  	 m_driverPanel;
  private LWButton         	 m_ok;
  private LWButton         	 m_cancel;
  private LWButton         	 m_help;
  /**
   * Holds 0, the value of OK, until a button handler overwrites it.
   */
  private int                    m_buttonPressed;
  private boolean		 m_editable;
  private Dimension              m_prefPanelSize;

  // --- private constants ---
  private static final int       WIDTH = 325;
  private static final int       HEIGHT = 225;
  private static final int       INSETS = 10;
  private static final int       BUTTON_BUTTON_GAP = 10;

  // --- constructor ---
  public OiifdDriverDlg(Frame f, boolean editable)
  {
    super(f, OiixResourceBundle.getString("S_DRIVER"), true);
    setLayout(new BorderLayout());
    // Empty 10x10 panels on all four sides give the content a fixed margin inside the
    // BorderLayout.
    add(new OiifmDummyPanel(INSETS, INSETS), BorderLayout.NORTH);
    add(new OiifmDummyPanel(INSETS, INSETS), BorderLayout.SOUTH);
    add(new OiifmDummyPanel(INSETS, INSETS), BorderLayout.EAST);
    add(new OiifmDummyPanel(INSETS, INSETS), BorderLayout.WEST);

    LWContainer 	centerPanel;

    m_prefPanelSize = new Dimension(WIDTH, HEIGHT);

    m_editable = editable;

    //== main panel ==================================================
    setBackground(Color.lightGray);
    centerPanel = new LWContainer();
    centerPanel.setLayout(new BorderLayout());
    add(centerPanel, BorderLayout.CENTER);

    m_driverPanel = new OiifdDriverPanel(m_editable);

    centerPanel.add(m_driverPanel, BorderLayout.CENTER);    

    LWContainer       buttonPanel;
    LWContainer       dPanel;

    // --- Buttons Panel ---
    buttonPanel = new LWContainer();
    buttonPanel.setLayout(new BorderLayout());
    dPanel = new LWContainer();

    // Makes two equal cells when OK and Cancel are both added. In read-only mode only one child is
    // added, and because rows is fixed at 1, GridLayout gives it a single cell.
    dPanel.setLayout(new GridLayout(1, 2, BUTTON_BUTTON_GAP, 1));
    buttonPanel.add(dPanel, BorderLayout.EAST);
    centerPanel.add(buttonPanel, BorderLayout.SOUTH);

    if (m_editable)
    {
      // --- OK button ---
      m_ok = new LWButton(OiixResourceBundle.getString("S_OK_BUTTON"));
      dPanel.add(m_ok);
      m_ok.addActionListener(this);
      m_cancel = new LWButton(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
    }
    else
    {
      // In read-only mode the cancel button carries the OK label, so pressing it records CANCEL.
      // m_ok stays null, so the m_ok comparison in actionPerformed never matches.
      m_cancel = new LWButton(OiixResourceBundle.getString("S_OK_BUTTON"));
    }

    // --- Cancel button ---
    dPanel.add(m_cancel);
    m_cancel.addActionListener(this);

    // --- Help button ---
    m_help = new LWButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
    // Help sits at the west edge and the OK/Cancel pair at the east edge of the same row.
    buttonPanel.add(m_help, BorderLayout.WEST);
    m_help.addActionListener(this);

    // --- paint it ---
    validate();
  }

  // ActionListener
  public void actionPerformed(ActionEvent event)
  {
    // --- which button was pressed? ---
    Object       source;

    source = event.getSource();

    // OK and Cancel hide the dialog, which lets the blocked setVisible(true) in doModal return the
    // code recorded here. Help opens the help topic named after this dialog and leaves it showing.
    if (source == m_ok)
    {
     // --- Ok button pressed ---
      setVisible(false);
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("OiifdDriverDlg::actionPerformed: Pressed OK");
      }
      m_buttonPressed = OK;
    }
    else if (source == m_cancel)
    {
      // --- Cancel button pressed ---
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("OiifdDriverDlg::actionPerformed: Pressed cancel");
      }
      setVisible(false);
      m_buttonPressed = CANCEL;
    }
    else if (source == m_help)
    {
      // --- Help button pressed ---
      if (OiixInstallUtil.isDebug())
      {
        OiiolTextLogger.appendText("OiifdDriverDlg::ActionPerformed: Pressed help");
      }

      OiixHelp.displayInstHelp("OiifdDriverDlg");
    }

  }

  // ---- doModal ----
  public int doModal()
  {
    if (OiixInstallUtil.isDebug())
    {
      OiiolTextLogger.appendText("OiifdDriverDlg::In Modal Dialog");
    }
    // --- paint the screen ---
    pack();

    // --- put me in the centre of the screen ---
    WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));

    // Focus goes to the panel's path field when the dialog is editable and to the lone button
    // otherwise, since the read-only panel has no field.
    if ( m_editable )
    {
      m_driverPanel.setDefaultFocus();
    }
    else
    {
      m_cancel.requestFocus();
    }

    Toolkit.getDefaultToolkit().beep();

    // modal
    setVisible(true);

    // return the button that was hit
    return(m_buttonPressed);
  }

  // ---- getPreferredSize ----
  public Dimension getPreferredSize()
  {
    // A fixed 325x225 size, so pack in doModal always gives the same dialog size regardless of
    // content.
    return(m_prefPanelSize);
  }
}
