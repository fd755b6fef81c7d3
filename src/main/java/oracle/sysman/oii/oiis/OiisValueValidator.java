package oracle.sysman.oii.oiis;

/**
 *	Turns the text given for a variable (on the command line or in a response file) into its
 *	advised value, refusing text that is no value.
 */
public interface OiisValueValidator
{
  /**
   * @param sType the data type name the value must have; null to tell it from the text
   * @return the value as an OiisAdvisedValue
   */
  public Object validateValue(String sVarName, String sValue, String sType)
    throws OiisInvalidValueException;
}
