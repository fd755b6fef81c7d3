package oracle.sysman.oii.oiis;

/**
 *	One of the data types a variable, constant or argument may have: its id, its name as written
 *	in the metadata, and the class of its values.
 */
public class OiisDataTypeDetails
{
  private int m_id;
  private String m_name;
  /**
   * A value is of this type only when it is an instance of this class; see
   * OiisDataTypes.checkObjectType.
   */
  private Class m_typeClass;

  public OiisDataTypeDetails(int id, String name, Class typeClass)
  {
    m_id = id;
    m_name = name;
    m_typeClass = typeClass;
  }

  public int getID()
  {
    return m_id;
  }

  public String getName()
  {
    return m_name;
  }

  public Class getTypeClass()
  {
    return m_typeClass;
  }
}
