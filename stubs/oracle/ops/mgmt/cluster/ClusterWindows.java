// Stand-in for the cluster layer's Windows calls (registry and services on the nodes), written
// from this program's calls. This host has no Windows registry or services, so each call fails
// with a ClusterException, as on a machine without them; the callers report it.
package oracle.ops.mgmt.cluster;

public class ClusterWindows
{
  public ClusterWindows() throws ClusterException
  {
  }

  public ClusterWindows(int nVersion)
  {
  }

  private static ClusterException unavailable()
  {
    // Every call below fails with this, including the boolean and value queries, so none returns a
    // result here.
    return new ClusterException("The Windows cluster operations are not available on this host");
  }

  public boolean checkServiceRunningOnNode(String service, String node) throws ClusterException
  {
    throw unavailable();
  }

  public void createRegKeyOnNode(String key, String subKey, String node) throws ClusterException
  {
    throw unavailable();
  }

  public void createRegKeyOnNodes(String key, String subKey, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public boolean createServiceOnNode(String service, String exe, int serviceType, String node) throws ClusterException
  {
    throw unavailable();
  }

  public boolean createServiceOnNodes(String service, String exe, int serviceType, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public void deleteRegKeyOnNodes(String key, String subKey, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public void deleteRegRecursiveOnNodes(String key, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public void deleteRegValueOnNodes(String key, String value, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public boolean deleteServiceOnNode(String service, String node) throws ClusterException
  {
    throw unavailable();
  }

  public boolean deleteServiceOnNodes(String service, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public Integer getRegIntegerDataOnNode(String key, String value, String node) throws ClusterException
  {
    throw unavailable();
  }

  public String[] getRegStringArrayDataOnNode(String key, String value, String node) throws ClusterException
  {
    throw unavailable();
  }

  public String getRegStringDataOnNode(String key, String value, String node) throws ClusterException
  {
    throw unavailable();
  }

  public String[] getRegSubKey(String key, String node) throws ClusterException
  {
    throw unavailable();
  }

  public void rebootNode(String[] nodes, String srcLoc) throws ClusterException, RemoteFileOperationException
  {
    throw unavailable();
  }

  public boolean regKeyExistsOnNodes(String key, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public void registerOCX(String[] nodes, String ocx, String dir, boolean bFlag, String srcLoc) throws ClusterException, RemoteFileOperationException
  {
    throw unavailable();
  }

  public void setPermissions(String[] nodes, String path, boolean bFlag) throws ClusterException, RemoteFileOperationException
  {
    throw unavailable();
  }

  public void setRegValueOnNode(String key, String value, String data, String node) throws ClusterException
  {
    throw unavailable();
  }

  public void setRegValueOnNodes(String key, String value, Integer data, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public void setRegValueOnNodes(String key, String value, String data, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public void setRegValueOnNodes(String key, String value, String data, boolean bExpand, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public void setRegValueOnNodes(String key, String value, String[] data, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public boolean startServiceOnNode(String service, String node) throws ClusterException
  {
    throw unavailable();
  }

  public boolean startServiceOnNodes(String service, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public boolean stopServiceOnNode(String service, String node) throws ClusterException
  {
    throw unavailable();
  }

  public boolean stopServiceOnNodes(String service, String[] nodes) throws ClusterException
  {
    throw unavailable();
  }

  public void updateEnv(String[] nodes, String srcLoc) throws ClusterException, RemoteFileOperationException
  {
    throw unavailable();
  }

}
