package oracle.sysman.oii.oiil;

/**
 *	The error is shown in a dialog with the message, offering retry and/or continue.
 */
public class OiilExceptionDlg extends OiilExceptionHandler
{
  private String m_errMsg;
  private boolean m_retry;
  private boolean m_continue;

  public OiilExceptionDlg(String handlerIntlName, String errMsg, boolean retry, boolean bContinue)
  {
    super(handlerIntlName);
    m_errMsg = errMsg;
    m_retry = retry;
    // retry and bContinue are kept as given; nothing here requires either to be true.
    m_continue = bContinue;
  }

  public String getErrMsg()      { return m_errMsg; }
  public boolean getRetry()      { return m_retry; }
  public boolean getContinue()   { return m_continue; }
}
