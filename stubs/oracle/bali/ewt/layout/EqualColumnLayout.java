// Stand-in for the newer windowing toolkit's equal column layout, written from this program's calls.
package oracle.bali.ewt.layout;

public class EqualColumnLayout extends oracle.ewt.layout.EqualColumnLayout
{
  public EqualColumnLayout(int hgap, int vgap, int alignment)
  {
    super(hgap, vgap, alignment);
  }
}
