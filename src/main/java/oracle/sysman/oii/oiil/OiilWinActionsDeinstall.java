package oracle.sysman.oii.oiil;

import oracle.sysman.oii.oiis.OiisCompContext;

/**
 *	Undoes the desktop actions of components being removed, in reverse order. As for the
 *	install, an operation this host lacks is reported as an action error.
 */
public class OiilWinActionsDeinstall extends OiilWinActions
{
  public OiilWinActionsDeinstall()
  {
    // Both flags are set here; the cluster subclasses set m_bCluster again after this runs.
    m_bInstall = false;
    m_bCluster = false;
  }

  protected void runRegAction(OiilWinActionInputs inputs, OiisCompContext context)
    throws OiilActionException
  {
    // Each kind of desktop action fails with the action error notOnThisHost builds, naming the
    // kind.
    throw OiilWinActionsInstall.notOnThisHost(inputs, "registry");
  }

  protected void runShortcutAction(OiilWinActionInputs inputs, OiisCompContext context)
    throws OiilActionException
  {
    throw OiilWinActionsInstall.notOnThisHost(inputs, "shortcut");
  }

  protected void runServiceAction(OiilWinActionInputs inputs, OiisCompContext context)
    throws OiilActionException
  {
    throw OiilWinActionsInstall.notOnThisHost(inputs, "service");
  }
}
