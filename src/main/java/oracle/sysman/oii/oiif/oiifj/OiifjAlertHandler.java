package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.oii.oiif.oiifm.OiifmAlertHandler;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 *
 *	
 *  <CODE>OiifjAlertHandler</CODE> is an implementation of the <code>OiifmAlertHandler</code>
 *	interface.  It renders the alert in a modal <code>JOptionPane</code> dialog.
 *
 */
public class OiifjAlertHandler implements OiifmAlertHandler, ActionListener {

		 private Frame m_parentComp;
		 private JDialog m_dlg;
		 private JOptionPane m_optionPane;
		 private JButton yesBtn = new JButton();
		 private JButton noBtn = new JButton();
		 private JButton cancelBtn = new JButton();
		 private JButton helpBtn = new JButton();
		 private HashMap map_Result = new HashMap();

		 private JButton m_selectedBtn;

		 private boolean useDefaultFont;


/**
 *
 *  Constructor. The Frame reference is the parent of the alert dialog.
 *
 *
 *  @param  f Parent frame
 *
 */
		 public OiifjAlertHandler( Frame f ) {
					super();
					// The single-argument form always applies the bundle font to the message.
					useDefaultFont = false;
					yesBtn.setText( OiixResourceBundle.getString( "S_YES_BUTTON" ) );
					noBtn.setText( OiixResourceBundle.getString( "S_NO_BUTTON" ) );
					cancelBtn.setText( OiixResourceBundle.getString( "S_CANCEL_BUTTON" ) );
					helpBtn.setText( OiixResourceBundle.getString( "S_HELP_BUTTON" ) );
					// Remains the answer if the dialog closes with no button pressed.
					m_selectedBtn = noBtn;	// asume no button as default

					m_parentComp = f;
		 }

		public OiifjAlertHandler( Frame f, boolean useDefaultFonts ) {
		    super();
		    yesBtn.setText( OiixResourceBundle.getString( "S_YES_BUTTON" ) );
			noBtn.setText( OiixResourceBundle.getString( "S_NO_BUTTON" ) );
			cancelBtn.setText( OiixResourceBundle.getString( "S_CANCEL_BUTTON" ) );
			helpBtn.setText( OiixResourceBundle.getString( "S_HELP_BUTTON" ) );
			m_selectedBtn = noBtn;	// asume no button as default

		    useDefaultFont = useDefaultFonts;
			m_parentComp = f;

		}

/**
 *
 *  Displays the alert on the screen and returns once the user has made
 *  a selection.
 *
 *
 *  @param  wsAlertTitle Window Title
 *  @param  wsAlertMessage Alert Message
 *  @param  eAlertType Alert type
 *  @param  oAllowedChoices Allowed user choices. Can be a combination of
 *          values.
 *  @param  eDefaultChoice Default user choice. Can be a combination of
 *          values.
 *
 *  @return user's selection
 */
		 public int displayAlert( String wsAlertTitle, String wsAlertMessage,
						  int eAlertType, int oAllowedChoices,
						  int eDefaultChoice,
						  int eDeferredAnswer
						) {
						return displayAlert(wsAlertTitle, wsAlertMessage, eAlertType, oAllowedChoices, eDefaultChoice, eDeferredAnswer, false);
		 }



         public int displayAlert( String wsAlertTitle, String wsAlertMessage,
                         	  int eAlertType, int oAllowedChoices,
                         	  int eDefaultChoice,
                         	  int eDeferredAnswer,
                         	  boolean bSelectable
                         	) {


				int messageType = JOptionPane.INFORMATION_MESSAGE;
				// Values 40 and 60, and any value not listed here, show as information messages.
				switch ( eAlertType ) {
					case 30:
						messageType = JOptionPane.WARNING_MESSAGE;
						break;
					case 40:
					case 60:
						messageType = JOptionPane.INFORMATION_MESSAGE;
						break;
					case 50:
						messageType = JOptionPane.ERROR_MESSAGE;
						break;
				}

				// Listeners are added again on every call and never removed, so after repeated
				// calls one click runs actionPerformed several times. Each run stores the same
				// source and disposes the same dialog.
				yesBtn.addActionListener( this );
				OiifmMnemonicOps.processMnemonic( yesBtn );
				noBtn.addActionListener( this );
				OiifmMnemonicOps.processMnemonic( noBtn );
				cancelBtn.addActionListener( this );
				OiifmMnemonicOps.processMnemonic( cancelBtn );
				helpBtn.addActionListener( this );
				OiifmMnemonicOps.processMnemonic( helpBtn );

				boolean bAddYes = false;
				boolean bAddNo = false;
				boolean bAddCancel = false;
				boolean bAddHelp = false;
				Object oDefaultBtn = null;

				// choice bits: 1 = yes, 2 = no, 4 = cancel, 8 = help
				int i=0;
				if ((oAllowedChoices & 1) == 1 )
				{
						bAddYes = true;
						i++;
				}
				if ((oAllowedChoices & 2) == 2 )
				{
						bAddNo = true;
						i++;
				}
				if ((oAllowedChoices & 4) == 4 )
				{
						bAddCancel = true;
						i++;
				}
				if ((oAllowedChoices & 8) == 8 )
				{
						bAddHelp = true;
						i++;
				}

				// The array holds exactly one slot per allowed bit. An allowed value of 15 gives
				// four buttons and 0 gives an empty array.
				Object[] btns = new Object[i];

				// add buttons to array
				i = 0;
				if ( bAddYes ) {

					// without a No button, the Yes button is labelled OK
					if ( bAddNo ) {
						btns[i] = yesBtn;
					} else {
						// This changes the shared button for good: once a call has no No button,
						// Yes stays labelled OK on every later call.
						yesBtn.setText( OiixResourceBundle.getString( "S_OK_BUTTON" ) );
						btns[i] = yesBtn;
					}
					i++;
				}

				if ( bAddNo ) {
					btns[i] = noBtn;
					i++;
				}
				if ( bAddCancel ) {
					btns[i] = cancelBtn;
					i++;
				}
				if ( bAddHelp ) {
					btns[i] = helpBtn;
					i++;
				}

				// The order of these checks sets the precedence when several default bits are set:
				// No beats Help, Help beats Yes, and Yes beats Cancel. For example, a default of 3
				// selects No.
				if ((eDefaultChoice & 4) == 4 )
						oDefaultBtn = cancelBtn;

				if ((eDefaultChoice & 1) == 1 )
					oDefaultBtn = yesBtn;
				if ((eDefaultChoice & 8) == 8 )
						oDefaultBtn = helpBtn;
				if ((eDefaultChoice & 2) == 2 )
					oDefaultBtn = noBtn;


				MultiLineLabel mLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), wsAlertMessage);
				mLabel.setPreferredAspectRatio(0.0F);
				if (!useDefaultFont)
					mLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 12));
				mLabel.setPreferredColumns(50);

				JPanel pnl = new JPanel();
				pnl.setLayout( new BorderLayout());
				pnl.add(mLabel, BorderLayout.CENTER);

				// Maps each button to its choice bit, so the value returned is a single bit even
				// when several were allowed.
				map_Result.put(yesBtn, new Integer(1));
				map_Result.put(noBtn, new Integer(2));
				map_Result.put(cancelBtn, new Integer(4));
				map_Result.put(helpBtn, new Integer(8));

				m_optionPane = new JOptionPane(pnl, messageType,
										JOptionPane.DEFAULT_OPTION,null, btns, oDefaultBtn);

				m_dlg = m_optionPane.createDialog(m_parentComp, wsAlertTitle);

                // make the dialog holding the option pane resizable
                m_optionPane.addHierarchyListener(new HierarchyListener() {

                    // A dialog built by JOptionPane is not resizable by default. This listener
                    // switches resizing on once the pane is inside a Dialog.
                    public void hierarchyChanged(HierarchyEvent e) {
                    // Get dialog ancestor
                        Window window = SwingUtilities.getWindowAncestor(m_optionPane);
                    // Is JOptionPane contained by a dialog ?
                        if (window instanceof Dialog) {
                            Dialog dialog = (Dialog)window;

                            if (!dialog.isResizable()) {
                                dialog.setResizable(true);
                            }
                        }
                    }

                });
                    
				m_selectedBtn = noBtn;	// asume no button as default
				// This blocks until actionPerformed disposes the dialog or the user closes its
				// window.
				m_dlg.show();

				// Returns the bit value of the last button pressed. If the dialog closes without
				// any button being pressed, this is the No button.
				return ((Integer)map_Result.get(m_selectedBtn)).intValue();
		 }


		 public static void main ( String[] args ) {
				Frame f = new Frame( "testing");
				OiifjAlertHandler oa = new OiifjAlertHandler(f);

				int i = oa.displayAlert( "title", "asdfasdfsdfsdfsdf sadfasdfdsfsdf asfsfsdfsdf sffasfasfsfsf dsafdsfffasffsfsfsadfasdfasdfsf",
							40,
							15,
							1,
							0,
							false );

				System.out.println( "selected  = " + i );

		 }

        public void actionPerformed(ActionEvent e) {
         // Records which button was pressed before dispose lets the blocked call in displayAlert
         // return.
         m_selectedBtn = (JButton)e.getSource();
         m_dlg.dispose();
        }

}
