/*
 * Shows a dialog with the subscriber ID from the given auth details in a read-only field, above
 * two password fields. When OK fires, the base class handles the event first. Both fields must
 * then be non-empty and identical. On success the password is written back into the same auth
 * details object and the dialog is disposed. Otherwise an alert is shown and the dialog stays
 * open.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiig.OiigAuthDetails;

/**
 *<code><b>OiifdChgPwdDlg</b></code> provides a dialog for changing the password
 *of a subscriber
 *
 */

public class OiifdChgPwdDlg extends OiifdBaseDlg
{
    private final int DIALOG_WIDTH = 320;
    private final int DIALOG_HEIGHT = 160;

    private LWLabel m_nameLabel = null;
    private LWTextField m_nameTF = null;

    private LWLabel m_pwdLabel = null;
    private LWPasswordField m_pwdTF = null;

    private LWLabel m_cfmPwdLabel = null;
    private LWPasswordField m_cfmPwdTF = null;

    private PushButton m_browseBtn;

    private String m_sSubID = null;
    private String m_sPwd = null;

    private boolean m_bSpecified = false;

    private OiigAuthDetails m_authDetails = null;

    public OiifdChgPwdDlg(OiigAuthDetails authDetails, Frame parent)
    {
      super(parent);

      setTitle("Change Password");
      setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
      
      // This must be assigned before addControls runs, because that method reads the user name
      // from it; a null value would fail there.
      m_authDetails = authDetails;
      addControls();
    }

    protected void addControls()
    {
        super.addControls();

	// add the name field and label
	m_nameLabel = new LWLabel( "Subscriber ID:" );
	m_pwdLabel = new LWLabel( "New Password:" );
	m_cfmPwdLabel = new LWLabel( "Confirm Password:" );

	m_nameTF = new LWTextField( 50 );
	m_nameTF.setText(m_authDetails.getUsername());
	
	m_pwdTF = new LWPasswordField( 50 );
	m_cfmPwdTF = new LWPasswordField( 50 );
	
	// Disabled so the subscriber ID is shown but cannot be changed here.
	m_nameTF.setEnabled(false);
	
	add(m_nameLabel, 0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST , 0.0, 0.0 ,
	    8, 8, 0, 0, 0, 0 );
	    
	add(m_nameTF, 1, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST , 1.0, 0.0 ,
	    8, 2, 0, 8, 0, 0 );
	
	add(m_pwdLabel, 0, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST , 0.0, 0.0 ,
	    8, 8, 0, 0, 0, 0 );
	    
	add(m_pwdTF, 1, 1, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST , 1.0, 0.0 ,
	    8, 2, 0, 8, 0, 0 );

	add(m_cfmPwdLabel, 0, 2, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST , 0.0, 0.0 ,
	    8, 8, 0, 0, 0, 0 );
	    
	add(m_cfmPwdTF, 1, 2, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST , 1.0, 0.0 ,
	    8, 2, 0, 8, 0, 0 );

	add(createButtonPanel(), 0, 3, 2, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST , 0.0, 1.0 ,
	    8, 5, 5, 0, 0, 0 );

	addControlListeners();
    }

    public void actionPerformed( ActionEvent event)
    {
	String sPwd = null;
	String sCfmPwd = null;

	super.actionPerformed( event );
	
	// Events from any other source get only the base class handling above.
	if ( event.getSource() == m_okBtn )
	{
	    // Only a completely empty field fails here; a field of spaces passes. Focus moves to the
	    // first empty field, so if both are empty the new password field gets it.
	    if( m_pwdTF.getText().equals("") || m_cfmPwdTF.getText().equals(""))
	    {
		OiifmAlert.displayAlert("Warning", 
					"You have to sepcify the new password and confirm password", 
					OiifmAlert.ICON_STOP,
					1,1,
					10);
		if(m_pwdTF.getText().equals(""))
		    m_pwdTF.requestFocus();
		else
		    m_cfmPwdTF.requestFocus();
		return;
	    }
	    
	    sPwd = m_pwdTF.getText();
	    sCfmPwd = m_cfmPwdTF.getText();
	    
	    // The comparison is exact and case-sensitive: for example "Secret1" and "secret1" differ,
	    // so the alert shows, the method returns and neither field is cleared.
	    if(!sPwd.equals(sCfmPwd))
	    {
		OiifmAlert.displayAlert("Warning", 
					"Plese re-enter the password", 
					OiifmAlert.ICON_STOP,
					1,1,
					10);
		return;
	    }
	    
	    // The result reaches the caller only through the shared auth details object passed to the
	    // constructor.
	    m_authDetails.setPassword(sPwd);
	    dispose();
	}
    }

    public String getPwd()
    {
	return m_sPwd;
    }

    public void keyPressed(KeyEvent event)
    {
      super.keyPressed(event);
    }

    protected void addControlListeners()
    {
	super.addControlListeners();
    }
}
