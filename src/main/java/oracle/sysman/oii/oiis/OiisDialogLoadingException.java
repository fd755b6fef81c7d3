/*
 * A checked exception that carries an optional message and nothing else.
 */
package oracle.sysman.oii.oiis;

public class OiisDialogLoadingException extends Exception
{
  public OiisDialogLoadingException()
  {
    super();
  }

  public OiisDialogLoadingException(String msg)
  {
    super(msg);
  }
}
