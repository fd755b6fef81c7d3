package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.painter.FixedBorderPainter;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;
import oracle.sysman.oii.oiif.oiifm.OiifmMnemonicOps;
import oracle.sysman.oii.oiif.oiifp.OiifpWizLangsPanel;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixHelp;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Modal dialog for choosing install languages; doModal returns OK or CANCEL depending on how it
 * was closed.
 */
public class OiifdLangsDlg extends BufferedDialog implements ActionListener, WindowListener
{
	/**
	 * The s_debug flag is used to enable the debugging statement for this class
	 */

	private static final boolean s_debug = false;
	private static final int s_debugCategory = 32;

  /** Indicates that the OK button was pressed */
  public static final int OK = 0;

  /** Indicates that the cancel button was pressed */
  public static final int CANCEL = 1;
  
  /** Indicates that the help button was pressed */
  public static final int HELP = 2;
  
  /** Contains the language selection panel */
  private OiifpWizLangsPanel m_langPanel;

  /** Represents an "Ok" button */
  private LWButton m_ok;
  
  /** Represents a "Cancel" button */
  private LWButton m_cancel;
  
  /** Represents a "Help" button */
  private LWButton m_help;
  
  /**
   * Starts at 0, which equals OK, so a dialog hidden by any route that does not set this field
   * reports OK.
   */
  private int m_buttonPressed;

  private Dimension m_prefSize; 
  private Frame m_frame;
  private OiicInstallSession m_instSession;
 
  
  /*
   * Just geometry constants.
   */
  private static final int WIDTH = 380;

  
  private static final int HEIGHT = 400;

  private static final int INSETS = 10;
  
  private static final int BUTTON_BUTTON_GAP = 10;
  
  private static final int SOUTH_MARGIN = 20;
  
  /*
   ************************************************************************************************
   * Constructor
   ************************************************************************************************
   */
  public OiifdLangsDlg(Frame f, OiicInstallSession session)
  {
	  
    super(f, OiixResourceBundle.getString("S_LANG_SEL"), true);

    m_frame = f;
    m_instSession = session;
    
    setLayout(new BorderLayout());
    // Returned for the preferred, minimum and maximum size alike, so pack() always yields 380x400.
    m_prefSize = new Dimension(WIDTH, HEIGHT);
    setBackground(Color.lightGray);

    LWContainer centerPanel = new LWContainer();
    centerPanel.setLayout(new BorderLayout());
    centerPanel.setBorderPainter(new FixedBorderPainter(INSETS,INSETS,INSETS,INSETS));    
    add(centerPanel, BorderLayout.CENTER);
    
    m_langPanel = new OiifpWizLangsPanel(m_instSession);        
    centerPanel.add(m_langPanel, BorderLayout.CENTER);

        // add a dummy LWContainer panel here with Border painter to give it a
        // margin from the bottom where the buttons exist.
        LWContainer dummyPanel = new LWContainer();
        dummyPanel.setLayout(new BorderLayout());
        // The 20-pixel bottom margin, painted below the buttons, separates them from the dialog
        // edge.
        dummyPanel.setBorderPainter(new FixedBorderPainter(0, 0,SOUTH_MARGIN, 0));
        centerPanel.add(dummyPanel, BorderLayout.SOUTH);


    LWContainer buttonPanel = new LWContainer();
    // Four columns: Help, an empty spacer, OK and Cancel.
    buttonPanel.setLayout(new GridLayout(1, 4, BUTTON_BUTTON_GAP, 1));
    dummyPanel.add(buttonPanel, BorderLayout.SOUTH);
   
    m_help = new LWButton(OiixResourceBundle.getString("S_HELP_BUTTON"));
    m_help.addActionListener(this);
    m_help.setRightmost(true);
    m_help.setLeftmost(true);	
    buttonPanel.add(m_help);     
    LWContainer dummySpace = new LWContainer();
    buttonPanel.add(dummySpace);
    m_ok = new LWButton(OiixResourceBundle.getString("S_OK_BUTTON"));
    m_ok.setLeftmost(true);
    m_ok.addActionListener(this);
    buttonPanel.add(m_ok);
    
    m_cancel = new LWButton(OiixResourceBundle.getString("S_CANCEL_BUTTON"));
    m_cancel.addActionListener(this);
    m_cancel.setRightmost(true);
    
    
    buttonPanel.add(m_cancel);  
	
        // Key Action conversion object for change focus for Esc & Help from anywhere
        OiifmKeyActionConverter oka = new OiifmKeyActionConverter(m_cancel,m_help,this);
        OiifmMnemonicOps.processMnemonic( centerPanel);    
    addWindowListener(this);
    addKeyListener(oka);
    validate();
  }

  /*
   ************************************************************************************************
   * This method is invoked by an action event
   ************************************************************************************************
   */
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    if (source == m_ok)
	    
    {
		// The dialog stays open when no language is selected, because setLanguages has already
		// shown an error.
		if (setLanguages())
	    {
	      setVisible(false);
	      // The result is set after setVisible(false); doModal reads it only once it returns from
	      // the modal call.
	      m_buttonPressed = OK;
	    }
    }
		
    else if (source == m_cancel)
    {
      setVisible(false);
      m_buttonPressed = CANCEL;
    }
    
    else if (source == m_help)
    {
    	OiixHelp.displayInstHelp("OiifpLangsSelWCDE");
    }
  }

  /*
   ************************************************************************************************
   * Overridden method to do nothing.
   ************************************************************************************************
   */
  public void windowActivated(WindowEvent e)
  {
   // This does nothing because it has to be here for the class to implement window listener
  }

  /*
   ************************************************************************************************
   * Overridden method to do nothing.
   ************************************************************************************************
   */
  public void windowClosed(WindowEvent e)
  {
   // This does nothing because it has to be here for the class to implement window listener
  }

  /*
   ************************************************************************************************
   * Overridden method invoked when windows is closed using the X on the right side
   ************************************************************************************************
   */
  public void windowClosing(WindowEvent e)
  {
    // Closing from the title bar counts as Cancel, and the result is set before hiding so that
    // doModal sees it.
    m_buttonPressed = CANCEL;
    setVisible(false);
  }

  /*
   ************************************************************************************************
   * Overridden method to do nothing.
   ************************************************************************************************
   */
  public void windowDeactivated(WindowEvent e)
  {
   // This does nothing because it has to be here for the class to implement window listener
  }

  /*
   ************************************************************************************************
   * Overridden method to do nothing.
   ************************************************************************************************
   */
  public void windowDeiconified(WindowEvent e)
  {
   // This does nothing because it has to be here for the class to implement window listener
  }

  /*
   ************************************************************************************************
   * Overridden method to do nothing.
   ************************************************************************************************
   */
  public void windowIconified(WindowEvent e)
  {
   // This does nothing because it has to be here for the class to implement window listener
  }

  /*
   ************************************************************************************************
   * Overridden method to do nothing.
   ************************************************************************************************
   */
  public void windowOpened(WindowEvent e)
  {
   // This does nothing because it has to be here for the class to implement window listener
  }
  
  /*
   ************************************************************************************************
   * This method stores the selected languages in the session context.
   * 
   * Returns false when no language is selected.
   ************************************************************************************************
   */
  private boolean setLanguages()
  {
    // Returns with an error and stores nothing when the selection is empty.
    Vector v = m_langPanel.getSelectedLangs();   
    if(v.size() == 0)
    {                             
      String errString = OiixResourceBundle.getString("S_NUM_LANGS_ERR");
      OiifmAlert.displayError(errString);     
      return false;
    }
    else 
    {
        OiicSessionContext oContext =  m_instSession.getSessionContext();
        OiisVariable oLangs = oContext.getVariable("SELECTED_LANGUAGES");
        try
        {
		//English is mandatory, so add it always, except for lang add-On mode.
        	if((OiicPullSession.isLangAddonMode() == false) && (v.indexOf(OiixLanguage.ENGLISH) == -1))
        	{
 		//We need to add English language here.         		
         		v.addElement(OiixLanguage.ENGLISH);         		
        		String[] strList = OiixLanguage.getStringArray(v);        		
        		oLangs.setValue(strList);
        	}
        	else
        	{
        		String[] strList = OiixLanguage.getStringArray(v);
        		oLangs.setValue(strList);
        	}
        	
        }
        catch(Exception e){              
        }
        
    }    
    return true;
  }
  
  /*
   ************************************************************************************************
   * This method makes the dialog appear.
   ************************************************************************************************
   */
  public int doModal()
  {
	// pack() uses the fixed 380x400 preferred size, and the dialog is then centred on the parent
	// frame.
	pack();
    WindowUtils.centerWindow(this,m_frame);
    m_langPanel.init();
    m_langPanel.requestFocus();
    Toolkit.getDefaultToolkit().beep();
    // Blocks until an action or the window close hides the dialog; the field then holds the
    // result.
    this.setVisible(true);
    return m_buttonPressed;
  }	

  public Dimension getPreferredSize()
  {
    return m_prefSize;
  } // end of method getPreferredSize()

  public Dimension getMaximumSize()
  {
    return m_prefSize;
  } // end of method getMaximumSize()

  public Dimension getMinimumSize()
  {
    return m_prefSize;
  } // end of method getMinimumSize()  
  

} // end of class OiifdLangsDlg
