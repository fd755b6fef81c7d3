package oracle.cluster.database;

public class DatabaseFactory
{
}
