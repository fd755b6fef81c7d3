// Stand-in for the windowing toolkit's tool tip site, written from this program's calls: the text
// of a tip and how it is shown; the area and owner are not needed by Swing's tips.
package oracle.ewt.popup;

import java.awt.Rectangle;

public class ToolTipSite
{
  private final Object m_value;
  private final MLLabelToolTip m_toolTip;

  public ToolTipSite(Object value, Rectangle area, Object owner, MLLabelToolTip toolTip)
  {
    m_value = value;
    m_toolTip = toolTip;
  }

  public Object getValue()
  {
    return m_value;
  }

  public MLLabelToolTip getToolTip()
  {
    return m_toolTip;
  }
}
