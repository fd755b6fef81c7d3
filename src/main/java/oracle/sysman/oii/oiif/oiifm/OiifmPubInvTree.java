/*
 * Tree view of the published inventory that holds the state its set data sources read: the
 * available-software catalog, the flag that hides components already in the target home, and a
 * list of selected component IDs. Set data sources copy the catalog reference from the tree when
 * they are built, so init should set it before nodes are created. Mouse motion over a component
 * node's label stores the text that the tool-tip manager then fetches through getToolTipSite.
 * refreshCompID walks expanded nodes to find the parent that shows a given component and reloads
 * that parent's subtree.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.popup.MLLabelToolTip;
import oracle.ewt.popup.ToolTipClient;
import oracle.ewt.popup.ToolTipManager;
import oracle.ewt.popup.ToolTipSite;
import oracle.sysman.oii.oiif.oiift.OiiftDataDrivenTree;
import oracle.sysman.oii.oiif.oiift.OiiftTreeDataSource;
import oracle.sysman.oii.oiig.OiigAvailSoftware;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifmPubInvTree extends OiiftDataDrivenTree implements ToolTipClient
{

	/**
	 * Width in pixels of the check box at the left of a component node; the pointer must be more
	 * than this far past the node's x for a tooltip.
	 */
	private static int CHECKBOX_WIDTH             = 12;
	/**
	 * Holds Long IDs, toggled by updateSelCompIDs.
	 */
	private Vector m_viCompIDs                    = new Vector();
	private OiigAvailSoftware m_availSoftware     = null;
	/**
	 * Set on each mouse move and read by getToolTipSite; null means no tooltip.
	 */
	private String m_sToolTip;
	// If TRUE, dont show the components
	// which are already in the target home.
	private boolean m_bHideExistProds             = false;

	public OiifmPubInvTree()
	{
		
		ToolTipManager toopTipMgr = ToolTipManager.getToolTipManager();
		// The tree registers itself as both the component and its own tooltip client.
		toopTipMgr.registerComponent(this,this);		
	}

	public void init( OiigAvailSoftware availSW )
	{
		setAvailSoftware( availSW );
		setPreferredItemsOnScreen( 10 );
		setBackground( Color.white );
		
		setFont( new Font( OiixResourceBundle.getFont(), Font.PLAIN, 12 ) );
	}

	public boolean isHideExistProds()
	{
		return m_bHideExistProds;
	}

	/**
	 * Existing rows are not refreshed here; set data sources apply the flag each time they count
	 * or look up rows.
	 */
	public void setHideExistProds( boolean bHideExistProds )
	{
		  m_bHideExistProds = bHideExistProds;
	}

  // ===== Implementation of ToolTipClient =====
  public ToolTipSite getToolTipSite(Component over, int x, int y) {
    // The tooltip is anchored to a 2x2 rectangle at the pointer.
    if (m_sToolTip != null) 
      return new ToolTipSite(m_sToolTip,
				  new Rectangle(x, y, 2, 2),
				  null,
				  MLLabelToolTip.getToolTip());
	else
      return null;
  }

   protected void processMouseMotionEvent(MouseEvent e)
   {
	  Point p = convertOuterToCanvas(e.getX(), e.getY());
	  DTreeItem item = getItemAt( p.x, p.y );
	  if ( (item != null) &&
		   (item instanceof OiifmPubInvCompNode) &&
		   (e.getX() - CHECKBOX_WIDTH > item.getX()) ) {
		  m_sToolTip = ((OiifmPubInvCompNode)item).getToolTipText();
	  }
	  else {
		  m_sToolTip = null;
	  }
	  // The superclass call keeps the tree's normal motion handling.
	  super.processMouseMotionEvent(e);
  }

	public final OiigAvailSoftware getAvailSoftware()
	{
		return m_availSoftware;
	}

	/**
	 * This method finds the given compID in the list of selected comps. If
	 * found, it removes it from the list, else it adds the given compID to
	 * the list.
	 */
	public void updateSelCompIDs( int compID )
	{
		// A linear search toggles membership, so calling this twice with 5 leaves the list as it
		// was.
		Enumeration eCompIDs =  m_viCompIDs.elements();
		Long id;
		int i = 0;
		while ( eCompIDs.hasMoreElements() ) {
			Object obj = eCompIDs.nextElement();
			id = (Long)obj;
			if ( id.longValue() == compID ) {
				m_viCompIDs.removeElement( obj );
				return;
			}
		}
		m_viCompIDs.addElement( new Long( compID ) );
	} // updateSelCompIDs()

	private void setAvailSoftware(OiigAvailSoftware availSW)
	{
		m_availSoftware = availSW;
	}

	public void refreshCompID(DTreeItem parent, int compID)
	{
		// Only expanded nodes are searched; collapsed subtrees are skipped.
		if (parent != null && parent.isExpanded()) {

			boolean bRefreshed = false;
			int num = parent.getItemCount();
			// An expanded node with no children is collapsed.
			if (num == 0) {	
					parent.setExpanded( false );
			}
			else {
				for (int i = 0; i < num; i++) {
					DTreeItem child = parent.getItem(i);
					// Non-component children are searched recursively until a match is found. Once
					// a match is found, the loop visits no more of its siblings and the whole
					// subtree of the matching parent is refreshed.
					if ((child instanceof OiifmPubInvCompNode) && !bRefreshed) {
						if( ( ( OiifmPubInvCompNode ) child ).getCompID() == compID ) {
							refreshDecendantsOfItem( parent );
							bRefreshed = true;
						}
					}
					else {
						if (!bRefreshed) {
							refreshCompID( child, compID );
						}
					}
				}
			}
		}
	}

	/**
	 * Refreshes this node first, then recurses into its children as they stand after the refresh.
	 */
	private void refreshDecendantsOfItem(DTreeItem parent)
	{
		refreshChildrenOfItem( parent );
		if (parent.isExpanded()) {
			int num = parent.getItemCount();
			for (int i = 0; i < num; i++) {
				DTreeItem child = parent.getItem( i );
				refreshDecendantsOfItem( child );
			}
		}
	}

	private void refreshChildrenOfItem(DTreeItem parent)
	{
		if (parent.isExpanded()) {
			// Only deferring parents whose data source is an OiiftTreeDataSource can be reloaded.
			if (!(parent instanceof DTreeDeferringParent)) {
				return;
			}
			OneDDataSource ds = ( ( DTreeDeferringParent )parent).getDataSource();
			if( ds instanceof OiiftTreeDataSource ) {
				( (OiiftTreeDataSource )ds ).refreshData();
				// The node is set expanded again after refreshData, leaving it open over the
				// reloaded data.
				parent.setExpanded( true );
			}
		}
	}

	public final Enumeration getAllSelCompIDs()
	{
		// The enumeration walks the tree's own vector, not a copy.
		return m_viCompIDs.elements();
	}

}
