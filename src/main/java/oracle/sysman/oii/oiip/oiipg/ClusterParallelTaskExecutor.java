package oracle.sysman.oii.oiip.oiipg;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a named task on each node at once and gathers the results by node. A node whose task fails
 * maps to null. Tasks: "ClusterInvLoc", the central inventory of the node (the flag reads the
 * 32-bit view of a 64-bit Windows registry).
 */
public class ClusterParallelTaskExecutor<T>
{
  public Map<String, T> execute(Set<String> nodes, final String sTask, final boolean bFlag)
  {
    Map<String, T> results = new HashMap<String, T>();
    if (nodes == null || nodes.isEmpty())
      return results;
    // At most 8 tasks run at once, and further nodes wait for a free thread. A null or empty set
    // returns before any pool is made.
    ExecutorService pool = Executors.newFixedThreadPool(Math.min(nodes.size(), 8));
    Map<String, Future<T>> futures = new HashMap<String, Future<T>>();
    for (final String node : nodes)
    {
      futures.put(node, pool.submit(new Callable<T>()
      {
        public T call()
        {
          return runTask(sTask, node, bFlag);
        }
      }));
    }
    // Each result is awaited in turn with no time limit, so a node that hangs holds up the whole
    // map.
    for (Map.Entry<String, Future<T>> e : futures.entrySet())
    {
      T value = null;
      try
      {
        value = e.getValue().get();
      }
      catch (Exception ex)
      {
        // Any failure, including an unknown task name, gives null for that node only. The other
        // nodes still get their results.
        value = null;
      }
      results.put(e.getKey(), value);
    }
    // Runs only after every result is in, so the threads are idle by then.
    pool.shutdown();
    return results;
  }

  @SuppressWarnings("unchecked")
  private T runTask(String sTask, String node, boolean bFlag)
  {
    if ("ClusterInvLoc".equals(sTask))
      return (T) OiipgClusterInvSetup.getInventoryLocationOnNode(node, bFlag);
    throw new IllegalArgumentException(sTask);
  }
}
