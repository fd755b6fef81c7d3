/*
 * Turns the install session's selected top-level components into a two-column grid model: the
 * component's display name and its chosen dependency mode. The constructor copies each component's
 * dep modes into parallel arrays of internal IDs and display names, and picks a starting selection
 * for each row. Edits arrive through setData as display names and are stored as internal IDs,
 * while setTLDepModes and getTLDepModes exchange the IDs with callers. selectionGained fills the
 * grid's choice box for a row and records that row, and listeners added through
 * addDataSourceListener are told when a cell is set.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.ewt.grid.ChoiceInputHandler;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiif.oiifm.OiifmChoiceSelectListener;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisDepInfo;
import oracle.sysman.oii.oiis.OiisDepMode;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * This class provides the DataSource for the install type panel
 * It is a wrapper interface to provide the data required
 */

public class OiifpMultiDepModesDataSource
    implements TwoDDataSource, OiifmChoiceSelectListener
{
    /**
     * Created on the first addDataSourceListener call and null until then; setData skips
     * notification while it is null.
     */
    private ListenerManager m_manager;
    private int m_columns, m_rows;
    static final int COMPNAME = 0;
    static final int DEPMODES = 1;

    private OiicInstallSession m_instSession;
    private OiiiCompInstallID[] m_compIDs;
    private OiisDepInfo[] m_depInfos;
    /**
     * Number of dep modes in each row, 0 for type-4 rows; every loop over m_depModeIDs is bounded
     * by it, so the null ID arrays of type-4 rows are never read.
     */
    private int m_numDepModes[];
    private String[][] m_depModeIDs;
    // The names of dep modes for displaying on the GUI
    private String[][] m_depModeNames;
    /**
     * Selected dep mode for each row, held as an internal ID (compared ignoring case), not a
     * display name.
     */
    private String[] m_depModeIDSels;
    /**
     * Row last passed to selectionGained; starts at 0.
     */
    private int m_selRow;

    public OiifpMultiDepModesDataSource(OiicInstallSession instSession)
    {
        m_instSession = instSession;

        m_compIDs = m_instSession.getSelTopLevelCompIDs();
        m_rows = m_compIDs.length;
        System.out.println("In DataSource constructor : #comps : " + m_rows);

        m_columns = 2;

        // iterate through the components and populate the dep mode arrays and 
        // the selected dep mode ids array

        m_depInfos = new OiisDepInfo[m_rows];
        m_depModeIDs = new String[m_rows][];
        m_depModeNames = new String[m_rows][];
        m_depModeIDSels = new String[m_rows];
        m_numDepModes = new int[m_rows];
                        
        for (int i=0; i<m_rows; i++)
        {
            // components of type 4 have no dep modes to choose from
            if (m_compIDs[i].getCompType() == 4)
            {
                // Type-4 rows get a fixed selection and a single not-applicable display name but
                // no ID array, so m_depModeIDs[i] and m_depInfos[i] stay null.
                m_numDepModes[i] = 0;
                m_depModeIDSels[i] = "Custom";
                m_depModeNames[i] = new String[1];
                m_depModeNames[i][0] = OiixResourceBundle.getString("S_INSTALL_TYPE_NA");
                continue;
            }

            OiisCompInstallation ci =
                m_instSession.getCompInstall(m_compIDs[i]);
            // get the dep info of the comp
            m_depInfos[i] = ci.getDepInfo();        
            Vector depModes = m_depInfos[i].getDeps().getDepModes();

            // Starts from the mode the component's dep info currently holds; the loop below checks
            // it against the available IDs.
            m_depModeIDSels[i] = m_depInfos[i].getDepModeName();
            m_numDepModes[i] = depModes.size();
            m_depModeIDs[i] = new String[m_numDepModes[i]];
            m_depModeNames[i] = new String[m_numDepModes[i]];

            boolean foundDepID = false;
            // get the inst types for the components and fill in the above arrays
            for (int j=0; j < m_numDepModes[i]; j++)
            {
                OiisDepMode depMode = 
                    (OiisDepMode)depModes.elementAt(j);
                m_depModeIDs[i][j] = depMode.getInternalName();
                m_depModeNames[i][j] = depMode.getName();
                if (m_depModeIDs[i][j].equalsIgnoreCase(m_depModeIDSels[i]))
                {
                    foundDepID = true;
                }
            }

            // If the stored name matches no ID, the first mode is used instead; for example, IDs
            // {"Typical","Custom"} with a stored "Minimal" select "Typical".
            if (!foundDepID)
            {
                m_depModeIDSels[i] = m_depModeIDs[i][0];
            }
        }

        m_selRow = 0;
    }

    /**
     * Applies caller-supplied selections by row position, skipping null entries, names that match
     * none of the row's IDs, and entries beyond the row count. The caller's string is stored as
     * given, so "typical" against the ID "Typical" stays lower case; later lookups still work
     * because they ignore case. Type-4 rows have zero modes and are never changed.
     */
    public void setTLDepModes(String[] nModes)
    {
        if (nModes == null)
        {
            return;
        }
        int numModes = Math.min(nModes.length, m_rows); 

        for (int i=0; i<numModes; i++)
        {
            if (nModes[i] != null)
            {
                String setMode = nModes[i];
                for (int j=0; j<m_numDepModes[i]; j++)
                {
                    if (m_depModeIDs[i][j].equalsIgnoreCase(setMode))
                    {
                        m_depModeIDSels[i] = setMode;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the field array itself, one ID per row in component order.
     */
    public String[] getTLDepModes()
    {
        return m_depModeIDSels;
    }

    public int getColumnCount(){
        return m_columns;
    }

    public int getRowCount(){
        return m_rows;
    }

    /**
     * Column 0 gives the component's display name from the session. Column 1 maps the selected ID
     * back to its display name, or gives the not-applicable text for type-4 rows. The result is
     * null if the selected ID matches none of the row's IDs.
     */
    public Object getData(int columnIndex, int rowIndex)
    {
        // Only the upper bounds are checked here.
        if (columnIndex >= getColumnCount() || rowIndex >= getRowCount())
        {
            throw new IllegalArgumentException();
        }

        Object data = null;
        switch (columnIndex) {
        case COMPNAME:
            data = m_instSession.getStgCompDisplayName(m_compIDs[rowIndex]);
            break;
        case DEPMODES:
            if (m_compIDs[rowIndex].getCompType() == 4)
            {
                data = m_depModeNames[rowIndex][0];
                break;
            }
            for (int j=0; j < m_numDepModes[rowIndex]; j++)
            {
                if (m_depModeIDs[rowIndex][j].equalsIgnoreCase(m_depModeIDSels[rowIndex]))
                {
                    data = m_depModeNames[rowIndex][j];
                    break;
                }
            }
            break;
        }
        return data;
    }

    /**
     * This method will be called before the choice handler choice box
     * is popped up for the selected cell. It could be used to add choice
     * items dynamically 
     */
    public void selectionGained(ChoiceInputHandler oHandler, int rowIndex,
                                  int columnIndex)
    {
        if (columnIndex >= getColumnCount() || rowIndex >= getRowCount())
        {
            throw new IllegalArgumentException();
        }

        switch (columnIndex) {
        case DEPMODES:
            // The choice box lists display names; setData later maps the picked name back to its
            // ID.
            oHandler.setItems(m_depModeNames[rowIndex]);
            break;
        }
        // Recorded for every column, not just the dep mode column.
        m_selRow = rowIndex;
    }

    public int getLastSelectedRow()
    {
        return m_selRow;
    }

    /**
     * Receives the display name chosen in the grid and stores the matching internal ID. Names are
     * compared case-sensitively; non-String data, unknown names, type-4 rows and the
     * component-name column leave the selection unchanged.
     */
    public void setData(int columnIndex, int rowIndex, Object data)
    {
        switch (columnIndex) {
        // Only dep modes can be set
        case DEPMODES:
            if (m_compIDs[rowIndex].getCompType() != 4)
            {
                if (data instanceof String)
                {
                    for (int j=0; j< m_numDepModes[rowIndex]; j++)
                    {
                        if(m_depModeNames[rowIndex][j].equals(data))
                        {
                            m_depModeIDSels[rowIndex] = m_depModeIDs[rowIndex][j]; 
                            break;
                        }
                    }
                }
            }
            break;
        }

        // Listeners are told about the cell even when the selection did not change.
        if (m_manager != null)
            invalidateCell(columnIndex, rowIndex);
    }

     public void addDataSourceListener(TwoDDataSourceListener listener)
    {
        if (m_manager == null)
        {
            m_manager = new ListenerManager();
        }
        m_manager.addListener(listener);
    }

    public void removeDataSourceListener(TwoDDataSourceListener listener)
    {
        if (m_manager != null)
        {
            m_manager.removeListener(listener);
        }
    }

    /**
     * Sends one event covering exactly the single cell at (column, row) to every registered
     * listener.
     */
    private void invalidateCell(int column, int row)
    {
       Enumeration e = m_manager.getListeners();
        if (e == null) return;

        TwoDDataSourceEvent event =
            new TwoDDataSourceEvent(this,
                                    2007,
                                    column,                        /* column start */
                                    1,                             /* column size */
                                    row,                           /* row start */
                                    1);

        while (e.hasMoreElements())
        {
            TwoDDataSourceListener listener =
                (TwoDDataSourceListener) e.nextElement();
            listener.invalidateCells(event);
        }
    }

}
