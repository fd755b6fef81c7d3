package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiCdLabel;
import oracle.sysman.oii.oiii.OiiiDiskNotFoundException;
import oracle.sysman.oii.oiii.OiiiTargetAreaControl;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 *	Finds the disks of a stage that spans several: disk n is where the session variable
 *	LOCATION_FOR_DISKn points (relative to the first disk's stage), else in its default place
 *	beside the first; it is the right disk when its label file names the stage's label and n.
 */
public class OiisDiskLocator
{
  private OiicSessionContext m_sessionContext;

  public OiisDiskLocator(OiicSessionContext sessionContext)
  {
    m_sessionContext = sessionContext;
  }

  /** The folder of the disk, checked against its label; throws when it is not there. */
  public String getDiskLocation(String sRoot, String sLabel, int nDisk)
    throws OiiiDiskNotFoundException, IOException
  {
    String sLoc = null;
    // Without a session context only the default place is tried.
    Object val = (m_sessionContext == null) ? null
                 : m_sessionContext.getVarValue("LOCATION_FOR_DISK" + nDisk);
    // A value that is not a non-blank String falls back to the default place.
    if (val instanceof String && ((String) val).trim().length() > 0)
    {
      sLoc = ((String) val).trim();
      // One pair of surrounding quotes is stripped: "\"disk2\"" gives disk2. A lone quote is kept.
      if (sLoc.startsWith("\"") && sLoc.endsWith("\"") && sLoc.length() > 1)
        sLoc = sLoc.substring(1, sLoc.length() - 1);
      // A relative path is joined to sRoot, so root /stage with value disk2 is sought under
      // /stage. With a null root the path is used as given.
      if (!new File(sLoc).isAbsolute() && sRoot != null)
        sLoc = OiixPathOps.concatPath(sRoot, sLoc);
    }
    else
    {
      sLoc = OiiiTargetAreaControl.getDefaultDiskLocation(sRoot, nDisk);
    }
    // A folder that exists but has another label or disk number counts as not found.
    if (!isRightDisk(sLoc, sLabel, nDisk))
      throw new OiiiDiskNotFoundException(sLoc);
    return sLoc;
  }

  /** Whether disk n of the stage with the label can be found. */
  public boolean isDiskAccessible(int nDisk, String sLabel)
  {
    String sRoot = null;
    // sRoot stays null without a session or source access.
    OiicPullSession session = (m_sessionContext == null) ? null : m_sessionContext.getSession();
    if (session != null && session.getSourceAccess() != null)
      sRoot = session.getSourceAccess().getSourceRoot();
    try
    {
      getDiskLocation(sRoot, sLabel, nDisk);
      return true;
    }
    catch (Exception e)
    {
      // Any failure, IOException included, answers false.
      return false;
    }
  }

  private static boolean isRightDisk(String sLoc, String sLabel, int nDisk)
  {
    // Must be an existing folder before its label file is read.
    if (sLoc == null || !new File(sLoc).isDirectory())
      return false;
    try
    {
      OiiiCdLabel label = new OiiiCdLabel();
      label.readLabelFile(sLoc);
      // A null label accepts any stage, but the disk number must always match.
      return (sLabel == null || sLabel.equals(label.getLabel())) && label.getDiskNumber() == nDisk;
    }
    catch (Exception e)
    {
      // A missing or unreadable label file means it is not the right disk.
      return false;
    }
  }
}
