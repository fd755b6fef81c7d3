/*
 * Holds a component's dependency rules and install types as two vectors, and works across the
 * rules' dependee lists. Elements of the rule list are cast to OiisDepRule and those of the mode
 * list to OiisDepMode, so any other element type throws ClassCastException. The bundle flag is
 * transient, like the bundles the rules and modes keep, so after deserialization it reads false
 * and a bundle must be handed on again.
 */
package oracle.sysman.oii.oiis;

import java.io.Serializable;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiix.OiixJarResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 *	The dependencies of a component: its rules (OiisDepRule) and its install types (OiisDepMode).
 */
public class OiisDeps implements Serializable
{
  private Vector m_depRules;
  private Vector m_depModes;
  private transient boolean m_bResBundleSet;

  public OiisDeps()
  {
    // Both lists start empty and non-null, so the loops below only meet null when a setter passes
    // it.
    this(new Vector(), new Vector());
  }

  public OiisDeps(Vector depRules, Vector depModes)
  {
    m_depRules = depRules;
    m_depModes = depModes;
  }

  public Vector getDepRules()
  {
    return m_depRules;
  }

  public void setDepRules(Vector depRules)
  {
    m_depRules = depRules;
  }

  public Vector getDepModes()
  {
    return m_depModes;
  }

  public void setDepModes(Vector depModes)
  {
    m_depModes = depModes;
  }

  /** Every dependee of every rule, each once. */
  public Vector getAllDependees()
  {
    Vector all = new Vector();
    for (int i = 0; m_depRules != null && i < m_depRules.size(); i++)
      OiixVectorOps.unionInPlace(all, ((OiisDepRule) m_depRules.elementAt(i)).getDepCompIds());
    return all;
  }

  /** Hands the bundle on to the rules and modes, for their names. */
  public void setResourceBundle(OiixJarResourceBundle rb)
  {
    for (int i = 0; m_depRules != null && i < m_depRules.size(); i++)
      ((OiisDepRule) m_depRules.elementAt(i)).setResourceBundle(rb);
    for (int i = 0; m_depModes != null && i < m_depModes.size(); i++)
      ((OiisDepMode) m_depModes.elementAt(i)).setResourceBundle(rb);
    // Set even when both lists are null and nothing received the bundle.
    m_bResBundleSet = true;
  }

  public boolean isResourceBundleSet()
  {
    return m_bResBundleSet;
  }

  public void optimizePlatList()
  {
    for (int i = 0; m_depRules != null && i < m_depRules.size(); i++)
    {
      Vector ids = ((OiisDepRule) m_depRules.elementAt(i)).getDepCompIds();
      for (int j = 0; j < ids.size(); j++)
        ((OiiiCompInstallID) ids.elementAt(j)).optimizePlatList();
    }
  }

  public void optimizeSizeVector()
  {
    if (m_depRules != null)
    {
      // Trimming frees spare capacity only; contents and order stay unchanged.
      m_depRules.trimToSize();
      for (int i = 0; i < m_depRules.size(); i++)
      {
        Vector ids = ((OiisDepRule) m_depRules.elementAt(i)).getDepCompIds();
        if (ids != null)
          ids.trimToSize();
      }
    }
    if (m_depModes != null)
      m_depModes.trimToSize();
  }
}
