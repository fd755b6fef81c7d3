/*
 * Supplies the child rows of one set node in the published inventory tree. On first use it gathers
 * the set's child sets and child components from the tree's available-software catalog into
 * m_allObjs, then maps visible row indices onto that array. When the tree hides products already
 * in the target home, components whose isCompInTarget() is true are skipped, so
 * internal_getItemCount and invObjAt must apply the same filter. Child sets become new data
 * sources wrapped in parent nodes, and components become component nodes. setCompState flips a
 * component's selection both on the row object and on the catalog's entry for it.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Image;
import java.util.Vector;

import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.sysman.oii.oiif.oiift.OiiftTreeDataSource;
import oracle.sysman.oii.oiif.oiift.OiiftTreeItemData;
import oracle.sysman.oii.oiif.oiift.OiiftTreeParentNode;
import oracle.sysman.oii.oiig.OiigCompInfo;
import oracle.sysman.oii.oiig.OiigSetContent;
import oracle.sysman.oii.oiig.OiigSetInfo;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;

/* ====================================
 * This is the internal data source class for a set node in the published
 * inventory tree.
 * ====================================
 */
public class OiifmPubInvSetDS extends OiifmPubInvBaseDS
{

  /**
   * The set whose child IDs are resolved into rows; fixed at construction.
   */
  protected OiigSetInfo m_setObj;

  OiifmPubInvSetDS(OiifmPubInvTree tree, int type, OiigSetInfo setObj)
  {
    super(tree, type);
    m_setObj = setObj;
    // Taking the catalog from the tree means every set data source resolves IDs against the same
    // catalog.
    m_availSoftware = tree.getAvailSoftware();
  }

  /**
   * This method toggles the selection state.
   */
  public final void setCompState(int index)
  {
    // The index is a visible row index, so with hiding on, row 0 is the first entry not already in
    // the target.
    OiigCompInfo compInfo = (OiigCompInfo)invObjAt(index);
    if (compInfo != null) {
      boolean newState = !compInfo.isSelected();
      compInfo.setSelected(newState);
      // The catalog entry is looked up by the component's own index so that it carries the same
      // selection state as the row object.
      m_availSoftware.getComp(compInfo.getIndex())
      .setSelected(newState);
    }
  }

  protected int internal_getItemCount()
  {
    loadAllPubInvObjs();
    if (m_allObjs != null) {
      // Example: children [set, component in target, component] give 2 rows with hiding on and 3
      // with it off.
      if (m_tree.isHideExistProds()) {
        int len = m_allObjs.length;
        int num = 0;
        for (int i = 0; i < len; i++) {
          if ((m_allObjs[i] instanceof OiigSetInfo) ||
              ((m_allObjs[i] instanceof OiigCompInfo) &&
               !((OiigCompInfo)m_allObjs[i]).isCompInTarget())) {
            num++;
          }
        }
        return num;
      }
      return m_allObjs.length;
    }
    return 0;
  }

  protected String getPubInvObjNameAt(int index)
  {
    // The load runs first so that invObjAt has an array to read.
    loadAllPubInvObjs();

    try {
      Object objAtInd = invObjAt( index );

      if (objAtInd instanceof OiigSetInfo) {
        return ((OiigSetInfo)objAtInd).getSetName();
      }
      else
      {
        // Any non-set object is treated as a component, and its name comes from its stage entry.
        OiiiStageCompInvEntry stgCompInvEntry = ((OiigCompInfo)objAtInd).getStageCompInvEntry();
        return stgCompInvEntry.getFullDisplayName();
      }
    }
    catch ( NullPointerException ne )
    {
      // The object or its stage entry may be missing.
      return null;
    }
    
  }

  /**
   * With hiding on, pos counts visible entries and the entry is returned when pos reaches index.
   * For [set A, component B in target, component C] and index 1: i=0 gives pos 0, i=1 leaves pos
   * at 0, and i=2 gives pos 1, so C is returned. An index past the visible count yields null.
   */
  private Object invObjAt(int index)
  {
    Object retObj = null;

    int len = m_allObjs.length;
    if (m_tree.isHideExistProds()) {
      int pos = -1;
      for (int i = 0; i < len; i++) {
        if ((m_allObjs[i] instanceof OiigSetInfo) ||
            ((m_allObjs[i] instanceof OiigCompInfo) &&
             !((OiigCompInfo)m_allObjs[i]).isCompInTarget())) {
          pos++;
        }
        if (pos == index)
          return m_allObjs[i];
      }
    }
    else {
      // With hiding off, rows map one to one onto the array.
      retObj = m_allObjs[index];
    }
    return retObj;
  }

  /**
   * Load all the global objects.
   */
  protected void loadAllPubInvObjs()
  {
    // With no child IDs it returns before m_fetchDone is set, so m_allObjs keeps its prior value
    // and the check repeats on each call.
    if (!m_fetchDone) {
      long[] vAllSetIDs = m_setObj.getChildSetIDs();
      int numSets = vAllSetIDs.length;

      long[] vAllCompIDs = m_setObj.getChildCompIDs();
      int numComps = vAllCompIDs.length;

      if (numSets+numComps == 0) return;

      // Sets are added before components, which fixes the row order.
      Vector contents = new Vector();
      OiigCompInfo cComp = null;

      // add all sets to the combined vector
      int i;
      for (i = 0; i < numSets; i++) {
        long index = vAllSetIDs[i];
        OiigSetInfo cSet = m_availSoftware.getSet(index);
        // IDs the catalog cannot resolve are dropped.
        if (cSet != null)
          contents.addElement(cSet);
      }

      // add all components to the combined vector
      for (i = 0; i < numComps; i++) {
        long index = vAllCompIDs[i];
        cComp = m_availSoftware.getComp(index);
        // Components without a stage entry are left out, since their display name comes from that
        // entry.
        if (cComp != null &&
            cComp.getStageCompInvEntry() != null)
          contents.addElement(cComp);
      }

      // The array is typed as OiigSetContent so that both kinds share it, which
      // internal_createItem's cast relies on.
      m_allObjs = new OiigSetContent[contents.size()];
      contents.copyInto(m_allObjs);

      m_fetchDone = true;
    }
  }

  protected DTreeItem internal_createItem(DTreeDeferringParent parent,
      int index)
  {
    OiigSetContent obj = (OiigSetContent)invObjAt(index);
    DTreeItem newNode;
    try {
      if (obj instanceof OiigSetInfo) {
        // Each child set gets its own data source, which loads its own children when it is first
        // counted.
        OiiftTreeDataSource ds = new OiifmPubInvSetDS(m_tree, -1, (OiigSetInfo)obj);
        newNode = new OiiftTreeParentNode(ds);
      }
      else
        newNode = new OiifmPubInvCompNode(obj.getIndex());
    }

    catch ( NullPointerException ne)
    {
      return null;
    }

    return newNode;
  }

  protected Object internal_getData(int index)
  {
    // Icon 0 marks an unselected component, icon 1 a selected component, and icon 2 a set.
    Image[] icons = getImageList();

    OiigSetContent theObj = (OiigSetContent)invObjAt(index);

    try {
      if (theObj instanceof OiigCompInfo) {
        if (((OiigCompInfo)theObj).isSelected())
          return new OiiftTreeItemData(getPubInvObjNameAt(index), icons[1]);
        else
          return new OiiftTreeItemData(getPubInvObjNameAt(index), icons[0]);
      }
      else {
        return new OiiftTreeItemData(getPubInvObjNameAt(index), icons[2]);
      }
    }
    catch( NullPointerException ne )
    {
      // The object at this index or the icon list may be missing.
      return null;
    }

  }

  /**
   * Edits coming from the tree are ignored.
   */
  protected void internal_setData(int index, Object data)
  {
    // nothing to do here
  }

}
