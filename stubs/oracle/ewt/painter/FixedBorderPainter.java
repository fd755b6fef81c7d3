// Stand-in for the windowing toolkit's fixed-inset border painter, written from this program's calls.
package oracle.ewt.painter;

import java.awt.Insets;

public class FixedBorderPainter extends BorderPainter
{
  private final Insets m_insets;

  public FixedBorderPainter(int top, int left, int bottom, int right)
  {
    this(null, top, left, bottom, right);
  }

  public FixedBorderPainter(Painter wrapped, int top, int left, int bottom, int right)
  {
    super(wrapped);
    m_insets = new Insets(top, left, bottom, right);
  }

  public Insets getInsets(PaintContext context)
  {
    return (Insets)m_insets.clone();
  }
}
