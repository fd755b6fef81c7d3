// Stand-in for the patching tool's service interface through which it reaches a home's operations.
package oracle.glcm.opatch.common.api.install;

import oracle.glcm.common.inventory.api.CentralInventory;

public interface HomeOperationsServiceProvider
{
	boolean isHomeSupported(String homePath) throws HomeOperationsException;
	HomeOperations getHomeOperationsInstance(String homePath) throws HomeOperationsException;
	CentralInventory getCentralInventoryInstance(String invLocation) throws HomeOperationsException;
}
