// Stand-in for the windowing toolkit's status bar text item, written from this program's calls.
package oracle.ewt.statusBar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class StatusBarTextItem extends JLabel
{
  public StatusBarTextItem(String text)
  {
    super(text);
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                 BorderFactory.createEmptyBorder(1, 4, 1, 4)));
  }
}
