/*
 * Deletes the "Oracle - <home name>" folder under the Common Programs path read from one remote
 * Windows node's registry. A folder that is already gone is still logged as success. A remote
 * failure is logged with its basic message and returns "false".
 */
package oracle.sysman.oui.clean.remote.task;

import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oui.clean.util.CleanupLogging;

public class RemoteWinFolderTask extends RemoteWindowsTask
{

  @Override
  public String process()
  {

    String homeName = getContext().getHomeName();
    // For home name OraDb11 the folder is "Oracle - OraDb11".
    String folderPath = "Oracle - " + homeName;

    String scratchPath = System.getProperty("oracle.installer.scratchPath");

    String[] nodes = new String[]
    { node };

    // Starts as null so the failure log has a value even when the registry read itself fails.
    String path = null;
    try
    {
      path = OiipwClusterWindowsOps.getRegStringDataOnNode(
          "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders",
          "Common Programs", node);

      path = path + "\\" + folderPath;

      if (OiipgClusterOps.fileExistsOnNode(node, path))
      {
        OiipgClusterOps.removeDirectoryFromNode(node, path, scratchPath);
      }

      CleanupLogging.logRemoteCleanDirSuccess(nodes, path);

    }
    catch (OiipgRemoteOpsException e)
    {
      CleanupLogging.logRemoteCleanDirFailure(nodes, path, e,
          e.getBasicMessage());
      return FALSE;
    }
    catch (OiipgRemoteFileOperationException e)
    {
      CleanupLogging.logRemoteCleanDirFailure(nodes, path, e,
          e.getBasicMessage());
      return FALSE;
    }

    return TRUE;
  }

}
