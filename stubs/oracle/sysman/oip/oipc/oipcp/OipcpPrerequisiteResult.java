// Stand-in for the prerequisite checker's result of one check, written from this program's calls.
package oracle.sysman.oip.oipc.oipcp;

/**
 * Results: 0 not run, 1 passed, 3 warning, 7 failed.
 */
public class OipcpPrerequisiteResult
{
  private final int m_result;
  private final String m_details;
  private boolean m_bUserVerified = false;

  public OipcpPrerequisiteResult(int result, String details)
  {
    m_result = result;
    m_details = details;
  }

  public int getResult()
  {
    return m_result;
  }

  public String getDetails()
  {
    return m_details;
  }

  /** A warning the user has looked at and accepted no longer holds the installation back. */
  public boolean isUserVerified()
  {
    return m_bUserVerified;
  }

  public void setUserVerified(boolean bVerified)
  {
    m_bUserVerified = bVerified;
  }
}
