package oracle.sysman.oii.oiif.oiifb;

/**
 * One element of a wizard chain. initialize() runs when the chain moves forward onto the
 * element, doOperation(isBack) does its work and returns 0 to go on or 1 to go back, and
 * dispose() releases it when the chain is done.
 */
public interface OiifbWizOperation
{
  public void initialize() throws OiifbEndIterateException;

  /**
   * When isBack is true, initialize() was not called first, because the iterators initialize only
   * when moving forward.
   */
  public int doOperation(boolean isBack) throws OiifbEndIterateException;

  public void dispose();
}
