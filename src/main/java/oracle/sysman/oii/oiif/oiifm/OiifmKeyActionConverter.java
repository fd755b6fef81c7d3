package oracle.sysman.oii.oiif.oiifm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Turns the Escape key into a press of the cancel button and F1 into a press of the help
 * button: the action listener gets the event with that button as its source.
 */
public class OiifmKeyActionConverter extends KeyAdapter
{
  private Object m_cancelButton;
  private Object m_helpButton;
  private ActionListener m_listener;

  /**
   * Until the buttons and the listener are set, every key is ignored.
   */
  public OiifmKeyActionConverter()
  {
  }

  public OiifmKeyActionConverter(Object cancelButton, Object helpButton, ActionListener listener)
  {
    m_cancelButton = cancelButton;
    m_helpButton = helpButton;
    m_listener = listener;
  }

  public void setActionListener(ActionListener listener)
  {
    m_listener = listener;
  }

  public void setCancelButton(Object cancelButton)
  {
    m_cancelButton = cancelButton;
  }

  public void setHelpButton(Object helpButton)
  {
    m_helpButton = helpButton;
  }

  /**
   * Other keys, and keys with no button or no listener, are not consumed, so other listeners still
   * get them.
   */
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
    // The event carries the button as its source and an empty command string.
    m_listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
  }
}
