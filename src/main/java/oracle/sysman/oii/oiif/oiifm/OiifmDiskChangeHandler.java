package oracle.sysman.oii.oiif.oiifm;

import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;

/**
 * Asks, for a program that uses the installer through its API, where the next disk of a stage
 * on several disks is.
 */
public interface OiifmDiskChangeHandler
{
  /**
   * Returns where disk nDiskNumber of the stage is, or throws OiiiDiskNotFoundException.
   */
  public String getDiskLocation(String sDefaultLoc, String label, int nDiskNumber) throws OiiiDiskNotFoundException;
}
