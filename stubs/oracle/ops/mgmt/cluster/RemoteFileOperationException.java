// Stand-in for the cluster layer, written from this program's calls: a cluster of this one
// machine, whose node names the caller gives; every node is this machine.
// A file operation that failed on some of the nodes: the outcome of each node, 0 success, 1 error
// (with its messages), 2 exception.
package oracle.ops.mgmt.cluster;

import java.util.HashMap;
import java.util.Map;

public class RemoteFileOperationException extends Exception
{
  private final Map<String, Object[]> m_results = new HashMap<String, Object[]>();

  public RemoteFileOperationException(String msg)
  {
    super(msg);
  }

  /** Records a node's outcome: its status, its error messages and its exception. */
  public void setResult(String node, int status, String[] errors, Exception e)
  {
    m_results.put(node, new Object[] { Integer.valueOf(status), errors, e });
  }

  private Object[] result(String node) throws NoSuchNodeException
  {
    Object[] r = m_results.get(node);
    if (r == null)
      throw new NoSuchNodeException(node);
    return r;
  }

  public int getStatus(String node) throws NoSuchNodeException
  {
    return ((Integer) result(node)[0]).intValue();
  }

  public String[] getErrorMessages(String node) throws NoSuchNodeException
  {
    return (String[]) result(node)[1];
  }

  public String getErrorMessage(String node) throws NoSuchNodeException
  {
    String[] errs = getErrorMessages(node);
    if (errs == null || errs.length == 0)
      return null;
    return String.join(System.getProperty("line.separator"), errs);
  }

  public Exception getException(String node) throws NoSuchNodeException
  {
    return (Exception) result(node)[2];
  }
}
