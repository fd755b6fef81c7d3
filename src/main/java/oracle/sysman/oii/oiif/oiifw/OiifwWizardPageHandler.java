package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;

/**
 * Shows the page of a wizard chain element and answers 0 to go on or 1 to go back.
 */
public interface OiifwWizardPageHandler
{
  /**
   * isBack gives the direction the wizard is moving in.
   */
  public int processWizardPage(OiifbWizChainDlgElem wizElem, boolean isBack) throws OiifbEndIterateException;

  public void dispose();
}
