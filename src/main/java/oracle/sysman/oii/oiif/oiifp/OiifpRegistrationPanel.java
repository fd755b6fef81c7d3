/*
 * A wizard page that asks for a registration keyword and, where possible, offers a button that
 * opens the registration URL in a browser. createPanelElements reads the URL and product code from
 * the page's WCDE, then stacks two rows. The top row is a read-only prompt naming the product,
 * with the launch button at its right when isBrowserRequired holds. The bottom row is a label and
 * the keyword field. The browser command comes from the Windows registry entry for .html files and
 * is spawned with the URL as its only argument when the button is pressed.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifw.OiifwRegistrationWCDE;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.win32.OiipwWin32NativeCalls;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawner;

/**
 * Panel to enter a registration keyword.  If a browser can be launched
 * and a registration URL is given, a pushbutton is displayed to launch the
 * on-line registration page for the product being installed.
 */
public class OiifpRegistrationPanel extends OiifpWizPanel implements ActionListener
{
  private final static boolean s_debug       = false;
  private final static int     s_debugCategory = 256;
  /**
   * Together these name the registry lookups in getWin32BrowserCommand: the root, the .html key,
   * and the open-command subkey under the file type that key names.
   */
  private static String BROWSER_REGKEY_ROOT = "HKEY_CLASSES_ROOT";
  private static String BROWSER_REGKEY_HTML = ".html";
  private static String BROWSER_REGKEY_COMMAND = "shell\\open\\command";
  
  
	/**
	 * Created only when isBrowserRequired holds; otherwise it stays null and actionPerformed never
	 * matches it.
	 */
	private PushButton m_launchButton ;
  private LWTextField m_textField;
  private String m_registrationURL;
  /**
   * Set only when isBrowserRequired holds, and empty when the registry lookup fails.
   */
  private String m_browser ;
  
  
	public OiifpRegistrationPanel()
	{
		super(OiixResourceBundle.getString("S_REGISTRATION_TITLE"));
	}

  /**
   * Builds the contents of the panel.
   */
	@Override
	public void createPanelElements()
	{
    // m_wcde must be an OiifwRegistrationWCDE, or the cast throws ClassCastException.
    OiifwRegistrationWCDE rwcde = (OiifwRegistrationWCDE)m_wcde;
    if (OiixInstallUtil.isDebug())
      OiiolTextLogger.appendText("OiifpRegistrationPanel::In constructor");

    // Must run before isBrowserRequired, which reads the URL's length; that check runs here and
    // again in getLaunchPanel.
    m_registrationURL = rwcde.getRegistrationURL();
    if ( this.isBrowserRequired() ) m_browser = getWin32BrowserCommand();
    // Create our panel.
    dlgPanel.setLayout(new GridLayout(2,0));
    LWContainer textPanel = this.getTextPanel();
    LWContainer launchPanel = this.getLaunchPanel( m_registrationURL, rwcde.getProductCode() );
    // GridLayout(2,0) fixes two rows and derives the column count from the component count, so the
    // two panels share one column, launch panel on top, each getting half the height.
    dlgPanel.add(launchPanel);
    dlgPanel.add(textPanel);
    // Display it
    OiifmGraphicInterfaceManager ogim = (OiifmGraphicInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager();
    ogim.getWizardDialog().setViewOnly (false);
    dlgPanel.doLayout();
    dlgPanel.validate();
    validate();
	}

  private LWContainer getTextPanel()
  {
    LWContainer textPanel = new LWContainer();
    GridBagLayout gridbag = new GridBagLayout();
    textPanel.setLayout( gridbag );
    GridBagConstraints c = new GridBagConstraints();
    // The label takes RELATIVE width and no horizontal weight, and the field ends the row with
    // weightx 1.0, so any extra width goes to the field.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;
    // The registration keyword label.
    c.weighty = 1.0; // request any extra vertical space
    c.weightx = 0.0;
    c.gridwidth = GridBagConstraints.RELATIVE; //not last
    LWLabel textLabel = new LWLabel( OiixResourceBundle.getString("S_REGISTRATION_KEYWORD_LABEL") );
    gridbag.setConstraints( textLabel, c ); 
    textPanel.add( textLabel );
    // The registration keyword field.
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    // The field starts with a default keyword from the resource bundle, and getRegistrationKeyword
    // returns that text if the user types nothing.
    m_textField = new LWTextField(OiixResourceBundle.getString("S_REGISTRATION_DEFAULT_VALUE"));
    gridbag.setConstraints(m_textField, c); 
    textPanel.add( m_textField );
    return textPanel;
  }

  private LWContainer getLaunchPanel( String registrationURL, String sProductCode )
  {
    LWContainer bPanel = new LWContainer();
    bPanel.setLayout(new BorderLayout(5, 5));
    String sArgs[] = new String[1];
    sArgs[0] = sProductCode;
    // The product code fills the first argument of the prompt text.
    String urlStr = OiixResourceBundle.getString("S_REGISTRATION_PROMPT", sArgs );
    LWTextArea textArea = new LWTextArea( urlStr );
    textArea.setTextWrapper(WordWrapper.getTextWrapper());
    // Non-editable, with null border and fill painters, so the wrapped prompt reads like a label.
    textArea.setEditable(false);
    textArea.setBorderPainter(NullPainter.getPainter());
    textArea.setFill(NullPainter.getPainter());
    bPanel.add(textArea, BorderLayout.CENTER);

    if ( isBrowserRequired() )
    {
      LWContainer browsePanel = new LWContainer();
      browsePanel.setLayout(new BorderLayout());
      String str = OiixResourceBundle.getString("S_LAUNCH_BROWSER");
      m_launchButton = new PushButton(str);
      m_launchButton.setLeftmost(true);
      m_launchButton.setRightmost(true);
      m_launchButton.addActionListener(this);
      // Placing the button in NORTH of its own BorderLayout panel keeps it at its preferred height
      // instead of stretching down the EAST side.
      browsePanel.add(m_launchButton, BorderLayout.NORTH);
      bPanel.add(browsePanel, BorderLayout.EAST);      
    }
    return bPanel;
  }
  
	/**
   * ActionListener.
   */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (   event.getSource() == m_launchButton )
    {
      try
      {
        OiixSpawner oSpawner  = new OiixSpawner();
        String args[] = { m_registrationURL };
        // The URL is passed as a separate argument to the command from getWin32BrowserCommand. A
        // failure is only printed to standard error, and the page stays as it is.
        oSpawner.beginExecute( m_browser, args, null );
      }
      catch ( Exception e )
      {
        System.err.println("Exception in spawning the registration URL :" + e.getMessage() );
      }      
    }
  }  
 
  public String getRegistrationKeyword()
  {
    return m_textField.getText();
  }

  // Looks up the command the registry associates with opening .html files.
  private String getWin32BrowserCommand()
  {
    // Two lookups: the default value of HKEY_CLASSES_ROOT\.html gives a file type name T, then
    // HKEY_CLASSES_ROOT\T\shell\open\command gives the command line. An empty value or any
    // exception yields "".
    try
    {
      String sHtmlKey = OiipwWin32NativeCalls.RegGetValue( BROWSER_REGKEY_ROOT, BROWSER_REGKEY_HTML, "" );
      if ( sHtmlKey.equals("") ) return("");
      String sCommandKeyName = sHtmlKey + "\\" + BROWSER_REGKEY_COMMAND;
      String sCommand = OiipwWin32NativeCalls.RegGetValue( BROWSER_REGKEY_ROOT, sCommandKeyName, "" );
      if (sCommand.equals("") ) return(sCommand);
      // Cuts the command at the quoted %1 so the URL can be supplied as an argument instead:
      // "C:\b.exe" -u "%1" becomes "C:\b.exe" -u with a trailing space. Without a quoted %1, the
      // command is kept whole.
      int index = sCommand.indexOf("\"%1\"");
      if (index != -1 ) sCommand = sCommand.substring(0,index);
      return(sCommand);
    }
    catch ( Exception e )
    {
      return("");
    }
  }

  // Platform ids on which a browser can be launched for registration.
  private boolean isBrowserRequired()
  {
    int curPlat = OiixPlatform.getCurrentPlatform();
    boolean bRet =  ( curPlat == 615  ||
                      curPlat == 50   ||
                      curPlat == 912  ||
                      curPlat == 208  ||
                      curPlat == 233
                   );

    // Also false when the URL is empty; a null URL throws NullPointerException here.
    return ( bRet && (m_registrationURL.length()>0) );
  }


	public static void main(String[] args)
	{
		
	}
}
