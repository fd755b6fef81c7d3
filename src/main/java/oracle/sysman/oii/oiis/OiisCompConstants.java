package oracle.sysman.oii.oiis;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;

/**
 *	The constants of a component, by name. A component may ship a subclass that fills them in
 *	initConstants.
 */
public class OiisCompConstants
{
  private Hashtable m_consts;
  private Vector m_order;
  protected OiixJarResourceBundle m_rb;

  public OiisCompConstants()
  {
    this(10);
  }

  public OiisCompConstants(int size)
  {
    // A zero or negative size becomes 1, since a negative capacity would make both constructors
    // throw.
    m_consts = new Hashtable(Math.max(size, 1));
    m_order = new Vector(Math.max(size, 1));
  }

  /** Fills in the constants: all, or only those the install needs. Nothing to fill here. */
  public void initConstants(boolean bLoadAll)
  {
  }

  public void addConstant(OiisGenericConstant c)
  {
    // Keyed by upper-case name, so "Home" replaces "HOME"; the replaced constant leaves the order
    // and the new one goes to the end.
    Object prev = m_consts.put(c.getName().toUpperCase(), c);
    if (prev != null)
      m_order.removeElement(prev);
    m_order.addElement(c);
  }

  /** The constant of the name, in any case; null when there is none. */
  public OiisGenericConstant getConstant(String name)
  {
    return (name == null) ? null : (OiisGenericConstant) m_consts.get(name.toUpperCase());
  }

  public Enumeration getAllConstants()
  {
    return m_order.elements();
  }

  public int size()
  {
    return m_order.size();
  }

  public void setResourceBundle(OiixJarResourceBundle rb)
  {
    setResourceBundle(rb, false);
  }

  /** Sets the bundle, translating the translatable constants from it when bTranslate is set. */
  public void setResourceBundle(OiixJarResourceBundle rb, boolean bTranslate)
  {
    m_rb = rb;
    // Only constants already added are translated; ones added later are not.
    if (bTranslate)
      for (int i = 0; i < m_order.size(); i++)
        ((OiisGenericConstant) m_order.elementAt(i)).translate(rb);
  }

  /** Every constant's name and text. */
  public Properties getConstantsAsProperties()
  {
    return getConstantsAsProperties(null);
  }

  /** Every constant's name and text, translatable ones taken from the bundle when it has them. */
  public Properties getConstantsAsProperties(ResourceBundle rb)
  {
    Properties props = new Properties();
    for (int i = 0; i < m_order.size(); i++)
    {
      OiisGenericConstant c = (OiisGenericConstant) m_order.elementAt(i);
      Object val = c.getValue();
      if (rb != null && c.isTranslatable())
      {
        try
        {
          // When the bundle lacks the ID, the constant keeps its own value.
          val = rb.getString(c.getID());
        }
        catch (Exception e)
        {
        }
      }
      // Constants without a value are left out, as Properties holds no nulls; keys keep the
      // constant's own case.
      if (val != null)
        props.put(c.getName(), OiisDataTypes.getStringValue(val, OiisVariable.getTypeString(c.getType())));
    }
    return props;
  }

  public void dispose()
  {
    m_consts.clear();
    m_order.removeAllElements();
  }
}
