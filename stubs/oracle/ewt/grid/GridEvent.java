// Stand-in for the windowing toolkit's grid event, written from this program's calls: a cell or
// row of a grid that is being selected or edited. A listener may consume an "-ing" event to stop it.
package oracle.ewt.grid;

import java.util.EventObject;

public class GridEvent extends EventObject
{
  public static final int ROW_SELECTING = 2011;
  public static final int ROW_SELECTED = 2012;
  public static final int ROW_DESELECTING = 2013;
  public static final int ROW_DESELECTED = 2014;
  public static final int CELL_SELECTING = 2015;
  public static final int CELL_SELECTED = 2016;
  public static final int CELL_DESELECTING = 2017;
  public static final int CELL_DESELECTED = 2018;
  public static final int CELL_EDITING = 2019;
  public static final int CELL_EDITED = 2020;

  private final int m_id;
  private final int m_column;
  private final int m_row;
  private boolean m_consumed;

  public GridEvent(Grid source, int id, int column, int row)
  {
    super(source);
    m_id = id;
    m_column = column;
    m_row = row;
  }

  public int getID()
  {
    return m_id;
  }

  public int getRow()
  {
    return m_row;
  }

  public void consume()
  {
    m_consumed = true;
  }

  public boolean isConsumed()
  {
    return m_consumed;
  }
}
