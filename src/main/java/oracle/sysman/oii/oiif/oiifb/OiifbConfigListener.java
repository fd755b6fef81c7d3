package oracle.sysman.oii.oiif.oiifb;

import java.io.OutputStream;

/**
 * Told when the user picks a configuration tool (or readme) on the configuration page, with
 * the stream for the tool's output, and when the page lets go of it. OiifbConfigLauncher is one.
 */
public interface OiifbConfigListener
{
  /**
   * sName, index and type identify the chosen entry; the tool's output goes to output.
   */
  public int onSelectConfig(String sName, int index, int type, OutputStream output);

  public void clearClient();
}
