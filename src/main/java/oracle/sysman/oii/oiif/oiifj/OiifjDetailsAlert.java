package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/** This class implements the functionality to display a dialog with details
  * for a stop or caution Alert
  */
public class OiifjDetailsAlert implements
  ActionListener
{

  // constants for the type of alert
  public static final int TYPE_CAUTION = 2;
  /**
   * These values go straight to JOptionPane as the message type, so 0, 1 and 2 must stay equal to
   * ERROR_MESSAGE, INFORMATION_MESSAGE and WARNING_MESSAGE. TYPE_MISC and TYPE_NOTE share 1.
   */
  public static final int TYPE_STOP = 0;
  public static final int TYPE_MISC = 1;
  public static final int TYPE_NOTE = 1;
  
  // constants for the button selected
  public static final int BUTTON_OK = 0;
  /**
   * BUTTON_CANCEL matches Cancel's index 2 in the caution button array. BUTTON_OK also serves as
   * the index of the default button in runDialog, so it must stay 0.
   */
  public static final int BUTTON_CANCEL = 2;

  private JComponent m_BasePane;
  private JDialog m_AlertDlg;
  private Frame m_parentComp;
  private  int m_iType;
  private String m_sTitle, m_sMessage, m_sDetailMessage;
  private Object[] m_Buttons = null;
  // strings uses to display Show and Hide
  private String m_sShowDetailsStr = OiixResourceBundle.getString("S_SHOW_DETAILS");
  private String m_sHideDetailsStr = OiixResourceBundle.getString("S_HIDE_DETAILS");
  
  private JButton m_ok = new JButton(OiixResourceBundle.getString("S_OK_BUTTON"));
  private JButton m_cancel = new JButton(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
  private JButton m_details= new JButton(m_sShowDetailsStr);
  private boolean m_bDetailsShowing = false;
  /**
   * Starts at BUTTON_OK. Closing the window through its frame never reaches actionPerformed, so a
   * closed dialog reports OK.
   */
  private int m_iSelectedOption = 0;
  private MessagePanel m_messagePanel;
  /**
   * constructor for display to display various types of Alerts (caution, stop)
   * with message details. can be extended to display other types
   * @param parent the parent frame
   * @param type the alert type
   * @param title the dialog title
   * @param msg the message
   * @param details the detail lines, may be null
   */
  public OiifjDetailsAlert(Frame parent, int type, String title, 
			String msg, Vector details)
  {
    m_parentComp = parent;
    m_iType = type;
    m_sTitle = title;
    m_sMessage = msg;
    m_ok.addActionListener(this);
    m_details.addActionListener(this);
    m_cancel.addActionListener(this);
    // define any mnemonics
    OiifmMnemonicOps.processMnemonic(m_ok);
    OiifmMnemonicOps.processMnemonic(m_details);
    OiifmMnemonicOps.processMnemonic(m_cancel);

    // Only caution alerts offer Cancel. Every other type returns BUTTON_OK unless the window is
    // closed.
    if (m_iType == TYPE_CAUTION)
      m_Buttons = new Object[] { m_ok, m_details, m_cancel };
    else
      m_Buttons = new Object[]{m_ok, m_details};
    StringBuffer sb = new StringBuffer();
    // A null list leaves m_sDetailMessage null, so the details pane is empty. Each element must be
    // a String, or the cast throws. Every line gets a trailing newline, e.g. {"a","b"} gives
    // "a\nb\n".
    if (details != null)
      {
	int numLines = details.size();
	for(int i = 0; i < numLines; i++)
	  {
	    sb.append((String)details.elementAt(i));
	    sb.append("\n");
	  }
	m_sDetailMessage = sb.toString();
      }
    // create a message panel 
    m_messagePanel = new MessagePanel(
		   m_sMessage,m_sDetailMessage);
    // Details start hidden to agree with m_bDetailsShowing being false.
    m_messagePanel.hideDetails();
    // define any mnemonics for the panel
    OiifmMnemonicOps.processMnemonic(m_messagePanel);
    
  }
  /**
   * displays an alert dialog box as specified by the caller
   * returns an integer representing the button that was clicked
   */
  public int runDialog()
  {
    // display a stop error, an information message or caution dialog
    JOptionPane optPane = new JOptionPane(
	  m_messagePanel, m_iType, 	//type 
	  JOptionPane.DEFAULT_OPTION, 		//options 
	  null,  						// icon
	  m_Buttons,				// button labels
	  m_Buttons[BUTTON_OK]);		// default button 
    m_AlertDlg= optPane.createDialog(m_parentComp, m_sTitle);
    // The dialog from createDialog is modal, so this blocks until actionPerformed disposes it.
    // Only then is m_iSelectedOption read.
    m_AlertDlg.show();
    return m_iSelectedOption;

  }
  /** implements ActionListener for this class
   */
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource().equals(m_ok))
      {
	//user hit OK
	m_iSelectedOption = BUTTON_OK;
	// Disposing the modal dialog releases the blocked runDialog.
	m_AlertDlg.dispose();
      }
    else if (evt.getSource().equals(m_cancel))
      {
	// User hit Cancel
	m_iSelectedOption = BUTTON_CANCEL;
	m_AlertDlg.dispose();
      }
    else if (evt.getSource().equals(m_details))
      {
	// user hit details button
	// set text of button depending upon whether the Message text area
	//is visible
	if (!m_bDetailsShowing)
	  {
	    // show details, change buton label to hide
	    m_details.setText(m_sHideDetailsStr);
	    m_messagePanel.showDetails();
	    m_bDetailsShowing = true;
	  }
	else
	  {
	    // hide details, change button label to show
	    m_details.setText(m_sShowDetailsStr);
	    m_messagePanel.hideDetails();
	    m_bDetailsShowing = false;
	  }
	// redisplay the mnemonic
	OiifmMnemonicOps.processMnemonic(m_details);
	// Repack so the dialog grows or shrinks around the shown or hidden scroll pane.
	m_AlertDlg.pack();
	m_AlertDlg.validate();
      }
    
  }
  
  /**
   * static method to display an alert with OK and details buttons (and a cancel
   * button for TYPE_CAUTION) for the given alert type, title, message and details.
   * Details may be null in which case the details area will be empty when shown.
   * returns an int representing the button that was pressed as indicated by
   * the constants, BUTTON_OK, BUTTON_CANCEL, or -1 if msg is null
   */
  public static int displayAlert(Frame f, int type, String title, 
				 String msg, Vector vDetails)
  {
    // Stays -1 when msg is null, and no dialog is shown.
    int iResult = -1;
    
    if (null != msg)
      {
	OiifjDetailsAlert alert = new OiifjDetailsAlert(f, type, title, msg, vDetails);
	iResult = alert.runDialog();
      }
    return iResult;
  }
/** display an error alert */
  public static int displayError(Frame f, String title, String msg, Vector vDetails)
  {
    // Same as displayAlert with TYPE_STOP: -1 and no dialog when msg is null.
    int iResult = -1;

    if (null != msg)
      {
	OiifjDetailsAlert alert = new OiifjDetailsAlert(f, TYPE_STOP, title, msg, vDetails);
	iResult = alert.runDialog();
      }
    return iResult;
  }
  public static void main(String [] args)
  {
    Frame f = new Frame("testing");
    Vector v = new Vector();
    v.addElement("1");
    v.addElement("1");
    v.addElement("1");
    v.addElement("1");
    v.addElement("1");
    v.addElement("1");
    v.addElement("1");
    v.addElement("1");
    v.addElement("1");v.addElement("1");
    v.addElement("1");
    v.addElement("1");v.addElement("1");
    // Type 2 is TYPE_CAUTION, so this shows OK, details and Cancel with thirteen detail lines.
    displayAlert(f, 2, "Title", "message", v);
    
    
  }
  /**
   * Non-static inner class: a message line on top and a hideable, scrolling details pane below.
   */
  class MessagePanel extends JPanel
  {
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane messageScrollPane;
    JTextPane messageTextArea = new JTextPane();
    JTextField messageField = new JTextField();
    String message;
    String messageDetails;
    
    public MessagePanel(String message, String messageDetails)
    {
      this.message = message;
      this.messageDetails = messageDetails;
      try
	{
	  init();
	}
      catch (Exception ex)
	{
	  // A failure is only printed, so the panel may be left partly built.
	  ex.printStackTrace();
	}
    }
    
    private MessagePanel()
    {
    }
    
    void init() throws Exception
    {
      setLayout(borderLayout1);
      messageField.setEditable(false);
      messageField.setText(message);
      messageField.setBorder(new EmptyBorder(5,5,5,5));
      this.add(messageField, BorderLayout.NORTH);
      messageTextArea.setEditable(false);
      messageTextArea.setText(messageDetails);
      messageTextArea.setBorder(new EmptyBorder(5,5,5,5));
      messageScrollPane = new JScrollPane(messageTextArea,
					  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      // Style 0 is Font.PLAIN.
      messageField.setFont(new java.awt.Font("SansSerif", 0, 10));
      messageTextArea.setFont(new java.awt.Font("SansSerif", 0, 10));
      // The small preferred height keeps the details pane short. Longer text scrolls instead of
      // stretching the dialog.
      messageScrollPane.setPreferredSize(new Dimension(10, 50));
      this.add(messageScrollPane, BorderLayout.CENTER);
    }
    public void hideDetails()
    {
      messageScrollPane.setVisible(false);
    }
    public void showDetails()
    {
      messageScrollPane.setVisible(true);
    }
    public void setText(String text)
    {
      message = text;
    }
  }
	
}
