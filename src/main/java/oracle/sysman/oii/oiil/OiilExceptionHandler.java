package oracle.sysman.oii.oiil;

import java.io.Serializable;

/**
 *	How a component handles an error of an action or query, by the error's name: the kinds say
 *	what is done (fail, go on, or ask in a dialog).
 */
public abstract class OiilExceptionHandler implements Serializable
{
  private String m_handlerIntlName;

  protected OiilExceptionHandler(String handlerIntlName)
  {
    // Compared with the name an action or query error carries, as getExceptionName gives it.
    m_handlerIntlName = handlerIntlName;
  }

  /** The name of the error this handler is for. */
  public String getHandlerIntlName()
  {
    return m_handlerIntlName;
  }
}
