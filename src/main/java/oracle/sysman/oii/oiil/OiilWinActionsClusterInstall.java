package oracle.sysman.oii.oiil;

/**
 *	Runs the desktop actions of components being installed on the other nodes of a cluster.
 */
public class OiilWinActionsClusterInstall extends OiilWinActionsInstall
{
  protected String[] m_remoteNodes;

  public OiilWinActionsClusterInstall(String[] remoteNodes)
  {
    // Set after the superclass constructor runs, so this value holds.
    m_bCluster = true;
    m_remoteNodes = remoteNodes;
  }
}
