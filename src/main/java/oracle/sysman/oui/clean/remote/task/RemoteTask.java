/*
 * Contract for a cleanup task run against one cluster node as a Callable; the constants are the
 * names of the six task kinds.
 */
package oracle.sysman.oui.clean.remote.task;

import java.util.concurrent.Callable;

import oracle.sysman.oui.clean.CleanupContext;

public interface RemoteTask<V> extends Callable<V>
{

  public static final String INV_PTR_SETUP        = "RemoteInvPtrSetup";

  public static final String SERVICE_CLEAN        = "RemoteServiceClean";

  public static final String PATH_CLEAN           = "RemotePathClean";

  public static final String WIN_FOLDER_CLEAN     = "RemoteWinFolderClean";

  public static final String CENTRAL_INV_CLEAN    = "RemoteInventoryClean";

  public static final String ORACLE_BASE_CLEAN    = "RemoteOracleBaseClean";

  /**
   * Must be called before process or call, which use the node and context given here.
   */
  public void initialize(String node, CleanupContext context);

  public V process();

}
