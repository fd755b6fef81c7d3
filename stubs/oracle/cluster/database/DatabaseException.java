// Stand-in for the cluster layer's database lookup failure.
package oracle.cluster.database;

public class DatabaseException extends Exception
{
  public DatabaseException(String msg)
  {
    super(msg);
  }
}
