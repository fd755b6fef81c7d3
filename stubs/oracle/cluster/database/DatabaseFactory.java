// Stand-in for the cluster layer's database registry, written from this program's calls: on a
// cluster of this one machine no database is registered with the clusterware, so every lookup
// fails and the callers take the database as not clustered.
package oracle.cluster.database;

public class DatabaseFactory
{
  private static final DatabaseFactory s_instance = new DatabaseFactory();

  public static DatabaseFactory getInstance()
  {
    return s_instance;
  }

  public Database getDatabase(String dbId) throws DatabaseException
  {
    throw new DatabaseException("No database " + dbId + " is registered with the clusterware");
  }
}
