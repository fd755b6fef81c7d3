/*
 * Builds a wizard panel where the user picks a cluster install or a single-node install and, for a
 * cluster install, ticks nodes in a table. createPanelElements reads the node list and the status
 * flag from the panel's WCDE. It then builds the header and row data sources and lays out the
 * table, the Select All and Deselect All buttons, and two exclusive mode checkboxes. The selection
 * is kept in m_selectedNodesHashtable, keyed by node name. updateDataSources, actionPerformed and
 * cellEdited keep the table's checkbox column in step with it. setNewHome,
 * setAllowRemoteNodeSelection and setClusterNodes dereference widgets, so createPanelElements must
 * run before them.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ewt.button.ButtonBar;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.ArrayTwoDDataSource;
import oracle.ewt.grid.GridEditListener;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.header.Header;
import oracle.ewt.header.NullItemSelection;
import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.table.TableScrollBox;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicClusterInstallInfo;
import oracle.sysman.oii.oiic.OiicClusterNode;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbStackLayout;
import oracle.sysman.oii.oiif.oiifm.OiifmGraphicInterfaceManager;
import oracle.sysman.oii.oiif.oiifm.OiifmICellStateSelector;
import oracle.sysman.oii.oiif.oiifm.OiifmSelNodeGrid;
import oracle.sysman.oii.oiif.oiifm.OiifmSpreadTable;
import oracle.sysman.oii.oiif.oiifw.OiifwNodeSelWCDE;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * Wizard top-level panel for generic purpose Node Selection UI
 *
 **/

public final class OiifpNodeSelPanel extends OiifpWizPanel
                                     implements ItemListener,
                                                ActionListener,
                                                GridEditListener,
                                                OiifmICellStateSelector
{
    private final static boolean  s_debug         = false;
    private final static int      s_debugCategory = 0x100;

    /**
     * Array passed to setClusterNodes; getClusterNodes returns it unchanged when m_bNewHome is
     * false.
     */
    private String[]              m_selectedNodes     = null;
    /**
     * All cluster node names from the WCDE, in table order: row i of m_dataSource and of the grid
     * shows m_nodeList[i], and cellEdited and updateDataSources index it by row.
     */
    private String[]              m_nodeList          = null;

    // UI elements
    MultiLineLabel        m_lblStandAloneInstall = null;
    /**
     * Description labels under the cluster and standalone choices; their text can be replaced
     * through setClusterInstallDescription and setSingleInstanceDescription.
     */
    MultiLineLabel        m_lblClusterInstall    = null;

    private String[]              m_asRemoteNodes = null;
    private String                m_sLocalNode    = null;
    /**
     * Both maps are used as sets: key and value are the same name and only presence is tested.
     * Read-only holds the local node plus every invalid node, and isCellEnabled disables their
     * rows.
     */
    private Map                   m_oReadOnlyNodes = new HashMap();   // all cluster node names that can't be selected/unselected
    private Map                   m_oInvalidNodes  = new HashMap();   // all cluster node names that are invalid

    private boolean                       m_bAllowRemoteNodesSelection = true;
    /**
     * When false, both mode checkboxes are disabled and getClusterNodes returns m_selectedNodes
     * instead of the table selection.
     */
    private boolean                       m_bNewHome       = true;
    /**
     * When true, getNodeStatus starts each status text with the node's version.
     */
    private boolean                       m_bShowCRSSoftwareVersion   = false;

    private final int                     HGAP          =  10;
    private final int                     VGAP          =   5;

    /**
     * Row data columns: 0 is the Boolean checkbox, 1 is the node name, and 2 is the status text,
     * present only when m_bShowStatus is true.
     */
    private ArrayTwoDDataSource      m_dataSource   = null;
    private ArrayOneDDataSource      m_headerSource = null;

    //UI Elements
    private LWButton                      m_btnDeselectAll  = null;
    private LWButton                      m_btnSelectAll    = null;
    private LWButton                      m_statusCheck     = null;
    /**
     * Putting both checkboxes in this group makes them exclusive radio choices.
     */
    public  LWCheckboxGroup               m_installMode     = null;
    private LWCheckbox                    m_cbxClusterInstall   = null;
    private LWCheckbox                    m_cbxStandaloneInstall = null;
    private OiifmSpreadTable                 m_tblNodeList  = null;

    /**
     * True when standalone mode is chosen; it disables the grid and makes getClusterNodes and
     * getRemoteNodes return empty arrays.
     */
    private boolean                       m_bStandAlone      = false;
    private boolean                       m_bShowStatus      = false;
    /**
     * 3 with the status column, 2 without; stays -1 until createPanelElements runs.
     */
    private int                           m_iNumGridColumns = -1;

    /**
     * Set of selected node names, the source for getClusterNodes, getRemoteNodes and the select
     * button states.
     */
    private Map                   m_selectedNodesHashtable = new HashMap();

    /**
     *  Constructor for the Oiifp Installation mode Panel.
     */

    public OiifpNodeSelPanel()
    {
      super(OiixResourceBundle.getString("S_NODE_SELECTION_TITLE"));

      setSubTitleLabel(OiixResourceBundle.getString("S_CLUSTER_MODE_SELECTION"));
    }

    public void setNewHome(Boolean oNewHome)
    {
      // Disabling both mode checkboxes keeps the user from switching between cluster and
      // standalone mode.
      m_bNewHome = oNewHome.booleanValue();
      m_cbxClusterInstall.setEnabled(m_bNewHome);
      m_cbxStandaloneInstall.setEnabled(m_bNewHome);
    }

    public void setAllowRemoteNodeSelection(Boolean oAllowRemoteNodeSelection)
    {
      m_bAllowRemoteNodesSelection = oAllowRemoteNodeSelection.booleanValue();
      // Re-applies the grid's enabled state and the button states under the new flag.
      itemStateChangedPvt();
    }

    public void setSingleInstanceDescription( String sLabel )
    {
      m_lblStandAloneInstall.setText( sLabel );
    }

    public void setClusterInstallDescription( String sLabel )
    {
      m_lblClusterInstall.setText( sLabel );
    }

    public void setShowCRSSoftwareVersion(Boolean oShowCRSSoftwareVersion)
    {
      m_bShowCRSSoftwareVersion = oShowCRSSoftwareVersion.booleanValue();
    }

    /**
     * Set list of invalid or unavailable nodes.
     * Invalid nodes become read-only and are deselected.
     *
     * @param asInvalidNodes an array of node names that are invalid/unavailable
     */
    public void setInvalidNodes(String[] asInvalidNodes)
    {
      // A null array is ignored. Names are only ever added, so repeated calls accumulate.
      if (asInvalidNodes != null) {
          for (int i = 0; i < asInvalidNodes.length; i++) {
              m_oReadOnlyNodes.put(asInvalidNodes[i], asInvalidNodes[i]);
              m_oInvalidNodes.put(asInvalidNodes[i], asInvalidNodes[i]);
          }
          // This unticks any invalid node that was selected and drops it from the selection.
          updateDataSources();
      }
    }

    private boolean isInvalidNode(String node)
    {
      return (m_oInvalidNodes.get(node) != null);   // will be null if node is not invalid
    }

    private boolean isReadonlyNode(String node)
    {
      return (m_oReadOnlyNodes.get(node) != null);   // will be null if node is not readonly
    }

    public void createPanelElements()
    {
      // m_wcde must be an OiifwNodeSelWCDE or this cast throws.
      OiifwNodeSelWCDE nswcde = (OiifwNodeSelWCDE)m_wcde;

      m_nodeList = nswcde.getAllClusterNodes();
      m_bShowStatus = nswcde.showStatus();
      m_iNumGridColumns = (m_bShowStatus) ? 3 : 2;

      dlgPanel.setLayout( new BorderLayout() );

      m_installMode = new LWCheckboxGroup();
      m_cbxClusterInstall = new LWCheckbox(OiixResourceBundle.getString("S_CLUSTER_INSTALL"),
                                           true,
                                           m_installMode);
      m_cbxClusterInstall.addItemListener(this);
      Font font = new Font( OiixResourceBundle.getFont(), OiixLanguage.getFontStyle( Font.PLAIN ), 14 );
      m_cbxClusterInstall.setFont( font );
      dlgPanel.add(m_cbxClusterInstall, BorderLayout.NORTH );
      dlgPanel.add(createTablePanel(), BorderLayout.CENTER );
      dlgPanel.add(createStandAlonePanel(), BorderLayout.SOUTH );

      OiifmGraphicInterfaceManager ogim = (OiifmGraphicInterfaceManager)OiicSessionInterfaceManager.getInterfaceManager();
      ogim.getWizardDialog().setViewOnly(true);

      validate();
    }

    private void itemStateChangedPvt()
    {
        // The grid is editable only in cluster mode with remote selection allowed; the buttons are
        // then refreshed with the same test.
        m_tblNodeList.getGrid().setEnabled(isRemoteNodeSelectionAllowed());
        updateSelectionBtns();
    }

    private boolean isRemoteNodeSelectionAllowed()
    {
        // Same as !m_bStandAlone && m_bAllowRemoteNodesSelection.
        return !(m_bStandAlone || !m_bAllowRemoteNodesSelection);
    }

    public void itemStateChanged(ItemEvent event)
    {

      // Events for a box becoming unchecked return early, so only the newly checked box sets the
      // mode. Events from any other source skip both branches and just refresh the grid and
      // buttons.
      Object source = event.getSource();

      // event generated when standalone install radio button selected
      if (source == m_cbxStandaloneInstall)
      {
        boolean checked = m_cbxStandaloneInstall.getState();
        if (!checked) return;
        m_bStandAlone = true;
      }
      else if (source == m_cbxClusterInstall)
      {
        boolean checked = m_cbxClusterInstall.getState();
        if (!checked) return;
        m_bStandAlone = false;
      }

      itemStateChangedPvt();
    }

    private void updateDataSources()
    {
        // Before createDataSources runs, m_dataSource is null and the loop is skipped; the
        // selection set still keeps whatever the caller stored.
        int iDataSourceSize = (null != m_dataSource) ? m_dataSource.getRowCount() : 0;
        for (int i=0; i<iDataSourceSize; i++)
        {
            String sNodeName = (String)m_dataSource.getData(1, i);

            // Only selected rows are rewritten: a selected invalid node is unticked and removed,
            // and any other selected node is ticked. Unselected rows keep their current checkbox
            // value.
            if (isNodeSelected(sNodeName))
            {
                if(isInvalidNode(sNodeName))
                {
                    m_dataSource.setData(0, i, OiixUtilityOps.booleanValueOf(false));
                    m_selectedNodesHashtable.remove(sNodeName);
                }
                else
                {
                    m_dataSource.setData(0, i, OiixUtilityOps.booleanValueOf(true));
                    m_selectedNodesHashtable.put(sNodeName, sNodeName);
                }
            }
            // Status text is recomputed on every pass, so it reflects current cluster info and
            // version settings.
            if (m_bShowStatus)
            {
                // Indexing m_nodeList by row relies on the data source being built in the same
                // order from the same list. Column 2 exists only when m_bShowStatus is true.
                m_dataSource.setData(2, i, getNodeStatus(m_nodeList[i]));
            }
        }

        // Handing the sources back to the table makes it show the changed cells; skipped when
        // there are no rows.
        if (iDataSourceSize > 0)
        {
            m_tblNodeList.setDataSources(m_dataSource, m_headerSource, null);
        }

        // Guard for calls made before the table exists.
        if (null != m_tblNodeList)
        {
            itemStateChangedPvt();
        }
    }

    public void setLocalNode(String sLocalNode)
    {
      m_sLocalNode = sLocalNode;
      // Marked read-only and selected, so the local node cannot be unticked, and Deselect All
      // skips it.
      m_oReadOnlyNodes.put(sLocalNode, sLocalNode);
      m_selectedNodesHashtable.put(sLocalNode, sLocalNode);
      updateDataSources();
    }

    public String getLocalNode()
    {
      return m_sLocalNode;
    }

    public void setRemoteNodes(String[] nodes)
    {
      m_asRemoteNodes = nodes;
      // Null or blank names are skipped. Remote names are only added to the selection, never
      // removed.
      if (nodes != null && nodes.length > 0)
      {
          for (int i=0; i<nodes.length; i++)
          {
              if (null != nodes[i] && nodes[i].trim().length() > 0)
              {
                  m_selectedNodesHashtable.put(nodes[i], nodes[i]);
              }
          }
          updateDataSources();
      }
    }

    public String[] getRemoteNodes()
    {
        // getRemoteNodes walks m_nodeList, so the result follows table order and leaves out the
        // local node. Example: nodes [a,b,c], local a, selection {a,c} gives [c].
        if (m_bStandAlone)
            return new String[0];

        List indices = new ArrayList();
        for (int i = 0; i < m_nodeList.length; i++)
        {
            if (isNodeSelected(m_nodeList[i])) {
                if (! m_nodeList[i].equals(m_sLocalNode)) {
                    indices.add(m_nodeList[i]);
                }
            }
        }

        return OiixVectorOps.list2StrArr(indices);
    }

    public void setClusterNodes(String[] nodes)
    {
      m_selectedNodes = nodes;
      // A null or empty array means standalone mode; any other array means cluster mode. Both
      // checkbox states are set explicitly to match.
      int v_iNodeListSize = (null != nodes) ? nodes.length : 0;
      if (0 >= v_iNodeListSize)
      {
        m_bStandAlone = true;
        m_cbxClusterInstall.setState(!m_bStandAlone);
        m_cbxStandaloneInstall.setState(m_bStandAlone);
      }
      else
      {
        m_bStandAlone = false;
        m_cbxClusterInstall.setState(!m_bStandAlone);
        m_cbxStandaloneInstall.setState(m_bStandAlone);
      }

      itemStateChangedPvt();
    }

    public String[] getClusterNodes()
    {
        if (m_bStandAlone)
        {
            return new String[0];
        }

        // For a new home the result is rebuilt from the table selection in m_nodeList order, local
        // node included.
        if (m_bNewHome)
        {

            List indices = new ArrayList();
            for (int i = 0; i < m_nodeList.length; i++)
            {
                if (isNodeSelected(m_nodeList[i]))
                    indices.add(m_nodeList[i]);
            }

            String[] nodes = OiixVectorOps.list2StrArr(indices);
            return nodes;
        }
        else
        {
            return m_selectedNodes;
        }
    }

    private LWContainer createTablePanel()
    {

        LWContainer panel = new LWContainer();
        Font smallfont = new Font( OiixResourceBundle.getFont(), Font.PLAIN, 12);
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // The label spans the whole row (REMAINDER), indented 15 pixels, and takes half the spare
        // height.
        c.insets = new Insets( 0,15,0,0 );
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0.0;
        c.weighty = 0.5;

        String prompt = OiixResourceBundle.getString("S_NODE_SEL_DESC") ;
        m_lblClusterInstall = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);
        m_lblClusterInstall.setFont(smallfont);
        m_lblClusterInstall.setPreferredAspectRatio( 0.0f );
        gridbag.setConstraints( m_lblClusterInstall, c );
        panel.add(m_lblClusterInstall);

        // Must run before createSpreadTable, which is built on these sources. It also puts the
        // local node into the selection set.
        createDataSources();

        m_tblNodeList = OiifmSpreadTable.createSpreadTable( m_dataSource, m_headerSource, null,
                                                     2 );

        // Checkbox column is 20 wide; the name column takes 559 alone, or 220 plus 339 for status,
        // which is the same total of 559.
        m_tblNodeList.setColumnWidth(0, 20);
        m_tblNodeList.setColumnWidth(1, m_bShowStatus  ? 220 : 559);
        if (m_bShowStatus)
        {
            m_tblNodeList.setColumnWidth(2, 339);
        }

        // This panel becomes the grid's cell state selector, so isCellEnabled and isErrorCell
        // decide per cell. Edits come back through cellEdited.
        OiifmSelNodeGrid grid = (OiifmSelNodeGrid)m_tblNodeList.getGrid();
        grid.setCellStateSelector(this);
        grid.addEditListener(this);

        for (int i = 0; i < m_nodeList.length; i++)
        {
            grid.setRowHeight(i, 20);
        }

        Header header = m_tblNodeList.getColumnHeader();
        // Header items cannot be selected or resized.
        header.setHeaderSelection(NullItemSelection.getHeaderSelection());
        header.setCanResizeItems(false);

        m_btnSelectAll = new LWButton( OiixResourceBundle.getString("S_SELECT_ALL") );
        m_btnSelectAll.setRightmost( true );
        m_btnSelectAll.setLeftmost( true );
        m_btnSelectAll.addActionListener( this );

        m_btnDeselectAll = new LWButton( OiixResourceBundle.getString("S_DESELECT_ALL") );
        m_btnDeselectAll.setLeftmost( true );
        m_btnDeselectAll.setRightmost( true );
        m_btnDeselectAll.addActionListener( this );

        ButtonBar bBar = new ButtonBar();
        bBar.add( m_btnSelectAll );
        bBar.add( m_btnDeselectAll );

        // Stack layout: the scrolling table fills the area and the button bar sits at its top
        // right.
        LWContainer tmpPanel = new LWContainer(new OiifbStackLayout(1));

        TableScrollBox  tableScroll = new TableScrollBox(m_tblNodeList, 0,0);
        tmpPanel.add("Top Left Wide Tall", tableScroll);
        tmpPanel.add("Top Right", bBar);

        // The table area gets all spare width and height.
        c.weightx = 1.0;
        c.weighty = 1.0;
        gridbag.setConstraints(tmpPanel, c);
        panel.add(tmpPanel, BorderLayout.CENTER );

        // Must follow the button creation above, since it enables or disables both buttons.
        updateSelectionBtns();

        // Finish up
        panel.setLayout( gridbag );
        return panel;

    }

    private LWContainer createStandAlonePanel()
    {
        LWContainer panel = new LWContainer();

        Font largefont = new Font( OiixResourceBundle.getFont(), Font.PLAIN, 14 );
        Font smallfont = new Font( OiixResourceBundle.getFont(), Font.PLAIN, 12);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // The checkbox spans the row with no weight; the label below is indented 15 pixels and
        // takes all spare space.
        c.insets = new Insets( 0,0,0,0 );
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0.0;
        c.weighty = 0.0;

        // Starts unchecked while the cluster box starts checked, so cluster mode is the default.
        m_cbxStandaloneInstall = new LWCheckbox(OiixResourceBundle.getString("S_NON_CLUSTER_INSTALL"),
                                                false,
                                                m_installMode);
        m_cbxStandaloneInstall.setFont( largefont );
        m_cbxStandaloneInstall.addItemListener(this);
        gridbag.setConstraints( m_cbxStandaloneInstall, c );

        c.insets = new Insets( 0,15,0,0 );
        c.weightx = 1.0;
        c.weighty = 1.0;
        String nonClusterPrompt = OiixResourceBundle.getString( "S_NON_CLUSTER_DESC" );
        m_lblStandAloneInstall = new MultiLineLabel(
                                        WordWrapper.getTextWrapper(),
                                        nonClusterPrompt);
        gridbag.setConstraints( m_lblStandAloneInstall, c );

        // Finish up
        panel.add( m_cbxStandaloneInstall, BorderLayout.NORTH );
        panel.add( m_lblStandAloneInstall, BorderLayout.CENTER );

        panel.setLayout( gridbag );

        return panel;
    }

    //------- S P R E A D   T A B L E  R E L A T E D   -------
    private void createDataSources()
    {
        String[] headerItems = new String[m_iNumGridColumns];

        // The checkbox column has no title.
        headerItems[0] = null;
        headerItems[1] = OiixResourceBundle.getString("S_ADDITIONAL_NODE_NAMES");
        if (m_bShowStatus)
        {
            headerItems[2] = OiixResourceBundle.getString("S_STATUS");
        }

        m_headerSource = new ArrayOneDDataSource(headerItems);

        // node info source
        m_dataSource = new ArrayTwoDDataSource(m_iNumGridColumns, m_nodeList.length);
        OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
        for (int i=0; i<m_nodeList.length; i++)
        {
            // The result is dereferenced without a check, so every listed name must be known to
            // the cluster info.
            OiicClusterNode cNode = clusterInfo.getClusterNode(m_nodeList[i]);
            boolean bLocalNode = cNode.isLocalNode();

            // Only the local node starts ticked and selected.
            m_dataSource.setData(0, i, OiixUtilityOps.booleanValueOf(bLocalNode));
            m_dataSource.setData(1, i, m_nodeList[i]);

            // automatically select the local node.
            if (bLocalNode)
            {
                m_selectedNodesHashtable.put(m_nodeList[i], m_nodeList[i]);
            }

            if (m_bShowStatus)
            {
                m_dataSource.setData(2, i, getNodeStatus(m_nodeList[i]));
            }
        }
    }

    private String getNodeStatus(String sNode)
    {
        OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
        OiicClusterNode oNode = clusterInfo.getClusterNode(sNode);
        // The text is built as: the version (if enabled and non-null), then ", " when a version is
        // present, then either the availability errors joined with "," or the availability status
        // string. An unknown node yields "". Example: version "V" and no errors gives "V, "
        // followed by the status string.
        String availStatusStr = "";

        if (oNode != null)
        {
            if (m_bShowCRSSoftwareVersion)
            {
                availStatusStr = oNode.getVersion();
                if (null == availStatusStr)
                {
                    availStatusStr = "";
                }
            }
            List availStatus = oNode.getAvailabilityErrorList();

            if (availStatusStr.length() > 0)
            {
                availStatusStr += ", ";
            }
            if (null != availStatus && 0 < availStatus.size()) // There are errors
            {
                String[] availStatusArr = OiixVectorOps.list2StrArr(availStatus);
                availStatusStr += OiixFunctionOps.implodeList(availStatusArr, ",");
            }
            else
            {
                availStatusStr += oNode.getAvailabilityStatusStr();
            }
        }
        return availStatusStr;
    }

    private final boolean isNodeSelected(String p_strNodeName)
    {
        boolean v_bSelected = false;

        // A null name is never selected.
        if (null != p_strNodeName && null != m_selectedNodesHashtable && null != m_selectedNodesHashtable.get(p_strNodeName))
        {
            v_bSelected = true;
        }
        return v_bSelected;
    }

    /**
     * Event handler for "Select All" and "Deselect All"
     */
    public void actionPerformed(ActionEvent event)
    {

        Object source = event.getSource();
        // Only rows whose checkbox cell is enabled change, so read-only rows (the local node and
        // invalid nodes) keep their state. Cells are written straight into m_dataSource.
        int rowCount = m_dataSource.getRowCount();
        OiifmSelNodeGrid grid = (OiifmSelNodeGrid)m_tblNodeList.getGrid();

        for (int i = 0; i < rowCount; i++)
        {
            String v_strNodeName = (String)m_dataSource.getData(1, i);
            if (grid.isCellEnabled(0, i))
            {
                if ( source == m_btnSelectAll )
                {
                    if (!isNodeSelected(v_strNodeName))
                    {
                        m_dataSource.setData(0, i, OiixUtilityOps.booleanValueOf(true));
                        m_selectedNodesHashtable.put(v_strNodeName, v_strNodeName);
                    }
                }
                else if (source == m_btnDeselectAll)
                {
                    if (grid.isCellEnabled(0, i) && isNodeSelected(v_strNodeName))
                    {
                        m_dataSource.setData(0, i, OiixUtilityOps.booleanValueOf(false));
                        m_selectedNodesHashtable.remove(v_strNodeName);
                    }
                }
            }
        }
        updateSelectionBtns();
    }

    /**
     * Implements grid's GridEditListener interface
     */
    public void cellEditing(GridEvent e)
    {
    }
    public void cellEdited(GridEvent e)
    {
        // The focused row's checkbox state is copied into the selection set; the row index is used
        // directly on m_nodeList. Edits are ignored while the table is disabled.
        OiifmSelNodeGrid grid = (OiifmSelNodeGrid)m_tblNodeList.getGrid();

        if (m_tblNodeList.isEnabled())
        {
            int v_iRow = grid.getFocusCell().row;
            boolean v_bSelected = grid.isNodeSelected(v_iRow);
            if (v_bSelected)
            {
                m_selectedNodesHashtable.put(m_nodeList[v_iRow], m_nodeList[v_iRow]);
            }
            else
            {
                m_selectedNodesHashtable.remove(m_nodeList[v_iRow]);
            }
            updateSelectionBtns();
        }
    }

    /**
     * Update state of "Select All" and "Deselect All" based on current selection.
     */
    private void updateSelectionBtns()
    {
        boolean bRemoteNodeSelectionAllowed = isRemoteNodeSelectionAllowed();

        // Select All is enabled while fewer names are selected than there are non-invalid nodes.
        // Example: 4 nodes, 1 invalid, selection {local, b}: 3 > 2 enables it; with all three
        // selected, 3 > 3 disables it. Deselect All needs more selected than just the local node,
        // so {local} alone gives 1 > 1, which is false.
        m_btnSelectAll.setEnabled(bRemoteNodeSelectionAllowed &&
                                    ((m_nodeList.length - m_oInvalidNodes.size()) >
                                     m_selectedNodesHashtable.size()));
        m_btnDeselectAll.setEnabled(bRemoteNodeSelectionAllowed &&
                                      (m_selectedNodesHashtable.size() >
                                       (isNodeSelected(m_sLocalNode) ? 1 : 0)));
    }

    /**
     * Implements OiifmICellStateSelector interface.
     *
     * @param   col the column
     * @param   row the row
     * @return  true if the node of the row is not read-only
     */
    public boolean isCellEnabled(int col, int row)
    {
        // The column is ignored, so every cell in a row gets the same answer from its node name.
        String sNodeName = (String)m_dataSource.getData(1, row);
        return !isReadonlyNode(sNodeName);
    }

    /**
     * Implements OiifmICellStateSelector interface.
     * @param   col the column
     * @param   row the row
     * @return  true if the status cell belongs to an unknown or unavailable node
     */
    public boolean isErrorCell(int col, int row)
    {
        boolean bErrorCell = false;

        // Only the status column can be an error cell. A node missing from the cluster info counts
        // as an error, just like one that is not available.
        if (col == 2)    // for the status column only
        {
            String sNodeName = (String)m_dataSource.getData(1, row);
            OiicClusterInstallInfo clusterInfo = OiicClusterInstallInfo.getClusterInstallInfo();
            OiicClusterNode oNode = clusterInfo.getClusterNode(sNodeName);
            if (oNode != null)
            {
                bErrorCell = !(oNode.isAvailable());
            }
            else
            {
                bErrorCell = true;
            }
        }
        return bErrorCell;
    }
}
