package oracle.sysman.oii.oiis;

/**
 *	Raised when a variable of a session or component context cannot be set; it names the owner
 *	and the variable that refused the value.
 */
public class OiisVarSettingException extends Exception
{
  private OiisVariableOwner m_owner;
  private OiisVariable m_var;

  /**
   * The owner and the variable are kept beside the message, so a handler can tell which variable
   * of which owner refused the value.
   */
  public OiisVarSettingException(OiisVariableOwner owner, OiisVariable var, String msg)
  {
    super(msg);
    m_owner = owner;
    m_var = var;
  }

  public OiisVariableOwner getOwner()
  {
    return m_owner;
  }

  public OiisVariable getVariable()
  {
    return m_var;
  }
}
