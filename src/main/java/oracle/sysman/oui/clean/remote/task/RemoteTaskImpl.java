/*
 * Shared base for remote cleanup tasks whose results are the strings "true" and "false". call
 * wraps the subclass's process with debug logging and turns any exception into an
 * ExecutionException, so a caller waiting on the task sees the failure. initialize must run first
 * to set the node and context.
 */
package oracle.sysman.oui.clean.remote.task;

import java.util.concurrent.ExecutionException;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oui.clean.CleanupContext;

public abstract class RemoteTaskImpl implements RemoteTask<String>
{
  protected static final String TRUE = Boolean.TRUE.toString();

  protected static final String FALSE = Boolean.FALSE.toString();

  /**
   * Read once when the class loads, not on each call.
   */
  private static boolean        isDebug = OiixInstallUtil.isDebug();

  protected String                node;

  protected CleanupContext context;

  @Override
  public void initialize(String node, CleanupContext context)
  {
    this.node = node;
    this.context = context;
  }

  @Override
  public String call() throws ExecutionException
  {
    try
    {
      if (isDebug)
      {
        OiiolTextLogger.appendText("OUI Cleanup : Starting remote "
            + "execution on node -> " + node);
      }

      String result = process();

      if (isDebug)
      {
        OiiolTextLogger.appendText("OUI Cleanup : Remote execution completes"
            + " on node -> " + node);
      }

      return result;
    }
    catch (Exception e)
    {
      OiiolTextLogger.appendText("OUI Cleanup : Remote execution failed"
          + " on node -> " + node);
      throw new ExecutionException(e);
    }
  }

  protected CleanupContext getContext()
  {
    return context;
  }

}
