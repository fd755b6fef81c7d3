// Stand-in for the windowing toolkit's column header, written from this program's calls: draws
// the items of a one-dimensional data source over the columns of a grid; dragging an item's right
// edge resizes the column when resizing is allowed.
package oracle.ewt.header;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;

import oracle.ewt.dataSource.OneDDataSource;
import oracle.ewt.grid.Grid;
import oracle.ewt.lwAWT.LWComponent;

public class Header extends LWComponent
{
  private final Grid m_grid;
  private OneDDataSource m_dataSource;
  private Object m_selection;
  private boolean m_canMove = true;
  private boolean m_canResize = true;
  private int m_dragColumn = -1;

  public Header(Grid grid)
  {
    m_grid = grid;
    setOpaque(true);
    setFont(UIManager.getFont("TableHeader.font"));
    setBackground(UIManager.getColor("TableHeader.background"));
    setForeground(UIManager.getColor("TableHeader.foreground"));
    MouseAdapter drag = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        m_dragColumn = m_canResize ? _edgeAt(e.getX()) : -1;
      }

      public void mouseDragged(MouseEvent e)
      {
        if (m_dragColumn >= 0)
          m_grid.setColumnWidth(m_dragColumn, Math.max(e.getX() - m_grid.getColumnX(m_dragColumn), 4));
        repaint();
      }

      public void mouseReleased(MouseEvent e)
      {
        m_dragColumn = -1;
      }

      public void mouseMoved(MouseEvent e)
      {
        setCursor(Cursor.getPredefinedCursor(m_canResize && _edgeAt(e.getX()) >= 0
                                             ? Cursor.E_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
      }
    };
    addMouseListener(drag);
    addMouseMotionListener(drag);
  }

  public void setDataSource(OneDDataSource dataSource)
  {
    m_dataSource = dataSource;
    revalidate();
    repaint();
  }

  public OneDDataSource getDataSource()
  {
    return m_dataSource;
  }

  public void setHeaderSelection(Object selection)
  {
    m_selection = selection;
  }

  public Object getHeaderSelection()
  {
    return m_selection;
  }

  public void setCanMoveItems(boolean canMove)
  {
    m_canMove = canMove;
  }

  public void setCanResizeItems(boolean canResize)
  {
    m_canResize = canResize;
  }

  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    return new Dimension(m_grid.getColumnX(m_grid.getColumnCount()), fm.getHeight() + 6);
  }

  protected void paintComponent(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());
    int x = 0;
    int n = (m_dataSource == null) ? 0 : m_dataSource.getItemCount();
    for (int c = 0; c < m_grid.getColumnCount(); c++)
    {
      int w = m_grid.getColumnWidth(c);
      if (w <= 0)
        continue;
      g.setColor(Color.gray);
      g.drawLine(x + w - 1, 0, x + w - 1, getHeight());
      Object item = (c < n) ? m_dataSource.getData(c) : null;
      if (item != null)
      {
        g.setColor(getForeground());
        Graphics cg = g.create(x, 0, w - 1, getHeight());
        cg.drawString(item.toString(), 3, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
        cg.dispose();
      }
      x += w;
    }
    g.setColor(Color.gray);
    g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
  }

  private int _edgeAt(int x)
  {
    int edge = 0;
    for (int c = 0; c < m_grid.getColumnCount(); c++)
    {
      edge += m_grid.getColumnWidth(c);
      if (Math.abs(x - edge) <= 3)
        return c;
    }
    return -1;
  }
}
