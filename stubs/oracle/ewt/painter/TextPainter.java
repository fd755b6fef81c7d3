// Stand-in for the windowing toolkit's text painter, written from this program's calls: draws the
// string of its data in the context's font and colour.
package oracle.ewt.painter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

public class TextPainter extends AbstractPainter
{
  private static final int MARGIN = 2;

  protected String getStringData(PaintContext context)
  {
    Object data = getData(context);
    return (data == null) ? null : data.toString();
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    FontMetrics fm = _metrics(context);
    String s = getStringData(context);
    int w = (s == null) ? 0 : fm.stringWidth(s);
    return new Dimension(w + 2 * MARGIN, fm.getHeight() + 2 * MARGIN);
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    FontMetrics fm = _metrics(context);
    return new Dimension(2 * MARGIN, fm.getHeight() + 2 * MARGIN);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    String s = getStringData(context);
    if (s == null)
      return;
    Font font = context.getPaintFont();
    if (font != null)
      g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    Color fg = context.getPaintForeground();
    if ((context.getPaintState() & PaintContext.STATE_DISABLED) != 0)
      fg = Color.gray;
    if (fg != null)
      g.setColor(fg);
    int ty = y + (height - fm.getHeight()) / 2 + fm.getAscent();
    paintText(context, g, fm, s, x + MARGIN, ty, width - 2 * MARGIN,
              context.getInteriorAlignmentX(), -1);
  }

  /** Draws the text on the baseline y within the width; answers the width drawn. */
  protected int paintText(PaintContext context, Graphics g, FontMetrics metrics, String text,
                          int x, int y, int availableWidth, float alignmentX, int mnemonicIndex)
  {
    int w = metrics.stringWidth(text);
    int dx = (int)((availableWidth - w) * alignmentX);
    g.drawString(text, x + Math.max(dx, 0), y);
    return w;
  }

  private static FontMetrics _metrics(PaintContext context)
  {
    Font font = (context == null) ? null : context.getPaintFont();
    if (font == null)
      font = new Font(Font.DIALOG, Font.PLAIN, 12);
    @SuppressWarnings("deprecation")
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
    return fm;
  }
}
