package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbUserEndException;

/**
 * Has the licence of the stage accepted before anything is installed: the interface manager
 * shows it (or, silently, checks ACCEPT_LICENSE_AGREEMENT). Declining ends the session.
 */
public class OiifwLicenseWCCE implements OiifbCondWizOperation
{
  private int m_nextInd;

  public OiifwLicenseWCCE(int nextInd)
  {
    m_nextInd = nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    // Going back does not show the licence again.
    if (isBack)
      return 1;
    if (!OiicSessionInterfaceManager.getInterfaceManager().processLicenceDialog())
    {
      // Declining is wrapped so the chain ends the same way as for any other ending.
      throw new OiifbEndIterateException(new OiifbUserEndException());
    }
    return 0;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public void dispose()
  {
  }
}
