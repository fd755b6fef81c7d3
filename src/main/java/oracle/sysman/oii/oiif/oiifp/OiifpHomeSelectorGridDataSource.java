package oracle.sysman.oii.oiif.oiifp;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.event.ListenerManager;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiip.oiipg.OiipgEnvironment;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgOracleHomes;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Table model for the home selector grid: one row per Oracle home, with columns for the select
 * flag, the home name and the home location. Rows are ordered so that homes whose bin directory is
 * on PATH come first, in PATH order.
 */
class OiifpHomeSelectorGridDataSource implements TwoDDataSource
{

    private ListenerManager _manager;

    private int		    _columns;

    private int		    _rows;

    @SuppressWarnings("unused")
    private boolean	    _editable;

    // Column descriptions.
    @SuppressWarnings("hiding")
    private static final int  SELECT	       = 0;

    @SuppressWarnings("hiding")
    private static final int  HOMES	       = 1;

    @SuppressWarnings("hiding")
    private static final int  PATH	       = 2;

    // Member variables.
    private String[]	      m_saHomes;

    private String[]	      m_saHomePath;

    private Boolean[]	      m_baSelect;

    // Constants.
    private static int	      MAX_COLS	       = 3;

    private String		 m_sEnvPath	    = null;

    private static String	 PATH_SEP	    = System.getProperty("path.separator"); //either      
    // ":" or ";"

    private static String	 FILE_SEP	    = System.getProperty("file.separator"); //either      
    // "/" or "\"

    private static final String S_SELECTHOME_SCRIPT = "bin\\selecthome.bat";

    private static String	 S_LINE	       = null;

    private String		 m_sNewLine	    = "\r\n";

    private static String	 S_ORACLEHOME_COL_HEADER = "Oracle Home";

    private static String	 S_STATUS_COL_HEADER = "Status";

    private static String	 S_PATH		    = "PATH";

    private static String	 S_HOMESELECTOR_HEADING = "HOME SELECTION";

    private static String	 S_BIN_DIR	    = "bin";

    private OiiiInstallInventory m_inventory;

    public OiifpHomeSelectorGridDataSource(OiiiInstallInventory inv)
    {
	m_inventory = inv;
	setHomes();
    }// end of constructor

    String getSystemPath(boolean reload)
    {
	if (m_sEnvPath == null || reload)
	{
	    m_sEnvPath = OiipgEnvironment.getSystemEnvironment(S_PATH);
	}
	return m_sEnvPath;
    }

    /**
     * Rebuilds every row from the inventory, or from the registered Oracle homes when there is no
     * inventory. If that lookup throws, _rows keeps its old value and aPath stays null, so a
     * nonzero _rows would then fail further down.
     */
    void setHomes()
    {
	Object[] aPath = null;
	Object[] aHomes = null;
	if (m_inventory != null)
	{
	    Vector vHomeInfos = m_inventory
		    .getHomes(0);
	    int n = vHomeInfos.size();
	    Vector vPath = new Vector(n);
	    Vector vHomes = new Vector(n);
	    for (int i = 0; i < n; i++)
	    {
		OiiiOracleHomeInfo oInfo = (OiiiOracleHomeInfo) vHomeInfos
			.elementAt(i);
		int nOhIndex = oInfo.getIndex();
		Vector vCompIds = m_inventory.getTopLevelComps(nOhIndex);
		Vector vOneOffs;
		// A home is listed only if it has top-level components or one-off entries. The one-off
		// lookup runs only when there are no components.
		if (vCompIds.size() != 0
			|| (vOneOffs = m_inventory.getAllOneoffInvEntries(oInfo))
				.size() != 0)
		{
		    vPath.addElement(oInfo.getLocation());
		    vHomes.addElement(oInfo.getName());
		}
	    }
	    _rows = vPath.size();
	    aPath = new Object[_rows];
	    aHomes = new Object[_rows];
	    vPath.copyInto(aPath);
	    vHomes.copyInto(aHomes);
	}
	else
	{
	    try
	    {
		aPath = OiipgOracleHomes.getAllOracleHomes();
		aHomes = OiipgOracleHomes.getAllOracleHomeNames();
		_rows = aHomes.length;
	    }
	    catch (Exception e)
	    {

	    }

	}
	// Must agree with MAX_COLS, which swapRows uses to decide how many columns to move.
	_columns = 3; // select checkbox, oracle homes and path
	m_saHomePath = new String[_rows];
	m_saHomes = new String[_rows];
	m_baSelect = new Boolean[_rows];

	// get path and create table
	int[] order = new int[_rows]; // selected order
	int index = 0; // selected order index

	// put selected oracle homes on top of grid in the order they appear in
	// %PATH%
	StringTokenizer st = new StringTokenizer(getSystemPath(false), PATH_SEP);
	OiipgFileSystem fileSys = new OiipgFileSystem();

	// match tokens to oracle home path
	while (st.hasMoreTokens())
	{ // in PATH
	    String sCurPath = st.nextToken();
	    for (int i = 0; i < _rows; i++)
	    { // in Oh
		if (fileSys.areLocsSame(aPath[i].toString() + FILE_SEP
			+ S_BIN_DIR, sCurPath))
		{
		    // make sure this is not a duplicate path
		    boolean found = false;
		    // A home whose bin directory appears twice on PATH gets only one row. The first
		    // occurrence fixes its position.
		    for (int j = 0; j < index; j++)
		    {
			if (order[j] == i + 1)
			    found = true;
		    }

		    if (!found)
		    { // it's not duplicate
			// Because order[] starts as all zeros, stored values are shifted by one so that home 0
			// can be told apart from an empty slot.
			order[index] = i + 1; // i+1 so it never sets to 0
			setData(SELECT, index, new Boolean(true)); // check
			// select
			setData(HOMES, index, aHomes[i].toString());
			setData(PATH, index, aPath[i].toString());
			index++;
		    } // end of if

		} // end if

	    } // end for

	} // end while

	// put the rest of the (not selected) oracle homes not on %PATH% to grid
	int index1 = index;
	for (int i = 0; i < _rows; i++)
	{
	    boolean found = false;
	    for (int j = 0; j < index; j++)
	    {
		if (order[j] == i + 1)
		{
		    found = true;
		    break;
		}
	    }

	    if (!found)
	    {
		setData(SELECT, index1, new Boolean(false));
		setData(HOMES, index1, aHomes[i].toString());
		setData(PATH, index1, aPath[i].toString());
		index1++;
	    } // end if
	} // end for
    } // end setHomes

    // ------------------------------------------------------------------------
    // Public TwoDDataSource methods.
    // ------------------------------------------------------------------------
    /**
     * Returns the number of columns in this data source.
     */
    @Override
    public int getColumnCount()
    {
	return _columns;
    } // getColumnCount

    /**
     * Returns the number of rows in this data source.
     */
    @Override
    public int getRowCount()
    {
	return _rows;
    } // getRowCount

    /**
     * Returns the value to be displayed/edited for a given position.
     * 
     * @param columnIndex
     *            column
     * @param rowIndex
     *            row
     * @return Object - value to be displayed
     */
    @Override
    public Object getData(int columnIndex, int rowIndex)
    {
	// Return the appropriate string.
	Object retVal = null;

	switch (columnIndex)
	{
	case SELECT:
	    retVal = m_baSelect[rowIndex];
	    break;

	case HOMES:
	    retVal = m_saHomes[rowIndex].toString();
	    break;

	case PATH:
	    retVal = m_saHomePath[rowIndex].toString();
	    break;
	}
	return retVal;
    } // getData

    /**
     * Sets edited value.
     */
    public void setData(int columnIndex, int rowIndex, Object data)
    {

	switch (columnIndex)
	{
	case SELECT:
	    if (data instanceof Boolean)
		m_baSelect[rowIndex] = (Boolean) data;
	    break;

	case HOMES:
	    m_saHomes[rowIndex] = data.toString();
	    break;

	case PATH:
	    m_saHomePath[rowIndex] = data.toString();
	    break;
	}

	_invalidateCell(columnIndex, rowIndex);
    } // setData

    // ------------------------------------------------------------------------
    // Public listener methods.
    // ------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    /**
     * addDataSourceListener
     * 
     * @param listener
     *            Input parameter
     */
    public void addDataSourceListener(TwoDDataSourceListener listener)
    {
	if (_manager == null)
	    _manager = new ListenerManager();

	_manager.addListener(listener);
    } // addDataSourceListener

    // -------------------------------------------------------------------------
    /**
     * removeDataSourceListener
     * 
     * @param listener
     *            Input parameter
     */
    public void removeDataSourceListener(TwoDDataSourceListener listener)
    {
	if (_manager != null)
	    _manager.removeListener(listener);
    } // removeDataSourceListener

    // ------------------------------------------------------------------------
    // Public two row Listeners
    // ------------------------------------------------------------------------

    public void moveRowUp(int rowIndex)
    {
	try
	{
	    swapRows(rowIndex - 1, rowIndex);
	    if (_manager != null)
		sendTwoRowInvalidateEvent(rowIndex - 1); // must invalidate 2
	    // rows
	}
	catch (Exception e)
	{

	}
    }

    /**
     * Moving the last row down goes out of range and is ignored, in the same way as moving row 0
     * up.
     */
    public void moveRowDown(int rowIndex)
    {
	try
	{
	    swapRows(rowIndex, rowIndex + 1);
	    if (_manager != null)
		sendTwoRowInvalidateEvent(rowIndex);

	}

	catch (Exception e)
	{

	}
    }

    /**
     * Swaps the rows one column at a time through getData and setData, so each swapped cell also
     * raises its own cell event.
     */
    void swapRows(int row1, int row2)
    {
	for (int col = 0; col < MAX_COLS; col++)
	{
	    Object temp = getData(col, row1);
	    setData(col, row1, getData(col, row2));
	    setData(col, row2, temp);
	}
    }

    private void sendTwoRowInvalidateEvent(int startRow)
    {
	// Get listeners.
	Enumeration e = _manager.getListeners();
	if (e == null)
	    return;

	// Create TwoDDataSourceEvent
	TwoDDataSourceEvent event = new TwoDDataSourceEvent(this,
		2006, 0,
		getColumnCount(), startRow, 2);

	// Fire an event to all listeners.
	while (e.hasMoreElements())
	{
	    TwoDDataSourceListener listener = (TwoDDataSourceListener) e
		    .nextElement();
	    listener.invalidateRows(event);
	}

    } // sendTwoRowInvalidateEvent

    /**
     * Creates the listener manager on demand, so it is never null after the first setData call.
     */
    private void _invalidateCell(int column, int row)
    {
	if (_manager == null)
	    _manager = new ListenerManager();
	// Get listeners.
	Enumeration e = _manager.getListeners();
	if (e == null)
	    return;

	// Create event.
	TwoDDataSourceEvent event = new TwoDDataSourceEvent(this,
		2007, column, 1,
		row, 1);

	// Fire an event to all listeners.
	while (e.hasMoreElements())
	{
	    TwoDDataSourceListener listener = (TwoDDataSourceListener) e
		    .nextElement();
	    listener.invalidateCells(event);
	}

    } // _invalidateCell

    /**
     * Returns the script of the first checked row, which after setHomes is the highest one on
     * PATH. If no row is checked it returns an empty string.
     */
    String getScriptLoc()
    {
	String sScriptLoc = "";

	for (int i = 0; i < _rows; i++)
	{
	    if (m_baSelect[i].equals(Boolean.TRUE))
	    {
		sScriptLoc = OiixPathOps.concatPath(m_saHomePath[i],
			S_SELECTHOME_SCRIPT);
		break;
	    } // end if
	}

	return sScriptLoc;
    } // end getScriptLoc

    /**
     * Builds the new PATH from the checked homes' bin directories in grid order, followed by the
     * current PATH with every known Oracle home bin directory removed. For example, with homes A
     * and B both checked and PATH "A\bin;X", the result is "A\bin;B\bin;X".
     */
    String getPathToSet()
    {
	StringBuffer sNewPath = new StringBuffer();

	boolean bPrependPathSep = false;
	for (int i = 0; i < _rows; i++)
	{
	    if (m_baSelect[i].equals(Boolean.TRUE))
	    {
		if (bPrependPathSep)
		    sNewPath.append(PATH_SEP);
		else
		    bPrependPathSep = true;

		sNewPath.append(m_saHomePath[i] + FILE_SEP + S_BIN_DIR);
	    } // end if
	}// end for

	String allHomes[] = null;
	try
	{
	    // If this lookup fails, allHomes stays null and the loop below throws
	    // NullPointerException.
	    allHomes = OiipgOracleHomes.getAllOracleHomes();
	}
	catch (OiilNativeException e1)
	{
	    e1.printStackTrace();
	}

	String asPathTkns[] = OiixFunctionOps.explodeString(
		getSystemPath(false), PATH_SEP);
	OiipgFileSystem fs = new OiipgFileSystem();
	for (int i = 0; i < asPathTkns.length; i++)
	{
	    boolean bRemoveFromPath = false;
	    for (int j = 0; (!bRemoveFromPath && j < allHomes.length); j++)
	    {
		if (fs.areLocsSame(
			allHomes[j] + FILE_SEP + S_BIN_DIR, asPathTkns[i]))
		    bRemoveFromPath = true;
	    } // end for

	    if (!bRemoveFromPath)
	    {
		if (bPrependPathSep)
		    sNewPath.append(PATH_SEP);
		else
		    bPrependPathSep = true;

		sNewPath.append(asPathTkns[i]);
	    } // end if
	} // end for

	return sNewPath.toString();
    } // end getPathToSet

    @SuppressWarnings("unused")
    private String truncateFromPath(String path, String sHome)
    {
	int index = -1;
	String sHomePath = sHome + FILE_SEP + S_BIN_DIR + PATH_SEP;
	String retPath = path;
	while ((index = retPath.indexOf(sHomePath)) != -1)
	{
	    retPath = retPath.substring(0, index)
		    + retPath.substring(index + sHomePath.length());
	}

	return retPath;
    } // end truncateFromPath

    /**
     * The report uses CRLF line endings, and PATH is reloaded from the environment here rather
     * than taken from the cache.
     */
    public void saveAs(PrintWriter writer)
    {

	StringBuffer sText = new StringBuffer();

	// Heading
	sText.append(getLine());
	sText.append(S_HOMESELECTOR_HEADING);
	sText.append(m_sNewLine);
	sText.append(getLine());

	// Central Inventory Location
	sText.append((OiixResourceBundle.getString(
		"S_CENTRAL_INV_LABEL", new String[] { getCentralInv() })));
	sText.append(m_sNewLine);
	sText.append(getLine());

	int homeWidth = getOracleHomeColumnWidth();

	// Column Headers
	sText.append(getStringToSize(S_ORACLEHOME_COL_HEADER, homeWidth));

	sText.append(S_STATUS_COL_HEADER);
	sText.append(m_sNewLine);
	sText.append(getLine());

	// Data in Table.
	for (int i = 0; i < _rows; i++)
	{
	    // Home name, padded to column width.
	    sText.append(getStringToSize(m_saHomes[i], homeWidth));

	    // Selection status.
	    sText.append((m_baSelect[i].equals(Boolean.TRUE)) ? "Selected"
		    : "Not Selected");
	    sText.append(m_sNewLine);
	} // end for

	// Display line.
	sText.append(m_sNewLine);
	sText.append(getLine());

	// %PATH% Variable
	sText.append(S_PATH + " = " + getSystemPath(true));
	sText.append(m_sNewLine);
	sText.append(getLine());

	// Write the data.
	writer.write(sText.toString());
    } // end saveAs

    /**
     * Pads with spaces to exactly width characters, or cuts the name off if it is longer than
     * width.
     */
    String getStringToSize(String sHome, int width)
    {

	// initialize char array
	char[] cHome = new char[width];
	int i = 0;
	int homeNameLength = sHome.length();
	while (i < width)
	{
	    if (i < homeNameLength)
		cHome[i] = sHome.charAt(i);
	    else
		cHome[i] = ' ';
	    i++;
	}

	return new String(cHome);

    } // end getStringToSize

    /**
     * The width is the longest home name, or the header if longer, plus 4 spaces. For "Oracle
     * Home" (11 characters) the width is at least 15.
     */
    private int getOracleHomeColumnWidth()
    {
	// Get width of longest Oracle Home.
	int colWidth = S_ORACLEHOME_COL_HEADER.length() + 4;
	for (int i = 0; i < _rows; i++)
	{
	    if (m_saHomes[i].length() + 4 > colWidth)
	    {
		colWidth = m_saHomes[i].length() + 4;
	    } // end if
	}// end for

	return colWidth;
    }

    /**
     * Caches the 80-dash rule in a static field, so the first instance's line ending is used by
     * all later instances.
     */
    private String getLine()
    {
	if (S_LINE == null)
	{
	    StringBuffer line = new StringBuffer(80);
	    for (int i = 0; i < 80; i++)
	    {
		line.append("-");
	    }
	    line.append(m_sNewLine);

	    S_LINE = line.toString();
	}
	return S_LINE;

    } // End of getLine()

    /**
     * Returns null if the location file cannot be read.
     */
    static String getCentralInv()
    {
	String sInvLoc = null;

	try
	{
	    new OiipgPropertyLoader();
	    sInvLoc = OiipgPropertyLoader.getLocationFileLoc();
	}
	catch (IOException e)
	{
	    sInvLoc = null;
	}

	return sInvLoc;
    }

} // end class OiifpHomeSelectorGridDataSource
