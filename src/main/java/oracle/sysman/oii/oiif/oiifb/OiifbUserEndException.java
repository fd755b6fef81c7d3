package oracle.sysman.oii.oiif.oiifb;

/**
 * The user chose to end the session (for example by declining a prompt); usually handed on
 * wrapped in an OiifbEndIterateException.
 */
public class OiifbUserEndException extends Exception
{
  /**
   * With no message, getMessage() returns null.
   */
  public OiifbUserEndException()
  {
    super();
  }

  public OiifbUserEndException(String msg)
  {
    super(msg);
  }
}
