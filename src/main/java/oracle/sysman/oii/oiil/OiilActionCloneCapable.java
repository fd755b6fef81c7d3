package oracle.sysman.oii.oiil;

import java.util.Vector;

/**
 *	An action that also knows what to do when a home is cloned.
 */
public interface OiilActionCloneCapable
{
  /**
   * Takes the same inputs and log vectors as OiilAction.installAction.
   */
  public void cloneAction(Vector inputs, Vector logObjects) throws OiilActionException;
}
