package oracle.sysman.oii.oiil;

/**
 *	The error makes the install fail, with the message shown to the user.
 */
public class OiilExceptionFailure extends OiilExceptionHandler
{
  private String m_failMsg;

  public OiilExceptionFailure(String handlerIntlName, String failMsg)
  {
    super(handlerIntlName);
    // The message is kept as given, null included.
    m_failMsg = failMsg;
  }

  public String getFailMsg()
  {
    return m_failMsg;
  }
}
