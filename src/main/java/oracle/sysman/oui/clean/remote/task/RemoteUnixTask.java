/*
 * Gives Unix tasks the Unix cleanup context by casting; any other context type throws
 * ClassCastException.
 */
package oracle.sysman.oui.clean.remote.task;

import oracle.sysman.oui.clean.CleanupContextUnix;

public abstract class RemoteUnixTask extends RemoteTaskImpl
{

  @Override
  protected CleanupContextUnix getContext()
  {
    return (CleanupContextUnix) context;
  }

}
