/*
 * A wrapped label whose preferred width is capped at its parent's inner width.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.TextWrapper;

/**
 * A wrapped multi-line label that asks for no more width than its parent has.
 */
public class OiifmConstrainedMLLabel extends MultiLineLabel
{
  public OiifmConstrainedMLLabel(TextWrapper wrapper, String label)
  {
    super(wrapper, label);
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    Container parent = getParent();
    // A parent that has not been laid out has width 0 and leaves the width uncapped. Example: a
    // parent 400 wide with insets of 10 and 10 caps the width at 380.
    if (parent != null && parent.getWidth() > 0)
    {
      Insets in = parent.getInsets();
      d.width = Math.min(d.width, Math.max(0, parent.getWidth() - in.left - in.right));
    }
    return d;
  }
}
