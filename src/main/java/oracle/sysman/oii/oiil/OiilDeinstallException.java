package oracle.sysman.oii.oiil;

/**
 *	Raised by an action library: the name of the error the action declares, its text, and its
 *	severity (-1 when the error may not be ignored).
 */
public class OiilDeinstallException extends Exception
{
  private String m_exName;
  private String m_exString;
  private int m_severity;

  public OiilDeinstallException(String exName, String exString, int severity)
  {
    // The text is also the exception's message, so getMessage and getExceptionString agree.
    super(exString);
    m_exName = exName;
    m_exString = exString;
    m_severity = severity;
  }

  public String getExceptionName()
  {
    return m_exName;
  }

  public String getExceptionString()
  {
    return m_exString;
  }

  public int getExceptionSeverity()
  {
    return m_severity;
  }
}
