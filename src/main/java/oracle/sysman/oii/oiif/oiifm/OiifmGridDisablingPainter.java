/*
 * Wraps another painter, taking its size and drawing from it, and washes a disabled cell over with
 * half-transparent grey.
 */
package oracle.sysman.oii.oiif.oiifm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import oracle.ewt.painter.AbstractPainter;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;

/**
 * Paints a cell with another painter and greys it over when the cell is disabled.
 */
public class OiifmGridDisablingPainter extends AbstractPainter
{
  private static final Color GREY = new Color(192, 192, 192, 128);

  private Painter m_painter;

  public OiifmGridDisablingPainter(Painter painter)
  {
    m_painter = painter;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return m_painter.getPreferredSize(context);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    m_painter.paint(context, g, x, y, width, height);
    // The grey goes on after the wrapped painter so that it lies on top; the caller's colour is
    // put back afterwards so that later painting is unaffected.
    if ((context.getPaintState() & PaintContext.STATE_DISABLED) != 0)
    {
      Color c = g.getColor();
      g.setColor(GREY);
      g.fillRect(x, y, width, height);
      g.setColor(c);
    }
  }
}
