package oracle.sysman.oii.oiif.oiifb;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * The retry handler of a silent session: nobody can answer, so the error is written to the
 * console and the log, and the session goes on past it when that is offered (4), else it
 * stops (16). Retrying without a change could only fail again.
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
    // A null message writes nothing but still gets an answer.
    if (sMsg != null)
    {
      OiiolTextLogger.writeMessageToConsole(sMsg);
      OiiolTextLogger.appendText(sMsg);
    }
    // Example: flags 6 (2 | 4) gives 4; flags 2 gives 16. Retry (2) is never answered.
    return ((flags & 4) != 0) ? 4 : 16;
  }

  /**
   * There is no dialog, so the cancel setting has no effect.
   */
  public void setEnableCancel(boolean bCancel)
  {
  }
}
