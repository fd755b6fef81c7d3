package oracle.sysman.oii.oiip.oiipg;

/**
 * A failure of an operation on one or more cluster nodes, with the message id when there is one.
 */
public class OiipgRemoteOpsException extends Exception
{
  private String m_sId;

  /**
   * Constructors without an id leave it null, so getErrorMessage gives the message alone.
   */
  public OiipgRemoteOpsException(String sMsg)
  {
    super(sMsg);
  }

  public OiipgRemoteOpsException(String sMsg, Throwable cause)
  {
    super(sMsg, cause);
  }

  public OiipgRemoteOpsException(String sId, String sMsg)
  {
    super(sMsg);
    m_sId = sId;
  }

  public OiipgRemoteOpsException(String sId, String sMsg, Throwable cause)
  {
    super(sMsg, cause);
    m_sId = sId;
  }

  /** The message alone. */
  public String getBasicMessage()
  {
    return getMessage();
  }

  /** The message led by its id, as "OUI-35034: ...". */
  public String getErrorMessage()
  {
    return (m_sId == null) ? getMessage() : m_sId + ": " + getMessage();
  }
}
