// Stand-in for the newer windowing toolkit's tree item with a label, an icon and children, written
// from this program's calls.
package oracle.bali.ewt.dTree;

import java.awt.Image;

public class DTreeSimpleParent extends oracle.ewt.dTree.DTreeSimpleParent
{
  public DTreeSimpleParent()
  {
  }

  public DTreeSimpleParent(String label, Image icon)
  {
    super(label, icon);
  }
}
