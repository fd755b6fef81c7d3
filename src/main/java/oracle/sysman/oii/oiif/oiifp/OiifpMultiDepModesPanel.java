/*
 * Wizard panel that shows the dependency-mode grid for the selected top-level components and
 * carries the user's choices back out. init builds a new data source from the session and a
 * SpreadTable over it, with a read-only name column and a choice-box column whose handler lets the
 * data source fill the items before the box opens. Callers read and write selections through
 * setTLDepModes and getTLDepModes, which pass through to the data source and do nothing or return
 * null before init has run. When the inner grid loses focus, refresh commits the pending
 * choice-box edit into the data source.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.grid.Cell;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.TextFieldInputHandler;
import oracle.ewt.lwAWT.LWChoice;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiif.oiifm.OiifmDynamicChoiceInputHandler;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Class responsible for Displaying install types and processing user input.
 */

public class OiifpMultiDepModesPanel
    extends OiifpWizPanel implements ItemListener, ActionListener, FocusListener
{
    private static final int INSETS = 5;
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 256;

    // Data items
    private OiicInstallSession m_instSession;

    /**
     * A grid to display the various install types.
     * **/
    private SpreadTable m_oGrid = null;

    private OiifpMultiDepModesDataSource m_dataSource;
    private OneDDataSource m_columnNames;
    // These map to the column constants of the data source for convenience of use
    // in all the methods here.
    private int COMPNAME = OiifpMultiDepModesDataSource.COMPNAME;
    private int DEPMODES = OiifpMultiDepModesDataSource.DEPMODES;
    /**
     * Column widths in pixels, indexed by the COMPNAME and DEPMODES constants; getColumnsWidth
     * returns this same array.
     */
    private int colexpSize[] = {250,120};

    /**
     * Choice-box editor for the dep mode column, created in init with the data source as its
     * select listener.
     */
    private OiifmDynamicChoiceInputHandler m_choiceHandler;

    /**
     * Constructor.
     **/
    public OiifpMultiDepModesPanel(OiicInstallSession instSession)
    {
        super("");
        m_instSession = instSession;
        dlgPanel.setLayout( new java.awt.BorderLayout());
    }

    // OiifpWizPanel interface methods
    public void init()
    {
        // Each call rebuilds the grid and a new data source from the session's current dep info,
        // so earlier selections are replaced; setTLDepModes has to be called after init to restore
        // them.
        setTitleLabel(OiixResourceBundle.getString("S_INSTALL_TYPE"));
        String prompt =
            OiixResourceBundle.getString("S_INSTALL_TYPES_PROMPT");
        MultiLineLabel m_promptLabel =
            new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);
        m_promptLabel.setPreferredAspectRatio(0.0f);

        // Clears the old contents and this panel's own focus registration, so repeated init calls
        // do not stack listeners on the panel.
        dlgPanel.removeAll();
        if (m_oGrid != null)
        {
            remove(m_oGrid);
        }
        removeFocusListener(this);

        m_columnNames = getColumnHeaderDataSource();
        m_dataSource = new OiifpMultiDepModesDataSource(m_instSession);
        m_oGrid = new SpreadTable(m_dataSource, m_columnNames, null);
        m_oGrid.setDefaultColumnWidth(80);
		
		// Focus listeners go on the table, its inner grid and the panel, but focusLost acts only
		// on events from the inner grid.
		m_oGrid.addFocusListener(this);
		this.addFocusListener(this);
        m_oGrid.setHorizontalSeparatorsVisible(false);
        m_oGrid.setVerticalSeparatorsVisible(false);

        Grid grid = m_oGrid.getGrid();
		grid.addFocusListener(this);
        m_oGrid.setColumnWidth(COMPNAME, colexpSize[COMPNAME]);
        m_oGrid.setColumnWidth(DEPMODES, colexpSize[DEPMODES]);

        grid.setDefaultInputHandler
            (TextFieldInputHandler.getCellInputHandler());
        // Component names cannot be edited; every other column defaults to a text field until
        // DEPMODES is given the choice handler below.
        grid.setColumnCellInputHandler(COMPNAME, NullInputHandler.getCellInputHandler());

        m_choiceHandler = new OiifmDynamicChoiceInputHandler();
        // Lets the data source fill the choice items for the clicked row before the box opens.
        m_choiceHandler.addSelectListener(m_dataSource);
        grid.setColumnCellInputHandler(DEPMODES,m_choiceHandler);

        dlgPanel.add(m_promptLabel, BorderLayout.NORTH);
        dlgPanel.add(m_oGrid, BorderLayout.CENTER);
        this.validate();
    }

    /**
     * Set the entries for the column headers.
     **/
    private OneDDataSource getColumnHeaderDataSource()
    {
        // Header labels sit at the same indices as the data source's columns.
        String[] items = new String[2];
        items[COMPNAME] = OiixResourceBundle.getString("S_INSTALL_TYPES_COL_COMPNAME");
        items[DEPMODES] = OiixResourceBundle.getString("S_INSTALL_TYPES_COL_DEPMODES");
        return new ArrayOneDDataSource(items);
    }
   
    /**
     * Looks up the staged inventory entry for the component and formats its size for the current
     * platform and the given mode as a disk-space string.
     */
    private String getModeSize(OiiiCompInstallID cid, String modeId)
    {
        OiiiStageInventory si =
            m_instSession.getSourceAccess().getStageInventory();
        OiiiCompInvEntry entry = si.getStageCompInvEntry(cid);
        Long s = 
            entry.getSize(new Integer(OiixPlatform.getCurrentPlatform()),
                      modeId);
        return OiixPathOps.getDiskSpaceString(s, 1);
    }

    // Infrastructure methods
    public void validate()
    {
        Component parent = getParent();
        if (parent != null)
            {
            }
        super.validate();
    }

    /**
     * Forwards to the data source; before init, or with a null array, nothing happens.
     */
    public void setTLDepModes(String[] oDepModes)
    {
        if ((oDepModes != null) && (m_dataSource != null))
        {
            m_dataSource.setTLDepModes(oDepModes);
        }
    }

    public String[] getTLDepModes()
    {
        if (m_dataSource != null)
        {
            return m_dataSource.getTLDepModes();
        }
        else
        {
            return null;
        }
    }

    public int getLastSelectedRow()
    {
        // Stays 0 before init has created the data source.
        int retVal = 0;

        if (m_dataSource != null)
        {
            retVal = m_dataSource.getLastSelectedRow();
        }

        return(retVal);
    }

    // ItemListener methods
    public void itemStateChanged(ItemEvent event)
    {
        event.getItem();
    }

    public int[] getColumnsWidth()
    {
        m_oGrid.getGrid();
        int row = 0;
        for (row=0; row < colexpSize.length; row++)
        {
        }
        return colexpSize; 
    }
    
	
    public void actionPerformed(ActionEvent evt) 
    {
    	
    }
    
    public void refresh()
    {

        // Does nothing before init has built the grid.
        if (m_oGrid == null)
        {
            return;
        }
        getColumnsWidth();

        /* commit the input */

        Grid grid = m_oGrid.getGrid();
        Cell cell = grid.getFocusCell();
        if (m_choiceHandler != null && cell != null)
        {
            // If the focused cell has a choice editor, its edit is committed and the selected
            // display name is written through setData, which maps it to an internal ID and
            // notifies listeners.
            LWChoice choice = (LWChoice)m_choiceHandler.getEditControl(grid,cell.column,cell.row);
            if (choice != null) 
            {
                m_choiceHandler.commitEdit(grid,cell.column,cell.row);
                m_dataSource.setData(cell.column,cell.row,choice.getSelectedItem());
            }

        }
        return;
    }

    public void focusGained(FocusEvent e)
    {
       return;
    }	

    public void focusLost(FocusEvent e)
    {
		// Only focus leaving the inner grid commits the pending edit; focus events from the table
		// or from the panel itself are ignored.
		if (e.getSource() == m_oGrid.getGrid())
		{
			refresh();
		}
        return;
    }	
}
