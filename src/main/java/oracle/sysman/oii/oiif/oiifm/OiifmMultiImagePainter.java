package oracle.sysman.oii.oiif.oiifm;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import oracle.ewt.painter.AbstractPainter;
import oracle.ewt.painter.PaintContext;

/**
 * Paints one of several images, centred in the cell; subclasses pick it from the data.
 */
public abstract class OiifmMultiImagePainter extends AbstractPainter
{
  private Image[] m_images = new Image[0];

  public void setImages(Image[] images)
  {
    // Null counts as no images; no image is then ever painted.
    m_images = (images == null) ? new Image[0] : images;
  }

  /** The index of the image for the data painted, or -1 for none. */
  protected abstract int getImgIndex(PaintContext context);

  protected Object getData(PaintContext context)
  {
    return context.getPaintData(null);
  }

  /**
   * The widest and the tallest images may be different ones: images of 16x8 and 8x16 give 16x16. A
   * width of -1 for an image not yet loaded is lifted to 0 by max.
   */
  public Dimension getPreferredSize(PaintContext context)
  {
    int w = 0, h = 0;
    for (int i = 0; i < m_images.length; i++)
    {
      if (m_images[i] == null)
        continue;
      w = Math.max(w, m_images[i].getWidth(null));
      h = Math.max(h, m_images[i].getHeight(null));
    }
    return new Dimension(w, h);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    int i = getImgIndex(context);
    // An index out of range or a missing image leaves the cell as it is.
    if (i < 0 || i >= m_images.length || m_images[i] == null)
      return;
    Image img = m_images[i];
    int w = img.getWidth(null), h = img.getHeight(null);
    // Centred: a 16-pixel image in a 20-pixel cell starts at x + 2. A larger image overhangs
    // equally on both sides.
    g.drawImage(img, x + (width - w) / 2, y + (height - h) / 2, null);
  }
}
