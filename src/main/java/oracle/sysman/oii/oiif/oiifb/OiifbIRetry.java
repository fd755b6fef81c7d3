package oracle.sysman.oii.oiif.oiifb;

/**
 * Asks the user how to go on after an error. doModal returns the choice: 2 retry, 4 continue
 * (ignore), 8 propagate, 16 stop the session, 32 stop only the current part.
 */
public interface OiifbIRetry
{
  public int doModal();

  public int doModal(String sMsg);

  /**
   * flags is a bit set of the choices offered, with the values doModal returns, e.g. 2 | 4.
   */
  public int doModal(String sMsg, int flags, int type);

  public void setEnableCancel(boolean bCancel);
}
