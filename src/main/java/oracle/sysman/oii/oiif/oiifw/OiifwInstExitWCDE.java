package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * The last element of an install session: it ends the chain and records how the session
 * ended in the log.
 */
public class OiifwInstExitWCDE implements OiifbCondWizOperation
{
  private OiisVariableOwner m_vo;

  public OiifwInstExitWCDE(OiisVariableOwner vo)
  {
    m_vo = vo;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    // Going back writes nothing to the log.
    if (isBack)
      return 1;
    OiicPullSession session = m_vo.getSession();
    // A missing session is logged as unsuccessful.
    boolean bSuccess = (session != null) && session.isSuccessfullInstallation();
    OiiolTextLogger.appendText(OiixResourceBundle.getString(bSuccess ? "S_INSTALL_SUCCESSFUL" : "S_INSTALL_UNSUCCESSFUL"));
    return 0;
  }

  /**
   * Nothing follows: the chain ends here.
   */
  public int getNext()
  {
    return Integer.MAX_VALUE;
  }

  public void dispose()
  {
    // doOperation must not run after this, since the owner is gone.
    m_vo = null;
  }
}
