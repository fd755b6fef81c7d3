package oracle.sysman.oii.oiif.oiift;

import oracle.ewt.dTree.DTree;

/**
 * A tree whose items come from data sources (OiiftTreeDataSource), read as nodes expand.
 */
public class OiiftDataDrivenTree extends DTree
{
  /** The width of the check box drawn before an item's label. */
  public static final int CHECKBOX_WIDTH = 16;

  public OiiftDataDrivenTree()
  {
  }

  /**
   * Shows the items of the data source at the top of the tree.
   */
  public void setDataSource(OiiftTreeDataSource ds)
  {
    // Replaces any earlier root, with an empty label.
    OiiftTreeParentNode root = new OiiftTreeParentNode(ds);
    setRoot(root);
    // Expanded at once, so the data source's top items are read now and not on the first click.
    root.setExpanded(true);
  }
}
