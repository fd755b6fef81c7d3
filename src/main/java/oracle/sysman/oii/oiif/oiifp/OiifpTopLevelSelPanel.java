package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.Vector;

import oracle.ewt.button.PushButton;
import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifd.OiifdLangsDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmInfo;
import oracle.sysman.oii.oiif.oiifm.OiifmSingleSelectPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwTopLevelSelWCDE;
import oracle.sysman.oii.oiii.OiiiAreaInventory;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiPatchSetInstallID;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisAdvisedValue;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

// class OiifpTopLevelSelPanel : 
//   panel for selecting the top level product to be installed.
public class OiifpTopLevelSelPanel extends OiifpWizPanel implements ActionListener, ItemListener
{
   /*---------------------------------------------------------------
   // DEBUGGING
   ---------------------------------------------------------------*/
   private static final boolean s_debug = false;
   private static final int s_debugCategory = 256;

   private static final int HGAP = 5;
   private static final int VGAP = 5;

   private Vector m_compIDs = null;
   private OiicPullSession m_pullSession = null;
   private OiifmSingleSelectPanel m_compPanel = null;
   private LWContainer m_coverPanel = null;
   private Vector m_vLangs = null;
   private String m_sSelected = null;

   public OiifpTopLevelSelPanel()
   {
      super(OiixResourceBundle.getString("S_AVAIL_PRODS"));
   }

   public void createPanelElements()
   {
      m_pullSession = m_wcde.getVarOwner().getSession();
      m_vLangs = null;

      Vector tlcomps = m_pullSession.getAvailTopLevelCompIDs();
      int numTLElems = tlcomps.size();
      // m_compIDs is filled in the same order as compInfo, so a selection index from the panel
      // maps directly to the install ID at that index.
      m_compIDs = new Vector(numTLElems);

      if (OiixInstallUtil.isDebug())
         OiiolTextLogger.appendText("OiifpTopLevelSelPanel::Num tlComps = " + numTLElems);

      // One display entry per top level component; with no available components both arrays stay
      // empty and no row exists to select.
      OiifmInfo[] compInfo = new OiifmInfo[numTLElems];

      for (int i = 0; i < numTLElems; i++)
      {
         OiiiCompInstallID cid = (OiiiCompInstallID) (tlcomps.elementAt(i));

         compInfo[i] = new OiifmInfo();

         // With versions shown, the name includes the version, and the build number is dropped
         // when canIgnoreBuildNumber() allows it.
         if (OiixOraparam.showVersion())
            compInfo[i].name = getCompInvEntry(cid).getFullDisplayName(OiixOraparam.
                                                                       canIgnoreBuildNumber(), false);
         else
            compInfo[i].name = getCompInvEntry(cid).getName();

         compInfo[i].desc = getCompInvEntry(cid).getDescription();

          m_compIDs.addElement(cid);
      }
      // now display the comp panel
      String selectPrompt = OiixResourceBundle.getString("S_CHOOSE_PROD_PROMPT");
      m_compPanel = new OiifmSingleSelectPanel(selectPrompt, compInfo);
      // The first row is selected by default, so getTopLevelComp() returns a component as soon as
      // the list has entries.
      m_compPanel.setSelection(0);
      m_compPanel.setInfoHelpID("OiifdCompInfoDlg");
      m_compPanel.setInfoTitleID("S_PROD_INFO_LABEL");
      m_compPanel.addItemListener(this);
      // add cover panel to fill up the space during the time out function
      // is determining if comp will fit on the dialog
      m_coverPanel = new LWContainer();

      // The cover panel holds the centre space until validate() has measured it; the real
      // component panel is swapped in only after that.
      dlgPanel.add(m_coverPanel, BorderLayout.CENTER);

      LWContainer bottomPanel = new LWContainer(new BorderLayout());

      boolean bShowLanguageButton = ((OiifwTopLevelSelWCDE) m_wcde).showLanguageButton();

      if (bShowLanguageButton)
      {
         String str = OiixResourceBundle.getString("S_CHANGE_LANGUAGES_BUTTON");

         m_languageButton = new PushButton(str);
         m_languageButton.setEnabled(true);
         m_languageButton.setFocusable(true);
         m_languageButton.setLeftmost(true);
         m_languageButton.setRightmost(true);

         m_languageButton.addActionListener(this);
         m_languageButton.setVisible(true);

         bottomPanel.add(m_languageButton, BorderLayout.EAST);
      }
      dlgPanel.add(bottomPanel, BorderLayout.SOUTH);
      // Run after the button exists so its enabled state matches the initial selection.
      setLanguageButtonState();

      OiifmGraphicInterfaceManager ogim =
         (OiifmGraphicInterfaceManager) OiicSessionInterfaceManager.getInterfaceManager();

      ogim.getWizardDialog().setViewOnly(true);
   }

   // Overriden Method on OiifpWizPanel
   // used to determine if the component list can fit in available
   // display space
   public void validate()
   {
      // get components alloted size
      if(getParent()!=null && m_coverPanel!=null)
      {


      // The cover panel's laid-out size is the space the component panel may use.
      Dimension cDim = m_coverPanel.getSize();

      if (compPanelTooTall(cDim))
      {
          // When the panel would not fit in that space, it is switched to list display.
          m_compPanel.forceListDisplay();
      }
      // The swap happens once: m_coverPanel is cleared below, so later validate() calls skip this
      // block.
      dlgPanel.remove(m_coverPanel);
      dlgPanel.add(m_compPanel);
      // Restore a selection made through setTopLevelComp() before the swap, or else fall back to
      // the first row.
      if (m_sSelected != null)
          m_compPanel.setSelection(m_sSelected);
      else
          m_compPanel.setSelection(0);
      m_coverPanel = null;
      dlgPanel.repaint();
   }
      super.validate();

   }

   private boolean compPanelTooTall(Dimension maxDim)
   {
      // Lays the panel out in an off-screen dialog sized to the given space to learn its preferred
      // height there, without disturbing the visible dialog.
      BufferedDialog dummyDlg = new BufferedDialog(WindowUtils.parentFrame(this));
      dummyDlg.setLayout(new BorderLayout());
      dummyDlg.add(m_compPanel);
      dummyDlg.pack();
      Insets i = dummyDlg.getInsets();
      // The dialog's insets are added so its content area equals maxDim; e.g. 400x300 with 4-pixel
      // insets on each side gives 408x308.
      Dimension dDim = new Dimension(maxDim.width + i.left + i.right,
                                     maxDim.height + i.top + i.bottom);
      dummyDlg.setSize(dDim);
      dummyDlg.validate();
      Dimension pDim = m_compPanel.getPreferredSize();

      if (pDim.height > maxDim.height)
      {
          // The panel is detached and the dialog disposed only in the too-tall case; when it fits,
          // both remain attached.
          dummyDlg.remove(m_compPanel);
          dummyDlg.dispose();
      }
      return (pDim.height > maxDim.height);
   }

   private OiiiCompInvEntry getCompInvEntry(OiiiCompInstallID cid)
   {
      // The stage inventory may be either an install inventory or a stage inventory, and each has
      // its own lookup call.
      OiiiAreaInventory i = m_pullSession.getSourceAccess().getStageInventory();
      OiiiCompInvEntry entry = null;

      if (i instanceof OiiiInstallInventory)
      {
         entry = ((OiiiInstallInventory) i).getInstallCompInvEntry(cid, 0);
      }
      else
      {
         entry = ((OiiiStageInventory) i).getStageCompInvEntry(cid);
      }
      return entry;
   }

   public OiiiCompInstallID getTopLevelComp()
   {
      if (m_compPanel != null)
      {
         int index = m_compPanel.getSelectionIndex();
         if (OiixInstallUtil.isDebug())
            OiiolTextLogger.appendText("OiifpTopLevelSelPanel::returning component selected at index " + index);

         // -1 means nothing is selected, and null is returned for it.
         if (index != -1)
         {
            return (OiiiCompInstallID) m_compIDs.elementAt(index);
         }
      }
      return null;
   }

   public void setTopLevelComp(OiiiPatchSetInstallID comp)
   {
      setTopLevelComp((OiiiCompInstallID) comp);
   }

   /**
    * Ignored until createPanelElements() has built the panel and ID list.
    */
   public void setTopLevelComp(OiiiCompInstallID comp)
   {
      if (m_compPanel != null && m_compIDs != null)
      {
         OiiiCompInvEntry cie = getCompInvEntry(comp);
         // The name must be built the same way as the rows shown in the list, or
         // setSelection(String) finds no match.
         String compName = (OiixOraparam.showVersion() ? cie.getFullDisplayName() : cie.getName());
         // Kept so validate() can reapply this choice after the component panel replaces the cover
         // panel.
         m_sSelected = compName;
         m_compPanel.setSelection(compName);
         ((OiifwTopLevelSelWCDE) m_wcde).setCompInstallID(comp);
         setLanguageButtonState();
      }
   }

   public Vector getLangsSel()
   {
      // returns the languages that are currently selected and
      // valid for the currently selected top level comp.
      // If there are no valid languages, the default language
      // is returned

      // get validated languages
      Vector validLangs = getValidatedLangs();

      // do we have anything
      if (validLangs == null || validLangs.size() <= 0)
      {
         validLangs = getDefaultLangs();
      }

      return validLangs;
   }

   public void setLangsSel(Vector langs)
   {
      // languages are validated when they are read back in getLangsSel()
      m_vLangs = langs;
   }

   /**
    * Keeps only the stored languages that the selected top level component supports, in their
    * stored order; the result is empty when none are stored or nothing is selected.
    */
   private Vector getValidatedLangs()
   {
      Vector validLangs = new Vector();

      if (m_vLangs != null && m_vLangs.size() > 0)
      {
         // can only perform validation if the top level comp is set
         OiiiCompInstallID tlComp = getTopLevelComp();
         if (tlComp != null)
         {
            // get the languages supported by the top level component
            Vector langs = m_pullSession.getStgCompLangs(tlComp);

            // get lang vector size
            int size = m_vLangs.size();
            for (int i = 0; i < size; i++)
            {
               // get current elem.
               Locale curLocale = (Locale) m_vLangs.elementAt(i);

               int nIndex = OiixVectorOps.vectIndexOf(langs, curLocale);
               if (nIndex != -1)
               {
                  // is in list
                  validLangs.addElement(curLocale);
               }
            }
         }
      }
      return validLangs;
   }

   private Vector getDefaultLangs()
   {
      // make the default langs
      Vector vLangs = new Vector();

      // get the current toplevelcomp
      OiiiCompInstallID tlComp = getTopLevelComp();

      // The JVM default locale is used when it is supported, or when no component is selected.
      Locale l = Locale.getDefault();
      if (tlComp != null)
      {
         Vector langs = m_pullSession.getStgCompLangs(tlComp);

         // make sure we get one of the supported langs
         // if default is not supported, get the first in the list
         int nIndex = OiixVectorOps.vectIndexOf(langs, l);
         // Falls back to the component's first supported language when the default locale is
         // absent from its list.
         vLangs.addElement(langs.elementAt((-1 == nIndex) ? 0 : nIndex));
      }
      else
      {
         // return the minimum stuff
         vLangs.addElement(l);
      }
      return vLangs;
   }

   public void actionPerformed(ActionEvent e)
   {
      // 1st check if the 'Change Languages' button was clicked
      if (e.getSource() == m_languageButton)
      {
         // Change Languages button got pressed
         OiicInstallSession instSession = (OiicInstallSession) m_pullSession;

         // make sure we have the current top level comp set
         try
         {
            OiicSessionContext sessionContext = instSession.getSessionContext();

            // set the ToplevelComp variable to the current selection
            OiisVariable oTopLevelVar = sessionContext.getVariable("ToplevelComp");
            // The session variable is updated before the dialog opens, so the dialog offers
            // languages for the current selection.
            OiiiCompInstallID selectedId = getTopLevelComp();
            oTopLevelVar.setValue(new OiisAdvisedValue(selectedId, false));
         }
         catch (Exception ex)
         {
            // A failure here is only printed; the dialog still opens.
            ex.printStackTrace();
         }

         // Launch the dialog
         OiifdLangsDlg dlg = new OiifdLangsDlg(instSession.getMainFrame(), instSession);

         OiiiCompInstallID[] topLevelIDs = new OiiiCompInstallID[1];
         topLevelIDs[0] = getTopLevelComp();

         dlg.doModal();

         // Once the dialog returns, read the selected languages
         // from the session context

         OiicSessionContext sessionContext = instSession.getSessionContext();
         OiisVariable oSelLangs = sessionContext.getVariable("SELECTED_LANGUAGES");
         // The dialog leaves its result in the SELECTED_LANGUAGES session variable as a String
         // array.
         String[] strLang = (String[]) oSelLangs.getValue();
         Vector vLangs = OiixLanguage.getLangsVector(strLang);


         // pass the selected languages on to the session
         m_pullSession.setSelectedLanguages(vLangs);
      }
   }

   public void itemStateChanged(ItemEvent e)
   {
      // set the language selection button status (enabled/disabled)
      setLanguageButtonState();

      // get the selected top comp id and set it into the wcde
      OiiiCompInstallID selectedId = getTopLevelComp();
      ((OiifwTopLevelSelWCDE) m_wcde).setCompInstallID(selectedId);
   }

   private void setLanguageButtonState()
   {
      if (null != m_languageButton)
      {
         OiiiCompInstallID selectedId = getTopLevelComp();

         // disable the language button when nothing is selected or the selection is of comp type 4
         m_languageButton.setEnabled(selectedId != null && selectedId.getCompType() != 4);
      }
   }

   // this method is used for freeing up all allocated resources. this is
   // useful for 'refreshing' the screen contents and also for 'releasing'
   // resources explicitly
   public void dispose()
   {
      if (null != m_compIDs)
         m_compIDs.removeAllElements();

      if (null != m_compPanel)
      {
         m_compPanel.removeAll();
         m_compPanel = null;
      }

      if(m_coverPanel!=null)
      {
          m_coverPanel.removeAll();
          m_coverPanel = null;
      }

      m_languageButton = null;

      if(m_vLangs != null)
      {
    	  // The list is cleared before the reference is dropped, so a caller still holding the
    	  // same Vector sees it empty.
    	  m_vLangs.removeAllElements();
          m_vLangs = null;
      }

      removeAll();
      // Releases the native peers after all children are removed.
      removeNotify();

      m_pullSession = null;
   }

public void updateEnabledComponentsStatus(boolean p_bButtonStatus){
  super.updateEnabledComponentsStatus(p_bButtonStatus);
  if(null != m_compPanel){
    m_compPanel.setEnabled(p_bButtonStatus);
  }
  if(null != m_coverPanel){
    m_coverPanel.setEnabled(p_bButtonStatus);
  }
}	
}
