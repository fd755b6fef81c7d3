package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;

import oracle.ewt.dTree.DTreeSimpleRoot;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.scrolling.scrollBox.ScrollBox;
import oracle.sysman.oii.oiic.OiicAddNodeSummaryInformation;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifm.OiifmTree;
import oracle.sysman.oii.oiif.oiifm.OiifmTreeItem;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This panel lets the user review the information they entered in the addnode 
 * wizard before committing changes by moving to the next screen in the installer.
 */
public class OiifpAddNodeSummaryPanel extends OiifpWizPanel
{
    // Debug tracing
    private final static boolean s_debug = false;
    private final static int s_debugCategory = 256;

    private final static int LIST_BUTTON_GAP = 5;
    private final int BORDER_VGAP = 5;
    private final int BORDER_HGAP = 5;
   
    private OiicPullSession                     m_pullSession      = null;
    private OiiiInstallInventory  m_inventory = null;
    private OiifmTree                           m_oSummaryTree     = null;
    private ScrollBox                           scrollbox          = null;
    private LWContainer                         compPanel          = null;
    private Font                                m_tBoldFont        = null;
    private boolean                             m_diskFull         = false;
    private Boolean                      m_bSummary         = new Boolean(true);
    private long                                m_lTotalBytes      = 0;
    
    private OiicAddNodeSummaryInformation          m_oSummaryInfo    = null; 
    
    // ------------------------------------------------------------------
    // OiifpAddNodeSummaryPanel()
    // ------------------------------------------------------------------
    /**
     * Constructor
     */
    public OiifpAddNodeSummaryPanel()
    {
        // Call parent constructor
        super(OiixResourceBundle.getString("S_ADDNODE_SUMMARY"));
    }
// ------------------------------------------------------------------
// createPanelElements()
// ------------------------------------------------------------------
    /**
     * Creates the contents of the summary panel: a scrollable summary tree,
     * which is then filled with the collected add node information.
     */
    public void createPanelElements()
    {       
        // Get the pull session.
        m_pullSession = m_wcde.getVarOwner().getSession();
        // The border layout lets the tree's scroll box take all remaining space in the centre
        // region.
        dlgPanel.setLayout(new BorderLayout());
    
        compPanel = new LWContainer();
        compPanel.setLayout(new BorderLayout(LIST_BUTTON_GAP, LIST_BUTTON_GAP));
        dlgPanel.add(compPanel, BorderLayout.CENTER);

        m_oSummaryTree = new OiifmTree();
        // The scroll box wraps the tree so long node and component lists stay reachable; the tree
        // must exist before init fills it.
        scrollbox = new ScrollBox(m_oSummaryTree, 0, 0);
        
        compPanel.add(scrollbox, BorderLayout.CENTER);

        // init needs m_pullSession and scrollbox set above, so it must run after them.
        init();
        
        validate();
    }

    // ------------------------------------------------------------------------
    // dispose()
    // ------------------------------------------------------------------------
    /**
     * free the component resources used by this panel
     */
    public void dispose()
    {
        // remove components from display
        if (scrollbox != null)
        {
            // Components are detached before the references are cleared so the tree and containers
            // can be released; each check guards against dispose running before
            // createPanelElements or running twice.
            scrollbox.removeAll();
        }
        if (m_oSummaryTree != null)
        {
            m_oSummaryTree.dispose();
        }
        if (compPanel != null)
        {
            compPanel.removeAll();
        }
        if (dlgPanel != null)
        {
            dlgPanel.removeAll();
        }
        if (mainPanel != null)
        {
            mainPanel.removeAll();
        }
        // After this all panel fields are null, so the panel cannot be shown again without calling
        // createPanelElements.
        this.removeAll();
        // clear object references
        dlgPanel = null;
        compPanel = null;
        scrollbox = null;
        mainPanel = null;
        m_oSummaryTree = null;
        m_pullSession = null;
        m_inventory = null;        
    }   
    
    // ------------------------------------------------------------------
    // getShowSummary()
    // ------------------------------------------------------------------
    /**
     * Returns whether the summary is to be shown.
     */
    public Boolean getShowSummary()
    {
        return m_bSummary;
    }

    // ------------------------------------------------------------------
    // setShowSummary()
    // ------------------------------------------------------------------
    /**
     * Sets whether the summary is to be shown.
     */
    public void setShowSummary(Boolean bShow)
    {
        m_bSummary = bShow;        
    }
    
    // ------------------------------------------------------------------
    // init()
    // ------------------------------------------------------------------
    /**
     * Prepares the summary tree to be displayed in the Installer Summary Panel.
     */
    public void init()
    {
        
            // Throws if createPanelElements has not set m_pullSession first.
            m_inventory = m_pullSession.getInstallAreaControl().getInstallInventory();

            populateTree();
            scrollbox.validate();
            validate();

    }   

    // ------------------------------------------------------------------
    // populateTree()
    // ------------------------------------------------------------------
    /**
     * Populates the summary tree with elements that user may be interested to review.
     * Tree elements include the general settings, disk space information
     * and the installed products.
     */
    public void populateTree()
    {
        // The bold font is built once and reused when the tree is repopulated.
        if(m_tBoldFont == null)
        {
    		// Set up the required font
			m_tBoldFont = new Font(  OiixResourceBundle.getFont(), 
					                 OiixLanguage.getFontStyle(Font.BOLD), 
					                 12 );
        }
    	
    	// A fresh summary object is taken on each populate so the tree reflects the current
    	// session values.
    	m_oSummaryInfo = new OiicAddNodeSummaryInformation(m_pullSession); 
    	
    	// The order of these calls fixes the order of the top-level sections: settings, space,
    	// then components.
    	addAddNodeGlobalInfos();
    	addAddNodeSpaceInfos();
    	addHomeComponentsInfos();
    }
 
    // ------------------------------------------------------------------
    // logSummaryInfo()
    // ------------------------------------------------------------------
    /**
     * Logs the summary tree information.
     */
    public void logSummaryInfo()
    {
    	if(m_oSummaryTree != null)
		{
			m_oSummaryTree.logTree(null, "", OiiolTextLogger.LOG_BASIC );
		}
    }
    
    // ------------------------------------------------------------------
    // addAddNodeGlobalInfos()
    // ------------------------------------------------------------------
    /**
     * Adds the source home location, the global cluster nodes names, 
     * and the new cluster nodes names to the Summary tree.
     */
    private void addAddNodeGlobalInfos()
    {
		// Now, fill in the TreeBox.
		DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();

		// Add the main settings item - to the root
		OiifmTreeItem oSettingsItem = new OiifmTreeItem(
				                        OiixResourceBundle.getString("S_SUMMARY_TREE_GS"),
										null,
										null);	
		oSettingsItem.setFont(m_tBoldFont);

		root.addItem(oSettingsItem);
		
		// Add staging area information. 
		String[] msgArr = new String[1];
		msgArr[0] = m_oSummaryInfo.getSourceHomeLocation();
		String sSrcLabel = MessageFormat.format(OiixResourceBundle.getString("S_SUMMARY_INFO_STAGE"), msgArr);
		OiifmTreeItem oStagingAreaItem = new OiifmTreeItem(sSrcLabel, null, null);
		oSettingsItem.addItem(oStagingAreaItem);
		
		// Add cluster nodes from the global setup.
		// Get the servers information from cluster
		String[] clsNodes = m_oSummaryInfo.getClusterNodeNames();
		// Assumes getClusterNodeNames never returns null; an empty array leaves this item with no
		// children.
		String sClusterNodes = OiixResourceBundle.getString("S_ENTIRE_CLUSTER_NODES");
		OiifmTreeItem oClusterNodesItem = new OiifmTreeItem(sClusterNodes, null, null);
		for (int i = 0; i < clsNodes.length; i++)
		{
			OiifmTreeItem oclsNodes = new OiifmTreeItem(clsNodes[i], null, null);
			oClusterNodesItem.addItem(oclsNodes);
		}
		oSettingsItem.addItem(oClusterNodesItem);
		
		String[] nodeMsgArr = m_oSummaryInfo.getNewClusterNodes();
		// The new-nodes item is left out entirely when there are none, rather than shown empty.
		if(nodeMsgArr != null && nodeMsgArr.length > 0)
		{
			String sNodeNamesLabel = OiixResourceBundle.getString("S_NEW_NODES");
			OiifmTreeItem oClusterNewNodesItem = new OiifmTreeItem(sNodeNamesLabel, null, null);
			for(int i = 0; i < nodeMsgArr.length; i++)
			{
				String sNodeMsg = nodeMsgArr[i];
				OiifmTreeItem oNodeItem = new OiifmTreeItem(sNodeMsg, null, null);
				oClusterNewNodesItem.addItem(oNodeItem);		
			}
			oClusterNewNodesItem.setExpanded(true);
			
			oSettingsItem.addItem(oClusterNewNodesItem);
		}
		
		// Expand the item
		oSettingsItem.setExpanded(true);		
    	
    }

    // ------------------------------------------------------------------
    // addAddNodeSpaceInfos()
    // ------------------------------------------------------------------
    /**
     * Adds disk space information to the summary tree.
     */
    private void addAddNodeSpaceInfos()
    {
    	boolean bCFS = false;
    	
		// Now, fill in the TreeBox.
		DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();

		// Add the main space item - to the root
		OiifmTreeItem oSpaceTopItem = new OiifmTreeItem(
				OiixResourceBundle.getString("S_SUMMARY_TREE_SPACE"),
						null,
						null);
		oSpaceTopItem.setFont(m_tBoldFont);

		root.addItem(oSpaceTopItem);
		
		// Volume Check for the New nodes.
		
		String[] msgArr1 = new String[1];
		msgArr1[0] = m_oSummaryInfo.getSourceHomeLocation();
		
		// This File is never read; only the path string is used below.
		File  intophysicalPath = new File(msgArr1[0]);
		
	
		OiipgFileSystem fSystem = new OiipgFileSystem();
        String sVolume = fSystem.getVolumeName(msgArr1[0]);
    
		OiisVariable oNodeNames = m_pullSession.getSessionContext().getVariable("CLUSTER_NEW_NODES");
		
		// Assumes the session holds CLUSTER_NEW_NODES as a non-null String array; otherwise this
		// throws.
		String[] nodeMsgArr = (String[])oNodeNames.getValue();
		
		// On a cluster file system all nodes share the volume, so per-node space is not listed and
		// the space section stays empty.
		bCFS = m_oSummaryInfo.isVolumeOnCFS(sVolume);
		
		// Per-node space details are only shown when the volume is not on a cluster file system
		if(!bCFS)
		{
						
			String clusterLabel  = OiixResourceBundle.getString("S_NEW_NODES");
			
			OiifmTreeItem clusterSpaceItem = new OiifmTreeItem(clusterLabel, null, null);
			boolean expand = false;
			
			String sClusterLabel = null;
			long lAvailSpaceCluster = 0;
			String sAvailSpaceCluster = null;
						
			Vector vInsufficientSpace = null;
			String[] slInsufficientSpace = m_oSummaryInfo.getClusterNodeNamesWithInsufficientSpace();
			// Membership is tested with Vector.contains, which compares names by equals.
			vInsufficientSpace = OiixVectorOps.strArr2Vect(slInsufficientSpace);

			
			for(int i=0;i < nodeMsgArr.length; i++)
			{
				OiifmTreeItem NewNodeItem = new OiifmTreeItem(nodeMsgArr[i], null, null);
				clusterSpaceItem.addItem(NewNodeItem);
								
				String [] spaceInfo = m_oSummaryInfo.getRemoteVolumeDetails(nodeMsgArr[i]);	
	
				// Format arguments are the volume, then the second and first entries of the remote
				// details, so those details must hold at least two entries.
				String clusterobj[]= {sVolume,spaceInfo[1],spaceInfo[0]};
				
				sClusterLabel = OiixResourceBundle.getString("S_CLUSTER_SUMMARY_INFO_SPACE");
				sClusterLabel = MessageFormat.format(sClusterLabel, clusterobj);
				OiifmTreeItem clusterNodesSpaceItem = new OiifmTreeItem(sClusterLabel, null, null);
	
				NewNodeItem.addItem(clusterNodesSpaceItem);
				
				// notify the user of the single or multiple insufficient space errors, by
			    // highlighting the disk space information in red
			    if (  vInsufficientSpace.contains(nodeMsgArr[i] ) )
				{
			      // The new-nodes item is expanded only when at least one node lacks space, so red
			      // entries are visible at once.
			      expand = true;
			      clusterNodesSpaceItem.setForeground(Color.red);
				}
			    else
			    {
			      clusterNodesSpaceItem.setForeground(Color.black);
			    }
			}			
			
			// Stays collapsed when every node has enough space.
			clusterSpaceItem.setExpanded(expand);
			oSpaceTopItem.addItem(clusterSpaceItem);

			// Expand the item
			oSpaceTopItem.setExpanded(true);
			
			
		}
    	
    }     
    
    // ------------------------------------------------------------------
    // addHomeComponentsInfos()
    // ------------------------------------------------------------------
    /**
     * Adds a list of products that already exist in ORACLE_HOME to the 
     * summary tree.
     */
    private void addHomeComponentsInfos()
    {
		// Now, fill in the TreeBox.
		DTreeSimpleRoot root = m_oSummaryTree.getSimpleRoot();

		// Add the main components item - to the root
		OiifmTreeItem oComponentsTopItem = new OiifmTreeItem(
				                      OiixResourceBundle.getString("S_SUMMARY_TREE_COMPONENTS"),
				                      null,
                            		  null);	
		oComponentsTopItem.setFont(m_tBoldFont);
		
		
		root.addItem(oComponentsTopItem);
		
		// Add Installed Components to the Components top level node 
		String components = OiixResourceBundle.getString("S_SUMMARY_INSTALLED_PRODUCTS");
		OiifmTreeItem ComponentsItem = new OiifmTreeItem(components, null, null);
				
		List oInstalledComps = m_oSummaryInfo.getInstalledComponents();
		// An empty list gets a single placeholder entry so the products item is never blank.
		boolean bNoComps = oInstalledComps.size() == 0;
		for(int i = 0; i < oInstalledComps.size(); i++)
		{
			OiiiInstallCompInvEntry icie = (OiiiInstallCompInvEntry) oInstalledComps.get(i);
			OiifmTreeItem CompItem = new OiifmTreeItem(icie.getFullDisplayName(), null, null);
			ComponentsItem.addItem(CompItem);
		}
		if(bNoComps)
		{
			OiifmTreeItem CompItem = new OiifmTreeItem(OiixResourceBundle.getString("S_NO_INST_PRODS_PROMPT"), null, null);
			ComponentsItem.addItem(CompItem);			
		}
		ComponentsItem.setExpanded(true);
		oComponentsTopItem.addItem(ComponentsItem);

		// Expand the item
		oComponentsTopItem.setExpanded(true);
    }
    
}
