package oracle.sysman.oii.oiif.oiifc;

import java.awt.Dimension;
import java.awt.Graphics;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;

/**
 * The hierarchical grid of the component tree. Its data source hands out each cell wrapped in an
 * HDataObject; the tree column (0) paints that with its hierarchical cell handler, while the
 * painters of the other columns are given the tree object itself.
 */
public class OiifcCTHGrid extends Grid
{
  public OiifcCTHGrid(TwoDDataSource ds)
  {
    super(ds);
  }

  public Painter getCellPainter(int column, int row)
  {
    Painter painter = super.getCellPainter(column, row);
    // Column 0 keeps its painter, whose cell handler expects the HDataObject. A null painter is
    // passed through.
    if (column == 0 || painter == null)
      return painter;
    // A new wrapper is made on each call; it holds nothing but the inner painter.
    return new UnwrappingPainter(painter);
  }

  /** Paints with another painter in a context whose data is unwrapped from the HDataObject. */
  private static class UnwrappingPainter implements Painter
  {
    private Painter m_painter;

    UnwrappingPainter(Painter painter)
    {
      m_painter = painter;
    }

    public Dimension getSize(PaintContext context, int availableWidth, int availableHeight)
    {
      // Every call wraps the given context anew, so the inner painter never sees the wrapped data.
      return m_painter.getSize(new OiifcCTPaintContext(context), availableWidth, availableHeight);
    }

    public Dimension getPreferredSize(PaintContext context)
    {
      return m_painter.getPreferredSize(new OiifcCTPaintContext(context));
    }

    public Dimension getMinimumSize(PaintContext context)
    {
      return m_painter.getMinimumSize(new OiifcCTPaintContext(context));
    }

    public Dimension getMaximumSize(PaintContext context)
    {
      return m_painter.getMaximumSize(new OiifcCTPaintContext(context));
    }

    public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
    {
      m_painter.paint(new OiifcCTPaintContext(context), g, x, y, width, height);
    }

    public boolean contains(PaintContext context, int availableWidth, int availableHeight, int x,
                            int y)
    {
      return m_painter.contains(new OiifcCTPaintContext(context), availableWidth, availableHeight,
                                x, y);
    }

    public Painter getPainterAt(PaintContext context, int availableWidth, int availableHeight,
                                int x, int y, Painter proxyPainter)
    {
      // proxyPainter is passed on unchanged, and the inner painter's result comes back as it is.
      return m_painter.getPainterAt(new OiifcCTPaintContext(context), availableWidth,
                                    availableHeight, x, y, proxyPainter);
    }

    public boolean isTransparent(PaintContext context)
    {
      return m_painter.isTransparent(new OiifcCTPaintContext(context));
    }

    public int getRepaintFlags(PaintContext context)
    {
      return m_painter.getRepaintFlags(new OiifcCTPaintContext(context));
    }

    public int getInvalidateFlags(PaintContext context)
    {
      return m_painter.getInvalidateFlags(new OiifcCTPaintContext(context));
    }
  }
}
