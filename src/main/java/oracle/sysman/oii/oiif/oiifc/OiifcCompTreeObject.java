package oracle.sysman.oii.oiif.oiifc;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepBaseObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepCompObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepEngCmpListener;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepPatchObject;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Binds one dependency-engine object to one tree row. It listens for state changes and holds the
 * enabled and user-determined flags for that row.
 */
public class OiifcCompTreeObject implements OiiodIDepEngCmpListener
{
	/**
	 * The parent OiifcCompTree
	 */
	private OiifcCompTree m_cmpTree;
	
	/**
	 * The row with which this object is associated to (with the SpreadGird)
	 */
	private int m_row;
	
	//Should it appear highlighted or not
	private boolean m_userDetermined;
	
	/*
	 * Indicates if the box next to it be enabled/disabled
	 * and the display strings in the second column
	 */
	protected boolean m_enabled;

	/**
	 * Flag to mark whether the patch node should be enabled or not
	 */
	protected boolean m_patchEnabled;

	// The interface object for this view
	private OiiodIDepBaseObject m_iObject;

	/*
	 *  The data used for painting this row; created once and reused.
	 */
	private Vector m_vPaintData;

	// A flag for if selecting this object
	private boolean m_selectionChanging;
	
	/**
	 * Constructor
	 * @param cmpTree
	 * @param row
	 * @param iObject
	 */
	public OiifcCompTreeObject(OiifcCompTree cmpTree, int row, OiiodIDepBaseObject iObject)
	{
		m_cmpTree = cmpTree;
		m_row = row;
		m_iObject = iObject;
		m_patchEnabled = true;

		m_userDetermined = true;
		// This can still yield false for components that are not selectable or have install status
		// 3.
		setEnabled(true);

		m_vPaintData = new Vector();
		m_selectionChanging = false;
	}
	
	/**
	 * Returns the InterFacce object
	 */
	 // we will need this to set us as a listener on each object
	public OiiodIDepBaseObject getInterfaceObject()
	{
		return(m_iObject);
	}
	
	/**
	 * Returns the userDetermined boolean
	 */
	public boolean isUserDetermined()
	{
		return(m_userDetermined);
	}
	
	/**
	 * Returns the enabled boolean
	 */
	public boolean isEnabled()
	{
		return(m_enabled);
	}

	/** 
	*	Returns whether a patch should be enabled
	*	i.e. all its children are enabled or not
	*   Default value is true
	*/
	public boolean isPatchEnabled()
	{
		return(m_patchEnabled);
	}

	/**
	 * Returns the row
	 */
	public int getRow()
	{
		// The row is looked up in the data source each time rather than taken from m_row, so it
		// stays correct after rows shift.
		OiifcCTTwoDDataSource ds = m_cmpTree.getDataSource();
		return(ds.getRow(this));
	}

	/**
	 * Sets the userDetermined boolean
	 */
	public void setUserDetermined(boolean userDet)
	{
		m_userDetermined = userDet;
	}

	/**
	 * Called when a check box is clicked on;
	 * if we are newly selected we tell grid that we are selecting/deselecting
	 * 
	 * @param newlySelected  the check box has been clicked on
	 */
	public void setSelected(boolean newlySelected)
	{
		// The flag is set before select or deselect, so a stateChanged callback during the call
		// sees the change as user-driven. setEnabled also returns true while the flag is set.
		m_selectionChanging = true;
		OiiodIDepBaseObject iObj = getInterfaceObject();

		// if there is a interface object
		if (iObj instanceof OiiodIDepCompObject)
		{
			// default the success flag
			boolean succeeded = false;

			// if the object is now selected
			if (newlySelected)
				// attempt to select the object
				succeeded = ((OiiodIDepCompObject)iObj).select(m_cmpTree);

			// else
			else
				// attempt to deselect the object
				succeeded = ((OiiodIDepCompObject)iObj).deselect(m_cmpTree);

			// if we didn't succeed
			if (succeeded == false)
				// flag we are not selecting this object
				m_selectionChanging = false;
		}

		// re-enable this object after the selection change
		setEnabled(true);

		// repaint this guy..
		repaint();
	}

	/**
	 * changes the PatchLevel of this object on the OiiodIDepEngine
	 * @param selectedVersion (version)
	 */
	public void selectPatchLevel(OiiiVersion selectedVersion)
	{
		OiiodIDepBaseObject iObject = getInterfaceObject();
		// instanceof already excludes null.
		if(iObject != null && iObject instanceof OiiodIDepPatchObject)
		{
			OiiodIDepPatchObject oPatch = (OiiodIDepPatchObject)iObject;
			oPatch.selectPatchLevel(m_cmpTree, selectedVersion);
		}
	}

	/**
	 * Determines if the status string and check box is displayed
	 * enabled versus disabled. If you are already installed and your 
	 * parent is not selected then we don't give you an option. Also 
	 * if you are an app that has no options.. just get out of the way
	 * Also patches will be set to non-enabled if none of their children
	 * are enabled.
	 * returns the new enable state
	 */
	public boolean setEnabled(boolean enabled)
	{		
		OiiodIDepBaseObject iObject = getInterfaceObject();
		if(iObject instanceof OiiodIDepPatchObject)
		{
			OiiodIDepPatchObject pObject = (OiiodIDepPatchObject)iObject;
			int installStatus = pObject.getInstallStatus();

			if(installStatus == 3)
				m_patchEnabled = false;

			else if(OiifcCTUtils.allowChildrenEnabled(this)) 
				m_patchEnabled = enabled;

			else 
				m_patchEnabled = false;
			
			// A selectable patch with status 5 is forced enabled whatever the argument was. The
			// component checks below still apply, because patch objects are also component
			// objects.
			if ((pObject.isSelectable() == true) &&
				(pObject.getInstallStatus() == 5))
				enabled = true;
		}
		if(iObject instanceof OiiodIDepCompObject)
		{
			OiiodIDepCompObject cObject = (OiiodIDepCompObject)iObject;
			if(!cObject.isSelectable())
				enabled = false;
			//Anything that is already installed shud _always_ be disabled !!
			else if(cObject.getInstallStatus() == 3)
				enabled = false;
		}

		// While a selection change is in progress, this overrides every rule above.
		if(m_selectionChanging)
			enabled = true;

		m_enabled = enabled;
		return(m_enabled);
	}

	/**
	 * Returns a Vector to be used for painting this row to 
	 * the Grid
	 */
	public Vector getPaintDataVector()
	{
		// The paint vector is recreated if it was cleared.
		if(m_vPaintData == null)
			m_vPaintData = new Vector();

		return(m_vPaintData);
	}

	public boolean areAllSubCmpsSelected()
	{
		OiifcCTTwoDDataSource ds = m_cmpTree.getDataSource();

		int nRow = getRow();
		int nSize = ds.getDescendantCount(nRow);

		// Rows that are not components are skipped, but their descendants are still checked. A row
		// with no descendants returns true.
		for(int i=nRow+1;i<=nRow+nSize;i++)
		{
			OiifcCompTreeObject ctobj = OiifcCTUtils.getExpandedCTObjectFromHGrid(m_cmpTree.getGrid(), 0,i);
			OiiodIDepBaseObject iObject = ctobj.getInterfaceObject();
			if(iObject instanceof OiiodIDepCompObject)
			{
				OiiodIDepCompObject cObject = (OiiodIDepCompObject)iObject;

				if(!cObject.isSelected())
					return false;
				if(!ctobj.areAllSubCmpsSelected())
					return(false);
			}
		}

		return true;
	}

	
	/**
	 * Called when the state of the interface object changes
	 */
	public void stateChanged(int stateID)
	{
		// the selection has changed
		if((stateID & 1) != 0)
		{
			// The change counts as user-determined only when it started from setSelected on this
			// object.
			setUserDetermined(m_selectionChanging);

			OiiodIDepBaseObject iObject = getInterfaceObject();
			if(iObject instanceof OiiodIDepCompObject)
			{
				OiiodIDepCompObject cObject = (OiiodIDepCompObject)iObject;

				// The subtree is enabled when this component is selected or has install status 5.
				boolean bEnable = cObject.isSelected() == true ||
								  cObject.getInstallStatus() == 5;
				m_cmpTree.enableSubtree(getRow(), bEnable);

				m_cmpTree.repaint();
			} 
			// The flag is cleared whether or not the object is a component.
			m_selectionChanging = false;
		}

		// state flag 2 is set
		if ((stateID & 2) != 0)
		{
			//Enable/disable according to whether the component is selected
			OiiodIDepBaseObject iObj = getInterfaceObject();
			if(iObj instanceof OiiodIDepCompObject)
				setEnabled(((OiiodIDepCompObject)iObj).isSelected());
		}
		
		repaint();
	}


	/**
	 * repaints this current object..
	 * 
	 */
	public void repaint()
	{
		OiifcCTTwoDDataSource ds = m_cmpTree.getDataSource();
		
		//Begin painting from current guy going up...
		int nRow = getRow();
		ds.invalidateVisibleRow(nRow);
		// Invalidation walks up through the ancestors. It stops at the first row that is not
		// visible, or when the row becomes -1.
		while(ds.isRowVisible(nRow) && nRow != -1)
		{
			nRow = ds.getParentRow(nRow);
			ds.invalidateVisibleRow(nRow);
		}
	}
	
	public String toString()
	{
		
		return m_iObject.toString();
		
	}
	
	public String getCompStatusDisplayString()
	{
		String sStatus = null;
		//Based on the installStatus determine what is displayed..
		if(m_iObject instanceof OiiodIDepPatchObject)
			sStatus = getPatchISDisplayStr((OiiodIDepPatchObject)m_iObject);
		
		else if(m_iObject instanceof OiiodIDepCompObject)
			sStatus = getCompISDisplayStr((OiiodIDepCompObject)m_iObject);
		
		else if(m_iObject instanceof OiiodIDepBaseObject)
			sStatus = "";

		return(sStatus);
	}

	private String getPatchISDisplayStr(OiiodIDepCompObject obj)
	{
		int statusID = obj.getInstallStatus();
		String str = "";

		switch (statusID)
		{
			// For statuses 0 and 1, the new-install text appears only once the patch is selected.
			// Otherwise the installed version is shown.
			case 0:
			case 1:

				// if select was pushed
				if(obj.isSelected() == true)
					str = OiixResourceBundle.getString("S_CTPATCH_NEW_INST");
				else
					str = getVersionInstalledStr(obj, true);
				break;
			case 3:
			case 5:
				str = getVersionInstalledStr(obj, true);
				break;
			case 2:
				str = OiixResourceBundle.getString("S_CTPATCH_REINST");
				break;
			case 6:
				str = OiixResourceBundle.getString("S_CTPATCH_NOT_INST");
				break;
			// Unknown statuses show an empty string, as does status 4 in both methods.
			default:
				break;
		}

		return(str);
	}
	


	private String getCompISDisplayStr(OiiodIDepCompObject obj)
	{
		int statusID = obj.getInstallStatus();
		String str ="";

		switch (statusID)
		{
		case 0:
			str = OiixResourceBundle.getString("S_CTCMP_NEW_INST");
			break;
		case 1:
			str = OiixResourceBundle.getString("S_CTCMP_UPGRADE");
			break;
		case 2:
			str = OiixResourceBundle.getString("S_CTCMP_REINST");
			break;
		case 3:
		case 5:
			str = getVersionInstalledStr(obj, false);
			break;
		case 6:
			str = OiixResourceBundle.getString("S_CTCMP_NOT_INST");
			break;
		}

		return(str);
	}

	private String getVersionInstalledStr(OiiodIDepCompObject obj, boolean isPatch)
	{	
		String str = "";

		OiiiVersion version = obj.getInstalledVersion();
		// Without an installed version, the text falls back to the plain "already installed"
		// string, with no version in it.
		if(version != null)
		{
			String[] arr = new String[1];
			arr[0] = version.toString();
			
			if(isPatch)
				str = OiixResourceBundle.getString("S_CTPATCH_VERSION_INST");
			else
				str = OiixResourceBundle.getString("S_CTCMP_VERSION_INST");
			
			// The cast passes the array itself as the format arguments, so {0} becomes the version
			// string.
			str = MessageFormat.format(str, (Object[])arr);
		}
		else
		{
			if(isPatch)
				str = OiixResourceBundle.getString("S_CTPATCH_ALREADY_INST");
			else
				str = OiixResourceBundle.getString("S_CTCMP_ALREADY_INST");
		}		

		return(str);
	}

}
