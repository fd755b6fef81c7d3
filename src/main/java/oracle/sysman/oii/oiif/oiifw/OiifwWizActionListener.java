package oracle.sysman.oii.oiif.oiifw;

import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;

/**
 * Told by the wizard dialog what the user does on a page. onNext and onBack answer whether the
 * wizard may move.
 */
public interface OiifwWizActionListener
{
  /**
   * Unlike onBack, this may throw OiifbCancelException, so a Next can end in a cancel rather than
   * a move.
   */
  public boolean onNext() throws OiifbCancelException;

  public boolean onBack();

  public void onHelp();

  public void onExit();

  public void onExitConfirm();

  public void onExitCancel();

  public void onView(Vector vCompsList);

  public void onViewSetup();
}
