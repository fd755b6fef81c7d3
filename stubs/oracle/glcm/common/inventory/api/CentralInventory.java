// Stand-in for the patching tool's central inventory interface, written from this program's implementation of it.
package oracle.glcm.common.inventory.api;

import java.util.List;

public interface CentralInventory
{
	Home getHome(String location) throws InventoryException;
	List<Home> getHomes() throws InventoryException;
	void attachHome(String location, String name, String[] params) throws InventoryException;
	void detachHome(String location, String[] params) throws InventoryException;
}
