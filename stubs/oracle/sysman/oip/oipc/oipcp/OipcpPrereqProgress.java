// Stand-in for the prerequisite checker's progress display, written from this program's calls.
package oracle.sysman.oip.oipc.oipcp;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.oip.oipc.oipcu.OipcuPrereqProps;

/**
 * The checker hands each display the events of a run and waits on it for the user's choice; the
 * display asks the checker whether the checks also ran on remote nodes and for their results.
 */
public abstract class OipcpPrereqProgress
{
  private final boolean m_bGUIMode;
  private PrereqChecker m_checker = new PrereqChecker(new String[0]);

  protected OipcpPrereqProgress()
  {
    this(true);
  }

  protected OipcpPrereqProgress(boolean bGUIMode)
  {
    m_bGUIMode = bGUIMode;
  }

  public abstract void initialize(OipcuPrereqProps props);

  public abstract void onPrereqEvent(OipcpPrereqEvent event);

  /** Blocks until the user moves on from the results. */
  public abstract void waitForSessionEnd();

  public abstract void waitForSessionEnd(boolean bBack);

  /** 0 to go on, 1 to go back. */
  public abstract int getNext();

  /** Shows the results of the remote nodes once they are in. */
  public abstract void callPaintRemoteUI();

  public boolean getGUIMode()
  {
    return m_bGUIMode;
  }

  public PrereqChecker getPrereqCheckerObj()
  {
    return m_checker;
  }

  public void setPrereqCheckerObj(PrereqChecker checker)
  {
    m_checker = checker;
  }

  /** The checker a display reports for: the remote nodes it also checks and their results. */
  public static class PrereqChecker
  {
    private final String[] m_remoteNodes;
    private final Map<String, OipcpPrereqResultsSummary> m_results =
      new HashMap<String, OipcpPrereqResultsSummary>();

    public PrereqChecker(String[] remoteNodes)
    {
      m_remoteNodes = remoteNodes;
    }

    public boolean getExecuteRemotePrereqs()
    {
      return m_remoteNodes.length > 0;
    }

    public String[] getRemoteNodes()
    {
      return m_remoteNodes;
    }

    /** The results of a remote node, or null when its run failed or has not come in. */
    public OipcpPrereqResultsSummary getPrereqResultObj(String node)
    {
      return m_results.get(node);
    }

    public void setPrereqResultObj(String node, OipcpPrereqResultsSummary results)
    {
      m_results.put(node, results);
    }
  }
}
