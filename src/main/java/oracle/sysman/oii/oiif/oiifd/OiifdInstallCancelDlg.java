/*
 * Asks the user, in a modal dialog, whether to cancel the whole run or only the current install,
 * and returns the choice as an integer. The flags bits choose the content: bit 1 adds a cancel-all
 * radio button when bit 2 is also set and a warning label otherwise, bit 2 adds a cancel-this
 * radio button, and bit 4 adds a Cancel button unless type is 1. Each doCancelOperation overload
 * calls doModal, which blocks until actionPerformed or windowClosing stores the choice in
 * _buttonPressed, logs it and hides the dialog.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;

import oracle.bali.share.nls.StringUtils;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
* This class is the dialog used to allow the user to choose whether to cancel the current install or cancel the entire suite. 
* It displays a prompt and offers a OK, Cancel (optional), and Help button.
*/

public class OiifdInstallCancelDlg extends BufferedDialog 
  implements ActionListener, ItemListener, WindowListener, OiicInstallCancelHandler {
  private static final boolean s_debug = false;
  private static final int s_debugCategory  = 32;
  private final static int INSETS = 10;
  private final static int CONTENT_GAP = 5;
    
  /**
   * Value doModal returns: 1 for cancel all, 2 for cancel this install, 4 for the Cancel button,
   * and -1 when no radio choice matches; it stays 0 if the dialog is hidden without a handler
   * setting it.
   */
  private int _buttonPressed;  
  private LWButton   _help;
  private LWButton _ok;
  private LWCheckboxGroup _radioButtonGroup;
  private LWCheckbox _allButton;
  private LWCheckbox _thisButton;
  private LWButton _cancel;
  private LWLabel _allLabel;

  /**
   * Kept so beginLogDialog can log it; a null message becomes the empty string.
   */
  private String m_prompt;
  private int    m_dlgType;
  private int    m_flags;
  private OiifmGraphicInterfaceManager m_interfaceManager;
  /**
   * Cleared only when bit 1 is set without bit 2, so a warning label replaces the radio buttons;
   * windowClosing then treats closing as a plain cancel.
   */
  private boolean m_bUseRadioButtons = true;
  
  
  public OiifdInstallCancelDlg(OiifmGraphicInterfaceManager interfaceManager,  
      int flags, String msg, int type) {
    
    // The true argument makes the dialog modal, which lets doModal wait in setVisible until a
    // handler hides it; the cancel label without its mnemonic marker is the default title.
    super(interfaceManager.getMainFrame(), StringUtils.stripMnemonic(OiixResourceBundle.getString("S_CANCEL_BUTTON")), true);

    m_interfaceManager = interfaceManager;
    
    // set dialog properties
    setBackground(Color.lightGray);
   
    // Type 1 makes this an error prompt: the title becomes the error string and no Cancel button
    // is added, whatever the flags say.
    if (type == 1)
       setTitle(OiixResourceBundle.getString("S_ERROR"));
    m_dlgType = type;
    
    // flags that indicate what radio button choices to display
    m_flags = flags;

    setLayout(new BorderLayout());

    LWContainer mainPanel = new LWContainer();

    mainPanel.setLayout( new BorderLayout());
    mainPanel.setBorderPainter(new FixedBorderPainter(INSETS, INSETS, INSETS, INSETS));
    add(mainPanel, BorderLayout.CENTER);

    LWContainer centerPanel = new LWContainer();
    centerPanel.setLayout( new BorderLayout(1, 1));
    mainPanel.add(centerPanel, BorderLayout.CENTER);

    // warning prompt
    m_prompt = (msg != null ? msg : "");
    MultiLineLabel promptLabel = new MultiLineLabel( WordWrapper.getTextWrapper(), m_prompt );
    centerPanel.add(promptLabel, BorderLayout.NORTH);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets = new Insets(0, CONTENT_GAP, CONTENT_GAP, CONTENT_GAP);
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.anchor  = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    
    LWContainer checkPanel = new LWContainer();
    checkPanel.setLayout(gridbag);
    centerPanel.add(checkPanel, BorderLayout.CENTER);
      
    _radioButtonGroup = new LWCheckboxGroup();

    // With bits 1 and 2 set, cancel all is the preselected radio button; with bit 1 alone there is
    // only a warning label, so the group stays empty.
    if ((flags & 1) != 0)
    {
      if ((flags & 2) != 0)
      {
        _allButton = new LWCheckbox(OiixResourceBundle.getString("S_CANCEL_ALL"), _radioButtonGroup, true);
        gridbag.setConstraints(_allButton, c);
        checkPanel.add(_allButton);
        _allButton.addItemListener(this);
      }
      else
      {
        _allLabel = new LWLabel(OiixResourceBundle.getString("S_CANCEL_ALL_WARNING"));
        gridbag.setConstraints(_allLabel, c);
        checkPanel.add(_allLabel);
        m_bUseRadioButtons = false;
      }
    }
        
    // Cancel this starts unselected, so pressing OK without touching the radio buttons yields 1
    // when both exist.
    if ((flags & 2) != 0)
    {
      _thisButton = new LWCheckbox(OiixResourceBundle.getString("S_CANCEL_THIS"), _radioButtonGroup, false);
      _thisButton.setEnabled(true);
      gridbag.setConstraints(_thisButton, c);
      checkPanel.add(_thisButton);
      _thisButton.addItemListener(this);
    }
        
    LWContainer buttonPanel = new LWContainer(new BorderLayout());
    centerPanel.add(buttonPanel, BorderLayout.SOUTH);
    LWContainer tmpPanel = new LWContainer(new GridLayout(1, 2, CONTENT_GAP, 0));
    buttonPanel.add(tmpPanel, BorderLayout.EAST);

    // help button 
    _help = new LWButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
    _help.setLeftmost(true);
    _help.addActionListener(this);
    tmpPanel.add(_help);
    
    // ok button  
    _ok = new LWButton(OiixResourceBundle.getString("S_OK_BUTTON"));
    _ok.addActionListener(this);
    _ok.setLeftmost(true);
    tmpPanel.add(_ok);

    // cancel button

    if (((flags & 4) != 0 ) && (type != 1))
    {
      _cancel = new LWButton(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
      _cancel.setRightmost(true);
      _cancel.addActionListener(this);
      tmpPanel.add(_cancel);
    }
        
    // key action converter
    
    OiifmKeyActionConverter keyActionConverter = new OiifmKeyActionConverter( _cancel, _help, this );
    addKeyListener( keyActionConverter );


    OiifmMnemonicOps.processMnemonic(mainPanel);
    // layout 

    validate();
    addWindowListener(this); // provides a way for users to close the window
  }  // end constructor OiifdInstallCancelDlg
      
  /**
   * Packing and centring happen on each call; setVisible blocks because the dialog is modal, and
   * the value read afterwards is whatever the handler that hid the dialog stored.
   */
  public int doModal() {
    pack();

    WindowUtils.centerWindow(this, WindowUtils.parentFrame( this));

    _help.requestFocus();
    Toolkit.getDefaultToolkit().beep();
    setVisible(true);

    return _buttonPressed;
  }    

  @Override
  public int doCancelOperation()
  {
    return(doModal());
  }

  /**
   * The message is ignored; the dialog keeps the prompt given to the constructor.
   */
  @Override
  public int doCancelOperation(String sMsg)
  {
    return(doModal());
  }

  // the exit parameter is ignored by this handler
  @Override
  public int doCancelOperation(boolean isExit)
  {
     return doCancelOperation();
  }

  /**
   * Logs the title and prompt as arguments 0 and 1 of the S_LOG_DIALOG pattern; it runs on every
   * button press, Help included, so each Help click logs the dialog again.
   */
  private void beginLogDialog()  {
    String logArr[] = {this.getTitle(), m_prompt};
    String logTxt = OiixResourceBundle.getString("S_LOG_DIALOG");
    OiiolTextLogger.appendText(MessageFormat.format(logTxt, logArr));
  } // beginLogDialog

  @Override
  public void actionPerformed(java.awt.event.ActionEvent event) {

    Object source = event.getSource();
    
    beginLogDialog();
    String resultStr = OiixResourceBundle.getString("S_LOG_USER_SEL");
    
    if ( source == _ok) {
      String selStr = "";
      LWCheckbox selection = _radioButtonGroup.getSelectedCheckbox();
      // If _allButton was never created, a null selection would match it here. So with no
      // cancel-this radio button, OK yields 1, the same as cancel all; otherwise it yields -1.
      if (selection == _allButton && (selection != null || _thisButton == null))
      {
        selStr = StringUtils.stripMnemonic(OiixResourceBundle.getString("S_CANCEL_ALL"));
        // Unlike handleSelection, this OK path does not call onBackIntoLocations on the session.
        _buttonPressed = 1;
      }
      else if (selection == _thisButton)
      {
        selStr = StringUtils.stripMnemonic(_thisButton.getLabel());
        _buttonPressed = 2;
        // mark the session as unsuccessful
        OiicInstallTimeSession oSession = m_interfaceManager.getSession();
        if (oSession != null && oSession instanceof OiicInstallSession)
          ((OiicInstallSession)oSession).setSuccessfullInstallation(false);
      }
      else
        _buttonPressed = -1;
      // The log line is the S_LOG_USER_SEL text followed by the stripped label, with an empty
      // label for -1.
      OiiolTextLogger.appendText(resultStr + selStr + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);
      setVisible(false);
    }
    else if (source == _cancel) {
      _buttonPressed = 4;
      OiiolTextLogger.appendText(resultStr + _cancel.getLabel() + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);
      setVisible(false);
    }
    else if (source == _help) {
      // Help leaves the dialog open and _buttonPressed unchanged.
      OiixHelp.displayInstHelp("OiifdInstallCancelDlg");
    }
  } // end actionPerformed

  @Override
  public void itemStateChanged(java.awt.event.ItemEvent event) {
    event.getItem();
  }  

  // Window events
  @Override
  public void windowActivated(WindowEvent e) {
  }

  @Override
  public void windowClosed(WindowEvent e) {
  }

  /**
   * Every branch below sets _buttonPressed and hides the dialog, so closing never returns a stale
   * value.
   */
  @Override
  public void windowClosing(WindowEvent e) {
    beginLogDialog();
    String resultStr = OiixResourceBundle.getString("S_LOG_USER_SEL");

    if(((m_flags & 4) != 0) 
      && (m_dlgType != 1)) 
    {
      // With a Cancel button but only the warning label, closing logs the Cancel label yet returns
      // -1, not the 4 the button gives.
      if (m_bUseRadioButtons == false)
      {
        _buttonPressed = -1;
        OiiolTextLogger.appendText(resultStr + OiixResourceBundle.getString("S_CANCEL_BUTTON") 
          + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);
        setVisible(false);
      }
      else
        handleSelection();
    }
    else {
      // Without a Cancel button, closing acts like OK, and a null selection counts as cancel all:
      // with bit 1 alone the group is empty, so closing returns 1.
      LWCheckbox selection = _radioButtonGroup.getSelectedCheckbox();
      if (selection == _allButton || selection == null)
      {
         _buttonPressed = 1;
      }
      else if (selection == _thisButton)
      {
        _buttonPressed = 2;
      }
      else
        _buttonPressed = -1;
      OiiolTextLogger.appendText(resultStr + (selection != null ? selection.getLabel() : "") 
        + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);
      setVisible(false);
    }
  } // end windowClosing

  @Override
  public void windowDeactivated(WindowEvent e) {
  }

  @Override
  public void windowDeiconified(WindowEvent e) {
  }

  @Override
  public void windowIconified(WindowEvent e) {
  }

  @Override
  public void windowOpened(WindowEvent e) {
  } // end windowOpened
  
  /**
   * Reached only when the window is closed on a dialog with both a Cancel button and radio
   * buttons; it maps the selection as OK does, but for cancel all or no selection it also calls
   * onBackIntoLocations on an install session, logging around that call when debug output is on.
   */
  private void handleSelection()
  {
   String resultStr = OiixResourceBundle.getString("S_LOG_USER_SEL");
   LWCheckbox selection = _radioButtonGroup.getSelectedCheckbox();
   OiicInstallTimeSession oSession = m_interfaceManager.getSession();
   if (selection == _allButton || selection == null)
   {
     _buttonPressed = 1;
     // release the lock if it exists
     if (oSession != null)
     {
       if (OiixInstallUtil.isDebug())
         OiiolTextLogger.appendText("OiifdInstallCancelDlg::Locks are about to be released");
       if (oSession instanceof OiicInstallSession )
           ((OiicInstallSession)oSession).onBackIntoLocations();
       if (OiixInstallUtil.isDebug())
         OiiolTextLogger.appendText("OiifdInstallCancelDlg::Locks are released");
     }
   }
   else if (selection == _thisButton)
   {
     _buttonPressed = 2;
    // mark the session as unsuccessful
    if (oSession != null && oSession instanceof OiicInstallSession)
    {
      ((OiicInstallSession)oSession).setSuccessfullInstallation(false);
    } 
   }
   else
   {
     _buttonPressed = -1;
   }
   // The label is logged as is, mnemonic marker included, whereas the OK path strips it.
   String selStr = (selection != null ? selection.getLabel() : "");
   OiiolTextLogger.appendText(resultStr + selStr + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);
   setVisible(false);
  }
  
  @Override
  public void dispose()
  {
    super.dispose();
  }
} // end class oiifdInstallCancelDlg
