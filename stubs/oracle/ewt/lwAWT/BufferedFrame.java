// Stand-in for the windowing toolkit's double-buffered frame, written from this program's calls;
// a Swing JFrame.
package oracle.ewt.lwAWT;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class BufferedFrame extends JFrame
{
  public BufferedFrame()
  {
    this("");
  }

  public BufferedFrame(String title)
  {
    super(title);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }
}
