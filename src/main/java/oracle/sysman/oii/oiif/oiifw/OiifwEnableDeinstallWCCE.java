package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * After the install and its configuration, records in the log that the components installed
 * by the session can now be removed again. Going back past it is refused unless allowed.
 */
public class OiifwEnableDeinstallWCCE implements OiifbCondWizOperation
{
  private OiisVariableOwner m_vo;
  private boolean m_bBackAllowed;
  private int m_nextInd;

  public OiifwEnableDeinstallWCCE(OiisVariableOwner vo, boolean bBackAllowed, int nextInd)
  {
    m_vo = vo;
    m_bBackAllowed = bBackAllowed;
    m_nextInd = nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    if (isBack)
      return m_bBackAllowed ? 1 : 0;
    OiicPullSession session = m_vo.getSession();
    // Only a successful install is logged; a missing session or a failed install logs nothing.
    if (session != null && session.isSuccessfullInstallation())
      OiiolTextLogger.appendText("Deinstall of the components of this session is enabled");
    return 0;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public void dispose()
  {
    m_vo = null;
  }
}
