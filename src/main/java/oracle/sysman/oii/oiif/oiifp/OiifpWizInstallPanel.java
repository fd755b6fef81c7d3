/*
 * Builds the install-progress wizard page: a progress panel sized from the dependency engine's
 * total required space, an optional list of products installed in earlier sessions, a stop button,
 * an advertisement panel on the right and a read-only log-location prompt at the bottom. A
 * stop-button click goes through actionPerformed to onCancel, which suspends progress and shows a
 * confirmation alert, then either exits or resumes. The registered progress UI listener is
 * notified at each of those steps. The progress panel is given the stop button and the ad panel,
 * and getProgressActionListener returns it to whoever reports progress.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.Locale;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.lwText.LWTextArea;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicExitOps;
import oracle.sysman.oii.oiic.OiicGlobalContext;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbStackLayout;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiif.oiifr.OiifrAdvertisementPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrAnimationPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressPanel;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressUIListener;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifpWizInstallPanel extends OiifpWizPanel implements ActionListener, KeyListener
{
   private static final boolean s_debug = false;
   private static final int     s_debugCategory = 256;

   private LWButton     m_button = null;
   /**
    * The single listener notified on cancel, confirm and resume; addProgressUIListener replaces
    * any earlier one, and every call is guarded for null.
    */
   private OiifrProgressUIListener m_listener = null;

   private OiifrProgressPanel m_progressPanel = null;
   private OiicPullSession    m_oSession = null;
   private int            m_displayedAdIndex = -1;
   private LWTextArea   m_logPrompt  = null;
//Set while the cancel confirmation dialog is showing.
   private boolean      m_cancelDlgIsShowing = false;

   public OiifpWizInstallPanel(OiicPullSession oSession, int phases)
   {
      super(OiixResourceBundle.getString("S_INSTALL_HEADING"));

      m_oSession = oSession;
      m_displayedAdIndex = 0;
      m_cancelDlgIsShowing = false;

      // Cancel button
      String  lbl = OiixResourceBundle.getString("S_STOP_INSTALL_BUTTON");
      m_button = new LWButton(lbl);
      m_button.setFocusable(true);
      m_button.addActionListener(this);
      m_button.setRightmost(true);
      m_button.setLeftmost(true);

      // Progress Panel
      OiiodDepEngine depEngine = m_oSession.getDepEngine();
      // With no dependency engine the progress panel is built with a total size of 0.
      long totalSize = (depEngine != null) ? depEngine.getTotalRequiredSpace() : 0;
      m_progressPanel = new OiifrProgressPanel(phases, totalSize);

      dlgPanel.setLayout(new BorderLayout());
      GridBagLayout gridbag = new GridBagLayout();
      LWContainer pSide = new LWContainer(gridbag);

      // One constraints object is reused for every component; GridBagLayout.setConstraints stores
      // a copy, so later edits to c only affect components added afterwards.
      GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(0, 0, 5, 30);
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 1.0;
      c.weighty = 0.1;
      c.gridwidth = GridBagConstraints.REMAINDER;
   
      int numPrevSessions = 0;

      // Boolean.getBoolean is true only when the system property exists and equals "true",
      // ignoring case; otherwise the earlier-sessions list is skipped and numPrevSessions stays 0.
      if(Boolean.getBoolean("oracle.installer.install.showinstalledproducts"))
      {
	// find past installed sessions
	// find previously installed components
	OiicGlobalContext oGlobalContext = OiicGlobalContext.getGlobalContext();
	numPrevSessions = oGlobalContext != null ? oGlobalContext.getSize() : 0;
	OiiiInstallAreaControl invAreaControl = (OiiiInstallAreaControl)
	  OiiiInstallAreaControl.getInventoryAreaControl();

	OiiiInstallInventory inventory = null;
	if (invAreaControl != null)
	  inventory = invAreaControl.getInstallInventory();

	if(numPrevSessions > 0){
	  // gridheight is never reset, so the progress panel and stop button are also laid out with
	  // this height.
	  c.gridheight = numPrevSessions;
	  LWContainer cont2 = new LWContainer(new GridLayout(numPrevSessions,1,0,0));
	  Font plainFont = new Font("Dialog", Font.PLAIN, 11);
	  TextWrapper twrap = WordWrapper.getTextWrapper();
	  LWContainer homePanel = null;
	  MultiLineLabel t[] = new MultiLineLabel[numPrevSessions];

	  for(int k=0 ; k<numPrevSessions ; k++){
		String compLabel = null;
		// add a line saying the product is already installed
		// for each session in the global context

		try{
			String sKey = oGlobalContext.getKey(k);
			String sOHName = oGlobalContext.getOracleHome(k);
			OiiiCompInstallID currComp = (OiiiCompInstallID) oGlobalContext.getVarValue(sKey, "ToplevelComp");
			OiiiOracleHomeInfo ohInfo = inventory.getHomeWithName(sOHName);
			OiiiCompInvEntry entry = inventory.getCompInvEntry(currComp, ohInfo.getIndex());
			// The full display name is used only when showproductversion is set; otherwise, or
			// when it is null, the entry's plain name is used.
			if(Boolean.getBoolean("oracle.installer.install.showproductversion")){
				compLabel = entry.getFullDisplayName();	
			}
			if(compLabel == null)	
				compLabel = entry.getName();
		}
		catch(Exception err){
			OiiolTextLogger.appendText(err.toString(), OiiolTextLogger.LOG_DETAILED);
		}


		homePanel = new LWContainer(new BorderLayout(5,5));
		compLabel = 
			OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
		                                     "S_CHAIN_INSTALLED_PRODUCTS",
		                                     new String[] {compLabel});
		
		t[k] = new MultiLineLabel(twrap, compLabel);
		t[k].setPreferredAspectRatio(0f);
		t[k].setFont(plainFont);
		homePanel.add(t[k], BorderLayout.CENTER);


		// keep the image
		OiifrAnimationPanel mycheckMark = new OiifrAnimationPanel();
		homePanel.add(mycheckMark, BorderLayout.WEST);
		cont2.add(homePanel);
	
		// stop animation - or else the animation keeps showing itself
		mycheckMark.setProgressVisible(true);
		mycheckMark.stopAnimation();
	  }
          gridbag.setConstraints(cont2, c);
          pSide.add(cont2);
	}
      }
      
      c.insets = new Insets(5, 0, 5, 30);
      // With no earlier sessions the progress panel gets weight 0.5 and a bottom gap of 10, and
      // its right gap drops from 30 to 0 when the panel asks for a reduced inset.
      if(numPrevSessions == 0){
        c.weighty = 0.5;
        boolean isReduceInset = m_progressPanel.isReduceInset();
        if(isReduceInset){
          c.insets = new Insets(5 ,0, 10, 0);
        }else{
          c.insets = new Insets(5 ,0, 10, 30);
        }
      }

      gridbag.setConstraints(m_progressPanel, c);
      pSide.add(m_progressPanel);

      // The button gets weight 0.8 below a session list, or 0.5 without one, and fill NONE keeps
      // it at its preferred size.
      c.weighty = 0.8;
      if(numPrevSessions == 0)
        c.weighty = 0.5;
      c.fill = GridBagConstraints.NONE;

      gridbag.setConstraints(m_button, c);
      pSide.add(m_button);
  
      dlgPanel.add(pSide, BorderLayout.CENTER);

      LWContainer cont = new LWContainer(new OiifbStackLayout());

      OiifrAdvertisementPanel adImagePanel = new OiifrAdvertisementPanel();
      // Upper-casing with Locale.ENGLISH yields the same "RIGHT" key whatever the default locale
      // is.
      cont.add("Right".toUpperCase(Locale.ENGLISH), adImagePanel);
      dlgPanel.add(cont, BorderLayout.EAST);

      m_progressPanel.setAdImagePanel(adImagePanel);

      // if oracle.installer.install.showproductname is set to "true" then set the product name
      // on progress panel
      if(Boolean.getBoolean("oracle.installer.install.showproductname"))
       {
          OiicSessionContext  oContext = m_oSession.getSessionContext(); 
          if (oContext != null)
           {
              String sOHName = (String) oContext.getVarValue("ORACLE_HOME_NAME");
              // The label comes from the staged component's display name only when
              // showproductversion is set, falling back to the component's name.
              OiiiCompInstallID currComp = (OiiiCompInstallID) oContext.getVarValue("ToplevelComp");
              String compLabel = null;

              if(Boolean.getBoolean("oracle.installer.install.showproductversion"))
                compLabel = m_oSession.getStgCompDisplayName(currComp);
              if(compLabel == null)
                compLabel = currComp.getName();

              m_progressPanel.setCurProduct(compLabel);
           }
       }


      // The description label inherited from the base panel is removed from mainPanel, but only if
      // it is actually there, before the log prompt is added to the south of mainPanel.
      if(m_descLabel.getParent() == mainPanel){
            mainPanel.remove(m_descLabel);
      }
      String logStr = OiixResourceBundle.getString("S_LOG_LOC_PROMPT");
      String curLogFile = OiiolTextLogger.getCurLogFileName();
      // An unknown log file name becomes the empty string so the prompt can still be formatted.
      if(curLogFile == null)
	curLogFile = "";
      String arr[] = {curLogFile};
      m_logPrompt = new LWTextArea(MessageFormat.format(logStr, arr));

      // This panel listens for keys on the prompt so Tab can leave the text area.
      m_logPrompt.addKeyListener(this);
      m_logPrompt.setFocusable(true);
      m_logPrompt.setEditable(false);
      m_logPrompt.setRows(4);
      m_logPrompt.setTextWrapper(WordWrapper.getTextWrapper());
      m_logPrompt.setBorderPainter(NullPainter.getPainter());
      m_logPrompt.setFill(NullPainter.getPainter());
      m_logPrompt.setFont(new Font("SansSerif", Font.PLAIN, 11));

      mainPanel.add(m_logPrompt, BorderLayout.SOUTH);

      m_button.requestFocus();

      //give the stop button to progress panel so that before continuing inside loop, program
      //checks for cancelpressed.
      m_progressPanel.setStopButton(m_button);
  }

   /**
    Creates the panel showing three progress phases.
    */    
   public OiifpWizInstallPanel(OiicPullSession oSession)
   {
      this(oSession, 3);
   }

   public void actionPerformed(ActionEvent        event)
   {

      // Only the stop button is handled; any other source is ignored.
      if (event.getSource() == m_button)
          onCancel();

   }

   public  void startProgressStatusPainter() {

       m_progressPanel.startProgressPainter();
   }

   /**
    * The listener's onCancel runs on every press, even while the alert is open; the suspend, alert
    * and resume steps run only when no alert is showing.
    */
   private void  onCancel() 
   {
      if (m_listener != null)
         m_listener.onCancel();
      if(!m_cancelDlgIsShowing){
        m_cancelDlgIsShowing = true;
        // The button is disabled and progress suspended while the user decides.
        m_button.setEnabled(false);
        m_progressPanel.onSuspend();
        int flags = 5;
        String title = OiixResourceBundle.getString("S_EXIT_TITLE");
	int cancelVal = 1;
	String message = OiixResourceBundle.getString("S_CANCEL_ALL_EXIT_WARNING");
	cancelVal = OiifmAlert.displayAlert(title, message,
				 	OiifmAlert.ICON_CAUTION,
					3, 2, 10);
			      
	// A result of 1 notifies the listener of confirmation, sets the wait status and exits; 2
	// resumes both the listener and the progress panel; any other result does neither.
	if ( cancelVal == 1 ) {
	    if (null != m_listener)
                  m_listener.onCancelConfirm(true); 
            m_progressPanel.setStatus(OiixResourceBundle.getString("S_WAIT_ON_CANCEL"));
            OiicExitOps.getExitOps().exit();
        }
	else if ( cancelVal == 2 ) {
            if (m_listener != null)
	       m_listener.onResume();
            m_progressPanel.onResume();
        }
         // The flag is cleared and the button re-enabled and focused whichever choice was made.
         m_cancelDlgIsShowing = false;
         m_button.setEnabled(true);
         m_button.requestFocus();
      }
   }
   
   private void  enableCancel(boolean bEnable)
   {
      m_button.setEnabled(bEnable);
   }
	
   public void addProgressUIListener(OiifrProgressUIListener plistener)
   {
        m_listener = plistener;
   }

   /**
    * The progress panel is itself the action listener that receives progress updates.
    */
   public OiifrProgressActionListener getProgressActionListener()
   {
        return(m_progressPanel);
   }

   public void keyPressed(KeyEvent e)
   {
//Tab on the log prompt text area moves focus out of the text area.

      if(e.getKeyChar() == KeyEvent.VK_TAB )
       {
         m_logPrompt.setFocusable(false);
         m_logPrompt.setFocusable(true);
       }
   }

   public void keyReleased(KeyEvent e)
   {
   }

   public void keyTyped(KeyEvent e)
   {
   }

}
