// Stand-in for the patching tool's inventory exception.
package oracle.glcm.common.inventory.api;

public class InventoryException extends Exception
{
	public InventoryException(String message) { super(message); }
	public InventoryException(Throwable cause) { super(cause); }
}
