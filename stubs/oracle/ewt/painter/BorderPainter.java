// Stand-in for the windowing toolkit's border painter, written from this program's calls;
// a painter that keeps insets around what it encloses and turns into a Swing border.
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public abstract class BorderPainter extends AbstractPainter
{
  private Painter m_wrapped;

  public BorderPainter()
  {
  }

  public BorderPainter(Painter wrapped)
  {
    m_wrapped = wrapped;
  }

  public abstract Insets getInsets(PaintContext context);

  public Dimension getPreferredSize(PaintContext context)
  {
    Insets i = getInsets(context);
    Dimension d = (m_wrapped == null) ? new Dimension() : m_wrapped.getPreferredSize(context);
    return new Dimension(d.width + i.left + i.right, d.height + i.top + i.bottom);
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    return getPreferredSize(context);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    if (m_wrapped != null)
    {
      Insets i = getInsets(context);
      m_wrapped.paint(context, g, x + i.left, y + i.top,
                      width - i.left - i.right, height - i.top - i.bottom);
    }
  }

  /** The Swing border that shows the given painter's insets; null for no border. */
  public static Border toBorder(Painter painter)
  {
    return (painter instanceof BorderPainter) ? ((BorderPainter)painter).createBorder() : null;
  }

  /** The Swing border that keeps this painter's insets. */
  public Border createBorder()
  {
    Insets i = getInsets(null);
    return BorderFactory.createEmptyBorder(i.top, i.left, i.bottom, i.right);
  }
}
