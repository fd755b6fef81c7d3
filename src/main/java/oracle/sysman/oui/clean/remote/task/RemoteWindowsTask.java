/*
 * Gives Windows tasks the Windows cleanup context by casting, and marks them as WindowsRegistry
 * implementers.
 */
package oracle.sysman.oui.clean.remote.task;

import oracle.sysman.oui.clean.CleanupContextWindows;
import oracle.sysman.oui.clean.WindowsRegistry;

public abstract class RemoteWindowsTask extends RemoteTaskImpl implements WindowsRegistry
{

  @Override
  protected CleanupContextWindows getContext()
  {
    return (CleanupContextWindows)context;
  }

}
