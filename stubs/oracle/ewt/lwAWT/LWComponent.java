// Stand-in for the windowing toolkit's lightweight component, written from this program's calls;
// a Swing JComponent whose border painter becomes a Swing border.
package oracle.ewt.lwAWT;

import java.awt.Graphics;

import javax.swing.JComponent;

import oracle.ewt.painter.BorderPainter;
import oracle.ewt.painter.Painter;

public class LWComponent extends JComponent
{
  public LWComponent()
  {
  }

  public void setBorderPainter(Painter painter)
  {
    setBorder(BorderPainter.toBorder(painter));
    revalidate();
  }

  /** A background that was set is painted, as lightweight containers of the toolkit do. */
  protected void paintComponent(Graphics g)
  {
    if (isBackgroundSet() && getBackground() != null)
    {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  /** Paints the component now rather than later, for changes made on the event thread. */
  public void paintImmediate()
  {
    paintImmediately(0, 0, getWidth(), getHeight());
  }
}
