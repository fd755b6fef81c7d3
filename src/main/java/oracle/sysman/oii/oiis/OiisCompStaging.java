package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 *	A component as the staging reads it: its properties, dependencies and file map only. Made
 *	from a staged entry, it takes properties and dependencies from the entry and reads the file
 *	map from the component's jar when first asked.
 */
public class OiisCompStaging
{
  private OiisCompProperties m_props;
  private OiisDepInfo m_deps;
  private OiisFileMap m_fileMap;
  private OiiiStageCompInvEntry m_scie;
  private OiiiSourceAccess m_sourceAccess;

  public OiisCompStaging()
  {
  }

  public OiisCompStaging(OiiiStageCompInvEntry scie, OiiiSourceAccess sa, OiicSessionContext sc)
  {
    m_scie = scie;
    m_sourceAccess = sa;
    // Properties and dependencies are taken from the entry at once. Only the file map waits for
    // the jar.
    m_props = scie.getCompProperties();
    m_deps = scie.getDepInfo();
  }

  public OiisCompProperties getProperties()        { return m_props; }
  public void setProperties(OiisCompProperties p)  { m_props = p; }
  public OiisDepInfo getDeps()                     { return m_deps; }
  public void setDeps(OiisDepInfo deps)            { m_deps = deps; }
  public void setFileMap(OiisFileMap fm)           { m_fileMap = fm; }

  /**
   * Synchronized, so concurrent first calls read the jar only once.
   */
  public synchronized OiisFileMap getFileMap()
  {
    // Without an entry or source access (the no-argument constructor), only a map given by
    // setFileMap is returned.
    if (m_fileMap == null && m_scie != null && m_sourceAccess != null)
    {
      try
      {
        OiisCompJarLoader loader = m_sourceAccess.getCompJarLoader(m_scie);
        m_fileMap = loader.loadFileMap();
      }
      catch (Exception e)
      {
        // A failed load is logged and answers null. The field stays null, so the next call tries
        // again.
        OiiolTextLogger.appendException(e);
      }
    }
    return m_fileMap;
  }
}
