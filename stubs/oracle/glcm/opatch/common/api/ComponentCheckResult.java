// Stand-in for the patching tool's result of checking one component of a patch; this program only passes it along.
package oracle.glcm.opatch.common.api;

public class ComponentCheckResult
{
}
