package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

/**
 *	The components a patch depends on (OiisPatchDepObj).
 */
public class OiisPatchDeps implements Serializable
{
  private Vector m_depObjs = new Vector();

  public OiisPatchDeps()
  {
  }

  public void addDepObj(OiisPatchDepObj obj)
  {
    m_depObjs.addElement(obj);
  }

  public Vector getDepObjs()
  {
    // The live vector: changing it changes these dependencies.
    return m_depObjs;
  }

  /** The dependency on the component of the name, as the patch was made for it; null if none. */
  public OiisPatchDepObj getDepObj(String name)
  {
    // The first match by the original id's name wins; entries with no original id are skipped.
    for (int i = 0; i < m_depObjs.size(); i++)
    {
      OiisPatchDepObj o = (OiisPatchDepObj) m_depObjs.elementAt(i);
      if (o.getOrigDepId() != null && o.getOrigDepId().getName().equals(name))
        return o;
    }
    return null;
  }

  /** The components depended on now (OiiiCompInstallID). */
  public Vector getDependeeIDs()
  {
    // One id per dependency, in order: the current id, which is the original where nothing was
    // upgraded.
    Vector ids = new Vector(m_depObjs.size());
    for (int i = 0; i < m_depObjs.size(); i++)
      ids.addElement(((OiisPatchDepObj) m_depObjs.elementAt(i)).getCurDepId());
    return ids;
  }
}
