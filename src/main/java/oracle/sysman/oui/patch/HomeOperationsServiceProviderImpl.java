/*
 * Hands out HomeOperations objects for home paths, caching one per path in a static map that every
 * instance of this provider shares. The map is created lazily on the first request and dropped
 * entirely by clear(). The support check and central-inventory creation are delegated to other
 * classes, with inventory errors rewrapped.
 */
package oracle.sysman.oui.patch;

import java.util.HashMap;
import java.util.Map;

import oracle.glcm.common.inventory.api.CentralInventory;
import oracle.glcm.common.inventory.api.InventoryException;
import oracle.glcm.opatch.common.api.install.HomeOperations;
import oracle.glcm.opatch.common.api.install.HomeOperationsException;
import oracle.glcm.opatch.common.api.install.HomeOperationsServiceProvider;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.inventory.impl.CentralInventoryImpl;
import oracle.sysman.oui.patch.impl.HomeOperationsImpl;

/**
 * An implementation of the public API {@link
 * oracle.glcm.opatch.common.api.install.HomeOperationsServiceProvider}
 * to get Home Operations objects.
 */
public class HomeOperationsServiceProviderImpl implements HomeOperationsServiceProvider
{
  /**
   * Keyed by the home path string exactly as passed in. It is null until the first
   * getHomeOperationsInstance call and is reset to null by clear().
   */
  private static Map<String, HomeOperations> _hos = null;

  /*
   * (non-Javadoc)
   * @see oracle.glcm.opatch.common.api.install.HomeOperationsServiceProvider
   * #isHomeSupported(java.lang.String)
   */
  public boolean isHomeSupported(String homePath) throws HomeOperationsException
  {
    return OiixInstallUtil.isHomeSupported(homePath);
  }

  /*
   * (non-Javadoc)
   * @see oracle.glcm.opatch.common.api.install.HomeOperationsServiceProvider
   * #getHomeOperationsInstance(java.lang.String)
   */
  public HomeOperations getHomeOperationsInstance(String homePath) throws HomeOperationsException
  {
    // Null or blank paths are rejected before the cache is touched, so the map never holds such a
    // key.
    if (OiixUtil.isNullOrBlank(homePath, true))
      throw new HomeOperationsException("The home directory path provided was null or empty.");
    if (_hos == null)
    {
      _hos = new HashMap<String, HomeOperations>();
    }
    // Keys are compared as raw strings, so "/u01/home" and "/u01/home/" each get their own
    // HomeOperationsImpl.
    if (!_hos.containsKey(homePath))
      _hos.put(homePath, new HomeOperationsImpl(homePath));
    return _hos.get(homePath);
  }

  /**
   * Clears all the cached HomeOperations.
   */
  public void clear()
  {
    // Callers still holding earlier instances keep them. The next request builds a fresh map and
    // new objects.
    _hos = null;
  }

  /**
   * Creates a central inventory for the given inventory pointer.
   */
  public CentralInventory getCentralInventoryInstance(String invLocation) throws HomeOperationsException
  {
    try
    {
      return new CentralInventoryImpl(invLocation);
    }
    catch (InventoryException ex)
    {
      // Callers only ever see HomeOperationsException, with the inventory failure kept as its
      // cause.
      throw new HomeOperationsException(ex);
    }
  }

}
