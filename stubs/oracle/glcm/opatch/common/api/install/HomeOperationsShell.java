// Stand-in for the patching tool's base class of home operations implementations.
package oracle.glcm.opatch.common.api.install;

public abstract class HomeOperationsShell implements HomeOperations
{
}
