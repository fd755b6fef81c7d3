// Stand-in for the windowing toolkit's progress bar, written from this program's calls; a Swing
// JProgressBar.
package oracle.ewt.meter;

import javax.swing.JProgressBar;

public class ProgressBar extends JProgressBar
{
  public ProgressBar()
  {
    setStringPainted(true);
  }

  /** Paints the bar now, for progress reported from the event thread itself. */
  public void paintImmediate()
  {
    paintImmediately(0, 0, getWidth(), getHeight());
  }
}
