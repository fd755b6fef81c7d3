// Stand-in for the configuration-tool framework's session helpers, written from this program's calls.
package oracle.sysman.emCfg.common.macros;

import oracle.sysman.emCfg.client.CfwSession;
import oracle.sysman.emCfg.common.CfwException;
import oracle.sysman.emCfg.common.CfwIdentifier;
import oracle.sysman.emCfg.common.IAggregateReference;

public class Session
{
  /** Sets every aggregate of the session active or inactive. */
  public static void setActiveAllAggregateReferences(CfwSession session, boolean bActive)
    throws CfwException
  {
    IAggregateReference[] refs = session.getAggregateReferences("common");
    for (int i = 0; i < refs.length; i++)
      session.setActiveGlobal(new CfwIdentifier(refs[i].getSelfID()), bActive);
  }
}
