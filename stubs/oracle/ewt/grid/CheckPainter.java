// Stand-in for the windowing toolkit's check box cell painter, written from this program's calls:
// draws a check box ticked when the cell's data is Boolean.TRUE.
package oracle.ewt.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import oracle.ewt.painter.AbstractPainter;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;

public class CheckPainter extends AbstractPainter
{
  private static final int BOX = 13;
  private static final CheckPainter s_painter = new CheckPainter();

  protected CheckPainter()
  {
  }

  public static Painter getPainter()
  {
    return s_painter;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return new Dimension(BOX + 4, BOX + 4);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    boolean disabled = (context.getPaintState() & PaintContext.STATE_DISABLED) != 0;
    int bx = x + (int)((width - BOX) * context.getInteriorAlignmentX());
    int by = y + (height - BOX) / 2;
    g.setColor(disabled ? Color.lightGray : Color.white);
    g.fillRect(bx, by, BOX, BOX);
    g.setColor(disabled ? Color.gray : Color.darkGray);
    g.drawRect(bx, by, BOX - 1, BOX - 1);
    if (Boolean.TRUE.equals(getData(context)))
    {
      g.drawLine(bx + 3, by + 6, bx + 5, by + 9);
      g.drawLine(bx + 5, by + 9, bx + 10, by + 3);
      g.drawLine(bx + 3, by + 7, bx + 5, by + 10);
      g.drawLine(bx + 5, by + 10, bx + 10, by + 4);
    }
  }
}
