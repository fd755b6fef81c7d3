package oracle.sysman.oii.oiip.oiipg;

import java.util.Vector;

/**
 * Tells whether this installer runs on a cluster, and which nodes it has, from the clusterware
 * information. Detection can be switched off, as clone does; then no cluster is seen.
 */
public class OiipgDetectCluster
{
  private static OiipgDetectCluster s_detectCluster = null;
  /**
   * Read on every query, so switching it off takes effect at once, even for the shared instance.
   */
  private static boolean s_bClusterEnabled = true;

  private OiipgDetectCluster()
  {
  }

  public static synchronized OiipgDetectCluster getDetectCluster()
  {
    if (s_detectCluster == null)
      s_detectCluster = new OiipgDetectCluster();
    return s_detectCluster;
  }

  public static void setClusterEnabled(boolean bEnabled)
  {
    s_bClusterEnabled = bEnabled;
  }

  private OiipgClusterwareInfo getInfo()
  {
    // Every query goes through here, so with detection off every method answers as if there were
    // no cluster.
    return s_bClusterEnabled ? OiipgClusterwareInfo.getClusterwareInfo() : null;
  }

  /** True when detection is on and clusterware is configured. */
  public boolean isCluster()
  {
    OiipgClusterwareInfo info = getInfo();
    return info != null && info.isCluster();
  }

  /** True when this is a cluster of more than the local node. */
  public boolean isClusterMode()
  {
    String[] nodes = getNodeNames();
    // A cluster of only the local node is a cluster but not cluster mode.
    return isCluster() && nodes != null && nodes.length > 1;
  }

  /** The nodes of the cluster, null when there is none. */
  public String[] getNodeNames()
  {
    OiipgClusterwareInfo info = getInfo();
    return (info != null && info.isCluster()) ? info.getNodeNames() : null;
  }

  public String getLocalNodeName()
  {
    OiipgClusterwareInfo info = getInfo();
    return (info != null) ? info.getLocalNodeName() : null;
  }

  /** The given nodes less the local one, in their order. */
  public Vector getRemoteNodes(String[] nodes)
  {
    Vector v = new Vector();
    // With detection off the local name is null, nothing equals it, and every non-null node is
    // kept. Names are compared in any case.
    String sLocal = getLocalNodeName();
    for (int i = 0; nodes != null && i < nodes.length; i++)
      if (nodes[i] != null && !nodes[i].equalsIgnoreCase(sLocal))
        v.addElement(nodes[i]);
    return v;
  }
}
