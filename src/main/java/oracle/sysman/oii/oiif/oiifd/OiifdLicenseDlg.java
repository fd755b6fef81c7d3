package oracle.sysman.oii.oiif.oiifd;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import oracle.ewt.lwAWT.LWButton;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * An extension of OiifdTextFileDlg that shows a license and supplies an accept
 * and a cancel button.
 */

public class OiifdLicenseDlg extends OiifdTextFileDlg implements ActionListener 
{
  /** Indicates that the cancel button was pressed */
  public static final int CANCEL = 1;
  
  /** The default title of the dialog. */
  private static final String S_DEFAULT_TITLE = OiixResourceBundle.getString("S_LICENSE_TITLE");
  
  /**
   * Cancel is added on top of the base dialog's OK button, which is relabelled as Accept.
   */
  private LWButton m_cancel;


  /**
   * This class constructor takes in a license file and uses the default
   * license title.
   * @param f the parent frame
   * @param license a text file that contains the license information
   */
  public OiifdLicenseDlg(Frame f, File license)
  {
    this(f, license, S_DEFAULT_TITLE);
  } // end of constructor
  
  /**
   * This class constructor takes in a license file and a title
   * @param f the parent frame
   * @param license a text file that contains the license information
   * @param sTitle the title of the dialog
   */
  public OiifdLicenseDlg(Frame f, File license, String sTitle)
  {
    super(f, license, sTitle, OiixResourceBundle.getString("S_LICENSE_DESCRIPTION"));
    
    // The ok button becomes the accept button and a cancel button is added
    m_ok.setLabel(OiixResourceBundle.getString("S_LICENSE_ACCEPT_BUTTON"));
    m_ok.setLeftmost(true);
    m_cancel = new LWButton(OiixResourceBundle.getString("S_LICENSE_CANCEL_BUTTON"));    
    m_cancel.setRightmost(true);    
    // The "Top Left" key is a constraint for whatever layout the base class gives m_buttonPanel.
    m_buttonPanel.add("Top Left", m_cancel);
    m_cancel.addActionListener(this);
    //  Key Action conversion object for change focus for Esc & Help from anywhere
    OiifmKeyActionConverter oka = new OiifmKeyActionConverter();
    oka.setActionListener(this);
    oka.setCancelButton(m_cancel);
    addKeyListener(oka);
    OiifmMnemonicOps.processMnemonic( m_buttonPanel);    
    // The window listener is removed, so closing from the title bar no longer runs the base class
    // handling registered on this.
    removeWindowListener(this); 
    validate();
  } // end of constructor

  /*
   ************************************************************************************************
   * This method is invoked by an action event
   ************************************************************************************************
   */
  public void actionPerformed(ActionEvent event)
  {

    Object source = event.getSource();
    
    // Handled before super so that m_buttonPressed is CANCEL before the base class sees the event.
    if (source == m_cancel)
    {
      setVisible(false);
      m_buttonPressed = CANCEL;
    }
    // The base dialog handles its own buttons.
    super.actionPerformed(event);
  }	
  
} // end of class OiifdLicenseDlg
