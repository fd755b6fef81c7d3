// Stand-in for the windowing toolkit's painter interface, written from this program's calls: draws
// one piece of data (a cell, a border) with what a PaintContext supplies.
package oracle.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

public interface Painter
{
  /** Flags of getRepaintFlags and getInvalidateFlags: what changes call for a repaint or a new size. */
  public static final int SIZE_DATA = 1;
  public static final int SIZE_FONT = 2;
  public static final int SIZE_STATE = 4;

  public Dimension getSize(PaintContext context, int availableWidth, int availableHeight);

  public Dimension getPreferredSize(PaintContext context);

  public Dimension getMinimumSize(PaintContext context);

  public Dimension getMaximumSize(PaintContext context);

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height);

  public boolean contains(PaintContext context, int availableWidth, int availableHeight, int x, int y);

  public Painter getPainterAt(PaintContext context, int availableWidth, int availableHeight,
                              int x, int y, Painter proxyPainter);

  public boolean isTransparent(PaintContext context);

  public int getRepaintFlags(PaintContext context);

  public int getInvalidateFlags(PaintContext context);
}
