package oracle.sysman.oii.oiif.oiifj;

import java.awt.event.ActionListener;

import oracle.sysman.oii.oiif.oiifm.OiifmKeyActionConverter;

/**
 * Turns the Escape key into a press of a Swing dialog's cancel button and F1 into a press of its
 * help button, as OiifmKeyActionConverter does for the toolkit's dialogs.
 */
public class OiifjKeyActionConverter extends OiifmKeyActionConverter
{
  /** The cancel button may be null, for a dialog without one; Escape then does nothing. */
  public OiifjKeyActionConverter(Object cancelButton, Object helpButton, ActionListener listener)
  {
    // Which key presses which button is left to OiifmKeyActionConverter; the listener gets the
    // presses.
    super(cancelButton, helpButton, listener);
  }
}
