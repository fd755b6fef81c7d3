/*
 * Lightweight component that paints one image at its natural size, from an Image or loaded by ID
 * through OiifmImage. init installs the image as a fixed painter fill and takes the image's width
 * and height as both preferred and minimum size.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.Dimension;
import java.awt.Image;

import oracle.bali.ewt.LWComponent;
import oracle.bali.ewt.painter.FixedImagePainter;
import oracle.sysman.oii.oiif.oiifm.OiifmImage;

public class OiifjImagePanel extends LWComponent
{
  private Image m_image;
  private Dimension m_prefSize;
  private FixedImagePainter m_fill;

  /**
   * Without an image, m_prefSize stays null and sizing is left to the superclass.
   */
  public OiifjImagePanel()
  {
  }

  public OiifjImagePanel( Image i )
  {
    m_image = i;

    init();
  }

  public OiifjImagePanel( String imageID )
  {
    OiifmImage imgBundle = new OiifmImage(this, "Oiir" );
    m_image = imgBundle.getImage( imageID );

    init();
  }

  private void init()
  {
    m_fill = new FixedImagePainter( m_image, 0 );
    this.setFill(m_fill);
    // AWT returns -1 for a dimension that is not yet known, so an unloaded image yields a -1 size.
    m_prefSize = new Dimension( m_image.getWidth( this ),
                                m_image.getHeight( this ) );
    this.setSize( m_prefSize );
  }

  /**
   * Rebuilds the painter and size for the new image, then revalidates so the layout picks up the
   * new dimensions.
   */
  public void setImage( Image image )
  {
    m_image = image;
    init();
    this.validate();
  }

  public Dimension getPreferredSize()
  {
   if( null != m_prefSize )
      return m_prefSize;
    else
      return super.getPreferredSize();
  }

  public Dimension getMinimumSize()
  {
   if( null != m_prefSize )
      return m_prefSize;
    else
      return super.getMinimumSize();
  }  
}
