// Stand-in for the windowing toolkit's lightweight component, written from this program's calls;
// a Swing JComponent whose border painter becomes a Swing border.
package oracle.ewt.lwAWT;

import javax.swing.JComponent;

import oracle.ewt.painter.BorderPainter;
import oracle.ewt.painter.Painter;

public class LWComponent extends JComponent
{
  private Painter m_borderPainter;

  public LWComponent()
  {
  }

  public void setBorderPainter(Painter painter)
  {
    m_borderPainter = painter;
    setBorder(BorderPainter.toBorder(painter));
    revalidate();
  }

  public Painter getBorderPainter()
  {
    return m_borderPainter;
  }
}
