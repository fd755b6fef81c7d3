package oracle.sysman.oii.oiis;

import java.io.IOException;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 *	Builds the installation of a staged component, patch or patch set from its entry in the stage
 *	inventory. The parts the stage inventory holds (properties, dependencies, index mappings) are
 *	taken from the entry; the rest is read from the component's jar when first needed.
 */
public class OiisStagedCompHelper
{
  /**
   * Only the static factories are used; no instance is made.
   */
  private OiisStagedCompHelper()
  {
  }

  public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie,
                                                       OiiiSourceAccess sa)
    throws OiifbCancelException
  {
    return createCompInstall(scie, sa, null);
  }

  /** A component read through the stage's source access. */
  public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie,
                                                       OiiiSourceAccess sa,
                                                       OiicSessionContext sc)
    throws OiifbCancelException
  {
    // Patches get their own installation class; see newInstall.
    OiisCompInstallation ci = newInstall(scie.getCompInstallID());
    // Source access only, no jar loader: the component's jar is read through sa.
    ci.setSource(scie, sa, null);
    fill(ci, scie);
    return ci;
  }

  /** A component read straight from a stage on disk, rooted at sourceRoot. */
  public static OiisCompInstallation createCompInstall(OiiiStageCompInvEntry scie,
                                                       String sourceRoot,
                                                       OiicSessionContext sc)
    throws IOException
  {
    OiisCompInstallation ci = newInstall(scie.getCompInstallID());
    // No source access here; the loader reads the jar from its path under sourceRoot.
    ci.setSource(scie, null, new OiisCompJarLoader(getJarLoc(scie, sourceRoot)));
    fill(ci, scie);
    return ci;
  }

  public static OiisPatchSetInstallation createPatchSetInstall(OiiiStageCompInvEntry scie,
                                                               OiiiSourceAccess sa)
    throws IOException
  {
    // Patch sets never go through newInstall; the caller picks this factory for them.
    OiisPatchSetInstallation psi = new OiisPatchSetInstallation(scie.getCompInstallID());
    psi.setSource(scie, sa, null);
    fill(psi, scie);
    return psi;
  }

  public static OiisPatchSetInstallation createPatchSetInstall(OiiiStageCompInvEntry scie,
                                                               String sourceRoot)
    throws IOException
  {
    OiisPatchSetInstallation psi = new OiisPatchSetInstallation(scie.getCompInstallID());
    psi.setSource(scie, null, new OiisCompJarLoader(getJarLoc(scie, sourceRoot)));
    fill(psi, scie);
    return psi;
  }

  // Component type 2 is a patch.
  private static OiisCompInstallation newInstall(OiiiCompInstallID cid)
  {
    if (cid.getCompType() == 2)
      return new OiisPatchInstallation(cid);
    return new OiisCompInstallation(cid);
  }

  /**
   * Takes what the stage inventory already holds, so these parts need not be read from the jar.
   */
  private static void fill(OiisCompInstallation ci, OiiiStageCompInvEntry scie)
  {
    ci.setStageCompInvEntry(scie);
    ci.setDiskNumber(scie.getDiskNumber());
    ci.setProperties(scie.getCompProperties());
    ci.setDeps(scie.getDepInfo());
  }

  // Jars of 2.x stages sit under the install definition location; older ones are compIns.jar in
  // the component's location.
  private static String getJarLoc(OiiiStageCompInvEntry scie, String sourceRoot)
  {
    // E.g. with a jar name, sourceRoot/installDefnLoc/jarName; without one,
    // sourceRoot/location/compIns.jar.
    if (scie.getJarName() != null)
      return OiixPathOps.concatPath(OiixPathOps.concatPath(sourceRoot, scie.getInstallDefnLoc()),
                                    scie.getJarName());
    return OiixPathOps.concatPath(OiixPathOps.concatPath(sourceRoot, scie.getLocation()),
                                  "compIns.jar");
  }
}
