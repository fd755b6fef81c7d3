package oracle.sysman.oii.oiil;

/**
 *	Undoes the desktop actions of components being removed on the other nodes of a cluster.
 */
public class OiilWinActionsClusterDeinstall extends OiilWinActionsDeinstall
{
  protected String[] m_remoteNodes;

  public OiilWinActionsClusterDeinstall(String[] remoteNodes)
  {
    // Set after the superclass constructor, which sets it false, so the cluster flag holds.
    m_bCluster = true;
    m_remoteNodes = remoteNodes;
  }
}
