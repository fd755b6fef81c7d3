package oracle.sysman.oii.oiip.oiipg;

import java.util.List;

/**
 * Removing listed files failed on some nodes; the node statuses (OiipgNodeStatus) tell which.
 */
public class OiipgRemoveListedFilesException extends Exception
{
  private String m_sBriefMessage;
  private List m_nodeStatusList;

  /**
   * The basic message is the exception message. The brief message may be null and is returned with
   * no fallback.
   */
  public OiipgRemoveListedFilesException(String sBasicMessage, String sBriefMessage, List nodeStatusList)
  {
    super(sBasicMessage);
    m_sBriefMessage = sBriefMessage;
    m_nodeStatusList = nodeStatusList;
  }

  public String getBasicMessage()
  {
    return getMessage();
  }

  public String getBriefMessage()
  {
    return m_sBriefMessage;
  }
}
