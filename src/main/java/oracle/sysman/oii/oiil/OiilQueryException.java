package oracle.sysman.oii.oiil;

/**
 *	Raised by a query library: the name of the error the query declares and its text.
 */
public class OiilQueryException extends Exception
{
  private String m_exName;

  public OiilQueryException(String exName, String exString)
  {
    // The text becomes the message; unlike the action errors there is no severity.
    super(exString);
    m_exName = exName;
  }

  public String getExceptionName()
  {
    return m_exName;
  }
}
