// Stand-in for the windowing toolkit's lightweight label, written from this program's calls;
// a lightweight component showing a Swing JLabel.
package oracle.ewt.lwAWT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

public class LWLabel extends LWComponent
{
  private final JLabel m_label = new JLabel();
  private int m_minWidth;

  public LWLabel()
  {
    this("");
  }

  public LWLabel(String text)
  {
    setLayout(new BorderLayout());
    m_label.setText(text);
    add(m_label, BorderLayout.CENTER);
  }

  /** A label of the given text that asks for room for at least the given number of characters. */
  public LWLabel(String text, int columns)
  {
    this(text);
    m_minWidth = m_label.getFontMetrics(m_label.getFont()).charWidth('n') * columns;
  }

  public String getText()
  {
    return m_label.getText();
  }

  public void setText(String text)
  {
    m_label.setText(text);
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    if (m_label != null)
      m_label.setFont(font);
  }

  public void setForeground(Color color)
  {
    super.setForeground(color);
    if (m_label != null)
      m_label.setForeground(color);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_label.setEnabled(enabled);
  }

  /** The component that this label names, for accessibility and mnemonics. */
  public void setLabelFor(Component c)
  {
    m_label.setLabelFor(c);
  }

  public void setToolTipValue(Object value)
  {
    setToolTipText(value == null ? null : value.toString());
    m_label.setToolTipText(getToolTipText());
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    d.width = Math.max(d.width, m_minWidth);
    return d;
  }
}
