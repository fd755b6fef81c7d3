// Stand-in for the windowing toolkit's group of exclusive checkboxes, written from this program's
// calls; a Swing ButtonGroup of LWCheckbox radio buttons.
package oracle.ewt.lwAWT;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public class LWCheckboxGroup extends ButtonGroup
{
  public LWCheckbox getSelectedCheckbox()
  {
    for (Enumeration<AbstractButton> e = getElements(); e.hasMoreElements();)
    {
      AbstractButton b = e.nextElement();
      if (b.isSelected())
        return (LWCheckbox)b;
    }
    return null;
  }
}
