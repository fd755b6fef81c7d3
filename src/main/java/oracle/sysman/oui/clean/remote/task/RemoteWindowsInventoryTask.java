/*
 * Extends the inventory cleanup on Windows by also removing the inventory's parent directory once
 * it is empty. The parent is checked only after the inventory removal step, so it can be empty by
 * then.
 */
package oracle.sysman.oui.clean.remote.task;

import java.io.File;

import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.clean.util.CleanupLogging;

public class RemoteWindowsInventoryTask extends RemoteInventoryTask
{

  @Override
  protected void cleanCentralInventory()
  {
    super.cleanCentralInventory();
    cleanInvParentDir();
  }

  private void cleanInvParentDir()
  {
    String invLoc = context.getRemoteInvLocs().get(node);
    String parentDir = new File(invLoc).getParent();

    try
    {
      String[] listofFiles = OiipgClusterOps.listDirectory(node, parentDir);

      // Nothing is removed or logged when the parent still holds entries.
      if (OiixUtil.isEmpty(listofFiles))
      {
        if (OiipgClusterOps.fileExistsOnNode(node, parentDir))
        {
          OiipgClusterOps.removeDirFromNode(node, parentDir);
        }

        CleanupLogging.logRemoteNodeDirSuccess(node, parentDir);
      }
    }
    catch (OiipgRemoteOpsException e)
    {
      CleanupLogging.logRemoteNodeDirFailed(node, parentDir, e);
    }
  }

}
