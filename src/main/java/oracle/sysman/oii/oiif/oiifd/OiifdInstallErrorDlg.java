/*
 * Shows a modal error dialog with a word-wrapped message, a column of italic hints and a row of
 * buttons, and reports which button closed it as a bit code. The constructor reads the caller's
 * flags to decide which of the retry, continue or ignore, propagate and cancel or OK buttons
 * exist, and adds one hint per button. A doModal call packs, centers and shows the dialog, then
 * blocks until a handler hides it. Before hiding, actionPerformed and windowClosing set
 * _buttonPressed. Cancel goes through onCancel or, after setExitOnCancel(true), through onExit;
 * either may ask for confirmation and leave the dialog open.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicInstallCancelHandler;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifdInstallErrorDlg extends BufferedDialog implements ActionListener,WindowListener,OiifbIRetry
{
	//retry options
	public static final boolean NO_RETRY =	false ;
	public static final boolean ALLOW_RETRY =true ;

	//button bar positioning
	private static final int INSETS =10 ;

	private static final int MSG_BUTTON_GAP =10 ;
	/**
	 * Horizontal gap between buttons in the single-row button grid.
	 */
	private static final int BUTTON_BUTTON_GAP =5 ;

	//buttons to display
	private boolean allow_retry ;
	/**
	 * With allow_retry above, these record which buttons the constructor created; when retry,
	 * continue and propagate are all false the dialog is a plain OK box and cancel closes it at
	 * once.
	 */
	private boolean allow_continue ;
	private boolean allow_propagate ;
	private boolean allow_cancel ;

	/**
	 * Obtained lazily in onCancel, then disposed and cleared after each use, so every cancel
	 * request gets a fresh handler.
	 */
	private OiicInstallCancelHandler _cancelHandler ;

	/**
	 * Set true at the end of the constructor; setEnableCancel can clear it, and Cancel then closes
	 * the dialog without consulting a handler or alert.
	 */
	private boolean m_bCancel ;		//can we, by caller's request, cancel?
	/**
	 * Chooses which install-cancel handler onCancel requests; false unless assigned, as for any
	 * boolean field.
	 */
	private boolean m_bCancelAllOnly ;
	
	/**
	 * Result returned by doModal: 2 retry, 4 continue, 8 propagate, 16 cancel or OK, and 32 when
	 * the cancel handler returns 2; the first three match the flag bits read in the constructor.
	 */
	private int _buttonPressed  ;

	//buttons
	private LWButton _help ;
	/**
	 * Each of _retry, _continue, _propagate and _cancel stays null when its button is not created,
	 * so the comparisons in actionPerformed never match it.
	 */
	private LWButton _retry ;
	private LWButton _continue ;
	private LWButton _propagate ;
	private LWButton _cancel ;


	private String m_sMsg ;
	
	private boolean m_bExitOnCancel ;	// if true the cancel button acts as exit rather than cancel

	private static final boolean s_debug =false ;
	private static final int s_debugCategory = 32 ;


	public OiifdInstallErrorDlg(OiifmGraphicInterfaceManager interfaceManager, String msg, int flags, int type)
	{
		// Uses the localized error title and always allows cancel.
		this(interfaceManager, OiixResourceBundle.getString("S_ERROR"), msg, flags, type, true)  ;
	}
	
/**
 * Constructor
 */	

	public OiifdInstallErrorDlg (OiifmGraphicInterfaceManager interfaceManager, String sTitle, String msg, int flags, int type, boolean bAllowCancel ) {

		// Modal dialog owned by the installer's main frame, so setVisible(true) in doModal blocks
		// until a handler hides it.
		super (interfaceManager.getMainFrame(), sTitle, true) ;

		m_sMsg = msg ;

		// Starts at one for the Help button, which is always present.
		int nButtons =1 ;

		setBackground (Color.lightGray) ;

		setLayout (new BorderLayout()) ;

		LWContainer centerPanel =new LWContainer() ;
		// INSETS also serves as the vertical gap between the message, the hints and the buttons.
		centerPanel.setLayout (new BorderLayout(1, INSETS)) ;
		centerPanel.setBorderPainter (new FixedBorderPainter (INSETS, INSETS, INSETS, INSETS)) ;
		add (centerPanel, "Center") ;

		MultiLineLabel msgLabel =new MultiLineLabel (WordWrapper.getTextWrapper(), msg) ;
    	msgLabel.setFont (new Font (OiixResourceBundle.getFont(), Font.PLAIN, 12));
		centerPanel.add (msgLabel, "North") ;

		m_bExitOnCancel =false ;
		
		//count the buttons to display
		allow_retry     = (flags & 0x2) != 0;
		// Bits 0x2, 0x4 and 0x8 select retry, continue and propagate; for example flags 0x6 with
		// bAllowCancel true gives help, retry, continue and cancel, so nButtons becomes 4.
		allow_continue  = (flags & 0x4) != 0;
		allow_propagate = (flags & 0x8) != 0;
		allow_cancel=bAllowCancel ;
		
		if (allow_retry)
			nButtons++ ;
		if (allow_continue)
			nButtons++ ;
		if (allow_propagate)
			nButtons++ ;
		if (allow_cancel)
			nButtons++ ;
		
		// With no optional flags and no cancel the count is still one, yet an OK button is added
		// below, so both grids are sized for two.
		if (nButtons==1)
			nButtons=2 ;	// need at least two buttons

		LWContainer hintPanel =new LWContainer () ;
		// One row per button; hints are added in the same order as the buttons.
		hintPanel.setLayout (new GridLayout (nButtons, 1, 0, 0)) ;
		centerPanel.add (hintPanel, "Center") ;

		String hintStr ;
		String buttonStr ;

		Font hintFont =new Font (OiixResourceBundle.getFont(), OiixLanguage.getFontStyle (Font.ITALIC), 11) ;
		LWLabel help_hint =null ;
		LWLabel retry_hint =null ;
		LWLabel continue_hint =null ;
		LWLabel propagate_hint =null ;
		LWLabel cancel_hint =null ;

		hintStr =OiixResourceBundle.getString ("S_HELP_HINT") ;
		help_hint =new LWLabel (hintStr) ;
		help_hint.setFont (hintFont) ;
		hintPanel.add (help_hint) ;

		if (allow_retry) {
			hintStr =OiixResourceBundle.getString ("S_RETRY_HINT") ;
			retry_hint =new LWLabel (hintStr) ;
			retry_hint.setFont (hintFont) ;
			hintPanel.add (retry_hint) ;

		}
		if (allow_continue) {
			// Type 0 labels this choice Ignore and any other type labels it Continue; the same
			// test picks the button text.
			hintStr =OiixResourceBundle.getString ((0==type) ? "S_IGNORE_HINT" : "S_CONTINUE_HINT") ;
			continue_hint =new LWLabel (hintStr) ;
			continue_hint.setFont (hintFont) ;
			hintPanel.add (continue_hint) ;
		}

		if (allow_propagate) {
			hintStr =OiixResourceBundle.getString ("S_PROPAGATE_HINT") ;
			propagate_hint =new LWLabel (hintStr) ;
			propagate_hint.setFont (hintFont) ;
			hintPanel.add (propagate_hint) ;

		}

		// With no retry, continue or propagate the last button is OK, whose hint depends on
		// whether cancel was allowed; otherwise a cancel hint appears only when cancel is allowed.
		if ((!allow_continue) && (!allow_retry) && (!allow_propagate)) {

			//this is just ok
			hintStr =OiixResourceBundle.getString ( bAllowCancel ? "S_OK_HINT" : "S_OK_CONTINUE_HINT" ) ;
			cancel_hint =new LWLabel (hintStr) ;
			cancel_hint.setFont (hintFont) ;
			hintPanel.add (cancel_hint) ;

		} else if (bAllowCancel) {

			hintStr =OiixResourceBundle.getString ("S_CANCEL_HINT") ;
			cancel_hint =new LWLabel (hintStr) ;
			cancel_hint.setFont (hintFont) ;
			hintPanel.add (cancel_hint) ;

		}

		//put allocated buttons in button panel
		LWContainer buttonPanel =new LWContainer() ;
		buttonPanel.setLayout (new GridLayout (1, nButtons, BUTTON_BUTTON_GAP, 1)) ;
		centerPanel.add (buttonPanel, "South") ;

		//create help button
		buttonStr =OiixResourceBundle.getString ("S_HELP_BUTTON") ;
		_help =new LWButton (buttonStr) ;
		_help.setLeftmost (true) ;
		_help.addActionListener (this) ;
		buttonPanel.add (_help) ;

		//create and add optional retry button
		if (allow_retry) {
			buttonStr =OiixResourceBundle.getString ("S_RETRY_BUTTON") ;
			_retry =new LWButton (buttonStr) ;
			_retry.addActionListener (this) ;
			buttonPanel.add (_retry) ;
		}

		//create and add optional continue button
		if (allow_continue) {
			buttonStr =OiixResourceBundle.getString ((0==type) ? "S_IGNORE_BUTTON" : "S_CONTINUE_BUTTON") ;
			_continue =new LWButton (buttonStr) ;
			_continue.addActionListener (this) ;
			buttonPanel.add (_continue) ;
		}

		//create and add optional propagate button
		if (allow_propagate) {
			buttonStr =OiixResourceBundle.getString ("S_PROPAGATE_BUTTON") ;
			_propagate =new LWButton (buttonStr) ;
			_propagate.addActionListener (this) ;
			buttonPanel.add (_propagate) ;
		}

		//create cancel button
		if ((!allow_retry) && (!allow_continue) && (!allow_propagate)) {
			buttonStr =OiixResourceBundle.getString ("S_OK_BUTTON") ;
			_cancel =new LWButton (buttonStr) ;
			_cancel.setRightmost (true) ;
			_cancel.addActionListener (this) ;
			buttonPanel.add (_cancel) ;
		} else if (bAllowCancel){
			buttonStr =OiixResourceBundle.getString ("S_CANCEL_BUTTON") ;
			_cancel =new LWButton (buttonStr) ;
			_cancel.setRightmost (true) ;
			_cancel.addActionListener (this) ;
			buttonPanel.add (_cancel) ;
		}

		// Hands key events to the cancel and help buttons; _cancel is null when choices exist and
		// cancel was not allowed.
		OiifmKeyActionConverter keyActionConverter =new OiifmKeyActionConverter (_cancel, _help, this) ;
		addKeyListener (keyActionConverter) ;
		
		OiifmMnemonicOps.processMnemonic(centerPanel) ;
		addWindowListener (this) ;

		validate() ;
		
		// Cancel starts enabled; callers may change this with setEnableCancel before doModal.
		m_bCancel =true ;
		
	}

/**
 * only if true the oiifdInstallerrordlg will treat the cancel button as an
 * exit button and produce the warning dialog appropriate for this
 * 
 * @param exitFlag the exitOnCancel to set
 */
public void setExitOnCancel(boolean exitFlag) {
	m_bExitOnCancel =exitFlag ;
}

public void setEnabledRetry(boolean enabled)
{
	// Only valid when the retry flag was given, since _retry is created only then.
	_retry.setEnabled(enabled);
}
	
public void setEnableCancel(boolean bFlag){
	m_bCancel =bFlag ;
}



private void onCancel(){
	// A plain OK box closes at once with 16, without any handler.
	if ((!allow_retry) && (!allow_continue) && (!allow_propagate)) {

		_buttonPressed = 16 ;
		setVisible(false) ;

	} else if (m_bCancel && allow_cancel) {		
			
		//use the cancel-all handler when only cancel all is permitted, else the default one
		if (_cancelHandler == null )
		{
			if (m_bCancelAllOnly)
			{
				_cancelHandler =
					OiicSessionInterfaceManager.getInterfaceManager().
					getInstallCancelHandler(
							5, null, 0);
			}
			else
			{
				_cancelHandler =
					OiicSessionInterfaceManager.getInterfaceManager().
					getInstallCancelHandler(
							7, null, 0);
			}
		}

		int cancelResult =_cancelHandler.doCancelOperation();
		_cancelHandler.dispose();
		_cancelHandler =null;

		// Result 1 closes with 16 and result 2 closes with 32; any other result leaves the dialog
		// open so the user can choose again.
		switch (cancelResult)
		{
			case 1:
				_buttonPressed = 16 ;
				setVisible(false) ;
				break;

			case 2:
				_buttonPressed = 32;
				setVisible(false) ;
				break;
				
			default:
		}
	} else {
		
		// Reached when cancel was disabled by setEnableCancel or was not allowed, for example when
		// the window is closed; the dialog still closes with 16.
		_buttonPressed = 16 ;
		setVisible(false) ;		
	}
}

/**
 * Takes the same branches as onCancel, but confirmation comes from a caution alert instead of a
 * cancel handler.
 */
private void onExit() {
	
	if ((!allow_retry) && (!allow_continue) && (!allow_propagate)) {

		_buttonPressed = 16 ;
		setVisible(false) ;

	} else if (m_bCancel && allow_cancel) {		
			
		String title =OiixResourceBundle.getString ("S_EXIT_TITLE") ;
		String message =OiixResourceBundle.getString ("S_CANCEL_ALL_EXIT_WARNING") ;

		int cancelVal = OiifmAlert.displayAlert(title, message, OiifmAlert.ICON_CAUTION, 3, 1, 10) ;

		// Only alert result 1 closes the dialog with 16; anything else keeps it open.
		switch (cancelVal)
		{
			case 1:
				_buttonPressed = 16 ;
				setVisible(false) ;
				break;

			default:
		}
	} else {
		
		_buttonPressed = 16 ;
		setVisible(false) ;		
	}
}



/**
 * Button handler
 */

public void actionPerformed (ActionEvent event) {

	Object source =event.getSource() ;

	// Each choice button stores its bit and hides the dialog, which ends the blocking
	// setVisible(true) in doModal.
	if (source ==_retry) {

		_buttonPressed =2 ;
		setVisible(false) ;

	} else if (source ==_continue) {

		_buttonPressed =4 ;
		setVisible(false) ;

	} else if (source ==_propagate) {

		_buttonPressed =8 ;
		setVisible(false) ;

	} else if (source ==_cancel) {
		
		if (m_bExitOnCancel) {
			onExit() ;
		} else {
			onCancel() ;
		}
		
	} else if (source ==_help) {

		// Help opens without closing the dialog.
		OiixHelp.displayInstHelp ("OiifdInstallErrorDlg") ;
	} 

}



// OiifbIRetry interface

	public int doModal (String sMsg, int flags, int type)
	{
		// The arguments are not read; the message and buttons come from the constructor. Packing
		// before centering lets the size fit the wrapped message.
		this.pack();
		WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));

		_help.requestFocus();

		//ring a bell
		Toolkit.getDefaultToolkit().beep();

		// Blocks until a button or a window close hides the dialog; _buttonPressed is read after
		// that.
		setVisible(true);

		return _buttonPressed ;

	}

	public int doModal (String sMsg)
	{
		// Same steps as the three-argument form; sMsg is not read.
		this.pack();
		WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));

		_help.requestFocus();

		//ring a bell
		Toolkit.getDefaultToolkit().beep();

		setVisible(true);

		return _buttonPressed ;

	}

	public int doModal () {

		// Same steps as the other overloads, without arguments.
		this.pack();
		WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));

		_help.requestFocus();

		//ring a bell
		Toolkit.getDefaultToolkit().beep();

		setVisible(true);

		return _buttonPressed ;

	}

// Listener interface

    /**
     * Invoked when a window is activated.
     */
    public void windowActivated(WindowEvent e) {
    }

    /**
     * Invoked when a window has been closed.
     */
    public void windowClosed(WindowEvent e) {
    }

    /**
     * Invoked when a window is in the process of being closed.
     * The close operation can be overridden at this point.
     */
    public void windowClosing(WindowEvent e) {
    	// Closing the window counts as Cancel even when setExitOnCancel is true, so onExit's
    	// warning is not shown on this path.
    	onCancel() ;
    }

    /**
     * Invoked when a window is deactivated.
     */
    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Invoked when a window is de-iconified.
     */
    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Invoked when a window is iconified.
     */
    public void windowIconified(WindowEvent e) {
    }

    /**
     * Invoked when a window has been opened.
     */
    public void windowOpened(WindowEvent e) {
    }



}
