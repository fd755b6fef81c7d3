/*
 * Holds one variable's details, all fixed by the constructor except the value to write, which
 * changes only through setVarValue. Child variable elements are copied out of the given
 * enumeration into the holder's own vector, so callers can walk them any number of times.
 */
package oracle.sysman.oii.oiis;

import java.util.Enumeration;
import java.util.Vector;

/**
 *	What the response file writer keeps of one variable of one component: the component, the
 *	variable's name, type, description, allowed values, child variables and the value to write.
 */
public class OiisVarHolder
{
  private String m_compName;
  private String m_compVersion;
  private String m_dataType;
  private String m_description;
  private String m_allValue;
  private Vector m_platforms;
  /**
   * Starts empty, so a null or exhausted enumeration leaves no children rather than a null vector.
   */
  private Vector m_childVarElems = new Vector();
  private int m_compType;
  private String m_varName;
  /**
   * Null until setVarValue is called; getVarValue returns it as is.
   */
  private String m_varValue;

  public OiisVarHolder(String compName, String compVersion, String dataType, String description,
                       String allValue, Vector platforms, Enumeration childVarElems, int compType,
                       String varName)
  {
    m_compName = compName;
    m_compVersion = compVersion;
    m_dataType = dataType;
    m_description = description;
    m_allValue = allValue;
    // Stored by reference, so later changes the caller makes to this vector show through
    // getPlatforms.
    m_platforms = platforms;
    // Drains the enumeration, leaving it used up for the caller; a null one is skipped.
    while (childVarElems != null && childVarElems.hasMoreElements())
      m_childVarElems.addElement(childVarElems.nextElement());
    m_compType = compType;
    m_varName = varName;
  }

  public String getComponentInternalName()  { return m_compName; }
  public String getComponentVersion()       { return m_compVersion; }
  public Vector getPlatforms()              { return m_platforms; }
  public String getVariableDataType()       { return m_dataType; }
  public String getVariableDescription()    { return m_description; }
  public String getVarAllValue()            { return m_allValue; }
  public String getVarString()              { return m_varName; }
  public int getCompType()                  { return m_compType; }

  public Enumeration getChildVarElems()
  {
    // Each call gives a fresh enumeration that starts again at the first child.
    return m_childVarElems.elements();
  }

  public String getVarValue()
  {
    return m_varValue;
  }

  public void setVarValue(String val)
  {
    m_varValue = val;
  }
}
