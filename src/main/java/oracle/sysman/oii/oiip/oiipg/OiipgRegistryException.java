package oracle.sysman.oii.oiip.oiipg;

/**
 * A failure to read or write the Windows registry, with its message id.
 */
public class OiipgRegistryException extends Exception
{
  private String m_sId;

  public OiipgRegistryException(String sId, String sMsg)
  {
    super(sMsg);
    m_sId = sId;
  }

  /**
   * Without an id, the message alone. Otherwise "id: message".
   */
  public String getErrorMessage()
  {
    return (m_sId == null) ? getMessage() : m_sId + ": " + getMessage();
  }
}
