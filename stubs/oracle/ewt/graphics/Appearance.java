// Stand-in for the windowing toolkit's cell appearance, written from this program's calls:
// colours, font and justification of grid cells.
package oracle.ewt.graphics;

import java.awt.Color;
import java.awt.Font;

public class Appearance implements Cloneable
{
  /** Justifications. */
  public static final int JUSTIFY_START = 1;
  public static final int JUSTIFY_CENTER = 3;
  public static final int JUSTIFY_END = 5;

  private Color m_foreground;
  private Color m_background;
  private Font m_font;
  private int m_hJustify = JUSTIFY_START;
  private int m_vJustify = JUSTIFY_CENTER;

  public Color getForeground() { return m_foreground; }
  public void setForeground(Color c) { m_foreground = c; }
  public Color getBackground() { return m_background; }
  public void setBackground(Color c) { m_background = c; }
  public Font getFont() { return m_font; }
  public void setFont(Font f) { m_font = f; }
  public int getHorizontalJustify() { return m_hJustify; }
  public void setHorizontalJustify(int j) { m_hJustify = j; }
  public int getVerticalJustify() { return m_vJustify; }
  public void setVerticalJustify(int j) { m_vJustify = j; }

  /** The justification as a fraction of the free room put before the content. */
  public static float toAlignment(int justify)
  {
    return (justify == JUSTIFY_CENTER) ? 0.5f : (justify == JUSTIFY_END) ? 1.0f : 0.0f;
  }

  public Appearance copy()
  {
    try
    {
      return (Appearance)clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e);
    }
  }
}
