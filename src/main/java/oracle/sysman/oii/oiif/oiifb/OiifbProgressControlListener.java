package oracle.sysman.oii.oiif.oiifb;

/**
 * Told when the user pauses, resumes or cancels an operation under progress control.
 */
public interface OiifbProgressControlListener
{
  /**
   * No call carries any data; listeners keep their own state.
   */
  public void suspendProgress();

  public void resumeProgress();

  public void cancelProgress();
}
