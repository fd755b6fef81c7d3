package oracle.sysman.oii.oiif.oiifm;

import java.awt.Frame;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifj.OiifjDetailsAlert;

/**
 * An alert with details that the user can show or hide (displayAlert, displayError).
 */
public class OiifmDetailsAlert extends OiifjDetailsAlert
{
  public OiifmDetailsAlert(Frame parent, int type, String title, String msg, Vector details)
  {
    // All arguments go unchanged to OiifjDetailsAlert.
    super(parent, type, title, msg, details);
  }
}
