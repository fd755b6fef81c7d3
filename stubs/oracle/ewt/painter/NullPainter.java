// Stand-in for the windowing toolkit's empty painter, written from this program's calls.
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

public class NullPainter extends AbstractPainter
{
  private static final NullPainter s_painter = new NullPainter();

  public static Painter getPainter()
  {
    return s_painter;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return new Dimension();
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
  }
}
