/*
 * A checked exception that carries an optional message and nothing else.
 */
package oracle.sysman.oii.oiis;

public class OiisConstantException extends Exception
{
  public OiisConstantException()
  {
    super();
  }

  public OiisConstantException(String msg)
  {
    super(msg);
  }
}
