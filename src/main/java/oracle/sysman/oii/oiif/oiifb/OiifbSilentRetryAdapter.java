package oracle.sysman.oii.oiif.oiifb;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * The retry handler of a silent session: nobody can answer, so the error is written to the
 * console and the log, and the answer is to stop the session (16).
 */
public class OiifbSilentRetryAdapter implements OiifbIRetry
{
  private String m_sMsg;
  private int m_nFlags;
  private int m_nType;

  public OiifbSilentRetryAdapter(String msg, int flags, int type)
  {
    m_sMsg = msg;
    m_nFlags = flags;
    m_nType = type;
  }

  public int doModal()
  {
    return doModal(m_sMsg, m_nFlags, m_nType);
  }

  public int doModal(String sMsg)
  {
    return doModal(sMsg, m_nFlags, m_nType);
  }

  public int doModal(String sMsg, int flags, int type)
  {
    if (sMsg != null)
    {
      OiiolTextLogger.writeMessageToConsole(sMsg);
      OiiolTextLogger.appendText(sMsg);
    }
    return 16;
  }

  public void setEnableCancel(boolean bCancel)
  {
  }
}
