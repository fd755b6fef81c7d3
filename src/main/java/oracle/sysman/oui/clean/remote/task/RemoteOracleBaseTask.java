package oracle.sysman.oui.clean.remote.task;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.clean.util.CleanupLogging;

/**
 * Removes this node's oracle base, pruning empty folders first and refusing when other content
 * remains; it always returns TRUE.
 */
public class RemoteOracleBaseTask extends RemoteTaskImpl
{

  @Override
  public String process()
  {
    cleanOracleBase();

    return TRUE;
  }

  private void cleanOracleBase()
  {

    String oracleBase = context.getOracleBase();

    try
    {

      // Stays true unless the loop finds other content, in which case the base is reported not
      // empty and kept.
      boolean emptyBase = true;
      if (OiipgClusterOps.fileExistsOnNode(node, oracleBase))
      {
        OiiolTextLogger.appendText(
            "OUI Cleanup : Cleaning empty folders under oracle base "
                + oracleBase + " on node " + node);
        // Removes only nested empty directories; the base itself is kept at this point.
        cleanEmptyFolders(oracleBase, false);
        String[] subDirs = OiipgClusterOps.listDirectory(node, oracleBase);
        // The listing is taken after pruning, so only non-empty entries remain.
        if (!OiixUtil.isEmpty(subDirs) && !context.isForceBase())
        {
          for (String subDir : subDirs)
          {
            String path = OiixPathOps.getStandardForm(oracleBase + "/" + subDir);

            // Entries the context allows are removed one by one; any other entry that is not the
            // oracle home or a folder holding it marks the base as not empty.
            if (context.canBaseDirDelete(subDir))
            {
              OiipgClusterOps.removeDirectoryFromNode(node, path,
                  System.getProperty("oracle.installer.scratchPath"));
            }
            else if (!(OiixPathOps.getStandardForm(context.getOracleHome()) + "/").startsWith(path + "/"))
            {
              // there are other homes in oracle base
              emptyBase = false;
            }
          }
        }
        else
        {
          // Reached when the base is empty after pruning or forced removal is requested.
          emptyBase = true;
        }

        if (!emptyBase)
        {
          String[] argsNew =
          { oracleBase, node };
          String msgNew = OiixResourceBundle.getString(
              "oracle.sysman.oii.oiir.OiirRuntimeRes",
              "S_ORACLE_BASE_NOT_EMPTY_REMOTE_NODE", argsNew);
          OiiolTextLogger.writeToLogAndConsole(msgNew);
          // Returning here skips the success log, so a kept base is reported only by this message.
          return;
        }

        OiipgClusterOps.removeDirectoryFromNode(node, oracleBase,
            System.getProperty("oracle.installer.scratchPath"));
      }

      CleanupLogging.logRemoteNodeDirSuccess(node, oracleBase);

    }
    catch (OiipgRemoteOpsException e)
    {
      CleanupLogging.logRemoteNodeDirFailed(node, oracleBase, e);
    }
    catch (OiipgRemoteFileOperationException e)
    {
      CleanupLogging.logRemoteNodeDirFailed(node, oracleBase, e);
    }

  }

  /**
   * Depth-first: children are pruned before the parent is listed again, so a parent emptied by
   * pruning is removed too.
   */
  private void cleanEmptyFolders(String path, boolean removeCurrentFolder)
  {
    try
    {
      String subFileDirList[];
      String subDirs[] = OiipgClusterOps.listDirectory(node, path);

      if (!OiixUtil.isEmpty(subDirs))
      {
        for (String subDir : subDirs)
        {
          String subDirPath = OiixPathOps.getStandardForm(path + "/" + subDir);
          // if subfolder is a file, list contents will be null
          subFileDirList = OiipgClusterOps.listDirectory(node, subDirPath);
          if (subFileDirList != null)
          {
            cleanEmptyFolders(subDirPath, true);
          }
        }
      }

      // Listed again because the recursion may have removed every child.
      subDirs = OiipgClusterOps.listDirectory(node, path);

      if (subDirs != null && subDirs.length == 0 && removeCurrentFolder)
      {
        OiipgClusterOps.removeDirectoryFromNode(node, path,
            System.getProperty("oracle.installer.scratchPath"));
      }

    }
    catch (Exception ex)
    {
        // it does not matter whether we catch exception or not.
        // we are not removing any of non-folders
    }
  }

}
