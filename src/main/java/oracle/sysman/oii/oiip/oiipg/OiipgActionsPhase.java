package oracle.sysman.oii.oiip.oiipg;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifw.OiifwRootShWCDE;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * The platform's part of a session's actions: on Unix, the operation that has root run the
 * scripts of the home (root.sh) once the files are in.
 */
public class OiipgActionsPhase
{
  private OiicPullSession m_session;
  private OiifbWizOperation m_privilegedOps = null;

  public OiipgActionsPhase(OiicPullSession session)
  {
    m_session = session;
  }

  /** The root-script operation on Unix, made once; null on other platforms. */
  public OiifbWizOperation getPrivelegedOps()
  {
    if (m_privilegedOps == null && m_session != null && OiixInstallUtil.isUnix())
    {
      String sHome = (String) m_session.getContext().getVariable("ORACLE_HOME").getValue();
      m_privilegedOps = new OiifwRootShWCDE(OiixPathOps.concatPath(sHome, "root.sh"), m_session, 0);
    }
    return m_privilegedOps;
  }

  public void dispose()
  {
    m_privilegedOps = null;
    m_session = null;
  }
}
