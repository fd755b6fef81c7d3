// Stand-in for the windowing toolkit's truncating text painter, written from this program's calls:
// a text painter that ends a text too wide for its room with "...".
package oracle.ewt.painter;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class TruncatingTextPainter extends TextPainter
{
  private static final String ELLIPSIS = "...";

  protected int paintText(PaintContext context, Graphics g, FontMetrics metrics, String text,
                          int x, int y, int availableWidth, float alignmentX, int mnemonicIndex)
  {
    if (metrics.stringWidth(text) > availableWidth)
    {
      int end = text.length();
      while (end > 0 && metrics.stringWidth(text.substring(0, end) + ELLIPSIS) > availableWidth)
        end--;
      text = text.substring(0, end) + ELLIPSIS;
    }
    return super.paintText(context, g, metrics, text, x, y, availableWidth, alignmentX, mnemonicIndex);
  }
}
