package oracle.sysman.oii.oiif.oiifb;

import oracle.sysman.oii.oiix.OiixBufferOutputStream;

/**
 * Told when the user picks a configuration tool (or readme) on the configuration page, with
 * the output of the tool so far, and when the page lets go of it.
 */
public interface OiifbConfigListener
{
  public void onSelectConfig(String sName, int index, int type, OiixBufferOutputStream output);

  public void clearClient();
}
