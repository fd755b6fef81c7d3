// Stand-in for the windowing toolkit's lightweight label, written from this program's calls;
// a Swing JLabel.
package oracle.ewt.lwAWT;

import javax.swing.JLabel;

public class LWLabel extends JLabel
{
  public LWLabel()
  {
  }

  public LWLabel(String text)
  {
    super(text);
  }

  /** A label of the given text that asks for room for at least the given number of characters. */
  public LWLabel(String text, int columns)
  {
    super(text);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < columns; i++)
      sb.append('n');
    m_minWidth = getFontMetrics(getFont()).stringWidth(sb.toString());
  }

  public java.awt.Dimension getPreferredSize()
  {
    java.awt.Dimension d = super.getPreferredSize();
    d.width = Math.max(d.width, m_minWidth);
    return d;
  }

  private int m_minWidth;
}
