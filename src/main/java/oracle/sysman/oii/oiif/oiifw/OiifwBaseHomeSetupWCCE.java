package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiis.OiisVariableOwner;

/**
 * Base of the install steps that prepare the home before the components are copied.
 */
public abstract class OiifwBaseHomeSetupWCCE implements OiifbWizOperation
{
  /**
   * Cleared by dispose; subclasses must not use it after that.
   */
  protected OiisVariableOwner m_oVarOwner;

  protected OiifwBaseHomeSetupWCCE(OiisVariableOwner oVarOwner)
  {
    m_oVarOwner = oVarOwner;
  }

  public void initialize() throws OiifbEndIterateException
  {
  }

  public void dispose()
  {
    m_oVarOwner = null;
  }
}
