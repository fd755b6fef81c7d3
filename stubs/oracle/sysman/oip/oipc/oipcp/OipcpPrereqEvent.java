// Stand-in for the prerequisite checker's progress event, written from this program's calls.
package oracle.sysman.oip.oipc.oipcp;

/**
 * Ids: 0 session start (the Vector of checks), 1 and 5 session end (the results summary), 2 and 3
 * check start and end (the check), 4 retry (the Vector of checks run again), 8 abort (the Vector
 * of checks left).
 */
public class OipcpPrereqEvent
{
  private final int m_id;
  private final Object m_info;

  public OipcpPrereqEvent(int id, Object info)
  {
    m_id = id;
    m_info = info;
  }

  public int getID()
  {
    return m_id;
  }

  public Object getEventInfo()
  {
    return m_info;
  }
}
