package oracle.sysman.oii.oiif.oiifm;

import oracle.sysman.oii.oiif.oiifj.OiifjImagePanel;

/**
 * A component showing one of the installer's images (see OiifmImage).
 */
public class OiifmImagePanel extends OiifjImagePanel
{
  /**
   * The image id is handed on to OiifjImagePanel unchanged.
   */
  public OiifmImagePanel(String imageID)
  {
    super(imageID);
  }
}
