// Stand-in for the windowing toolkit's hierarchical grid cell handler, written from this program's
// calls: paints a cell of a hierarchical data source indented by its depth behind an expand/collapse
// mark, which a click toggles, and hands the rest of the cell to the wrapped painter and handler.
package oracle.ewt.grid.hGrid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.ProxyInputHandler;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;

public class HCellHandler extends ProxyInputHandler implements Painter
{
  private static final int INDENT = 16;

  private final Painter m_painter;

  public HCellHandler(Painter painter, CellInputHandler input)
  {
    super(input);
    m_painter = painter;
  }

  /** Room before the wrapped painter: the indentation and the mark. */
  protected int getIndent(Object data)
  {
    return (data instanceof HDataObject) ? (((HDataObject)data).getDepth() + 1) * INDENT : 0;
  }

  protected void translateMouseEvent(MouseEvent e, Grid grid, int column, int row, boolean toWrapped)
  {
    int indent = getIndent(grid.getDataSource().getData(column, row));
    e.translatePoint(toWrapped ? -indent : indent, 0);
  }

  public void mousePressed(MouseEvent e, Grid grid, int column, int row)
  {
    TwoDDataSource ds = grid.getDataSource();
    Object data = ds.getData(column, row);
    int indent = getIndent(data);
    if (data instanceof HDataObject && ds instanceof HArrayTwoDDataSource
        && e.getX() < indent && e.getX() >= indent - INDENT)
    {
      HDataObject h = (HDataObject)data;
      HArrayTwoDDataSource hds = (HArrayTwoDDataSource)ds;
      if (h.isExpanded())
        hds.collapseRow(row);
      else if (h.isExpandable())
        hds.expandRow(row);
      e.consume();
      grid.repaint();
      return;
    }
    super.mousePressed(e, grid, column, row);
  }

  public Dimension getSize(PaintContext context, int availableWidth, int availableHeight)
  {
    Dimension d = getPreferredSize(context);
    return new Dimension(Math.min(d.width, availableWidth), Math.min(d.height, availableHeight));
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    Dimension d = m_painter.getPreferredSize(context);
    return new Dimension(d.width + getIndent(context.getPaintData(null)), d.height);
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    Dimension d = m_painter.getMinimumSize(context);
    return new Dimension(d.width + getIndent(context.getPaintData(null)), d.height);
  }

  public Dimension getMaximumSize(PaintContext context)
  {
    return m_painter.getMaximumSize(context);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    Object data = context.getPaintData(null);
    int indent = getIndent(data);
    if (data instanceof HDataObject && ((HDataObject)data).isExpandable())
    {
      int cx = x + indent - INDENT / 2 - 1;
      int cy = y + height / 2;
      g.setColor(Color.darkGray);
      if (((HDataObject)data).isExpanded())
        g.fillPolygon(new int[] { cx - 4, cx + 4, cx }, new int[] { cy - 2, cy - 2, cy + 3 }, 3);
      else
        g.fillPolygon(new int[] { cx - 2, cx - 2, cx + 3 }, new int[] { cy - 4, cy + 4, cy }, 3);
    }
    m_painter.paint(context, g, x + indent, y, width - indent, height);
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
    return m_painter.isTransparent(context);
  }

  public int getRepaintFlags(PaintContext context)
  {
    return m_painter.getRepaintFlags(context);
  }

  public int getInvalidateFlags(PaintContext context)
  {
    return m_painter.getInvalidateFlags(context);
  }
}
