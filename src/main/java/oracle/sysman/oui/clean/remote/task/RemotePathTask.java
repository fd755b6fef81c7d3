/*
 * Removes references to the Oracle home from the system Path value in a remote Windows node's
 * registry. The value is read and passed through CleanupWindowsUtil.removeHomeFromPath. It is
 * written back only when it changed, and then the node's environment is updated using the DC_HOME
 * system property. Any exception is logged as a path cleanup failure and returns "false".
 */
package oracle.sysman.oui.clean.remote.task;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.clean.util.CleanupLogging;
import oracle.sysman.oui.clean.util.CleanupWindowsUtil;

public class RemotePathTask extends RemoteWindowsTask
{

  private static final String PATH = "Path";

  @Override
  public String process()
  {

    String home = getContext().getOracleHome();

    try
    {
      cleanPath(home);
    }
    catch (Exception e)
    {
      CleanupLogging.logRemoteCleanPathFailure(node, home);
      return FALSE;
    }

    return TRUE;
  }

  private void cleanPath(String home) throws OiipgRemoteOpsException,
      OiipgRemoteFileOperationException
  {
    String value = OiipwClusterWindowsOps.getRegStringDataOnNode(
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment",
        PATH, node);

    // A null or blank Path leaves nothing to clean, and the task still returns "true".
    if (!OiixUtil.isNullOrBlank(value, true))
    {
      String newValue = CleanupWindowsUtil.removeHomeFromPath(value, home);

      if (value.equals(newValue))
      {
        OiiolTextLogger.appendText("Path variable has no reference to "
            + "Oracle Home '" + home + "' on node '" + node
            + ", no changes required.");
      }
      else
      {
        String srcLoc = System.getProperty("DC_HOME");
        String[] nodes = new String[] {node};

        // The read above takes the full key as one string; this write takes the hive and the
        // subkey apart.
        OiipwClusterWindowsOps.registrySetValue("HKEY_LOCAL_MACHINE",
            "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment",
            PATH, newValue, true, nodes);

        OiipwClusterWindowsOps.updateEnv(nodes, srcLoc);
        CleanupLogging.logRemoteCleanPathSuccess(node, home);
      }
    }

  }

}
