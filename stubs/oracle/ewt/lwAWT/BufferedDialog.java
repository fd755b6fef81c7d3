// Stand-in for the windowing toolkit's double-buffered dialog, written from this program's calls;
// a Swing JDialog.
package oracle.ewt.lwAWT;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class BufferedDialog extends JDialog
{
  public BufferedDialog(Frame owner)
  {
    this(owner, "", false);
  }

  public BufferedDialog(Frame owner, boolean modal)
  {
    this(owner, "", modal);
  }

  public BufferedDialog(Frame owner, String title)
  {
    this(owner, title, false);
  }

  public BufferedDialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
    // the callers close their dialogs from their window listeners
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }
}
