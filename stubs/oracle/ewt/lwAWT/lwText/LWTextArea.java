// Stand-in for the windowing toolkit's lightweight text area, written from this program's calls;
// a Swing JTextArea that wraps its lines when given a text wrapper.
package oracle.ewt.lwAWT.lwText;

import javax.swing.JTextArea;

import oracle.ewt.painter.BorderPainter;
import oracle.ewt.painter.NullPainter;
import oracle.ewt.painter.Painter;
import oracle.ewt.textWrapper.TextWrapper;
import oracle.ewt.textWrapper.WordWrapper;

public class LWTextArea extends JTextArea
{
  private TextWrapper m_wrapper;

  public LWTextArea()
  {
  }

  public LWTextArea(String text)
  {
    super(text);
  }

  public LWTextArea(String text, int rows, int columns)
  {
    super(text, rows, columns);
  }

  public void setTextWrapper(TextWrapper wrapper)
  {
    m_wrapper = wrapper;
    setLineWrap(wrapper != null);
    setWrapStyleWord(wrapper instanceof WordWrapper);
  }

  public TextWrapper getTextWrapper()
  {
    return m_wrapper;
  }

  /** The painter of the background; an empty painter leaves the area transparent. */
  public void setFill(Painter fill)
  {
    setOpaque(!(fill instanceof NullPainter));
  }

  public void setBorderPainter(Painter painter)
  {
    setBorder(BorderPainter.toBorder(painter));
  }

  public void setToolTipValue(Object value)
  {
    setToolTipText(value == null ? null : value.toString());
  }
}
