package oracle.sysman.oii.oiip.oiipg;

/**
 * An operation this platform does not have.
 */
public class OiipgMethodUnsupportedOnPlatformException extends RuntimeException
{
  /**
   * Unchecked, so the methods that throw it need not declare it.
   */
  public OiipgMethodUnsupportedOnPlatformException(String sMsg)
  {
    super(sMsg);
  }
}
