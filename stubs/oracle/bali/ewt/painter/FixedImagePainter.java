// Stand-in for the newer windowing toolkit's image painter, written from this program's calls:
// draws one image at the top left of its room.
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import oracle.ewt.painter.AbstractPainter;
import oracle.ewt.painter.PaintContext;

public class FixedImagePainter extends AbstractPainter
{
  private final Image m_image;

  /** The image, and where it is placed (0 at the top left). */
  public FixedImagePainter(Image image, int placement)
  {
    m_image = image;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return (m_image == null) ? new Dimension()
      : new Dimension(Math.max(m_image.getWidth(null), 0), Math.max(m_image.getHeight(null), 0));
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    if (m_image != null)
      g.drawImage(m_image, x, y, context.getPaintComponent());
  }
}
