// Stand-in for the cluster layer's lookup failure of the single client access name.
package oracle.cluster.scan;

public class ScanException extends Exception
{
  public ScanException(String msg)
  {
    super(msg);
  }
}
