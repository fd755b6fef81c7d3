package oracle.sysman.oii.oiif.oiifb;

/**
 * Ends the iteration of a wizard chain. It carries either a message or the exception that
 * ended it (getException()); the message of a wrapped exception is its own message.
 */
public class OiifbEndIterateException extends Exception
{
  private Exception m_exception;

  public OiifbEndIterateException(String msg)
  {
    // With this constructor getException() returns null.
    super(msg);
  }

  public OiifbEndIterateException(Exception e)
  {
    // A null exception gives a null message and cause.
    super(e == null ? null : e.getMessage(), e);
    m_exception = e;
  }

  public Exception getException()
  {
    return m_exception;
  }
}
