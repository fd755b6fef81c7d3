// Stand-in for the windowing toolkit's lightweight button, written from this program's calls;
// a Swing JButton.
package oracle.ewt.lwAWT;

import java.awt.Image;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class LWButton extends JButton
{
  private boolean m_leftmost;
  private boolean m_rightmost;

  public LWButton()
  {
  }

  public LWButton(String label)
  {
    super(label);
  }

  public LWButton(Image image)
  {
    super(image == null ? null : new ImageIcon(image));
  }

  public void setLabel(String label)
  {
    setText(label);
  }

  public String getLabel()
  {
    return getText();
  }

  /** Whether the button is the leftmost (or rightmost) of a row of joined buttons. */
  public void setLeftmost(boolean leftmost)
  {
    m_leftmost = leftmost;
  }

  public void setRightmost(boolean rightmost)
  {
    m_rightmost = rightmost;
  }

  public void setMnemonicChar(char c)
  {
    setMnemonic(c);
  }

  /** Whether this button holds the keyboard focus of the application. */
  public boolean hasGlobalFocus()
  {
    return isFocusOwner();
  }

  /** A key listener told of the keys this button receives. */
  public void addPostKeyListener(KeyListener l)
  {
    addKeyListener(l);
  }

  public void setToolTipValue(Object value)
  {
    setToolTipText(value == null ? null : value.toString());
  }
}
