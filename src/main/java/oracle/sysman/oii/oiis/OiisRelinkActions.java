package oracle.sysman.oii.oiis;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallTimeSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 *	The relink phase: runs make for the targets of the OiisMakeDeps table that were selected,
 *	for the session's home, or for each home a deinstall read targets for. A failed relink may
 *	be retried, skipped or end the session.
 */
public class OiisRelinkActions extends OiisCompActions
{
  // The deinstall session that the relinks of a deinstall run for, while it runs.
  private static OiicInstallTimeSession s_instTimeSession;

  public static OiicInstallTimeSession getInstTimeSession()
  {
    return s_instTimeSession;
  }

  public OiisRelinkActions()
  {
  }

  public static void setInstTimeSession(OiicInstallTimeSession session)
  {
    // Static and shared by all instances; it stays until set again.
    s_instTimeSession = session;
  }

  /** Forgets the targets read for the relink. */
  public static void removeAll()
  {
    OiisMakeDeps.clearCommandTable();
  }

  /** Relinks the selected targets in the session's home. */
  public void doReLink() throws OiifbCancelException
  {
    // Uses sOHLoc as it is when called; empty gives no ORACLE_HOME argument.
    relink(OiisMakeDeps.getSelectedTargets(), OiisMakeConfig.sOHLoc);
  }

  /** Relinks, home by home, the selected targets a deinstall read for each home. */
  public void doReLinkGroupByOH() throws OiifbCancelException
  {
    // With no install area control, inventory or homes, nothing is relinked and no error is
    // raised.
    OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
    OiiiInstallInventory inv = (iac == null) ? null : iac.getInstallInventory();
    Vector homes = (inv == null) ? null : inv.getHomes();
    for (int i = 0; homes != null && i < homes.size(); i++)
    {
      int ohIndex = ((OiiiOracleHomeInfo) homes.elementAt(i)).getIndex();
      // Tables are keyed by the home's index as an Integer; homes with no table are skipped.
      ArrayList table = OiisMakeDeps.retrieveFromHash(new Integer(ohIndex));
      if (table == null)
        continue;
      ArrayList targets = new ArrayList();
      for (int j = 0; j < table.size(); j++)
      {
        OiisMakeDeps md = (OiisMakeDeps) table.get(j);
        // Only exactly Boolean.TRUE counts; a null selection is not selected.
        if (Boolean.TRUE.equals(md.getSelected()))
          targets.add(md.getRelinkInfo());
      }
      relink(targets, inv.getHomeLocation(ohIndex));
    }
  }

  private void relink(ArrayList targets, String homeLoc) throws OiifbCancelException
  {
    if (targets == null || targets.isEmpty())
      return;
    // Example: "/opt/home" gives the single argument "ORACLE_HOME=/opt/home".
    String[] args = (homeLoc == null || homeLoc.length() == 0) ? new String[0]
                    : new String[] { "ORACLE_HOME=" + homeLoc };
    OiisMakeDeps md = new OiisMakeDeps();
    boolean retry = true;
    // Repeats until make succeeds, the user skips (false), or askRetry ends the session by
    // throwing.
    while (retry)
    {
      if (m_oListener != null)
        m_oListener.setStatus("Relinking " + homeLoc);
      if (md.doRelink(targets, args))
        return;
      retry = askRetry("Relinking the targets in " + homeLoc + " failed. See "
                       + OiiolTextLogger.getCurLogFileName() + " for details.");
    }
  }

  // 2 retries; 16 or 32 end the session; anything else goes on.
  private static boolean askRetry(String msg) throws OiifbCancelException
  {
    OiifbIRetry dlg = OiicSessionInterfaceManager.getInterfaceManager().getRetryHandler(msg, 2 | 4, 0);
    int input = dlg.doModal();
    if (input == 2)
      return true;
    if (input == 16)
      throw new OiifbCancelException(msg, true);
    if (input == 32)
      throw new OiifbCancelException(msg, false);
    // Any other answer skips this home's relink and the session goes on.
    return false;
  }
}
