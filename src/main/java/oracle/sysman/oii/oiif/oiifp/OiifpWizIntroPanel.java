/*
 * Builds the welcome wizard page: greeting text in the centre and a column of buttons at the
 * bottom right. The greeting uses the language add-on message in add-on mode and the installer
 * description otherwise, each followed by the navigation prompt. The accessibility button is added
 * only when the current session is an install session with an accessibility file path, while the
 * deinstall and about buttons are always added. actionPerformed sends each button to the matching
 * wizard-dialog action under a wait cursor, then restores the default cursor and returns focus to
 * the clicked button.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpWizIntroPanel extends OiifpWizPanel
                                implements ActionListener
{
  private static final boolean s_debug = false;
  private static final int     s_debugCategory = 256;

  /**
   * Bottom gap, in pixels, under each button in the options column.
   */
  private static final int BUTTON_VGAP = 10;
  /**
   * Accessibility file path captured in createOptionsPanel and handed to the dialog's onAccess
   * when the accessibility button is pressed.
   */
  private String m_sAccessFile = null;
	
  public OiifpWizIntroPanel()
  {
    super(OiixResourceBundle.getString("S_WELCOME"));
    if (OiixInstallUtil.isDebug()) {
      OiiolTextLogger.appendText("OiifpWizIntroPanel::constructor");
    }

    dlgPanel.setLayout(new BorderLayout());

    String fontname = OiixResourceBundle.getFont();
    Font font = new Font(fontname, Font.PLAIN, 14);
    LWContainer optionsPanel = new LWContainer(new BorderLayout());
    // Placing the options column on the east side of a container in the south slot puts the
    // buttons at the bottom right of the page.
    optionsPanel.add(createOptionsPanel(), BorderLayout.EAST);
    dlgPanel.add(optionsPanel, BorderLayout.SOUTH);

    TextWrapper twrap = WordWrapper.getTextWrapper();

   // Greeting Text

   LWContainer welcomeTextPanel = new LWContainer();
   welcomeTextPanel.setLayout(new BorderLayout());

   // Installer Greeting Text
   String  str = null;
   // In language add-on mode the greeting comes from the runtime resource bundle instead of the
   // standard installer description.
   if(OiicPullSession.isLangAddonMode())
   {
     str = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes" , "OIIFP1002") +
	   "\n\n" + OiixResourceBundle.getString("S_NAVIGATION_PROMPT");
   }
   else
   {
     str = (OiixResourceBundle.getString("S_INSTALLER_DESC")) +
	   "\n\n" + OiixResourceBundle.getString("S_NAVIGATION_PROMPT");
   }
   MultiLineLabel bodyLabel1 = new MultiLineLabel(twrap, str);
   bodyLabel1.setFont(font);
   // A preferred aspect ratio of 0 is passed so the label's size is not driven by a
   // width-to-height ratio.
   bodyLabel1.setPreferredAspectRatio(0.0f);
   welcomeTextPanel.add(bodyLabel1, BorderLayout.NORTH);

   dlgPanel.add(welcomeTextPanel, BorderLayout.CENTER);

   // Validating and laying out here applies the layout that was just built.
   validate();
   doLayout();

  }

  /*
   * Builds the column of accessibility, deinstall and about buttons.
   */
  private LWContainer createOptionsPanel()
  {
    String str = null;
    LWContainer bPanel = new LWContainer();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The same constraints are reused for each button: the accessibility button gets weight 0.9
    // and is centred, deinstall gets 0.9 anchored southwest, and about gets 0.1 anchored
    // northwest.
    c.insets.bottom = BUTTON_VGAP;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    bPanel.setLayout(gridbag);
    
    // The accessibility button is created only for an install session whose access path is not
    // null; otherwise m_accessButton is not set here.
    if(OiicSessionInterfaceManager.getInterfaceManager().getSession() instanceof OiicInstallSession){
    	OiicInstallSession oInstSession = (OiicInstallSession) (OiicSessionInterfaceManager.getInterfaceManager().getSession());
    	if(oInstSession != null){
	  m_sAccessFile = oInstSession.getAccessFullPath();
	  if(m_sAccessFile != null){	
    	     //install session, add the access button
    	     str = OiixResourceBundle.getString("S_ACCESSIBILITY");
    	     m_accessButton = new PushButton(str);
	     m_accessButton.setEnabled(true);
	     m_accessButton.setFocusable(true);
	     m_accessButton.setLeftmost(true);
	     m_accessButton.setRightmost(true);
	     c.weighty = .9;
	     c.anchor = GridBagConstraints.CENTER;
	     gridbag.setConstraints(m_accessButton, c);
	     m_accessButton.addActionListener(this);
	     bPanel.add(m_accessButton);
          }
    	}
    }
    str = OiixResourceBundle.getString("S_DEINSTALL_BUTTON");
    m_deinstallButton = new PushButton(str);
    m_deinstallButton.setEnabled(true);
    m_deinstallButton.setFocusable(true);
    m_deinstallButton.setLeftmost(true);
    m_deinstallButton.setRightmost(true);
    c.weighty = 0.9;
    c.anchor = GridBagConstraints.SOUTHWEST;
    gridbag.setConstraints(m_deinstallButton, c);
    m_deinstallButton.addActionListener(this);
    bPanel.add(m_deinstallButton);

    str = OiixResourceBundle.getString("S_ABOUT_BUTTON");
    m_aboutButton = new PushButton(str);
    m_aboutButton.setEnabled(true);
    m_aboutButton.setFocusable(true);
    m_aboutButton.setLeftmost(true);
    m_aboutButton.setRightmost(true);
    c.weighty = 0.1;
    c.anchor = GridBagConstraints.NORTHWEST;
    gridbag.setConstraints(m_aboutButton, c);
    m_aboutButton.addActionListener(this);
    bPanel.add(m_aboutButton);
    return bPanel;
  }

  public void actionPerformed(ActionEvent        event)
  {

    Object               source = event.getSource();
    WindowUtils.parentFrame(this);

    OiifwWizDialog d = getWizDialog();
    // The wait cursor stays up for the whole dialog call and is swapped back afterwards.
    OiifmCursorUtil.setCursor(waitCursor, OiifpWizIntroPanel.this);

    // Without a wizard dialog nothing runs except the cursor change and restore.
    if (null != d) {
      if (source == m_aboutButton) {
	d.onAbout(false);
      } else if (source == m_deinstallButton) {
	d.onView();
      } else if ( source == m_accessButton){
	// open the accessibility file
	d.onAccess(m_sAccessFile);
      }
    }

    OiifmCursorUtil.setCursor(defCursor, OiifpWizIntroPanel.this);
    // Focus goes back to the pressed button once the dialog action returns.
    if (source instanceof Component) {
      ((Component)source).requestFocus();
    }
  }




}
