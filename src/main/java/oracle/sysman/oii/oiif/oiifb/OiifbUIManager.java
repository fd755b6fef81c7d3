package oracle.sysman.oii.oiif.oiifb;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;

/**
 * Gives code that has no session at hand the user interface of the current one.
 */
public class OiifbUIManager
{
  /**
   * One session for the whole process; null until setSession is called.
   */
  private static OiicPullSession s_session = null;

  public static void setSession(OiicPullSession session)
  {
    s_session = session;
  }

  public static OiicPullSession getSession()
  {
    return s_session;
  }

  /**
   * A retry handler offering retry (2) and cancel for the given message.
   */
  public static OiifbIRetry getRetryInterface(String sMsg)
  {
    // The handler comes from the interface manager, not from s_session.
    return OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(sMsg, 2, 1);
  }
}
