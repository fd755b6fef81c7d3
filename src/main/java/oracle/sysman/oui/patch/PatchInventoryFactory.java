package oracle.sysman.oui.patch;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oui.patch.impl.PatchInventoryImpl;
import oracle.sysman.oui.patch.xmlHandler.CentralInventoryPatchXML;
import oracle.sysman.oui.patch.xmlHandler.HomePatchXML;
import oracle.sysman.oui.patch.xmlHandler.PatchXML;
import oracle.sysman.oui.patch.xmlHandler.RemoteHomePatchXML;

/**
 * Patch Inventory factory
 */
public class PatchInventoryFactory
{
  /**
   * One PatchInventory per standardized path or node key, shared process-wide until clear() or
   * remove().
   */
  private static Map<String, PatchInventory> _instances = new HashMap<String, PatchInventory>();

  /**
   * This will read the patches of @param home path
   * 
   * @param home
   * @return PatchInventory
   */
  public static PatchInventory getHomeInventory(String home)
  {
    return getInstance(home, new HomePatchXML(home));
  }

  /**
   * This will read patches from central inventory. It returns all the patches which are installed on
   * the systems in the central inventory.
   * 
   * @param invLoc
   *          - Central Inventory
   * @return PatchInventory
   */
  public static PatchInventory getCentralInventory(String invLoc)
  {
    return getInstance(invLoc, new CentralInventoryPatchXML(invLoc));
  }
  
  /**
   * This will read the patches of remoteHome from remoteNode
   * 
   * @param node
   * @param remoteHome
   * @return PatchInventory
   */
  public static PatchInventory getRemoteHomeInventory(String node, String remoteHome)
  {
    // Remote inventories are keyed as "node.home", for example "host1./u01/home", so the same home
    // on different nodes gets separate entries.
    String key = node + "." + remoteHome;
    return getInstance(key, new RemoteHomePatchXML(node, remoteHome));
  }
   
  /**
   * The PatchXML argument is built by the caller even on a cache hit and is simply discarded then.
   */
  private static synchronized PatchInventory getInstance(String path, PatchXML patchXML)
  {
    // Normalizes the key so that equivalent path spellings share one cached inventory.
    path = OiixPathOps.getStandardForm(path);
    if (!_instances.containsKey(path))
    {
      _instances.put(path, new PatchInventoryImpl(patchXML));
    }
    return _instances.get(path);
  }
  
  public static void clear()
  {
    _instances.clear();
  }
  
  /**
   * The path is used as given, not standardized as in getInstance, so it must already match the
   * stored key form. This method and clear() are not synchronized.
   */
  public static void remove(String path)
  {
    _instances.remove(path);
  }  
}
