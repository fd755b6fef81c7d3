package oracle.sysman.oii.oiis;

import java.util.Hashtable;

/**
 *	A configuration aggregate of a component: its id, its type, and its actions (action id to
 *	action type).
 */
public class OiisConfigAggregate
{
  private String m_id;
  private String m_aggregateType;
  /**
   * Keyed by action id, so adding an id again replaces its type. Hashtable throws
   * NullPointerException on a null id or type.
   */
  private Hashtable m_actions = new Hashtable();

  public OiisConfigAggregate(String id, String aggregateType)
  {
    m_id = id;
    m_aggregateType = aggregateType;
  }

  public String getID()             { return m_id; }
  public String getAggregateType()  { return m_aggregateType; }
  public Hashtable getActions()     { return m_actions; }

  public void addAction(String actionId, String actionType)
  {
    m_actions.put(actionId, actionType);
  }
}
