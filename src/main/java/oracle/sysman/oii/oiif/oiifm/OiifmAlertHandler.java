package oracle.sysman.oii.oiif.oiifm;

/**
 * Answers the alerts of the installer for a program that uses it through its API. The types,
 * choices and answers are those of OiifmAlert.
 */
public interface OiifmAlertHandler
{
  /**
   * The alert type, choices and default follow the icon types and choice bits of OiifmAlert; the
   * answer is a choice bit.
   */
  public int displayAlert(String title, String msg, int alertType, int allowedChoices, int defaultChoice,
                          int deferredAnswer);

  public int displayAlert(String title, String msg, int alertType, int allowedChoices, int defaultChoice,
                          int deferredAnswer, boolean bSelectable);
}
