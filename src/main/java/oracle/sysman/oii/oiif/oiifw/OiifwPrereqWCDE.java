package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizChainDlgElem;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oip.oipc.oipcp.OipcpIProgressUIListener;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqProgress;

/**
 * The page of the prerequisite checks: the interface manager gives the progress display
 * (OipcpPrereqProgress) that runs and shows them.
 */
public class OiifwPrereqWCDE extends OiifbWizChainDlgElem
{
  private int m_nextInd;
  /**
   * Null until set from outside.
   */
  private OipcpIProgressUIListener m_progressUIListener = null;
  private OipcpPrereqProgress m_prereqProgress = null;

  public OiifwPrereqWCDE(OiisVariableOwner vo, int nextInd)
  {
    super(vo);
    setHelpKey("OiifwPrereqWCDE");
    m_nextInd = nextInd;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public OiicPullSession getInstallSession()
  {
    return m_varOwner.getSession();
  }

  public void setProgressUIListener(OipcpIProgressUIListener listener)
  {
    m_progressUIListener = listener;
  }

  public OipcpIProgressUIListener getProgressUIListener()
  {
    return m_progressUIListener;
  }

  /**
   * The progress display of the checks, from the interface manager of the session.
   */
  public OipcpPrereqProgress getPrereqProgress()
  {
    // Fetched once and kept. A null answer is not kept, so the manager is asked again on the next
    // call.
    if (m_prereqProgress == null)
      m_prereqProgress = OiicSessionInterfaceManager.getInterfaceManager().getPrereqProgress(this);
    return m_prereqProgress;
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    // The progress is created before the base step runs, whether or not the page is shown.
    getPrereqProgress();
    return super.doOperation(isBack);
  }
}
