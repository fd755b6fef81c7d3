package oracle.sysman.oii.oiif.oiifc;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.hGrid.HArrayTwoDDataSource;
import oracle.ewt.grid.hGrid.HDataObject;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;
import oracle.ewt.painter.TruncatingTextPainter;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepBaseObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepCompObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepPatchObject;
import oracle.sysman.oii.oiio.oiiod.OiiodIDepRuleObject;

/**
 * Helpers of the component tree: the objects behind the cells of its hierarchical grid, whether
 * a node lets its children be enabled, and the painter and input handler of the tree column.
 */
public class OiifcCTUtils
{
  private OiifcCTUtils()
  {
  }

  /** The data of the visible cell, unwrapped from the tree's HDataObject; null if none. */
  public static Object getDataFromHGrid(Grid grid, int column, int row)
  {
    TwoDDataSource ds = grid.getDataSource();
    // row counts visible rows only; no data source or a row out of range gives null instead of an
    // exception.
    if (ds == null || row < 0 || row >= ds.getRowCount())
      return null;
    return unwrap(ds.getData(column, row));
  }

  /** The tree object of the visible cell, or null. */
  public static OiifcCompTreeObject getCTObjectFromHGrid(Grid grid, int column, int row)
  {
    Object data = getDataFromHGrid(grid, column, row);
    return (data instanceof OiifcCompTreeObject) ? (OiifcCompTreeObject)data : null;
  }

  /** The dependency engine's object shown in the visible cell, or null. */
  public static OiiodIDepBaseObject getIObjectFromHGrid(Grid grid, int column, int row)
  {
    OiifcCompTreeObject ctobj = getCTObjectFromHGrid(grid, column, row);
    return (ctobj != null) ? ctobj.getInterfaceObject() : null;
  }

  /** The tree object of the cell in the expanded row (counting collapsed rows too), or null. */
  public static OiifcCompTreeObject getExpandedCTObjectFromHGrid(Grid grid, int column,
                                                                 int expandedRow)
  {
    TwoDDataSource ds = grid.getDataSource();
    // Only this kind of data source knows rows hidden under collapsed nodes; any other gives null.
    if (!(ds instanceof HArrayTwoDDataSource))
      return null;
    HArrayTwoDDataSource hds = (HArrayTwoDDataSource)ds;
    // Range is checked against the expanded count, which is at least the visible count.
    if (expandedRow < 0 || expandedRow >= hds.getExpandedRowCount())
      return null;
    Object data = unwrap(hds.getExpandedData(column, expandedRow));
    return (data instanceof OiifcCompTreeObject) ? (OiifcCompTreeObject)data : null;
  }

  /**
   * Whether the children of the node may be enabled: those of a component when it is selected
   * or partly installed (status 5), those of any other node when it is enabled itself.
   */
  public static boolean allowChildrenEnabled(OiifcCompTreeObject ctobj)
  {
    // A null node lets no child be enabled.
    if (ctobj == null)
      return false;
    OiiodIDepBaseObject iObj = ctobj.getInterfaceObject();
    // A component ignores its own enabled flag; only its selection or its install status counts.
    if (iObj instanceof OiiodIDepCompObject)
    {
      OiiodIDepCompObject cObj = (OiiodIDepCompObject)iObj;
      return cObj.isSelected() || cObj.getInstallStatus() == 5;
    }
    return ctobj.isEnabled();
  }

  /**
   * The painter (element 0) and input handler (element 1) of the tree column: a hierarchical
   * cell handler around the handlers of each kind of node, chosen per row. Components get the
   * check box and name, patches also their levels, rules and other nodes plain text.
   */
  public static Vector createCTProxies(Grid grid)
  {
    OiifcCTComponentHandler compHandler = new OiifcCTComponentHandler();
    // The patch handler is built around the component handler, so patch rows share the component's
    // check box and name.
    OiifcCTPatchHandler patchHandler = new OiifcCTPatchHandler(compHandler, grid);
    Painter textPainter = new OiifcCTGridDisablingPainter(new TruncatingTextPainter());
    CellInputHandler nullInput = NullInputHandler.getCellInputHandler();

    // The same three painters serve every row; NodePainter picks one per row each time it is
    // asked.
    Painter proxyPainter = new NodePainter(compHandler, patchHandler, textPainter);
    CellInputHandler proxyInput = new OiifcCTProxyInputHandler(nullInput, compHandler, nullInput,
                                                               patchHandler);
    OiifcCTHCellHandler cellHandler = new OiifcCTHCellHandler(proxyPainter, proxyInput);

    // Callers read element 0 as the painter and element 1 as the input handler; one cell handler
    // fills both roles.
    Vector proxies = new Vector(2);
    proxies.addElement(cellHandler);
    proxies.addElement(cellHandler);
    return proxies;
  }

  static Object unwrap(Object data)
  {
    // Anything that is not an HDataObject, null included, comes back unchanged.
    return (data instanceof HDataObject) ? ((HDataObject)data).getData() : data;
  }

  /**
   * Paints a cell with the painter of its node's kind, handing it the tree object rather than
   * the grid's HDataObject.
   */
  private static class NodePainter implements Painter
  {
    private Painter m_compPainter;
    private Painter m_patchPainter;
    private Painter m_textPainter;

    NodePainter(Painter compPainter, Painter patchPainter, Painter textPainter)
    {
      m_compPainter = compPainter;
      m_patchPainter = patchPainter;
      m_textPainter = textPainter;
    }

    /**
     * Chosen afresh on every call, so a row's painter follows the current kind of its node.
     */
    private Painter painterFor(PaintContext context)
    {
      Object data = unwrap(context.getPaintData(null));
      if (data instanceof OiifcCompTreeObject)
      {
        OiiodIDepBaseObject iObj = ((OiifcCompTreeObject)data).getInterfaceObject();
        // Patches are tested first, so a patch object that is also a component object gets the
        // patch painter.
        if (iObj instanceof OiiodIDepPatchObject)
          return m_patchPainter;
        // Rule objects are excluded from the component painter and paint as plain text.
        if (iObj instanceof OiiodIDepCompObject && !(iObj instanceof OiiodIDepRuleObject))
          return m_compPainter;
      }
      return m_textPainter;
    }

    public Dimension getSize(PaintContext context, int availableWidth, int availableHeight)
    {
      // Every method picks the painter the same way and wraps the context, so size and paint
      // always agree for a row.
      return painterFor(context).getSize(new OiifcCTPaintContext(context), availableWidth,
                                         availableHeight);
    }

    public Dimension getPreferredSize(PaintContext context)
    {
      return painterFor(context).getPreferredSize(new OiifcCTPaintContext(context));
    }

    public Dimension getMinimumSize(PaintContext context)
    {
      return painterFor(context).getMinimumSize(new OiifcCTPaintContext(context));
    }

    public Dimension getMaximumSize(PaintContext context)
    {
      return painterFor(context).getMaximumSize(new OiifcCTPaintContext(context));
    }

    public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
    {
      painterFor(context).paint(new OiifcCTPaintContext(context), g, x, y, width, height);
    }

    public boolean contains(PaintContext context, int availableWidth, int availableHeight, int x,
                            int y)
    {
      return painterFor(context).contains(new OiifcCTPaintContext(context), availableWidth,
                                          availableHeight, x, y);
    }

    public Painter getPainterAt(PaintContext context, int availableWidth, int availableHeight,
                                int x, int y, Painter proxyPainter)
    {
      return painterFor(context).getPainterAt(new OiifcCTPaintContext(context), availableWidth,
                                              availableHeight, x, y, proxyPainter);
    }

    public boolean isTransparent(PaintContext context)
    {
      return painterFor(context).isTransparent(new OiifcCTPaintContext(context));
    }

    public int getRepaintFlags(PaintContext context)
    {
      return painterFor(context).getRepaintFlags(new OiifcCTPaintContext(context));
    }

    public int getInvalidateFlags(PaintContext context)
    {
      return painterFor(context).getInvalidateFlags(new OiifcCTPaintContext(context));
    }
  }
}
