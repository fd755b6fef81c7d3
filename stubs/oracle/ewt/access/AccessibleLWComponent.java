// Stand-in for the windowing toolkit's accessible context of a lightweight component, written from
// this program's calls; Swing's accessible context of the component.
package oracle.ewt.access;

import javax.swing.JComponent;

import oracle.ewt.lwAWT.LWComponent;

public class AccessibleLWComponent extends JComponent.AccessibleJComponent
{
  public AccessibleLWComponent(LWComponent component)
  {
    component.super();
  }
}
