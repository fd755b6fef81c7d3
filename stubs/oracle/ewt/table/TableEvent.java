// Stand-in for the windowing toolkit's table event, written from this program's calls: a row of a
// table that is being selected or deselected.
package oracle.ewt.table;

import java.util.EventObject;

public class TableEvent extends EventObject
{
  private final int m_id;
  private final int m_row;

  public TableEvent(Object source, int id, int row)
  {
    super(source);
    m_id = id;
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
}
