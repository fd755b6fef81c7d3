package oracle.sysman.oii.oiif.oiifj;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.TextWrapper;

/* MultiLineLabel that, whenever its size is queried, switches forced wrapping
* on or off depending on whether its parent has any width left after insets.
*/

public class OiifjConstrainedMLLabel extends MultiLineLabel
{

  public OiifjConstrainedMLLabel()
  {
     super();
  }

  public OiifjConstrainedMLLabel(String text)
  {
    super(text);
  }

  public OiifjConstrainedMLLabel(TextWrapper wrapper, String label)
  {
    super(wrapper, label);
  }

  // overridden methods from MultiLineLabel
  public Dimension getMinimumSize()
  {
    _lockWrapping();
    return super.getMinimumSize();
  }

  public Dimension getPreferredSize()
  {
    _lockWrapping();
    return super.getPreferredSize();
  }

  /**
   * Toggles forced wrapping based on the parent's width after insets. GridBag constraint insets
   * are added because they also take horizontal room.
   */
  private void _lockWrapping()
  {
    Container parent = getParent();
    if (parent != null)
    {
      // figure out how much space the insets take up
      Insets i = parent.getInsets();
      if (parent.getLayout() instanceof GridBagLayout)
      {
        GridBagLayout gbl = (GridBagLayout)parent.getLayout();
        GridBagConstraints gbc = gbl.getConstraints(this);
        i.left += gbc.insets.left;
        i.right += gbc.insets.right;
      }
      // how much room (in pixels) is the parent taking?  Compare it against the insets
      Dimension size = parent.getSize();
      int width = size.width - (i.left + i.right);

      // A parent that is not yet sized (width 0) also lands in the forced-wrap branch.
      if (width > 0)
      {
        // there is room left for the content, so no forced wrapping
        setForceWrapping(false);
      }
      else
      {
        // if the parent is not displaying the content with any width, force it to wrap
        setForceWrapping( true );
      }
    }
  }
}
