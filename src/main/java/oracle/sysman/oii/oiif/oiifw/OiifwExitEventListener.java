package oracle.sysman.oii.oiif.oiifw;

/**
 * Told when the user leaves the installer.
 */
public interface OiifwExitEventListener
{
  /**
   * Gets no detail of how the session ended.
   */
  public void onExit();
}
