package oracle.sysman.oii.oiif.oiifj;

import java.awt.Frame;
import java.awt.Image;

import javax.swing.JDialog;

import oracle.sysman.oii.oiic.OiicInstVersion;
import oracle.sysman.oii.oiif.oiifm.OiifmImage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

// This class represents the "About" dialog. 
public class OiifjCreditsDlg extends javax.swing.JComponent
{

   /**
     * Names shown in the credits.
     */
   private static final String PEOPLE = "          Avery Stone\n"
                                       + "          Blake Rivers\n"
                                       + "          Casey Morgan\n"
                                       + "          Dana Fields\n"
                                       + "          Eli Brooks\n"
                                       + "          Finley Hart\n"
                                       + "          Gray Lawson\n"
                                       + "          Harper Quinn\n"
                                       + "          Indigo West\n"
                                       + "          Jules Carter\n"
                                       + "          Kai Bennett\n"
                                       + "          Logan Reed";

   /**
    * Decides whether runDialog appends the credits list after the version text.
    */
   private boolean m_bShowPeople;
   /**
    * Owner of the option-pane dialog.
    */
   private Frame m_Frame;

	
	public OiifjCreditsDlg(Frame f, boolean bShowPeople)
	{
		m_Frame = f;
        m_bShowPeople = bShowPeople;
	}

   /**
     * This method constructs and runs the "credits" dialog
     */
   public void runDialog()
   {
      String[] sArgs = { OiicInstVersion.getCopyrightCurrentYear() };
      String sVer = OiixResourceBundle.getString(
                       "S_OUI_NAME" )
                    + "\n" + OiicInstVersion.getVersionString()
                    + "\n" + OiixResourceBundle.getString(
                       "S_COPYRIGHT", sArgs );

      // setup up the image and create a "credits" dialog
      OiifmImage imgBundle = new OiifmImage( this,
                                             "Oiir" );
      Image image = imgBundle.getImage( "1501" );
      javax.swing.JOptionPane optionPane = null;
      // With credits on, a blank line separates the version block from the list.
      if( m_bShowPeople )
      {
         String sMsg = sVer + "\n\n" + PEOPLE;
         optionPane = new javax.swing.JOptionPane( sMsg, 
                                             javax.swing.JOptionPane.INFORMATION_MESSAGE,
                                             javax.swing.JOptionPane.DEFAULT_OPTION,
                                             new javax.swing.ImageIcon( image ) );
         
      }
      else
      {
        optionPane = new javax.swing.JOptionPane( sVer,
                                             javax.swing.JOptionPane.INFORMATION_MESSAGE,
                                             javax.swing.JOptionPane.DEFAULT_OPTION,
                                             new javax.swing.ImageIcon( image ) );
      }
      
      // Fixed at 400 by 150 pixels, whatever the length of the message.
      optionPane.setPreferredSize( new java.awt.Dimension( 400, 150 ) );
      javax.swing.JDialog dlg = optionPane.createDialog( m_Frame,
                                                         OiixResourceBundle.getString(
                                                            "S_ABOUT_DIALOG_TITLE" ) );

      // Closing the window releases the dialog; show blocks until then because createDialog
      // returns a modal dialog.
      dlg.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
      dlg.show();
   }

   public static void main( String[] args )
   {
      // Shows the version text together with the credits over a throwaway frame.
      Frame m_frame = new Frame( "Testing" );
      OiifjCreditsDlg m_creditsDlg = new OiifjCreditsDlg( m_frame, true );
      m_creditsDlg.runDialog();
   }

}
