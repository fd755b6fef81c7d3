/*
 * Passes the jar location straight to OiisLibraryLoader, adding no behaviour.
 */
package oracle.sysman.oii.oiis;

import java.io.IOException;

/**
 *	Loads a dialog library.
 */
public class OiisDialogLibLoader extends OiisLibraryLoader
{
  public OiisDialogLibLoader(String jarLoc) throws IOException
  {
    super(jarLoc);
  }
}
