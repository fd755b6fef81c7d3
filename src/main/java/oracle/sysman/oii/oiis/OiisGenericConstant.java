package oracle.sysman.oii.oiis;

import java.io.Serializable;

import oracle.sysman.oii.oiix.OiixJarResourceBundle;

/**
 *	A named constant of a component. A translatable constant holds the id of its text in the
 *	component's resource bundle and takes its value from there.
 */
public class OiisGenericConstant implements Serializable
{
  protected String m_name;
  protected int m_type;
  protected Object m_val;
  protected String m_id;
  protected boolean m_translatable;
  protected Object m_englishVal;

  public OiisGenericConstant(String name, int type)
  {
    m_name = name;
    m_type = type;
  }

  /** A translatable constant whose text has the given resource id. */
  public OiisGenericConstant(String name, int type, String id)
  {
    this(name, type);
    m_id = id;
    // Translatable only when there is an id; a null id gives a plain constant.
    m_translatable = (id != null);
  }

  /** The name of the constant that holds the default text of a resource id. */
  public static String formDefaultName(String resId)
  {
    // Upper-cases with the default locale, so "msg_title" gives "MSG_TITLE".
    return (resId == null) ? null : resId.toUpperCase();
  }

  public String getName()
  {
    return m_name;
  }

  public int getType()
  {
    return m_type;
  }

  public String getID()
  {
    return m_id;
  }

  public boolean isTranslatable()
  {
    return m_translatable;
  }

  public Object getValue()
  {
    return m_val;
  }

  /** The value on the platform; the same on every platform here. */
  public Object getValue(int plat)
  {
    return getValue();
  }

  /** The untranslated value; the value itself when it never was translated. */
  public Object getEnglishValue()
  {
    return (m_englishVal != null) ? m_englishVal : m_val;
  }

  public void setValue(Object val) throws OiisConstantException
  {
    // A string given for a constant of another type is first converted to that type, and only then
    // type-checked.
    if (val instanceof String && m_type != OiisVariable.STRING)
      val = OiisDataTypes.getValueObject((String) val, OiisVariable.getTypeString(m_type));
    if (!OiisDataTypes.checkObjectType(m_type, val))
      throw new OiisConstantException("Incorrect data type for constant " + m_name + ": "
                                      + val.getClass().getName());
    m_val = val;
  }

  /** Takes the text of a translatable constant from the bundle, keeping the untranslated one. */
  void translate(OiixJarResourceBundle rb)
  {
    if (!m_translatable || rb == null)
      return;
    String s = OiisDepMode.translate(rb, m_id);
    // A lookup that gives null, or the id itself, counts as no translation, and the value is kept.
    if (s != null && !s.equals(m_id))
    {
      // Only the first translation saves the untranslated value, so translating again keeps the
      // original.
      if (m_englishVal == null)
        m_englishVal = m_val;
      m_val = s;
    }
  }
}
