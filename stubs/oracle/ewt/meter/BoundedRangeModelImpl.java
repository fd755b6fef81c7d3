// Stand-in for the windowing toolkit's bounded range model, written from this program's calls: a
// Swing range model from the minimum to the maximum, starting at the minimum. Swing's bar has no use for the step.
package oracle.ewt.meter;

import javax.swing.DefaultBoundedRangeModel;

public class BoundedRangeModelImpl extends DefaultBoundedRangeModel
{
  public BoundedRangeModelImpl(int minimum, int maximum, int step)
  {
    super(minimum, 0, minimum, maximum);
  }
}
