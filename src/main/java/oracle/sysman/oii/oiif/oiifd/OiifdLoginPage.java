/*
 * Shows the server configurations held by an OiigSourceConfigs object in a table and edits the
 * login details of the selected one: anonymous login, or a subscriber ID, password and category.
 * onCreatePage builds the table, the delete button and the login panel, wires the listeners and
 * starts in anonymous mode; initializePage then loads the rows. Selecting a row calls
 * setupLoginPanel, which sets the radio buttons from that configuration's anonymous flag and
 * refills the fields through enableSpecify and fillSubInfo. Deleted configurations are queued and
 * hidden from the table until validateControls removes them from the source configs.
 * validateControls also copies edited details into the selected configuration and saves to file
 * only when something changed.
 */
package oracle.sysman.oii.oiif.oiifd;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Vector;

import oracle.ewt.EwtContainer;
import oracle.ewt.button.PushButton;
import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.SortableTwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridEvent;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.layout.GroupBoxContainer;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWPasswordField;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.painter.TextPainter;
import oracle.ewt.table.TableEvent;
import oracle.ewt.table.TableRowSelectListener;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiig.OiigAuthDetails;
import oracle.sysman.oii.oiig.OiigServerConfig;
import oracle.sysman.oii.oiig.OiigSourceConfigs;

public class OiifdLoginPage

	extends OiifdPropertyPage

	implements ItemListener, TableRowSelectListener, ActionListener
{
	/**
	 * Three visible columns plus a hidden fourth, index 3, that holds each row's OiigServerConfig
	 * object; getColumnCount returns this value to size the data source.
	 */
	protected short m_totalColumns = 4;
	// gap on the left, top, right, bottom
	private final int m_extMargin = 5;

	/**
	 * Indices passed to setData and setColumnWidth; the hidden object column, index 3, has no
	 * named constant and is written as a literal.
	 */
	private static final short PUBLISHER_COL 	= 0;
    private static final short URL_COL 		    = 1;
    private static final short SUB_ID_COL 	    = 2;

    /**
     * Widths passed to setColumnWidth for the three visible columns; setupGrid gives the hidden
     * column a width of 1.
     */
    private static final short PUBLISHER_COL_WIDTH	= 140;
    private static final short URL_COL_WIDTH 		= 180;
    private static final short SUB_ID_COL_WIDTH 	= 80;

    /**
     * Compared case-insensitively against category names.
     */
    private static final String INTERNAL		    = "internal";

	/**
	 * Installed as the painter of the name column in setupGrid.
	 */
	protected TextPainter       m_textPainter   = new TextPainter();

	/**
	 * Both radios share one LWCheckboxGroup in addLoginPanel, so checking one unchecks the other;
	 * itemStateChanged tells them apart by identity.
	 */
	private LWCheckbox m_specifyRadio		= null;
	private LWCheckbox m_anoRadio			= null;

	private PushButton m_deleteBtn;
	private PushButton m_okButton;
	private PushButton m_cancelButton;
	private PushButton m_chgPwdBtn		    = null;

	private LWLabel m_subIdLabel		    = null;
	private LWLabel m_pwdLabel		        = null;
	private LWLabel m_catLabel			    = null;

	/* for those Server Configuration that has been deleted
	 * we need to update them in the prop sheet object
	 */
	private boolean m_bHasDeletion		= false;
	/**
	 * Configurations removed from the table but not yet from m_srcConfigs; initTableData filters
	 * them out, and validateControls removes them from the source and empties this list.
	 */
	private Vector m_delSvrConfigs		= new Vector();

	private LWChoice m_catChoice			= null;
	private LWTextField m_subIdTF			= null;
	private LWPasswordField m_pwdTF		    = null;
	/**
	 * True while the Specify radio is active; set by enableSpecify and setupLoginPanel, and read
	 * by validateControls to choose between the anonymous and credential update paths.
	 */
	private boolean m_bSpecify			    = false;

	private OiifdScrollableTable	m_table	        = null;
	private SortableTwoDDataSource	m_tableData		= null;

	private OiigSourceConfigs m_srcConfigs      = null;
	/**
	 * Snapshot of the configurations shown, rebuilt by each initTableData call; getSelSvrConfig
	 * only checks its length and reads the object from the table's hidden column.
	 */
	private OiigServerConfig[] m_svrConfigs     = null;

	/**
	 * The source configs are kept to load the rows, to remove deleted entries and to save to file.
	 */
	public OiifdLoginPage(OiigSourceConfigs srcConfigs)
	{
		super("Login");
		m_srcConfigs = srcConfigs;
	}

	/**
	 * Only the two radios and the category choice are registered as item sources in
	 * addActionListeners, so any other source is treated as the category choice.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		OiigAuthDetails authDetails = null;
		Object source        = e.getSource();

		if (source == m_anoRadio)
		{
			// Anonymous
			enableSpecify(false);
		}
		else if (source == m_specifyRadio)
		{
			// Specify
			enableSpecify(true);
		}
		else
		{
			// catChoice
            handleCatChoice();
		}
	}

	protected short getColumnCount()
	{
    	return m_totalColumns;
	}

	protected OiifdScrollableTable getMCW()
	{
		return m_table;
	}

	protected SortableTwoDDataSource getTableData()
	{
		return m_tableData;
	}

 	protected Grid getGrid()
  	{
		return m_table.getTable().getGrid();
	}

	public void cellDeselected(GridEvent  event)
	{
	}

	public void cellSelected(GridEvent  event)
	{
	}

	public void cellSelecting(GridEvent  event)
	{
	}

	public void cellDeselecting(GridEvent  event)
	{
	}

	public void cellEditing(GridEvent  event)
	{
	}

	public void cellEdited(GridEvent  event)
	{
	}

	/**
	 * Forwards to the inherited setModified.
	 */
	public void setStateChanged(boolean isModified)
	{
		setModified(isModified);
	}

	/**
	 * The empty fourth header belongs to the hidden column that carries the config objects.
	 */
	protected ArrayOneDDataSource getColumnHeaders()
	{
	 	return new ArrayOneDDataSource(new String[]{"Name",
    												"URL",
    												"Subscriber ID",
													""});
	}

	/**
	 * Select the given row in the table
	 * @param row row to select
	 */
	public void setSelectedRow(int row)
	{
  		Grid grid = m_table.getTable().getGrid();
  		// With no rows there is nothing to select, so the call returns before touching the
  		// selection.
  		if (grid.getRowCount() == 0)
        {
			return;
		}
        grid.getGridSelection().setRowSelected(row, true);
	}

    /**
     * Changing the category clears both input fields whatever the new item is, so credentials
     * typed for one category are not carried over to another.
     */
    private void handleCatChoice()
    {
    	String sSel = m_catChoice.getSelectedItem();

        // whether sSel is labeled "internal" or not
        // the input fields should be cleared
        clearInputFields();
    }

    private void clearInputFields()
    {
		m_subIdTF.setText("");
		m_pwdTF.setText("");
    }

    /**
     * The subscriber ID field is enabled in both branches; only the password field depends on
     * bIntSub, for example false leaves the ID enabled and the password disabled.
     */
    private void resetInputFields(boolean bIntSub)
    {
    	System.out.println("resetInputFields: " + bIntSub);
		m_subIdTF.setText("");
		m_pwdTF.setText("");

        if (bIntSub)
        {
			m_subIdTF.setEnabled(true);
			m_pwdTF.setEnabled(true);
        }
        else
        {
			m_subIdTF.setEnabled(true);
			m_pwdTF.setEnabled(false);
        }
    }

	/**
	 * Stores the mode in m_bSpecify, enables or disables the category, ID and password inputs
	 * together, disables the change-password button and refills the fields from the selected
	 * configuration, so stored values stay visible even in anonymous mode.
	 */
	private void enableSpecify(boolean bEnabled)
	{
		boolean bIntSub		= false;
		String sSelCat		= null;

		m_bSpecify = bEnabled;
		OiigAuthDetails authDetails	= null;
        OiigServerConfig svrConfig	= getSelSvrConfig();
		if (svrConfig != null)
		{
			authDetails	= svrConfig.getAuthDets();
        }

		if (authDetails != null)
		{
			// Assumes the stored category is non-null whenever auth details exist.
			bIntSub	= authDetails.getCategory().equalsIgnoreCase(INTERNAL);
		}

		m_subIdTF.setEnabled(bEnabled);
		m_pwdTF.setEnabled(bEnabled);
		m_catChoice.setEnabled(bEnabled);

		m_chgPwdBtn.setEnabled(false);

    	// fill the text fields
    	fillSubInfo();
	}

	/**
	 * Each row selection rebuilds the login panel from the newly selected configuration.
	 */
	public void rowSelected(TableEvent e)
    {
    	setupLoginPanel();
	}

	public void rowDeselected(TableEvent e) {}
	public void rowSelecting(TableEvent e) {}
	public void rowDeselecting(TableEvent e) {}

   	/**
   	 * Builds a nested GridBag panel with the category, subscriber ID and password rows and the
   	 * change-password button, wrapped in a group box whose title control is the Specify radio. The
   	 * Anonymous radio and the group box are then added to the page below the table.
   	 */
   	void addLoginPanel()
   	{
   		EwtContainer userIdPanel  = new EwtContainer(new GridBagLayout());
   		LWCheckbox userLabel    = new LWCheckbox("Login as jdoe", true);
   		EwtContainer userPanel    = new EwtContainer(new GridBagLayout());
   		LWCheckboxGroup selectGroup = new LWCheckboxGroup();
   		m_anoRadio      = new LWCheckbox("Anonymous:", true, selectGroup);
   		m_specifyRadio  = new LWCheckbox("Specify:", false, selectGroup);
   		GroupBoxContainer gb = new GroupBoxContainer(m_specifyRadio, userPanel);
    	m_subIdLabel    = new LWLabel("Subscriber ID:");
    	m_pwdLabel      = new LWLabel("Password:");
    	m_pwdTF         = new LWPasswordField(30);
		m_subIdTF  		= new LWTextField(30);

    	m_catLabel = new LWLabel("Subscriber category:");
    	m_catChoice	= new LWChoice();

    	add(userPanel, m_catLabel, 0, 0, 1, 1, GridBagConstraints.NONE,
    		GridBagConstraints.WEST, 0.0, 0.0, 5, 20, 0, 8, 0, 0);

    	add(userPanel, m_catChoice, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
    		GridBagConstraints.WEST, 1.0, 0.0, 5, 40, 0, 8, 0, 0);

    	add(userPanel, m_subIdLabel, 0, 1, 1, 1, GridBagConstraints.NONE,
    		GridBagConstraints.WEST, 0.0, 0.0, 10, 20, 0, 8, 0, 0);

    	add(userPanel, m_subIdTF, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL,
    		GridBagConstraints.WEST, 1.0, 0.0, 10, 0, 0, 8, 0, 0);


    	add(userPanel, m_pwdLabel, 0, 2, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.WEST,
    		0.0, 1.0, 5, 20, 5, 8, 0, 0);

    	add(userPanel, m_pwdTF, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL,
    		GridBagConstraints.WEST, 1.0, 1.0, 5, 0, 0, 8, 0, 0);

    	m_chgPwdBtn = new PushButton("Change Password...");
    	add(userPanel, m_chgPwdBtn, 1, 3, 1, 1, GridBagConstraints.NONE,
    		GridBagConstraints.EAST, 0.0, 0.0, 5, 0, 5, 8, 0, 0);

    	// grey out the text field
    	m_pwdTF.setEnabled(false);
		m_chgPwdBtn.setRightmost(true);
		m_chgPwdBtn.setLeftmost(true);

		add(m_anoRadio, 0, 7, 3, 1, GridBagConstraints.BOTH,
			GridBagConstraints.SOUTHWEST, 1.0, 0.0, 12, 23, 5, 8, 0, 0);
		add(gb, 0, 8, 3, 1, GridBagConstraints.BOTH,
			GridBagConstraints.SOUTHWEST, 1.0, 0.0, 0, 8, 8, 8, 0, 0);
   	}


	/**
	 * Depends on onCreatePage having created m_table and m_tableData; initTableData reads both.
	 */
	protected void initializePage()
    {
		initTableData();
    }

	protected void onCreatePage()
	{
		OiifdPropertySheet propSheet = null;
		// propSheet was set to null just above, so this branch runs on every call.
		if (propSheet == null)
        {
		    Component c = this;
		    // The loop does not stop at a match, so the outermost OiifdPropertySheet ancestor is
		    // the one kept.
		    while ((c = c.getParent()) != null)
            {
			    if (c instanceof OiifdPropertySheet) propSheet = (OiifdPropertySheet)c;
		    }
	    }

	    LWCheckboxGroup selectGroup = new LWCheckboxGroup();
	    LWCheckboxGroup catChoice = new LWCheckboxGroup();
	    LWCheckboxGroup fetchGroup = new LWCheckboxGroup();

	    // create the scrollable table and set up it's properties
	    ArrayOneDDataSource columnHeaders = getColumnHeaders();

		// Starts with zero rows and adds five empty ones, so the table shows five rows even with
		// fewer configurations; initTableData adds rows when there are more.
		m_tableData = new SortableTwoDDataSource(getColumnCount(), 0);
		m_tableData.addRows(0, 5);

		m_table = new OiifdScrollableTable(
						m_tableData,
						columnHeaders,
                        null, this);		//set up the grid
		Grid grid = m_table.getGrid();
		setupGrid(grid);

		m_deleteBtn = new PushButton("Delete");
    	m_okButton = new PushButton("OK");
    	m_cancelButton = new PushButton("Cancel");
		EwtContainer buttonPanel = new EwtContainer(new GridBagLayout());

		m_deleteBtn.setLeftmost(true);
		add(buttonPanel,   m_deleteBtn, 0, 0, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.CENTER, 1.0, 0.0, 5, 15, 0, 0, 0, 0);
	    add(new LWLabel("Available Servers:"), 0, 0, 1, 1,
	    	GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST,
			1.0, 0.0, 12, 8, 0, 8, 0, 0);


	    add(m_table, 0, 1, 4, 6, GridBagConstraints.BOTH,
	    	GridBagConstraints.NORTHWEST, 1.0, 1.0, 2, 8, 8, 8, 0, 0);

		m_deleteBtn.setRightmost(true);
		add(m_deleteBtn, 4, 1, 1, 1, GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST, 1.0, 1.0, 20, 5, 8, 5, 0, 0);

	    // Must run before addActionListeners, which registers listeners on the radios, the
	    // category choice and the change-password button created here.
	    addLoginPanel();

	    validate();
		addActionListeners();

	    // Starts the page in anonymous mode with the inputs disabled; with nothing selected yet,
	    // getSelSvrConfig returns null and the fields are left as created.
	    enableSpecify(false);

    	// fill the text fields
    	fillSubInfo();
	}

	// for overriding
	protected void addComponents() {}

	private void addActionListeners()
    {
		m_deleteBtn.addActionListener(this);
    	m_okButton.addActionListener(this);
    	m_cancelButton.addActionListener(this);
    	m_chgPwdBtn.addActionListener(this);
		m_specifyRadio.addItemListener(this);
		m_anoRadio.addItemListener(this);
		m_catChoice.addItemListener(this);
    }

	 /**
	  * Sources are matched with equals; the OK and Cancel buttons also reach this method but fall
	  * through with no action.
	  */
	 public void actionPerformed(ActionEvent e)
     {
    	if (e.getSource().equals(m_deleteBtn))
        {
			// delete the selected row
    	    onDelete();
    	}
    	else if (e.getSource().equals(m_chgPwdBtn))
        {
			// change the password
    	    onChgPwd();
    	}
    }
	/************************************************************************
	 * The following parts are for handling deletion of server
	 * configurations from the table
	 ************************************************************************/
	public boolean hasDeletion()
	{
		return m_bHasDeletion;
	}

    /**
     * Needs a selected row and its configuration, then asks for confirmation and goes on only when
     * the alert returns 1. Only the first selected row is removed and its configuration queued;
     * m_srcConfigs is untouched until validateControls. Example: configurations A, B and C fill
     * rows 0 to 2 of 5; deleting row 1 leaves 4 rows, and initTableData rewrites A and C into rows
     * 0 and 1 and selects row 0.
     */
    private void onDelete()
    {
		int[] sels = m_table.getGrid().getGridSelection().getSelectedRows();
    	if (sels == null || sels.length == 0)
        {
    		return;
    	}
    	OiigServerConfig svrConfig = getSelSvrConfig();
    	if (svrConfig == null)
        {
    		return;
    	}
    	// get the name so that it could be used for the message box
    	String msg = "Are you sure you want to delete " + svrConfig.getName() + "?";
    	int result = OiifmAlert.displayAlert("Warning", msg, OiifmAlert.ICON_CAUTION, 3, 4);
    	if (result != 1)
        {
    		return;
    	}

    	// removeSvrConfig will take care of updating the configuration objects
		// remove the first selected row
		m_tableData.removeRows(sels[0], 1);
		m_delSvrConfigs.addElement(svrConfig);
	    // set m_bHasDeletion to true for later check in updating
	    // the configuration objects.
		m_bHasDeletion = true;

		// refresh the table rather then refresh the current row
		initTableData();
		// refresh the Login panel
    	setupLoginPanel();
    }

    /**
     * Returns false when Specify mode lacks an ID or password, or when saving fails; otherwise
     * true. Only the configuration selected at this moment gets the field values, since selecting
     * another row refills the fields from that row.
     */
    public boolean validateControls()
    {
		boolean bUpdate			= false;
		boolean bIntSub			= true;
		OiigAuthDetails authDetails	= null;

		// initialize the flag with m_bhasDeletion;
		// in this way, the m_bHasDeletion will be
		// transferred to the property sheet while updating
		// the ServerConfig Objects
		bUpdate = m_bHasDeletion;

		String subID = m_subIdTF.getText().trim();
		String pwd   = m_pwdTF.getText().trim();
        String sSelCat	= m_catChoice.getSelectedItem();
        OiigServerConfig svrConfig	= getSelSvrConfig();

		bIntSub = sSelCat != null && sSelCat.equalsIgnoreCase(INTERNAL);
		if (svrConfig != null)
		{
			authDetails	= svrConfig.getAuthDets();

        	if (m_bSpecify)
            {
        		// if the subID or pwd are empty string, return false
        		if (pwd.equals("") || subID.equals(""))
                {
        			OiifmAlert.displayAlert("Warning",
        										"You have to sepcify the subscriber id and password",
        										OiifmAlert.ICON_STOP,
        										1,
        										1,
        										10);
        			if (subID.equals(""))
						m_subIdTF.requestFocus();
        			else
                        m_pwdTF.requestFocus();
					return false;
				}
                if (authDetails != null)
                {
                	// Switching from anonymous copies all three values and clears the anonymous
                	// flag.
                	if (authDetails.isAnonLogin())
                    {
                		// previously it is anonymous, now become non-anonymous
						authDetails.setUsername(subID);
						authDetails.setCategory(sSelCat);
						authDetails.setPassword(pwd);
						authDetails.setAnonLogin(false);
						svrConfig.setAuthDets(authDetails);
						bUpdate = true;
                    }
                	else if (!authDetails.isAnonLogin() &&
                    			(!authDetails.getUsername().equals(subID) ||
								 !authDetails.getCategory().equals(sSelCat) ||
								 !authDetails.getPassword().equals(pwd)))
                    {
                		// check if the entered values are different from
                  		// the values stored in the configuration objects
                  		// if yes, update the values
						authDetails.setUsername(subID);
						authDetails.setPassword(pwd);
						authDetails.setCategory(sSelCat);
						svrConfig.setAuthDets(authDetails);
						bUpdate = true;
                    }
				}
            }
        	else if (!m_bSpecify && authDetails != null)
            {
        		// if m_bSpecify is false, this means we got anonymous login
        		// ideally, we don't need to reset the category value
        		if (!authDetails.isAnonLogin())
                {
        			// previously it is not anonymous, now become anonymous
					authDetails.setAnonLogin(true);
					svrConfig.setAuthDets(authDetails);
					bUpdate = true;
				}
            }
		}

		if (bUpdate)
        {
        	((OiifdPubPS)getPropSheet()).setHasDeletion(m_bHasDeletion);

        	// remove the deleted server configuration
        	if (m_bHasDeletion)
            {
				// Queued deletions are applied to the source configs only here; the queue is then
				// cleared, but m_bHasDeletion stays true, so later calls still start with bUpdate
				// set and save again.
				for (int i = 0; i < m_delSvrConfigs.size(); i++)
				{
					m_srcConfigs.removeSvrConfig((OiigServerConfig)m_delSvrConfigs.elementAt(i));
				}
				m_delSvrConfigs.removeAllElements();
		    }
		    //update the config file
		    if (!updateConfigFile())
            {
		    	return false;
		    }
		}
		return true;
    }

	/**
	 * Item names are copied into an array before any removal, so removing by value does not shift
	 * the indexes the first loop reads.
	 */
	private void clearList()
    {
    	int len = 0;
    	String sItem = null;
    	String[] sItems	= null;

    	if (m_catChoice != null)
        {
    		len = m_catChoice.getItemCount();
    		sItems	= new String[len];
    		for (int i=0; i<len; i++)
            {
    			sItems[i] = m_catChoice.getItem(i);
    		}
    		for (int i=0; i<len; i++)
            {
    			m_catChoice.remove(sItems[i]);
    		}
    	}
    }

    /**
     * Any IOException from the save is reported in an alert and turned into false, which
     * validateControls returns.
     */
    private boolean updateConfigFile()
    {
	    String msg = null;
	    try
        {
    		m_srcConfigs.saveToFile();
    		return true;
	    } catch (IOException ioe)
        {
	    	msg = "Fail to update configuration file";
	    	OiifmAlert.displayAlert("Warning", msg, OiifmAlert.ICON_CAUTION, 1, 1);
	    	return false;
	    }
    }

    /**
     * Opens the change-password dialog on the selected configuration's auth details, parented to
     * the frame that contains this page; with no selection or no details nothing happens.
     */
    private void onChgPwd()
    {
    	OiigAuthDetails authDetails = null;
    	OiigServerConfig svrConfig = getSelSvrConfig();
    	if (svrConfig != null)
        {
    		authDetails = svrConfig.getAuthDets();
    		if (authDetails != null)
            {
    			// show the change password dialog
    			OiifdChgPwdDlg dlg = new OiifdChgPwdDlg(authDetails, WindowUtils.parentFrame(this));
    			dlg.setVisible(true);
    		}
    	}
    }
    /**
     * The following parts are for the table handling
     */
	protected void setupGrid(Grid grid)
    {
		ComplexAppearanceManager am = new ComplexAppearanceManager();
		grid.setAppearanceManager(am);
		grid.setColumnPainter(PUBLISHER_COL, m_textPainter);

    	m_table.setColumnWidth(PUBLISHER_COL, PUBLISHER_COL_WIDTH);
    	m_table.setColumnWidth(URL_COL, URL_COL_WIDTH);
    	m_table.setColumnWidth(SUB_ID_COL, SUB_ID_COL_WIDTH);
    	// null column
    	m_table.setColumnWidth(3, 1);

		for (int i = 1; i < m_totalColumns-1; i++)
        {
    		Appearance colApp = am.getColumnAppearance(i);
			colApp.setHorizontalJustify(1);
			colApp.setVerticalJustify(1);
			am.setColumnAppearance(i, colApp);
		}
		m_table.getTable().addRowSelectListener(this);
		// Setup the RowSelectObj
		SingleRowSelection rowSelObj = new SingleRowSelection();
		rowSelObj.setParent(grid);
		grid.setGridSelection(rowSelObj);
	}

	/**
	 * Sets both radio states explicitly so they always match bSpecify, then applies the same mode
	 * to the inputs.
	 */
	private void checkRadio(boolean bSpecify)
    {
		m_anoRadio.setState(!bSpecify);
	    m_specifyRadio.setState(bSpecify);
		enableSpecify(bSpecify);
	}

	/**
	 * Get selected rows in th table
	 * @return selected rows
	 */
	private int[] getSelections()
    {
		return m_table.getGrid().getGridSelection().getSelectedRows();
	}

	/**
	 * Rebuilds the category list from the supported categories, selects the stored category and
	 * fills the ID and password fields. With no selection or no auth details the fields are left
	 * unchanged; if getSupCategories returns null the list stays empty.
	 */
	private void fillSubInfo()
    {
		OiigAuthDetails authDetails = null;
		String[] sCats = null;
    	int len = 0;
    	int itemCnt = 0;
    	String[] sNewCats = null;

    	OiigServerConfig svrConfig = getSelSvrConfig();
    	if (svrConfig != null)
        {
    		authDetails = svrConfig.getAuthDets();
    		if (authDetails != null)
            {
    			if (m_catChoice.getItemCount() > 0)
                {
    				clearList();
    			}
    			sCats = getSupCategories(authDetails);
    			if (sCats != null)
                {
					len = sCats.length;
					for (int i=0; i<len; i++)
                    {
						m_catChoice.addItem(sCats[i]);
					}
					m_catChoice.select(authDetails.getCategory());
    			}

				m_subIdTF.setText(authDetails.getUsername());
				m_pwdTF.setText(authDetails.getPassword());
    		}
    	}
	}

	private String[] getSupCategories(OiigAuthDetails authDetails)
    {
    	int len = 0;
    	String[] sCats = null;
    	String[] sNewCats = null;

		sCats = authDetails.getSupCategories();
		return sCats;
	}


    /**
     * The source vector is copied before removeAll, so filtering the queued deletions does not
     * change m_srcConfigs. Rows are added when there are more configurations than rows but are
     * never removed here; for example 7 configurations in 5 rows adds 2. Every configuration must
     * have non-null auth details, and anonymous ones show "Anonymous" instead of a username. Row 0
     * is selected whenever at least one configuration remains.
     */
    private void initTableData()
    {
    	int len = 0;
    	OiigAuthDetails authDetails = null;
    	boolean bAnonymous = false;
        Vector svrConfigsV = new Vector();
        Grid grid = m_table.getGrid();

        svrConfigsV = m_srcConfigs.getSvrConfigs();

    	if (svrConfigsV != null)
        {
    		svrConfigsV = new Vector(svrConfigsV);
    		svrConfigsV.removeAll(m_delSvrConfigs);
    		len = svrConfigsV.size();
    		if (m_tableData.getRowCount() < len)
    		{
    			m_tableData.addRows(m_tableData.getRowCount(), len - m_tableData.getRowCount());
    		}
    		m_svrConfigs = new OiigServerConfig[len];
    		for (int i=0; i<len; i++)
            {
				m_svrConfigs[i] = (OiigServerConfig)svrConfigsV.elementAt(i);
    			m_tableData.setData(PUBLISHER_COL, i, m_svrConfigs[i].getName());
                m_tableData.setData(URL_COL, i, m_svrConfigs[i].getURL());
                authDetails =  m_svrConfigs[i].getAuthDets();
                bAnonymous = authDetails.isAnonLogin();
                m_tableData.setData(SUB_ID_COL, i, bAnonymous ? "Anonymous" : authDetails.getUsername());
    			m_tableData.setData(3, i, m_svrConfigs[i]);
    		}
    	}
        grid.setPreferredRowsOnScreen(5);
    	if (len > 0)
        {
			setSelectedRow(0);
        }
    }

	/**
	 * Reads the hidden column of the first selected row. The selection check runs first, so a null
	 * m_svrConfigs is not touched while nothing is selected; an empty snapshot also gives null.
	 */
	private OiigServerConfig getSelSvrConfig()
    {
    	OiigServerConfig svrConfig = null;
    	int[] sels = getSelections();
		if (sels == null || sels.length == 0 || m_svrConfigs.length == 0)
        {
			return svrConfig;
		}
		svrConfig = (OiigServerConfig)m_tableData.getData(3, sels[0]);
		return svrConfig;
	}

	/**
	 * A selected configuration with auth details sets the mode from its anonymous flag; with no
	 * selection the page returns to anonymous mode with the inputs disabled. A selected
	 * configuration with null auth details leaves the panel unchanged.
	 */
	private void setupLoginPanel()
    {
		OiigAuthDetails authDetails = null;
		OiigServerConfig svrConfig = getSelSvrConfig();
		if (svrConfig != null)
        {
			authDetails = svrConfig.getAuthDets();
			if (authDetails != null)
            {
    			checkRadio(m_bSpecify = !authDetails.isAnonLogin());
			}
		}
		else
        {
			// reset to the initial state, anonymous, and greyout all
			// other text fields
    		m_bSpecify = false;
    		checkRadio(false);
    	}
	}
}
