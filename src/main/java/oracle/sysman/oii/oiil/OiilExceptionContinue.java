package oracle.sysman.oii.oiil;

/**
 *	The error is ignored and the install goes on.
 */
public class OiilExceptionContinue extends OiilExceptionHandler
{
  public OiilExceptionContinue(String handlerIntlName)
  {
    // Carries nothing but the name of the error it handles.
    super(handlerIntlName);
  }
}
