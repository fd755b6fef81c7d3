package oracle.sysman.oii.oiip.oiipg;

/**
 * A link that points nowhere.
 */
public class OiipgInvalidLinkException extends Exception
{
  /**
   * sMsg becomes the message as it is, with no id in front.
   */
  public OiipgInvalidLinkException(String sMsg)
  {
    super(sMsg);
  }
}
