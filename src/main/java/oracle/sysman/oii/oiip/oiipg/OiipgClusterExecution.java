package oracle.sysman.oii.oiip.oiipg;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;

/**
 * Runs the component actions of a session on the remote nodes. The deinstall phase records the
 * components it removes here, for the platform's execution to repeat on the other nodes.
 */
public abstract class OiipgClusterExecution
{
  /**
   * Static, so the deinstall phase can set the lists before any execution object exists. Each set
   * replaces the lists for all instances.
   */
  protected static Vector m_componentList = null;
  protected static OiiiInstallCompInvEntry[] m_deinstallIcies = null;

  protected OiicInstallTimeSession m_instSession;
  protected OiifrProgressActionListener m_oProgressListener;

  public static void setComponentList(Vector componentList)
  {
    m_componentList = componentList;
  }

  public static void setDeinstallIcies(OiiiInstallCompInvEntry[] icies)
  {
    m_deinstallIcies = icies;
  }

  public abstract void executeClusterActions(String[] remoteNodesArr);
}
