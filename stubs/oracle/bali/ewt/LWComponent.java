// Stand-in for the newer windowing toolkit's lightweight component, written from this program's
// calls: a lightweight component whose background is drawn by a fill painter.
package oracle.bali.ewt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import oracle.ewt.painter.PaintContext;
import oracle.ewt.painter.Painter;

public class LWComponent extends oracle.ewt.lwAWT.LWComponent
{
  private Painter m_fill;

  public void setFill(Painter fill)
  {
    m_fill = fill;
    repaint();
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (m_fill == null)
      return;
    PaintContext context = new PaintContext()
    {
      public Object getPaintData(Object key) { return null; }
      public int getPaintState() { return isEnabled() ? 0 : STATE_DISABLED; }
      public Color getPaintForeground() { return getForeground(); }
      public Color getPaintBackground() { return getBackground(); }
      public Font getPaintFont() { return getFont(); }
      public float getInteriorAlignmentX() { return 0; }
      public float getInteriorAlignmentY() { return 0; }
      public Component getPaintComponent() { return LWComponent.this; }
    };
    m_fill.paint(context, g, 0, 0, getWidth(), getHeight());
  }
}
