package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
 * Clusterware information of the cluster ready services: the node names come from its olsnodes
 * tool in the clusterware home (the given one, or the inventory's home of the given clusterware
 * component), or, when it cannot be run, the cluster is this machine alone.
 */
public class OiipgCRSClusterwareInfo extends OiipgClusterwareInfo
{
  private String m_sCRSLocation;
  private OiiiCompInstallID m_compID;

  public OiipgCRSClusterwareInfo(String sCRSLocation)
  {
    m_sCRSLocation = sCRSLocation;
    init();
  }

  public OiipgCRSClusterwareInfo(OiiiCompInstallID compID)
  {
    m_compID = compID;
    m_sCRSLocation = getHomeOf(compID);
    init();
  }

  // The clusterware home is the inventory's home that holds the clusterware component.
  private static String getHomeOf(OiiiCompInstallID compID)
  {
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory inv = (iac != null) ? iac.getInstallInventory() : null;
    OiiiCompIdOhPair home = (inv != null) ? inv.getCompatCompInvEntryInAnyHome(compID, OiixPlatform.getCurrentPlatform()) : null;
    return (home != null) ? inv.getHomeLocation(home.getOHIndex()) : null;
  }

  private void init()
  {
    m_localNodeName = getLocalHostName();
    m_nodeNames = listNodes();
    if (m_nodeNames == null || m_nodeNames.length == 0)
      m_nodeNames = new String[] { m_localNodeName };
  }

  static String getLocalHostName()
  {
    try
    {
      String s = InetAddress.getLocalHost().getHostName();
      int dot = s.indexOf('.');
      return (dot > 0) ? s.substring(0, dot) : s;
    }
    catch (Exception e)
    {
      return "localhost";
    }
  }

  private String[] listNodes()
  {
    if (m_sCRSLocation == null)
      return null;
    File tool = new File(new File(m_sCRSLocation, "bin"), "olsnodes");
    if (!tool.canExecute())
      return null;
    List nodes = new ArrayList();
    try
    {
      Process p = new ProcessBuilder(tool.getPath()).redirectErrorStream(true).start();
      BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
      for (String line = r.readLine(); line != null; line = r.readLine())
        if (line.trim().length() > 0)
          nodes.add(line.trim().split("\\s+")[0]);
      if (p.waitFor() != 0)
        return null;
    }
    catch (Exception e)
    {
      return null;
    }
    return (String[]) nodes.toArray(new String[nodes.size()]);
  }

  public boolean isCluster()
  {
    return m_nodeNames != null && m_nodeNames.length > 0;
  }

  protected String getClusterwareLocation()
  {
    return m_sCRSLocation;
  }

  // Every node of this cluster answers under its own name on the interconnect and as virtual host.
  String getPrivateNodeName(String node)
  {
    return node;
  }

  String getVirtualHostName(String node)
  {
    return node;
  }
}
