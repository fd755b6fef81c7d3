// Stand-in for the configuration-tool framework's plug-in invocation helpers, written from this program's calls.
package oracle.sysman.emCfg.common.macros;

import java.util.List;

import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.IMicroStepState;

public class PlugInInvocation
{
  /**
   * The arguments the next run of the invocation gets, silent or interactive, joined with blanks;
   * with bExpand the %NAME% references take the parameters' values. Null when there are none.
   */
  public static String getNextInvocationArgs(IMicroStepState state, boolean bSilent, boolean bExpand)
    throws CfwException
  {
    if (!(state instanceof CfwSession.MicroStep))
      throw new CfwException("not a plug-in invocation of this framework");
    List<String> args = ((CfwSession.MicroStep) state).getArgs(bSilent, bExpand);
    if (args.isEmpty())
      return null;
    StringBuilder sb = new StringBuilder();
    for (String a : args)
      sb.append(sb.length() > 0 ? " " : "").append(a);
    return sb.toString();
  }
}
