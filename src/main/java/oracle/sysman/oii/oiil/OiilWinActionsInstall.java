package oracle.sysman.oii.oiil;

import oracle.sysman.oii.oiis.OiisCompContext;

/**
 *	Runs the desktop actions of components being installed. The registry, shortcut and service
 *	operations need a Windows host; where this build has none to hand them to, each reports that
 *	the platform lacks it, so the usual retry or ignore choice follows.
 */
public class OiilWinActionsInstall extends OiilWinActions
{
  /**
   * Install actions run outside a cluster; these flags are read by OiilWinActions.
   */
  public OiilWinActionsInstall()
  {
    m_bInstall = true;
    m_bCluster = false;
  }

  protected void runRegAction(OiilWinActionInputs inputs, OiisCompContext context)
    throws OiilActionException
  {
    // Always fails, so the action's caller offers its usual retry or ignore choice.
    throw notOnThisHost(inputs, "registry");
  }

  protected void runShortcutAction(OiilWinActionInputs inputs, OiisCompContext context)
    throws OiilActionException
  {
    throw notOnThisHost(inputs, "shortcut");
  }

  protected void runServiceAction(OiilWinActionInputs inputs, OiisCompContext context)
    throws OiilActionException
  {
    throw notOnThisHost(inputs, "service");
  }

  /** The error of a desktop action that the host cannot run. */
  static OiilActionException notOnThisHost(OiilWinActionInputs inputs, String kind)
  {
    return new OiilActionException("PlatformNotSupportedException",
                                   "The " + kind + " action " + inputs.getName()
                                   + " needs the Windows " + kind + " operations, which this host lacks.", 1);
  }
}
