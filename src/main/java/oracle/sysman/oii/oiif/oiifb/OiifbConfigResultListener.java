package oracle.sysman.oii.oiif.oiifb;

/**
 * Told when every configuration tool of the table has succeeded.
 */
public interface OiifbConfigResultListener
{
  /**
   * Carries no details, only the fact that every tool succeeded.
   */
  public void onAllToolsSucceeded();
}
