// Stand-in for the windowing toolkit's paint context, written from this program's calls: what a
// painter draws (the data) and how (state, colours, font, alignment).
package oracle.ewt.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public interface PaintContext
{
  /** Bits of getPaintState. */
  public static final int STATE_DISABLED = 1;
  public static final int STATE_SELECTED = 2;
  public static final int STATE_FOCUSED = 4;

  public Object getPaintData(Object key);

  public int getPaintState();

  public Color getPaintForeground();

  public Color getPaintBackground();

  public Font getPaintFont();

  /** Horizontal placement: 0 left, 0.5 centre, 1 right. */
  public float getInteriorAlignmentX();

  public float getInteriorAlignmentY();

  public Component getPaintComponent();
}
