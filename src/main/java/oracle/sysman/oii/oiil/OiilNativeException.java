package oracle.sysman.oii.oiil;

/**
 *	Raised by the platform's native operations when they fail or the platform lacks them.
 */
public class OiilNativeException extends Exception
{
  public OiilNativeException()
  {
    // No message; getMessage gives null.
    super();
  }

  public OiilNativeException(String msg)
  {
    super(msg);
  }
}
