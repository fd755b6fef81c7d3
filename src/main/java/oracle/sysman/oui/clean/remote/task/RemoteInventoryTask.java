/*
 * Removes, on one node, the central inventory directory listed for it in the context's remote
 * inventory locations. Failures are only logged, so process returns "true" either way.
 */
package oracle.sysman.oui.clean.remote.task;

import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oui.clean.util.CleanupLogging;

public class RemoteInventoryTask extends RemoteTaskImpl
{
  @Override
  public String process()
  {
    cleanCentralInventory();

    return TRUE;
  }

  protected void cleanCentralInventory()
  {
    String invLoc = context.getRemoteInvLocs().get(node);

    try
    {
      if (OiipgClusterOps.fileExistsOnNode(node, invLoc))
      {
        OiipgClusterOps.removeDirectoryFromNode(node, invLoc,
            System.getProperty("oracle.installer.scratchPath"));
      }

      // Reached also when the directory did not exist, so a missing inventory counts as success.
      CleanupLogging.logRemoteNodeDirSuccess(node, invLoc);
    }
    catch (OiipgRemoteOpsException e)
    {
      CleanupLogging.logRemoteNodeDirFailed(node, invLoc, e);
    }
    catch (OiipgRemoteFileOperationException e)
    {
      CleanupLogging.logRemoteNodeDirFailed(node, invLoc, e);
    }

  }

}
