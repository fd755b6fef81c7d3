package oracle.sysman.oii.oiip.oiipg;

/**
 * A failure to reach or query the cluster, with its message id.
 */
public class OiipgClusterException extends Exception
{
  private String m_sId;

  /**
   * sId may be null, and then getErrorMessage gives the message alone.
   */
  public OiipgClusterException(String sId, String sMsg)
  {
    super(sMsg);
    m_sId = sId;
  }

  public OiipgClusterException(String sId, String sMsg, Throwable cause)
  {
    super(sMsg, cause);
    m_sId = sId;
  }

  /** The message led by its id, as "OUI-35000: ...". */
  public String getErrorMessage()
  {
    return (m_sId == null) ? getMessage() : m_sId + ": " + getMessage();
  }
}
