package oracle.sysman.oii.oiif.oiifr;

/**
 * The progress listener a program using the installer through its API hands in; it is also
 * told when the operation is cancelled.
 */
public interface OiifrAPIProgressActionListener extends OiifrProgressActionListener
{
  /**
   * Called on cancel, on top of the progress calls it inherits.
   */
  public void onCancel();
}
