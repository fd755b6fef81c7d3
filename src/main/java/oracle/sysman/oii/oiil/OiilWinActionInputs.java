package oracle.sysman.oii.oiil;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 *	One desktop action of a component on Windows (a registry entry (0), a shortcut (1) or a
 *	service (2)): its named values as the desktop actions file gives them, and implicit values
 *	the install adds (such as whether it succeeded). The actions read are kept per component.
 */
public class OiilWinActionInputs
{
  /**
   * Indexed by type code, 0 to 2; getName falls back on these.
   */
  private static final String[] s_typeNames = { "Registry", "Shortcut", "Service" };

  // Component id -> Vector of its OiilWinActionInputs, in file order.
  private static Hashtable s_compActions = new Hashtable();

  private int m_type;
  private Vector m_names = new Vector();
  private Vector m_values = new Vector();
  /**
   * Parallel to m_names and m_values: index i of each belongs to the same element.
   */
  private Vector m_implicit = new Vector();

  public OiilWinActionInputs(int type)
  {
    m_type = type;
  }

  /** The actions read for the component; null when it has none. */
  public static Vector getCompAction(OiiiCompInstallID cid)
  {
    return (cid == null) ? null : (Vector) s_compActions.get(cid);
  }

  /**
   * cid must not be null, since Hashtable rejects null keys; the map is static, and entries are
   * only added here, never removed.
   */
  public static void addCompAction(OiiiCompInstallID cid, OiilWinActionInputs inputs)
  {
    Vector v = (Vector) s_compActions.get(cid);
    if (v == null)
    {
      v = new Vector();
      s_compActions.put(cid, v);
    }
    v.addElement(inputs);
  }

  public int getType()
  {
    return m_type;
  }

  /** The action's Name value; else the kind of action. */
  public String getName()
  {
    String s = getValueAsString("Name");
    // An empty Name counts as missing; a type code outside 0 to 2 gives "".
    if (s.length() > 0)
      return s;
    return (m_type >= 0 && m_type < s_typeNames.length) ? s_typeNames[m_type] : "";
  }

  /** Adds, or replaces, a value as the file gives it. */
  public void addInputElement(String name, String value)
  {
    put(name, value, false);
  }

  /** Adds, or replaces, a value of the install's own. */
  public void addInputElementImplicit(String name, Object value)
  {
    put(name, value, true);
  }

  private void put(String name, Object value, boolean implicit)
  {
    // Names match exactly here but ignoring case in getValue, so "Name" and "NAME" become two
    // entries and getValue returns the first.
    int i = m_names.indexOf(name);
    if (i >= 0)
    {
      // Replacing keeps the position and takes the new implicit flag, so a value can switch
      // between file and implicit.
      m_values.setElementAt(value, i);
      m_implicit.setElementAt(Boolean.valueOf(implicit), i);
    }
    else
    {
      m_names.addElement(name);
      m_values.addElement(value);
      m_implicit.addElement(Boolean.valueOf(implicit));
    }
  }

  public int getSize()
  {
    return m_names.size();
  }

  public String getElementName(int i)
  {
    return (String) m_names.elementAt(i);
  }

  /** The value as text; null when there is none. */
  public String getElementValue(int i)
  {
    Object v = m_values.elementAt(i);
    return (v == null) ? null : v.toString();
  }

  public boolean isImplicitElement(int i)
  {
    // An index outside 0 to getSize()-1 throws, as Vector does.
    return ((Boolean) m_implicit.elementAt(i)).booleanValue();
  }

  /** The value of the name, ignoring case; null when there is none. */
  public Object getValue(String name)
  {
    for (int i = 0; i < m_names.size(); i++)
      if (((String) m_names.elementAt(i)).equalsIgnoreCase(name))
        return m_values.elementAt(i);
    return null;
  }

  /** The value of the name as text; "" when there is none. */
  public String getValueAsString(String name)
  {
    Object v = getValue(name);
    return (v == null) ? "" : v.toString();
  }
}
