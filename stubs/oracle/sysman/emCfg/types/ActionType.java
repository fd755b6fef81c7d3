// Stand-in for the configuration-tool framework's action type, written from this program's calls.
package oracle.sysman.emCfg.types;

import java.util.HashMap;
import java.util.Map;

/**
 * A name such as "configuration", "purging:drastic" or "custom:OuiCA" that an action's types
 * attribute lists.
 */
public final class ActionType
{
  private static final Map<String, ActionType> s_types = new HashMap<String, ActionType>();

  public static final ActionType PURGING_DRASTIC = getType("purging:drastic");

  private final String m_name;

  private ActionType(String name)
  {
    m_name = name;
  }

  /** The type of the given name; names are compared ignoring case. */
  public static synchronized ActionType getType(String name)
  {
    String key = name.toLowerCase();
    ActionType t = s_types.get(key);
    if (t == null)
    {
      t = new ActionType(name);
      s_types.put(key, t);
    }
    return t;
  }

  public String toString()
  {
    return m_name;
  }
}
