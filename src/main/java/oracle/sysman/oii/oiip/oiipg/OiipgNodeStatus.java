package oracle.sysman.oii.oiip.oiipg;

/**
 * The outcome of an operation on one node: status 1 success, 2 failure with its exception.
 */
public class OiipgNodeStatus
{
  private String m_sNode;
  private int m_nStatus;
  private Exception m_exception;

  /**
   * Kept as given. Nothing checks that the status and the exception agree.
   */
  public OiipgNodeStatus(String sNode, int nStatus, Exception exception)
  {
    m_sNode = sNode;
    m_nStatus = nStatus;
    m_exception = exception;
  }

  public String getNode()
  {
    return m_sNode;
  }

  public int getStatus()
  {
    return m_nStatus;
  }

  public Exception getException()
  {
    return m_exception;
  }
}
