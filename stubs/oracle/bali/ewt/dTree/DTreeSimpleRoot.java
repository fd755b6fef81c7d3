// Stand-in for the newer windowing toolkit's invisible tree root, written from this program's calls.
package oracle.bali.ewt.dTree;

public class DTreeSimpleRoot extends DTreeSimpleParent
{
  public boolean isExpanded()
  {
    return true;
  }
}
