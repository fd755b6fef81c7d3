// Stand-in for the prerequisite checker's summary of a run (on this node or on a remote one), written from this program's calls.
package oracle.sysman.oip.oipc.oipcp;

import java.util.Vector;

/**
 * The checks and the counts of their results.
 */
public class OipcpPrereqResultsSummary
{
  private final Vector m_checks;

  public OipcpPrereqResultsSummary(Vector checks)
  {
    m_checks = checks;
  }

  public Vector getChecks()
  {
    return m_checks;
  }

  /** The number of checks whose result is the given one (1 passed, 3 warning, 7 failed). */
  public int getCount(int result)
  {
    int n = 0;
    for (int i = 0; i < m_checks.size(); i++)
      if (((OipcpPrerequisiteCheck) m_checks.get(i)).getResult().getResult() == result)
        n++;
    return n;
  }

  public String toString()
  {
    return "Checks: " + m_checks.size() + ", passed: " + getCount(1) + ", warnings: " + getCount(3)
           + ", failed: " + getCount(7);
  }
}
