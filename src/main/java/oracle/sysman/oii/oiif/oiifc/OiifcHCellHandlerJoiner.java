package oracle.sysman.oii.oiif.oiifc;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import oracle.ewt.grid.CellInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.NullInputHandler;
import oracle.ewt.grid.ProxyInputHandler;
import oracle.ewt.grid.hGrid.HDataObject;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;

/**
 * Combines 2 X/Y CellInputHandlers into one and distributes Java events to each component appropriately.<br>
 * Use with grid cells that include two paintable components that can be edited.
 * <p>
 *
 * This list approximately specifies what policy each component's input handler should implement : <br>
 * component 1 button - toggles <br>
 * component 2 control - default behavior <br>
 * <p>
 *
 */
public class OiifcHCellHandlerJoiner
  extends ProxyInputHandler
  implements Painter

{
/**
 * pixels margin between the two components in the cell
 */
private static final int HGAP = 2;

/**
 * indicates method parameter : main painter
 */
protected static final boolean MAIN_PAINTER   = true;

/**
 * indicates method parameter : second (top level) painter
 */
protected static final boolean SECOND_PAINTER = false;

/**
 * second, top-level painter
 */
protected Painter          m_secondPainter;

/**
 * lower level painter
 */
protected Painter               m_mainPainter;

/**
 * input handler for main painter
 */
protected CellInputHandler      m_mainInput;

protected Grid          m_grid;

/**
 * constructor
 *
 * @param        mainPainter   painter for first component in the cell
 * @param        mainInputHandler         input handler for the painted control
 * @param        secondPainter   painter for second component
 * @param        secondInputHandler         input handler for second component
 */
public OiifcHCellHandlerJoiner(Painter mainPainter, CellInputHandler mainInputHandler, Painter secondPainter , CellInputHandler secondInputHandler)
{
  // The second component's input handler becomes the proxied handler, so every event not claimed
  // by the main handler falls through to it via super.
  super(secondInputHandler);

  if(mainPainter == null)  {
    m_mainPainter = NullPainter.getPainter();
  }
  else  {
    m_mainPainter = mainPainter;
  }
  
  if(mainInputHandler == null){
    m_mainInput = NullInputHandler.getCellInputHandler();
  }
  else  {
    m_mainInput = mainInputHandler;
  }
  if(secondPainter == null)  {
    m_secondPainter = NullPainter.getPainter();
  }
  else  {
    m_secondPainter = secondPainter;
  }
}// constructor

public void mousePressed(MouseEvent e, Grid grid, int column, int row)
{
  boolean processed = false;
  // The main handler gets the first chance at a press only when the cell's data is enabled; the
  // second handler sees the press only if it was neither consumed nor claimed.
  if (displayEnabled(grid, column, row, MAIN_PAINTER) && !e.isConsumed())  {
    processed = processMousePressed(e, grid, column, row);
  }
  if (!e.isConsumed() && !processed)  {
   super.mousePressed(e, grid, column, row);   
  }
} // mousePressed

/**
 * intercept keystrokes and call the input handler for the enabled painter
 *
 * @param           e indentity of the key
 * @param           grid         reference to the grid
 * @param           column       reference to the grid
 * @param           row          reference to the grid
 */
public void keyTyped(KeyEvent e, Grid grid, int column, int row)
{
  // Unlike mouse presses, keystrokes always reach the main handler first when enabled, and then
  // also reach the second handler unless the main one consumed them.
  if (displayEnabled(grid, column, row, MAIN_PAINTER)) {
    m_mainInput.keyTyped(e, grid, column, row);
  }
  if(!e.isConsumed()) {
    super.keyTyped(e, grid, column, row);
  }
}

/**
 * overrides base method to return the control's portion of the cell
 *
 * @param           grid        reference to the grid
 * @param           column      reference to the grid
 * @param           row         reference to the grid
 * @return                      rectangle describing the painted location
 */
public Rectangle getEditControlBounds(Grid grid, int column, int row)
{
  int           altWidth;
  
  Rectangle     bounds = super.getEditControlBounds(grid, column, row);
  if (bounds == null)
  {
    int rowHeight = grid.getRowHeight(row);
    int columnWidth = grid.getColumnWidth(column);
    bounds = new Rectangle(0, 0, columnWidth, rowHeight);
  }
  // The stored x is where the second component starts, as recorded by the last paint; before any
  // paint it is 0, so the control covers the whole cell.
  OiifcPaintBounds pData = getPaintBounds(grid, column, row);
  // Clamps the width so the control never extends past the column edge, e.g. column 100, x 30,
  // stored width 90 gives width 70.
  if (pData != null)  {
    altWidth = grid.getColumnWidth(column) - pData.x;
    bounds.x = pData.x;
    bounds.width = Math.min(pData.width, altWidth);
  }
  return bounds;
} // getEditControlBounds

/**
This version interprets incoming data for the cell as being like (HDataObject) data.<br>
It gives the wrapped input handler the unwrapped data (which is like (TreeObject) data.
Think of this method as (downcasting) data, since the grid uses it.
*/
public void startEdit(Grid grid, int column, int row, Object data)
{
  // Unwraps grid wrapper data so the second handler edits the inner object rather than the grid's
  // wrapper.
  if (data instanceof HDataObject)  {
    data = ((HDataObject)data).getData();
  }
  super.startEdit(grid, column, row, data);
}

/**
 * adjust (mouse-click) coordinates down to the column after the button
 *
 * @param         e one of the incoming mouse events
 * @param           grid         reference to the grid
 * @param           column       reference to the grid
 * @param           row          reference to the grid
 * @param           toWrapped    true to shift the coordinates left by the button's width
 */
protected void translateMouseEvent(java.awt.event.MouseEvent e, Grid grid, int column, int row, boolean toWrapped)
{
  OiifcPaintBounds pData = getPaintBounds(grid, column, row);
  // The same offset shifts the event in either direction: negative moves into the second
  // component's coordinates, positive restores grid coordinates.
  int indent = (pData != null) ? pData.x : 0;
  if (toWrapped)   {
    indent = -indent;
  }
  e.translatePoint(indent, 0);
}

/**
 * look up the first and second objects and return appropriate resulting size
 *
 * @param       context environment for this drawing operation
 * @param       availableWidth hint as to the size of the paint area
 * @param       availableHeight hint as to the size of the paint area
 * @return      Dimension of the resultant painting
 */
public Dimension getSize(PaintContext context, int availableWidth, int availableHeight)
{
  // The preferred size is clamped to the available area on each axis independently; it is never
  // enlarged.
  Dimension size = getPreferredSize(context);
  if (size.width > availableWidth)
  {
    size.width = availableWidth;
  }

  if (size.height > availableHeight)
  {
    size.height = availableHeight;
  }
  return size;
} // getSize


/**
 * computes the cell size
 *
 * @param       context environment for this drawing operation
 * @return      Dimension of the resultant painting
 */
public Dimension getPreferredSize(PaintContext context)
{
  Dimension    mainSize = m_mainPainter.getPreferredSize(context);
  Dimension    secondSize = m_secondPainter.getPreferredSize(context);
  // Components sit side by side: widths add with the gap, height is the taller one, e.g. 16x16 and
  // 60x20 give 78x20.
  return new Dimension(mainSize.width + secondSize.width + HGAP,
                       Math.max(mainSize.height, secondSize.height));
} // getPreferredSize

/**
 *  computes the minimum cell size
 *
 * @param       context environment for this drawing operation
 * @return      Dimension of the resultant painting
 */
public Dimension getMinimumSize(PaintContext context)
{
  Dimension secondSize = m_secondPainter.getMinimumSize(context);
  Dimension mainSize = m_mainPainter.getMinimumSize(context);
    return new Dimension(secondSize.width + mainSize.width + HGAP,
                       Math.max(secondSize.height, mainSize.height));
} // getMinimumSize

/**
 * computes the maximum cell size
 *
 * @param       context environment for this drawing operation
 * @return      Dimension of the resultant painting
 */
public Dimension getMaximumSize(PaintContext context)
{
  Dimension secondSize = m_secondPainter.getMaximumSize(context);
  Dimension mainSize = m_mainPainter.getMaximumSize(context);
    return new Dimension(secondSize.width + mainSize.width + HGAP,
                       Math.max(secondSize.height, mainSize.height));
} // getMaximumSize

/**
 * paint two or one components in the cell
 *
 * @param           context environment for this drawing operation
 * @param           g           reference to the grahpics position being painted to
 * @param           x            coordinates of the area within which to paint
 * @param           y            coordinates of the area within which to paint
 * @param           width         coordinates of the area within which to paint
 * @param           height            coordinates of the area within which to paint
 */
public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
{

  int            mainX, mainY, secondX, secondY;
  
  // paint the main painter
  OiifcCTPaintContext mainContext   = new OiifcCTPaintContext(context);
  // Each painter gets its own context so the enabled state can differ per component; both
  // currently read the same cell data.
  mainContext.setDisabled(!displayEnabled(context, MAIN_PAINTER));

  Dimension mainSize = m_mainPainter.getPreferredSize(context);

  mainX = x;
  // Vertically centres the main painter; if it is taller than the cell, the offset becomes
  // negative and it overflows equally above and below.
  mainY =  y + (height - mainSize.height)/2;
  m_mainPainter.paint(mainContext, g, mainX, mainY, mainSize.width, mainSize.height);

  // paint the second painter
  OiifcCTPaintContext secondContext = new OiifcCTPaintContext(context);
  secondContext.setDisabled(!displayEnabled(context, SECOND_PAINTER));
  Dimension secondSize = m_secondPainter.getPreferredSize(context);
  secondX = x + mainSize.width + HGAP;
  secondY = y + (height - secondSize.height)/2;
  // The second painter gets all width left after the main painter and gap; this can become
  // negative in a narrow cell.
  width = width - mainSize.width - HGAP;

  m_secondPainter.paint(secondContext, g, secondX, secondY, width, secondSize.height );

  // find the drawing bounds for the edit control
  OiifcPaintBounds pData = getPaintBounds(context);

  // bounds for edit control proper
  if (pData != null)  {
    pData.x = mainSize.width + HGAP;
    pData.width = x + Math.min(secondSize.width + 8, width);
  }
} // paint

/**
 * determines if the entire cell responds to tooltips
 *
 * @param       context environment for this drawing operation
 * @param       availableWidth hint as to the size of the paint area
 * @param       availableHeight hint as to the size of the paint area
 * @param       x  position relative to the cell's origin
 * @param       y  position relative to the cell's origin
 * @return              determines if the entire cell responds to tooltips
 */
public boolean contains(PaintContext context, int availableWidth, int availableHeight, int x, int y){
  return ((getPainterAt(context, availableWidth, availableHeight, x, y, null)) != null);
}

/** the given location and size describes the painted shape
 \param                                                 context environment for this drawing operation
 \param                                                 availableWidth    drawing bounds for the component
 \param                                                 availableHeight    drawing bounds for the component
 \param         x position of the cursor in the grid
 \param         y position of the cursor in the grid
 \param         proxyPainter , not used
 \return                                              Painter this component associated with these coordinates
 **/
public Painter getPainterAt(PaintContext context, int availableWidth, int availableHeight, int x, int y, Painter proxyPainter){
  Painter  result = null;
  // The whole cell rectangle counts as this painter; coordinates on the right or bottom edge are
  // outside.
  if ((x >= 0) && (y >= 0) && (x < availableWidth) && (y < availableHeight))
  {
    result = this;
  }
  return result;
}

/** this wrapper is always treated as transparent
 * \param          context (never used)
 * \return                       true always
 **/
public boolean isTransparent(PaintContext context){
  return true;
}

/** copy of the second painter's attribute for the paint event
 \param         context environment for this drawing operation
 \return                               flag that controls when the grid repaints the component
 **/
public int getRepaintFlags(PaintContext context)  {
  // Repaint and invalidate flags come only from the second painter; changes to the main painter
  // alone do not drive them.
  return m_secondPainter.getRepaintFlags(context);
}

/** copy of the second painter's attribute for the invalidate event
 \param         context environment for this drawing operation
 \return                              flag that controls when the grid recomputes the size of a cell
 **/
public int getInvalidateFlags(PaintContext context){
  return m_secondPainter.getInvalidateFlags(context);
}

/**
 * event redirection and interpretation
 *
 * @param   e the incoming mouse event
 * @param   grid         reference to the grid
 * @param   visibleCol   column of the cell
 * @param   visibleRow   row of the cell
 * 
 * @return  true if the main input handler received the event
 */
protected boolean processMousePressed(MouseEvent e, Grid grid, int visibleCol, int visibleRow)
{

  int            cellHeight, cellWidth;

  Object data = OiifcCTUtils.getDataFromHGrid( grid, visibleCol, visibleRow);
  if (data == null)
    return false;

  cellHeight = grid.getRowHeight(visibleRow);
  cellWidth = grid.getColumnWidth(visibleCol);

  // find the button' known drawing bounds
  OiifcPaintBounds pData = getPaintBounds(grid, visibleCol, visibleRow);

  // Presses at or left of the boundary go to the main handler; before any paint the boundary is 0,
  // so only x <= 0 reaches it. A cell without bounds never reaches the main handler.
  if (pData != null && e.getX() <= pData.x)  {
    m_mainInput.mousePressed(e, grid, visibleCol, visibleRow);
    return true;
  }

  return false;
} // processMousePressed

/**
 * check if the input handler is to be used
 *
 * @param   context environment for this drawing operation
 * @param   forMainP is this check in respect to the first or second component
 * @return  true if the cell's data is enabled
 */
protected boolean displayEnabled(PaintContext context, boolean forMainP)
{
  Object data = context.getPaintData(null);
  return(displayEnabled(data, forMainP));
}


  /**
 * check if the input handler is to be used
 *
 * @param   grid reference to the grid
 * @param   column row and column identifying the cell component
 * @param   row row and column identifying the cell component
 * @param   forMainP is this check in respect to the first or second component
  *
 * @return  true if the cell's data is enabled
 */
protected boolean displayEnabled(Grid grid, int column, int row, boolean forMainP)
{
  OiifcCompTreeObject data = OiifcCTUtils.getCTObjectFromHGrid(grid, column, row);
  return(displayEnabled(data, forMainP));
} // displayEnabled

protected boolean displayEnabled(Object data, boolean forMainP)
{
  // Data that is not a tree object counts as enabled; the flag check ignores which component is
  // asked about.
  if (data instanceof OiifcCompTreeObject)  {
    return(((OiifcCompTreeObject)data).isEnabled());
  }
  return true;
} // displayEnabled


/**
 * obtain the special object assigned to each handler that operates within this grid cell.<br>
 *
 * @param   context environment for this drawing operation
 *
 * @return  the paint bounds, or null if the cell holds none
 */
protected OiifcPaintBounds getPaintBounds(PaintContext context)
{
  Object data = context.getPaintData(null);
  return getPaintBounds(data);
}// getPaintBounds

/**
 * obtain the special object assigned to each handler that operates within this grid cell.<br>
 *
 * @param   grid reference to the grid
 * @param   column row and column identifying the cell component
  * @param   row row and column identifying the cell component
 *
 * @return  the paint bounds, or null if the cell holds none
 */
protected OiifcPaintBounds getPaintBounds(Grid grid, int column, int row)
{
  OiifcCompTreeObject data = OiifcCTUtils.getCTObjectFromHGrid(grid, column, row);
  return getPaintBounds(data);
}// getPaintBounds

/**
 * finds this handler's entry in the object's paint data vector, adding one if missing
 */
protected OiifcPaintBounds getPaintBounds(Object data)
{
  if (data instanceof OiifcCompTreeObject)  {
    Vector v = ((OiifcCompTreeObject)data).getPaintDataVector();

    if (v != null){
      int vSize = v.size();
      // Each handler keeps one entry per tree object, keyed by identity, so several joiners can
      // share one object's vector.
      for (int i=0 ; i<vSize ; i++)      {
        OiifcPaintBounds pData = (OiifcPaintBounds) v.elementAt(i);
        if (pData.painter == this)        {
         return pData;
        }
      }
      // A missing entry is created with zero x and width and stored, so repeated lookups return
      // the same instance.
      OiifcPaintBounds pData = new OiifcPaintBounds(this, 0,0);
      v.addElement(pData);
      return pData;
    }
  }
  // Null is returned for data that is not a tree object or whose vector is null.
  return null;
}// getPaintBounds


/**
 * a simple object to hold the start of the editcontrols and the width of its painted information<br>
 */
private class OiifcPaintBounds
  extends Rectangle
{
  public Painter painter;
  public OiifcPaintBounds(Painter p, int xCoord, int paintWidth)
  {
    super();
    painter = p;
    x = xCoord;
    width = paintWidth;
  }
}// class OiifcPaintBounds
}// class OiifcHCellHandlerJoiner
