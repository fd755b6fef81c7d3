// Stand-in for the cluster layer's single client access name.
package oracle.cluster.scan;

public interface Scan
{
  String getScanName();
}
