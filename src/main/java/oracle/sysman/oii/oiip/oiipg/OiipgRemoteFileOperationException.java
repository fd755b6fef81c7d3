package oracle.sysman.oii.oiip.oiipg;

import oracle.ops.mgmt.cluster.RemoteFileOperationException;

/**
 * A file operation that failed on some cluster nodes. The error message tells each node's
 * outcome; the basic and brief messages, when given, are the short forms for the console.
 */
public class OiipgRemoteFileOperationException extends Exception
{
  private String m_sBasicMessage;
  private String m_sBriefMessage;

  /**
   * Without short forms, both getters fall back to the full message.
   */
  public OiipgRemoteFileOperationException(String sMsg, RemoteFileOperationException cause)
  {
    this(sMsg, cause, null, null);
  }

  public OiipgRemoteFileOperationException(String sMsg, RemoteFileOperationException cause,
                                           String sBasicMessage, String sBriefMessage)
  {
    super(sMsg, cause);
    m_sBasicMessage = sBasicMessage;
    m_sBriefMessage = sBriefMessage;
  }

  public String getErrorMessage()
  {
    return getMessage();
  }

  public String getBasicMessage()
  {
    // The brief message falls back to the basic one, and the basic one to the full one, so every
    // getter gives text.
    return (m_sBasicMessage == null) ? getMessage() : m_sBasicMessage;
  }

  public String getBriefMessage()
  {
    return (m_sBriefMessage == null) ? getBasicMessage() : m_sBriefMessage;
  }
}
