// Stand-in for the windowing toolkit's paint context proxy, written from this program's calls: a
// context that answers from another one, for subclasses to change some of the answers.
package oracle.ewt.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public abstract class PaintContextProxy implements PaintContext
{
  protected abstract PaintContext getPaintContext();

  public Object getPaintData(Object key)
  {
    return getPaintContext().getPaintData(key);
  }

  public int getPaintState()
  {
    return getPaintContext().getPaintState();
  }

  public Color getPaintForeground()
  {
    return getPaintContext().getPaintForeground();
  }

  public Color getPaintBackground()
  {
    return getPaintContext().getPaintBackground();
  }

  public Font getPaintFont()
  {
    return getPaintContext().getPaintFont();
  }

  public float getInteriorAlignmentX()
  {
    return getPaintContext().getInteriorAlignmentX();
  }

  public float getInteriorAlignmentY()
  {
    return getPaintContext().getInteriorAlignmentY();
  }

  public Component getPaintComponent()
  {
    return getPaintContext().getPaintComponent();
  }
}
