package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 *	The installation of a staged patch set: what it contains, from the stage entry or its jar.
 */
public class OiisPatchSetInstallation extends OiisCompInstallation
{
  private OiisPatchSetContents m_contents;

  public OiisPatchSetInstallation(OiiiCompInstallID cid)
  {
    super(cid);
  }

  public synchronized OiisPatchSetContents getContents()
  {
    // The stage entry is tried first, and the jar only when the entry gives nothing. A found value
    // is kept for later calls.
    if (m_contents == null && m_scie != null)
      m_contents = m_scie.getPatchSetContents();
    if (m_contents == null && getCompJarLoader() != null)
    {
      try
      {
        m_contents = getCompJarLoader().loadPSetContents(getCompJarInfo());
      }
      catch (Exception e)
      {
        // A failed jar read is logged and null returned; the next call tries again.
        OiiolTextLogger.appendException(e);
      }
    }
    return m_contents;
  }
}
