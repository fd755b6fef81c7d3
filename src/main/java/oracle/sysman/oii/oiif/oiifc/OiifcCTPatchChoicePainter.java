/*
 * Draws a patch node's selected level as a closed choice box: a white box with a gray border, the
 * level text on the left and a downward arrow on the right. getChoicePainter lazily makes one
 * shared instance. The parent painter draws the text into the box, narrowed by the arrow's width.
 */
package oracle.sysman.oii.oiif.oiifc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;

/**
 * Paints the selected patch level of a patch node as a closed choice box (the level and a
 * drop-down arrow), for a patch with several levels to choose from.
 */
public class OiifcCTPatchChoicePainter extends OiifcCTVersionPainter
{
  private static final int ARROW_WIDTH = 14;
  private static Painter s_painter;

  protected OiifcCTPatchChoicePainter()
  {
  }

  public static synchronized Painter getChoicePainter()
  {
    if (s_painter == null)
      s_painter = new OiifcCTPatchChoicePainter();
    return s_painter;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    Dimension d = super.getPreferredSize(context);
    // The box wants the text's width plus the arrow plus two pixels. For text 60 wide, that is 76.
    return new Dimension(d.width + ARROW_WIDTH + 2, d.height);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    // The box never grows past its preferred width, so a wide cell does not stretch it. A box that
    // leaves no room beyond the arrow is not drawn at all.
    int boxWidth = Math.min(width, getPreferredSize(context).width);
    if (boxWidth <= ARROW_WIDTH)
      return;
    Color old = g.getColor();
    g.setColor(Color.white);
    g.fillRect(x, y, boxWidth - 1, height - 1);
    g.setColor(Color.gray);
    g.drawRect(x, y, boxWidth - 1, height - 1);
    g.setColor(old);
    super.paint(context, g, x, y, boxWidth - ARROW_WIDTH, height);

    // The arrow is centred in the box's last 14 pixels. With x 0 and a box 76 wide, ax is 68, and
    // the triangle spans 64 to 72 across and runs from two above to three below mid-height.
    int ax = x + boxWidth - ARROW_WIDTH / 2 - 1;
    int ay = y + height / 2;
    boolean disabled = (context.getPaintState() & PaintContext.STATE_DISABLED) != 0;
    g.setColor(disabled ? Color.gray : Color.darkGray);
    g.fillPolygon(new int[] { ax - 4, ax + 4, ax }, new int[] { ay - 2, ay - 2, ay + 3 }, 3);
    g.setColor(old);
  }
}
