// Stand-in for the windowing toolkit's grid, written from this program's calls: a lightweight
// component that draws the cells of a two-dimensional data source with per-column painters, hands
// mouse and keys to per-column cell input handlers, places their edit controls over the cell, keeps
// a row selection and a focus cell, and tells its listeners of selection and edit events.
package oracle.ewt.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

import oracle.ewt.dataSource.TwoDDataSource;
import oracle.ewt.dataSource.TwoDDataSourceEvent;
import oracle.ewt.dataSource.TwoDDataSourceListener;
import oracle.ewt.graphics.Appearance;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;
import oracle.ewt.painter.TextPainter;
import oracle.ewt.popup.ToolTipClient;
import oracle.ewt.popup.ToolTipManager;

public class Grid extends LWComponent implements Scrollable
{
  private static final int DEFAULT_COLUMN_WIDTH = 100;

  private TwoDDataSource m_dataSource;
  private final TwoDDataSourceListener m_dsListener = new DataListener();
  private Painter m_defaultPainter = new TextPainter();
  private CellInputHandler m_defaultInput = NullInputHandler.getCellInputHandler();
  private final Map<Integer, Painter> m_columnPainters = new HashMap<Integer, Painter>();
  private final Map<Integer, CellInputHandler> m_columnInputs = new HashMap<Integer, CellInputHandler>();
  private final Map<Integer, Integer> m_columnWidths = new HashMap<Integer, Integer>();
  private final Map<Integer, Boolean> m_columnVisible = new HashMap<Integer, Boolean>();
  private final Map<Integer, Integer> m_rowHeights = new HashMap<Integer, Integer>();
  private int m_defaultColumnWidth = DEFAULT_COLUMN_WIDTH;
  private int m_preferredRows = 8;
  private boolean m_hSeparators;
  private boolean m_vSeparators;
  private boolean m_drawFocus = true;
  private boolean m_scrollByRow;
  private boolean m_scrollByColumn;
  private ComplexAppearanceManager m_appearance = new ComplexAppearanceManager();
  private GridSelection m_selection;
  private Cell m_focus;
  private final EventListenerList m_listeners = new EventListenerList();

  // the cell being edited in place and its control
  private Cell m_editCell;
  private Component m_editControl;

  public Grid()
  {
    this(null);
  }

  public Grid(TwoDDataSource dataSource)
  {
    setOpaque(true);
    setFocusable(true);
    setFont(UIManager.getFont("Table.font"));
    setBackground(UIManager.getColor("Table.background"));
    setForeground(UIManager.getColor("Table.foreground"));
    setDataSource(dataSource);
    MouseAdapter mouse = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        _mousePressed(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        Cell c = getCellAt(e.getX(), e.getY());
        if (c != null)
          _toCell(e, c, getCellInputHandler(c.column, c.row), false);
      }
    };
    addMouseListener(mouse);
    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        _keyPressed(e);
      }

      public void keyTyped(KeyEvent e)
      {
        if (m_focus != null && m_focus.row < getRowCount())
          getCellInputHandler(m_focus.column, m_focus.row).keyTyped(e, Grid.this, m_focus.column, m_focus.row);
      }
    });
  }

  // ---- data

  public TwoDDataSource getDataSource()
  {
    return m_dataSource;
  }

  public void setDataSource(TwoDDataSource dataSource)
  {
    commitEdit();
    if (m_dataSource != null)
      m_dataSource.removeDataSourceListener(m_dsListener);
    m_dataSource = dataSource;
    if (dataSource != null)
      dataSource.addDataSourceListener(m_dsListener);
    m_focus = null;
    revalidate();
    repaint();
  }

  public int getRowCount()
  {
    return (m_dataSource == null) ? 0 : m_dataSource.getRowCount();
  }

  public int getColumnCount()
  {
    return (m_dataSource == null) ? 0 : m_dataSource.getColumnCount();
  }

  // ---- columns and rows

  public int getColumnWidth(int column)
  {
    if (!isColumnVisible(column))
      return 0;
    Integer w = m_columnWidths.get(column);
    return (w == null) ? m_defaultColumnWidth : w;
  }

  public void setColumnWidth(int column, int width)
  {
    m_columnWidths.put(column, width);
    revalidate();
    repaint();
  }

  public void setDefaultColumnWidth(int width)
  {
    m_defaultColumnWidth = width;
    revalidate();
    repaint();
  }

  public boolean isColumnVisible(int column)
  {
    return !Boolean.FALSE.equals(m_columnVisible.get(column));
  }

  public void setColumnVisible(int column, boolean visible)
  {
    m_columnVisible.put(column, visible);
    revalidate();
    repaint();
  }

  public int getRowHeight(int row)
  {
    Integer h = m_rowHeights.get(row);
    if (h != null)
      return h;
    Font f = getFont();
    int text = (f == null) ? 16 : getFontMetrics(f).getHeight();
    return Math.max(text + 4, 18);
  }

  public int getColumnX(int column)
  {
    int x = 0;
    for (int c = 0; c < column; c++)
      x += getColumnWidth(c);
    return x;
  }

  public void setRowHeight(int row, int height)
  {
    m_rowHeights.put(row, height);
    revalidate();
    repaint();
  }

  public int getRowY(int row)
  {
    int y = 0;
    for (int r = 0; r < row; r++)
      y += getRowHeight(r);
    return y;
  }

  public void setPreferredRowsOnScreen(int rows)
  {
    m_preferredRows = rows;
    revalidate();
  }

  /** Whether the focus cell is outlined. */
  public void setDrawFocusCellHighlite(boolean draw)
  {
    m_drawFocus = draw;
    repaint();
  }

  /** Whether scrolling moves by whole rows (columns). */
  public void setScrollByRow(boolean byRow)
  {
    m_scrollByRow = byRow;
  }

  public void setScrollByColumn(boolean byColumn)
  {
    m_scrollByColumn = byColumn;
  }

  public void setHorizontalSeparatorsVisible(boolean visible)
  {
    m_hSeparators = visible;
    repaint();
  }

  public void setVerticalSeparatorsVisible(boolean visible)
  {
    m_vSeparators = visible;
    repaint();
  }

  public Rectangle getCellBounds(int column, int row)
  {
    return new Rectangle(getColumnX(column), getRowY(row), getColumnWidth(column), getRowHeight(row));
  }

  /** The cell under the point, or null. */
  public Cell getCellAt(int x, int y)
  {
    if (y < 0 || x < 0)
      return null;
    int row = 0;
    for (int ry = getRowHeight(0); row < getRowCount() && y >= ry; ry += getRowHeight(row))
      row++;
    if (row >= getRowCount())
      return null;
    int cx = 0;
    for (int c = 0; c < getColumnCount(); c++)
    {
      int w = getColumnWidth(c);
      if (x < cx + w)
        return new Cell(c, row);
      cx += w;
    }
    return null;
  }

  public void scrollRowIntoView(int row)
  {
    if (row >= 0 && row < getRowCount())
      scrollRectToVisible(new Rectangle(0, getRowY(row), 1, getRowHeight(row)));
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    int width = getColumnX(getColumnCount());
    int rows = Math.max(getRowCount(), 1);
    return new Dimension(width, getRowY(rows));
  }

  /** The size of the room wished for in a scrolled view: the preferred number of rows. */
  public Dimension getPreferredScrollableViewportSize()
  {
    return new Dimension(getColumnX(getColumnCount()), m_preferredRows * getRowHeight(0));
  }

  public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
  {
    if (orientation == javax.swing.SwingConstants.VERTICAL)
      return m_scrollByRow ? getRowHeight(0) : Math.max(getRowHeight(0) / 2, 1);
    if (m_scrollByColumn)
    {
      Cell c = getCellAt(visible.x, 0);
      return (c == null) ? 10 : getColumnWidth(c.column);
    }
    return 10;
  }

  public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction)
  {
    return (orientation == javax.swing.SwingConstants.VERTICAL) ? visible.height : visible.width;
  }

  public boolean getScrollableTracksViewportWidth()
  {
    return getParent() != null && getParent().getWidth() > getPreferredSize().width;
  }

  public boolean getScrollableTracksViewportHeight()
  {
    return getParent() != null && getParent().getHeight() > getPreferredSize().height;
  }

  // ---- painters, input handlers, appearance

  public void setDefaultPainter(Painter painter)
  {
    m_defaultPainter = painter;
    repaint();
  }

  public void setColumnPainter(int column, Painter painter)
  {
    m_columnPainters.put(column, painter);
    repaint();
  }

  public Painter getCellPainter(int column, int row)
  {
    Painter p = m_columnPainters.get(column);
    return (p == null) ? m_defaultPainter : p;
  }

  public void setDefaultInputHandler(CellInputHandler handler)
  {
    m_defaultInput = handler;
  }

  public void setColumnCellInputHandler(int column, CellInputHandler handler)
  {
    m_columnInputs.put(column, handler);
  }

  public CellInputHandler getCellInputHandler(int column, int row)
  {
    CellInputHandler h = m_columnInputs.get(column);
    return (h == null) ? m_defaultInput : h;
  }

  public void setAppearanceManager(ComplexAppearanceManager manager)
  {
    m_appearance = manager;
    repaint();
  }

  /** A tool tip client (or a plain text) for the cells. */
  public void setToolTipValue(Object value)
  {
    if (value instanceof ToolTipClient)
      ToolTipManager.getToolTipManager().registerComponent(this, (ToolTipClient)value);
    else
      setToolTipText(value == null ? null : value.toString());
  }

  // ---- selection and focus

  public GridSelection getGridSelection()
  {
    return m_selection;
  }

  public void setGridSelection(GridSelection selection)
  {
    m_selection = selection;
    if (selection != null)
      selection.setParent(this);
    repaint();
  }

  public Cell getFocusCell()
  {
    return m_focus;
  }

  public void setFocusCell(int column, int row)
  {
    if (m_focus != null && m_focus.column == column && m_focus.row == row)
      return;
    commitEdit();
    if (m_focus != null)
      fireCellEvent(m_focus.column, m_focus.row, GridEvent.CELL_DESELECTED);
    m_focus = new Cell(column, row);
    if (m_selection != null)
      m_selection.cellActivated(column, row);
    scrollRowIntoView(row);
    fireCellEvent(column, row, GridEvent.CELL_SELECTED);
    repaint();
  }

  // ---- listeners and events

  public void addEditListener(GridEditListener l)
  {
    m_listeners.add(GridEditListener.class, l);
  }

  public void addRowSelectListener(GridRowSelectListener l)
  {
    m_listeners.add(GridRowSelectListener.class, l);
  }

  /** Tells the listeners of the event of the given id about the cell (column -1 for a row). */
  public void fireCellEvent(int column, int row, int id)
  {
    processGridEvent(new GridEvent(this, id, column, row));
  }

  /** As fireCellEvent; answers true when a listener cancelled (consumed) the event. */
  public boolean fireCancelableCellEvent(int column, int row, int id)
  {
    GridEvent e = new GridEvent(this, id, column, row);
    processGridEvent(e);
    return e.isConsumed();
  }

  protected void processGridEvent(GridEvent e)
  {
    switch (e.getID())
    {
      case GridEvent.CELL_EDITING:
      case GridEvent.CELL_EDITED:
        for (GridEditListener l : m_listeners.getListeners(GridEditListener.class))
        {
          if (e.getID() == GridEvent.CELL_EDITING) l.cellEditing(e); else l.cellEdited(e);
        }
        break;
      case GridEvent.ROW_SELECTING:
      case GridEvent.ROW_SELECTED:
      case GridEvent.ROW_DESELECTING:
      case GridEvent.ROW_DESELECTED:
        for (GridRowSelectListener l : m_listeners.getListeners(GridRowSelectListener.class))
        {
          switch (e.getID())
          {
            case GridEvent.ROW_SELECTING: l.rowSelecting(e); break;
            case GridEvent.ROW_SELECTED: l.rowSelected(e); break;
            case GridEvent.ROW_DESELECTING: l.rowDeselecting(e); break;
            default: l.rowDeselected(e); break;
          }
        }
        break;
      default:
        break;
    }
  }

  // ---- painting

  protected void paintComponent(Graphics g)
  {
    Rectangle clip = g.getClipBounds();
    if (clip == null)
      clip = new Rectangle(0, 0, getWidth(), getHeight());
    g.setColor(getBackground());
    g.fillRect(clip.x, clip.y, clip.width, clip.height);
    int cols = getColumnCount();
    int totalWidth = getColumnX(cols);
    Color selBg = UIManager.getColor("Table.selectionBackground");
    Color selFg = UIManager.getColor("Table.selectionForeground");
    int ry = 0;
    for (int row = 0; row < getRowCount(); ry += getRowHeight(row), row++)
    {
      int rh = getRowHeight(row);
      if (ry + rh <= clip.y || ry >= clip.y + clip.height)
        continue;
      boolean selected = (m_selection != null) && m_selection.isRowSelected(row);
      int x = 0;
      for (int col = 0; col < cols; col++)
      {
        int w = getColumnWidth(col);
        if (w <= 0)
          continue;
        Appearance a = m_appearance.getCellAppearance(col, row);
        Color bg = selected ? selBg : a.getBackground();
        if (bg != null)
        {
          g.setColor(bg);
          g.fillRect(x, ry, w, rh);
        }
        if (m_editCell == null || m_editCell.column != col || m_editCell.row != row)
        {
          CellContext ctx = new CellContext(col, row, selected, a, selected ? selFg : null);
          Graphics cg = g.create(x, ry, w, rh);
          try
          {
            getCellPainter(col, row).paint(ctx, cg, 0, 0, w, rh);
          }
          finally
          {
            cg.dispose();
          }
        }
        x += w;
      }
      if (m_hSeparators)
      {
        g.setColor(Color.lightGray);
        g.drawLine(0, ry + rh - 1, totalWidth, ry + rh - 1);
      }
    }
    if (m_vSeparators)
    {
      g.setColor(Color.lightGray);
      int x = 0;
      for (int col = 0; col < cols; col++)
      {
        x += getColumnWidth(col);
        g.drawLine(x - 1, 0, x - 1, getRowY(getRowCount()));
      }
    }
    if (m_drawFocus && m_focus != null && hasFocus() && m_focus.row < getRowCount())
    {
      Rectangle r = getCellBounds(m_focus.column, m_focus.row);
      g.setColor(Color.darkGray);
      g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    }
  }

  /** The paint context of one cell. */
  private class CellContext implements PaintContext
  {
    private final int m_col, m_row;
    private final boolean m_selected;
    private final Appearance m_app;
    private final Color m_fg;

    CellContext(int col, int row, boolean selected, Appearance app, Color fg)
    {
      m_col = col;
      m_row = row;
      m_selected = selected;
      m_app = app;
      m_fg = fg;
    }

    public Object getPaintData(Object key)
    {
      return m_dataSource.getData(m_col, m_row);
    }

    public int getPaintState()
    {
      int state = 0;
      if (!Grid.this.isEnabled())
        state |= STATE_DISABLED;
      if (m_selected)
        state |= STATE_SELECTED;
      if (m_focus != null && m_focus.column == m_col && m_focus.row == m_row)
        state |= STATE_FOCUSED;
      return state;
    }

    public Color getPaintForeground()
    {
      if (m_fg != null)
        return m_fg;
      return (m_app.getForeground() != null) ? m_app.getForeground() : Grid.this.getForeground();
    }

    public Color getPaintBackground()
    {
      return (m_app.getBackground() != null) ? m_app.getBackground() : Grid.this.getBackground();
    }

    public Font getPaintFont()
    {
      return (m_app.getFont() != null) ? m_app.getFont() : Grid.this.getFont();
    }

    public float getInteriorAlignmentX()
    {
      return Appearance.toAlignment(m_app.getHorizontalJustify());
    }

    public float getInteriorAlignmentY()
    {
      return Appearance.toAlignment(m_app.getVerticalJustify());
    }

    public Component getPaintComponent()
    {
      return Grid.this;
    }
  }

  // ---- input

  private void _mousePressed(MouseEvent e)
  {
    requestFocusInWindow();
    Cell c = getCellAt(e.getX(), e.getY());
    if (c == null)
    {
      commitEdit();
      return;
    }
    setFocusCell(c.column, c.row);
    CellInputHandler h = getCellInputHandler(c.column, c.row);
    _toCell(e, c, h, true);
    if (isEnabled())
      startEdit(c.column, c.row);
  }

  // hands the event to the handler in the cell's own coordinates
  private void _toCell(MouseEvent e, Cell c, CellInputHandler h, boolean pressed)
  {
    Rectangle r = getCellBounds(c.column, c.row);
    e.translatePoint(-r.x, -r.y);
    try
    {
      if (pressed)
        h.mousePressed(e, this, c.column, c.row);
      else
        h.mouseReleased(e, this, c.column, c.row);
    }
    finally
    {
      e.translatePoint(r.x, r.y);
    }
  }

  private void _keyPressed(KeyEvent e)
  {
    int rows = getRowCount();
    if (rows == 0)
      return;
    Cell f = (m_focus == null) ? new Cell(0, -1) : m_focus;
    int row = f.row;
    switch (e.getKeyCode())
    {
      case KeyEvent.VK_UP: row = Math.max(row - 1, 0); break;
      case KeyEvent.VK_DOWN: row = Math.min(row + 1, rows - 1); break;
      case KeyEvent.VK_HOME: row = 0; break;
      case KeyEvent.VK_END: row = rows - 1; break;
      default:
        if (m_focus != null && m_focus.row < rows)
          getCellInputHandler(m_focus.column, m_focus.row).keyPressed(e, this, m_focus.column, m_focus.row);
        return;
    }
    e.consume();
    setFocusCell(Math.max(f.column, 0), row);
  }

  /** Places the edit control of the cell's handler over the cell, if it has one. */
  public void startEdit(int column, int row)
  {
    CellInputHandler h = getCellInputHandler(column, row);
    Component control = h.getEditControl(this, column, row);
    if (control == null)
      return;
    if (fireCancelableCellEvent(column, row, GridEvent.CELL_EDITING))
      return;
    m_editCell = new Cell(column, row);
    m_editControl = control;
    h.startEdit(this, column, row, m_dataSource.getData(column, row));
    Rectangle cell = getCellBounds(column, row);
    Rectangle b = h.getEditControlBounds(this, column, row);
    if (b == null)
      b = new Rectangle(0, 0, cell.width, cell.height);
    setLayout(null);
    add(control);
    control.setBounds(cell.x + b.x, cell.y + b.y, b.width, b.height);
    control.addFocusListener(m_editFocus);
    if (control instanceof JComponent)
      _listenForCommit((JComponent)control);
    control.validate();
    control.requestFocusInWindow();
    repaint();
  }

  /** Stores the edit control's value in the cell and takes the control away. */
  public void commitEdit()
  {
    if (m_editCell == null)
      return;
    Cell c = m_editCell;
    Component control = m_editControl;
    m_editCell = null;
    m_editControl = null;
    control.removeFocusListener(m_editFocus);
    remove(control);
    Object value = getCellInputHandler(c.column, c.row).commitEdit(this, c.column, c.row);
    if (c.row < getRowCount())
    {
      m_dataSource.setData(c.column, c.row, value);
      fireCellEvent(c.column, c.row, GridEvent.CELL_EDITED);
    }
    repaint();
  }

  private final FocusAdapter m_editFocus = new FocusAdapter()
  {
    public void focusLost(FocusEvent e)
    {
      Component to = e.getOppositeComponent();
      if (to == null || !(m_editControl instanceof java.awt.Container)
          || !((java.awt.Container)m_editControl).isAncestorOf(to))
        commitEdit();
    }
  };

  // a choice or text field commits on selection or Enter
  private void _listenForCommit(JComponent control)
  {
    if (control instanceof oracle.ewt.lwAWT.lwText.LWTextField)
      control = (JComponent)control.getComponent(0);
    if (control instanceof javax.swing.JTextField)
    {
      final javax.swing.JTextField tf = (javax.swing.JTextField)control;
      for (ActionListener l : tf.getActionListeners())
        if (l == m_commitAction)
          return;
      tf.addActionListener(m_commitAction);
    }
  }

  private final ActionListener m_commitAction = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      commitEdit();
      requestFocusInWindow();
    }
  };

  // ---- data source changes

  private class DataListener implements TwoDDataSourceListener
  {
    public void invalidateCells(TwoDDataSourceEvent e)
    {
      if (e.getRow() < 0 || e.getColumn() < 0)
      {
        repaint();
        return;
      }
      Rectangle r = getCellBounds(e.getColumn(), e.getRow());
      r.width = getColumnX(e.getColumn() + e.getColumnCount()) - r.x;
      r.height = getRowY(e.getRow() + e.getRowCount()) - r.y;
      repaint(r);
    }

    public void invalidateRows(TwoDDataSourceEvent e)
    {
      repaint();
    }

    public void rowsAdded(TwoDDataSourceEvent e)
    {
      _rowsChanged();
    }

    public void rowsRemoved(TwoDDataSourceEvent e)
    {
      _rowsChanged();
    }
  }

  private void _rowsChanged()
  {
    int rows = getRowCount();
    if (m_focus != null && m_focus.row >= rows)
      m_focus = null;
    if (m_selection != null)
    {
      int[] sel = m_selection.getSelectedRows();
      if (sel != null)
        for (int r : sel)
          if (r >= rows)
            m_selection.setRowSelected(r, false);
    }
    revalidate();
    repaint();
  }
}
