// Stand-in for the windowing toolkit's per-column appearance manager of a grid, written from this
// program's calls.
package oracle.ewt.grid;

import java.util.HashMap;
import java.util.Map;

import oracle.ewt.graphics.Appearance;

public class ComplexAppearanceManager
{
  private final Map<Integer, Appearance> m_columns = new HashMap<Integer, Appearance>();

  /** A copy of the column's appearance, to change and set back. */
  public Appearance getColumnAppearance(int column)
  {
    Appearance a = m_columns.get(column);
    return (a == null) ? new Appearance() : a.copy();
  }

  public void setColumnAppearance(int column, Appearance appearance)
  {
    m_columns.put(column, appearance);
  }

  public Appearance getCellAppearance(int column, int row)
  {
    Appearance a = m_columns.get(column);
    return (a == null) ? new Appearance() : a;
  }
}
