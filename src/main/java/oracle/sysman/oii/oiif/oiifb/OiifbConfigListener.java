package oracle.sysman.oii.oiif.oiifb;

/**
 * Told when the configuration page lets go of the tool it showed.
 */
public interface OiifbConfigListener
{
  public void clearClient();
}
