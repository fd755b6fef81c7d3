/*
 * Builds a dialog with the caller's panel in the centre and a bottom row holding Help on the left
 * and OK, plus Cancel when asked for, on the right. runDialog packs, centres, beeps and shows the
 * dialog, then returns m_buttonPressed. OK sets that field only when the panel accepts its input;
 * Cancel and closing the window set CANCEL. Each of these hides the dialog rather than disposing
 * of it, and setPanel can swap the content between runs.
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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifp.OiifpWizPanel;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Dialog on the windowing toolkit with OK, optional Cancel and Help buttons around a
 * caller-supplied panel; runDialog returns which button closed it. OiifjGenericDlg is its twin on
 * Swing.
 */
public class OiifdGenericDlg extends BufferedDialog
                             implements ActionListener, WindowListener
{
  // enum Buttons
  public static final int OK = 1;
  /**
   * Used as a bit of the buttons mask. The OK button is made whatever the mask holds.
   */
  public static final int CANCEL = 2;

  // Constants for actionPerformed
  public static final String SIMULATE_OK = "simulate an OK button pressed event";
  protected static final int BUTTON_BUTTON_GAP = 10;

  /** CANCEL until OK is accepted, so closing the window reports CANCEL. */
  protected int m_buttonPressed = CANCEL;

  protected PushButton m_ok;
  protected PushButton m_cancel;
  protected PushButton m_help;
  protected LWContainer m_buttonPanel;
  protected LWContainer m_panel;
  protected LWContainer m_mainPanel;
  /**
   * Stays empty until setHelpID is called, and Help passes whatever it holds.
   */
  private String m_helpKey = "";
  /**
   * Starts at 400 by 300 and is the size pack uses, through getPreferredSize, until unsetPrefSize
   * clears it.
   */
  private Dimension m_prefSize;
  private boolean m_bBeep;

  private static final int WIDTH = 400;
  private static final int HEIGHT = 300;
  protected final int BOTTOM_MARGIN   = 10;
  protected final int BORDER_MARGIN   = 15;

  public OiifdGenericDlg(Frame parentFrame, LWContainer panelIn, boolean modal)
  {
    // The default is OK alone, so the only button reads Done.
    this(parentFrame, panelIn, modal, OK);
  }

  public OiifdGenericDlg(Frame parentFrame, LWContainer panelIn, boolean modal, int buttons)
  {
    this(parentFrame, panelIn, modal, buttons, false);
  }

  /** buttons is a mask of OK and CANCEL; bFocus beeps when the dialog is first activated. */
  public OiifdGenericDlg(Frame parentFrame, LWContainer panelIn, boolean modal, int buttons,
                         boolean bFocus)
  {
    super(parentFrame, "", modal);
    m_bBeep = bFocus;

    setBackground(Color.lightGray);
    getContentPane().setLayout(new BorderLayout());
    setResizable(true);

    m_mainPanel = new LWContainer(new BorderLayout(BOTTOM_MARGIN, BOTTOM_MARGIN));
    // The third side is left at zero because the bottom panel below adds its own BOTTOM_MARGIN
    // there.
    m_mainPanel.setBorderPainter(new FixedBorderPainter(BORDER_MARGIN, BORDER_MARGIN, 0,
                                                        BORDER_MARGIN));
    getContentPane().add(m_mainPanel, BorderLayout.CENTER);

    // A null panel becomes an empty container, so setPanel always has a component to remove and
    // onOk something to test.
    m_panel = (null != panelIn) ? panelIn : new LWContainer();
    m_mainPanel.add(m_panel, BorderLayout.CENTER);

    LWContainer bottomPanel = new LWContainer(new BorderLayout());
    bottomPanel.setBorderPainter(new FixedBorderPainter(0, 0, BOTTOM_MARGIN, 0));
    m_mainPanel.add(bottomPanel, BorderLayout.SOUTH);

    // The grid has one equal-width column per button, so OK and Cancel come out the same width.
    // Placing it east keeps them against the right edge.
    int anCol = ((buttons & CANCEL) > 0) ? 2 : 1;
    m_buttonPanel = new LWContainer(new GridLayout(1, anCol, BUTTON_BUTTON_GAP,
                                                   BUTTON_BUTTON_GAP));
    LWContainer tPanel = new LWContainer(new BorderLayout());
    bottomPanel.add(tPanel, BorderLayout.CENTER);
    tPanel.add(m_buttonPanel, BorderLayout.EAST);

    // Without Cancel, the single button reads Done instead of OK.
    m_ok = new PushButton(OiixResourceBundle.getString(((buttons & CANCEL) > 0) ? "S_OK_BUTTON"
                                                                                : "S_DONE_BUTTON"));
    m_buttonPanel.add(m_ok);
    m_ok.addActionListener(this);

    if ((buttons & CANCEL) > 0)
    {
      m_cancel = new PushButton(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
      m_buttonPanel.add(m_cancel);
      m_cancel.addActionListener(this);
    }

    m_help = new PushButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
    tPanel.add(m_help, BorderLayout.WEST);
    m_help.addActionListener(this);

    // Replaces the preferred size with the default each time a dialog is built.
    m_prefSize = new Dimension(WIDTH, HEIGHT);

    addKeyListener(new OiifmKeyActionConverter(m_cancel, m_help, this));
    OiifmMnemonicOps.processMnemonic(m_mainPanel);

    addWindowListener(this);
    validate();
  }

  /** Shows the panel in place of the one the dialog held. */
  public void setPanel(LWContainer panel)
  {
    // The old panel must be removed before the new one is added, or BorderLayout's centre slot
    // would be taken over while the old component stayed in the container.
    m_mainPanel.remove(m_panel);
    m_panel = panel;
    m_mainPanel.add(m_panel, BorderLayout.CENTER);
    OiifmMnemonicOps.processMnemonic(m_mainPanel);
  }

  public void setPrefSize(int w, int h)
  {
    m_prefSize = new Dimension(w, h);
  }

  public void unsetPrefSize()
  {
    m_prefSize = null;
  }

  /** A size that was set wins until unsetPrefSize clears it. */
  public Dimension getPreferredSize()
  {
    return (null != m_prefSize) ? m_prefSize : super.getPreferredSize();
  }

  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    if (source == m_ok)
      onOk();
    if (source == m_cancel)
      onCancel();
    if (source == m_help)
      onHelp();
    // An event whose command is SIMULATE_OK acts as OK whatever its source. The checks are
    // separate ifs, not else-ifs.
    if (SIMULATE_OK.equals(event.getActionCommand()))
      onOk();
  }

  protected void onHelp()
  {
    if (OiixInstallUtil.isDebug())
      OiiolTextLogger.appendText("OiifdGenericDlg::onHelp(): Displaying online Help for " + m_helpKey);
    OiixHelp.displayInstHelp(m_helpKey, this);
  }

  /** A wizard page shown in the dialog may refuse OK through validateInput. */
  protected void onOk()
  {
    // A panel that is not a wizard page accepts at once. If validateInput returns false, the
    // dialog stays open and m_buttonPressed keeps its value.
    if (!(m_panel instanceof OiifpWizPanel) || ((OiifpWizPanel)m_panel).validateInput())
    {
      m_buttonPressed = OK;
      // Hiding the dialog ends the modal setVisible(true) in runDialog, which then returns OK.
      setVisible(false);
    }
  }

  protected void onCancel()
  {
    m_buttonPressed = CANCEL;
    setVisible(false);
  }

  public void setHelpID(String key)
  {
    m_helpKey = key;
  }

  /** Shows the dialog; a modal one returns the button that closed it. */
  public int runDialog()
  {
    pack();
    WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
    m_ok.requestFocus();
    // Beeps on every run. When bFocus is set, windowActivated adds one more beep the first time
    // the dialog is activated.
    Toolkit.getDefaultToolkit().beep();
    setVisible(true);
    // A non-modal dialog returns here at once, so the result is whatever the field already held,
    // CANCEL for a new dialog.
    return m_buttonPressed;
  }

  public void windowActivated(WindowEvent event)
  {
    if (m_bBeep)
    {
      Toolkit.getDefaultToolkit().beep();
      // Cleared so that later activations stay silent.
      m_bBeep = false;
    }
  }

  public void windowClosing(WindowEvent event)
  {
    // Closing the window counts as Cancel, even after an earlier OK.
    m_buttonPressed = CANCEL;
    setVisible(false);
  }

  public void windowClosed(WindowEvent event)
  {
  }

  public void windowDeactivated(WindowEvent event)
  {
  }

  public void windowDeiconified(WindowEvent event)
  {
  }

  public void windowIconified(WindowEvent event)
  {
  }

  public void windowOpened(WindowEvent event)
  {
  }
}
