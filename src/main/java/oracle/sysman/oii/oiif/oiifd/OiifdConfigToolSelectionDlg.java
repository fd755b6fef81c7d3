package oracle.sysman.oii.oiif.oiifd;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import oracle.ewt.layout.EqualColumnLayout;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IAction;
import oracle.sysman.emCfg.common.IAggregate;
import oracle.sysman.emCfg.common.IMicroStepStateReference;
import oracle.sysman.emCfg.types.ActionType;
import oracle.sysman.oii.oiif.oiifb.OiifbConfigLauncher;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixCFOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/*
 *
 * This dialog lets user choose one Exit-Only tool to be executed
 */
public class OiifdConfigToolSelectionDlg extends OiifdGenericDlg
                                        implements ItemListener
{
    private String[] m_toolNames;
    private IMicroStepStateReference[] m_plugIns;
    CfwSession m_cfSession;
    IMicroStepStateReference m_sSelectedPlugIn;
    private String m_sSelectedTool;
    
    private OiifbConfigLauncher m_configLauncher;
    
    public OiifdConfigToolSelectionDlg( Frame frame, 
                                        String[] sTools, 
                                        OiifbConfigLauncher configLauncher )
    {
        super( frame, null, true, 3 );
        OiiolTextLogger.appendText("exit only tools execution in old style.");
        
        unsetPrefSize();
        
        m_toolNames = sTools;
        // An empty sTools throws ArrayIndexOutOfBoundsException here.
        m_sSelectedTool = m_toolNames[0];
        m_configLauncher = configLauncher;
        
        // Build panel
        super.setPanel( createMainPanel() );
        setTitle( OiixResourceBundle.getString( "S_EXIT_CONFIG_TITLE" ) );
        setHelpID( "OiifdConfigToolSelectionDlg" );
    }// OiifdConfigToolSelectionDlg()
    
    /**
     *  overloaded constructor for new style: cfw
     *  @param frame 
     *  @param sTools
     *  @param cfwSession
     */
    public OiifdConfigToolSelectionDlg(Frame frame, 
    		                            IMicroStepStateReference[] sTools,
    		                            CfwSession cfwSession)
    {
    	super( frame, null, true, 3 );
    	OiiolTextLogger.appendText("exit only tools execution in new style.");
    	
    	unsetPrefSize();
    	
    	m_plugIns          = sTools;
        // The first plug-in is preselected, matching the radio button created checked for index 0;
        // an empty array throws here.
        m_sSelectedPlugIn  = m_plugIns[0];
        m_cfSession        = cfwSession;

        
        // Build panel
        super.setPanel( createMainPanel() );
        setTitle( OiixResourceBundle.getString( "S_EXIT_CONFIG_TITLE" ) );
        setHelpID( "OiifdConfigToolSelectionDlg" );
    }//OiifdConfigToolSelectionDlg

    private LWContainer createMainPanel()
    {
        LWContainer panel = new LWContainer();
        panel.setLayout( new BorderLayout(10, 10) );

        // Case: only 1 tool -> ask user to accept it
        //       more than 1 tool -> ask user to choose only one
        String sPrompt = null;
        int l = -1;
        if(m_plugIns != null)
        {
        	OiiolTextLogger.appendText("exit only tools in action: " +m_plugIns.length);
            l = m_plugIns.length;
        }
        else
        {
            // old style: one tool name per tool
            l = m_toolNames.length;
        	OiiolTextLogger.appendText("exit only tools in action: " + l);
        }
       
        // One or zero plug-ins get the single-tool prompt, more than one the choose-one prompt.
        if ( l > 1 )
        {
            // Multiple tools to choose from
            sPrompt = OiixResourceBundle.getString( "S_EXIT_MULTIPLE_CONFIG_PROMT" );
        }
        else
        {
            // only a single tool available
            sPrompt = OiixResourceBundle.getString( "S_EXIT_SINGLE_CONFIG_PROMT" );
        }

        MultiLineLabel label = new MultiLineLabel( sPrompt );
        panel.add( label, BorderLayout.NORTH );

        // One tool per line
        panel.add( createCenterPanel(), BorderLayout.CENTER );

        return panel;
    }// createMainPanel()

    private LWContainer createCenterPanel()
    {
        LWContainer     panel = new LWContainer( new EqualColumnLayout(10, 0, 0) );
        LWCheckboxGroup group = new LWCheckboxGroup();

        int l = -1;
        if(m_plugIns != null)
        {
        	OiiolTextLogger.appendText("exit only tools in action: " +m_plugIns.length);
            l = m_plugIns.length;
        }
        else
        {
            // old style: one tool name per tool
            l = m_toolNames.length;
        	OiiolTextLogger.appendText("exit only tools in action: " + l);
        }
        for ( int i = 0; i < l; i++ )
        {
            
            LWCheckbox radioBtn = null;
            String plugInName = (m_plugIns != null) ? OiixCFOps.getPlugInName( m_plugIns[i], m_cfSession )
                                                    : m_toolNames[i];
            
            // Add checkbox representing the tool
            radioBtn = new LWCheckbox( plugInName, (i == 0), group );
            // The component name holds the array index so itemStateChanged can map a selected
            // button back to m_plugIns, or to m_toolNames in old style.
            radioBtn.setName( String.valueOf( i ) );
            
            panel.add( radioBtn );
            radioBtn.addItemListener( this );

        } // end loop over tool names
        
        return panel;
    }// createCenterPanel()


    /**
     * Runs the selected tool, in old style through the config launcher, else the selected
     * plug-in's micro-step, then hides and disposes the dialog, so it cannot be reopened.
     */
    protected void onOk() {
    	// Execute old style tools: the launcher finds an exit-only tool by its index in the names
    	if ( m_plugIns == null )
    	{
    		m_configLauncher.onSelectConfig( m_sSelectedTool, Arrays.asList( m_toolNames ).indexOf( m_sSelectedTool ),
    		                                 OiifbConfigLauncher.optNonAL, null );
    		this.setVisible( false );
    		this.dispose();
    		return;
    	}

    	// Execute new style tools:
    	
    	// Case: tool already selected -> perform that tool's step
    	
    	int nSelectedTool = 0;
    	// The index is found by comparing plug-in names, not references; with duplicate names the
    	// first match wins, and with no match index 0 is used.
    	for (int i = 0; i< m_plugIns.length; ++i)
    	{
    		String plugInName         = OiixCFOps.getPlugInName( m_plugIns[i], m_cfSession );
        	String selectedPlugInName = OiixCFOps.getPlugInName(m_sSelectedPlugIn, m_cfSession);
        	if (selectedPlugInName.compareTo(plugInName) == 0)
        	{
        		nSelectedTool = i;
        		break;
        	}
    	}// end for
    
    	String ownerAggrID                          = OiixCFOps.getAggregateID(m_plugIns[nSelectedTool],m_cfSession);
    	IAggregate ownerAggr                        = OiixCFOps.getAggregate(m_cfSession, ownerAggrID);
    	ActionType ownerAct                         = OiixCFOps.getActionType();
    	IAction act                                 = OiixCFOps.getAction(ownerAggr,ownerAct);
    	int actionStepIndex                         = OiixCFOps.getActionStepIndex(m_plugIns[nSelectedTool],m_cfSession);
    	int microStepIndex                          = OiixCFOps.getMicroStepIndex(m_plugIns[nSelectedTool],m_cfSession);
    	
    	try
    	{
    		// A failure is only logged; the dialog closes whether or not the step ran.
    		act.performSelectedStep(false,actionStepIndex,microStepIndex);
    	}
    	catch(CfwException ce)
    	{
            OiiolTextLogger.appendText(ce.getMessage());
    	}

    	this.setVisible( false );
        this.dispose();
    
    }// onOk
    
    public void itemStateChanged( ItemEvent e )
    {
        Object source = e.getSource();

        if ( source instanceof LWCheckbox )
        {
            if ( e.getStateChange() == ItemEvent.SELECTED )
            {
                // User selected a tool
                
                int pos            = Integer.parseInt(((LWCheckbox)source).getName());
                if ( m_plugIns != null )
                    m_sSelectedPlugIn  = m_plugIns[pos];
                else
                    m_sSelectedTool    = m_toolNames[pos];
            }
        }
    }// ItemStateChanged()
}// class OiifdConfigToolSelectionDlg
