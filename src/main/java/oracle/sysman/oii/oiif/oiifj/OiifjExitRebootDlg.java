/*
 * Shows a yes/no prompt about rebooting at exit, built on the generic OK/Cancel dialog. In cluster
 * mode a third choice, reboot only the local node, sits between Yes and No. The constructor stores
 * the message and mode first, then builds the radio panel and hands it to the superclass. Item
 * events from the radio buttons update m_nSelection. After runDialog returns, callers read the
 * choice through the two isReboot… methods.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.bali.ewt.layout.EqualColumnLayout;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifjExitRebootDlg extends OiifjGenericDlg implements ItemListener
{
  /**
   * Codes held in m_nSelection: 0 is Yes, 1 is No, 2 is local-only Yes.
   */
  public static final int S_YES=0;
  public static final int S_NO=1;
  public static final int S_LOCAL_ONLY_YES=2;

  /**
   * Starts at S_YES to match the Yes button, which is created already selected.
   */
  private int m_nSelection = S_YES;
  private boolean m_bClusterMode = false;
  private String m_sPromptMsg;
  private JRadioButton m_radioBtnNo;
  private JRadioButton m_radioBtnYes;
  private JRadioButton m_radioBtnLocalOnlyYes;

  public OiifjExitRebootDlg( Frame frame, String sMessage)
  {
    this(frame, sMessage, false);
  }

  public OiifjExitRebootDlg( Frame frame, String sMessage, 
                             boolean bClusterMode )
  {
    // A null panel makes the superclass create a placeholder that setPanel replaces below. OK |
    // CANCEL is 3, which gives a two-button row with Cancel.
    super(frame, null, true, OK | CANCEL);
    // Clears the fixed 400x300 preferred size so pack() sizes the dialog to its contents.
    unsetPrefSize();

    // Both fields must be set before createMainPanel, since createCenterPanel reads them to choose
    // labels and buttons.
    m_sPromptMsg = sMessage;
    m_bClusterMode = bClusterMode;
    super.setPanel(createMainPanel());

    setTitle(OiixResourceBundle.getString("S_EXIT_TITLE"));
    this.setHelpID("OiifdExitRebootDlg");
  }

  private JPanel createMainPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout( new BorderLayout(10,10) );

    MultiLineLabel mlPromptMsg = new MultiLineLabel( m_sPromptMsg );
    mlPromptMsg.setTextWrapper(WordWrapper.getTextWrapper());
    panel.add(mlPromptMsg, BorderLayout.NORTH);
    panel.add(createCenterPanel(), BorderLayout.CENTER);
    return panel;  
  }

  private JPanel createCenterPanel()
  {
    JPanel subPanel = new JPanel( new EqualColumnLayout(10, 0, 0) );
    String sYesMsg = null;
    String sNoMsg = null;
    String sLocalYesMsg = null;
    // Outside cluster mode sLocalYesMsg stays null and no local-only button is built, so
    // m_radioBtnLocalOnlyYes remains null.
    if(m_bClusterMode)
    {
      sYesMsg = OiixResourceBundle.getString("S_REBOOT_MESSAGE_CLUSTER_YES");
      sNoMsg = OiixResourceBundle.getString("S_REBOOT_MESSAGE_CLUSTER_NO");
      sLocalYesMsg = OiixResourceBundle.getString("S_REBOOT_MESSAGE_CLUSTER_LOCAL_YES");
    }
    else
    {
      sYesMsg = OiixResourceBundle.getString("S_REBOOT_MESSAGE_YES");
      sNoMsg = OiixResourceBundle.getString("S_REBOOT_MESSAGE_NO");
    }
    // The ButtonGroup keeps exactly one of the two or three buttons selected at a time.
    ButtonGroup buttonGroup = new ButtonGroup();
    m_radioBtnYes = new JRadioButton(sYesMsg, true);
    buttonGroup.add(m_radioBtnYes);
    subPanel.add(m_radioBtnYes);
    m_radioBtnYes.addItemListener(this);

    if(m_bClusterMode)
    {
      m_radioBtnLocalOnlyYes = new JRadioButton(sLocalYesMsg, false);
      buttonGroup.add(m_radioBtnLocalOnlyYes);
      subPanel.add(m_radioBtnLocalOnlyYes);
      m_radioBtnLocalOnlyYes.addItemListener(this);
    }

    m_radioBtnNo = new JRadioButton(sNoMsg, false);
    buttonGroup.add(m_radioBtnNo);
    subPanel.add(m_radioBtnNo);
    m_radioBtnNo.addItemListener(this);

    return subPanel;
  }

  // This is for Radio button selection processing
  public void itemStateChanged(ItemEvent evt)
  {
    // The event's state change is not checked, so a deselection event also overwrites
    // m_nSelection. The value left is the one set by the last event to arrive.
    Object src = evt.getSource();

    if(src instanceof JRadioButton)
    {
      // Outside cluster mode m_radioBtnLocalOnlyYes is null and never matches the source, so any
      // button other than No maps to S_YES.
      if (src == m_radioBtnNo)
        m_nSelection =  S_NO ;
      else if (src == m_radioBtnLocalOnlyYes)
        m_nSelection = S_LOCAL_ONLY_YES;
      else
        m_nSelection =  S_YES ;
    }
  }

  /**
   * True only for plain Yes. A local-only choice returns false here, so callers must also check
   * isRebootLocalOnlyNowSelected.
   */
  public boolean isRebootNowSelected()
  {
    if(m_nSelection == S_YES)
    {
      return true;
    }
    return false;
  }

  public boolean isRebootLocalOnlyNowSelected()
  {
    if(m_nSelection == S_LOCAL_ONLY_YES)
    {
      return true;
    }
    return false;
  }
  /**
   * Opens a non-cluster dialog with placeholder text and a throwaway frame.
   */
  public static void main( String[] args )
  {
    Frame frame = new Frame( "testing" );
    OiifjExitRebootDlg dlgExit = new OiifjExitRebootDlg( frame, "testing" );
    dlgExit.runDialog();
  }
}
