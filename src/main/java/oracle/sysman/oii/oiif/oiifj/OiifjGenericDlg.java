/*
 * Base dialog that wraps a content panel above a button row: Help on the left, OK (or Done) and an
 * optional Cancel on the right. runDialog packs, centres and shows the dialog, then returns the
 * code left in m_buttonPressed. Button clicks go through actionPerformed to the overridable onOk,
 * onCancel and onHelp. onOk hides the dialog only when the content passes validation. Unless
 * unsetPrefSize is called, the preferred size is fixed at 400x300. An optional one-time beep plays
 * on the first window activation.
 */
package oracle.sysman.oii.oiif.oiifj;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifjGenericDlg extends JDialog
                             implements ActionListener, WindowListener
{
  private static final boolean s_debug = false;
  private static final int s_debugCategory = 32;

  // enum Buttons
  public static final int OK = 1;
  /**
   * Bit flags for the buttons argument, combined with |. For example, OK | CANCEL is 3.
   */
  public static final int CANCEL = 2;

  // Constants for actionPerformed
  public static final String SIMULATE_OK = "simulate an OK button pressed event";
  /**
   * Horizontal and vertical gap between the OK and Cancel cells of the button grid.
   */
  protected static final int BUTTON_BUTTON_GAP = 10;

  /**
   * Result code read by runDialog. Only onOk sets it to OK, and every other way of closing leaves
   * CANCEL.
   */
  protected int m_buttonPressed = CANCEL;

  protected JButton m_ok;
  protected JButton m_cancel;
  protected JButton m_help;
  protected JPanel m_buttonPanel;
  protected JPanel m_panel;
  protected JPanel m_mainPanel;
  /**
   * Help topic passed to OiixHelp; empty until setHelpID is called.
   */
  private String m_helpKey = "";
  /**
   * Null means getPreferredSize falls back to the layout's computed size.
   */
  private Dimension m_prefSize;

  private OiifjKeyActionConverter m_keyActionConverter;
  
  /**
   * One-shot flag: windowActivated beeps once and then clears it, and setBeep can re-arm it.
   */
  private boolean m_bBeep;

  private static final int WIDTH = 400;
  private static final int HEIGHT = 300;
  protected final int RIGHT_MARGIN    = 30;
  protected final int BOTTOM_MARGIN   = 10;
  protected final int CONTENT_GAP     = 10;
  protected final int BORDER_MARGIN   = 15;

  /**
   * Creates a dialog with only the OK button, which is labelled Done.
   */
  public OiifjGenericDlg( Frame parentFrame,
                       JPanel panelIn, 
                       boolean modal )
  {
    this(parentFrame, panelIn, modal, OK);
  }

  public OiifjGenericDlg( Frame parentFrame, JPanel panelIn, boolean modal, int buttons,
                          boolean bFocus)
  {
    super( parentFrame, "", modal );
    m_bBeep = bFocus;

    setBackground(Color.lightGray);
    getContentPane().setLayout(new BorderLayout());
    setResizable(true);

    m_mainPanel = new JPanel(new BorderLayout (BOTTOM_MARGIN, BOTTOM_MARGIN) );
    m_mainPanel.setBorder( new EmptyBorder(BORDER_MARGIN, BORDER_MARGIN,
                                           0, BORDER_MARGIN) );

    getContentPane().add( m_mainPanel, BorderLayout.CENTER );

    // A placeholder is used when panelIn is null, so setPanel always has a component to remove.
    m_panel = (null != panelIn) ? panelIn : new JPanel();
    m_mainPanel.add( m_panel, BorderLayout.CENTER);


    JPanel bottomPanel = new JPanel(new BorderLayout());
    bottomPanel.setBorder( new EmptyBorder(0, 0, BOTTOM_MARGIN, 0) );

    m_mainPanel.add(bottomPanel, BorderLayout.SOUTH);

    // Only the CANCEL bit is tested, and the OK button is created for every value. For buttons =
    // 3, 3 & 2 = 2 > 0 gives two columns; for buttons = 1 the grid has one column.
    int anCol = 1;
    if ( (buttons & CANCEL) > 0 )
    {
      anCol = 2;
    }

    // m_buttonPanel is added to JPanel with a BorderLayout in a JPanel so the default
    // size will be preserved and button sizes can be made the default size
    m_buttonPanel = new JPanel(new GridLayout(1, anCol, BUTTON_BUTTON_GAP,
                                              BUTTON_BUTTON_GAP) );

    JPanel tPanel = new JPanel( new BorderLayout() );
    bottomPanel.add( tPanel, BorderLayout.CENTER );
    tPanel.add( m_buttonPanel, BorderLayout.EAST );

    m_ok = new JButton( OiixResourceBundle.getString( "S_OK_BUTTON" ) );

    // Without Cancel, the single button reads Done instead of OK.
    if ( (buttons & CANCEL) == 0 )
    {
      m_ok.setLabel(OiixResourceBundle.getString( "S_DONE_BUTTON" ) );
    }

    m_buttonPanel.add(m_ok);
    m_ok.addActionListener( this );

    if ( (buttons & CANCEL) > 0 )
    {
      m_cancel = new JButton(OiixResourceBundle.getString( "S_CANCEL_BUTTON" ) );
      m_buttonPanel.add(m_cancel);
      m_cancel.addActionListener( this );
    }

    // Help is always created and is placed west of the button grid, so it sits apart from OK and
    // Cancel.
    m_help = new JButton( OiixResourceBundle.getString( "S_HELP_BUTTON" ) );
    tPanel.add(m_help, BorderLayout.WEST);
    m_help.addActionListener( this );

    m_prefSize = new Dimension(WIDTH, HEIGHT);

    // m_cancel is still null here when the CANCEL bit is clear.
    m_keyActionConverter = new OiifjKeyActionConverter(m_cancel, m_help, this);

    this.addKeyListener(m_keyActionConverter);
    // Runs again in setPanel, because new content brings new labels.
    OiifmMnemonicOps.processMnemonic( m_mainPanel );

    addWindowListener(this);
    validate();
  }

  public OiifjGenericDlg( Frame parentFrame,
                       JPanel panelIn, 
                       boolean modal, int buttons )
  {
    this( parentFrame, panelIn, modal , buttons, false);
  }

  public OiifjKeyActionConverter getKeyActionConverter() 
  {
    return m_keyActionConverter;
  }

  /**
   * Swaps the centre content. Removing by the stored m_panel reference keeps exactly one content
   * panel in the centre slot.
   */
  public void setPanel(JPanel panel)
  {
    m_mainPanel.remove(m_panel);
    m_panel = panel;
    m_mainPanel.add(m_panel, BorderLayout.CENTER);
    OiifmMnemonicOps.processMnemonic( m_mainPanel );
  }

  public void setPrefSize(int w, int h)
  {
    m_prefSize = new Dimension(w,h);
  }
  public void unsetPrefSize()
  {
    m_prefSize = null;
  }
  public Dimension getPreferredSize()
  {
    return (null != m_prefSize) ? m_prefSize : super.getPreferredSize();
  }

  /**
   * Each check is a separate if, not an else chain. Any event whose action command is SIMULATE_OK
   * also triggers onOk, which lets code press OK without a click.
   */
  public void actionPerformed( ActionEvent event )
  {
    Object source = event.getSource();

    if( source == m_ok )
    {
      onOk();
    }
    if( source == m_cancel )
    {
      onCancel();
    }
    if( source == m_help )
    {
      onHelp();
    }
    String command = event.getActionCommand();

    if (command.equals(SIMULATE_OK))
    {
      onOk(); // clicked OK
    }
  }

  protected void onHelp()
  {
    if( OiixInstallUtil.isDebug() )
    {
      OiiolTextLogger.appendText( "OiifjGenericDlg::onHelp(): "
                                  + "Displaying online Help for " + m_helpKey );
    }

    OiixHelp.displayInstHelp( m_helpKey, this );
  }

  /**
   * Content that is an OiifjWizPanel must pass validateInput. If it fails, the dialog stays
   * visible and m_buttonPressed is unchanged, so the user can correct the input.
   */
  protected void onOk()
  {
    if( !( m_panel instanceof OiifjWizPanel ) ||
        ( (OiifjWizPanel) m_panel ).validateInput() )
    {
      m_buttonPressed = OK;
      this.setVisible(false);
    }
  }

  protected void onCancel()
  {
    m_buttonPressed = CANCEL;
    this.setVisible(false);
  }

  public void setHelpID( String key )
  {
    m_helpKey = key;
  }

  /**
   * pack() uses getPreferredSize, so the fixed size applies unless it was unset. For a modal
   * dialog, setVisible(true) blocks until onOk, onCancel or windowClosing hides it. A modeless
   * dialog returns at once with CANCEL.
   */
  public int runDialog()
  {
    this.pack();
    WindowUtils.centerWindow( this, WindowUtils.parentFrame(this) );
    m_ok.requestFocus();
    
    // This beep plays on every call, independent of m_bBeep.
    Toolkit.getDefaultToolkit().beep();
    
    // Reset so that a reused dialog does not return the previous run's OK.
    m_buttonPressed = CANCEL;
    this.setVisible(true);

    return(m_buttonPressed);
  }
  
  // Allow later focus-gained beeping to be controlled.
  public void setBeep(boolean bBeep)
  {
    m_bBeep = bBeep;
  }

  // Implementation of WindowListener interface follows
  public void windowActivated( WindowEvent event )
  {
     if (m_bBeep)
     {
        Toolkit.getDefaultToolkit().beep();
        m_bBeep = false;
     }
  }
  public void windowClosed( WindowEvent event )
  {
  }
  /**
   * Closing from the window frame hides the dialog without setting m_buttonPressed, so runDialog
   * returns CANCEL.
   */
  public void windowClosing( WindowEvent event )
  {
     this.setVisible( false );
  }
  public void windowDeactivated( WindowEvent event )
  {
  }
  public void windowDeiconified( WindowEvent event )
  {
  }
  public void windowIconified( WindowEvent event )
  {
  }
  public void windowOpened( WindowEvent event )
  {
  }
 // End of implementation of WindowListener interface
}
