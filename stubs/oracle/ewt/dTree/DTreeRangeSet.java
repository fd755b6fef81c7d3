// Stand-in for the windowing toolkit's set of tree item ranges, written from this program's calls.
package oracle.ewt.dTree;

import java.util.ArrayList;
import java.util.List;

public class DTreeRangeSet
{
  private final List<DTreeRange> m_ranges = new ArrayList<DTreeRange>();

  public void addRange(DTreeRange range)
  {
    m_ranges.add(range);
  }

  public int getCount()
  {
    return m_ranges.size();
  }

  public DTreeRange getRange(int index)
  {
    return m_ranges.get(index);
  }
}
