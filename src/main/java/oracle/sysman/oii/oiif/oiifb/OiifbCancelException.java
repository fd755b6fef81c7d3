package oracle.sysman.oii.oiif.oiifb;

/**
 * Thrown when the user (or an error the user chose not to get past) cancels a step.
 * isCancelSession() tells whether the whole session ends, or only the current part.
 */
public class OiifbCancelException extends Exception
{
  private boolean m_bCancelSession;

  public OiifbCancelException(String msg, boolean cancelSession)
  {
    super(msg);
    // When false, only the current part ends and the session can go on.
    m_bCancelSession = cancelSession;
  }

  public boolean isCancelSession()
  {
    return m_bCancelSession;
  }
}
