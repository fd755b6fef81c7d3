/*
 * Asks the user for one value during deinstallation, shown under a general prompt and a
 * description of that value. The constructor builds the panel and hands it to OiifjGenericDlg;
 * runDialog shows it modally and returns the button code the base class records, after which
 * getTextValue reads the entry. The edit control is chosen from the type name: a true/false list,
 * a number field or a plain text field.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.util.WindowUtils;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * De-installation Prompt Dialog container class.
 */

public class OiifjDeinstallPromptDlg extends oracle.sysman.oii.oiif.oiifj.OiifjGenericDlg
{
  private java.awt.Frame m_oFrame;
  private String m_sDescription;
  private String m_sType;
  /**
   * Created in initControls from m_sType; getTextValue and both focus calls read it.
   */
  JComponent       m_oEditComp; 

  protected final int    DEFAULT_HEIGHT = 300;
  protected final int    DEFAULT_WIDTH  = 350;
      

   public OiifjDeinstallPromptDlg( java.awt.Frame oFrame, String sType, String sVarDesc )
   {
      super( oFrame, new JPanel(), true, 3 );

      m_sType = sType;
      m_sDescription = sVarDesc;

      setBackground(Color.lightGray);
      setResizable(true);

      // Must run after the fields are set, since initControls reads the type and the description.
      initControls();
   }

   private void initControls()
   {
      JPanel    oMainPanel = new JPanel();
      oMainPanel.setBorder( new EmptyBorder( 15, 0, 15, 0 ) ); 
      oMainPanel.setLayout( new BorderLayout( 5, 5 ));

      // The Acceptance Prompt
      JPanel    oPromptPanel = new JPanel();
      oPromptPanel.setLayout( new BorderLayout( 5, 5 ) );
      String sPrompt = OiixResourceBundle.getString( "S_DEINSTALL_PROMPT" );
      // This label switches to forced wrapping when its parent has no width left after insets.
      OiifjConstrainedMLLabel lblPrompt = new OiifjConstrainedMLLabel(WordWrapper.getTextWrapper(), sPrompt);
      lblPrompt.setPreferredAspectRatio(0.0f);
      oPromptPanel.add( lblPrompt, BorderLayout.NORTH );

      oMainPanel.add( oPromptPanel, BorderLayout.NORTH );

      // The edit panel for the variable
      JPanel oEditPanel = new JPanel();
      oEditPanel.setLayout( new BorderLayout( 5, 5 ) );

      // The Variable name
      OiifjConstrainedMLLabel lblVarDesc = new OiifjConstrainedMLLabel( WordWrapper.getTextWrapper(),
                                  m_sDescription );
      lblVarDesc.setPreferredAspectRatio(0.0f);
      oEditPanel.add( lblVarDesc, BorderLayout.NORTH );

      m_oEditComp = getEditControl( m_sType );
      
      JPanel fillPanel = new JPanel( new BorderLayout() );
      // In the north slot of a BorderLayout the edit control keeps its preferred height instead of
      // stretching.
      fillPanel.add( m_oEditComp, BorderLayout.NORTH );
      oEditPanel.add( fillPanel, BorderLayout.SOUTH );
      
      oMainPanel.add( oEditPanel, BorderLayout.SOUTH );

      setPanel( oMainPanel );

      // add title and help id
      // The dialog title
      setTitle(OiixResourceBundle.getString("S_DEINSTALL_DLG_TITLE"));

      // help id
      setHelpID( "OiifdDeinstallPromptDlg" );

   }

   /**
    * Compares the type name case-insensitively against the BOOL and NUMBER names; any other type,
    * including an unknown one, gets a text field. sType must not be null.
    */
   private JComponent getEditControl(String sType)
   {
      Object    o = null;
      
      // a boolean gets a true/false choice
      if( sType.equalsIgnoreCase( OiisDataTypes.BOOL.getName() ) )
      {
         JComboBox         choice = new JComboBox();
         // The choices are localized strings, so getTextValue returns the translated text, not a
         // literal true or false.
         choice.addItem( OiixResourceBundle.getString( "S_TRUE" ) );
         choice.addItem( OiixResourceBundle.getString( "S_FALSE" ) );
         
         o = choice;
      }
      
      else if( sType.equalsIgnoreCase( OiisDataTypes.NUMBER.getName() ) )
      {
         o = new NumberTextField();
      }
      else 
      {
         o = new JTextField();
      }
      
      return (JComponent)o;
   }

   public String getTextValue()
   {
      // Starts empty, so a control of none of the three kinds yields an empty string.
      String sEditVal = "";
      
      // The text-field test comes first; the plain JTextField from getEditControl lands here.
      if( m_oEditComp instanceof JTextField )
      {
         sEditVal = ((JTextField)m_oEditComp).getText();
      }
      else if( (Object)m_oEditComp instanceof NumberTextField )
      {
         sEditVal = ((NumberTextField)(Object)m_oEditComp).getText();
      }
      
      else if( m_oEditComp instanceof JComboBox )
      {
         // The selected item is one of the two strings added in getEditControl.
         sEditVal = (String)((JComboBox)m_oEditComp).getSelectedItem();
      }
      
      return sEditVal;
   }
   
    //Run the thing
    public int runDialog()
    {
      pack();
      WindowUtils.centerWindow(this, WindowUtils.parentFrame(this));
      // Focus is requested before showing; windowOpened asks again once the window is up and can
      // take it.
      m_oEditComp.requestFocus();

      setVisible(true);

      // OiifjGenericDlg's onOk and onCancel set the pressed button while the modal dialog shows.
      return m_buttonPressed;
    }
    
    public void windowOpened(WindowEvent event)
    {
       m_oEditComp.requestFocus();
    }


   // for testing
   public static void main(String sArgs[]) throws Exception
   {
      // Type code 2 is turned into a type name with OiisVariable.getTypeString, so the test shows
      // whichever control that type maps to.
      int type = Integer.parseInt("2");
      String sDesc = "Message here";

      System.err.println( "type = " + type );

      String sType = oracle.sysman.oii.oiis.OiisVariable.getTypeString( type );
      // test the dialog
      java.awt.Frame f = new java.awt.Frame();
    
      OiifjDeinstallPromptDlg  oDlg = new OiifjDeinstallPromptDlg( f, sType, sDesc );
      oDlg.runDialog();
      System.out.println( "Value entered " + oDlg.getTextValue() );

    
      // Exits explicitly because the AWT event thread would otherwise keep the JVM running.
      System.exit( 0 );
   }
}
