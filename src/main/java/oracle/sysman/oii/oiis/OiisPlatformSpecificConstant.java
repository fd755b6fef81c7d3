/*
 * Keeps per-platform values in a table keyed by platform number and falls back to the inherited
 * generic value. The no-argument getValue asks for the current platform.
 */
package oracle.sysman.oii.oiis;

import java.util.Hashtable;

import oracle.sysman.oii.oiix.OiixPlatform;

/**
 *	A constant with a value per platform; the generic value stands for the platforms not named.
 */
public class OiisPlatformSpecificConstant extends OiisGenericConstant
{
  private Hashtable m_platVals = new Hashtable();

  public OiisPlatformSpecificConstant(String name, int type)
  {
    super(name, type);
  }

  public void setValue(int plat, Object val) throws OiisConstantException
  {
    // Each value is checked against the constant's declared type before it is stored.
    if (!OiisDataTypes.checkObjectType(m_type, val))
      throw new OiisConstantException("Incorrect data type for constant " + m_name);
    m_platVals.put(new Integer(plat), val);
  }

  public Object getValue(int plat)
  {
    Object val = m_platVals.get(new Integer(plat));
    // A platform with no value of its own gets the generic one.
    return (val != null) ? val : super.getValue();
  }

  public Object getValue()
  {
    return getValue(OiixPlatform.getCurrentPlatform());
  }
}
