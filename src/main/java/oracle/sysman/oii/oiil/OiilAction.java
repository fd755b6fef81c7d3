package oracle.sysman.oii.oiil;

import java.util.Vector;

/**
 *	An action of an action library. The inputs are OiilActionInputElement; the action adds to
 *	logObjects what its deinstall needs to undo it.
 */
public interface OiilAction
{
  /**
   * Objects added to logObjects are what deinstallAction is handed to undo this install.
   */
  public void installAction(Vector inputs, Vector logObjects) throws OiilActionException;

  /** As installAction, also saving in backupObjects what a rollback needs. */
  public void saveAndInstallAction(Vector inputs, Vector logObjects, Vector backupObjects)
    throws OiilActionException;

  /** Undoes the install, from the objects its install logged. */
  public void deinstallAction(Vector inputs, Vector logObjects) throws OiilDeinstallException;

  /** What the action would do with the inputs, for a simulated run. */
  public String getDescription(Vector inputs);
}
