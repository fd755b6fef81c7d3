package oracle.sysman.oii.oiif.oiifp;

import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import oracle.ewt.dTree.DTreeExpansionListener;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeItemEvent;
import oracle.ewt.dTree.DTreeSelectionEvent;
import oracle.ewt.dTree.DTreeSimpleParent;
import oracle.ewt.dTree.DTreeSimpleRoot;
import oracle.sysman.oii.oiif.oiifm.OiifmCheckListener;
import oracle.sysman.oii.oiif.oiifm.OiifmCheckTreeItem;
import oracle.sysman.oii.oiif.oiifm.OiifmImage;
import oracle.sysman.oii.oiif.oiifm.OiifmInfo;
import oracle.sysman.oii.oiif.oiifm.OiifmTree;
import oracle.sysman.oii.oiif.oiifm.OiifmTreeItem;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

/**
 * Check tree of inventory contents. It records which check items are set for removal and reports
 * selection and expansion to the contents tab, when one is set.
 */
public class OiifpInventoryTree extends OiifmTree implements OiifmCheckListener, 
        DTreeExpansionListener
{
  private static final int NUM_STATES = 4;

  private Image[] m_images = null;

  
  private ArrayList m_alItemsToRemove = null;

  private transient OiifpContentsTabPanel m_contentsTab = null;

  /**
   * Creates the tree, loads the state icons and listens for
   * expansion of its items.
   */
  public OiifpInventoryTree()
  {
    super();

    m_alItemsToRemove = new ArrayList();
  
    // Always true here, since the field starts null. The four icons are loaded on every
    // construction.
    if (m_images == null) 
    {
      m_images = new Image[NUM_STATES];

      // create the images, using values from properties file
      OiifmImage imgBundle = new OiifmImage(this,"Oiir");

      m_images[0] = imgBundle.getImage("2300");
      m_images[1] = imgBundle.getImage("2301");
      m_images[2] = imgBundle.getImage("2302");
      m_images[3] = imgBundle.getImage("2303");
    }
    
    setBackground(Color.white);
    addExpansionListener(this);
  }

  /**
   * Toggles the selection of the item that is currently
   * selected in the tree.
   */
  public void toggleSelection() 
  {
    DTreeItem selected = getHilightedItem();
    if (selected != null && selected instanceof OiifmCheckTreeItem) 
    {
      OiifmCheckTreeItem item =
              (OiifmCheckTreeItem)selected;
      // Only states 0 and 1 toggle into each other. Any other state is left unchanged.
      switch (item.getState()) 
      {
        case 0:
          setCheckItemState(item, 1);
          break;
        case 1:
          setCheckItemState(item, 0);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Get the array of images for the tree states.
   */
  public Image[] getStateIcons()
  {
    return m_images;
  }

  /**
   * clean the tree of all nodes that don't
   * have any content node children.
   */
  public void cleanupTree()
  {
    DTreeSimpleRoot root = (DTreeSimpleRoot)getSimpleRoot();

    if (null != root)
    {
      int i = 0;
      // The index advances only when nothing was removed, because a removal shifts the next
      // sibling into the same index.
      while (i < root.getItemCount())
      {
        // for each top-level node in the tree, we want
        // to retrieve it's children (which in the
        // case of the existing architecture is really
        // only one child)
        DTreeSimpleParent child = (DTreeSimpleParent)root.getItem(i);

        if (null != child)
        {
          int j = 0;
          while (j < child.getItemCount())
          {
            // dataID on the child nodes is actually a node
            // of the top-level nodes children.  (i.e. Oracle Home)
            OiifmTreeItem oHomeNode = (OiifmTreeItem)child.getItem(j);
            // A null item does not advance j, so reaching this branch would repeat the same index
            // forever.
            if (null == oHomeNode)
              continue;

            // expansion id is actually the data stored
            Object oNodeData = oHomeNode.getID();

            // if this node isn't an OH node, then it's something we
            // don't want to clean an unset nodes on
            // this is essentially a precondition check
            if (!(oNodeData instanceof OiiiOracleHomeInfo))
              break;

            if (0 == oHomeNode.getItemCount())
            {
              // this node is empty
              // remove it, the next node moves into its index
              child.removeItems(oHomeNode.getIndex(), 1);
              continue;
            }

            j++;
          }

          // is the child now empty
          if (0 == child.getItemCount())
          {
            // this child is empty
            // remove it, the next child moves into its index
            root.removeItems(child.getIndex(), 1);
          }
          else
            i++;
        }
      }
    }
  }

  /**
   * Sets a given item to a given state.
   *
   * @param item The item to check
   * @param state SET/UNSET/CLEARED
   */
  public void setCheckItemState(OiifmCheckTreeItem item, int state) 
  {
    setCheckItemState(null, item, state);
  }

  private void setCheckItemState(OiifmTreeItem oTopItem, OiifmCheckTreeItem oFindItem, int state)
  {
    // there are easier ways to do this, but this code does minimal
    // synchronization with the tree.
    DTreeSimpleParent curRoot = ( (null != oTopItem) ? oTopItem : (DTreeSimpleParent) getSimpleRoot() );

    // I could cache this, but it is more error-prone
    int v_iCurRootSize = ( (null != curRoot) ? curRoot.getItemCount() : 0);
    for (int i=0; i<v_iCurRootSize; i++) 
    {
      OiifmTreeItem curItem =
              ((OiifmTreeItem)curRoot.getItem(i));
      if (curItem instanceof OiifmCheckTreeItem) 
      {
        // check item equality in case we move the item
        // in the future
        Object targetID = oFindItem.getID();

        // Matching is by ID equality rather than identity. Every item with an equal ID is updated,
        // not just the first one.
        if (curItem.getID().equals(targetID))
        {
          // The removal list is updated before the item shows its new state.
          onCheckStateChanging((OiifmCheckTreeItem)curItem, state);
          ((OiifmCheckTreeItem)curItem).setState(state);
        }
      }
      
      // recurse into this node
      this.setCheckItemState(curItem, oFindItem, state);
      
    }

  }

  public List getItemsToRemove() {
  	// This is the live list, not a copy, so callers see and can change the tree's own state.
  	return m_alItemsToRemove;
  }
 
  public boolean onCheckStateChanging(OiifmCheckTreeItem item, int state) 
  {
    // State 0 removes the item from the pending list. Any other state adds it once.
    if (state == 0) 
    {
      m_alItemsToRemove.remove(item);
    }
    else 
    {
      if (!m_alItemsToRemove.contains(item)) 
      {
        m_alItemsToRemove.add(item);
      }
    }
   
    if (m_contentsTab != null) 
    {
      // The Remove control is enabled exactly when at least one item is pending.
      m_contentsTab.setRemoveEnabled(m_alItemsToRemove.size() > 0);
    }

    return true;

  }
  
  // override so we can clear the selected items.
  public void removeAll() 
  {
    // The pending list is cleared first so it never refers to items that are no longer in the
    // tree.
    m_alItemsToRemove.clear();
    super.removeAll();
  }

  /**
   * @param tab Set the contents tab for the object
   */
  public void setInvDlg(OiifpContentsTabPanel tab) 
  {
    m_contentsTab = tab;
  }

  
  /**
   * Selection event processing method. 
   *
   * This is overridden by the user to receive those events.
   * Be sure to call the parent's process method
   * @param evt Selection event
   */
  protected void processSelectionEvent(DTreeSelectionEvent evt) 
  {
    super.processSelectionEvent(evt);

    // This cast assumes the highlighted item is a DTreeSimpleParent; any other item type throws
    // ClassCastException.
    DTreeSimpleParent selectedItem = (DTreeSimpleParent)getHilightedItem();

    if (selectedItem != null
        && selectedItem instanceof OiifmTreeItem
        && m_contentsTab != null)
    {
      Object id = ((OiifmTreeItem)selectedItem).getID();

      // A component entry shows its details and enables Details. Other entries disable Details and
      // show an OiifmInfo that is blank unless it is a home.
      if (id instanceof OiiiCompIdOhPair) 
      {
        m_contentsTab.setCompInfoDisplay((OiiiCompIdOhPair)id);
        m_contentsTab.setCurrentSelectedComponent((OiiiCompIdOhPair)id);
        m_contentsTab.setCurrentComponentIsHome(false);
        m_contentsTab.enableDetailsButton(true);
      }
      else 
      {
        // info to display; only filled in for an Oracle Home
        OiifmInfo info = new OiifmInfo();

        if (id instanceof OiiiOracleHomeInfo) 
        {
          info.loc = ((OiiiOracleHomeInfo)id).getLocation();
          m_contentsTab.setCurrentComponentIsHome(true);
          // When a home is selected, the current component is cleared so a stale component is not
          // used.
          m_contentsTab.setCurrentSelectedComponent(null);
          m_contentsTab.enableDetailsButton(false);
        } 
        else 
        {
          m_contentsTab.enableDetailsButton(false);
        }
        m_contentsTab.setInfo(info);
      }
    }
  }

  public OiifmTreeItem findRootWithLabel(String sLabel)
  {
    DTreeSimpleRoot root = (DTreeSimpleRoot) getSimpleRoot();

    OiifmTreeItem v_retOiifmTreeItem = null;

    // I could cache this, but it is more error-prone
    int v_iRootSize = ( (null != root) ? root.getItemCount() : 0);

    // for each root in the tree, we want to return the topmost
    // node in the root that is a match for the label
    for (int i=0; i<v_iRootSize; i++)
    {
      OiifmTreeItem currRoot = ((OiifmTreeItem)root.getItem(i));

      // Only direct children of the root are compared, and the first label match wins.
      if (currRoot.getLabel().equals(sLabel))
      {
        v_retOiifmTreeItem = currRoot;
        break;
      }
    }

    return v_retOiifmTreeItem;
  }

  public OiifmTreeItem findChildWithLabel(OiifmTreeItem oParent, String sLabel)
  {
    // for this case, we want to take all the children nodes, and test
    // the child nodes until we get a match on the label string
    // NOTE THAT THIS DOESN'T RECURSE THE WHOLE SUB TREE
    OiifmTreeItem v_retOiifmTreeItem = null;
    
    // A null parent gives a count of 0, so the result is null. Only direct children are searched.
    int nItemCount = ((null != oParent) ? oParent.getItemCount() : 0);

    // for each child in oParent, we want to test the label
    for (int i=0; i<nItemCount; i++)
    {
      OiifmTreeItem oChildNode = ((OiifmTreeItem)oParent.getItem(i));

      if (oChildNode.getLabel().equals(sLabel))
      {
        v_retOiifmTreeItem = oChildNode;
        break;
      }
    }

    return v_retOiifmTreeItem;
  }

  /**
   * Cleanup and kill any references that may be held to
   * internal objects.
   */
  public void dispose()
  {
    super.dispose();

    // References are cleared after the superclass has disposed, so later callbacks see no tab and
    // skip their work.
    m_contentsTab = null;
    m_images = null;
  }

  public void dTreeItemCollapsed(DTreeItemEvent evt) 
  {

  }

  public void dTreeItemCollapsing(DTreeItemEvent evt) 
  {

  }

  public void dTreeItemExpanded(DTreeItemEvent evt) 
  {

  }

  public void dTreeItemExpanding(DTreeItemEvent evt) 
  {
    // Children are added just before a check item expands, through the contents tab; the fixed
    // argument 2 is passed through unchanged.
    if (m_contentsTab != null
        && evt.getItem() instanceof OiifmCheckTreeItem) 
    {
      m_contentsTab.addChildren(
          (OiifmCheckTreeItem)evt.getItem(), 2);
    }
  }
  
}
