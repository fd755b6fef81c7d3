// Stand-in for the windowing toolkit's painter base, written from this program's calls: the
// defaults of a painter that fills the rectangle it is given.
package oracle.ewt.painter;

import java.awt.Dimension;

public abstract class AbstractPainter implements Painter
{
  public Dimension getSize(PaintContext context, int availableWidth, int availableHeight)
  {
    Dimension d = getPreferredSize(context);
    return new Dimension(Math.min(d.width, availableWidth), Math.min(d.height, availableHeight));
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    return getPreferredSize(context);
  }

  public Dimension getMaximumSize(PaintContext context)
  {
    return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
  }

  public boolean contains(PaintContext context, int availableWidth, int availableHeight, int x, int y)
  {
    return x >= 0 && y >= 0 && x < availableWidth && y < availableHeight;
  }

  public Painter getPainterAt(PaintContext context, int availableWidth, int availableHeight,
                              int x, int y, Painter proxyPainter)
  {
    return contains(context, availableWidth, availableHeight, x, y) ? this : null;
  }

  public boolean isTransparent(PaintContext context)
  {
    return true;
  }

  public int getRepaintFlags(PaintContext context)
  {
    return SIZE_DATA | SIZE_FONT | SIZE_STATE;
  }

  public int getInvalidateFlags(PaintContext context)
  {
    return SIZE_DATA | SIZE_FONT;
  }

  /** The data the context hands to this painter. */
  protected Object getData(PaintContext context)
  {
    return context.getPaintData(null);
  }
}
