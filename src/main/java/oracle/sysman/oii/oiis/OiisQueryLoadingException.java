/*
 * A checked exception with an optional message about loading a query.
 */
package oracle.sysman.oii.oiis;

public class OiisQueryLoadingException extends Exception
{
  public OiisQueryLoadingException()
  {
    super();
  }

  public OiisQueryLoadingException(String msg)
  {
    super(msg);
  }
}
