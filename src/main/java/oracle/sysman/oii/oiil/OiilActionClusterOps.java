package oracle.sysman.oii.oiil;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 *	An action that also runs on the other nodes of a cluster.
 */
public interface OiilActionClusterOps
{
  /**
   * Callers must handle action errors, interruption, and errors wrapped from a reflectively
   * invoked method.
   */
  public void clusterInstallAction(Vector inputs, Vector logObjects) throws OiilActionException, InterruptedException, InvocationTargetException;

  public void clusterDeinstallAction(Vector inputs, Vector logObjects) throws OiilDeinstallException, InterruptedException, InvocationTargetException;
}
