package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 *  Class OiifjInstallCancelDlg creates the modal cancel dialog shown when the
 *  installation is cancelled.
 *  Depending on the flags it offers to cancel the whole installation and/or
 *  only the current component, together with help, OK and an optional
 *  cancel button.
 */

public class OiifjInstallCancelDlg extends JDialog implements ActionListener, ItemListener, WindowListener,
        OiicInstallCancelHandler
{
    /**
     * ******************************* static data member for debugging ******************************
     */
    private static final boolean s_debug = false;
    private static final int     s_debugCategory = 32;

    private static final int INSETS = 10;
    private static final int CONTENT_GAP = 5;

    private int _buttonPressed;

    private boolean m_bExit;

    private JButton _help;

    private JButton _ok;

    private ButtonGroup _radioButtonGroup;

    private JRadioButton _allButton;

    private JRadioButton _thisButton;

    private JButton _cancel;

    private JLabel _allLabel;

    private String m_prompt;

    private int m_dlgType;

    private int m_flags;

    private JRadioButton _selectedButton;

    //oui manager
    private OiifmGraphicInterfaceManager m_interfaceManager;

    private boolean      m_bUseRadioButtons = true;
    /** Creates the cancel dialog for the given flags, message and dialog type.
     *  Type 1 is an error dialog.
     */
    public OiifjInstallCancelDlg(Frame frame, int flags, String msg, int type)
    {
        // The default title is the cancel button text with its mnemonic removed. Error dialogs
        // replace it just below.
        super(frame, StringUtils.stripMnemonic(OiixResourceBundle.getString("S_CANCEL_BUTTON")), true);
        setBackground(Color.lightGray);
        
        if(type == 1)
        {
            setTitle(OiixResourceBundle.getString("S_ERROR"));
        }

        m_dlgType = type;

        m_flags = flags;

        getContentPane().setLayout(new BorderLayout());

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(INSETS,INSETS,INSETS,INSETS));
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout(1,1));
        mainPanel.add(centerPanel, BorderLayout.CENTER);

        // A null message is shown and logged as empty text rather than failing in the label or
        // MessageFormat.
        m_prompt = (msg != null) ? msg : "";
        MultiLineLabel promptLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), m_prompt);
        centerPanel.add(promptLabel, BorderLayout.NORTH);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0,5,5,5);
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;

        JPanel checkPanel = new JPanel();
        checkPanel.setLayout(gridbag);
        centerPanel.add(checkPanel,BorderLayout.CENTER);


        _radioButtonGroup = new ButtonGroup();
        // flag 1: cancel all, flag 2: cancel this component
        if ((flags & 1) != 0)
        {
            if ((flags & 2) != 0)
            {
            	_allButton = new JRadioButton(OiixResourceBundle.getString("S_CANCEL_ALL"),true);
                gridbag.setConstraints(_allButton, c);
                checkPanel.add(_allButton);
                _allButton.addItemListener(this);
                _radioButtonGroup.add(_allButton);
            }
            else
            {
                _allLabel = new JLabel(OiixResourceBundle.getString("S_CANCEL_ALL_WARNING"));
                gridbag.setConstraints(_allLabel, c);
                checkPanel.add(_allLabel);
                // With only flag 1 there is nothing to choose. This makes window closing with a
                // cancel button behave like pressing cancel.
                m_bUseRadioButtons = false;
            }
        }

        if ((flags & 2) != 0)
        {
            _thisButton = new JRadioButton(OiixResourceBundle.getString("S_CANCEL_THIS"), false);
            _thisButton.setEnabled(true);
            gridbag.setConstraints(_thisButton, c);
            checkPanel.add(_thisButton);
            _thisButton.addItemListener(this);
            _radioButtonGroup.add(_thisButton);
        }

        JPanel buttonPanel = new JPanel(new BorderLayout());
        centerPanel.add(buttonPanel,BorderLayout.SOUTH);

        JPanel tmpPanel = new JPanel(new GridLayout(1,2,CONTENT_GAP,0));
        buttonPanel.add(tmpPanel,BorderLayout.EAST);

        _help = new JButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
        _help.addActionListener(this);
        tmpPanel.add(_help);

        _ok = new JButton(OiixResourceBundle.getString("S_OK_BUTTON"));
        _ok.addActionListener(this);
        tmpPanel.add(_ok);

        // flag 4: show a cancel button, not for error dialogs
        if ((flags & 4) != 0 && type != 1)
        {
            _cancel = new JButton(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
            _cancel.addActionListener(this);
            tmpPanel.add(_cancel);
        }

        // With flags 1 and 3 this starts as the preselected "all" button. With flag 1 alone it
        // stays null, because only a label was made. With flag 2 alone it also stays null, and no
        // radio button is selected until the user picks one.
        _selectedButton = _allButton;

        m_bExit = false;

        // add keyActionconverter
        OiifjKeyActionConverter keyActionConverter = new OiifjKeyActionConverter(_cancel,_help,this);
        addKeyListener(keyActionConverter);

        OiifmMnemonicOps.processMnemonic(mainPanel);
        validate();
        addWindowListener(this);
    }

    /**
     *
     * @param interfaceManager
     * @param flags
     * @param msg
     * @param type
     */
    public OiifjInstallCancelDlg(OiifmGraphicInterfaceManager interfaceManager, int flags, String msg, int type)
    {
        // Must run first as this(...). The manager is stored only afterwards, so the base
        // constructor never sees it.
        this(interfaceManager.getMainFrame(),flags,msg,type);
        m_interfaceManager = interfaceManager;

    }

    /**
     * Shows the dialog modally.
     *
     * @return code of the chosen option
     */
    public int doModal()
    {
        // pack has to run before centering so the window has its final size.
        pack();
        WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
        _help.requestFocus();
        Toolkit.getDefaultToolkit().beep();
        // The dialog is modal, so this blocks until a handler hides it. _buttonPressed then holds
        // 1 (all), 2 (this), 4 (cancel button), 8 (exit confirmed) or -1.
        setVisible(true);
        return _buttonPressed;
    }

    private void onExit()
    {
        // ask if the user really wants to exit
        String title = OiixResourceBundle.getString("S_EXIT_TITLE");
        String message = OiixResourceBundle.getString("S_CANCEL_ALL_EXIT_WARNING");

        // The initial 1 is always overwritten by the alert result. Only a returned 1 confirms the
        // exit, giving result 8. Any other answer leaves the dialog open and _buttonPressed
        // unchanged.
        int cancelVal = 1;

        cancelVal =
                OiifmAlert.displayAlert(title, message, OiifmAlert.ICON_CAUTION, 3, 1, 10);
        switch(cancelVal)
        {
            // exit confirmed
            case 1:
                _buttonPressed = 8;
                setVisible(false);
            break;
            default:
                // do nothing
            break;
        }
    }

    /**
     * OiicInstallCancelHandler implementation
     * @return int
     */
    public int doCancelOperation()
    {
        return doModal();
    }

    /**
     * OiicInstallCancelHandler implementation
     * @param isExit
     * @return int
     */
    public int doCancelOperation(boolean isExit)
    {
        // Set before showing, because the OK handler reads it to decide whether to ask for exit
        // confirmation.
        m_bExit = isExit;
        return doModal();
    }

    /**
     * OiicInstallCancelHandler implementation
     * @param sMsg not used
     * @return int
     */
    public int doCancelOperation(String sMsg)
    {
        return doModal();
    }

    /**
     * append "cancel dialog" related strings to the log
     */
    private void beginLogDialog()
    {
        String[] logArr = { getTitle(), m_prompt };
        String logTxt = OiixResourceBundle.getString("S_LOG_DIALOG");
        OiiolTextLogger.appendText(MessageFormat.format(logTxt,logArr));
    }

    /**
     * Method actionPerformed
     *
     * @param event
     */
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();

        // append "cancel dialog" related strings to the log
        beginLogDialog();
        String resultStr = OiixResourceBundle.getString("S_LOG_USER_SEL");

        if(source == _ok)
        {
            String selStr = "";
            JRadioButton selection = _selectedButton;
            if(selection == _allButton)
            {
                selStr = StringUtils.stripMnemonic(OiixResourceBundle.getString("S_CANCEL_ALL"));
                _buttonPressed = 1;
            }
            else if(selection == _thisButton)
            {
                // Logs the label with its mnemonic marker stripped. The frame-close paths log
                // getText instead.
                selStr = StringUtils.stripMnemonic(_thisButton.getLabel());
                _buttonPressed = 2;
                
                // the installation is no longer successful if the user
                // cancels this node
                if(null != m_interfaceManager)
                {
                    OiicInstallTimeSession oSession = m_interfaceManager.getSession();
                    
                    // The getSession result may be a non-install session. In that case the success
                    // flag is left untouched.
                    if(oSession != null && oSession instanceof OiicInstallSession)
                    {
                        OiicInstallSession installSession = (OiicInstallSession) oSession;
                        
                        // setSuccessfullInstallation(false)
                        installSession.setSuccessfullInstallation(false);
                    }// end if
                }// end if
            }// end if
            else
            {
                _buttonPressed = -1;
            }

            // In exit mode, cancelling everything or making no selection goes through a second
            // confirmation. If the user declines there, the dialog stays open and nothing is
            // logged.
            if (m_bExit && (_buttonPressed == -1 || _buttonPressed == 1))
            {
                // check if user really wants to exit
                onExit();
            }
            else
            {
                OiiolTextLogger.appendText(resultStr + selStr + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);

                setVisible(false);
            }
        }
        else if(source == _cancel)
        {
            _buttonPressed = 4;

            // append "cancel dialog" related strings to the log
            OiiolTextLogger.appendText(resultStr + _cancel.getLabel() + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);
            setVisible(false);
        }
        else if(source == _help)
        {
            // The help topic id names a different dialog class than this one. Help is looked up by
            // that string.
            OiixHelp.displayInstHelp("OiifdInstallCancelDlg", this);
        }
    }

    /**
     * Method itemStateChanged
     *
     * @param event
     */
    public void itemStateChanged(ItemEvent event)
    {
        // store the new selected button

        Object source = event.getItem();

        // Fires for deselection too, so it can briefly hold the button just unselected. The
        // following selected event overwrites it, which leaves the newly selected button stored.
        _selectedButton = (JRadioButton)source;
    }

    /**
     * null implementation of WindowListener method
     *
     * @param e a WindowEvent
     *
     */
    public void windowActivated(WindowEvent e)
    {
    }

    /**
     * null implementation of WindowListener method
     *
     * @param e a WindowEvent
     */
    public void windowClosed(WindowEvent e)
    {
    }

    /**
     * handles closing the dialog through its window frame;
     * the current choice is logged and used as the result
     *
     * @param e a WindowEvent
     */
    public void windowClosing(WindowEvent e)
    {

        // append "cancel dialog" related strings to the log
        beginLogDialog();
        String resultStr = OiixResourceBundle.getString("S_LOG_USER_SEL");

        // The same condition that decided whether a cancel button exists. When it holds, closing
        // the window either acts as cancel (no radio buttons) or applies the current radio choice,
        // including its session side effects.
        if ((m_flags & 4) != 0 && m_dlgType != 1)
        {
            /**
             * Without radio buttons closing the dialog counts
             * as pressing cancel.
             */
            if(!m_bUseRadioButtons)
            {              
                _buttonPressed = 4;
                // append "cancel dialog" related strings to the log
                OiiolTextLogger.appendText(resultStr + OiixResourceBundle.getString("S_CANCEL_BUTTON") + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);
                setVisible(false);
            }
            else
            {
                /*
                 * the selected radio button decides the result
                 */
                handleSelection();
            }    
        }
        else
        {
                // Without a cancel button, closing the window never dismisses without a result. A
                // null selection counts as "cancel all", both in the code (1) and in the logged
                // text.
                JRadioButton selection = _selectedButton;
                if(selection == _allButton || selection == null)
                {
                    _buttonPressed = 1;
                }
                else if(selection == _thisButton)
                {
                    _buttonPressed = 2;
                }
                else
                {
                    _buttonPressed = -1;
                }

                // append "cancel dialog" related strings to the log
                String selStr = (selection != null) ? selection.getText()
                        : StringUtils.stripMnemonic(OiixResourceBundle.getString("S_CANCEL_ALL"));
                OiiolTextLogger.appendText(resultStr + selStr + OiiolTextLogger.NEW_LINE, OiiolTextLogger.LOG_BASIC);

                setVisible(false);
            }
    }//end of windowClosing

    /**
     * null implementation of WindowListener method
     *
     * @param e a WindowEvent
     *
     */

    public void windowDeactivated(WindowEvent e)
    {
    }

    /**
     * null implementation of WindowListener method
     *
     * @param e a WindowEvent
     *
     */
    public void windowDeiconified(WindowEvent e)
    {
    }

    /**
     * null implementation of WindowListener method
     *
     * @param e a WindowEvent
     *
     */
    public void windowIconified(WindowEvent e)
    {
    }

    /**
     * null implementation of WindowListener method
     *
     * @param e a WindowEvent
     *
     */
    public void windowOpened(WindowEvent e)
    {
    }
    
    /**
     * Logs the selection done and then returns with the proper return value
     */
    
    private void handleSelection()
    {
        String resultStr = OiixResourceBundle.getString("S_LOG_USER_SEL");
        JRadioButton selection = _selectedButton;
        OiicInstallTimeSession oSession = null;
            
        if(null != m_interfaceManager)
        {
            oSession = m_interfaceManager.getSession();
        }
            
        // A null selection is treated as "cancel all" here too, so an untouched flag-2-only dialog
        // closed from the frame still cancels everything.
        if(selection == _allButton || selection == null)
        {
            _buttonPressed = 1;
                
            if(oSession != null && oSession instanceof OiicInstallSession)
            {
                OiicInstallSession installSession = (OiicInstallSession) oSession;
                // Only the window-close path calls onBackIntoLocations for "cancel all". Choosing
                // the same option through OK does not.
                installSession.onBackIntoLocations();
            }
        }
        else if(selection == _thisButton)
        {
            _buttonPressed = 2;

            if(oSession != null && oSession instanceof OiicInstallSession)
            {
                OiicInstallSession installSession = (OiicInstallSession) oSession;
                    
                // setSuccessfullInstallation(false)
                installSession.setSuccessfullInstallation(false);
            }// end if
        }
        else
        {
            _buttonPressed = -1;
        }

        String selStr = (selection != null) ? selection.getText()
                : StringUtils.stripMnemonic(OiixResourceBundle.getString("S_CANCEL_ALL"));
        OiiolTextLogger.appendText(resultStr + selStr + OiiolTextLogger.NEW_LINE,
                                   OiiolTextLogger.LOG_BASIC);
        setVisible(false);
    }
    

    public void dispose()
    {
        super.dispose();
    }
}
