/*
 * A checked exception that carries an optional message and nothing else.
 */
package oracle.sysman.oii.oiis;

public class OiisCompLoadingException extends Exception
{
  public OiisCompLoadingException()
  {
    super();
  }

  public OiisCompLoadingException(String msg)
  {
    super(msg);
  }
}
