/*
 * Works as a wizard step: doOperation answers 0 when both home variables hold text and 1
 * otherwise. getNext gives the index passed in. dispose drops the variable owner, so doOperation
 * has to run before it.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Checks the home the user named (ORACLE_HOME and ORACLE_HOME_NAME): both must be given.
 */
public class OiifwValidateOraHomeVarsWCCE implements OiifbCondWizOperation
{
  private OiisVariableOwner m_vo;
  private int m_nextInd;

  public OiifwValidateOraHomeVarsWCCE(OiisVariableOwner vo, int nextInd)
  {
    m_vo = vo;
    m_nextInd = nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    // Going back skips the check.
    if (isBack)
      return 1;
    String[] vars = {"ORACLE_HOME", "ORACLE_HOME_NAME"};
    for (int i = 0; i < vars.length; i++)
    {
      OiisVariable oVar = m_vo.getVariable(vars[i]);
      Object val = (oVar == null) ? null : oVar.getValue();
      // A missing variable, a null value or text that trims to nothing, such as "  ", counts as
      // not given.
      if (val == null || val.toString().trim().length() == 0)
      {
        String sErr = OiixResourceBundle.getString("S_VARIABLE_NOT_SPECIFIED", new Object[] {vars[i]});
        OiicSessionInterfaceManager.getInterfaceManager().showError(sErr);
        // The check stops at the first name not given, so only one error is shown.
        return 1;
      }
    }
    return 0;
  }

  public int getNext()
  {
    return m_nextInd;
  }

  public void dispose()
  {
    m_vo = null;
  }
}
