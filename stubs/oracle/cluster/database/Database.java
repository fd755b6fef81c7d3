// Stand-in for the cluster layer's database resource, written from this program's calls.
package oracle.cluster.database;

public interface Database
{
  boolean isClusterDatabase();
}
