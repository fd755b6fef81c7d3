// Stand-in for the patching tool's home operations exception.
package oracle.glcm.opatch.common.api.install;

public class HomeOperationsException extends Exception
{
	public HomeOperationsException(String message) { super(message); }
	public HomeOperationsException(Throwable cause) { super(cause); }
}
