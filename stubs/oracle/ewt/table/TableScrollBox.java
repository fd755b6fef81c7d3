// Stand-in for the windowing toolkit's table scroll box, written from this program's calls: scrolls
// a spread table's grid under its fixed column header.
package oracle.ewt.table;

import java.awt.Component;

import oracle.ewt.scrolling.scrollBox.ScrollBox;

public class TableScrollBox extends ScrollBox
{
  public TableScrollBox(Component content, int hBarPolicy, int vBarPolicy)
  {
    super(content, hBarPolicy, vBarPolicy);
    if (content instanceof SpreadTable)
    {
      SpreadTable table = (SpreadTable)content;
      setViewportView(table.getGrid());
      setColumnHeaderView(table.getColumnHeader());
    }
  }
}
