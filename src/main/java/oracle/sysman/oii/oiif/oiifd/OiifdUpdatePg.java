/*
 * Builds the property page where the user opts in to update notifications: a checkbox, e-mail and
 * host fields, a view chooser and a product table with a check column. Two views exist, this
 * session's components (from the notification checker) and every inventory component that has an
 * update site location, which is built from the inventory on first use. Each view keeps a map of
 * home index to entries, which is regrouped into one row object per component name and version and
 * cached. Rows carry that object in a hidden column, so check states can be saved across view
 * switches. On validation, the checks are written back to the inventory entries and the
 * notification config.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.grid.BooleanInputHandler;
import oracle.ewt.grid.CheckPainter;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridToolTipClient;
import oracle.ewt.layout.GroupBoxContainer;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.TruncatingTextPainter;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicNotifChecker;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiig.OiigNotifConfig;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Page that lets the user choose components for update notifications; it listens to its own
 * checkbox and view chooser.
 */
public class OiifdUpdatePg extends OiifdPropertyPage implements ItemListener, ActionListener
{


    /**
     * Indexes into m_perHomes and m_perComps; they must match the order of the items added to
     * m_viewChoice, because refreshList uses the selected index directly as the view index.
     */
    private static final int THIS_SESSION = 0;
    private static final int ALL_COMPS  = 1;

    /**
     * Used for the data source width and as the bound of the justification loop in setupGrid.
     */
    protected short m_totalColumns = 4;

    //Spacing constants
    private final int m_extMargin = 5;

    /**
     * Column indexes; OBJ_COL is hidden and holds the OiifdCompOHs behind each row.
     */
    private static final short  CHECK_COL          =    0;
    private static final short  PROD_COL           =    1;
    private static final short  VERSION_COL        =    2;
    private static final short  OBJ_COL        =    3;


    /**
     * Widths for the visible columns; the object column is given width 0 in setupGrid.
     */
    private static final short  CHECK_COL_WIDTH    =   20;
    private static final short  PROD_COL_WIDTH     =  340;
    private static final short  VERSION_COL_WIDTH  =   70;

    private static final String    INTERNAL  = "internal";

    private LWCheckbox             m_selProdsChk = null;
    private PushButton m_deleteBtn;
    private LWLabel                m_emailLabel = null;
    private LWLabel                m_hostLabel = null;
    private boolean                m_bHasDeletion = false;
    private LWChoice               m_viewChoice = null;
    private String m_emailId = null;
    private String m_hostName = null;
    private LWTextField            m_emailTF = null;
    private LWTextField            m_hostTF = null;
    /**
     * Seeded from the notification config, overwritten from the checkbox in validateControls, then
     * written back to the config by notifyBkend.
     */
    private boolean   m_bSpecify = false;

    /**
     * Only THIS_SESSION is filled in the constructor; ALL_COMPS stays null until refreshList first
     * needs it.
     */
    private Hashtable m_perHomes[] = new Hashtable[2];    // from home ind to vector of comp entries that should be included per home
    /**
     * Each slot is built once by populateIPList and reused, so the row objects, and the check
     * states saved on them, survive view switches.
     */
    private Hashtable m_perComps[] = new Hashtable[2];    // from "name&version" key to the OiifdCompOHs grouping that component's entries
    
   
    private OiifdScrollableTable          m_prodsTable = null;
    private SortableTwoDDataSource m_prodsTableData = null;

    // member fields
    private OiicInstallSession m_insSession = null;
    private OiiiInstallInventory m_inventory = null;

    

    /**
     * Only reads the notification config and session components here; the widgets stay null until
     * onCreatePage builds them.
     */
    public OiifdUpdatePg( OiicInstallSession insSession )
    {
        super(OiixResourceBundle.getString("S_UPDATES_TITLE"));

        m_insSession = insSession;
        OiicNotifChecker notifChecker = m_insSession.getNotifChecker();
        OiigNotifConfig notifCfg = notifChecker.getNotifConfig();

        m_bSpecify = notifCfg.shouldRegisterForNotifs();
        m_emailId = notifCfg.getEmailId();
        m_hostName = notifCfg.getHostName();

        m_perHomes[THIS_SESSION] = notifChecker.getPatchCheckComps();

        m_inventory = m_insSession.getInstallAreaControl().getInstallInventory();

    }

    /**
     * Fired only after addActionListeners has run; toggling the checkbox enables or disables the
     * inputs, and changing the view rebuilds the table.
     */
    public void itemStateChanged( ItemEvent e )
    {
        Object source = e.getSource();

        if ( source == m_selProdsChk )
        {
            enableSpecify(m_selProdsChk.getState());
        }
        else if ( source == m_viewChoice )
        {
            refreshList();
        }
    }

    protected short getColumnCount()
    {
        return m_totalColumns;
    }

    protected OiifdScrollableTable getMCW()
    {
        return m_prodsTable;
    }

    protected SortableTwoDDataSource getTableData()
    {
        return m_prodsTableData;
    }

    protected Grid getGrid()
    {
        return m_prodsTable.getTable().getGrid();
    }

    /**
     * Four headers in column order; the check and hidden object columns get empty titles.
     */
    protected ArrayOneDDataSource getColumnHeaders()
    {
        return new ArrayOneDDataSource( new String[] {
                                                                "", OiixResourceBundle.getString("S_REG_PRODUCT"), OiixResourceBundle.getString("S_REG_VERSION"), ""
                                                        } );
    }

    /**
     * Returns quietly on an empty grid; the row index is not range-checked against the row count.
     */
    public void setSelectedRow ( int row )
    {
        Grid grid = m_prodsTable.getTable().getGrid();
        if ( grid.getRowCount() == 0 )
        {
            // don't bother doing anything
            return;
        }

        // set the row to be selected
        grid.getGridSelection().setRowSelected(row, true);
    }

    private void clearInputFields()
    {
        m_emailTF.setText("");
        m_hostTF.setText("");
    }


    /**
     * Example: the first switch to the all-components view scans the inventory and caches the
     * result, while later switches reuse that map.
     */
    private void refreshList()
    {
        int viewSel = m_viewChoice.getSelectedIndex();

        if (viewSel == ALL_COMPS && m_perHomes[ALL_COMPS] == null )
        {
            // the all-components view is built from the inventory on first use
            m_perHomes[ALL_COMPS] = getInterestingInvComps(m_inventory);
        }

        populateIPList(viewSel);
    }

    /**
     * Only enables or disables the inputs; their text and the row checks are left as they are, so
     * they come back when re-enabled.
     */
    private void enableSpecify(boolean bEnabled)
    {
        m_emailTF.setEnabled(bEnabled);
        m_hostTF.setEnabled(bEnabled);
        m_viewChoice.setEnabled(bEnabled);
        m_prodsTable.getGrid().setEnabled(bEnabled);

    }

    /**
     * Needs m_prodsTable to exist, because it places the table in the products panel and
     * enableSpecify calls its grid.
     */
    void addControls()
    {
        new EwtContainer( new GridBagLayout() );

        // put main list & select an "Inside pane"
        EwtContainer prodsPanel = new EwtContainer( new GridBagLayout() );

        // construct the group item for the whole panel
        m_selProdsChk = new LWCheckbox( OiixResourceBundle.getString("S_REG_SEL_PRODS") );
        // The checkbox starts from the stored config value.
        m_selProdsChk.setState(m_bSpecify);
        LWLabel insProdsLabel = new LWLabel( OiixResourceBundle.getString("S_REG_INS_PRODS") );
           GroupBoxContainer gb = new GroupBoxContainer( insProdsLabel, prodsPanel );

        // construct the component labels
        m_emailLabel = new LWLabel( OiixResourceBundle.getString("S_REG_EMAIL") );
        m_hostLabel = new LWLabel( OiixResourceBundle.getString("S_REG_HOSTNAME") );
        LWLabel viewByLabel = new LWLabel( OiixResourceBundle.getString("S_REG_VIEWBY") );

        // add text fields and string text data
        m_hostTF = new LWTextField(30);
        m_hostTF.setText( m_hostName );
        m_emailTF = new LWTextField(30);
        m_emailTF.setText( m_emailId );

        // make viewby view choices
        m_viewChoice = new LWChoice();
        // Item 0 is the current-session view and item 1 the all-components view, matching
        // THIS_SESSION and ALL_COMPS.
        m_viewChoice.addItem( OiixResourceBundle.getString("S_REG_CUR_INS") );
        m_viewChoice.addItem( OiixResourceBundle.getString("S_REG_ALL") );

        // add checkbox to the container
        add( m_selProdsChk, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
             0.0, 0.0, 10, 8, 0, 8, 0, 0 );

        // add email labels and text fields
        add( m_emailLabel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
             0.0, 0.0, 5, 8, 0, 2, 0, 0 );

        add( m_emailTF, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
             GridBagConstraints.WEST, 1.0, 0.0, 5, 2, 0, 8, 0, 0 );

        // add host labels and text fields
        add( m_hostLabel, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
             0.0, 0.0, 5, 8, 5, 2, 0, 0 );

        add( m_hostTF, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
             1.0, 0.0, 5, 2, 0, 8, 0, 0 );

        // group box the in-panel container
        add( gb, 0, 3, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST,
             1.0, 1.0, 15, 8, 8, 8, 0, 0 );


        // add 'view by' label
        add( prodsPanel, viewByLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST,
             1.0, 0.0, 5, 0, 5, 8, 0, 0 );

        // add view by list to panel/container
        add( prodsPanel, m_viewChoice, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST,
             0.0, 0.0, 5, 0, 5, 8, 0, 0 );

        // make the panel's products list fill it
        add( prodsPanel, m_prodsTable, 0, 1, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST,
             1.0, 1.0, 5, 8, 8, 8, 0, 0 );

        // Applies the enablement for the initial checkbox state, because no item event fires
        // before listeners are attached.
        enableSpecify(m_bSpecify); // set disablement corresponding to default choice
        
    }

    /**
     * Uses m_prodsTable, so it relies on the table having been created in onCreatePage.
     */
    protected void initializePage()
    {
        initTableData();
    }
    
    protected void onCreatePage()
    {
        OiifdPropertySheet ps = null;
        // find the owning shell
        if( ps == null )
        {
            Component c = this;
            while( (c = c.getParent()) != null )
            {
                if( c instanceof OiifdPropertySheet )
                {
                    ps = (OiifdPropertySheet) c;
                }
            }
        }

        new LWCheckboxGroup();
        new LWCheckboxGroup();
        new LWCheckboxGroup();

        ArrayOneDDataSource columnHeaders = getColumnHeaders();
        // Starts with zero rows; populateIPList adds one row per grouped component.
        m_prodsTableData = new SortableTwoDDataSource( getColumnCount(), 0 );

        m_prodsTable = new OiifdScrollableTable( m_prodsTableData, columnHeaders, null, this );

        Grid grid = m_prodsTable.getGrid();
        // setupGrid goes through m_prodsTable, so it must follow the table's construction.
        setupGrid( grid );
        // The table is empty here, so the save loop in populateIPList does nothing and the
        // THIS_SESSION grouping is built and cached.
        populateIPList( THIS_SESSION );

        add( m_prodsTable,
             0, 1, 4, 6,
             GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
             1.0, 1.0, 2, 8, 8, 8, 0, 0 );

        // addControls creates the checkbox and chooser that addActionListeners dereferences, so
        // this order is required.
        addControls();
        validate();
        addActionListeners();

        // Rebuilds the same rows from the cached grouping; the current checks are saved onto the
        // row objects first, so they are kept.
        populateIPList(THIS_SESSION);
    }

    protected void addComponents()
    {
    }

    private void addActionListeners()
    {
        m_selProdsChk.addItemListener(this);
        m_viewChoice.addItemListener(this);

    }

    public void actionPerformed(ActionEvent e)
    {

    }

    /**
     * Returns false, and changes nothing, only when notifications are requested and the trimmed
     * e-mail or host is empty; otherwise the settings are pushed even when the checkbox is off.
     */
    public boolean validateControls()
    {
        String msg = null;
        String email = m_emailTF.getText().trim();
        String host = m_hostTF.getText().trim();

        // ignore validation if notifications are not requested
        if ( m_bSpecify = m_selProdsChk.getState() )
        {
            // email/host is specified as the to-point; check if one/both are empty
            if ( email.equals("") || host.equals("") )
            {
                // invalid; display error and return
                msg = OiixResourceBundle.getString("S_REG_ERROR");
            }

            if ( msg != null )
            {
                OiifmAlert.displayAlert("Warning", msg, OiifmAlert.ICON_STOP, 1, 1, 10 );
                return false;
            }
        }

        notifyBkend( email, host );

        return true;

    }

    /**
     * Each row's check is applied to every entry grouped under that row. For example, a component
     * installed in homes 0 and 2 has both entries' notification flags set from one check. Only the
     * rows of the current view are touched.
     */
    public void propagateChecks()
    {
        OiifdCompOHs compOH = null;
        OiiiInstallCompInvEntry icie = null;
        boolean bChk;
        int numEntries, j;
        Vector icies = new Vector();


        int i = 0;
        for ( int len = m_prodsTableData.getRowCount(); i < len; i++ )
        {
            bChk = ((Boolean)m_prodsTableData.getData(CHECK_COL, i)).booleanValue();
            compOH = (OiifdCompOHs)m_prodsTableData.getData(OBJ_COL, i);

            icies = compOH.getCompEntries();

            numEntries = icies.size();
            for ( j=0; j<numEntries; j++ )
            {
                icie = (OiiiInstallCompInvEntry)icies.elementAt(j);
                icie.setNotifRequested(bChk);
            }
        }
    }

    /**
     * Writes the e-mail, host and opt-in flag first, then copies the checks onto the entries. The
     * per-home lists are handed to the checker only when the all-components view is selected.
     */
    private void notifyBkend(String email, String host)
    {
        OiicNotifChecker notifChecker = m_insSession.getNotifChecker();
        OiigNotifConfig notifCfg = notifChecker.getNotifConfig();

        notifCfg.setEmailId(email);
        notifCfg.setHostName(host);

        notifCfg.setRegisterForNotifs(m_bSpecify);

        // copy the table's check states onto the inventory entries
        propagateChecks();

        int viewSel = m_viewChoice.getSelectedIndex();
        if ( viewSel == ALL_COMPS )
        {
            notifChecker.setAllReqs( true );

            // register the components of every home with the notification checker
            addReqCompsToNotifChecker( notifChecker, m_perHomes[ALL_COMPS] );
        }
    }

    /**
     * Each vector holds every non-deleted entry with an update site location in that home, checked
     * or not. The entries' own notification flags, set by propagateChecks, carry the user's
     * choice. Keys are visited in unspecified Hashtable order.
     */
    private void addReqCompsToNotifChecker( OiicNotifChecker notifChecker, Hashtable perHomeComps )
    {
        Enumeration ohIds = perHomeComps.keys();
        Integer ohIdObj = null;
        int ohId;
        Vector comps = null;

        while ( ohIds.hasMoreElements() )
        {
            ohIdObj = (Integer) ohIds.nextElement();
            ohId = ohIdObj.intValue();
            comps = (Vector) perHomeComps.get( ohIdObj );
            notifChecker.addNotifReqComps(ohId, comps);
        }

    }
    
    /**
     * The hidden object column gets width 0 and is made invisible, so the row objects never show.
     */
    protected void setupGrid( Grid grid )
    {
        ComplexAppearanceManager am = new ComplexAppearanceManager();
        grid.setAppearanceManager( am );

        // setup column widths
        m_prodsTable.setColumnWidth( CHECK_COL, CHECK_COL_WIDTH );
        m_prodsTable.setColumnWidth( PROD_COL, PROD_COL_WIDTH );
        m_prodsTable.setColumnWidth( VERSION_COL, VERSION_COL_WIDTH );
        m_prodsTable.setColumnWidth( OBJ_COL, 0 );
        grid.setColumnVisible(OBJ_COL, false);

        // truncate long text in the product and version columns
        grid.setColumnPainter(PROD_COL, new TruncatingTextPainter());
        grid.setColumnPainter(VERSION_COL, new TruncatingTextPainter());
                              
        // show tooltips for the cells
        grid.setToolTipValue(GridToolTipClient.getToolTipClient());

        // set up the check column
        grid.setColumnPainter(CHECK_COL, CheckPainter.getPainter());

        // The check column holds Boolean values (see setAllColsAtRow), which this handler toggles
        // when the user edits the cell.
        grid.setColumnCellInputHandler(CHECK_COL, BooleanInputHandler.getCellInputHandler());

        // Justify all columns by default
        for ( int i = 1; i < m_totalColumns; i++ )
        {
            Appearance colApp = am.getColumnAppearance( i );
            colApp.setHorizontalJustify( 1 );
            colApp.setVerticalJustify( 1 );
            am.setColumnAppearance( i, colApp );
        }
    }

    private void initTableData()
    {
        int len = 0;
        Vector compOHs = new Vector();

        Grid grid = m_prodsTable.getGrid();
        // Sizes the table to show five rows.
        grid.setPreferredRowsOnScreen(5);

        if ( len > 0 )
        {
            setSelectedRow( 0 );
        }
    }

    /**
     * viewSel must be THIS_SESSION or ALL_COMPS, since the cache arrays have two slots, and
     * m_perHomes[viewSel] must be set before the first call for that view.
     */
    public void populateIPList( int viewSel )
    {
        // The row objects are shared with the m_perComps cache, so saving the checks on them keeps
        // the user's edits when the view is switched and later rebuilt.
        int rowNum = m_prodsTableData.getRowCount();
        // keep the current check states on the row objects before the rows go
        for ( int r = 0; r < rowNum; r++ )
        {
            ((OiifdCompOHs)m_prodsTableData.getData(OBJ_COL, r)).setChecked(
                ((Boolean)m_prodsTableData.getData(CHECK_COL, r)).booleanValue());
        }
        if ( rowNum > 0 )
        {
            m_prodsTableData.removeRows(0, rowNum);
        }

        // Built once per view. Initial checks come from the entries' notification flags, and later
        // changes live on the cached row objects.
        if ( m_perComps[viewSel] == null )
        {
            m_perComps[viewSel] = convertPerHomesToPerComps( m_perHomes[viewSel] );
        }

        int len = 0;
        OiifdCompOHs compOH = null;
        Enumeration compOHs = null;

        len = m_perComps[viewSel].size();
        // All rows are added at once and then filled by index; row order follows the Hashtable's
        // enumeration order, which is unspecified.
        m_prodsTableData.addRows(0, len);

        int i=0;
        compOHs = m_perComps[viewSel].elements();
        while ( compOHs.hasMoreElements() )
        {
            compOH = (OiifdCompOHs) compOHs.nextElement();
            setAllColsAtRow(i, compOH);
            i++;
        }
    }

    /**
     * Label and version come from the entry that first created the group, and the check column
     * must hold a Boolean for the boolean handler and for the casts in propagateChecks and
     * populateIPList.
     */
    private void setAllColsAtRow(int row, OiifdCompOHs compOH)
    {
        String compLabel = null;
        String compVer = null;

        OiiiCompInvEntry icie = compOH.getCompInvEntry();
        compLabel = icie.getFullDisplayName();
        compVer = icie.getVersion().getVerString();

        m_prodsTableData.setData(PROD_COL, row, compLabel);
        m_prodsTableData.setData(VERSION_COL, row, compVer);
        m_prodsTableData.setData(OBJ_COL, row, compOH);
        m_prodsTableData.setData(CHECK_COL, row, new Boolean((compOH.isChecked())));
    }

    /**
     * Maps each home index to a vector of entries. A home with no qualifying components still gets
     * an empty vector. Example: a home with three entries, one deleted and one with an empty
     * update site location, yields a vector of one entry.
     */
    private Hashtable getInterestingInvComps(OiiiInstallInventory instInv)
    {
        Vector icomps = null, allComps = null;
        Hashtable ht = new Hashtable();
        Vector ohIds = null;
        Integer ohIndObj = null;
        int ohInd, numOHs, i, numComps, j;
        OiiiInstallCompInvEntry icie = null;

        ohIds = getOracleHomeIds(instInv);
        numOHs = ohIds.size();
        for ( i=0; i<numOHs; i++ )
        {
            icomps = new Vector();
            ohIndObj = (Integer)ohIds.elementAt(i);
            ohInd = ohIndObj.intValue();

            allComps = instInv.getAllCompsVect(ohInd);
            numComps = allComps.size();
            for ( j=0; j<numComps; j++ )
            {
                icie = (OiiiInstallCompInvEntry)allComps.elementAt(j);
                if ( icie.isDeleted() )
                {
                    continue;
                }

                // component is included iff it has an update site location
                String upLoc = icie.getUpdateSiteLoc();
                if ( upLoc != null && upLoc.length() > 0 )
                {
                    icomps.addElement(icie);
                }
            }

            ht.put(ohIndObj, icomps);
        }

        return ht;
    }

    /**
     * Index 0 is always first, followed by the index of each home the inventory reports, in its
     * order.
     */
    private Vector getOracleHomeIds(OiiiInstallInventory instInv)
    {
        Vector ohIds = new Vector();
        OiiiOracleHomeInfo ohi = null;

        // default ID first
        ohIds.addElement(new Integer(0));

        Vector ohs = instInv.getHomes();
        int numOHs = ohs.size();
        for ( int i=0; i<numOHs; i++ )
        {
            ohi = (OiiiOracleHomeInfo) ohs.elementAt(i);
            ohIds.addElement(new Integer(ohi.getIndex()));
        }

        return ohIds;
    }

    /**
     * Groups entries from all homes by component name and version. Example: the same component and
     * version in homes 0 and 2 gives one OiifdCompOHs holding both home indexes and both entries.
     * A group is checked if any of its entries already has notification requested.
     */
    private Hashtable convertPerHomesToPerComps(Hashtable perHomeComps)
    {
        Hashtable perComps = new Hashtable();
        OiiiInstallCompInvEntry icie = null;
        OiiiCompInstallID cid = null;
        Integer ohIndObj = null;
        int ohInd = 0;
        Vector ohComps = null;

        OiifdCompOHs compOH = null;

        Enumeration ohIds = perHomeComps.keys();
        int numohComps, i;
        String hash;

        while (ohIds.hasMoreElements())
        {
            ohIndObj = (Integer) ohIds.nextElement();
            ohInd = ohIndObj.intValue();
            ohComps = (Vector) perHomeComps.get(ohIndObj);

            numohComps = ohComps.size();

            for (i=0; i<numohComps; i++)
            {
                icie = (OiiiInstallCompInvEntry) ohComps.elementAt(i);
                // Deleted entries are skipped here too, because the session's list did not come
                // through getInterestingInvComps' filter.
                if ( icie.isDeleted() )
                {
                    continue;
                }

                cid = icie.getCompInstallID();

                // Key example: name "db" with a version whose toString is "10.1" gives "db&10.1",
                // so equal versions in different homes share one key.
                hash = cid.getName() + "&" + cid.getVersion().toString();

                compOH = (OiifdCompOHs)perComps.get(hash);
                if (compOH == null)
                {
                    compOH = new OiifdCompOHs(icie);
                    perComps.put(hash, compOH);
                }

                compOH.addOHInd(ohInd, icie); // including self/home link

                if (icie.isNotifRequested())
                {
                    compOH.setChecked(true);
                }
            }
        }
        return perComps;
    }

    // Internal component descriptor class
    private class OiifdCompOHs
    {
        private OiiiInstallCompInvEntry m_icie = null;
        private Vector m_ohIds = null;
        private Vector m_icies = null;
        private boolean m_checked = false;

        public OiifdCompOHs(OiiiInstallCompInvEntry icie)
        {
            m_icie = icie;
            m_ohIds = new Vector();
            m_icies = new Vector();
        }

        public OiiiInstallCompInvEntry getCompInvEntry()
        {
            return m_icie;
        }

        /**
         * Keeps the two vectors parallel by index. propagateChecks casts the entries back to
         * OiiiInstallCompInvEntry, and convertPerHomesToPerComps, the only caller here, passes
         * only such entries.
         */
        public void addOHInd(int ohInd, OiiiCompInvEntry icie)
        {
            m_ohIds.addElement(new Integer(ohInd));
            m_icies.addElement(icie);
        }

        public Vector getOHIds()
        {
            return m_ohIds;
        }

        public boolean isChecked()
        {
            return m_checked;
        }

        public void setChecked(boolean checked)
        {
            m_checked = checked;
        }

        /**
         * Returns the live vector, not a copy.
         */
        public Vector getCompEntries()
        {
            return m_icies;
        }
    }
}
