// Stand-in for the windowing toolkit's painter interface, written from this program's calls.
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

public interface Painter
{
  public Dimension getPreferredSize(PaintContext context);

  public Dimension getMinimumSize(PaintContext context);

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height);
}
