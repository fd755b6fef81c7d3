// Stand-in for the patching tool's session mode.
package oracle.glcm.opatch.common.api;

public enum SessionMode
{
	READ, READ_AND_WRITE
}
