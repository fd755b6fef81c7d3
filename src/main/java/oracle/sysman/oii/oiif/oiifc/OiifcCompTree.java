package oracle.sysman.oii.oiif.oiifc;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.Vector;

import oracle.ewt.dataSource.ArrayOneDDataSource;
import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.ComplexAppearanceManager;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.GridSelection;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.SingleRowSelection;
import oracle.ewt.grid.hGrid.HDataObject;
import oracle.ewt.header.NullItemSelection;
import oracle.ewt.painter.Painter;
import oracle.ewt.table.SpreadTable;
import oracle.ewt.util.WindowUtils;
import oracle.sysman.oii.oiif.oiifm.OiifmDetailsAlert;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepBaseObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngErrListener;
import oracle.sysman.oii.oiio.oiiod.OiiodPatchesNode;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Two-column tree table over the dependency engine's selectors. Column 0 shows the component and
 * column 1 its install status. It also receives the engine's error and warning callbacks and shows
 * them as alerts.
 */
public class OiifcCompTree extends SpreadTable  implements OiiodIDepEngErrListener
{
	private static int NUM_COLS = 2;
	private static int S_CMP_COL_WIDTH = 395;
	private static int S_INSTALL_STATUS_COL_WIDTH = 120;
	
	//TheDependency Engine to which we'll hook up stuff
	private OiiodDepEngine m_depEngine;
	
	private boolean m_bShowAll = false;
	
	//Table constructor
	public OiifcCompTree(OiiodDepEngine depEngine)
	{
		// By default only visible selectors and visible children are listed.
		this(depEngine, false);
	}
	
	public OiifcCompTree(OiiodDepEngine depEngine, boolean bShowAll)
	{
		m_depEngine = depEngine;
		m_bShowAll = bShowAll;

		//Setup the dataSources
		OiifcCTTwoDDataSource ds = new OiifcCTTwoDDataSource(NUM_COLS, 0);
		String[] colHeaders = { OiixResourceBundle.getString("S_CT_CMP_HEADER"),
								OiixResourceBundle.getString("S_CT_IS_HEADER") };
		ArrayOneDDataSource colDS = new ArrayOneDDataSource(colHeaders);

		Grid grid = getGrid();

		ds.setTreeObject(this);

		setDataSources(ds, colDS, null);
		// This must run after setDataSources. addChildrenToTree reads the data source back from
		// the grid through getDataSource, which would return null before this point.
		initDataSource(ds);
		
		//No selection allowed in headers
		getColumnHeader().setHeaderSelection(NullItemSelection.getHeaderSelection());
		
		//Set font
		setFont(new Font(OiixResourceBundle.getFont(), Font.PLAIN, 11));
			
		//Setup column widths
		setDefaultColumnWidth(S_INSTALL_STATUS_COL_WIDTH);
		// The default width covers the status column; column 0 is then widened to 395.
		setColumnWidth(0, S_CMP_COL_WIDTH);

		//Turn on horizontal dividers
		setHorizontalSeparatorsVisible(true);
		
		//Single row selection
		grid.setGridSelection(new SingleRowSelection());

		//Painters
		Vector proxies = OiifcCTUtils.createCTProxies(grid);
		// The proxies vector holds the painter at index 0 and the input handler at index 1, both
		// for the component column.
		grid.setColumnPainter(0, (Painter)proxies.elementAt(0));
		grid.setColumnCellInputHandler(0, (CellInputHandler)proxies.elementAt(1));
		grid.setColumnPainter(1, new OiifcCTGridDisablingPainter(new OiifcCTInstallStatusPainter()));
		// The status column never takes input.
		grid.setColumnCellInputHandler(1, NullInputHandler.getCellInputHandler());

		// set us up for tooltips
		grid.setToolTipValue(OiifcCTToolTipClient.getToolTipClient());

		// set color of the installstatus column to it's disabled state
		ComplexAppearanceManager appManager = new ComplexAppearanceManager();
		grid.setAppearanceManager(appManager);
		// The status column is drawn black on light gray so it looks disabled.
		Appearance appearance = appManager.getColumnAppearance(1);
		appearance.setForeground(Color.black);
		appearance.setBackground(Color.lightGray);
		appManager.setColumnAppearance(1, appearance);
	}
	
	/**
	 * returns oiifcCTTwoDDataSource, or null if the grid holds another data source
	 */ 
	public OiifcCTTwoDDataSource getDataSource()
	{
		TwoDDataSource data = getGrid().getDataSource();
		// Callers such as hasItems and enableSubtree assume the grid holds this type and use the
		// result without checking it.
		if(data instanceof OiifcCTTwoDDataSource)
			return (OiifcCTTwoDDataSource)data;
		else
			return null;
	}
	
	/**
	 * initializes the datasource
	 */	
	protected void initDataSource(OiifcCTTwoDDataSource ds)
	{
		if(ds == null)
			return;
		/*
		 * At the very top-level we dont need to check if the children
		 * can be enabled or not since we're adding series of top-level
		 * runnable selectors first into the root..however for the rest
		 * of the them we should check if the selectors children can be 
		 * enabled and set accordingly within the method addChildrenToTree
		 */
		addChildrenToTree(-1,null,true,0);
	}
	
	public boolean hasItems()
	{
		return getDataSource().getRowCount() > 0;
	}
	
	/* If the parent of this object is selected then enable all... 
	   Else if the parnet is disabled then disable all
	 * */
	public void enableSubtree(int row, boolean enable)
	{
		OiifcCTTwoDDataSource ds = getDataSource();
		// A row's descendants occupy the rows right after it, so the loop visits rows row+1
		// through row+descendants.
		int descendants = ds.getDescendantCount(row);
		
		//enable all
		for(int i=1;i<=descendants;i++)
		{
			OiifcCompTreeObject ctobj = OiifcCTUtils.getExpandedCTObjectFromHGrid(getGrid(), 0,row+i);

			ctobj.getInterfaceObject();
			ctobj.setEnabled(enable);
 
			//If it or the parent is a non-selectable node then 
			//Enabling it doesnt make sense
			if(!(OiifcCTUtils.allowChildrenEnabled(ctobj)) && enable)
			{
				int subcmpDesCount = ds.getDescendantCount(row+i);
				i = i + subcmpDesCount; 
			}
			ctobj.repaint();
		}
	}

	public Vector getChildren(int parentRow, OiiodIDepBaseObject iParent, boolean enableChildren)
	{
		Vector children = null;
		// A parentRow of -1 marks the root. A root call with a non-null iParent falls through to
		// the parent's own children.
		boolean childrenAreRoot = (parentRow == -1);
		
		//The parnet must be null if it is the root
		if(childrenAreRoot && iParent == null)
			if(m_bShowAll == false)
				children = m_depEngine.getVisibleTopLevelSelectors();
			else
				children = m_depEngine.getTopLevelSelectors();

		else
		{
			if(m_bShowAll == false)
				children = iParent.getVisibleChildren();
			else
				children = iParent.getAllChildren();
		}

		return children;
	}

	/**
	 * Function to add sub components to your parent component
	 * 
	 */
	public void addChildrenToTree(int parentRow, OiiodIDepBaseObject iParent, boolean enableChildren, int nIter)
	{
		// nIter starts at 0, so only calls with nIter 0, 1 and 2 add rows. At most three levels
		// below the root are built.
		if (nIter > 2)
			return;

		OiifcCTTwoDDataSource ds = getDataSource();
		boolean childrenAreRoot = parentRow == -1;
		
		Vector children = getChildren(parentRow, iParent, enableChildren);
		if(children == null)
			return;
		
		/* Check here if it is time to add the children OR no:
		 * rows that already exist under the parent are reused.
		 */
		
		boolean bAddNew = true;
		//If I have children and we wanna check before creating..
		if(parentRow != -1 && ds.getDescendantCount(parentRow) > 0)
			bAddNew = false;
		
		int numChildren = children.size();
		if(bAddNew)
		{
			if(childrenAreRoot)
				ds.addRootRows(0,numChildren);
			else
				ds.addChildrenRows(parentRow,numChildren);
		}
		
		//Recursively add the children to the tree
		int newRowIndex = parentRow + 1;
		for(int i=0; i <numChildren;i++)
		{
			OiiodIDepBaseObject iObj = (OiiodIDepBaseObject) children.elementAt(i);
			
			boolean enableGC = enableChildren;
			OiifcCompTreeObject child = null;

			if(bAddNew)
			{
				child = new OiifcCompTreeObject(this, newRowIndex, iObj);
				child.setEnabled(enableChildren);
				iObj.addUIListener(child);

				//Set the Object in both the columns
				for(int col=0;col<NUM_COLS;col++)
					ds.setExpandedData(col,newRowIndex, child);
				
				// Whether grandchildren start enabled depends on this child.
				enableGC = OiifcCTUtils.allowChildrenEnabled(child);
	
				if (iObj instanceof OiiodPatchesNode)
				{
					OiiodPatchesNode opn = (OiiodPatchesNode)iObj;
					opn.getPatchNode(opn.getSelectedPatchLevel());
				}
				
			}
			else
			{

				Object data = ds.getExpandedData(0,newRowIndex);
				if(data instanceof HDataObject)
				{
					HDataObject dataObj = (HDataObject)data;
					data = dataObj.getData();
					if(data instanceof OiifcCompTreeObject)
						child = (OiifcCompTreeObject)data;
				}
				
				// A row that holds no tree object is skipped.
				if(child == null)
					continue;

				enableGC = OiifcCTUtils.allowChildrenEnabled(child);
			}

			// Recursion happens before the index advances, so the descendant count below includes
			// the rows just added.
			addChildrenToTree(newRowIndex, iObj, enableGC, nIter+1);
			
			if(iObj.isExpandedByDefault())
				ds.expandExpandedRow(newRowIndex);

			// For example, a child at row 4 with 2 descendants puts the next sibling at row 7.
			newRowIndex += (ds.getDescendantCount(newRowIndex) + 1);
		}
	}
	
	/**
	 * Returns the component InstallationID of the currently highlighted component 
	 */
	public OiiiCompInstallID getHilightedCompID()
	{
		// get the grid and selection
		Grid grid = getGrid();
		GridSelection selection = grid.getGridSelection();
		if (selection != null)
		{
			// get the row of the currently selected item
			int [] selectedRows	= selection.getSelectedRows();
			// Only the first selected row is used, since the grid uses single-row selection.
			if ((selectedRows != null) && (selectedRows.length > 0))
			{
				// get the OiiodIDepBaseObject that represents the current selection
				OiiodIDepBaseObject obj =
					OiifcCTUtils.getIObjectFromHGrid(grid, 0, selectedRows[0]);

				// if we processed the current selection
				if (obj != null)
					// return the component ID of the item selected
					return(obj.getCompInstallID());
			}
		}

		return(null);
	}
	
	
	public void processError(String errmsg, Vector oDetails)
	{
		Frame f = WindowUtils.parentFrame(this);
		String sTitle = OiixResourceBundle.getString("S_ERROR");

		OiifmDetailsAlert.displayError(f, sTitle, errmsg, oDetails);
	}
	
	/**
	 * Shows a caution alert and returns 0 when it was answered with 1, else 1
	 */
	
	public int processWarning(String errmsg,Vector oDetails) 
	{
		String sTitle = OiixResourceBundle.getString("S_CAUTION");
		Frame f = WindowUtils.parentFrame(this);
		int nResult = OiifmDetailsAlert.displayAlert(f, 1, sTitle, errmsg, oDetails);

		// The alert's answer is inverted: an answer of 1 returns 0, and anything else returns 1.
		if (nResult == 1)
			nResult = 0;
		else
			nResult = 1;

		return nResult;
	}
	
	/**
	 * SpreadTable builds its grid through this method, so the table uses an OiifcCTHGrid.
	 */
	protected Grid createGrid(TwoDDataSource ds)
	{
		return new OiifcCTHGrid(ds);
	}	
	
}
