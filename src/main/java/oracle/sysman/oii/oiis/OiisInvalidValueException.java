/*
 * A checked exception that carries an optional detail message.
 */
package oracle.sysman.oii.oiis;

public class OiisInvalidValueException extends Exception
{
  public OiisInvalidValueException()
  {
    super();
  }

  public OiisInvalidValueException(String msg)
  {
    super(msg);
  }
}
