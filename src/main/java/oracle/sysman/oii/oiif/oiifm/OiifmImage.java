package oracle.sysman.oii.oiif.oiifm;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

/**
 * The images of the installer, by number, from the images of a bundle ("Oiir" names
 * oracle/sysman/oii/oiir/images/Oiir<number>.gif among the resources). An image that is not
 * there is a blank placeholder.
 */
public class OiifmImage
{
  private static final int BLANK_SIZE = 16;

  private Component m_component;
  private String m_sBundle;

  public OiifmImage(Component c, String sBundle)
  {
    m_component = c;
    m_sBundle = sBundle;
  }

  public Image getImage(String sId)
  {
    // For example, bundle "Oiir" and id "12" give /oracle/sysman/oii/oiir/images/Oiir12.gif on the
    // class path.
    URL url = OiifmImage.class.getResource("/oracle/sysman/oii/oiir/images/" + m_sBundle + sId + ".gif");
    // A missing image gives a transparent 16 by 16 image, so callers never get null and layouts
    // keep a size.
    if (url == null)
      return new BufferedImage(BLANK_SIZE, BLANK_SIZE, BufferedImage.TYPE_INT_ARGB);
    Toolkit tk = (m_component != null) ? m_component.getToolkit() : Toolkit.getDefaultToolkit();
    // ImageIcon waits until the image has loaded, so its width and height are known on return.
    return new javax.swing.ImageIcon(tk.getImage(url)).getImage();
  }
}
