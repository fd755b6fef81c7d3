package oracle.sysman.oii.oiil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;

/**
 *	The actions (OiilActionInfo) of a library by name, in the order they were added.
 */
public class OiilActionTable implements Serializable
{
  private OiiiLibraryID m_lid;
  private Hashtable m_actions = new Hashtable();
  private Vector m_order = new Vector();

  public OiilActionTable(OiiiLibraryID lid)
  {
    m_lid = lid;
  }

  public OiiiLibraryID getLibraryID()
  {
    return m_lid;
  }

  /** A new action of the name, returning the type, described by the id; not yet in the table. */
  public OiilActionInfo createNewActionInfo(String name, Class returnType, String descID)
  {
    OiilActionInfo info = new OiilActionInfo(name);
    info.setReturnType(returnType);
    info.setDescription(descID);
    return info;
  }

  public void addActionInfoToTable(OiilActionInfo info)
  {
    // Re-adding a name replaces the old entry and moves it to the end of the order, so each name
    // is listed once.
    Object prev = m_actions.put(info.getInternalName(), info);
    if (prev != null)
      m_order.removeElement(prev);
    m_order.addElement(info);
  }

  public OiilActionInfo getActionInfo(String name)
  {
    // Hashtable rejects null keys, so a null name is answered with null instead of an exception.
    return (name == null) ? null : (OiilActionInfo) m_actions.get(name);
  }

  public Enumeration getAllActionElements()
  {
    return m_order.elements();
  }

  /** Hands the bundle on to every action, for their texts. */
  public void setResourceBundle(OiixJarResourceBundle rb)
  {
    // Only actions already in the table get the bundle; ones added later need it set again.
    for (int i = 0; i < m_order.size(); i++)
      ((OiilActionInfo) m_order.elementAt(i)).setBundle(rb);
  }
}
