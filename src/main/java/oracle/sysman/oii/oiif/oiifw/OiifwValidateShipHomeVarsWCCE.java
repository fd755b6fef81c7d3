package oracle.sysman.oii.oiif.oiifw;

import java.io.File;

import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCondWizOperation;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Checks the stage location given by the user (FROM_LOCATION) before it is read: it must name
 * an existing file. On an error the wizard goes back to the page that asked for it; a silent
 * session ends.
 */
public class OiifwValidateShipHomeVarsWCCE implements OiifbCondWizOperation
{
  private OiisVariableOwner m_vo;
  private int m_nextInd;

  public OiifwValidateShipHomeVarsWCCE(OiisVariableOwner vo, int nextInd)
  {
    m_vo = vo;
    m_nextInd = nextInd;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  /**
   * The checks run in order (not given, not existing, not a plain file) and only the first failing
   * one is reported, so a directory fails the last check.
   */
  public int doOperation(boolean isBack) throws OiifbEndIterateException
  {
    if (isBack)
      return 1;
    OiisVariable oVar = m_vo.getVariable("FROM_LOCATION");
    // The value is cast to String, so a variable holding another type throws ClassCastException
    // here.
    String sLoc = (oVar == null) ? null : (String)oVar.getValue();
    String sErr = null;
    if (sLoc == null || sLoc.trim().length() == 0)
      sErr = OiixResourceBundle.getString("S_SOURCE_LOC_NOT_SPECIFIED");
    else if (!new File(sLoc).exists())
      sErr = OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", new Object[] {sLoc});
    else if (!new File(sLoc).isFile())
      sErr = OiixResourceBundle.getString("S_INVALID_SOURCE_LOC", new Object[] {sLoc});
    // 0 lets the wizard go on; every failure shows its message and answers 1.
    if (sErr == null)
      return 0;
    // ends a silent session; in the wizard the error is shown and the page is asked again
    OiicSessionInterfaceManager.getInterfaceManager().showError(sErr);
    return 1;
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
