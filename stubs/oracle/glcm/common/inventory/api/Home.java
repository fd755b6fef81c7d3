// Stand-in for the patching tool's home interface, written from this program's implementation of it.
package oracle.glcm.common.inventory.api;

public interface Home
{
	String getLocation();
}
