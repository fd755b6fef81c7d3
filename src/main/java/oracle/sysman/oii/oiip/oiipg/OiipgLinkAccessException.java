package oracle.sysman.oii.oiip.oiipg;

/**
 * A link that cannot be read or made.
 */
public class OiipgLinkAccessException extends Exception
{
  /**
   * sMsg becomes the message as it is, with no id in front.
   */
  public OiipgLinkAccessException(String sMsg)
  {
    super(sMsg);
  }
}
