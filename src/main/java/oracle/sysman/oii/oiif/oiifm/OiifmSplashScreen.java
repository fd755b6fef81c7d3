package oracle.sysman.oii.oiif.oiifm;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The window shown while the installer starts, hidden when the first page comes up.
 */
public class OiifmSplashScreen extends JWindow
{
  public OiifmSplashScreen(Frame owner, String sText)
  {
    super(owner);
    JLabel label = new JLabel(sText, SwingConstants.CENTER);
    getContentPane().add(label, BorderLayout.CENTER);
    setSize(400, 120);
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // Centred on the screen; the numbers must match setSize. Example: a 1280x1024 screen gives
    // (440, 452).
    setLocation((screen.width - 400) / 2, (screen.height - 120) / 2);
  }
}
