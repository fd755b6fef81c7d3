// Stand-in for the cluster layer's single client access name, written from this program's
// calls: a cluster of this one machine has none configured, so the lookup fails and the callers
// take the name as absent.
package oracle.cluster.scan;

public class ScanFactory
{
  private static final ScanFactory s_instance = new ScanFactory();

  public static ScanFactory getInstance()
  {
    return s_instance;
  }

  public Scan getScan() throws ScanException
  {
    throw new ScanException("No single client access name is configured");
  }
}
