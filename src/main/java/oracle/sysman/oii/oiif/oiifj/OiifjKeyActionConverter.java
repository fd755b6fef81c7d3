package oracle.sysman.oii.oiif.oiifj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Turns the Escape key into a press of a Swing dialog's cancel button and F1 into a press of its
 * help button: the action listener gets the event with that button as its source.
 */
public class OiifjKeyActionConverter extends KeyAdapter
{
  private Object m_cancelButton;
  private Object m_helpButton;
  private ActionListener m_listener;

  /** The cancel button may be null, for a dialog without one; Escape then does nothing. */
  public OiifjKeyActionConverter(Object cancelButton, Object helpButton, ActionListener listener)
  {
    m_cancelButton = cancelButton;
    m_helpButton = helpButton;
    m_listener = listener;
  }

  public void keyPressed(KeyEvent e)
  {
    Object source = null;
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
      source = m_cancelButton;
    else if (e.getKeyCode() == KeyEvent.VK_F1)
      source = m_helpButton;
    if (source == null || m_listener == null)
      return;
    e.consume();
    m_listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
  }
}
