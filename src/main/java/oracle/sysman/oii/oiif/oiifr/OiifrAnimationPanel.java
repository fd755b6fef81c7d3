package oracle.sysman.oii.oiif.oiifr;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Timer;

import oracle.ewt.lwAWT.LWComponent;

/**
 * A small mark beside a product in the progress display: it pulses while the work goes on
 * and, once stopped, shows a check mark (when the progress is visible).
 */
public class OiifrAnimationPanel extends LWComponent
{
  private boolean m_bProgressVisible = false;
  private boolean m_bAnimating = false;
  private int m_nFrame = 0;
  private Timer m_timer;

  public OiifrAnimationPanel()
  {
    // Every 200 ms the frame steps through 0..3, so a full pulse takes 800 ms.
    m_timer = new Timer(200, e -> { m_nFrame = (m_nFrame + 1) % 4; repaint(); });
  }

  public void setProgressVisible(boolean b)
  {
    m_bProgressVisible = b;
    repaint();
  }

  public void startAnimation()
  {
    m_bAnimating = true;
    m_timer.start();
  }

  public void stopAnimation()
  {
    m_bAnimating = false;
    m_timer.stop();
    repaint();
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(16, 16);
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    // Nothing is drawn while the progress is hidden.
    if (!m_bProgressVisible)
      return;
    if (m_bAnimating)
    {
      // Radius 3..6 around the centre (8, 8); at frame 3 the dot is 12 across, inside the 16 by 16
      // box.
      int r = 3 + m_nFrame;
      g.fillOval(8 - r, 8 - r, 2 * r, 2 * r);
    }
    else
    {
      // When not animating, including before the first start, the check mark is drawn.
      Graphics2D g2 = (Graphics2D)g;
      g2.setStroke(new BasicStroke(2));
      g2.drawLine(3, 8, 7, 12);
      g2.drawLine(7, 12, 13, 4);
    }
  }
}
