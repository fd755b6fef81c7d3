// Stand-in for the windowing toolkit's group box, written from this program's calls; a framed
// container whose title is a component (such as a radio button) above the content.
package oracle.ewt.layout;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;

import oracle.ewt.lwAWT.LWContainer;

public class GroupBoxContainer extends LWContainer
{
  public GroupBoxContainer(Component title, Component content)
  {
    super(new BorderLayout(0, 4));
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                                                 BorderFactory.createEmptyBorder(4, 6, 6, 6)));
    if (title != null)
      add(title, BorderLayout.NORTH);
    if (content != null)
      add(content, BorderLayout.CENTER);
  }
}
