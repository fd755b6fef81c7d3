// Stand-in for the windowing toolkit's look manager, written from this program's calls; hands on
// to Swing's UIManager.
package oracle.ewt;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import oracle.ewt.painter.BorderPainter;
import oracle.ewt.painter.PaintContext;

public class UIManager
{
  private UIManager()
  {
  }

  public static Color getColor(Object key)
  {
    return javax.swing.UIManager.getColor(key);
  }

  /** A border painter that frames its content in an etched line titled with the label. */
  public static BorderPainter createGroupBoxPainter(final BorderPainter inner, final String label)
  {
    return new BorderPainter(inner)
    {
      public java.awt.Insets getInsets(PaintContext context)
      {
        java.awt.Insets i = inner.getInsets(context);
        return new java.awt.Insets(i.top + 20, i.left + 4, i.bottom + 4, i.right + 4);
      }

      public Border createBorder()
      {
        TitledBorder title = BorderFactory.createTitledBorder(label);
        return BorderFactory.createCompoundBorder(title, inner.createBorder());
      }
    };
  }
}
