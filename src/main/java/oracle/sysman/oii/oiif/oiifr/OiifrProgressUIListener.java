package oracle.sysman.oii.oiif.oiifr;

/**
 * Told what the user does on a progress display: start, stop (onCancel), confirm the stop
 * (for the whole session or not) or go on after all (onResume).
 */
public interface OiifrProgressUIListener
{
  public void onInstall();

  /**
   * Followed by onCancelConfirm if the stop is confirmed, or by onResume if not.
   */
  public void onCancel();

  public void onCancelConfirm(boolean cancelSession);

  public void onResume();
}
