package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.ewt.lwAWT.BufferedDialog;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifd.OiifdLangsDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmInfo;
import oracle.sysman.oii.oiif.oiifm.OiifmSingleSelectPanel;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Wizard panel listing the install types of the selected top-level component, each shown with its
 * disk size except "Custom". m_depModeIDs holds the internal names in the same order as the
 * panel's choices.
 */
public class OiifpDepModesPanel extends OiifpWizPanel implements ItemListener, ActionListener
{
	private static final int INSETS = 5;
	private String[] m_depModeIDs;
	private OiifmSingleSelectPanel m_modePanel;
	private LWContainer m_coverPanel;

	private static final boolean s_debug = false;
	private static final int s_debugCategory = 256;
	private OiicInstallSession m_instSession;

	private int m_selPos=0;
	private LWButton m_langsButton;
	private Vector m_depModes;
	
	public OiifpDepModesPanel()
	{
		super("");
		
	}
	
	public void createPanelElements()
	{
            // The session comes from the variable owner, so this must run before init(), which
            // reads m_instSession throughout.
            m_instSession = (OiicInstallSession)m_wcde.getVarOwner().getSession();
			dlgPanel.setLayout(new BorderLayout());
			init();
			
	}	
		

    public void init()
	{
		setTitleLabel(OiixResourceBundle.getString("S_INSTALL_TYPE"));
		//Update selected Laguage List
		OiicSessionContext sessionContext = m_instSession.getSessionContext();
		OiisVariable oLangs = sessionContext.getVariable("SELECTED_LANGUAGES");
		// The language list is copied into the session only when SELECTED_LANGUAGES has no advice.
		// The same test decides whether the change-languages button appears.
		if(!oLangs.getAdvice())
		{
			String [] strList = (String[]) oLangs.getValue();
			Vector vect = OiixLanguage.getLangsVector(strList);
			m_instSession.setSelectedLanguages(vect);
		}
	    dlgPanel.removeAll();
		
		OiiiCompInstallID tlComp = m_instSession.getSelTopLevelCompID();
		
		OiiiStageCompInvEntry entry = getCompInvEntry(tlComp); 
		OiisDepInfo tlDepInfo = entry.getDepInfo();
		// Depinfo is read from the staged entry first and falls back to the component installation
		// when the entry has none.
		if (tlDepInfo == null)
		{
			//We still havent explored this TopLevel Component
			//Lets see whether this is installed
			OiisCompInstallation oCompInstall = m_instSession.getCompInstall(tlComp);
			tlDepInfo = oCompInstall.getDepInfo();
		}


		//Topmost Component
		m_depModes = tlDepInfo.getDeps().getDepModes();
		
		//add the "Custom" mode, if not defined in the xml
		if ( tlDepInfo.getDepMode("Custom") == null )
			m_depModes.addElement(tlDepInfo.getCustomDepMode()) ;
		
		// The mode count is taken after "Custom" may have been appended, so the custom mode always
		// gets a slot in both arrays.
		int numDepModes = m_depModes.size();
		m_depModeIDs = new String[numDepModes];

		OiifmInfo[] modeInfo = new OiifmInfo[numDepModes];
		
	
		for ( int i = 0 ; i < numDepModes ; ++i )
		{
			OiisDepMode mode = (OiisDepMode) m_depModes.elementAt(i);
			modeInfo[i] = new OiifmInfo();
			
			//For the custom choice, the name will not have the size appended to it
			if (mode.getInternalName().equalsIgnoreCase("Custom") == true  )
			{
		
				Object [] args =
				{
					mode.getName(false)
				};
				
				modeInfo[i].depmode =
					OiixResourceBundle.getString("S_DEP_MODE_NAME_WITHOUT_SIZE", args);
				modeInfo[i].name = null;
			}
			else
			{
				//And calculate the component size for this mode here

				Object [] args =
				{
					mode.getName(false),
					getModeSize(mode.getInternalName())
				};
				
				modeInfo[i].depmode =
					OiixResourceBundle.getString("S_DEP_MODE_NAME_WITH_SIZE", args);
				modeInfo[i].name = null;

			}
			
			
			
			
			modeInfo[i].desc = mode.getDescription();


			// The index here matches the choice index in m_modePanel, which getInstallType and
			// getDepModeIndex rely on.
			m_depModeIDs[i] = mode.getInternalName();
		}
		String prompt =  OiixResourceBundle.getString("S_INSTALL_TYPE_PROMPT");
		String [] arr = 
		{
			entry.getFullDisplayName()
		};

		prompt = MessageFormat.format(prompt, arr);

		m_modePanel = new OiifmSingleSelectPanel(prompt, modeInfo);

		//To show Info button on this panel
		m_modePanel.setInfoHelpID("OiifdInstallTypeInfoDlg");
		m_modePanel.setInfoTitleID("S_INSTALL_TYPE_INFO_LABEL");

		m_modePanel.addItemListener(this);

		// With no saved mode, the first mode is selected by default.
		m_modePanel.setSelection(0);


		// This empty placeholder is swapped for m_modePanel in validate() once it is laid out, so
		// its size gives the space the mode panel may take.
		m_coverPanel = new LWContainer();
		dlgPanel.add(m_coverPanel,BorderLayout.CENTER);


		if(!oLangs.getAdvice())
		{
			LWContainer bottomPanel = new LWContainer();
			bottomPanel.setLayout(new BorderLayout());
			
			m_langsButton = new LWButton(OiixResourceBundle.getString("S_CHANGE_LANGUAGES_BUTTON"));
			m_langsButton.addActionListener(this);
			m_langsButton.setRightmost(true);
			m_langsButton.setLeftmost(true);
			bottomPanel.add(m_langsButton,BorderLayout.EAST);
			dlgPanel.add(bottomPanel,BorderLayout.SOUTH);
		}
			
		setSubTitleLabel(arr[0]);		
		// The wizard dialog is put into view-only mode whenever this panel is built.
		m_instSession.getWizardDialog().setViewOnly(true);
		validate();
	}

	/**
	 * Rebuilds the choice labels after the language change, since names and sizes can differ per
	 * language. The current selection is read by internal name before the choices are replaced and
	 * restored afterwards.
	 */
	private void updatePanel()
	{
	  	// update install type list

		int numDepModes = m_depModes.size();
		
		OiifmInfo[] modeInfo = new OiifmInfo[numDepModes];
		

		for ( int i = 0 ; i < numDepModes ; ++i )
		{
			OiisDepMode mode = (OiisDepMode) m_depModes.elementAt(i);
			modeInfo[i] = new OiifmInfo();
			
			//For the custom choice, the name will not have the size appended to it
			if ( mode.getInternalName().equalsIgnoreCase("Custom") == true )
			{
				Object [] args =
				{
					mode.getName()
				};
				
				
				modeInfo[i].depmode =
					OiixResourceBundle.getString("S_DEP_MODE_NAME_WITHOUT_SIZE", args);
				modeInfo[i].name = null;
			}
			else
			{
				//And calculate the component size for this mode here

				Object [] args =
				{
					mode.getName(),
					getModeSize(mode.getInternalName())
				};
				
				modeInfo[i].depmode =
					OiixResourceBundle.getString("S_DEP_MODE_NAME_WITH_SIZE", args);
				modeInfo[i].name = null;


			}
			
		}


		//String default mode selection value
		String index = getInstallType() ;
		
		m_modePanel.updateChoices(modeInfo);
		setInstallType(index);
		validate();
	}

	/**
	 * Match is case-insensitive. An unknown name yields 0, the first mode, not an error.
	 */
	private int getDepModeIndex(String nMode)
	{
		//find the index of this mode
		int nIndex = 0;
		
		for ( int i = 0; i < m_depModeIDs.length; ++i )
		{
			String oDepMode = m_depModeIDs[i];
			if (oDepMode.equalsIgnoreCase(nMode) == true)
			{
				 nIndex = i;
				 break;
			}
		} 

		return nIndex;
	}
	
	private String getModeSize(String modeId)
	{
		//To get the size of the top-level for this mode
		
		OiiiCompInstallID id = m_instSession.getSelTopLevelCompID();
		OiiiCompInvEntry entry = getCompInvEntry(id); 
		Long s =
			entry.getSize(new Integer(OiixPlatform.getCurrentPlatform()), modeId);

		// Size is the top-level component's size for this mode on the current platform, formatted
		// with one decimal place.
		return OiixPathOps.getDiskSpaceString(s, 1);
	}


	public void validate()
	{

		// The swap happens only once: m_coverPanel is cleared afterwards, so later calls just
		// validate.
		if (getParent() != null && m_coverPanel != null)
		{
			Dimension cDim = m_coverPanel.getSize();


			// If the radio-style panel would not fit the cover panel's height, it is switched to a
			// list. The selection is then reset to the first entry.
			if (modePanelTooTall(cDim) == true)
			{
				m_modePanel.forceListDisplay();

				m_modePanel.setSelection(0);
			}


			dlgPanel.remove(m_coverPanel);
			dlgPanel.add(m_modePanel);


			m_coverPanel = null;
		}
	    super.validate();
	}

	/**
	 * Reports whether m_modePanel, laid out at exactly maxDim, prefers a taller height than maxDim
	 * allows.
	 */
	private boolean modePanelTooTall(Dimension maxDim)
	{
		// Create a dummy dialog that the mode panel can be
		// added to.  Then, we can call pack on the mode panel
		// and see how big it would like to be, and set the dialog
		// to the maximum allowable dimension.

		BufferedDialog dummyDlg = new BufferedDialog(WindowUtils.parentFrame(this));

		dummyDlg.setLayout(new BorderLayout());
		dummyDlg.add(m_modePanel);

		//
		// Manually set the height and width.  If we pack the dialog it will set
		// its own height and width based on the widget's preferred size.
		//
		// The problem with this is that scrolling list boxes return the same
		// preferred size as heigh/width regardless of how it is packed.  So, in
		// order to get it to check its preferred height and width on its real size
		// we need to set both the dialog's dimension and the container's.  We start
		// the container off at the maximum size made available.
		//
		dummyDlg.pack();
		Insets i = dummyDlg.getInsets();

		// Adds the dialog insets so the content area equals maxDim. For example, maxDim 400x300
		// with 4-pixel insets on every side gives a 408x308 dialog.
		Dimension dDim = new Dimension(
										maxDim.width + i.left + i.right, 
										maxDim.height + i.top + i.bottom);


		dummyDlg.setSize(dDim);
		dummyDlg.validate();

		Dimension pDim = m_modePanel.getPreferredSize();

		//
		// If the preferred height is bigger than the maximum, then
		// return true.
		//
		if (pDim.height > maxDim.height)
		{
			// The dummy dialog is disposed only on this path. When false is returned the mode
			// panel is left inside it until validate() adds it to dlgPanel.
			dummyDlg.remove(m_modePanel);
			dummyDlg.dispose();

			return true;
		}
		return false;
	}

	public void setInstallType(String oDepMode)
	{
	  
	  	if ( oDepMode != null )
		{
			int nIndex = getDepModeIndex(oDepMode);
			m_modePanel.setSelection(nIndex);
	  	}
	}

	public void setTopLevelInstallType(String[] oDepModes)
	{
		//only for top component module

	  	if ( oDepModes != null && oDepModes.length > 0)
		{
			setInstallType(oDepModes[0]);
		}
	}

	public String getInstallType()
	{
			
	  
		int index = m_modePanel.getSelectionIndex();
		String modeID;

		// No selection is reported as "Custom", and m_selPos keeps -1 in that case.
		if (index != -1)
			modeID = m_depModeIDs[index];
		else
			modeID = "Custom";

		m_selPos = index;
		return modeID;
	}

	/**
	 * Returns a single-element array holding the current internal mode name.
	 */
	public String [] getTopLevelInstallType()
	{
		//only for top component module
		String [] retIntArr = new String[1];
		retIntArr[0] = getInstallType();

		return retIntArr;
	}

	public void itemStateChanged(ItemEvent event)
	{
		event.getItem();
		
	}

	public void actionPerformed(ActionEvent e)
	{

		if(e.getSource()==m_langsButton)
		{
				OiifdLangsDlg dlg = new OiifdLangsDlg(m_instSession.getMainFrame(), m_instSession);




				dlg.doModal();
				//update Session context
				OiicSessionContext sessionContext = m_instSession.getSessionContext();
				OiisVariable oSelLangs = sessionContext.getVariable("SELECTED_LANGUAGES");

				String [] strLang = (String[])oSelLangs.getValue();
				Vector vLangs = OiixLanguage.getLangsVector(strLang);
				m_instSession.setSelectedLanguages(vLangs);
				updatePanel();
		}

	}
	private OiiiStageCompInvEntry getCompInvEntry(OiiiCompInstallID cid)
	{
			OiiiStageInventory i = m_instSession.getSourceAccess().getStageInventory();
			OiiiStageCompInvEntry entry = i.getStageCompInvEntry(cid);

			return entry;
  }
}
