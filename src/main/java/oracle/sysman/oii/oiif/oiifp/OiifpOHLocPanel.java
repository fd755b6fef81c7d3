/*
 * Builds an installer wizard page where the user picks the Oracle home name and location. It also
 * shows an Oracle base chooser when the oracle.installer.useORACLE_BASE property is "true", and an
 * APPLTOP home when the WCDE asks for one. Each inner panel fills its combos from refreshOHList,
 * which merges inventory homes with homes reported by the OS layer into the shared ohi array.
 * Edits flow both ways: changing the base rewrites the home path through computeNewHome, and
 * typing a home location may pull a recorded base back through computeNewBase. createPanelElements
 * must run after m_wcde is set, and it builds the base panel before the home panel because the
 * home panel's default path is built from the base stored during the base panel's refresh.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Vector;

import oracle.ewt.button.PushButton;
import oracle.ewt.comboBox.ComboBox;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifj.OiifjDirectoryDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmCursorUtil;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmTitlePanel;
import oracle.sysman.oii.oiif.oiifw.OiifwNavigationPanel;
import oracle.sysman.oii.oiif.oiifw.OiifwOHLocWCDE;
import oracle.sysman.oii.oiif.oiifw.OiifwWizDialog;
import oracle.sysman.oii.oiig.OiigSourceConfigs;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgEnvironment;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Wizard panel that owns the sub-panels and the state they share; it registers itself only on the
 * change-languages button.
 */
public class OiifpOHLocPanel extends OiifpWizPanel implements ActionListener
{
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 256;

    private static boolean isBaseComboEditable = true; 

    private final int CONTENT_GAP = 3;
    private final int PANEL_GAP = 10;
    private final int BUTTON_VGAP = 10;
    
    // define panels
    private OiifpHomePanel      m_oOracleHomePanel              = null;
    /**
     * Created only when m_useOracle_Base is true and null otherwise; setBaseComboEnable,
     * updatePanel and updateEnabledComponentsStatus test for null before using it.
     */
    private OiifpBasePanel      m_oOracleBasePanel              = null;
    /**
     * Second home panel, with home type 1, created only when the WCDE's isShowApplTop returned
     * true; null otherwise.
     */
    private OiifpHomePanel      m_oApplTopPanel                 = null;

    private transient OiifwWizDialog m_wd;
    private OiiiInstallInventory  m_inventory                   = null;
    private Font                fontBold                        = null;
    private TextWrapper         m_twrap                         = null;
    /**
     * Combined list of inventory homes followed by OS-reported homes not already in the inventory.
     * Each refreshOHList call replaces it, and the inner panels' loops reach it through
     * OiifpOHLocPanel.this because they declare a local of the same name.
     */
    private OiiiOracleHomeInfo  ohi[]                           = null;
    private OiipgFileSystem     m_pgFS                          = null;
    private OiigSourceConfigs   m_srcCfgs                       = null;
    private OiisVariableOwner   m_vo                            = null;
    /**
     * This field and the next record the last values passed to setOracleHomeName and
     * setOracleHome.
     */
    private String              m_strHomeNameOld                = null;
    private String              m_strHomeLocOld                 = null;
    /**
     * Default home path from the last home-panel refresh, stored before canonicalization;
     * computeNewHome rewrites this path, not the current combo text.
     */
    private String              m_originalHome                  = null;

    /**
     * Base selected at the last base-panel refresh; it is the value computeNewHome swaps out of
     * the original home, and the parent used for the computed default home.
     */
    private String              m_OracleBaseLoc                 = null;
    /**
     * Starts as 'T' and is set to 'N' by createPanelElements; nothing else in this class reads or
     * writes it.
     */
    private char                m_cIsPanelDirty                 = 'T';
    private boolean             m_useOracle_Base                = false;
    /**
     * Name of the additional home property that holds a home's base. init replaces the empty
     * default with the oracle.installer.ORACLE_BASEvar property, or with "ORACLE_BASE" when that
     * property is unset.
     */
    private String              m_OracleBaseVar                 = "";
    /**
     * Static copy of the useORACLE_BASE setting, needed because the constructor's super call picks
     * the title before any instance field can be used.
     */
    public static boolean       bOracleBase                     = false;
    private boolean             m_bEnableControls               = true;
    
    //Enable/Disable Base folder text field
    public static boolean m_bEnableBase						    = true;
    
    /**
     * Runs once at class load, so bOracleBase is ready before the first constructor reads it.
     */
    static
	{
		String sUseOracle_Base = System.getProperty("oracle.installer.useORACLE_BASE");
		if (sUseOracle_Base!= null && sUseOracle_Base.equalsIgnoreCase("true"))
		{
			bOracleBase = true;
		}
	}
    
    /**
     * Set when the user types in or selects from the location combo, or picks a name that maps to
     * a location. Nothing in this class sets it back to false, so once it is set, base changes no
     * longer rewrite the home path.
     */
    public boolean isOHEdited = false;
    /**
     * Copied from the WCDE in createPanelElements; createToPanel uses it to choose one or two home
     * rows.
     */
    private boolean             m_bShowAppltop                 = false;

    public OiifpOHLocPanel()
    {
        // Chooses between the S_OB_DETAILS and S_OH_DETAILS titles from the static flag, since an
        // argument to super cannot use instance fields.
        super(bOracleBase ? OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OB_DETAILS") : OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OH_DETAILS"));
        // we have no panel elements yet
        ohi = null;
        // File-system helper whose areLocsSame compares locations in refreshOHList and in the home
        // panel's lookups.
        m_pgFS = new OiipgFileSystem();
        // init re-reads the same system properties as the static block, this time into instance
        // fields.
        init();
    }

    public void init()
    {
        String sUseOracle_Base = System.getProperty("oracle.installer.useORACLE_BASE");
        if (sUseOracle_Base!= null && sUseOracle_Base.equalsIgnoreCase("true"))
        {
            m_useOracle_Base = true;
            m_OracleBaseVar = System.getProperty("oracle.installer.ORACLE_BASEvar", "ORACLE_BASE");
        }
    }
    public void createPanelElements()
    {
        // The cast requires m_wcde to be an OiifwOHLocWCDE. Everything assigned up to the font is
        // read while the sub-panels are built below: refreshCombos uses m_vo and m_inventory, and
        // the title labels use fontBold.
        OiifwOHLocWCDE ilwcde             = (OiifwOHLocWCDE) m_wcde;
        m_bShowAppltop                    = ilwcde.isShowApplTop();
        m_vo                              = ilwcde.getVarOwner();
        m_srcCfgs                         = m_vo.getSession().getSourceConfigs();
        m_cIsPanelDirty                   = 'N';
        OiiiInstallAreaControl invAreaControl        = (OiiiInstallAreaControl) OiiiInstallAreaControl.getInventoryAreaControl();
        m_inventory                       = invAreaControl.getInstallInventory();
        // Word wrapper for the multi-line prompts; the inner panel constructors also create it if
        // it is still null.
        m_twrap                           = WordWrapper.getTextWrapper();
        String sDefFontLabel = OiixResourceBundle.getFont();
        // Bold 14-point font in the resource bundle's face, with the style passed through
        // OiixLanguage.getFontStyle.
        fontBold = new Font(sDefFontLabel,OiixLanguage.getFontStyle(Font.BOLD), 14);
        // Build the panel
        dlgPanel.setLayout(new BorderLayout(0, 0));

        // Two grid rows: in base mode the base panel takes the first row and the home panel the
        // second. The base panel must be added first because its constructor stores the base that
        // the home panel's default path is built from.
        LWContainer locPanel = new LWContainer (new GridLayout (2, 1));
        if (m_useOracle_Base)
        {
            locPanel.add(createBasePanel());
    	}
        LWContainer toPanel = createToPanel("", m_useOracle_Base);
        locPanel.add(toPanel, "East");
        dlgPanel.add(locPanel, "Center");

        LWContainer oPanel = new LWContainer(new BorderLayout(0, 0));
        // The options strip, holding the language button if one is wanted, sits at the bottom
        // right.
        oPanel.add (createOptionsPanel(), "East");
        dlgPanel.add(oPanel, "South");


        // set up standard wizard dialog buttons
        OiifmGraphicInterfaceManager ogim =
                (OiifmGraphicInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager();
        // Sets the wizard's navigation buttons for this page: Exit, Next and View enabled, Install
        // disabled, and the dialog not view-only.
        OiifwWizDialog wd = ogim.getWizardDialog();
        wd.setViewOnly(false);
        wd.setNavButtonState(OiifwNavigationPanel.EXIT_BTN, true);
        wd.setNavButtonState(OiifwNavigationPanel.NEXT_BTN, true);
        wd.setNavButtonState(OiifwNavigationPanel.VIEW_BTN, true);
        wd.setNavButtonState(OiifwNavigationPanel.INSTALL_BTN, false);

        validate();
    }

	
	/**
	 * Inverts the flag and applies it only to the home panel's browse button and two combos.
	 * createPanelElements must have run first, and a null argument would fail when unboxed.
	 */
	public void setReadOnlyOHLoc(Boolean oReadOnlyOHLoc)
	{
		m_bEnableControls = !oReadOnlyOHLoc;
		m_oOracleHomePanel.enableControls(m_bEnableControls);
	}

    /**
     * Builds a titled wrapper holding one OiifpBasePanel with type 0. The heading label text is
     * empty; the prompt, S_TO_PROMPT_BASE or OIIFP1010 in language add-on mode, is shown inside
     * the base panel.
     */
    private LWContainer createBasePanel()
    {

        LWContainer aPanel = new LWContainer (new BorderLayout (0, 0));
        Boolean    b = new Boolean(true);
        int nRows = 1;

            if (b)
            {
                String prompt = "";
                LWLabel bodyLabel3 = new LWLabel (prompt);
                bodyLabel3.setFont(fontBold);
                LWContainer oDestinationPanel = new LWContainer (new GridLayout (nRows, 1));
                OiifmTitlePanel titlePanel = new OiifmTitlePanel (bodyLabel3, oDestinationPanel);
                aPanel.add (titlePanel, "North");
                String sPromptTag = OiicPullSession.isLangAddonMode() ? "OIIFP1010" : "S_TO_PROMPT_BASE";
                prompt = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", sPromptTag);
                m_oOracleBasePanel = new OiifpBasePanel(0, prompt);
                oDestinationPanel.add(m_oOracleBasePanel);
            }
            return aPanel;
        }


    /**
     * Builds the titled home section with one row, or two when APPLTOP is shown. The OracleBase
     * flag picks the heading and prompt keys and adds an empty label on the west side. Example:
     * base mode off and APPLTOP on gives heading S_TO with rows for the type 0 and type 1 home
     * panels.
     */
    private LWContainer createToPanel(String to, boolean OracleBase)
    {

        LWContainer aPanel = new LWContainer (new BorderLayout (PANEL_GAP, 0));
        int nRows = m_bShowAppltop ? 2 : 1;
        String prompt;
        if (OracleBase)
        {
            prompt = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TO_ORACLE_HOME");
        }
        else
        {
            prompt = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TO");
        }
        if (OracleBase)
        {
            LWLabel dummyLabel = new LWLabel("");
            aPanel.add(dummyLabel, "West");
        }
        LWLabel bodyLabel3 = new LWLabel (prompt);
        bodyLabel3.setFont(fontBold);
        LWContainer oDestinationPanel = new LWContainer (new GridLayout (nRows, 1));
        OiifmTitlePanel titlePanel = new OiifmTitlePanel (bodyLabel3, oDestinationPanel, true);
        aPanel.add (titlePanel);
           String sPromptTag;
           if ( OracleBase )
           {
               sPromptTag = OiicPullSession.isLangAddonMode() ? "OIIFP1010" : "S_TO_PROMPT_HOME";
           }
           else
           {
               sPromptTag = OiicPullSession.isLangAddonMode() ? "OIIFP1010" : "S_TO_PROMPT";
           }
            prompt = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", sPromptTag);
            // Type 0 is the home that getCurrentHomePath maps to the ORACLE_HOME variable.
            m_oOracleHomePanel = new OiifpHomePanel(0, prompt);
            oDestinationPanel.add(m_oOracleHomePanel);
        if (m_bShowAppltop)
        {
            prompt = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_APPLTOP_PROMPT");
            m_oApplTopPanel = new OiifpHomePanel(1, prompt);
            oDestinationPanel.add(m_oApplTopPanel);
        }
        return aPanel;
    }

    /**
     * Builds a GridBag panel that holds only the change-languages button, and only when the WCDE's
     * showLanguageButton is true; otherwise the panel is empty. The constraints span the full row,
     * stretch horizontally and leave BUTTON_VGAP below.
     */
    private LWContainer createOptionsPanel(){

        LWContainer bPanel = new LWContainer();
        GridBagLayout      gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.bottom=BUTTON_VGAP;
        c.weightx = 1.0d;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        bPanel.setLayout(gridbag);

        boolean bShowLanguageButton = ((OiifwOHLocWCDE)m_wcde).showLanguageButton();

        if (bShowLanguageButton)
        {
            String str = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CHANGE_LANGUAGES_BUTTON");
            m_languageButton = new PushButton(str);
            m_languageButton.setEnabled(true);
            m_languageButton.setFocusable(true);
            m_languageButton.setLeftmost(true);
            m_languageButton.setRightmost(true);
            m_languageButton.addActionListener(this);
            m_languageButton.setVisible(true);

            // A weighty of 0.9 with a SOUTHWEST anchor places the button at the lower left of the
            // spare vertical space.
            c.weighty=0.9d;
            c.anchor = GridBagConstraints.SOUTHWEST;
            gridbag.setConstraints(m_languageButton, c);
            bPanel.add(m_languageButton);
        }


        return bPanel;
    }

    public void setWizDialog(OiifwWizDialog wd)
    {
        m_wd = wd;
    }

    /**
     * Shows the wait cursor while the wizard's language handling runs, then restores the default
     * cursor and returns focus to the component that fired the event. Other sources get only the
     * cursor change and the focus request.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();

        OiifmCursorUtil.setCursor(waitCursor, this);

        OiifwWizDialog wd = getWizDialog();

        if (source == m_languageButton)
        {
            wd.onLanguage();
        }

        OiifmCursorUtil.setCursor(defCursor, this);

        if (source instanceof Component)
        {
            ((Component)source).requestFocus();
        }

    }

    /**
     * Refills the combos of every created sub-panel, the home panel first. Each refreshCombos call
     * rebuilds ohi again through refreshOHList.
     */
    public void updatePanel()
    {
        m_oOracleHomePanel.refreshCombos(0);
        if (m_oOracleBasePanel != null)
        {
        	m_oOracleBasePanel.refreshCombos(0);
        }
        if (m_oApplTopPanel != null)
        {
            m_oApplTopPanel.refreshCombos(1);
        }
    }

    /**
     * Maps home type 0 to the ORACLE_HOME session variable and 1 to APPLTOP, with any other type
     * falling back to ORACLE_HOME. Returns the variable's value, or null when the variable owner
     * has no such variable.
     */
    private String getCurrentHomePath(int nHomeType)
    {
        String val = null;
        String sHomeVarName = "ORACLE_HOME";
        switch (nHomeType)
        {
        case 0:
            sHomeVarName = "ORACLE_HOME";
            break;
        case 1:
            sHomeVarName = "APPLTOP";
            break;
        default:
            break;
        }
        OiisVariable oHome = m_vo.getVariable(sHomeVarName);
        if(null != oHome)
        {
            val = (String) oHome.getValue();
        }

        return val;
    }

    /**
     * Same lookup for the ORACLE_BASE variable; the base panel's refreshCombos prefers this value
     * over the environment.
     */
    private String getCurrentBasePath()
    {
        String val = null;
        String sBaseVarName = "ORACLE_BASE";
        OiisVariable oBase = m_vo.getVariable(sBaseVarName);
        if(null != oBase)
        {
            val = (String) oBase.getValue();
        }

        return val;
    }

    /**
     * Delegates to the base panel; both callers in this class reach it only when m_useOracle_Base
     * is true, the only case in which the base panel exists.
     */
    private void checkOracleBaseLoc(String loc, String propVal)
    {
    	m_oOracleBasePanel.checkOracleBase(loc, propVal);
    
    }
    
    private void setOriginalHome(String loc)
    {
        m_originalHome = loc;
    }

    private String getOriginalHome()
    {
        return m_originalHome;
    }
    /**
     * Called as the location text changes. When the inventory has a home at that location with a
     * non-blank base property, that base is selected and the base combo disabled; any other
     * location enables the combo. Example: typing a path registered with base "/u01/app" selects
     * "/u01/app" and locks the combo.
     */
    private void computeNewBase(String newHome){
        
        OiiiOracleHomeInfo ohi = m_inventory.getHomeWithLocation(newHome);
        if (ohi != null)
        {
            String obase = ohi.getAdditionalOracleHomeProperty(m_OracleBaseVar);
            if (obase != null && obase.trim().length() !=0)
            {
                setOracleBase(obase);
                setBaseComboEnable(false);
            }
            else
            {
                setBaseComboEnable(true);
            }
        }
        else
        {
            setBaseComboEnable(true);
        }
    }
    
    /**
     * Derives the home path from a new base by passing the original default home, the base from
     * the last refresh and newBase to replaceStr, then converting the result to native and
     * unexpanded canonical form. Both stored inputs stay fixed between refreshes, so successive
     * base changes do not build on each other. Does nothing once the user has edited the home.
     */
    private void computeNewHome(String newBase)
    {
        if (isOHEdited)
            return;
        
        String location = getOriginalHome();
        String oldBase = getOracleBaseLoc();
        String newHome = OiixFunctionOps.replaceStr(location, oldBase, newBase);
        newHome = OiixPathOps.getNativeForm(newHome);
        newHome = OiixPathOps.getUnexpandedCanonicalPath(newHome);
        m_oOracleHomePanel.setHomeLocation(newHome);
        
    }
    /**
     * Clones the inventory's home vector so that appending OS-reported homes leaves the
     * inventory's own list unchanged. A native failure while reading the OS homes is treated as
     * having none.
     */
    private void refreshOHList()
    {
        Vector ouiOHs = null;
        if (m_inventory != null)
        {
            ouiOHs = (Vector)m_inventory.getHomes().clone();
        }
        else
        {
            ouiOHs = new Vector();
        }

        // get the list of i33 homes
        Vector i33Homes = null;
        try
        {
            i33Homes = OiipgOracleHomes.getOsdOracleHomeInfo();
        }
        catch (OiilNativeException e)
        {
            i33Homes = null;
        }

        int ohsize = ouiOHs.size();
        if (i33Homes != null)
        {
            int i33Size = i33Homes.size();
            for (int j = 0; j < i33Size; j++)
            {
                OiiiOracleHomeInfo i33Home = (OiiiOracleHomeInfo) i33Homes.elementAt(j);

                // check to see if this home exists in the inventory
                boolean homeExists = false;
                for (int k = 0; k < ohsize; k++)
                {
                    OiiiOracleHomeInfo ohi = (OiiiOracleHomeInfo) ouiOHs.elementAt(k);

                    if (m_pgFS.areLocsSame(ohi.getLocation(), i33Home.getLocation()))
                    {
                        homeExists = true;
                    }
                }
                // add the i33 home only if a home does not exist in the inventory with the same location
                // the combo box adds the homes in the order in which they appear in the array
                // inventory homes will be added first in order and then i33 homes in order, those of these in inventory
                // will be skipped 
                if( !homeExists)
                {
                    ouiOHs.addElement(i33Home);
                }
            }
        }

        // Example: inventory homes A and B plus OS homes at B's location and at C yield ohi = [A,
        // B, C], with inventory order kept and the duplicate at B's location dropped.
        ohi = new OiiiOracleHomeInfo[ouiOHs.size()];
        ouiOHs.copyInto(ohi);
    }

    /**
     * Goes through getHomeLocation, which maps typed text that matches no list item back to the
     * stored spelling of a known home.
     */
    public String getOracleHome()
    {
        return m_oOracleHomePanel.getHomeLocation();
    }

    public String getOracleHomeName()
    {
        return m_oOracleHomePanel.getHomeName();
    }
    
    public String getOracleBase()
    {
    	return m_oOracleBasePanel.getOracleBase(); 
    }

    /**
     * Index of the selected location among the inventory homes of type 0, or -1 when no inventory
     * is present.
     */
    public int getToLocationIndex()
    {
        return m_oOracleHomePanel.getSelectedHomeIndex(0);
    }

    /**
     * Records the name, then selects it; the home panel also selects the matching location, if
     * there is one.
     */
    public void setOracleHomeName(String name)
    {
        m_strHomeNameOld = name;
        m_oOracleHomePanel.setHomeName(name);
    }
    
    /**
     * In this class only the base panel's refreshCombos calls this, so the value is the base
     * chosen at the last refresh.
     */
    public void setOracleBaseLoc(String loc)
    {
    	m_OracleBaseLoc = loc;
    }
    
    public String getOracleBaseLoc()
    {
    	return m_OracleBaseLoc;
    	
    }

    public void setOracleHome(String newLoc)
    {
        m_strHomeLocOld = newLoc;
        m_oOracleHomePanel.setHomeLocation(newLoc);
    }
    
    public void setOracleBase(String newLoc)
    {
        m_oOracleBasePanel.setBaseLocation(newLoc);
    }
    /**
     * Checks for null, so it can be called when no base panel exists.
     */
    public void setBaseComboEnable(boolean enable)
    {
        if (m_oOracleBasePanel != null)
        {
            m_oOracleBasePanel.setBaseComboEnable(enable);
        }
    }

    /**
     * After the superclass handles its own components, passes the state to every created
     * sub-panel; the base panel ignores it while m_bEnableBase is false.
     */
    public void updateEnabledComponentsStatus(boolean bButtonStatus)
    {
        super.updateEnabledComponentsStatus(bButtonStatus);

        if(null != m_oOracleHomePanel)
        {
            m_oOracleHomePanel.updateEnabledComponentsStatus(bButtonStatus);
        }
        if(null != m_oApplTopPanel)
        {
            m_oApplTopPanel.updateEnabledComponentsStatus(bButtonStatus);
        }
        if(null != m_oOracleBasePanel)
        {
        	m_oOracleBasePanel.updateEnabledComponentsStatus(bButtonStatus);
        }
        
    }

    /**
     * Drops references and disposes the home and APPLTOP panels; methods that go through the
     * cleared fields would then meet null.
     */
    public void dispose()
    {
        m_vo = null;
        m_inventory = null;
        m_wd = null;
        if(null != m_oOracleHomePanel)
        {
            m_oOracleHomePanel.dispose();
            m_oOracleHomePanel = null;
        }
        if(null != m_oApplTopPanel)
        {
            m_oApplTopPanel.dispose();
            m_oApplTopPanel = null;
        }
    }

    /**
     * Base chooser made of a combo of bases recorded on known homes and a browse button. Every
     * change of its value, whether typed, selected or browsed, is passed to computeNewHome.
     */
    private class OiifpBasePanel extends LWContainer implements ActionListener, ItemListener, TextListener
    {
        private ComboBox           m_oBaseCombo               = null;
        private PushButton         m_oBrowseButton            = null;
        private OiifjDirectoryDlg  m_oDirDlg                  = null;
        private String             m_lastNewName              = "";
        private String             m_lastNewHome              = "";
        /**
         * Home type whose homes contribute bases; refreshCombos filters on this field.
         */
        private int                m_nHomeType                = 0;
        /**
         * Default base chosen by the last refresh, also stored in the outer m_OracleBaseLoc.
         */
        private String             m_lastNewBase              = "";


        /**
         * Lays out the prompt above one GridBag row of label, combo and browse button, with the
         * combo taking 0.98 of the extra width. In language add-on mode the browse button is
         * created but not added.
         */
        public OiifpBasePanel(int nHomeType, String sPrompt)
        {
            setLayout(new BorderLayout(0, 0));
            if (null == m_twrap)
            {
                m_twrap = WordWrapper.getTextWrapper();
            }

            MultiLineLabel promptLabel = new MultiLineLabel(m_twrap, sPrompt);
            promptLabel.setPreferredAspectRatio(0.0F);
            add(promptLabel, "North");
            LWContainer dPanel = new LWContainer();
            GridBagLayout gridbag = new GridBagLayout();
            dPanel.setLayout(gridbag);
            add(dPanel, "Center");

            GridBagConstraints c = new GridBagConstraints();
            c.insets = new Insets(3, 0, 3, 3);
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 0.01;
            c.weighty = 0.01;
            c.gridwidth = 1;
            String nameStr1 =  OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_BASE_LABEL");
            LWLabel nameLabel1 = new LWLabel(nameStr1);
            gridbag.setConstraints(nameLabel1, c);
            dPanel.add(nameLabel1);
            c.weightx = 0.98;
            c.gridwidth = GridBagConstraints.RELATIVE;
            m_oBaseCombo = new ComboBox(true);
            m_oBaseCombo.addItemListener(this);
            m_oBaseCombo.addTextListener(this);
            gridbag.setConstraints(m_oBaseCombo, c);
            dPanel.add(m_oBaseCombo);
            
            c.weightx = 0.01;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.anchor = GridBagConstraints.NORTHEAST;
            
            String sPushButtonLabel = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TO_BROWSE_BUTTON");
            m_oBrowseButton = new PushButton(sPushButtonLabel);
            m_oBrowseButton.setEnabled(true);
            m_oBrowseButton.addActionListener(this);
            m_oBrowseButton.setRightmost(true);
            m_oBrowseButton.setVisible(true);
            gridbag.setConstraints(m_oBrowseButton, c);
            if (!OiicPullSession.isLangAddonMode())
                dPanel.add(m_oBrowseButton);
            m_nHomeType = nHomeType;
            // m_nHomeType is set before this call because refreshCombos filters on the field, not
            // on its argument.
            refreshCombos(m_nHomeType);
        }
        
        public void setBaseComboEnable(boolean enable)
        {
            if ( enable )
            {
                m_oBaseCombo.setEnabled(true);
            }
            else
            {
                m_oBaseCombo.setEnabled(false);
            }
        }
        
        /**
         * Scans ohi for a home whose location equals loc, ignoring case. If that home records a
         * base under propVal, the base is selected and the controls disabled;
         * updateEnabledComponentsStatus(false) is called while m_bEnableBase is still true, so its
         * early return does not skip it. If no home matches, the flag is set and the combo is
         * enabled directly. Example: loc "C:\ORA\H1" matches a home at "c:\ora\h1" that records
         * "c:\ora", so "c:\ora" is selected and locked.
         */
        public void checkOracleBase(String loc,String propVal)
        {
        	for (int i=0; i< ohi.length; i++)
            {
                OiiiOracleHomeInfo ohi = OiifpOHLocPanel.this.ohi[i];
                String home=ohi.getLocation();
                if ( loc != null && loc.equalsIgnoreCase(home))
                {
                    String ob = ohi.getAdditionalOracleHomeProperty(propVal);
                    if (ob != null)
                    {
                		comboSelect(m_oBaseCombo, ob);
                    	updateEnabledComponentsStatus(false); 
                    	m_bEnableBase = false;
                    	m_oBaseCombo.setEnabled(false);
                		return;
                    }
                }
            }
        	updateEnabledComponentsStatus(true); 
        	m_bEnableBase = true;
        	m_oBaseCombo.setEnabled(true);
        }
        
        /**
         * Only SELECTED events act; the newly selected base is passed to computeNewHome.
         */
        public void itemStateChanged(ItemEvent e)
        {
            Object source = e.getSource();
            String sLoc = "";
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				if (source == m_oBaseCombo)
				{
					int selItem = m_oBaseCombo.getSelectedIndex();
	                sLoc = (String)m_oBaseCombo.getSelectedItem();
	                computeNewHome(sLoc);
				}
				
			}
        }

        /**
         * Runs computeNewHome on every text change, so the home path follows a base as it is
         * typed.
         */
        public void textValueChanged(TextEvent e)
        {
            Object source = e.getSource();
            String sLoc =  "";
            if ( source == m_oBaseCombo )
            {
                    sLoc = (String)m_oBaseCombo.getSelectedItem();
                    computeNewHome(sLoc);
                
            }
        }

        /**
         * Returns early while m_bEnableBase is false, so a base locked by checkOracleBase stays
         * disabled when the wizard re-enables controls.
         */
        public void updateEnabledComponentsStatus(boolean p_bButtonStatus)
        {
        	if(!m_bEnableBase)
    		{
        		return;
    		}
        
        	if(null != m_oBrowseButton)
            {
                m_oBrowseButton.setFocusable(p_bButtonStatus);
                m_oBrowseButton.setEnabled(p_bButtonStatus);
            }
            if(null != m_oBaseCombo)
            {
                m_oBaseCombo.setEnabled(p_bButtonStatus);
            }
        }

        /**
         * Trimmed combo text, or "" when nothing is selected.
         */
        public String getOracleBase()
        {
            String sLoc = (String)m_oBaseCombo.getSelectedItem();
            sLoc = (null != sLoc) ? sLoc.trim() : "";
            return sLoc;
        }

        /**
         * A null location leaves the current selection as it is.
         */
        public void setBaseLocation(String sLoc)
        {
        	if (sLoc != null)
        	{
			 comboSelect(m_oBaseCombo, sLoc);
        	}
 	
        }

        /**
         * Starts the directory dialog at the typed base, in canonical form, when that path exists;
         * otherwise, or when canonicalization throws, it starts at the user's home directory. The
         * absolute path of a chosen directory is selected and passed to computeNewHome; a null
         * result changes nothing.
         */
        private void onBrowse()
        {
            OiipgFileSystem fs = new OiipgFileSystem();
            String sChooseDirLabel = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CHOOSE_DIR");
            m_oDirDlg = new OiifjDirectoryDlg(WindowUtils.parentFrame(this), sChooseDirLabel);
            String sOHPrompt = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OHOME_PROMPT");
            String selItem = (String)m_oBaseCombo.getSelectedItem();
            selItem = (null != selItem) ? selItem.trim() : "";
            File curDir = null;

            if (0 < selItem.length())
            {
                curDir = new File(selItem);
                if (curDir.exists())
                {
                    try
                    {
                        String sFileName = OiixPathOps.getFileCanonicalPath(selItem);
                        curDir = new File(sFileName);
                    }
                    catch (IOException ie)
                    {
                        curDir = null;
                        //since we have only a directory browser, this is the best we can do here
                        ie.printStackTrace();
                    }
                }
                else
                {
                    curDir = null;
                }
            }
            if (null == curDir)
            {
                curDir = new File (System.getProperty ("user.home"));
            }

            File chosenDir = m_oDirDlg.runDialog(curDir);
            if (null != chosenDir)
            {
                String dirStr = chosenDir.getAbsolutePath();
                comboSelect(m_oBaseCombo, dirStr);
                computeNewHome((String)m_oBaseCombo.getSelectedItem());
            }
            m_oDirDlg = null;
        }


        /**
         * Rebuilds the base list from a fresh ohi. Each home of this panel's type that has a base
         * property adds that base once, in first-seen order, with the HashSet dropping repeats.
         * Example: homes with bases /a, /b, /a give the items [/a, /b].
         */
        public void refreshCombos(int nHomeType)
        {
            if (m_oBaseCombo.getItemCount() > 0)
            {
                m_oBaseCombo.removeAll();
            }
            refreshOHList();
            int nBasesAdded = 0;
            HashSet baseUnique = new HashSet();
            for (int i=0; i< ohi.length; i++)
            {
                OiiiOracleHomeInfo ohi = OiifpOHLocPanel.this.ohi[i];
                if (ohi.getHomeType() == m_nHomeType)
                {
                    String obase = ohi.getAdditionalOracleHomeProperty(OiifpOHLocPanel.this.m_OracleBaseVar);
                    if (obase != null)
                    {
                        if (baseUnique.add(obase))
                        {
                            m_oBaseCombo.insert(obase, nBasesAdded);
                            nBasesAdded++;
                        }
                    }
                }
            }

            // The default base comes from the ORACLE_BASE session variable, then the environment
            // variable named by getBaseEnvVar, then getDefBaseLocation, then "".
            String obEnvPath = OiipgEnvironment.getEnv(OiiiOracleHomeInfo.getBaseEnvVar());
            if (null == obEnvPath)
            {
                obEnvPath = "";
            }

            // if there is a default base path set (variable-based)
            // use it as provided as the default base path instead of
            // the constructed one.
            String curOBase = getCurrentBasePath();
            if (null != curOBase && 0 < curOBase.length())
            {
                // if there is a default base location, use it
                m_lastNewBase = curOBase;
            }
            else if (obEnvPath.length() > 0)
            {
                m_lastNewBase = obEnvPath;
            }
            else
            {
                // No path for ORACLE_BASE was given; fall back to the default base location.
                String loc = OiiiOracleHomeInfo.getDefBaseLocation();
                m_lastNewBase = (null != loc) ? loc : "";
            }

            // The canonical form is both selected and stored as m_OracleBaseLoc, the value
            // computeNewHome later swaps out of the original home path.
            m_lastNewBase = OiixPathOps.getUnexpandedCanonicalPath(m_lastNewBase);

        
            comboSelect(m_oBaseCombo,m_lastNewBase); 
            // Must happen before the home panel refreshes, because that panel builds its default
            // path under this base.
            OiifpOHLocPanel.this.setOracleBaseLoc(m_lastNewBase);
            // Passes the static flag, so a base locked earlier stays disabled after a refresh.
            updateEnabledComponentsStatus(OiifpOHLocPanel.m_bEnableBase);
        }


        /**
         * Shows the wait cursor while the browse dialog runs.
         */
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

          OiifmCursorUtil.setCursor(OiifpOHLocPanel.this.waitCursor, this);

            if (source == m_oBrowseButton)
            {
                onBrowse();
            }

            OiifmCursorUtil.setCursor(OiifpOHLocPanel.this.defCursor, this);
        }
    }

    /**
     * Home chooser with a name combo, a location combo and a browse button, for home type 0 or 1.
     * Names and locations are paired by lookups in ohi rather than by combo index, because only
     * non-blank names are listed.
     */
    private class OiifpHomePanel extends LWContainer implements ActionListener, ItemListener, KeyListener, TextListener
    {
        private ComboBox           m_oLocationCombo           = null;
        private ComboBox           m_oNameCombo               = null;
        private ComboBox           m_oBaseCombo               = null;
        private PushButton         m_oBrowseButton            = null;
        /**
         * Kept only while the dialog is open, so that updateEnabledComponentsStatus can enable or
         * disable it.
         */
        private OiifjDirectoryDlg  m_oDirDlg                  = null;
        /**
         * This field and the next hold the name and location to select on refresh; a non-empty
         * m_lastNewHome makes refreshCombos keep it instead of computing a default.
         */
        private String             m_lastNewName              = "";
        private String             m_lastNewHome              = "";
        private int                m_nHomeType                = 0;

        public OiifpHomePanel(int nHomeType, String sPrompt)
        {
            m_nHomeType = nHomeType;
            setLayout(new BorderLayout(0, 0));
            if (null == m_twrap)
            {
                m_twrap = WordWrapper.getTextWrapper();
            }

            MultiLineLabel promptLabel = new MultiLineLabel(m_twrap, sPrompt);
            promptLabel.setPreferredAspectRatio(0.0F);
            add(promptLabel, "North");
            LWContainer dPanel = new LWContainer();
            // A 450-by-50 grid. Each row is 10 high, with x from 0 to 40 for labels, 40 to 375 for
            // combos and 375 to 450 for the spacer or browse button (40 + 335 + 75 = 450).
            OiifpModifiedGraphPaperLayout mgpLayout = new OiifpModifiedGraphPaperLayout(
                    new Dimension(450, 50));
            dPanel.setLayout(mgpLayout);
            add(dPanel, "Center");

            String nameStr =  OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_NAME_LABEL");
            LWLabel nameLabel = new LWLabel(nameStr);
            dPanel.add(nameLabel, new Rectangle(0, 0, 40, 10));

            // In language add-on mode both combos are built with false instead of true, and the
            // browse button is left out.
            if (!OiicPullSession.isLangAddonMode())
                m_oNameCombo = new ComboBox(true);
            else
                m_oNameCombo = new ComboBox(false);
            m_oNameCombo.addItemListener(this);
            dPanel.add(m_oNameCombo, new Rectangle(40, 0, 335, 10));
            nameLabel.setLabelFor(m_oNameCombo);
            LWContainer spacer = new LWContainer(new BorderLayout(0, 0));
            dPanel.add(spacer, new Rectangle(375, 0, 75, 10));


            String locStr = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TO_PATH_LABEL");
            LWLabel locLabel = new LWLabel(locStr);
            dPanel.add(locLabel, new Rectangle(0, 10, 40, 10));

           if (!OiicPullSession.isLangAddonMode())
           {
               m_oLocationCombo = new ComboBox(true);
           }
           else
           {
               m_oLocationCombo = new ComboBox(false);
           }
           m_oLocationCombo.addItemListener(this);
           m_oLocationCombo.addKeyListener (this);
           m_oLocationCombo.addTextListener(this);
           dPanel.add(m_oLocationCombo, new Rectangle(40, 10, 335, 10));
           locLabel.setLabelFor(m_oLocationCombo);
           String sPushButtonLabel = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_TO_BROWSE_BUTTON");
           m_oBrowseButton = new PushButton(sPushButtonLabel);
           m_oBrowseButton.setEnabled(true);
           m_oBrowseButton.addActionListener(this);
           m_oBrowseButton.setRightmost(true);
           m_oBrowseButton.setVisible(true);
           if (!OiicPullSession.isLangAddonMode())
               dPanel.add(m_oBrowseButton, new Rectangle(375, 10, 75, 10));


            // Runs last because it fills both combos.
            refreshCombos(m_nHomeType);
        }

        /**
         * Any keystroke in the location combo marks the home as user-edited, which stops
         * computeNewHome from overwriting it.
         */
        public void keyTyped (KeyEvent e)
        {
         Object source = e.getSource();
          if (source == m_oLocationCombo)
          {
          isOHEdited = true;
          }
        }

        public void keyPressed (KeyEvent e)
        {
        
        }

        public void keyReleased (KeyEvent e)
        {
        
        }

        /**
         * Called by setReadOnlyOHLoc; unlike updateEnabledComponentsStatus, it leaves focusability
         * and the directory dialog unchanged.
         */
        void enableControls(boolean bEnable)
        {
        	m_oBrowseButton.setEnabled(bEnable);
        	m_oLocationCombo.setEnabled(bEnable);
        	m_oNameCombo.setEnabled(bEnable);
        	
        }
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            OiifmCursorUtil.setCursor(OiifpOHLocPanel.this.waitCursor, this);

            if (source == m_oBrowseButton)
            {
                onBrowse();
            }

            OiifmCursorUtil.setCursor(OiifpOHLocPanel.this.defCursor, this);
        }

        /**
         * Uses the same starting-directory rules as the base panel's browse. A chosen directory is
         * selected in the location combo and its name looked up, which records it as m_lastNewHome
         * when no known home matches.
         */
        private void onBrowse()
        {
            OiipgFileSystem fs = new OiipgFileSystem();
            String sChooseDirLabel = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_CHOOSE_DIR");
            m_oDirDlg = new OiifjDirectoryDlg(WindowUtils.parentFrame(this), sChooseDirLabel);
            String sOHPrompt = OiixResourceBundle.getString ("oracle.sysman.oii.oiir.OiirRuntimeRes", "S_OHOME_PROMPT");

            String selItem = (String)m_oLocationCombo.getSelectedItem();
            selItem = (null != selItem) ? selItem.trim() : "";
            File curDir = null;

            if (0 < selItem.length())
            {
                curDir = new File(selItem);
                if (curDir.exists())
                {
                    try
                    {
                        String sFileName = OiixPathOps.getFileCanonicalPath(selItem);
                        curDir = new File(sFileName);
                    }
                    catch (IOException ie)
                    {
                        curDir = null;
                        //since we have only a directory browser, this is the best we can do here
                        ie.printStackTrace();
                    }
                }
                else
                {
                    curDir = null;
                }
            }
            if (null == curDir)
            {
                curDir = new File (System.getProperty ("user.home"));
            }

            File chosenDir = m_oDirDlg.runDialog(curDir);
            if (null != chosenDir)
            {
                String dirStr = chosenDir.getAbsolutePath();
                comboSelect(m_oLocationCombo, dirStr);
                selectMatchingName(dirStr);
            }
            m_oDirDlg = null;
        }

        /**
         * On selection, the other combo is synced: a location selects its home's name, and a name
         * selects its home's location. A location choice always sets isOHEdited, a name choice
         * only when a location was found; in base mode the base check then runs on the current
         * location.
         */
        public void itemStateChanged(ItemEvent e)
        {
            Object source = e.getSource();
            boolean isMatchingLocFound = false;
            if(e.getStateChange() == ItemEvent.SELECTED)
            {
                if (source == m_oLocationCombo)
                {
                    int selItem = m_oLocationCombo.getSelectedIndex();
                    selectMatchingName((String)m_oLocationCombo.getSelectedItem());
                    isOHEdited = true;
                }
                else if (source == m_oNameCombo)
                {
                    int selItem = m_oNameCombo.getSelectedIndex();
                    isMatchingLocFound = selectMatchingLoc((String)m_oNameCombo.getSelectedItem());
                    if (isMatchingLocFound)
                    {
                        isOHEdited = true;
                    }
                }

                if (m_useOracle_Base)
                {
                    checkOracleBaseLoc((String)m_oLocationCombo.getSelectedItem(), m_OracleBaseVar);
                }
            }
        }

        /**
         * Every change of the location text runs computeNewBase.
         */
        public void textValueChanged(TextEvent e)
        {
            Object source = e.getSource();
            String sLoc =  "";
            if ( source == m_oLocationCombo )
            {
                sLoc = (String)m_oLocationCombo.getSelectedItem();
                computeNewBase(sLoc);
            }
        }

        /**
         * Find the name of the home with the given location and select it. If no match is found,
         * remember the location as the last new home.
         *
         * @param sLocation the home location to look up
         * @return true if a matching name was selected
         */
        private boolean selectMatchingName(String sLocation)
        {
        // Compares locations with areLocsSame; homes of another type, or with a blank name, are
        // skipped and the scan continues.
        for (int i=0; i< ohi.length; i++)
        {
            OiiiOracleHomeInfo ohi = OiifpOHLocPanel.this.ohi[i];
            if (OiifpOHLocPanel.this.m_pgFS.areLocsSame(ohi.getLocation(), sLocation))
            {
                if (ohi.getHomeType() == m_nHomeType)
                {
                    String name = ohi.getName();
                    if (name != null && name.trim().length() > 0)
                    {
                        name = name.trim();
                        comboSelect(m_oNameCombo, name);
                        return true;
                    }
                }
            }
        }

        // Stored as given, so the next refreshCombos keeps this location instead of computing a
        // default.
        m_lastNewHome = sLocation;

        return false;
        }

        /**
         * Selects the location of the first home of this type whose non-blank name equals
         * sHomeName, ignoring case; with no match the name is stored for the next refresh.
         * Example: "orahome1" matches a home named "OraHome1".
         */
        private boolean selectMatchingLoc(String sHomeName)
        {
        for (int i=0; i< ohi.length; i++)
        {
            OiiiOracleHomeInfo ohi = OiifpOHLocPanel.this.ohi[i];
            String name = ohi.getName();
            if (ohi.getHomeType() == m_nHomeType)
            if (name != null && name.trim().length()>0)
            if (name.equalsIgnoreCase(sHomeName))
            {
                String location = ohi.getLocation();
                comboSelect(m_oLocationCombo, location);
                return true;
            }
        }
    
        m_lastNewName = sHomeName;
    
        return false;
        }

        public void refreshCombos(int nHomeType)
        {
            // Clears both combos and rebuilds ohi before refilling them; locations are inserted at
            // index nHomesAdded, so they keep ohi order.
            if (m_oLocationCombo.getItemCount() > 0)
            {
                m_oLocationCombo.removeAll();
            }

            if (m_oNameCombo.getItemCount() > 0)
            {
                m_oNameCombo.removeAll();
            }
            refreshOHList();

            int nHomesAdded = 0;
            for (int i=0; i< ohi.length; i++)
            {
                OiiiOracleHomeInfo ohi = OiifpOHLocPanel.this.ohi[i];
                if (ohi.getHomeType() == m_nHomeType)
                {
                    m_oLocationCombo.insert(ohi.getLocation(), nHomesAdded);
                    String name = ohi.getName();
                    if (name != null && name.trim().length() > 0)
                    {
                        m_oNameCombo.addItem(name.trim());
                    }
                    nHomesAdded++;
                }
            }

            // Environment variable for this home type, or "" when it is unset.
            String ohEnvPath = OiipgEnvironment.getEnv(OiiiOracleHomeInfo.getHomeEnvVar(m_nHomeType));
            if (ohEnvPath == null)
            {
                ohEnvPath = "";
            }

            // if there is a default home path set (variable-based)
            // use it as provided as the default home path instead of
            // the constructed one.
            String curOHome = getCurrentHomePath(m_nHomeType);
            boolean bGetRunningCountForPath = false;
            boolean bGetRunningCountForName = false;
            // A remembered location, from an earlier refresh or from a lookup that found no match,
            // is kept as it is, and neither the path nor the name gets a running count.
            if (null != m_lastNewHome && m_lastNewHome.length() > 0)
            {
                // use the home path provided by the caller
                bGetRunningCountForPath = false;
                bGetRunningCountForName = false;
            }
            else
            {
                // Otherwise the path comes from the home variable, then the environment, then a
                // computed default. Only the computed default gets a running count on the path,
                // while the name is always the default name with a running count.
                if (null != curOHome && 0 < curOHome.length())
                {
                    // if there is a default home location, use it
                    m_lastNewHome = curOHome;
                }
                else if (ohEnvPath.length() > 0)
                {
                    m_lastNewHome = ohEnvPath;
                }
                else
                {
                    // No path for ORACLE_HOME was given; compute a default one.
                    String loc = OiiiOracleHomeInfo.getDefHomeLocation(m_nHomeType);
                    m_lastNewHome = (null != loc) ? loc : "";
                    bGetRunningCountForPath = true;
                    // In base mode the computed default is the stored base passed to concatPath
                    // with the DEFAULT_HOME_LOCATION entry from oraparam, or with "OraHome" when
                    // that entry is blank.
                    if ( m_useOracle_Base )
                    {
                        String obase = OiixPathOps.getStandardForm(OiifpOHLocPanel.this.getOracleBaseLoc());
                        if (obase != null)
                        {
                            String location = OiixOraparam.getOraparamProfileString(
                                    "DEFAULT_HOME_LOCATION", null);
                            if (location == null || location.trim().length() ==0)
                            {
                            	location = OiixPathOps.getStandardForm("OraHome");
                            }
                            m_lastNewHome = OiixPathOps.concatPath(obase, location);
                            m_lastNewHome = OiixPathOps.getNativeForm(m_lastNewHome);
                        }
                    }
                }

                String name = OiiiOracleHomeInfo.getDefHomeName(m_inventory, m_nHomeType);
                bGetRunningCountForName = true;
                m_lastNewName = name;
            }
            // Running counts are skipped in language add-on mode and unless oraparam enables them.
            // Example: default path "/u01/OraHome" and name "OraDb", with "/u01/OraHome_1" on disk
            // and neither "/u01/OraHome_2" nor "OraDb2" taken, give idx 2, so "/u01/OraHome_2" and
            // "OraDb2".
            if (!OiicPullSession.isLangAddonMode())
            {
                // check if we should use a running count for a default home path
                if (OiixOraparam.useRunningCountForDefaults())
                {
                    int idx = getRunningCount(m_lastNewHome, bGetRunningCountForPath, m_lastNewName, bGetRunningCountForName);
                    if (bGetRunningCountForPath)
                    {
                        m_lastNewHome = m_lastNewHome + "_" + idx;
                    }
                    if (bGetRunningCountForName)
                    {
                        m_lastNewName = m_lastNewName + idx;
                    }
                }
            }
            // Stored before canonicalization; computeNewHome works from this form.
            OiifpOHLocPanel.this.setOriginalHome(m_lastNewHome);
            
            m_lastNewHome = OiixPathOps.getUnexpandedCanonicalPath(m_lastNewHome);

            comboSelect(m_oLocationCombo, m_lastNewHome);
            // If the chosen location belongs to a known home, its recorded name wins; otherwise
            // the remembered or default name is selected.
            if (!selectMatchingName(m_lastNewHome))
            {
                comboSelect(m_oNameCombo, m_lastNewName);
            }
        }

        /**
         * Checks the path or name as provided until a match is not found. Increments a counter until
         * we find one or both have no matches.
         *
         * @param sNewHome - the given home path
         * @param bGetRunningCountForPath - indicates whether the path should be used in the search
         * @param sNewName - the given home name
         * @param bGetRunningCountForName - indicates whether the name should be used in the search
         * @return the first value of the counter to find no match for both the path and the name
         */
        private int getRunningCount(
            String sNewHome, boolean bGetRunningCountForPath,
            String sNewName, boolean bGetRunningCountForName)
        {
            boolean bPathExists = true;
            boolean bNameExists = true;
            int idx = 1;
            // Both flags start true, so the loop runs at least once. A disabled check counts as
            // free, so with both disabled the result is 1. Paths are tested only for existence on
            // disk, and names only against the inventory, not the OS homes in ohi.
            while (bPathExists || bNameExists)
            {
                // checking the path
                if (bGetRunningCountForPath)
                {
                    String sPath = sNewHome + "_" + idx;
                    File   fPath = new File(sPath);
                    bPathExists = fPath.exists();
                }
                else
                {
                    bPathExists = false;
                }

                // checking the name
                if (bGetRunningCountForName)
                {
                    String sName = sNewName + idx;
                    if (null != OiifpOHLocPanel.this.m_inventory.getHomeWithName(sName))
                    {
                        bNameExists = true;
                    }
                    else
                    {
                        bNameExists = false;
                    }
                }
                else
                {
                    bNameExists = false;
                }
                // if the path or the name is already used, try the next counter value
                if ((bPathExists) || (bNameExists))
                {
                    idx++;
                }
            }
            return idx;
        }

        /**
         * When the text matches no list item (index below 0), returns the stored spelling of the
         * first home in ohi at the same location per areLocsSame; otherwise returns the trimmed
         * text, or "" when nothing is selected.
         */
        public String getHomeLocation()
        {
            String sLoc = (String)m_oLocationCombo.getSelectedItem();
            sLoc = (null != sLoc) ? sLoc.trim() : "";
            if (m_oLocationCombo.getSelectedIndex() < 0)
            {
                for (int i=0; i< ohi.length; i++)
                {
                    String storedLoc = OiifpOHLocPanel.this.ohi[i].getLocation();
                    if (OiifpOHLocPanel.this.m_pgFS.areLocsSame(storedLoc, sLoc))
                    {
                        return storedLoc;
                    }
                }
            }
            return sLoc;
        }

        public String getHomeName()
        {
            String sName = (String)m_oNameCombo.getSelectedItem();
            sName = (null != sName) ? sName.trim() : "";
            return sName;
        }

        /**
         * Looks up the selected location among the inventory homes of this panel's own type.
         * Returns -1 when there is no inventory or no list, and otherwise whatever getOHIndex
         * returns.
         */
        public int getSelectedHomeIndex(int nHomeType)
        {
            int nIndex = -1;
            if(m_inventory != null)
            {
                Vector OHs = m_inventory.getHomes(m_nHomeType);
                if(OHs != null)
                {
                    nIndex = OiiiOracleHomeInfo.getOHIndex(OHs,(String)m_oLocationCombo.getSelectedItem());
                }
            }

            return nIndex;
        }

        /**
         * Selects the name, then its location; a name with no known location is remembered for the
         * next refresh.
         */
        public void setHomeName(String sName)
        {
        comboSelect(m_oNameCombo, sName);
        if (!selectMatchingLoc((String)m_oNameCombo.getSelectedItem()))
        {
            m_lastNewName = sName;
        }
    }

        /**
         * A null location leaves the combo unchanged. In base mode the base check then runs on
         * whatever is selected, so this call, including the one from computeNewHome, can lock or
         * unlock the base combo.
         */
        public void setHomeLocation(String sLoc)
        {
            if (sLoc != null)
                comboSelect(m_oLocationCombo, sLoc);

            if (m_useOracle_Base)
            {
                checkOracleBaseLoc((String)m_oLocationCombo.getSelectedItem(), OiifpOHLocPanel.this.m_OracleBaseVar);
            }
        }

        /**
         * Has no lock flag, unlike the base panel; it also enables or disables an open directory
         * dialog.
         */
        public void updateEnabledComponentsStatus(boolean p_bButtonStatus)
        {
        	if(null != m_oBrowseButton)
            {
                m_oBrowseButton.setFocusable(p_bButtonStatus);
                m_oBrowseButton.setEnabled(p_bButtonStatus);
            }
            if(null != m_oLocationCombo)
            {
                m_oLocationCombo.setEnabled(p_bButtonStatus);
            }
            if(null != m_oNameCombo)
            {
                m_oNameCombo.setEnabled(p_bButtonStatus);
            }
            if(null != m_oDirDlg)
            {
                m_oDirDlg.setEnabled(p_bButtonStatus);
            }
        }

        /**
         * Clears the combo and button references and the remembered values; methods that read
         * these fields would then meet null.
         */
        public void dispose()
        {
            m_oLocationCombo = null;
            m_oNameCombo = null;
            m_oBrowseButton = null;
            m_lastNewName = null;
            m_lastNewHome = null;
        }

    }

}
