// Stand-in for the windowing toolkit's invisible tree root, written from this program's calls: its
// children are the tree's top items and it is always expanded.
package oracle.ewt.dTree;

public class DTreeSimpleRoot extends DTreeSimpleParent
{
  public DTreeSimpleRoot()
  {
    super(null, null);
  }

  public boolean isExpanded()
  {
    return true;
  }
}
