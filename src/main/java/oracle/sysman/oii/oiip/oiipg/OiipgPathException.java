package oracle.sysman.oii.oiip.oiipg;

/**
 * A path that cannot be used, with the kind of fault.
 */
public class OiipgPathException extends Exception
{
  public static final int EMPTY_PATH = 1;
  public static final int INVALID_PATH = 2;
  public static final int PERM_PATH = 3;

  /**
   * Meant to be one of EMPTY_PATH, INVALID_PATH or PERM_PATH, though it is not checked.
   */
  private int m_nType;

  public OiipgPathException(String sMsg, int nType)
  {
    super(sMsg);
    m_nType = nType;
  }
}
