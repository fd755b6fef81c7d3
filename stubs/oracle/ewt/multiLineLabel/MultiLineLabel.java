// Stand-in for the windowing toolkit's multi-line label, written from this program's calls; a
// lightweight component that wraps its text to its width with a text wrapper and paints the lines.
package oracle.ewt.multiLineLabel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import oracle.bali.ewt.text.TextWrapper;
import oracle.ewt.lwAWT.LWComponent;
import oracle.ewt.textWrapper.WordWrapper;

public class MultiLineLabel extends LWComponent
{
  /** Alignments: the lines start at the left, are centered, or end at the right. */
  public static final int ALIGN_LEFT = 1;
  public static final int ALIGN_CENTER = 3;
  public static final int ALIGN_RIGHT = 5;

  // width used when the label must wrap before it has been given a width
  private static final int FORCED_WRAP_WIDTH = 300;

  private String m_text;
  private TextWrapper m_wrapper;
  private int m_alignment = ALIGN_LEFT;
  private float m_aspectRatio = 3.0f;
  private boolean m_forceWrapping;
  private int m_laidOutHeight = -1;
  private int m_preferredColumns;

  public MultiLineLabel()
  {
    this(WordWrapper.getTextWrapper(), "");
  }

  public MultiLineLabel(String text)
  {
    this(WordWrapper.getTextWrapper(), text);
  }

  public MultiLineLabel(TextWrapper wrapper, String text)
  {
    m_wrapper = (wrapper == null) ? WordWrapper.getTextWrapper() : wrapper;
    m_text = (text == null) ? "" : text;
    setOpaque(false);
    setFont(javax.swing.UIManager.getFont("Label.font"));
    setForeground(javax.swing.UIManager.getColor("Label.foreground"));
  }

  public String getText()
  {
    return m_text;
  }

  public void setText(String text)
  {
    m_text = (text == null) ? "" : text;
    revalidate();
    repaint();
  }

  public void setTextWrapper(TextWrapper wrapper)
  {
    m_wrapper = (wrapper == null) ? WordWrapper.getTextWrapper() : wrapper;
    revalidate();
    repaint();
  }

  public void setAlignment(int alignment)
  {
    m_alignment = alignment;
    repaint();
  }

  /** Width to height ratio wished for while no width is given; 0 keeps the lines unbroken. */
  public void setPreferredAspectRatio(float ratio)
  {
    m_aspectRatio = ratio;
    revalidate();
  }

  /** The width, in characters, wished for while no width is given; 0 for none. */
  public void setPreferredColumns(int columns)
  {
    m_preferredColumns = columns;
    revalidate();
  }

  /** Whether the label wraps at a narrow width even before it is given one. */
  public void setForceWrapping(boolean force)
  {
    m_forceWrapping = force;
  }

  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    Insets in = getInsets();
    int width = getWidth() - in.left - in.right;
    if (width <= 0)
      width = _unconstrainedWidth();
    return _sizeFor(width);
  }

  public Dimension getMinimumSize()
  {
    if (isMinimumSizeSet())
      return super.getMinimumSize();
    Dimension d = getPreferredSize();
    FontMetrics fm = getFontMetrics(getFont());
    d.width = Math.min(d.width, fm.charWidth('n') * 10);
    return d;
  }

  public void setBounds(int x, int y, int width, int height)
  {
    boolean widthChanged = (width != getWidth());
    super.setBounds(x, y, width, height);
    if (widthChanged)
    {
      // the height of the wrapped text follows the width
      int h = getPreferredSize().height;
      if (h != m_laidOutHeight)
      {
        m_laidOutHeight = h;
        revalidate();
      }
    }
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Insets in = getInsets();
    int width = getWidth() - in.left - in.right;
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());
    g.setColor(isEnabled() ? getForeground() : java.awt.Color.gray);
    int y = in.top + fm.getAscent();
    for (String line : m_wrapper.wrap(m_text, fm, width))
    {
      int x = in.left;
      int lw = fm.stringWidth(line);
      if (m_alignment == ALIGN_CENTER)
        x += (width - lw) / 2;
      else if (m_alignment == ALIGN_RIGHT)
        x += width - lw;
      g.drawString(line, x, y);
      y += fm.getHeight();
    }
  }

  private int _unconstrainedWidth()
  {
    FontMetrics fm = getFontMetrics(getFont());
    int natural = 0;
    String[] lines = m_wrapper.wrap(m_text, fm, 0);
    for (String line : lines)
      natural = Math.max(natural, fm.stringWidth(line));
    if (m_forceWrapping)
      return Math.min(natural, FORCED_WRAP_WIDTH);
    if (m_preferredColumns > 0)
      return Math.min(natural, m_preferredColumns * fm.charWidth('n'));
    if (m_aspectRatio <= 0)
      return natural;
    // a width whose wrapped block comes near the wished ratio
    double area = (double)natural * fm.getHeight() * lines.length;
    int width = (int)Math.sqrt(area * m_aspectRatio);
    return Math.max(Math.min(natural, width), fm.charWidth('n') * 10);
  }

  private Dimension _sizeFor(int width)
  {
    Insets in = getInsets();
    FontMetrics fm = getFontMetrics(getFont());
    String[] lines = m_wrapper.wrap(m_text, fm, width);
    int w = 0;
    for (String line : lines)
      w = Math.max(w, fm.stringWidth(line));
    return new Dimension(w + in.left + in.right, lines.length * fm.getHeight() + in.top + in.bottom);
  }
}
