package oracle.sysman.oii.oiip.oiipg;

import java.io.IOException;

/**
 * The check behind the dialog that asks for the inventory root script on Unix.
 */
public class OiipgBootstrapUnixRootDlg
{
  /** True when the local inventory is set up: the pointer file names an inventory. */
  public static boolean validateInput()
  {
    try
    {
      // A missing or unreadable pointer file counts as not set up. So does an inventory_loc that
      // is blank.
      String sLoc = OiipgPropertyLoader.getLocationFileLoc();
      return sLoc != null && sLoc.trim().length() > 0;
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
