/*
 * Stops and deletes, on one remote Windows node, each service named in the context. Every step
 * catches its own exceptions and only logs them. So one failing service does not stop the rest,
 * and process always returns "true".
 */
package oracle.sysman.oui.clean.remote.task;

import java.util.List;

import oracle.sysman.oii.oiip.osd.win32.OiipwClusterWindowsOps;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oui.clean.util.CleanupLogging;

public class RemoteServiceTask extends RemoteWindowsTask
{

  @Override
  public String process()
  {

    List<String> services = getContext().getServices();

    if (OiixUtil.isEmpty(services))
    {
      return TRUE;
    }

    for (String service : services)
    {
      // Stays false when the query fails, so the stop is skipped but removal is still tried.
      boolean status = false;
      try
      {
        status = OiipwClusterWindowsOps.checkServiceRunningOnNode(service,
            node);
      }
      catch (Exception e)
      {
        // if service cannot be queried, see if can be removed.
      }

      if (status)
      {
        stopRemoteNodeService(service);
      }

      // Runs even if the stop failed.
      removeRemoteNodeService(service);
    }

    return TRUE;
  }

  private void stopRemoteNodeService(String service)
  {

    try
    {
      OiipwClusterWindowsOps.stopServiceOnNode(service, node);
      CleanupLogging.logStopServiceRemoteSuccess(node, service);
    }
    catch (Exception e)
    {
      CleanupLogging.logStopServiceRemoteFailure(node, service);
    }

  }

  private void removeRemoteNodeService(String service)
  {

    try
    {
      OiipwClusterWindowsOps.deleteServiceOnNode(service, node);
      CleanupLogging.logRemoveServiceRemoteSuccess(node, service);
    }
    catch (Exception e)
    {
      CleanupLogging.logRemoveServiceRemoteFailure(node, service);
    }

  }

}
