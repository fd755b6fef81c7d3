package oracle.sysman.oii.oiip.oiipg;

import java.io.File;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifw.OiifwRootShWCDE;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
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

  /** Starts the phase afresh: the root-script operation is made again for the current home. */
  public void initialize()
  {
    // The next getPrivelegedOps builds the operation again from the ORACLE_HOME current at that
    // point.
    m_privilegedOps = null;
  }

  /** The root-script operation on Unix, made once; null on other platforms. */
  public OiifbWizOperation getPrivelegedOps()
  {
    // Built once and then reused until initialize or dispose. After dispose the session is null,
    // so this returns null.
    if (m_privilegedOps == null && m_session != null && OiixInstallUtil.isUnix())
    {
      String sHome = (String) m_session.getContext().getVariable("ORACLE_HOME").getValue();
      m_privilegedOps = new OiifwRootShWCDE(OiixPathOps.concatPath(sHome, "root.sh"), m_session, 0);
    }
    return m_privilegedOps;
  }

  /**
   * After the files are in, gives the session's root script (ROOTSH_LOCATION) back its execute
   * permission, which a copy from the stage may drop.
   */
  public void restoreRootSh()
  {
    if (m_session == null || !OiixInstallUtil.isUnix())
      return;
    Object loc = m_session.getContext().getVarValue("ROOTSH_LOCATION");
    File rootSh = (loc != null) ? new File(loc.toString()) : null;
    // Only an existing regular file that lacks execute permission is changed. If setting the
    // permission fails, that is logged, not thrown, and the phase goes on.
    if (rootSh != null && rootSh.isFile() && !rootSh.canExecute() && !rootSh.setExecutable(true))
      OiiolTextLogger.appendText("Could not make " + rootSh + " executable");
  }

  /** The generic platform holds no library across the phases, so the loaders may be cleared. */
  public boolean canClearLibLoaders()
  {
    return true;
  }

  public void dispose()
  {
    m_privilegedOps = null;
    m_session = null;
  }
}
