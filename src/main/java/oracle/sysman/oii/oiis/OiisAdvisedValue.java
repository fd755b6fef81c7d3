package oracle.sysman.oii.oiis;

/**
 *	A value together with whether it is only advised (computed, a default) or confirmed (set by
 *	the user, a response file or the command line).
 */
public class OiisAdvisedValue
{
  private Object m_val;
  /**
   * True when the value is only advised.
   */
  private boolean m_advice;

  public OiisAdvisedValue(Object val, boolean advice)
  {
    m_val = val;
    m_advice = advice;
  }

  public Object getValue()
  {
    return m_val;
  }

  public boolean getAdvice()
  {
    return m_advice;
  }

  public String toString()
  {
    // A null value prints as "null", not an exception.
    return String.valueOf(m_val);
  }
}
