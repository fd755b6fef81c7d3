package oracle.sysman.oii.oiif.oiifr;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import oracle.ewt.lwAWT.LWComponent;

/**
 * The place beside the progress where product images are shown; with no image it stays a
 * blank placeholder of the usual size.
 */
public class OiifrAdvertisementPanel extends LWComponent
{
  /**
   * Preferred size when there is no image, so the layout does not jump once one arrives.
   */
  private static final Dimension SIZE = new Dimension(180, 260);

  private Image m_image = null;

  public OiifrAdvertisementPanel()
  {
  }

  public void setImage(Image image)
  {
    m_image = image;
    repaint();
  }

  public Dimension getPreferredSize()
  {
    // A copy, so callers cannot change the shared SIZE.
    return new Dimension(SIZE);
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (m_image != null)
      g.drawImage(m_image, 0, 0, getWidth(), getHeight(), this);
  }
}
